/*
 * Holds the user's orders in one LiveData, seeded from disk on first read and then refreshed from
 * the network for a signed-in account. Orders can also be added one at a time by order id and PIN.
 * Every network result passes through setTicket, which picks between an error, saving to the
 * account or PIN file, or reloading from disk. updateTicketData then combines the builder with the
 * current Resource, publishes it and updates two analytics user properties.
 */
package ca.telvero.orleansexpress.center.data;

import androidx.lifecycle.MutableLiveData;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.data.base.DataSource;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.network.KAPICallBack;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.model.kapi.KAPIError;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrder;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrders;

import retrofit2.Response;

public class KapiTicketsRepository extends BaseRepository {
    /**
     * Account orders are cached here as Gson JSON; the PIN file holds orders added by PIN.
     */
    private static final String TICKET_FILE_NAME = "tickets.txt";
    private static final String PIN_TICKET_FILE_NAME = "pin_tickets.txt";

    private MutableLiveData<Resource<KapiOrders>> ticketLiveData = new MutableLiveData<>();
    private static volatile KapiTicketsRepository instance;

    private KapiTicketsRepository() {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance.");
        }
    }

    static void postTicket(KapiOrders kapiOrders, Response<?> response, Throwable throwable, KAPIError kapiError) {
        setTicket(kapiOrders, response, throwable, kapiError);
    }

    /**
     * Posts LOADING, fetches one order by id and PIN, and saves the result through the PIN path of
     * setTicket.
     */
    public static void addTicketWithPin(int orderId, String pin) {
        updateTicketData(new Resource.Builder<KapiOrders>().setState(DataState.LOADING));
        RetrofitCenter.getKapiService().getOrdersWithPin(orderId, pin).enqueue(new KAPICallBack<KapiOrder>() {
            @Override
            public void success(Response<KapiOrder> response, KapiOrder kapiOrder) {
                KapiOrders orders;
                // add is called on the object the LiveData already holds, not on a copy, when one
                // exists. Otherwise a new KapiOrders starts the list.
                if(getTicketLiveData() != null && getTicketLiveData().getValue() != null &&
                        getTicketLiveData().getValue().getObject() != null){
                    orders = getTicketLiveData().getValue().getObject();
                }
                else {
                    orders =new KapiOrders();
                }

                orders.add(kapiOrder);
                orders.invalidate();
                KapiTicketsRepository.postTicketWithPinFlag(orders, response, null, null, true);
            }

            @Override
            public void failure(Response<KapiOrder> response, Throwable throwable, KAPIError kapiError) {
                // Null orders with the PIN flag make a 404 here an error rather than an empty
                // list.
                KapiTicketsRepository.postTicketWithPinFlag(null, response, throwable, kapiError, true);
            }
        });
    }

    static void postTicketWithPinFlag(KapiOrders kapiOrders, Response<?> response, Throwable throwable, KAPIError kapiError, boolean pinData) {
        setTicket(kapiOrders, response, throwable, kapiError, pinData);
    }

    private static KapiTicketsRepository getInstance() {
        if (instance == null) {
            synchronized (KapiTicketsRepository.class) {
                if (instance == null) {
                    instance = new KapiTicketsRepository();
                }
            }
        }
        return instance;
    }

    public static MutableLiveData<Resource<KapiOrders>> getTicketLiveData() {
        if (getInstance().ticketLiveData.getValue() == null) {
            // The PIN file is read only when the account file yields null or an empty list. For
            // example, an empty tickets.txt and a saved PIN order show that order.
            KapiOrders kapiOrders = getGsonInstance().fromJson(BaseRepository.readFromFile(TICKET_FILE_NAME), KapiOrders.class);
            if (kapiOrders == null || kapiOrders.isEmpty()) {
                kapiOrders = getGsonInstance().fromJson(BaseRepository.readFromFile(PIN_TICKET_FILE_NAME), KapiOrders.class);
            }
            // The disk copy is published as LOADED first, so refresh below sees a non-null,
            // non-LOADING value and applies its sign-in check.
            updateTicketData(new Resource.Builder<KapiOrders>().setObject(kapiOrders == null ? new KapiOrders() : kapiOrders, DataSource.DISK).setState(DataState.LOADED));
            refresh();
        }
        return getInstance().ticketLiveData;
    }

    public static void refresh() {
        // With a value present, a fetch in flight only re-posts LOADING, and a signed-out user
        // only re-posts LOADED. With no value yet, both checks are skipped and the request goes
        // out.
        if (getInstance().ticketLiveData != null && getInstance().ticketLiveData.getValue() != null) {
            if (DataState.LOADING == getInstance().ticketLiveData.getValue().getState()) {
                updateTicketData(new Resource.Builder<KapiOrders>().setState(DataState.LOADING));
                return;
            }
            if (!KapiAccountRepository.isSignedIn()) {
                updateTicketData(new Resource.Builder<KapiOrders>().setState(DataState.LOADED));
                return;
            }
        }
        updateTicketData(new Resource.Builder<KapiOrders>().setState(DataState.LOADING));
        // The order list is requested for the client id of the signed-in account held by
        // KapiAccountRepository.
        RetrofitCenter.getKapiService().getOrders(KapiAccountRepository.getKapiAuthenticationData().getCliendID()).enqueue(new KAPICallBack<KapiOrders>() {
            @Override
            public void success(Response<KapiOrders> response, KapiOrders kapiOrders) {
                postTicket(kapiOrders, response, null, null);
            }

            @Override
            public void failure(Response<KapiOrders> response, Throwable throwable, KAPIError kapiError) {
                postTicket(null, response, throwable, kapiError);
            }
        });
    }

    /**
     * Sets TripToCome to 1 when getTrips is non-empty, and TripInProgress to 1 when the next trip
     * reports isNow. A missing Resource, missing orders or missing trips set both to 0.
     */
    public static void refreshFirebaseAnalyticsData() {
        Resource<KapiOrders> ticketResource = getInstance().ticketLiveData.getValue();
        if (ticketResource != null) {
            KapiOrders orders = ticketResource.getObject();
            if (orders != null) {
                if (orders.getTrips() != null && orders.getTrips().size() > 0) {
                    OEApplication.getAnalytics().setUserProperty("TripToCome", "1");
                } else {
                    OEApplication.getAnalytics().setUserProperty("TripToCome", "0");
                }
                if (orders.getNextTrip() != null && orders.getNextTrip().isNow()) {
                    OEApplication.getAnalytics().setUserProperty("TripInProgress", "1");
                } else {
                    OEApplication.getAnalytics().setUserProperty("TripInProgress", "0");
                }
            } else {
                OEApplication.getAnalytics().setUserProperty("TripToCome", "0");
                OEApplication.getAnalytics().setUserProperty("TripInProgress", "0");
            }
        } else {
            OEApplication.getAnalytics().setUserProperty("TripToCome", "0");
            OEApplication.getAnalytics().setUserProperty("TripInProgress", "0");
        }
    }

    /**
     * Empties only the account file; the PIN file keeps its contents. An empty list is published
     * as LOADED.
     */
    public static void removeAllTicket() {
        BaseRepository.writeToFile("", TICKET_FILE_NAME);
        updateTicketData(new Resource.Builder<KapiOrders>().setObject(new KapiOrders(), DataSource.UNKNONW).setState(DataState.LOADED));
    }


    /**
     * Results from the account's order list use the non-PIN path.
     */
    private static void setTicket(KapiOrders orders, Response<?> response, Throwable throwable, KAPIError kapiError) {
        setTicket(orders, response, throwable, kapiError, false);
    }

    /**
     * On the account's order list a 404 means "no tickets", not a failure. For example, a 404
     * with a throwable becomes an empty list that is saved and marked LOADED. On a PIN lookup a
     * 404 (no such order or PIN) is an error, and the orders held stay.
     */
    private static void setTicket(KapiOrders orders, Response<?> response, Throwable throwable, KAPIError kapiError, boolean pinTicket) {



        // For example, an account fetch answered with 404 sets noTicket; the same code on a PIN
        // lookup does not.
        boolean noTicket = !pinTicket && response != null && response.code() == 404;
        // A failure without a throwable is not reported as an error. For example, an account
        // failure with a 500 response and no throwable arrives with null orders and falls through
        // to the disk fallback below.
        if (throwable != null && !noTicket) {
            updateTicketData(new Resource.Builder<KapiOrders>().setError(new ResourceNetworkError<>(response, throwable, kapiError)).setState(DataState.ERROR));
        } else {
            if (noTicket && orders == null) {
                orders = new KapiOrders();
            }

            if(orders != null){
                if(pinTicket){
                    // A PIN result is saved only to the PIN file and leaves tickets.txt untouched.
                    BaseRepository.writeToFile(getGsonInstance().toJson(orders), PIN_TICKET_FILE_NAME);
                }
                else{
                    // An account result empties the PIN file before saving, so orders added by PIN
                    // are dropped from disk once the account list arrives.
                    BaseRepository.writeToFile("", PIN_TICKET_FILE_NAME);
                    BaseRepository.writeToFile(getGsonInstance().toJson(orders), TICKET_FILE_NAME);
                }
                updateTicketData(new Resource.Builder<KapiOrders>().setObject(orders, DataSource.NETWORK).setState(DataState.LOADED));
            }
            else{
                // Nothing came from the network: fall back to the cached copy on disk
                KapiOrders cachedOrders;
                if(pinTicket){
                    // The cached object may be null when the file holds no JSON, and it is
                    // published as-is.
                    cachedOrders = getGsonInstance().fromJson(BaseRepository.readFromFile(PIN_TICKET_FILE_NAME), new com.google.gson.reflect.TypeToken<KapiOrders>() {
                    }.getType());
                } else{
                    cachedOrders = getGsonInstance().fromJson(BaseRepository.readFromFile(TICKET_FILE_NAME), new com.google.gson.reflect.TypeToken<KapiOrders>() {
                    }.getType());
                }
                updateTicketData(new Resource.Builder<KapiOrders>().setObject(cachedOrders, DataSource.DISK).setState(DataState.LOADED));
            }
        }
    }

    private static void updateTicketData(Resource.Builder<KapiOrders> ticketBuilder) {
        // A null builder or a missing LiveData leaves the current value and the analytics
        // untouched.
        if (ticketBuilder == null) {
            return;
        }
        if (getInstance().ticketLiveData == null) {
            return;
        }
        // The builder receives the current Resource before build. State-only builders, such as the
        // LOADING ones in refresh, are therefore built alongside what the LiveData already holds.
        ticketBuilder.fromResource(getInstance().ticketLiveData.getValue());
        getInstance().ticketLiveData.setValue(ticketBuilder.build());
        // Analytics are recomputed on every publish, including LOADING and ERROR states.
        refreshFirebaseAnalyticsData();

    }
}
