package ca.telvero.orleansexpress.controler.pager.state;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import ca.telvero.orleansexpress.center.data.KapiMessageRepository;

public class MessageViewModel extends ViewModel {
    private r_2 liveData;

    /**
     * The repository's LiveData is fetched once and then reused for the life of this view model.
     */
    public r_2 getLiveData () {
        if (liveData == null) {
            liveData = KapiMessageRepository.getOeMessagesMutableLiveData();
        }

        return liveData;
    }
}
