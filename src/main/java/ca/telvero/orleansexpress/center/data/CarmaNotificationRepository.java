/*
 * Lazily created singleton that holds a LiveData of Resource<CarmaMessages> with the user's push
 * message history. The first read of getLiveData starts refresh. refresh fetches the history by
 * username and posts LOADING, then LOADED or ERROR. markOpened sends a read request and rewrites
 * the cached list with the message flagged as opened. Every change goes through postValue, so any
 * thread may call in, and observers receive the value later on the main thread.
 */
package ca.telvero.orleansexpress.center.data;

import androidx.lifecycle.MutableLiveData;

import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.data.base.DataSource;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.model.carma.CarmaMessage;
import ca.telvero.orleansexpress.model.carma.CarmaMessages;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarmaNotificationRepository extends BaseRepository<CarmaMessages> {

    private static volatile CarmaNotificationRepository instance;
    /**
     * postValue queues the value for the main thread, so a getValue made right after this call can
     * still return the previous resource.
     */
    private static void update(Resource.Builder<CarmaMessages> builder)
    {
        if (getInstance().liveData != null)
        {
            getInstance().liveData.postValue(builder.build());
        }
    }

    /**
     * Package-level entry point for the network callbacks, which use it to reach the private
     * update.
     */
    static void dispatchUpdate(Resource.Builder<CarmaMessages> builder)
    {
        update(builder);
    }

    /**
     * Only getInstance is meant to construct this class; a second construction throws.
     */
    private CarmaNotificationRepository() {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance.");
        }
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance, even with
     * concurrent first calls.
     */
    private static CarmaNotificationRepository getInstance() {
        if (instance == null) {
            synchronized (CarmaNotificationRepository.class) {
                if (instance == null) {
                    instance = new CarmaNotificationRepository();
                }
            }
        }
        return instance;
    }

    public static MutableLiveData<Resource<CarmaMessages>> getLiveData() {
        // A null value means nothing has been posted yet. getInstance has already created the
        // instance by this point, so refresh does not skip, and the first read starts a fetch.
        if (getInstance().liveData.getValue() == null) {
            refresh();
        }
        return getInstance().liveData;
    }

    private MutableLiveData<Resource<CarmaMessages>> liveData = new MutableLiveData<>();

    public static void markOpened(CarmaMessage carmaMessage) {
        // The read request is sent only when the message has a non-empty URL. Both its response
        // and any failure are ignored.
        if (carmaMessage != null && carmaMessage.getPushReadUrl() != null && !carmaMessage.getPushReadUrl().isEmpty()) {
            RetrofitCenter.getCarmaService().get(carmaMessage.getPushReadUrl()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
        if (getInstance().liveData.getValue() != null && getInstance().liveData.getValue().getObject() != null) {
            CarmaMessages messages = getInstance().liveData.getValue().getObject();
            // The lookup relies on CarmaMessages equality. If the message is not in the cached
            // list, nothing local changes, although the read request was still sent.
            int indexOfMessage = messages.indexOf(carmaMessage);
            if (indexOfMessage >= 0) {
                carmaMessage.setOpened();
                messages.set(indexOfMessage, carmaMessage);
                // Starts from the current resource and sets the modified list with source CACHE.
                update(new Resource.Builder<CarmaMessages>().fromResource(getInstance().liveData.getValue()).setObject(messages, DataSource.CACHE));
            }
        }
    }

    public static void refresh() {
        // Nothing to refresh until the live data has been requested once
        if (instance != null) {
            // A signed-out user gets an empty LOADED list instead of a network request.
            if (!KapiAccountRepository.isSignedIn()) {
                removeAllCarmaMessage();
            } else {
                // A new request starts only when no resource exists yet or the current one is not
                // LOADING.
                if (getInstance().liveData == null || getInstance().liveData.getValue() == null || DataState.LOADING != getInstance().liveData.getValue().getState()) {
                    update(new Resource.Builder<CarmaMessages>().setState(DataState.LOADING));

                    // The history is requested with the signed-in username and the type "PUSH".
                    // The authentication data is non-null here because isSignedIn has just checked
                    // it.
                    RetrofitCenter.getCarmaServiceForReceiveMessage().getMessageHistory(KapiAccountRepository.getKapiAuthenticationData().getUsername(), "PUSH").enqueue(new Callback<CarmaMessages>() {
                        @Override
                        public void onResponse(Call<CarmaMessages> call, Response<CarmaMessages> response) {

                            if (response.isSuccessful()) {
                                dispatchUpdate(new Resource.Builder<CarmaMessages>().setObject(response.body(), DataSource.NETWORK).setState(DataState.LOADED));

                            } else if (response.code() == 404) {
                                // A 404 counts as an empty history, not as an error.
                                dispatchUpdate(new Resource.Builder<CarmaMessages>().setObject(new CarmaMessages(), DataSource.NETWORK).setState(DataState.LOADED));
                            } else {
                                // Any other unsuccessful HTTP code becomes ERROR and keeps the
                                // response for inspection.
                                dispatchUpdate(new Resource.Builder<CarmaMessages>().setError(new ResourceNetworkError<>(response, null, null)).setState(DataState.ERROR));
                            }

                        }

                        @Override
                        public void onFailure(Call<CarmaMessages> call, Throwable t) {
                            // Transport failures become ERROR and carry the Throwable instead of a
                            // response.
                            dispatchUpdate(new Resource.Builder<CarmaMessages>().setError(new ResourceNetworkError<>(null, t, null)).setState(DataState.ERROR));
                        }
                    });
                } else {
                    // A request is already in flight, so LOADING is posted again and no second
                    // request starts.
                    update(new Resource.Builder<CarmaMessages>().setState(DataState.LOADING));
                }
            }
        }
    }

    public static void removeAllCarmaMessage()
    {
        // Publishes an empty LOADED list with source UNKNONW. It is called both on sign-out and
        // when refresh finds no signed-in user.
        update(new Resource.Builder<CarmaMessages>().setObject(new CarmaMessages(), DataSource.UNKNONW).setState(DataState.LOADED));
    }
}
