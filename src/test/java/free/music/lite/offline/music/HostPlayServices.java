package free.music.lite.offline.music;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;

/**
 * The host's Google Play services and Google account (the device's and Google's parts, not
 * rebuilt). Robolectric's own shadows for Play services (org.robolectric:shadows-playservices
 * 4.12.2; 4.18.1 is not served) do not load beside Robolectric 4.18.1, so this plays their part:
 * Play services report themselves available and hand out an OAuth token, the device's
 * AccountManager holds a Google account, and Play services' account chooser answers the app with
 * the account the user picks, handed back to the activity as the system hands back a result.
 * StandInRunner sets it up before each test, so the tests and AppStart run on it.
 */
public class HostPlayServices extends DefaultTestLifecycle {

    /** The Google account on the device. */
    public static final Account ACCOUNT = new Account("music.fan@gmail.com", GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);

    /** The account the user picks in the chooser; null: the user leaves it without picking one. */
    public static Account picked;

    @Override
    public void beforeTest(Method method) {
        picked = ACCOUNT;
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(ACCOUNT);
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (!"com.google.android.gms.common.account.CHOOSE_ACCOUNT".equals(intent.getAction())) {
                    return null;
                }
                return picked == null ? new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null)
                        : new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent()
                        .putExtra(AccountManager.KEY_ACCOUNT_NAME, picked.name)
                        .putExtra(AccountManager.KEY_ACCOUNT_TYPE, picked.type));
            }
        });
    }

    /** Play services are installed and up to date. */
    @Implements(GoogleApiAvailability.class)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** The token Play services hand out for an account and scope. */
    @Implements(GoogleAuthUtil.class)
    public static class Auth {
        @Implementation
        protected static String getToken(Context context, String accountName, String scope) {
            return "ya29.host-" + accountName;
        }
    }
}
