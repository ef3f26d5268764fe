package ca.telvero.orleansexpress.center.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.model.carma.CarmaMessages;

import org.junit.Test;

public class CarmaNotificationRepositoryTest extends StandInTestBase {

    /**
     * signIn settles before returning, so this value is no longer loading when read.
     */
    private static Resource<CarmaMessages> notifications() {
        return CarmaNotificationRepository.getLiveData().getValue();
    }

    /** The service answers 404 for a client it never sent anything: an empty list, not an error. */
    @Test
    public void aClientWithoutHistoryGetsAnEmptyList() {
        signIn(JEAN, JEAN_PASSWORD);
        assertEquals(DataState.LOADED, notifications().getState());
        assertTrue(notifications().getObject().isEmpty());
    }
}
