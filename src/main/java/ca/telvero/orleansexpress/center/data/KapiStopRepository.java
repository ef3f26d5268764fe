/*
 * Keeps one shared LiveData holding the stop list from the KAPI service, wrapped in a Resource
 * whose state is LOADING, LOADED or ERROR. The first read of the LiveData starts a fetch.
 * refreshKapiStops posts LOADING, enqueues the request, and its callback posts either the received
 * stops or a ResourceNetworkError. Every write goes through updateStopData on the lazily created
 * singleton.
 */
package ca.telvero.orleansexpress.center.data;

import androidx.lifecycle.MutableLiveData;

import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.data.base.DataSource;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.network.KAPICallBack;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.model.kapi.KAPIError;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStops;

import retrofit2.Response;

public class KapiStopRepository extends BaseRepository {

    private MutableLiveData<Resource<KAPIStops>> kapiStopsMutableLiveData = new MutableLiveData<>();
    private static volatile KapiStopRepository instance;

    /**
     * A second construction throws, so the one instance built in getInstance stays the only one.
     */
    private KapiStopRepository() {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance.");
        }
    }

    static void postStopData(Resource.Builder<KAPIStops> stopBuilder){
        updateStopData(stopBuilder);
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    private static KapiStopRepository getInstance() {
        if (instance == null) {
            synchronized (KapiStopRepository.class) {
                if (instance == null) {
                    instance = new KapiStopRepository();
                }
            }
        }
        return instance;
    }

    public static MutableLiveData<Resource<KAPIStops>> getKapiStopsMutableLiveData() {
        // A null value means nothing has been posted yet, so only the first reader starts a fetch.
        // Later readers get the same LiveData without a request.
        if(getInstance().kapiStopsMutableLiveData.getValue() == null){
            refreshKapiStops();
        }
        return getInstance().kapiStopsMutableLiveData;
    }

    public static void refreshKapiStops() {
        // A request starts only when there is no value or the value is not LOADING. If a fetch is
        // already LOADING, the else branch re-posts LOADING without enqueuing, so overlapping
        // refreshes share one request.
        if(getInstance().kapiStopsMutableLiveData == null || getInstance().kapiStopsMutableLiveData.getValue() == null
                || DataState.LOADING != getInstance().kapiStopsMutableLiveData.getValue().getState()) {
            updateStopData(new Resource.Builder<KAPIStops>().setState(DataState.LOADING));
            RetrofitCenter.getKapiService().getStops().enqueue(new KAPICallBack<KAPIStops>() {
                @Override
                public void success(Response<KAPIStops> response, KAPIStops kapiStops) {
                    // These three calls run on the received object before it is published; their
                    // return values are not used here.
                    kapiStops.mixeREGIM();
                    kapiStops.getOriginStops();
                    kapiStops.getDestinationStops();
                    postStopData(new Resource.Builder<KAPIStops>().setObject(kapiStops, DataSource.NETWORK).setState(DataState.LOADED));
                }

                @Override
                public void failure(Response<KAPIStops> response, Throwable throwable, KAPIError kapiError) {
                    postStopData(new Resource.Builder<KAPIStops>().setError(new ResourceNetworkError<>(response, throwable, kapiError)).setState(DataState.ERROR));
                }
            });
        } else {
            updateStopData(new Resource.Builder<KAPIStops>().setState(DataState.LOADING));
        }
    }

    private static void updateStopData(Resource.Builder<KAPIStops> kapiStopsBuilder) {
        if (getInstance().kapiStopsMutableLiveData != null) {
            // setValue is LiveData's main-thread setter, so every path that reaches it, callbacks
            // included, must run on the main thread.
            getInstance().kapiStopsMutableLiveData.setValue(kapiStopsBuilder.build());
        }
    }



}
