package free.music.lite.offline.music;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServers;

/**
 * The host for runs of the whole app: Robolectric, with the stand-in servers started first and the
 * app's host settings pointed at them, since the app's start already talks to its servers; and
 * with Google Play services and a Google account on the device (HostPlayServices).
 */
public class StandInRunner extends RobolectricTestRunner {
    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            StandInServers.start();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        // Besides the test's own @Config shadows.
        List<Class<?>> shadows = new ArrayList<>(Arrays.asList(super.getExtraShadows(method)));
        Collections.addAll(shadows, HostPlayServices.Availability.class, HostPlayServices.Auth.class);
        return shadows.toArray(new Class<?>[0]);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return HostPlayServices.class;
    }
}
