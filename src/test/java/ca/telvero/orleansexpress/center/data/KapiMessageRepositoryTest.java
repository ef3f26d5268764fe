package ca.telvero.orleansexpress.center.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.model.kapi.message.OeMessage;
import ca.telvero.orleansexpress.model.kapi.message.OeMessageSchedule;
import ca.telvero.orleansexpress.model.kapi.message.OeSchedule;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class KapiMessageRepositoryTest extends StandInTestBase {

    @Test
    public void activeConditionsAreGroupedByRouteAndDay() {
        await("the messages", () -> !loading(KapiMessageRepository.getOeMessagesMutableLiveData().getValue()));
        KapiMessageRepository.KapiMessageObserved resource = KapiMessageRepository.getOeMessagesMutableLiveData().getValue();
        assertEquals(DataState.LOADED, resource.getState());
        ArrayList<OeMessage> messages = resource.getObject();

        // Only the active "Condition" messages count: the storm on RIM-QBC both ways, the works on QBC-MTL.
        List<String> roads = messages.stream().map(OeMessage::getCode).sorted().collect(Collectors.toList());
        assertEquals(List.of("QBC-MTL", "QBC-RIM", "RIM-QBC"), roads);
        OeMessage rimouskiQuebec = messages.get(messages.size() - 1);
        assertEquals("RIM-QBC", rimouskiQuebec.getCode());
        ArrayList<OeSchedule> days = rimouskiQuebec.getSchedules();
        assertEquals(3, days.size());
        assertEquals(List.of("12", "14"), days.get(0).getSchedules().stream().map(OeMessageSchedule::getCode).collect(Collectors.toList()));
        assertTrue(days.get(0).getDate().before(days.get(1).getDate()));
    }
}
