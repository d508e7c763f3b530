/*
 * Base bottom sheet for data-binding content. onCreateView inflates the subclass layout into
 * binding, calls initViews and returns the root. onCreateDialog supplies a sheet whose peek height
 * equals the content's measured height and which cannot be swiped away. showDialog adds the
 * fragment to a FragmentManager at most once.
 */
package free.music.lite.offline.music.base;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBottomDialog<T extends ViewDataBinding> extends BottomSheetDialogFragment {

    protected abstract int getLayoutId();

    protected T binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is assigned before initViews, so subclass setup can use it.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetPeekDialog(getContext(), getTheme());
    }

    public void showDialog(FragmentManager fragmentManager) {
        try {
            // Pending transactions run first so isAdded() sees an add queued by an earlier call; a
            // second showDialog on the same instance then does nothing.
            fragmentManager.executePendingTransactions();
            if (!isAdded()) {
                FragmentTransaction tran = fragmentManager.beginTransaction();
                tran.add(this, BaseBottomDialog.this.getClass().getName());
                // Tagged with the concrete class name. Allowing state loss lets it commit even
                // after the host saved its state, and an IllegalStateException from any step is
                // ignored, leaving the dialog unshown.
                tran.commitAllowingStateLoss();
            }
        } catch (IllegalStateException ignored) {}
    }

    protected abstract void initViews();

    private static class BottomSheetPeekDialog extends BottomSheetDialog {

        public BottomSheetPeekDialog(@NonNull Context context, int theme) {
            super(context, theme);
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            View parent = (View) view.getParent();
            // After super.setContentView, view's parent is the sheet container that the behavior
            // is attached to.
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
            bottomSheetBehavior.setHideable(false);
            // measure(0, 0) measures both dimensions UNSPECIFIED, giving the content's natural
            // height; used as the peek height, it makes the collapsed sheet show all of the
            // content.
            view.measure(0, 0);
            bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            parent.setLayoutParams(layoutParams);
        }
    }
}
