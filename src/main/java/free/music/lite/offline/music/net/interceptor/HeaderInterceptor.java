package free.music.lite.offline.music.net.interceptor;

import android.content.Context;

import b.aa;
import b.ac;
import b.u;

import com.free.music.lite.business.util.HashUtils;

import free.music.lite.offline.music.ui.settings.LanguageManager;
import free.music.lite.offline.music.util.ActivityUtils;

import java.io.IOException;

public class HeaderInterceptor implements u {

    @Override
    public ac a(u.a_2 chain) throws IOException {
        aa request = chain.a();
        Context context = ActivityUtils.getAppContext();
        String sub_id = "4";
        String signature = HashUtils.getSignature(context);
        String sign = HashUtils.sign(signature);
        String applicationName = "freemusiclite";
        String packageName = context.getPackageName();

        aa newRequest = request.e()
                .b("lang", LanguageManager.getCurrentLanguage().getCode())
                .b("sub-id", sub_id)
                .b("sign", sign)
                .b("package-name", packageName)
                .b("app-version-code", String.valueOf(HashUtils.getVersionCode(context, packageName)))
                .b("application-name", applicationName)
                .a();
        return chain.a(newRequest);
    }
}
