package unnamed;

import android.content.Intent;

import com.garrilix.backend.BackendStandIn;
import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;
import com.garrilix.ydyb.activity.WelcomeActivity;
import com.zzxy.httplibrary.HttpManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/** Starts the backend stand-in on a free port and points the base URL setting at it. */
public class BackendTestRule extends ExternalResource {

    public BackendStandIn backend;

    @Override
    protected void before() throws Throwable {
        backend = BackendStandIn.start(0, AppConfig.appContext.getString(R.string.sign_key));
        HttpManager.getInstance().setBaseUrl(backend.baseUrl());
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /** Starts the app from its launcher (which asks the backend first) and answers the page it opens. */
    public static Intent startApp(Intent extras) throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, extras).setup().get();
        AtomicReference<Intent> next = new AtomicReference<>();
        // Gives up after 10 seconds and returns null if no activity started.
        long end = System.currentTimeMillis() + 10000;
        while (next.get() == null && System.currentTimeMillis() < end) {
            // Replies are handled on the main looper, which runs only when idled here; the sleep
            // leaves time to other threads.
            ShadowLooper.idleMainLooper();
            next.set(Shadows.shadowOf(welcome).getNextStartedActivity());
            Thread.sleep(5);
        }
        return next.get();
    }

    /** Runs the main looper (where replies are delivered) until the reference is set. */
    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        return ref.get();
    }
}
