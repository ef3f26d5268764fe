/*
 * Gives StopFragment the LiveData of stop data, taken from KapiStopRepository on first request.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.stop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ca.telvero.orleansexpress.center.data.KapiStopRepository;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStops;

public class StopsViewModel extends ViewModel
{
    private MutableLiveData<Resource<KAPIStops>> kapiStopsMutableLiveData;
    
    public MutableLiveData<Resource<KAPIStops>> getKapiStopsMutableLiveData() {
        // Cached on first call, so the fragment's observer and the getValue read in useLocation
        // use one instance for this ViewModel's lifetime.
        if (this.kapiStopsMutableLiveData == null) {
            this.kapiStopsMutableLiveData = KapiStopRepository.getKapiStopsMutableLiveData();
        }
        return this.kapiStopsMutableLiveData;
    }
}
