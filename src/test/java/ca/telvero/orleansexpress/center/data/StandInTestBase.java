package ca.telvero.orleansexpress.center.data;

import static org.junit.Assert.fail;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.stub.StubServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The data jobs' tests run the repositories against the stand-in server, at the address of the
 * app's settings. The repositories are singletons that outlive a test, so each test starts and
 * ends signed out, with every answer it asked for handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {
    public static final String MARIE = "marie.tremblay@example.com";
    public static final String MARIE_PASSWORD = "Voyage2024";
    public static final String JEAN = "jean.gagnon@example.com";
    public static final String JEAN_PASSWORD = "Autobus99";

    protected String web;

    @Before
    public void startStandIn() {
        web = RuntimeEnvironment.getApplication().getString(R.string.web_base_url);
        StubServer.start(URI.create(web).getPort());
        signOut();
    }

    @After
    public void signOutAtEnd() {
        signOut();
    }

    protected void signOut() {
        if (KapiAccountRepository.isSignedIn()) {
            KapiAccountRepository.signOut();
        }
        settle();
    }

    protected void signIn(String username, String password) {
        KapiAccountRepository.signIn(username, password);
        settle();
    }

    /** Runs the main looper, with its clock, until the condition holds or ten seconds have passed. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the delayed calls have run and no repository is loading any more. */
    public static void settle() {
        do {
            await("the repositories to load", () -> !anyLoading());
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        } while (anyLoading());
    }

    private static boolean anyLoading() {
        return loading(KapiAccountRepository.getKapiClientMutableLiveData().getValue())
                || loading(KapiTicketsRepository.getTicketLiveData().getValue())
                || loading(CarmaNotificationRepository.getLiveData().getValue());
    }

    public static boolean loading(Resource<?> resource) {
        return resource == null || resource.getState() == DataState.LOADING;
    }

    /** A JSON answer of the stand-in's inspection calls (GET /outbox, GET /carma/tokens). */
    protected JsonElement get(String path) {
        try (InputStream in = URI.create(web + path).toURL().openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the notification service has the opening of Marie's message at the index of her history. */
    protected boolean openedAtTheService(int index) {
        JsonArray history = get("/carma/messages/history?username=" + MARIE).getAsJsonArray();
        return history.get(index).getAsJsonObject().getAsJsonObject("actions").get("opened").getAsBoolean();
    }

    /** The body of the last mail sent to the address. */
    protected String lastMailTo(String address) {
        JsonArray outbox = get("/outbox").getAsJsonArray();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            JsonObject mail = outbox.get(i).getAsJsonObject();
            if (mail.get("to").getAsString().equals(address)) {
                return mail.get("body").getAsString();
            }
        }
        throw new AssertionError("no mail to " + address);
    }
}
