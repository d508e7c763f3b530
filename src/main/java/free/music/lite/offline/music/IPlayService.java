package free.music.lite.offline.music;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The play service's binder interface, as the aidl tool writes it for IPlayService.aidl: the
 * template method basicTypes, and the Stub that the service's local binder extends.
 */
public interface IPlayService extends IInterface {

    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble,
                    String aString) throws RemoteException;

    abstract class Stub extends Binder implements IPlayService {

        private static final String DESCRIPTOR = "free.music.lite.offline.music.IPlayService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
