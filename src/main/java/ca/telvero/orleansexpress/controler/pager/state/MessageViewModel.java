/*
 * Hands a screen the message repository's shared live data, looked up on the first getLiveData
 * call and returned unchanged on every later call.
 */
package ca.telvero.orleansexpress.controler.pager.state;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import ca.telvero.orleansexpress.center.data.KapiMessageRepository;

public class MessageViewModel extends ViewModel {
    private MutableLiveData liveData;

    public MutableLiveData getLiveData () {
        if (liveData == null) {
            liveData = KapiMessageRepository.getOeMessagesMutableLiveData();
        }

        return liveData;
    }
}
