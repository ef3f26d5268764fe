package ca.telvero.orleansexpress.center.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStops;

import java.util.List;

import org.junit.Test;

public class KapiStopRepositoryTest extends StandInTestBase {

    private static KAPIStop stop(List<KAPIStop> stops, String code) {
        return stops.stream().filter(s -> code.equals(s.getCode())).findFirst().orElse(null);
    }

    @Test
    public void stopsAreLoadedWithTheRegimRegionsMerged() {
        KapiStopRepository.refreshKapiStops();
        await("the stops", () -> !loading(KapiStopRepository.getKapiStopsMutableLiveData().getValue()));
        Resource<KAPIStops> resource = KapiStopRepository.getKapiStopsMutableLiveData().getValue();
        assertEquals(DataState.LOADED, resource.getState());
        KAPIStops stops = resource.getObject();

        assertTrue(stops.getStops().stream().anyMatch(KAPIStop::isRegimStop));
        assertTrue(stops.getOriginStops().stream().anyMatch(KAPIStop::isRegimStop));
        assertNull(stop(stops.getOriginStops(), "MAT"));
        assertNull(stop(stops.getDestinationStops(), "TRV"));
        KAPIStop quebec = stop(stops.getStops(), "QBC");
        assertEquals("Gare du Palais", quebec.getAddress().getName());
        assertFalse(stops.validPath(quebec, stop(stops.getStops(), "SFY")));
        assertTrue(stops.validPath(quebec, stop(stops.getStops(), "MTL")));
    }
}
