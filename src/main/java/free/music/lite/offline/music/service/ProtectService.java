package free.music.lite.offline.music.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service PlayService binds with BIND_IMPORTANT (ACTION_PROTECT_SERVICE, before Android N), so
 * that the play service's process is kept as important as a bound one.
 */
public class ProtectService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }
}
