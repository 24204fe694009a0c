/*
 * A manual launcher rather than a check: Robolectric builds the manifest's application, start
 * looks up the launcher activity and drives it through setup. It then keeps the main looper
 * running for about three seconds, so delayed work and network callbacks get to run. Robolectric's
 * log appears on standard output.
 */
package org.selbetec.selbetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here: the manifest's launcher activity under the
 * manifest's application, with the main looper run for a few seconds. Not part of the test run;
 * start it with mvn -q test -Dtest=AppStart (and -Dselbetec.api=... to use stubs/MarketServer.java).
 */
@RunWith(AppStart.Runner.class)
public class AppStart {

    /** Puts Robolectric's log on standard output before the application is made. */
    public static class Runner extends RobolectricTestRunner {
        static {
            // The static block runs when the runner class loads, before Robolectric creates the
            // application and reads this property.
            System.setProperty("robolectric.logging", "stdout");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // The class name comes from the manifest's launch intent, so whichever activity is
        // declared as launcher is the one started.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + activity.getLocalClassName() + " of " + packageName);
        // Robolectric's paused looper runs posted tasks only when idled, while the real 100 ms
        // sleep gives network threads time to answer; thirty rounds cover three seconds.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
