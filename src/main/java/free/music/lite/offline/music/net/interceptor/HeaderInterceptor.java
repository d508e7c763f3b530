/*
 * Adds the same set of headers to every outgoing request: the current language code, a fixed
 * sub-id, a value signed from the app signature, the package name, the version code and a fixed
 * application name.
 */
package free.music.lite.offline.music.net.interceptor;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import com.free.music.lite.business.util.HashUtils;

import free.music.lite.offline.music.ui.settings.LanguageManager;
import free.music.lite.offline.music.util.ActivityUtils;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Context context = ActivityUtils.getAppContext();
        String sub_id = "4";
        // The signature and its signed form are recomputed on every request instead of being
        // stored.
        String signature = HashUtils.getSignature(context);
        String sign = HashUtils.sign(signature);
        String applicationName = "freemusiclite";
        String packageName = context.getPackageName();

        // addHeader appends, so if the request already has one of these headers it gets a second
        // value instead of being replaced.
        Request newRequest = request.newBuilder()
                .addHeader("lang", LanguageManager.getCurrentLanguage().getCode())
                .addHeader("sub-id", sub_id)
                .addHeader("sign", sign)
                .addHeader("package-name", packageName)
                .addHeader("app-version-code", String.valueOf(HashUtils.getVersionCode(context, packageName)))
                .addHeader("application-name", applicationName)
                .build();
        return chain.proceed(newRequest);
    }
}
