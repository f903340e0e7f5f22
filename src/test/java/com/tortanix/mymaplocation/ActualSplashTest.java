/*
 * Runs the splash end to end under Robolectric. Each test starts a local notice server, routes
 * HTTP through it as a proxy, launches the activity, waits for its background download, then idles
 * the main looper so onPostExecute runs. The tests check the four-second hand-off to the map, that
 * back cancels it, and that notices toast once. They also check that a piece-by-piece response is
 * read whole, and that an empty or failed fetch keeps the saved notice. The server is stopped
 * after every test.
 */
package com.tortanix.mymaplocation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.NoticeServer;

@RunWith(RobolectricTestRunner.class)
public class ActualSplashTest {
    private NoticeServer server;

    /** Starts the stand-in notice server and points the app's HTTP proxy at it. */
    private void serve(String... notices) throws Exception {
        // Port 0 lets the server take any free port, read back through getPort.
        server = new NoticeServer(0, notices);
        // These JVM-wide proxy properties send the app's plain HTTP requests to the local server,
        // whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Launches the splash and runs its download through to onPostExecute. */
    private Actual_Splash launch() throws Exception {
        Actual_Splash splash = Robolectric.buildActivity(Actual_Splash.class).setup().get();
        CountDownLatch downloaded = new CountDownLatch(1);
        // The serial executor runs one task at a time in order, so this countdown fires only after
        // tasks queued before it, the splash's download among them, have finished. The 10-second
        // wait bounds a hung download.
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
        assertTrue(downloaded.await(10, TimeUnit.SECONDS));
        // onPostExecute is posted to the main looper and runs only when it is idled here.
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("HowTo", Context.MODE_PRIVATE);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void opensTheMapAfterFourSeconds() throws Exception {
        serve();
        // Sampled before launch so the wait below counts from the splash's creation, minus
        // whatever virtual time launch already used.
        long start = SystemClock.uptimeMillis();
        Actual_Splash splash = launch();
        // Stops one millisecond short of four seconds. If launch used no time, this idles 3999 ms,
        // and the delayed map start must not have fired yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(start + 3999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The extra millisecond reaches 4000 ms, when the map must start and the splash finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MapsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNoMap() throws Exception {
        serve();
        ActivityController<Actual_Splash> controller = Robolectric.buildActivity(Actual_Splash.class).setup();
        // Back is pressed and the activity torn down before the delay elapses. Idling 5 s, past
        // the four-second mark, then shows no map start was left pending.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void showsANewNoticeOnce() throws Exception {
        // Two notices are served; both toast, with the last one newest.
        serve("Maps updated", "New roads");
        launch();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("New roads", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The second launch gets the same notices and the preferences the first launch left, and
        // must show nothing.
        launch();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void readsAResponseThatArrivesInPieces() throws Exception {
        // One read of this stream returns only the first piece, so the check passes only if readIt
        // keeps reading past it.
        SequenceInputStream pieces = new SequenceInputStream(
                new ByteArrayInputStream("{\"posts\":".getBytes("UTF-8")), new ByteArrayInputStream("[]}".getBytes("UTF-8")));
        assertEquals("{\"posts\":[]}", new Actual_Splash().readIt(pieces, 6000).trim());
    }

    @Test
    public void emptyNoticeAndNoServerShowNothing() throws Exception {
        // commit writes synchronously, so the saved notice is in place before the first launch.
        prefs().edit().putString("notify", "Maps updated").commit();
        // An empty notice must neither toast nor replace the saved one.
        serve("");
        launch();
        // With the server gone the fetch fails, covering the error path.
        server.stop();
        launch();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("Maps updated", prefs().getString("notify", null));
    }
}
