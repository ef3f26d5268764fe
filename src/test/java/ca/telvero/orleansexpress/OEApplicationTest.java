/*
 * Checks a cold start against the stub server. With a client saved in myfile.txt, the rebuilt
 * KapiAccountRepository first publishes that saved client in the LOADING state. It then replaces
 * the client with the server's copy once both the client and the tickets have loaded. The
 * repositories are singletons, so the test nulls their instance fields through reflection to make
 * them be built again.
 */
package ca.telvero.orleansexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;
import ca.telvero.orleansexpress.stub.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OEApplicationTest {

    @Test
    public void startRestoresTheSignedInClientFromDiskThenRefreshesIt() throws Exception {
        StubServer.start(18080);
        // Robolectric creates the app's OEApplication for the test, and getInstance must return
        // that same object.
        assertSame(OEApplication.getInstance(), RuntimeEnvironment.getApplication());
        // The client as the app saved it at its last sign-in; the server has 12.5 credits now.
        BaseRepository.writeToFile("{\"clientId\":1001,\"firstName\":\"Marie\",\"totalClientCredit\":3.0,"
                + "\"authenticationData\":{\"createDate\":\"2023-01-10\",\"username\":\"marie.tremblay@example.com\"},"
                + "\"createDate\":\"2023-01-10T09:15:00\"}", "myfile.txt");
        // The reset comes after the file is written, so the repository built next sees the saved
        // client.
        resetSingleton(KapiAccountRepository.class);
        resetSingleton(KapiTicketsRepository.class);

        Resource<KAPIClient> restored = KapiAccountRepository.getKapiClientMutableLiveData().getValue();
        assertTrue(KapiAccountRepository.isSignedIn());
        assertEquals("marie.tremblay@example.com", KapiAccountRepository.getKapiAuthenticationData().getUsername());
        assertEquals(Integer.valueOf(1001), KapiAccountRepository.getKapiAuthenticationData().getCliendID());
        // LOADING together with the file's 3.0 credits shows that the saved copy is published
        // before the server answers.
        assertEquals(DataState.LOADING, restored.getState());
        assertEquals(3.0f, restored.getObject().getTotalClientCredit(), 0);

        // The 12.5 credits checked below come only from the server, once both repositories report
        // LOADED.
        idleUntil(() -> KapiAccountRepository.getKapiClientMutableLiveData().getValue().getState() == DataState.LOADED
                && KapiTicketsRepository.getTicketLiveData().getValue().getState() == DataState.LOADED);
        assertEquals(12.5f, KapiAccountRepository.getKapiClientMutableLiveData().getValue().getObject().getTotalClientCredit(), 0);
    }

    /**
     * Sets the static field named instance to null. getDeclaredField throws if the class has no
     * such field.
     */
    private static void resetSingleton(Class<?> repository) throws ReflectiveOperationException {
        java.lang.reflect.Field instance = repository.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Polls up to 1000 times, each time sleeping 10 ms and then running the main looper's queued
     * work, so it waits about ten seconds at most. The final assertion fails the test if the
     * condition never held.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
