// Stand-in for Fragmentation 1.x (me.yokeyword.fragmentation.ISupportFragment): what the
// navigation helpers call on a fragment, and the launch modes and result codes.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {

    /** Launch modes of start(fragment, launchMode). */
    int STANDARD = 0;
    /** Reuses the top fragment when it is of the same class: it gets onNewBundle instead. */
    int SINGLETOP = 1;

    /** The result a fragment started for a result gives when it sets none. */
    int RESULT_CANCELED = 0;

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onNewBundle(Bundle args);

    boolean onBackPressedSupport();
}
