/*
 * Gates two fragment actions behind storage permissions: downloading needs write access, and
 * handling a view intent needs read access. Each entry point runs its action at once when the
 * permission is held. Otherwise it requests the permission with request code 16 or 17. The
 * fragment must pass its permission result to onPermissionResult, which runs the action or one of
 * the fragment's fallback methods. For the read request, the intent waits in the static
 * pendingCallback until that result arrives.
 */
package free.music.lite.offline.music.play.activity;

import android.Manifest;
import android.content.Intent;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PlayerBannerPermissions {

    private static final String[] writePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String[] readPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static GrantableRequest pendingCallback;

    static void ensureWritePermission(PlayerBannerFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), writePermissions)) {
            fragment.onDownloadClicked();
        } else {
            fragment.requestPermissions(writePermissions, 16);
        }
    }

    static void requestReadPermission(PlayerBannerFragment fragment, Intent data) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), readPermissions)) {
            fragment.handleViewIntent(data);
        } else {
            // Only one deferred intent is held at a time, so a second request before the result
            // replaces the first.
            pendingCallback = new DeferredIntentAction(fragment, data);
            fragment.requestPermissions(readPermissions, 17);
        }
    }

    static void onPermissionResult(PlayerBannerFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 16:
                // On denial, the fragment's onImportFinished runs when no rationale should be
                // shown, and requestDownloadPermission runs otherwise.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onDownloadClicked();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, writePermissions)) {
                    fragment.onImportFinished();
                } else {
                    fragment.requestDownloadPermission();
                }
                break;
            case 17:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, readPermissions)) {
                    fragment.requestLocalPlayFallback();
                } else {
                    fragment.requestPendingIntentPermission();
                }
                // Cleared after every code-17 result, granted or not, so a stale intent is never
                // replayed by a later result.
                pendingCallback = null;
                break;
        }
    }

    private static final class DeferredIntentAction implements GrantableRequest {

        /**
         * Held weakly so a pending request does not keep the fragment alive. If the fragment has
         * been collected, grant does nothing.
         */
        private final WeakReference<PlayerBannerFragment> fragmentRef;
        private final Intent intent;

        private DeferredIntentAction(PlayerBannerFragment fragment, Intent data) {
            fragmentRef = new WeakReference<>(fragment);
            intent = data;
        }

        @Override
        public void grant() {
            PlayerBannerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.handleViewIntent(intent);
        }
    }
}
