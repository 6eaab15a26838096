/*
 * The start of the program on its host: boots a Robolectric sandbox (the device stand-in) and hands
 * standard input to host.device.Device until EOF. Started by stubs/start, which names the phone's
 * folder (system property device.home). The app is created lazily, once the device has its storage.
 */
package host.device;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceSession {
    @Test
    public void run() throws IOException, InterruptedException {
        Device.serveStandardInput();
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(DeviceSession.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
