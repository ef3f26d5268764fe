package ca.telvero.orleansexpress.center.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiLeg;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrders;

import java.io.IOException;

import org.junit.Test;

public class KapiTicketsRepositoryTest extends StandInTestBase {

    private static Resource<KapiOrders> tickets() {
        return KapiTicketsRepository.getTicketLiveData().getValue();
    }

    @Test
    public void theClientsOrdersAreLoadedAndKeptOnDisk() {
        signIn(MARIE, MARIE_PASSWORD);
        assertEquals(DataState.LOADED, tickets().getState());
        KapiOrders orders = tickets().getObject();
        assertEquals(2, orders.size());
        KapiLeg next = orders.getNextTrip();
        assertEquals(Integer.valueOf(5001), next.getOrderId());
        assertEquals(KapiLeg.LegType.OUTBOUND, next.getLegType());
        assertEquals("OE500110101", next.getBoardingPasses().get(0).getBarcode());
        assertEquals("QBC", next.getBoardingPasses().get(0).getDestinationStop().getCode());
        assertEquals(3, orders.getTrips().size() + orders.getTodayTrips().size());
        assertTrue(BaseRepository.readFromFile("tickets.txt").contains("OE500220101"));

        signOut();
        signIn(JEAN, JEAN_PASSWORD);
        assertEquals(DataState.LOADED, tickets().getState());
        assertNull(tickets().getError());
        assertTrue(tickets().getObject().isEmpty());
    }

    @Test
    public void anOrderIsAddedByItsNumberAndThePinSentByEmail() throws IOException {
        String luc = "luc.pelletier@example.com";
        assertEquals(404, RetrofitCenter.getKapiService().getOrdersWithPinValidate(5003, "other@example.com", "fr").execute().code());
        assertEquals(200, RetrofitCenter.getKapiService().getOrdersWithPinValidate(5003, luc, "fr").execute().code());
        String pin = lastMailTo(luc).replaceAll("\\D", "");

        KapiTicketsRepository.addTicketWithPin(5003, pin);
        settle();
        assertEquals(DataState.LOADED, tickets().getState());
        KapiOrders orders = tickets().getObject();
        assertEquals(Integer.valueOf(5003), orders.get(orders.size() - 1).getLegs().get(0).getOrderId());
        assertTrue(BaseRepository.readFromFile("pin_tickets.txt").contains("OE500340101"));
    }
}
