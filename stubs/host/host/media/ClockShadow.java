/*
 * Stand-in for the phone's clock (android.os.SystemClock) where Robolectric's paused clock stops the
 * app's own waits from working: there SystemClock.sleep only moves the fake clock forward, so loops
 * like "wait up to 20 x 50 ms for the encoder" give up at once, and delayed messages on background
 * loopers wait for a test to advance the clock. Here sleep really sleeps, and from the first use of
 * the clock a daemon keeps the fake clock up with real time (it never moves it back; a test or host
 * that advances it further keeps its lead, and after a jump of more than a second the clock runs on
 * from there). Everything else is Robolectric's paused clock.
 */
package host.media;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@Implements(SystemClock.class)
public class ClockShadow extends ShadowPausedSystemClock {
    private static final long TICK_MS = 5;
    private static Thread ticker;

    private static synchronized void startTicker() {
        if (ticker != null) {
            return;
        }
        ticker = new Thread(new Runnable() {
            @Override
            public void run() {
                long offset = 0;
                long last = -1;
                while (true) {
                    long fake = ShadowPausedSystemClock.uptimeMillis();
                    long real = System.nanoTime() / 1000000;
                    if (last < 0 || fake < last || fake - (real + offset) > 1000) {
                        offset = fake - real;
                    } else if (fake < real + offset) {
                        ShadowSystemClock.advanceBy(Duration.ofMillis(real + offset - fake));
                    }
                    last = ShadowPausedSystemClock.uptimeMillis();
                    try {
                        Thread.sleep(TICK_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "phone-clock");
        ticker.setDaemon(true);
        ticker.start();
    }

    /** Sleeps for ms of real time, like the phone: interrupts are kept for later, not obeyed. */
    @Implementation
    protected static void sleep(long ms) {
        startTicker();
        long end = System.nanoTime() + ms * 1000000L;
        boolean interrupted = false;
        long left;
        while ((left = end - System.nanoTime()) > 0) {
            try {
                Thread.sleep(left / 1000000, (int) (left % 1000000));
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Implementation
    protected static long uptimeMillis() {
        startTicker();
        return ShadowPausedSystemClock.uptimeMillis();
    }

    @Implementation
    protected static long elapsedRealtime() {
        startTicker();
        return ShadowPausedSystemClock.elapsedRealtime();
    }
}
