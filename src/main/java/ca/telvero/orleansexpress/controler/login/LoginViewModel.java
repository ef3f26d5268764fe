/*
 * Gives the login screens lazy access to the account repository's client live data and answers
 * whether a client is signed in.
 */
package ca.telvero.orleansexpress.controler.login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

public class LoginViewModel extends ViewModel {

    private MutableLiveData<Resource<KAPIClient>> liveData;

    public MutableLiveData<Resource<KAPIClient>> getKapiClientMutableLiveData() {

        if (liveData == null) {
            liveData = KapiAccountRepository.getKapiClientMutableLiveData();
        }
        return liveData;
    }

    /**
     * False until the getter has run, and after that true only when the current resource carries a
     * client.
     */
    public boolean isLoggedIn() {
        return liveData != null && liveData.getValue() != null && liveData.getValue().getObject() != null;
    }
}
