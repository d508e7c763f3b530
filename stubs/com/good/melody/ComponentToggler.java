// Stand-in for com.good.melody.ComponentToggler, a vendor library no registry serves. Callers
// (AdManager.init, PlayService on the "DOWN_ENABLE" setting) set it up once and then switch it with
// the inverse of the download-shield flag; nothing reads it back, so it only keeps what it is told.
package com.good.melody;

import android.content.Context;

public final class ComponentToggler {

    private static boolean enabled;

    private ComponentToggler() {
    }

    /** The meaning of the two flags is not known from the callers, which always pass false. */
    public static void init(Context context, boolean firstFlag, boolean secondFlag) {
    }

    public static void setEnabled(Context context, boolean enabled) {
        ComponentToggler.enabled = enabled;
    }
}
