package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.stop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ca.telvero.orleansexpress.center.data.KapiStopRepository;

public class StopsViewModel extends ViewModel
{
    private MutableLiveData kapiStopsMutableLiveData;
    
    /**
     * Asks the repository once, then always returns the same LiveData instance.
     */
    public MutableLiveData getKapiStopsMutableLiveData() {
        if (this.kapiStopsMutableLiveData == null) {
            this.kapiStopsMutableLiveData = KapiStopRepository.getKapiStopsMutableLiveData();
        }
        return this.kapiStopsMutableLiveData;
    }
}
