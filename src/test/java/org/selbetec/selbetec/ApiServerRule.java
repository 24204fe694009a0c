/*
 * Starts a MockWebServer before each test and points selbetec.api at it, so ApiManager's next call
 * builds a service aimed at it; afterwards it restores the default URL and stops the server.
 */
package org.selbetec.selbetec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.rules.ExternalResource;

/** A MockWebServer as the market's API server, reached through the selbetec.api setting. */
public class ApiServerRule extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        // Retrofit needs a base URL ending in a slash, so device/register resolves to
        // /api/device/register.
        System.setProperty("selbetec.api", server.url("/api/").toString());
    }

    @Override
    protected void after() {
        // Clearing first means a failed shutdown still sends later calls to BDApp.BASE_API_URL.
        System.clearProperty("selbetec.api");
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Runs the main looper, where Retrofit hands its callbacks, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus a looper idle, about five seconds, before the
        // assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
