/*
 * Follows one new account through sign-up, a reload and sign-out. After each step has settled, it
 * reads the files myfile.txt, which holds the client, and tickets.txt, which holds its orders.
 */
package ca.telvero.orleansexpress.center.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.model.kapi.client.KAPICreateClient;

import java.io.IOException;

import org.junit.Test;

public class KapiAccountRepositoryTest extends StandInTestBase {

    private static KAPICreateClient newClient(String username) {
        KAPICreateClient client = new KAPICreateClient();
        client.setUsername(username);
        client.setPassword("Bienvenue1");
        client.setFirstName("Nadia");
        client.setLastName("Roy");
        client.setSex(KAPICreateClient.SexeType.FEMALE);
        return client;
    }

    /** What the app's next start restores: the client as last loaded, and its orders, until sign out. */
    @Test
    public void theClientAsLastLoadedAndItsOrdersAreKeptOnDiskUntilSignOut() throws IOException {
        String username = "nadia." + System.nanoTime() + "@example.com";
        KapiAccountRepository.signUp(newClient(username));
        settle();
        assertTrue(BaseRepository.readFromFile("myfile.txt").contains(username));
        // A new client has no orders, so the saved list is the empty JSON array.
        assertEquals("[]", BaseRepository.readFromFile("tickets.txt"));

        // A reload keeps the server's newer client: here the temporary password a forgotten one brings.
        RetrofitCenter.getKapiService().forgotPassword(username, "fr").execute();
        // The forgotPassword call above ran synchronously, so the server has already marked the
        // password temporary when this reload starts.
        KapiAccountRepository.refresh();
        settle();
        assertTrue(BaseRepository.readFromFile("myfile.txt").contains("\"isTempPassword\":true"));

        KapiAccountRepository.signOut();
        settle();
        // After sign-out, both files read as empty strings.
        assertEquals("", BaseRepository.readFromFile("myfile.txt"));
        assertEquals("", BaseRepository.readFromFile("tickets.txt"));
    }
}
