/*
 * One test checking that starting the app sets HockeySDK's package and version constants and
 * installs its ExceptionHandler as the default uncaught-exception handler.
 */
package com.eltelor.yahtzeeblitz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.hockeyapp.android.ExceptionHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HockeySDK's crash manager, registered as MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

    @Test
    public void startRegistersCrashManagerForThisApp() {
        // Clears both constants and the handler first, so the asserts pass only if starting the
        // app sets them again.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        net.hockeyapp.android.Constants.APP_PACKAGE = null;
        net.hockeyapp.android.Constants.APP_VERSION = null;
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            AppRun.start();
            assertEquals("com.eltelor.yahtzeeblitz.app", net.hockeyapp.android.Constants.APP_PACKAGE);
            assertEquals("1", net.hockeyapp.android.Constants.APP_VERSION);
            // An uncaught crash now goes through HockeySDK's handler, which saves it for upload.
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        } finally {
            // Puts the previous handler back so later tests in the same JVM are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
