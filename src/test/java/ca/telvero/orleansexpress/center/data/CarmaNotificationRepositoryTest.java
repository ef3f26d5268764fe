package ca.telvero.orleansexpress.center.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.model.carma.CarmaMessage;
import ca.telvero.orleansexpress.model.carma.CarmaMessages;
import ca.telvero.orleansexpress.model.carma.content.AppAction;

import com.google.gson.JsonArray;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class CarmaNotificationRepositoryTest extends StandInTestBase {

    private static Resource<CarmaMessages> notifications() {
        return CarmaNotificationRepository.getLiveData().getValue();
    }

    private Set<String> tokensOf(String username) {
        Set<String> tokens = new HashSet<>();
        JsonArray array = get("/carma/tokens").getAsJsonObject().getAsJsonArray(username);
        for (int i = 0; array != null && i < array.size(); i++) {
            tokens.add(array.get(i).getAsString());
        }
        return tokens;
    }

    @Test
    public void theHistoryOfTheSignedInClientIsLoaded() {
        signIn(JEAN, JEAN_PASSWORD);
        assertEquals(DataState.LOADED, notifications().getState());
        assertTrue(notifications().getObject().isEmpty());

        signOut();
        signIn(MARIE, MARIE_PASSWORD);
        CarmaMessages messages = notifications().getObject();
        assertEquals(3, messages.size());
        assertEquals("Départ sous condition\nVotre départ de Rimouski est sous condition.", messages.get(0).getMessage());
        assertEquals(AppAction.OPEN_NETWORKSTATE, messages.get(0).getAppAction());
        assertEquals(web + "/fr/promotions", messages.get(1).getLink());
        assertTrue(messages.get(1).isOpened());
    }

    @Test
    public void markingANotificationOpenedIsKeptByTheService() {
        signIn(MARIE, MARIE_PASSWORD);
        CarmaMessage points = notifications().getObject().get(2);
        assertFalse(points.isOpened());

        CarmaNotificationRepository.markOpened(points);
        settle();
        assertTrue(notifications().getObject().get(2).isOpened());
        await("the service to record the opening", () -> get("/carma/messages/history?username=" + MARIE)
                .getAsJsonArray().get(2).getAsJsonObject().getAsJsonObject("actions").get("opened").getAsBoolean());
        CarmaNotificationRepository.refresh();
        settle();
        assertTrue(notifications().getObject().get(2).isOpened());
        assertEquals(DataState.LOADED, notifications().getState());
    }

    @Test
    public void thePushTokenIsSentAtSignInAndInvalidatedAtSignOut() {
        Set<String> before = tokensOf(JEAN);
        signIn(JEAN, JEAN_PASSWORD);
        await("the token to be registered", () -> tokensOf(JEAN).size() > before.size());
        Set<String> added = tokensOf(JEAN);
        added.removeAll(before);
        assertEquals(1, added.size());

        KapiAccountRepository.signOut();
        await("the token to be invalidated", () -> !tokensOf(JEAN).containsAll(added));
    }
}
