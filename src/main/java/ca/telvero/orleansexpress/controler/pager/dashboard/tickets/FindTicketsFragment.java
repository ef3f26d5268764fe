/*
 * Builds the ticket search form: origin and destination stops, departure and return dates, and
 * passenger counts, all held in one SKBuildTrip. Stops arrive through StopsViewModel live data
 * observed in onCreateView. setStops fills an empty origin from a favorite id or the user's
 * location, which comes in through useLocation, and fills an empty destination from a favorite id.
 * The stop and passenger pickers send their results back through onActivityResult under the
 * request codes used to start them. validateStops checks the route and expands a collapsible
 * section when a regim stop is chosen, and onSearchClick turns all this state into a form-posted
 * itinerary search opened in a web view. The view helpers read binding, which is only assigned in
 * onCreateView, so they need the view to exist.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets;

import app.databinding.DashboardTicketsBinding;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.DataObserver;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.data.base.ResourceError;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.login.LoginViewModel;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger.OeCalendarButton;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger.PassengerActivity;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.stop.StopActivity;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.stop.StopsViewModel;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewPath;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewRouter;
import ca.telvero.orleansexpress.model.kapi.SKBuildTrip;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStops;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * Every state change runs through validateStops, so the error text and the collapsed state always
 * reflect the current stops.
 */
