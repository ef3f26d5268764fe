/*
 * Shows a searchable list of stops and hands the chosen one to the host activity through
 * onSelectStopListener. Stops come from StopsViewModel's LiveData: each emission picks origin or
 * destination stops by isOrigin, sorts them by name into the adapter, and drives the stops spinner
 * and error display. Typing filters the list. The location button asks the host for a location,
 * which comes back through useLocation to pick the nearest stop. Spinner visibility doubles as
 * loading state, and a location that arrives during a stops load waits in useLocationOnLoaded
 * until LOADED.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.stop;

import app.databinding.FragmentStopBinding;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiStopRepository;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.data.base.ResourceError;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStops;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StopFragment extends BaseFragment
{
    /**
     * Set in onCreateView; every method that reads a view, including isLoadingLocation and
     * isLoadingStops, needs it set.
     */
    private FragmentStopBinding binding;
    /**
     * Read on each stops emission and in useLocation; a change applies from the next of those, not
     * to the list already shown.
     */
    private boolean isOrigin;
    private StopListAdapter mAdapter;
    /**
     * Sorted copy of the latest stops, kept so an adapter created later in onCreateView starts
     * with it.
     */
    private ArrayList<KAPIStop> mStopList;
    StopsViewModel stopsViewModel;
    /**
     * Always true here, so onCreateView always shows the location row.
     */
    private final boolean withGeoposition;
    /**
     * Location held back while stops load; the observer's LOADED branch passes it to useLocation,
     * which clears it.
     */
    private Location useLocationOnLoaded;
    
    public StopFragment() {
        this.isOrigin = true;
        this.withGeoposition = true;
        this.useLocationOnLoaded = null;
    }
    
    /**
     * The loading state is the spinner's visibility, set by setIsLoadingLocation; there is no
     * separate flag.
     */
    public boolean isLoadingLocation() {
        return this.binding.locationLoadingView != null && this.binding.locationLoadingView.getVisibility() == View.VISIBLE;
    }
    
    /**
     * Visible only from a LOADING emission until the next ERROR, UNKNONW or LOADED one.
     */
    public boolean isLoadingStops() {
        return this.binding.stopsLoadingView != null && this.binding.stopsLoadingView.getVisibility() == View.VISIBLE;
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.binding = FragmentStopBinding.inflate(layoutInflater, viewGroup, false);
        // mStopList is null on a first creation, which leaves the adapter empty until the observer
        // supplies stops.
        this.mAdapter = new StopListAdapter(this.getActivity());
        this.mAdapter.setNewList(this.mStopList);
        this.binding.stopListView.setAdapter(this.mAdapter);
        this.binding.stopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                if (StopFragment.this.getActivity() instanceof onSelectStopListener) {
                    ((onSelectStopListener)StopFragment.this.getActivity()).onSelectStop(StopFragment.this.mAdapter.getItem(position));
                }
            }
        });
        if (!this.withGeoposition) {
            this.binding.getRoot().findViewById(R.id.location_row).setVisibility(View.GONE);
        }
        else {
            this.binding.getRoot().findViewById(R.id.location_row).setVisibility(View.VISIBLE);
        }
        (this.stopsViewModel = new ViewModelProvider(this).get(StopsViewModel.class)).getKapiStopsMutableLiveData().observe(this.getViewLifecycleOwner(), resource -> {
            KAPIStops stops;
            if (resource == null) {
                stops = null;
            }
            else {
                stops = resource.getObject();
            }
            ArrayList<KAPIStop> list;
            if (stops == null) {
                list = null;
            }
            else if (this.isOrigin) {
                list = stops.getOriginStops();
            }
            else {
                list = stops.getDestinationStops();
            }
            // setStopList ignores null, so an emission without data keeps the stops already shown.
            this.setStopList(list);
            DataState state;
            if (resource == null) {
                state = null;
            }
            else {
                state = resource.getState();
            }
            if (state != null) {
                switch (state) {
                    case ERROR:
                    // Both stop the stops spinner and show the resource's error, which also stops
                    // the location spinner when its message is not empty.
                    case UNKNONW: {
                        this.setIsLoadingStops(false);
                        this.setError(resource.getError());
                        break;
                    }
                    case LOADING: {
                        this.setIsLoadingStops(true);
                        this.setError(null);
                        break;
                    }
                    case LOADED: {
                        // Hiding the spinner must come first: useLocation checks isLoadingStops
                        // and would otherwise hold the location again instead of using it.
                        this.setIsLoadingStops(false);
                        // A location arrived while the stops were loading
                        if (this.useLocationOnLoaded != null) {
                            this.useLocation(this.useLocationOnLoaded);
                            break;
                        }
                        break;
                    }
                }
            }
        });
        this.binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
            }
            
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
            }
            
            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
                // Each keystroke starts a filter run and resets the selection; the rows change
                // when the filter publishes.
                StopFragment.this.mAdapter.setSearchValue(charSequence);
            }
        });
        this.binding.searchInput.setOnEditorActionListener((v, actionId, keyEvent) -> {
            // Every action hides the keyboard and is consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this.mAdapter.setSearchValue(this.binding.searchInput.getText());
            }
            this.hideKeyboard();
            return true;
        });
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(this.binding.searchInput, androidx.core.widget.TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        this.binding.locationButton.setOnClickListener(view -> this.onLocationClick());
        return this.binding.getRoot();
    }
    
    /**
     * Ignored while a location is already being fetched, so repeated taps send one request.
     */
    void onLocationClick() {
        if (!this.isLoadingLocation()) {
            final FragmentActivity activity = this.getActivity();
            if (activity instanceof onSelectStopListener) {
                // After a failed stop load the stops are fetched again, so the nearest-stop search
                // has stops to work on.
                if (this.binding.errorDisplay != null && this.binding.errorDisplay.hasError()) {
                    KapiStopRepository.refreshKapiStops();
                }
                ((onSelectStopListener)activity).onRequestLocation();
                // The spinner stays on until useLocation or an error with a message stops it;
                // until then the check above ignores further taps.
                this.setIsLoadingLocation(true);
            }
        }
    }
    
    public void setError(final ResourceError error) {
        if (this.binding.errorDisplay != null) {
            this.binding.errorDisplay.setText(error);
        }
        // An error with an empty message leaves the location spinner as it is, and so does null,
        // which clears the display.
        if (error != null && !error.getDisplayMessage().equals("")) {
            this.setIsLoadingLocation(false);
        }
    }
    
    /**
     * Swaps spinner and icon; View.INVISIBLE keeps the space taken.
     */
    public void setIsLoadingLocation(final boolean isLoading) {
        if (this.binding.locationLoadingView != null) {
            int visibility;
            if (isLoading) {
                visibility = View.VISIBLE;
            }
            else {
                visibility = View.INVISIBLE;
            }
            this.binding.locationLoadingView.setVisibility(visibility);
        }
        if (this.binding.locationIcon != null) {
            int iconVisibility;
            if (isLoading) {
                iconVisibility = View.INVISIBLE;
            }
            else {
                iconVisibility = View.VISIBLE;
            }
            this.binding.locationIcon.setVisibility(iconVisibility);
        }
    }
    
    public void setIsLoadingStops(final boolean isLoading) {
        if (this.binding.stopsLoadingView != null) {
            int visibility;
            if (isLoading) {
                visibility = View.VISIBLE;
            }
            else {
                // GONE, unlike the location spinner, removes it from the layout; isLoadingStops
                // reads this visibility as its state.
                visibility = View.GONE;
            }
            this.binding.stopsLoadingView.setVisibility(visibility);
        }
    }
    
    public void setIsOrigin(final boolean isOrigin) {
        this.isOrigin = isOrigin;
    }
    
    public void setStopList(final ArrayList<KAPIStop> stopList) {
        if (stopList == null) {
            return;
        }
        // Sorting a copy keeps the LiveData's list in its own order. The adapter's clear() then
        // empties only an older copy, never data the resource still holds.
        final ArrayList<KAPIStop> sortedList = new ArrayList<KAPIStop>(stopList);
        Collections.sort(sortedList, new Comparator<KAPIStop>() {
            @Override
            public int compare(final KAPIStop kapiStop, final KAPIStop kapiStop2) {
                // Case-insensitive by name: "b", "A", "c" sort to "A", "b", "c".
                return kapiStop.getName().compareToIgnoreCase(kapiStop2.getName());
            }
        });
        this.mStopList = sortedList;
        if (this.mAdapter != null) {
            // The shown list resets to all stops, so any search filter is dropped until the next
            // keystroke.
            this.mAdapter.setNewList(this.mStopList);
        }
    }
    
    /**
     * Null ends location loading without a choice. While stops load, the location is saved and
     * applied once on LOADED. A nearest stop is sent straight to the host as the selection.
     */
    public void useLocation(final Location location) {
        if (location == null) {
            this.setIsLoadingLocation(false);
            return;
        }
        if (this.isLoadingStops()) {
            this.useLocationOnLoaded = location;
            return;
        }
        // Used once: a later load of the stops does not choose a stop again.
        this.useLocationOnLoaded = null;
        // The nearest stop is searched in the full stop set from the LiveData, not the adapter's
        // filtered list, so search text does not narrow it.
        final Resource<KAPIStops> resource = this.stopsViewModel.getKapiStopsMutableLiveData().getValue();
        KAPIStops stops;
        if (resource == null) {
            stops = null;
        }
        else {
            stops = resource.getObject();
        }
        KAPIStop kapiStop = null;
        if (stops != null) {
            if (this.isOrigin) {
                kapiStop = stops.getCloserOriginStop(location);
            }
            else {
                kapiStop = stops.getCloserDestinationStop(location);
            }
        }
        // The location is handled, whether or not a stop was found.
        this.setIsLoadingLocation(false);
        // With no stop found or no listening host, nothing is chosen and only the spinner has
        // stopped.
        if (kapiStop != null && this.getActivity() instanceof onSelectStopListener) {
            ((onSelectStopListener)this.getActivity()).onSelectStop(kapiStop);
        }
    }
    
    private class StopListAdapter extends BaseFilterAdapter<KAPIStop>
    {
        private Activity mActivity;
        
        public StopListAdapter(final Activity activity) {
            super(activity, R.layout.item_stop, new ArrayList<KAPIStop>());
            this.mActivity = activity;
        }
        
        @Override
        public View getView(final int position, View convertView, final ViewGroup viewGroup) {
            // Views without a ViewHolder tag are inflated fresh. getItem is non-null here because
            // position is below getCount.
            if (convertView == null || convertView.getTag() == null) {
                convertView = this.mActivity.getLayoutInflater().inflate(R.layout.item_stop, null);
                final ViewHolder viewHolder = new ViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.stop_name_text);
                convertView.setTag(viewHolder);
            }
            ((ViewHolder)convertView.getTag()).titleView.setText(this.getItem(position).getName());
            return convertView;
        }
        
        /**
         * Returning the same instance means the adapter's source and shown lists share the
         * KAPIStop objects.
         */
        @Override
        protected KAPIStop makeNewElement(final KAPIStop kapiStop) {
            return kapiStop;
        }
        
        /**
         * Same as setNewList: the previous source list is emptied unless the same list is given.
         */
        public void setList(final ArrayList<KAPIStop> list) {
            this.setNewList(list);
        }
        
        /**
         * Filtering is asynchronous; the selection is cleared at once because positions change
         * when the results publish.
         */
        public void setSearchValue(final CharSequence charSequence) {
            this.getFilter().filter(charSequence);
            if (this.getSelectedView() != null) {
                this.getSelectedView().setSelected(false);
            }
            this.setSelectedIndex(-1);
        }
        
        /**
         * Diacritics are stripped here and the filter lowercases the name, so "Lévis" matches a
         * query of "lev" or "lév".
         */
        @Override
        protected String getFilterableElement(final KAPIStop kapiStop) {
            return BaseFilterAdapter.removeDiacriticalMarks(kapiStop.getName());
        }
        
        private class ViewHolder
        {
            public TextView titleView;
        }
    }
    
    /**
     * Host contract: onRequestLocation must end in a call to useLocation, with null when no
     * location is found. Otherwise the location spinner stays on and onLocationClick keeps
     * ignoring taps.
     */
    public interface onSelectStopListener
    {
        void onRequestLocation();
        
        void onSelectStop(final KAPIStop stop);
    }
}
