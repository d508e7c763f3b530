package free.music.lite.offline.music;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * Replaces the device's part for the app's services (the system's, which Robolectric only records):
 * each service of the app's manifest is created once, when the app first starts or binds it; every
 * start command goes to its onStartCommand (an IntentService hands each to its worker thread) and
 * every bind is answered with its binder, on the main thread as on a device. Other services are left
 * to Robolectric. The start runner uses it ({@code @Config(shadows = ServiceHost.class)}).
 */
@Implements(Instrumentation.class)
public class ServiceHost extends ShadowInstrumentation {

    private final Map<ComponentName, Service> running = new HashMap<>();
    private final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
    private int startId;

    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName started = super.startService(intent);
        ComponentName name = appService(intent);
        if (name != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                System.out.println("Start command to " + name.getClassName() + ": " + intent.getAction());
                running(name, intent).onStartCommand(intent, 0, ++startId);
            });
        }
        return started;
    }

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName name = appService(intent);
        if (name == null) {
            return super.bindService(intent, connection, flags);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            IBinder binder = binders.computeIfAbsent(new Intent.FilterComparison(intent), key -> running(name, intent).onBind(intent));
            System.out.println("Bound " + name.getClassName() + " by " + connection.getClass().getSimpleName());
            connection.onServiceConnected(name, binder);
        });
        return true;
    }

    /** The app's service the intent names, or null for any other. */
    private ComponentName appService(Intent intent) {
        Context app = realObject.getTargetContext();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        return info == null || !info.serviceInfo.packageName.equals(app.getPackageName()) ? null
                : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    /** Created on the first start or bind, without running the main looper (ServiceController.create would, and hand later commands on first). */
    private Service running(ComponentName name, Intent intent) {
        Service service = running.get(name);
        if (service == null) {
            service = (Service) Shadow.newInstanceOf(name.getClassName());
            ServiceController.of(service, intent);
            running.put(name, service);
            System.out.println("Service created: " + name.getClassName());
            service.onCreate();
            if (service instanceof FileDownloadService.SeparateProcessService) {
                // On a device it runs in its own process (":filedownloader"), with its own message
                // flow; in this one process the flow must go on to the app's side.
                MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
            }
        }
        return service;
    }
}
