// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation.SupportActivity), which no registry
// serves for the support library: an AppCompatActivity that loads, starts, pops and finds support
// fragments through its FragmentManager back stack (see TransactionDelegate). Back goes first to
// the shown fragments (children first); if none takes it, onBackPressedSupport pops the back stack
// or, at the root, finishes.
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onBackPressed() {
        if (!TransactionDelegate.dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRootFragment(getSupportFragmentManager(), containerId, toFragment);
    }

    /** Starts toFragment in the container of the top fragment. */
    public void start(ISupportFragment toFragment) {
        Fragment top = (Fragment) TransactionDelegate.getTopFragment(getSupportFragmentManager());
        if (top == null) {
            // The library queues its transactions, so a start right after loadRootFragment (in the
            // same onCreate) lands on that root: run the pending load first.
            getSupportFragmentManager().executePendingTransactions();
            top = (Fragment) TransactionDelegate.getTopFragment(getSupportFragmentManager());
        }
        TransactionDelegate.start(getSupportFragmentManager(), top.getId(), top, toFragment, ISupportFragment.STANDARD);
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return TransactionDelegate.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    /** Runs the action on the main thread after the fragment transactions already committed. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
