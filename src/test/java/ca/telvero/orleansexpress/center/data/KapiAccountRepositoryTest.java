package ca.telvero.orleansexpress.center.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;
import ca.telvero.orleansexpress.model.kapi.client.KAPICreateClient;

import java.io.IOException;

import org.junit.Test;

public class KapiAccountRepositoryTest extends StandInTestBase {

    private static Resource<KAPIClient> client() {
        return KapiAccountRepository.getKapiClientMutableLiveData().getValue();
    }

    private static int failedStatus() {
        assertEquals(DataState.ERROR, client().getState());
        return ((ResourceNetworkError<?>) client().getError()).getResponse().code();
    }

    private static KAPICreateClient newClient(String username) {
        KAPICreateClient client = new KAPICreateClient();
        client.setUsername(username);
        client.setPassword("Bienvenue1");
        client.setFirstName("Nadia");
        client.setLastName("Roy");
        client.setSex(KAPICreateClient.SexeType.FEMALE);
        return client;
    }

    @Test
    public void signInRefusesAWrongPasswordOrUserThenKeepsTheClient() {
        signIn(MARIE, "wrong");
        assertEquals(401, failedStatus());
        signIn("nobody@example.com", MARIE_PASSWORD);
        assertEquals(404, failedStatus());
        assertFalse(KapiAccountRepository.isSignedIn());

        signIn(MARIE, MARIE_PASSWORD);
        assertEquals(DataState.LOADED, client().getState());
        assertNull(client().getError());
        assertEquals(Integer.valueOf(1001), KapiAccountRepository.getKapiAuthenticationData().getCliendID());
        assertEquals(MARIE, KapiAccountRepository.getKapiAuthenticationData().getUsername());
        assertEquals(10, client().getObject().getPoints().intValue());
        assertTrue(BaseRepository.readFromFile("myfile.txt").contains(MARIE));
    }

    @Test
    public void signUpSignsTheNewClientInAndRefusesATakenEmail() {
        String username = "nadia." + System.nanoTime() + "@example.com";
        KapiAccountRepository.signUp(newClient(username));
        settle();
        assertTrue(KapiAccountRepository.isSignedIn());
        assertEquals(username, KapiAccountRepository.getKapiAuthenticationData().getUsername());
        assertTrue(KapiAccountRepository.getKapiAuthenticationData().getCliendID() > 1002);
        assertEquals("Nadia", client().getObject().getFirstName());

        signOut();
        KapiAccountRepository.signUp(newClient(username));
        settle();
        assertEquals(409, failedStatus());
        assertFalse(KapiAccountRepository.isSignedIn());
    }

    @Test
    public void refreshFetchesTheClientAgain() throws IOException {
        String username = "temp." + System.nanoTime() + "@example.com";
        KapiAccountRepository.signUp(newClient(username));
        settle();
        assertFalse(KapiAccountRepository.getKapiAuthenticationData().isTempPassword());

        RetrofitCenter.getKapiService().forgotPassword(username, "fr").execute();
        KapiAccountRepository.refresh();
        settle();
        assertEquals(DataState.LOADED, client().getState());
        assertTrue(KapiAccountRepository.getKapiAuthenticationData().isTempPassword());
        assertTrue(BaseRepository.readFromFile("myfile.txt").contains("\"isTempPassword\":true"));
    }

    @Test
    public void signOutClearsTheClientItsTicketsAndNotifications() {
        signIn(MARIE, MARIE_PASSWORD);
        assertEquals(2, KapiTicketsRepository.getTicketLiveData().getValue().getObject().size());
        assertEquals(3, CarmaNotificationRepository.getLiveData().getValue().getObject().size());

        KapiAccountRepository.signOut();
        settle();
        assertFalse(KapiAccountRepository.isSignedIn());
        assertNull(client().getObject());
        assertEquals("", BaseRepository.readFromFile("myfile.txt"));
        assertEquals("", BaseRepository.readFromFile("tickets.txt"));
        assertTrue(KapiTicketsRepository.getTicketLiveData().getValue().getObject().isEmpty());
        assertTrue(CarmaNotificationRepository.getLiveData().getValue().getObject().isEmpty());
    }
}
