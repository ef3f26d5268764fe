/*
 * Runs the sign-up form. Countries load from the network into a spinner, and the chosen country
 * fills the province spinner. The form checks its fields in order, builds a KAPICreateClient from
 * them and passes it to KapiAccountRepository.signUp. The account LiveData in LoginViewModel
 * drives the progress display, the enabled state of the inputs and the error text. Settled states
 * reload countries while no list is present. countryCall holds the pending country request and is
 * shared by loadCountries, its callbacks and the touch listener. Editor actions and selections
 * move the user forward: last name opens the month picker, city opens the country list, country
 * opens the province list, and province focuses the postal code.
 */
package ca.telvero.orleansexpress.controler.login.register;

import picker.MonthPickerDialog;

import app.databinding.ScrollFormBinding2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.ResourceNetworkError;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.ResourceError;
import ca.telvero.orleansexpress.center.network.KAPICallBack;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.login.LoginViewModel;
import ca.telvero.orleansexpress.controler.view.OeInputLayout;
import ca.telvero.orleansexpress.model.kapi.KAPICountry;
import ca.telvero.orleansexpress.model.kapi.KAPIError;
import ca.telvero.orleansexpress.model.kapi.KAPIState;
import ca.telvero.orleansexpress.model.kapi.client.KAPIAddress;
import ca.telvero.orleansexpress.model.kapi.client.KAPIContactInformation;
import ca.telvero.orleansexpress.model.kapi.client.KAPICreateClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterFragment extends BaseFragment {


    /**
     * Set in onCreateView. Every other method reaches the form's views through it, and most of
     * them null-check the view fields they use.
     */
    private ScrollFormBinding2 binding;

    /**
     * The birth month is kept as the button's text in this form, for example "1990-04".
     * onBirthDateClick splits that text on "-", and onRegisterClick parses it with a pattern of
     * the same shape.
     */
    private final String DATE_PATTERN = "yyyy-MM";

    /**
     * Null when no country request is pending. The touch listener reads it so that a second load
     * is not started while one is still in flight.
     */
    Call<ArrayList<KAPICountry>> countryCall = null;

    /**
     * A null view reads as "", which onRegisterClick then treats as a blank field.
     */
    private String getTextViewString(TextView textView){
        return textView == null ? "" : textView.getText().toString();
    }

    /**
     * Cancelling the earlier call first means only the newest request goes on to fill the spinner.
     * The progress bar is shown here and hidden by whichever callback settles the current request.
     */
    private void loadCountries(){
        if (countryCall != null)
            countryCall.cancel();

        // The local copy lets each callback check its own call, even after countryCall has been
        // moved to a newer request.
        final Call<ArrayList<KAPICountry>> callCopy = RetrofitCenter.getKapiService().getCountries();

        countryCall = callCopy;


        if (binding.progressBar != null)
            binding.progressBar.setVisibility(View.VISIBLE);
        callCopy.enqueue(new KAPICallBack<ArrayList<KAPICountry>>() {
            @Override
            public void success(Response<ArrayList<KAPICountry>> response, ArrayList<KAPICountry> body) {

                // Clearing the field lets a later tap on the empty spinner start a fresh load.
                countryCall = null;
                // With no context the fragment is no longer attached, so the views are left alone.
                if (getContext() == null)
                    return;

                // setSpinner adds the placeholder entry and enables the spinner.
                setSpinner(binding.countrySpinner, body);

                if (binding.progressBar != null)
                    binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void failure(Response<ArrayList<KAPICountry>> response, Throwable t, KAPIError error) {

                // A cancelled call also arrives here, at times after the newer request's answer.
                // Only a failure that was not a cancellation clears the list, re-enables the
                // spinner and hides the progress bar, because a newer request owns them.
                if (getContext() != null) {

                    if (!callCopy.isCanceled()) {

                        setSpinner(binding.countrySpinner, null);

                        if (binding.countrySpinner != null){
                            binding.countrySpinner.setEnabled(true);
                        }

                        if (binding.progressBar != null)
                            binding.progressBar.setVisibility(View.GONE);
                    }
                }

                // A cancelled call leaves the newer request in place.
                if (countryCall == callCopy)
                    countryCall = null;
            }
        });
    }

    /**
     * Scrolls to the field's container, not to the field itself. It sums getTop() of each
     * ancestor, starting at the parent and stopping at scrollView. Example: a container with top
     * 40 sits inside a section with top 300, inside a layout with top 0 that is the scroll view's
     * child. The scroll target is 40 + 300 + 0 = 340.
     */
    private void scrollToParent(View view){

        // the country spinner is scrolled to from its container
        if (view == binding.countrySpinner && view != null && view.getParent() instanceof View)
            view = (View) view.getParent();


        // For the country spinner this is a second step up, so the sum starts two levels above the
        // spinner.
        if (view != null && view.getParent() instanceof View)
            view = (View )view.getParent();
        else
            view = null;


        int scrollTop = 0;

        // If scrollView is not an ancestor, the loop ends at the root and the whole chain is
        // summed.
        while (view != null && view != binding.scrollView ){

            scrollTop = scrollTop + view.getTop();

            if (view.getParent() instanceof View)
                view = (View )view.getParent();
            else
                break;
        }

        final int finalScrollPoint = scrollTop;

        if (binding.scrollView == null)
            return;

        // Posting runs the scroll after the current event returns. The lambda checks the binding
        // again, since it may have changed by then.
        binding.scrollView.post( () -> {
            ScrollView scrollView = binding.scrollView;
            if (scrollView == null) return;
            scrollView.smoothScrollTo(0, finalScrollPoint);
        });

    }

    /**
     * Inserts the placeholder directly into the list it is given, so callers pass a list they own.
     * The country listener passes a new copy of country.states, so the country's own list stays
     * unchanged.
     */
    private <T> void setSpinner(AppCompatSpinner spinner, ArrayList<T> items){
        if (spinner == null || getContext() == null)
            return;

        // A null or empty list leaves one blank entry and a disabled spinner. getCount() <= 1 is
        // what the account observer, the touch listener and networkIsBack treat as "not loaded".
        if (items != null && items.size() != 0){
            // the first entry is a disabled placeholder
            if ( items.get(0) instanceof KAPICountry){
                KAPICountry country = new KAPICountry();
                country.name = getString(R.string.register_country_hint);
                items.add(0, (T) country);
            } else if (items.get(0) instanceof KAPIState){
                KAPIState kapiState = new KAPIState();
                kapiState.name = getString(R.string.register_state_hint);
                items.add(0, (T) kapiState);
            }

            ArrayAdapter<T> adapter = new ArrayAdapter<T>(getContext(),
                    R.layout.spinner_item, items)
            {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    // Greys out the placeholder row so it looks unselectable.
                    view.setEnabled(isEnabled(position));
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    // Position 0 cannot be picked from the dropdown, but it is what a new adapter
                    // selects at first. getCountry and getState read that as "no choice".
                    return position != 0;
                }
            };

            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

            spinner.setAdapter(adapter);
            spinner.setEnabled(true);
        } else {
            // One blank entry drawn with the empty layout. getCount() is 1, which callers read as
            // "not loaded".
            ArrayList<String> arr = new ArrayList<>();
            arr.add("");
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                    R.layout.spinner_item_empty, arr );

            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setEnabled(false);
        }
    }

    /**
     * Returns null for the placeholder at position 0, for an item that is not a KAPICountry (such
     * as the blank "" entry), and for a country without a countryId.
     */
    public KAPICountry getCountry(){

        int index = binding.countrySpinner == null ? -1 : binding.countrySpinner.getSelectedItemPosition();
        Object object = binding.countrySpinner == null ? null : binding.countrySpinner.getSelectedItem();
        KAPICountry country = null;

        if (object instanceof KAPICountry)
            country = (KAPICountry)object;

        if (index <= 0 || country == null || country.countryId == null)
            return null;

        return country;
    }

    /**
     * Same rules as getCountry, for the province spinner and stateID.
     */
    public KAPIState getState(){
        int index = binding.provinceSpinner == null ? -1 : binding.provinceSpinner.getSelectedItemPosition();
        Object object = binding.provinceSpinner == null ? null : binding.provinceSpinner.getSelectedItem();
        KAPIState state = null;

        if (object instanceof KAPIState)
            state = (KAPIState)object;

        if (index <= 0 || state == null || state.stateID == null)
            return null;

        return state;
    }

    /**
     * Lets validate take each check as a lambda.
     */
    private interface FieldValidation{
        boolean isValid();
    }

    /**
     * On failure it shows the message on the layout and scrolls to it. It returns the result so
     * the caller can stop at the first failing check. A passing check leaves any earlier error
     * text as it was.
     */
    private boolean validate(RegisterFragment.FieldValidation validation, OeInputLayout inputLayout, int stringId){

        boolean valid = validation.isValid();

        if (!valid && inputLayout != null && getContext() != null){
            inputLayout.setError(getString(stringId));
            scrollToParent(inputLayout);
        }

        return valid;
    }

    /**
     * Overload for the custom input layout. A null layout reads as "".
     */
    private String getTextViewString(OeInputLayout inputLayout){
        return inputLayout == null ? "" : inputLayout.getText();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = ScrollFormBinding2.inflate(inflater, container, false);

        // the two toggles act as a pair: one of them always stays checked
        binding.maleToggle.setOnCheckedChangeListener( (compoundButton, isChecked) -> {

            if (binding.maleToggle == null || binding.femaleToggle == null)
                return;

            // Checking one toggle unchecks the other. Unchecking one while the other is off
            // re-checks it, and isChecked is forced true so the font matches.
            if (isChecked)
                binding.femaleToggle.setChecked(false);
            else if (!binding.femaleToggle.isChecked()) {
                isChecked = true;
                binding.maleToggle.setChecked(true);
            }


            if (getContext() == null)
                return;

            // The checked toggle gets the medium font and the unchecked one the regular font.
            binding.maleToggle.setTypeface( ResourcesCompat.getFont(getContext(), isChecked ?
                    R.font.monserrat_medium :
                    R.font.montserrat_regular));

        });

        binding.femaleToggle.setOnCheckedChangeListener( (compoundButton, isChecked) -> {
            if (binding.maleToggle == null || binding.femaleToggle == null)
                return;

            if (isChecked)
                binding.maleToggle.setChecked(false);
            else if (!binding.maleToggle.isChecked()) {
                isChecked = true;
                binding.femaleToggle.setChecked(true);
            }

            if (getContext() == null)
                return;

            binding.femaleToggle.setTypeface( ResourcesCompat.getFont(getContext(), isChecked ?
                    R.font.monserrat_medium :
                    R.font.montserrat_regular));
        });

        // In this order maleToggle ends checked and femaleToggle unchecked, and both listeners
        // run once, so both typefaces are set.
        binding.femaleToggle.setChecked(true);
        binding.maleToggle.setChecked(true);

        // Any editor action on the last name counts, whatever its action id. It closes the
        // keyboard and opens the month picker.
        binding.lastNameInput.setOnEditorActionListener( (textView, i, keyEvent) -> {
            hideKeyboard();
            onBirthDateClick();
            return true;
        });

        // The click is posted after scrollToParent has posted its scroll, so the list opens once
        // the scroll has been queued.
        binding.cityInput.setOnEditorActionListener((textView, i, keyEvent) -> {

            hideKeyboard();

            scrollToParent(binding.countrySpinner);

            if (binding.scrollView != null)
                binding.scrollView.post( () -> {
                    if (binding.countrySpinner != null)
                        binding.countrySpinner.performClick();
                });

            return true;
        });

        binding.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Every selection rebuilds the province list, the placeholder included, so the
                // state choice goes back to its placeholder. With no country the province spinner
                // becomes blank and disabled.
                KAPICountry country = getCountry();
                setSpinner(binding.provinceSpinner, country == null ? null : new ArrayList<>(country.states));

                // Only a real country moves focus on to the province list.
                if (getCountry() == null)
                    return;

                scrollToParent(binding.provinceSpinner);
                if (binding.provinceSpinner != null)
                    binding.provinceSpinner.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A tap on a spinner that holds no list starts a load when no request is pending, and
        // disables the spinner meanwhile. Returning false keeps the spinner's normal touch
        // handling.
        binding.countrySpinner.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_UP){
                    boolean isEnabled = binding.countrySpinner != null && binding.countrySpinner.getCount() > 1;

                    // A call that was cancelled but not yet cleared counts as not running.
                    boolean callRunning = countryCall != null && !countryCall.isCanceled();

                    if (!isEnabled && !callRunning){
                        loadCountries();
                        binding.countrySpinner.setEnabled(false);

                    }
                }
                return false;
            }
        });

        // A real province moves focus to the postal code and opens the keyboard there.
        binding.provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (getState() == null)
                    return;

                scrollToParent(binding.postalCodeInput);
                if (binding.postalCodeInput != null)
                    binding.postalCodeInput.requestEditTextFocus();

                showKeyboard(binding.postalCodeInput);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both spinners start blank and disabled. Countries load later: on a settled account
        // state, on a tap, or when the network returns.
        setSpinner(binding.countrySpinner, null);
        setSpinner(binding.provinceSpinner, null);




        // The Done key submits the form. Returning false leaves the action unconsumed.
        binding.confirmPasswordInput.setOnEditorActionListener( (textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
                onRegisterClick();

            return false;
        });


        // ViewModelProvider(this) scopes the model to this fragment.
        LoginViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        viewModel.getKapiClientMutableLiveData().observe(getViewLifecycleOwner(), resource -> {
            DataState dataState = resource == null ? null : resource.getState();
            ResourceError resourceError = resource == null ? null : resource.getError();

            if (dataState == null)
                return;

            // A settled state loads countries while none are loaded, so a failed sign-up keeps the
            // chosen country and state. LOADING disables the inputs and clears the error.
            switch (dataState){

                case UNKNONW:
                case LOADED:
                case ERROR:
                    // A count of 1 or less is the blank entry, so an existing list, and the user's
                    // choice in it, is kept.
                    if (binding.countrySpinner == null || binding.countrySpinner.getCount() <= 1)
                        loadCountries();
                    setIsLoading(false);
                    setError(resourceError);
                    break;
                case LOADING:
                    setIsLoading(true);
                    setError(null);
                    break;
            }

        });

        binding.birthMonthButton.setOnClickListener( view -> onBirthDateClick() );
        binding.createAccountButton.setOnClickListener( view -> onRegisterClick() );

        return inflateWithNetwork(inflater, binding.getRoot());
    }

    /**
     * The picker starts at the month in the button, or at the current month when that text does
     * not split and parse. Example: "1990-04" gives year 1990 and month 4, and the picker gets 3
     * because its month is zero-based. The range runs from 1 January of year 1000 to two minutes
     * before now.
     */
    void onBirthDateClick(){


        int month = 0;
        int year = 0;

        try {
            String[] strings = getTextViewString(binding.birthMonthButton).split("-");
            year = Integer.parseInt(strings[0]);
            month = Integer.parseInt(strings[1]);

        } catch (Exception ignore){
            ZonedDateTime date = ZonedDateTime.now();
            year = date.getYear();
            month = date.getMonth().getValue();
        }

        Calendar calendarMin = Calendar.getInstance();
        // clear() zeroes every field, so the minimum falls at midnight and not at the current time
        // of day. Month 0 is January.
        calendarMin.clear();
        calendarMin.set(1000, 0, 1);



        MonthPickerDialog monthPicker = MonthPickerDialog.newInstance(month - 1, year, calendarMin.getTimeInMillis(), ZonedDateTime.now().toInstant().toEpochMilli() - 120000, getString(R.string.register_birth_date_title));
        monthPicker.show(getFragmentManager(), null);
        // monthOfYear is zero-based, so 1 is added for LocalDate. Example: (1990, 3) writes
        // "1990-04".
        monthPicker.setOnDateSetListener( (selectedYear, monthOfYear) -> {
            try {


                if (binding.birthMonthButton != null){

                    DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(DATE_PATTERN);
                    LocalDate localDate = LocalDate.of(selectedYear, 1 + monthOfYear, 1);
                    binding.birthMonthButton.setText(dateTimeFormatter.format(localDate));
                }


            } catch (Exception ignore){}

        });
    }

    /**
     * Reloads countries when the network returns, but only if the spinner holds no list yet.
     */
    @Override
    protected void networkIsBack() {

        if (binding.countrySpinner == null || binding.countrySpinner.getCount() <= 1){
            loadCountries();
            binding.countrySpinner.setEnabled(false);
        }
    }

    /**
     * The first blank or whitespace-only field in list order is flagged. Views that are neither
     * TextView nor OeInputLayout read as "" and count as blank. mobilePhoneInput is absent because
     * it is optional.
     */
    void onRegisterClick(){

        // The order matters: the first blank field in this order is the one that gets flagged.
        List<View> views = new ArrayList<>();
        views.add(binding.firstNameInput);
        views.add(binding.lastNameInput);
        views.add(binding.birthMonthButton);
        views.add(binding.streetInput);
        views.add(binding.cityInput);
        views.add(binding.postalCodeInput);
        views.add(binding.homePhoneInput);
        views.add(binding.registerEmailInput);
        views.add(binding.registerPasswordInput);
        views.add(binding.confirmPasswordInput);

        View viewWithError = null;

        for (View view: views){

            String string = "";
            if (view instanceof TextView)
                string = getTextViewString((TextView) view);
            else if (view instanceof OeInputLayout)
                string = getTextViewString((OeInputLayout) view);

            if ("".equals(string.trim())){
                viewWithError = view;
                break;
            }
        }
        KAPICountry country = getCountry();

        KAPIState state = getState();



        // Country and province are checked only once every text field is filled, with country
        // first.
        if (viewWithError == null){
            if (country == null)
                viewWithError = binding.countrySpinner;
            else if (state == null)
                viewWithError = binding.provinceSpinner;
        }




        if (viewWithError != null) {
            // For a field that is not a TextView, such as a spinner, the keyboard is closed.
            if (!(viewWithError instanceof TextView))
                hideKeyboard();

            shakeView(viewWithError);

            scrollToParent(viewWithError);
        }

        if (viewWithError != null)
            return;


        // The whole string must match. It allows an optional "+digits" prefix, then an optional
        // "(digits)" group, then at least three characters that start and end with a digit and may
        // hold digits, dashes, spaces or dots between. "+1 (514) 555-0100" matches. "12" fails.
        if (!validate(() -> getTextViewString(binding.homePhoneInput).matches("(\\+[0-9]+[\\- .]*)?(\\([0-9]+\\)[\\- .]*)?([0-9][0-9\\- .]+[0-9])"), binding.homePhoneInput, R.string.register_error_phone))
            return;


        // The mobile phone is optional: an exactly empty value passes. Spaces alone are not
        // trimmed and fail the pattern.
        if (!validate(() -> getTextViewString(binding.mobilePhoneInput).equals("") || getTextViewString(binding.mobilePhoneInput).matches("(\\+[0-9]+[\\- .]*)?(\\([0-9]+\\)[\\- .]*)?([0-9][0-9\\- .]+[0-9])"), binding.mobilePhoneInput, R.string.register_error_phone))
            return;


        if (!validate(() -> getTextViewString(binding.registerEmailInput).matches("[a-zA-Z0-9+._%\\-\\+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"), binding.registerEmailInput, R.string.register_error_email))
            return;


        // The confirmation must be non-empty and equal registerPasswordInput exactly, without
        // trimming.
        if (!validate(() -> !getTextViewString(binding.confirmPasswordInput).equals("") && getTextViewString(binding.confirmPasswordInput).equals(getTextViewString(binding.registerPasswordInput)), binding.confirmPasswordInput, R.string.register_error_password_confirmation))
            return;

        // Reaching this point means every check passed and both country and state are non-null.
        hideKeyboard();

        KAPIAddress address = new KAPIAddress();
        address.city = getTextViewString(binding.cityInput);
        address.Street = getTextViewString(binding.streetInput);
        address.Street2 = getTextViewString(binding.street2Input);
        address.countryId = country.countryId;
        address.countryName = country.name;
        // The chained assignment gives the state fields and the province fields the same id and
        // name.
        address.stateId = address.provinceId = state.stateID;
        address.stateName = address.provinceName = state.name;
        address.zipCode = getTextViewString(binding.postalCodeInput);

        KAPIContactInformation contactInformation = new KAPIContactInformation();
        contactInformation.setEmail( getTextViewString(binding.registerEmailInput) );
        contactInformation.setHomePhone( getTextViewString(binding.homePhoneInput) );
        contactInformation.setMobilePhone( getTextViewString(binding.mobilePhoneInput) );

        KAPICreateClient kapiClient = new KAPICreateClient();
        kapiClient.setFirstName( getTextViewString(binding.firstNameInput) );
        kapiClient.setLastName( getTextViewString(binding.lastNameInput) );
        // The email is also sent as the username.
        kapiClient.setUsername( getTextViewString(binding.registerEmailInput) );
        kapiClient.setPassword( getTextViewString(binding.registerPasswordInput) );
        kapiClient.setAddress( address );
        kapiClient.setContactInformation( contactInformation );
        // maleToggle checked sends 2, otherwise 1.
        kapiClient.setSex( binding.maleToggle.isChecked() ? 2 : 1);


        // Parses "1990-04" as the first of that month at midnight in the default time zone. If
        // parsing fails, the stack trace is printed, the birthday is left unset and sign-up still
        // goes ahead.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        try {
            kapiClient.setBirthDay( format.parse( binding.birthMonthButton.getText().toString() ) );
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The result comes back through the LiveData observer set up in onCreateView.
        KapiAccountRepository.signUp( kapiClient );
    }

    /**
     * A null error sets the text to "". The view scrolls into sight only when errorDisplay reports
     * an error.
     */
    public void setError(ResourceError resourceError){

        if (binding.errorDisplay == null)
            return;

        String message = resourceError == null ? "" : resourceError.getDisplayMessage();

        if (resourceError instanceof ResourceNetworkError){

            Response response = ((ResourceNetworkError) resourceError).getResponse();

            if (response != null){
                response.code();
            }
        }


        binding.errorDisplay.setText( message );

        if (binding.errorDisplay.hasError())
            scrollToParent(binding.errorDisplay);
    }


    /**
     * While loading, every listed input is disabled, spinners and optional fields included, and
     * null views are skipped. They are enabled again when the state settles.
     */
    public void setIsLoading(boolean isLoading){

        if (binding.progressContainer != null)
            binding.progressContainer.setIsLoading( isLoading );


        List<View> views = new ArrayList<>();
        views.add(binding.firstNameInput);
        views.add(binding.lastNameInput);
        views.add(binding.birthMonthButton);
        views.add(binding.streetInput);
        views.add(binding.street2Input);
        views.add(binding.cityInput);
        views.add(binding.countrySpinner);
        views.add(binding.provinceSpinner);
        views.add(binding.postalCodeInput);
        views.add(binding.homePhoneInput);
        views.add(binding.mobilePhoneInput);
        views.add(binding.registerEmailInput);
        views.add(binding.registerPasswordInput);
        views.add(binding.confirmPasswordInput);


        for (View input : views){

            if (input == null) continue;
            input.setEnabled(!isLoading);
        }
    }
}
