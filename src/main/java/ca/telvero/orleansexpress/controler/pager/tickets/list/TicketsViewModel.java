/*
 * Gives access to the tickets LiveData from the repository, fetched on first use and cached for
 * this view model's life, and answers whether its current value holds any trips. Both the tickets
 * host fragment and the list fragment use it to decide what to show.
 */
package ca.telvero.orleansexpress.controler.pager.tickets.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiLeg;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrders;

import java.util.ArrayList;

public class TicketsViewModel extends ViewModel {

    /**
     * Untyped, so callers cast its values to Resource of KapiOrders.
     */
    private LiveData kapiTicketsMutableLiveData;

    public TicketsViewModel() {
    }


    public LiveData getKapiTicketsMutableLiveData() {
        // Only the first call reaches the repository; later calls return the same object.
        if (kapiTicketsMutableLiveData == null) {
            kapiTicketsMutableLiveData = KapiTicketsRepository.getTicketLiveData();
        }
        return kapiTicketsMutableLiveData;
    }

    public boolean hasTrips() {
        // Before any value has been emitted the value is null, and hasTrips returns false.
        Resource<KapiOrders> resource = (Resource<KapiOrders>) this.getKapiTicketsMutableLiveData().getValue();

        ArrayList<KapiLeg> tripsToday = null;
        ArrayList<KapiLeg> others = null;

        if (resource != null && resource.getObject() != null) {
            tripsToday = (resource.getObject().getTodayTrips() == null ? new ArrayList<KapiLeg>() : resource.getObject().getTodayTrips());
            others = (resource.getObject().getTrips() == null ? new ArrayList<KapiLeg>() : resource.getObject().getTrips());
        }

        if (tripsToday == null) {
            tripsToday = new ArrayList<>();
        }
        if (others == null) {
            others = new ArrayList<>();
        }

        // Example: no trips today and 2 others gives true; a null resource or null object gives
        // false.
        return tripsToday.size() > 0 || others.size() > 0;
    }
}
