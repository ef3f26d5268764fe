/*
 * Lazily created singleton that holds a LiveData of KapiMessageObserved, a Resource that turns the
 * API's KapiMessage list into OeMessage entries grouped by road code. refresh requests all
 * messages unless a request is LOADING. Each update is built by reflection on a single background
 * thread and then posted, so updates are built one at a time in submission order and reach
 * observers later on the main thread.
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
import ca.telvero.orleansexpress.model.kapi.message.KapiMessage;
import ca.telvero.orleansexpress.model.kapi.message.KapiMessageSchedule;
import ca.telvero.orleansexpress.model.kapi.message.OeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

public class KapiMessageRepository extends BaseRepository {

    private static volatile KapiMessageRepository instance;
    /**
     * A single thread makes builds sequential, so a later update cannot be posted before an
     * earlier one.
     */
    private ExecutorService service = Executors.newSingleThreadExecutor();

    /**
     * The builder is raw, so build(KapiMessageObserved.class) creates the resource by reflection.
     * If instantiation fails, the error is printed and that update is dropped.
     */
    private static void updateMessageData(Resource.Builder builder)
    {
        if (getInstance().oeMessageMutableLiveData != null) {
            getInstance().service.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        KapiMessageObserved value = (KapiMessageObserved) builder.build(KapiMessageObserved.class);
                        // getMessageLiveData(obtainInstance()) resolves to the same
                        // oeMessageMutableLiveData field checked above.
                        getMessageLiveData(obtainInstance()).postValue(value);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    static void dispatchMessageUpdate(Resource.Builder builder) {updateMessageData(builder);}


    private MutableLiveData<KapiMessageObserved> oeMessageMutableLiveData = new MutableLiveData<>();

    private KapiMessageRepository() {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance.");
        }
    }

    /**
     * Package-level access to the singleton, for code that cannot call the private getInstance.
     */
    static KapiMessageRepository obtainInstance()
    {
        return getInstance();
    }

    private static KapiMessageRepository getInstance() {

        if (instance == null) {
            synchronized (KapiTicketsRepository.class) {
                if (instance == null) {
                    instance = new KapiMessageRepository();
                }
            }
        }

        return instance;
    }

    public static MutableLiveData<KapiMessageObserved> getOeMessagesMutableLiveData()
    {
        // The value stays null until the first posted update arrives on the main thread; until
        // then, each call here starts refresh.
        if (getInstance().oeMessageMutableLiveData.getValue() == null)
        {
            refresh();
        }
        return getInstance().oeMessageMutableLiveData;
    }

    static MutableLiveData<KapiMessageObserved> getMessageLiveData(KapiMessageRepository repository)
    {
        return repository.oeMessageMutableLiveData;
    }

    public static void refresh() {

        if (getInstance() != null) {
            if (getInstance().oeMessageMutableLiveData == null || getInstance().oeMessageMutableLiveData.getValue() == null || DataState.LOADING != getInstance().oeMessageMutableLiveData.getValue().getState()) {
                updateMessageData(new Resource.Builder<KapiMessageObserved>().setState(DataState.LOADING));

                // The request takes no account parameter, unlike the client and Carma requests.
                RetrofitCenter.getKapiService().getMessage().enqueue(new KAPICallBack<ArrayList<KapiMessage>>() {
                    @Override
                    public void failure(Response<ArrayList<KapiMessage>> response, Throwable t, KAPIError kapiError) {
                        dispatchMessageUpdate(new Resource.Builder<KapiMessageObserved>().setError(new ResourceNetworkError<>(response, t, kapiError)).setState(DataState.ERROR));
                    }

                    @Override
                    public void success(Response<ArrayList<KapiMessage>> response, ArrayList<KapiMessage> messages) {
                        // The raw KapiMessage list is handed to the builder.
                        // KapiMessageObserved.setObject receives it as an Object and casts it
                        // back.
                        dispatchMessageUpdate(new Resource.Builder<KapiMessageObserved>().setObject(messages, DataSource.NETWORK).setState(DataState.LOADED));
                    }
                });

            } else {
                updateMessageData(new Resource.Builder<KapiMessageObserved>().setState(DataState.LOADING));
            }
        }
    }

    public static class KapiMessageObserved extends Resource<ArrayList<OeMessage>> {


        /**
         * Keeps only active CONDITION messages and groups their schedules by road code. The first
         * schedule seen for a code creates that code's OeMessage, and addSchedule then adds every
         * schedule, including that first one. For example, two active messages with schedules on
         * road R1, plus one on R2, give two OeMessages: R1 with two schedules and R2 with one.
         */
        @Override
        protected ArrayList<OeMessage> setObject(Object object) {
            ArrayList<KapiMessage> listSource = (ArrayList<KapiMessage>) object;
            HashMap<String, OeMessage> messagesHashMap = new HashMap<>();

            // A null source produces an empty list.
            if (listSource != null) {
                for (KapiMessage apiMessage : listSource) {
                    if (apiMessage.getMessageType() == KapiMessage.MessageType.CONDITION
                            && apiMessage.isActive()) {
                        for (KapiMessageSchedule schedule : apiMessage.getSchedules()) {
                            OeMessage oeMessage = messagesHashMap.get(schedule.getRoadCode());
                            if (oeMessage == null) {
                                oeMessage = new OeMessage(schedule);
                                messagesHashMap.put(schedule.getRoadCode(), oeMessage);
                            }

                            oeMessage.addSchedule(apiMessage, schedule);
                        }
                    }
                }
            }


            // HashMap iteration order is not defined, so the sort below fixes the output order.
            ArrayList<OeMessage> messages = new ArrayList<>(messagesHashMap.values());
            Collections.sort(messages, new Comparator<OeMessage>() {
                @Override
                public int compare(OeMessage message1, OeMessage message2) {
                    // Entries with both codes present compare by natural string order. Otherwise
                    // Boolean.compare puts a null code after a non-null one, and two null codes
                    // compare equal.
                    if (message1.getOriginStopCode() != null && message2.getOriginStopCode() != null ) {
                        return message1.getOriginStopCode().compareTo(message2.getOriginStopCode());
                    }
                    // Messages without an origin stop code go last.
                    return Boolean.compare(message1.getOriginStopCode() == null, message2.getOriginStopCode() == null);
                }
            });

            return messages;
        }
    }
}