public class FindTicketsFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; almost every method below reads its views.
     */
    private DashboardTicketsBinding binding;

    /**
     * The single store of trip state: getStopStart and getStopEnd read from it, the passenger
     * result writes to it, and it is wrapped and handed to PassengerActivity.
     */
    private SKBuildTrip skBuildTrip = new SKBuildTrip(); //sk Object
    private KAPIStops kapiStops;                         //Kapi stops
    /**
     * When set, setStops prefers this id over the location for an empty origin; the destination
     * spinner is also shown only when a favorite destination exists.
     */
    private Integer favoriteOriginId = null;             //Favorite origin stop id
    private Integer favoriteDestinationId = null;        //Favorite destination stop id
    /**
     * Set by useLocation and used by setStops to fill an empty origin when there is no favorite
     * origin.
     */
    private Location closestLocation = null;             //Closest user location
    /**
     * Set to true when useLocation gets null, which stops networkIsBack from asking for a location
     * again.
     */
    boolean locationDenied = false;                      //If user said no

    /**
     * Created in onCreateView; until then useLocation only stores the location, and it is applied
     * on the next stops emission.
     */
    private StopsViewModel stopsViewModel = null;

    // Constructor
    //---------------------------------------------------------------------------------//

    public FindTicketsFragment() {
        // required empty constructor
    }

    // UI
    //---------------------------------------------------------------------------------//

    /**
     * Scroll to a parent view in the treee
     * @param viewFrom a view in a root view
     */
    private void scrollToParent(View viewFrom){

        // Get view parent (first find viewFrom parent ant then find viewFrom parent parent. This mean viewFrom is
        // included in this parent view)
        View parent = viewFrom != null && viewFrom.getParent() instanceof View ? (View) viewFrom.getParent() : null;

        // Find scroll
        int padding = 0;
        // Adds up the top offset of the view's parent and each ancestor until the scroll view,
        // giving the parent's position in the scroll content. For example, a parent at top 40
        // inside a layout at top 300 scrolls to 340. The view's own top is not added, so its
        // container lands at the top. If the chain stops before the scroll view, the partial sum
        // is used.
        while (parent != null && parent != binding.scrollView) {
            padding += parent.getTop();
            if (parent.getParent() instanceof View) {
                parent = (View) parent.getParent();
            } else {
                break;
            }
        }

        // Scroll to it
        if (null != binding.scrollView) {
            // The lambda needs an effectively final copy of the running sum.
            int finalPadding = padding;
            // The scroll is queued on the view's message queue and runs after pending UI work, so
            // the null check is repeated when it runs.
            binding.scrollView.post(() -> {
                if (null != binding.scrollView) {
                    binding.scrollView.smoothScrollTo(0, finalPadding);
                }
            });
        }
    }

    /**
     * Set the stops.</br>
     *  1- Start stop: the favorite origin, else the stop closest to the user location
     *  2- End stop: the favorite destination
     * @param stops the loaded stops
     */
    private void setStops(KAPIStops stops){

        //Link the object
        kapiStops = stops;

        // Check all the stops
        if (stops != null) {

            // Set the stop start
            // --------------------------------- //
            if(getStopStart() == null){
                // Only an empty origin is filled, so a stop the user picked is never replaced when
                // stops reload or a location arrives; the favorite wins over the location.
                if(favoriteOriginId != null) {
                    setStopStart(stops.getStop(favoriteOriginId));
                }
                else if(closestLocation != null) {
                    // Used only when there is no favorite origin and a location was received.
                    setStopStart(stops.getCloserOriginStop(closestLocation));
                }
            }

            // Set the stop end
            // --------------------------------- //
            if(getStopEnd() == null){
                // The destination has no location fallback; with no favorite it stays empty.
                if(favoriteDestinationId != null) {
                    setStopEnd(stops.getStop(favoriteDestinationId));
                }
            }

            // Checks integrity
            // --------------------------------- //

            validateStops();
        }
    }

    /**
     * Check if stops are valid.
     * @return true if the search can go on
     */
    private boolean validateStops(){

        // Clear the error
        setError((String) null);

        // Get stops
        KAPIStop stopDeparture = getStopStart();
        // The route checks below need the stop list and both ends; if any is missing they are
        // skipped and only the regim check runs.
        KAPIStop stopReturn = getStopEnd();

        // Check if stops are valid
        if(kapiStops != null && stopDeparture != null && stopReturn != null) {

            // Checks for validity
            if (!kapiStops.validOrigineStop(stopDeparture) || !kapiStops.validDestinationStop(stopReturn)) {
                // getString needs an attached context, so a detached fragment shows empty text
                // instead.
                setError(getContext() != null ? getString(R.string.OE_ERROR_ROUTE_INVALID_STOPS) : "");
                scrollToParent(binding.findButton);
                return false;
            }

            // Checks for the path
            if (!kapiStops.validPath(stopDeparture, stopReturn)) {
                // Reached only when both ends are valid on their own, so an invalid endpoint
                // reports the stops error, never the path error.
                setError(getContext() != null ? getString(R.string.OE_ERROR_ROUTE_INVALID_STOP_LIST) : "");
                scrollToParent(binding.findButton);
                return false;
            }
        }

        //Order error
        boolean orderError = ((stopDeparture != null && stopDeparture.isRegimStop()) || (stopReturn != null && stopReturn.isRegimStop()));

        //Do the animation
        Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);

        //Collapse the coll view
        if(null != binding.collapsableLayout) {
            // Expands the section when either stop is a regim stop and collapses it otherwise,
            // delayed by the platform fade-in duration; the animation is loaded only for that
            // delay.
            binding.collapsableLayout.postDelayed(
                    () -> {
                        if (null != binding.collapsableLayout) {
                            binding.collapsableLayout.setCollapsed(!orderError);
                        }
                    }, animation == null ? 0 : animation.getDuration());
        }

        // For example, a valid route whose departure is a regim stop sets orderError, expands the
        // section and returns false.
        return !orderError;
    }

    // Stops
    //---------------------------------------------------------------------------------//

    public void setStopStart(KAPIStop stopStart){

        // Set the stop start
        if (skBuildTrip != null) {
            // A null stop is accepted and clears the departure, as the swap does when a side is
            // empty.
            skBuildTrip.setDepartureStop(stopStart);
        }

        // Update view
        if(null != binding.originButton) {
            // A cleared stop shows empty text rather than a name.
            binding.originButton.setText(stopStart == null ? "" : stopStart.getName());
        }
    }

    public KAPIStop getStopStart(){
        return skBuildTrip == null ? null : skBuildTrip.getDepartureStop();
    }

    public void setStopEnd(KAPIStop stopEnd){

        // Set the stop end
        if (skBuildTrip != null) {
            skBuildTrip.setArrivalStop(stopEnd);
        }

        // Update view
        if(null != binding.destinationButton) {
            binding.destinationButton.setText(stopEnd == null ? "" : stopEnd.getName());
        }
    }

    public KAPIStop getStopEnd(){
        return skBuildTrip == null ? null : skBuildTrip.getArrivalStop();
    }

    // Date
    //---------------------------------------------------------------------------------//

    public String getTimeDeparture(){
        // An empty string means no date is picked, which isTripValid treats as invalid.
        return binding.startDateButton == null ? "" : binding.startDateButton.getStringValue();
    }

    public String getTimeReturn(){
        return binding.endDateButton == null ? "" : binding.endDateButton.getStringValue();
    }


    // Loading
    //---------------------------------------------------------------------------------//

    public void setIsLoadingStart(boolean isLoading){

        // Set the is loading
        if(binding.originProgress != null){
            binding.originProgress.setIsLoading(isLoading);
        }
    }

    public void setIsLoadingEnd(boolean isLoading){

        // Set the is loading
        if(binding.destinationProgress != null){
            binding.destinationProgress.setIsLoading(isLoading);
        }
    }

    // Error
    //---------------------------------------------------------------------------------//

    public void setError(String error){

        // Set the error
        if(binding.errorDisplay != null){
            binding.errorDisplay.setText(error);
        }
    }

    public void setError(ResourceError error){

        // Set the error
        if(binding.errorDisplay != null){
            binding.errorDisplay.setText(error);
        }
    }

    // Validation
    //---------------------------------------------------------------------------------//

    public boolean isTripValid(){
        // Needs both stops and a departure date; the return date may be empty, so one-way trips
        // pass.
        return getStopStart() != null && getStopEnd() != null && !getTimeDeparture().equals("");
    }

    // Utils
    //---------------------------------------------------------------------------------//

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View models created through this fragment get no default extras, such as the fragment
        // arguments.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    protected void networkIsBack(){
        // Asks for a location only if the user has not refused, no favorite origin exists and no
        // origin is set; a host that does not implement the listener is never asked.
        if (!locationDenied && favoriteOriginId == null && getStopStart() == null){
            if(getActivity() instanceof FindTicketsFragmentListener){
                ((FindTicketsFragmentListener)getActivity()).onRequestLocation();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 20, 30 and 31 match the ones passed to startActivityForResult in the click
        // handlers below.
        super.onActivityResult(requestCode, resultCode, data);

        // Check if this is a passenger result
        if(requestCode == 20 && resultCode == Activity.RESULT_OK){

            // Get the data
            PassengerActivity.PassengerActivityResult result = Parcels.unwrap(data.getParcelableExtra("RESULT_PASSENGERS"));

            // Save the data in the sk
            skBuildTrip.setPassagerAdult(result.getAdulte());
            // Each count replaces the trip's old value, and the button text is rebuilt from the
            // updated trip.
            skBuildTrip.setPassagerSenior(result.getSenior());
            skBuildTrip.setPassagerChild04(result.getKidOne());
            skBuildTrip.setPassagerChild512(result.getKidTwo());
            skBuildTrip.setPassagerStudent(result.getStudent());
            skBuildTrip.setAsAttending(result.isAsAttending());
            binding.passengersButton.setText(skBuildTrip.getPassagerDescription(getActivity()));
        }

        // Handle from stop result
        else if(requestCode == 30 || requestCode == 31){
            // A cancelled picker or a result without a stop leaves both stops unchanged.
            if(resultCode == Activity.RESULT_OK && null != data && data.hasExtra("RESULT_STOP")) {

                KAPIStop stop = Parcels.unwrap(data.getParcelableExtra("RESULT_STOP"));
                if(requestCode == 30){
                    setStopStart(stop);
                }
                else{
                    setStopEnd(stop);
                }
                // The new stop may form an invalid route or be a regim stop, so the error text and
                // collapsed state are refreshed.
                validateStops();
            }
        }
    }

    // Buttons listeners
    //---------------------------------------------------------------------------------//

    void onSwitchClick(){
        // The old origin is held in a local, because setStopStart overwrites it in the trip first.
        KAPIStop stop = getStopStart();
        setStopStart(getStopEnd());
        setStopEnd(stop);
        // Revalidates because the reversed direction can be an invalid path even when the forward
        // one was valid.
        validateStops();
    }

    void onPassengersClick(){

        // Create the intent
        Intent intent = new Intent(getContext(), PassengerActivity.class);
        // Passes the current trip so the picker can start from the counts already chosen.
        intent.putExtra("EXTRA_TRIP" , Parcels.wrap(skBuildTrip));
        startActivityForResult(intent, 20);
    }

    void onCityStartClick(){
        Intent intent = new Intent(getContext(), StopActivity.class);
        // Tells the stop picker which side is being chosen; the result returns under 30 for the
        // origin and 31 for the destination.
        intent.putExtra("EXTRA_IS_ORIGIN", true);
        startActivityForResult(intent, 30);
    }

    void onCityEndClick(){
        Intent intent = new Intent(getContext(), StopActivity.class);
        intent.putExtra("EXTRA_IS_ORIGIN", false);
        startActivityForResult(intent, 31);
    }

    /**
     * Checks run in a fixed order: missing origin, missing destination, expanded regim section,
     * invalid route, and only then the search starts.
     */
    void onSearchClick(){

        //Get stop
        KAPIStop departureStop = getStopStart();
        KAPIStop arrivalStop = getStopEnd();

        // Stop error
        if (departureStop == null) {
            shakeView(binding.originButton);
            scrollToParent(binding.originButton);
        }
        else if(arrivalStop == null) {
            shakeView(binding.destinationButton);
            scrollToParent(binding.destinationButton);
        }

        // User need scrol down
        else if(null != binding.collapsableLayout && !binding.collapsableLayout.isCollapsed()){
            // An expanded section means a regim stop was chosen; the user is scrolled to the regim
            // button's container and it is scaled to draw attention, and no search starts.
            if(null != binding.regimButton && binding.regimButton.getParent() instanceof View) {
                scrollToParent((View)binding.regimButton.getParent());
                scaleView(binding.regimButton);
            }
        }

        // Error in stops
        else if(!validateStops()){
            // validateStops has just rerun, resetting the error text, so the shake draws attention
            // to the new message.
            shakeView(binding.errorDisplay);
            scrollToParent(binding.errorDisplay);
        }

        //GoSearch
        else{

            //Get data
            int adult = skBuildTrip.getPassagerAdult();
            int senior = skBuildTrip.getPassagerSenior();
            int student = skBuildTrip.getPassagerStudent();
            int jeune = skBuildTrip.getPassagerChild512();
            int enfant = skBuildTrip.getPassagerChild04();
            boolean accompagnateur = skBuildTrip.isAsAttending();

            // Passenger type codes, one per passenger
            ArrayList<String> typePassags = new ArrayList<>();
            // One code per passenger, grouped in the order adult, senior, student, 5 to 12, 0 to
            // 4; for example 2 adults and one child of 0 to 4 give ["1", "1", "6"].
            for(int i = 0; i < adult;i++){
                typePassags.add("1");
            }
            for(int i = 0; i < senior;i++){
                typePassags.add("2");
            }
            for(int i = 0; i < student;i++){
                typePassags.add("3");
            }
            for(int i = 0; i < jeune;i++){
                typePassags.add("5");
            }
            for(int i = 0; i < enfant;i++){
                typePassags.add("6");
            }

            // Go to find
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // Stop codes and names, both dates and the passenger list are posted as form fields;
            // the return date is sent even when empty.
            intent.putExtra("EXTRA_URL" , Parcels.wrap(new OeWebViewRouter.Builder()
                    .path(OeWebViewPath.SEARCH_ITINERARY)
                    .appendBodyForm("o", departureStop.getCode())
                    .appendBodyForm("d", arrivalStop.getCode())
                    .appendBodyForm("oName", departureStop.getName())
                    .appendBodyForm("dName", arrivalStop.getName())
                    .appendBodyForm("outboundDate", getTimeDeparture())
                    .appendBodyForm("returnDate", getTimeReturn())
                    .appendBodyForm("passengersDetails", typePassags)
                    .appendBodyForm("attendant", Boolean.toString(accompagnateur))
                    .build()));

            // Log
            Bundle params = new Bundle();
            // The analytics event records the button text in the current language and a French or
            // English label.
            params.putString("linkText", getString(R.string.OE_BUTTON_SEARCH_TICKET));
            // Any locale other than French is logged as English.
            params.putString("language", Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
            params.putString("eventType", "Click");
            OEApplication.getAnalytics().logEvent("FindTicket", params);

            // Start webview
            startActivity(intent);
        }
    }

    void onRegimClick(){
        // Opens an external page through the system; a French locale uses the base address and any
        // other locale appends an English path.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://regim.info" + (Locale.getDefault().getLanguage().equals("fr") ? "" : "/en"))));
    }

    void onSpecialClick(){

        // Go to special
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // Same web view route as the search, but with no form fields.
        intent.putExtra("EXTRA_URL" , Parcels.wrap(new OeWebViewRouter.Builder()
                .path(OeWebViewPath.SPECIAL_NEEDS)
                .build()));

        // Start webview
        startActivity(intent);
    }

    // Activity listener
    //---------------------------------------------------------------------------------//

    public interface FindTicketsFragmentListener{
        /**
         * The host activity implements this; networkIsBack calls it to get a location.
         */
        void onRequestLocation();
    }

    // View
    //---------------------------------------------------------------------------------//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Create view
        binding = DashboardTicketsBinding.inflate(inflater, container, false);

        // Catch changes
        binding.passengersButton.setText(skBuildTrip.getPassagerDescription(getActivity()));
        // Picking a departure date makes it the earliest date allowed for the return.
        binding.startDateButton.setListener(new OeCalendarButton.OeCalendarButtonListener() {
            @Override
            public void onDatePicked(Calendar date) {
                if(null != binding.endDateButton) {
                    binding.endDateButton.setMinimumDate(date);
                }
            }
        });

        // Set dates
        binding.startDateButton.setPickedDate(skBuildTrip == null ? null : skBuildTrip.getDepartureTime());
        // The trip outlives the view, so when the view is recreated the picked dates are restored
        // from it.
        binding.endDateButton.setPickedDate(skBuildTrip == null ? null : skBuildTrip.getReturnTime());

        // GET KapiClient
        LoginViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Reads the current value once without observing, so a client that is not loaded yet gives
        // null.
        Resource<KAPIClient> kapiClient = viewModel.getKapiClientMutableLiveData().getValue();
        KAPIClient client = kapiClient != null ? kapiClient.getObject() : null;

        // Observe the stops
        stopsViewModel = new ViewModelProvider(this).get(StopsViewModel.class);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed, and
        // each new view registers its own.
        stopsViewModel.getKapiStopsMutableLiveData().observe(getViewLifecycleOwner(), new DataObserver<KAPIStops>() {
            @Override
            public void onResourceChanged(Resource<KAPIStops> resourceStops) {

                // Update UI
                DataState resourceState = getResourceState();
                if (resourceState != null) {
                    switch (resourceState){
                        case LOADING:
                            setIsLoadingStart(true);
                            // The destination spinner is only shown when a favorite destination
                            // will be filled in automatically.
                            if(null != favoriteDestinationId) {
                                setIsLoadingEnd(true);
                            }
                            break;
                        case LOADED:
                        // Every state other than LOADING hides the spinners.
                        case UNKNONW:
                        case ERROR:
                            setIsLoadingStart(false);
                            if(null != favoriteDestinationId) {
                                setIsLoadingEnd(false);
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Runs for every state, so a loading emission without data stores a null list and
                // skips the fill.
                setStops(getResourceObject());
            }
        });

        // Set listeners
        binding.originButton.setOnClickListener((v) -> onCityStartClick());
        // Each button only forwards to its handler above.
        binding.destinationButton.setOnClickListener((v) -> onCityEndClick());
        binding.swapButton.setOnClickListener((v) -> onSwitchClick());
        binding.regimButton.setOnClickListener((v) -> onRegimClick());
        binding.passengersButton.setOnClickListener((v) -> onPassengersClick());
        binding.specialNeedsButton.setOnClickListener((v) -> onSpecialClick());
        binding.findButton.setOnClickListener((v) -> onSearchClick());

        // Return the view
        return inflateWithNetwork(inflater, binding.getRoot());
    }

    /**
     * A null location means the user refused; a non-null one is stored and applied to stops that
     * are already loaded.
     */
    public void useLocation(Location location){

        // Error
        if(location == null){
            locationDenied = true;
        }

        // Validate
        else{

            // Not denied
            locationDenied = false;

            // Save the location
            closestLocation = location;

            // Update the stops if already loaded
            if(null != stopsViewModel) {
                Resource<KAPIStops> stops = stopsViewModel.getKapiStopsMutableLiveData().getValue();
                // Goes through setStops, so a location only fills an empty origin and never
                // replaces a favorite or a picked stop.
                setStops(stops == null ? null : stops.getObject());
            }
        }
    }
}
