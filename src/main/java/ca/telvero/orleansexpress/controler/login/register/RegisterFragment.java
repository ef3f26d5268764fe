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

/**
 * Registration form: loads countries, chains the country and state spinners, checks the fields in
 * order, then builds a KAPICreateClient for KapiAccountRepository.signUp. The outcome comes back
 * through the LoginViewModel observer.
 */
public class RegisterFragment extends BaseFragment {


    private ScrollFormBinding2 binding;

    /**
     * Birth-date text format, for example "1990-04". onBirthDateClick splits on "-" and
     * onRegisterClick parses with the same pattern, so all three must agree.
     */
    private final String DATE_PATTERN = "yyyy-MM";

    /**
     * Holds the country request in flight, or null when none. The spinner touch listener reads it
     * so it does not start a second load.
     */
    Call<ArrayList<KAPICountry>> countryCall = null;

    private String getTextViewString(TextView textView){
        return textView == null ? "" : textView.getText().toString();
    }

    private void loadCountries(){
        if (countryCall != null)
            countryCall.cancel();

        // The callback checks this local reference rather than countryCall, which a newer request
        // may already have replaced.
        final Call<ArrayList<KAPICountry>> callCopy = RetrofitCenter.getKapiService().getCountries();

        countryCall = callCopy;


        if (binding.progressBar != null)
            binding.progressBar.setVisibility(View.VISIBLE);
        callCopy.enqueue(new KAPICallBack<ArrayList<KAPICountry>>() {
            @Override
            public void success(Response<ArrayList<KAPICountry>> response, ArrayList<KAPICountry> body) {

                countryCall = null;
                if (getContext() == null)
                    return;

                setSpinner(binding.spinner1, body);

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

                        setSpinner(binding.spinner1, null);

                        if (binding.spinner1 != null){
                            // This leaves an enabled spinner with only the blank entry. Touching
                            // it then retries through the touch listener.
                            binding.spinner1.setEnabled(true);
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
     * Scrolls so the view's parent sits at the top. The scroll offset is the sum of getTop over
     * the ancestors below scrollView. For example, a parent at 120 inside content at 0 scrolls to
     * 120. If the chain stops before scrollView, the partial sum is used.
     */
    private void scrollToParent(View view){

        // the country spinner is scrolled to from its container
        if (view == binding.spinner1 && view != null && view.getParent() instanceof View)
            view = (View) view.getParent();


        if (view != null && view.getParent() instanceof View)
            view = (View )view.getParent();
        else
            view = null;


        int scrollTop = 0;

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

        // Posted so the scroll runs after pending layout passes.
        binding.scrollView.post( () -> {
            ScrollView scrollView = binding.scrollView;
            if (scrollView == null) return;
            scrollView.smoothScrollTo(0, finalScrollPoint);
        });

    }

    /**
     * The placeholder is inserted into the list passed in, so that list itself grows by one.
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
                    // Greys the placeholder row in the drop-down.
                    view.setEnabled(isEnabled(position));
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    return position != 0;
                }
            };

            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

            spinner.setAdapter(adapter);
            spinner.setEnabled(true);
        } else {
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
     * Position 0 is the placeholder, so it returns null for it, for anything that is not a
     * KAPICountry, and for a country without countryId.
     */
    public KAPICountry getCountry(){

        int index = binding.spinner1 == null ? -1 : binding.spinner1.getSelectedItemPosition();
        Object object = binding.spinner1 == null ? null : binding.spinner1.getSelectedItem();
        KAPICountry country = null;

        if (object instanceof KAPICountry)
            country = (KAPICountry)object;

        if (index <= 0 || country == null || country.countryId == null)
            return null;

        return country;
    }

    public KAPIState getState(){
        int index = binding.spinner2 == null ? -1 : binding.spinner2.getSelectedItemPosition();
        Object object = binding.spinner2 == null ? null : binding.spinner2.getSelectedItem();
        KAPIState state = null;

        if (object instanceof KAPIState)
            state = (KAPIState)object;

        if (index <= 0 || state == null || state.stateID == null)
            return null;

        return state;
    }

    private interface FieldValidation{
        boolean isValid();
    }

    /**
     * Only sets an error and scrolls when the check fails. A previous error is never cleared here.
     */
    private boolean validate(RegisterFragment.FieldValidation validation, OeInputLayout inputLayout, int stringId){

        boolean valid = validation.isValid();

        if (!valid && inputLayout != null && getContext() != null){
            inputLayout.setError(getString(stringId));
            scrollToParent(inputLayout);
        }

        return valid;
    }

    private String getTextViewString(OeInputLayout inputLayout){
        return inputLayout == null ? "" : inputLayout.getText();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = ScrollFormBinding2.inflate(inflater, container, false);

        // the two toggles act as a pair: one of them always stays checked
        binding.toggleButton1.setOnCheckedChangeListener( (compoundButton, isChecked) -> {

            if (binding.toggleButton1 == null || binding.toggleButton2 == null)
                return;

            // Checking one toggle unchecks the other. Unchecking one while the other is off
            // re-checks it, and isChecked is forced true so the font matches.
            if (isChecked)
                binding.toggleButton2.setChecked(false);
            else if (!binding.toggleButton2.isChecked()) {
                isChecked = true;
                binding.toggleButton1.setChecked(true);
            }


            if (getContext() == null)
                return;

            binding.toggleButton1.setTypeface( ResourcesCompat.getFont(getContext(), isChecked ?
                    R.font.monserrat_medium :
                    R.font.montserrat_regular));

        });

        binding.toggleButton2.setOnCheckedChangeListener( (compoundButton, isChecked) -> {
            if (binding.toggleButton1 == null || binding.toggleButton2 == null)
                return;

            if (isChecked)
                binding.toggleButton1.setChecked(false);
            else if (!binding.toggleButton1.isChecked()) {
                isChecked = true;
                binding.toggleButton2.setChecked(true);
            }

            if (getContext() == null)
                return;

            binding.toggleButton2.setTypeface( ResourcesCompat.getFont(getContext(), isChecked ?
                    R.font.monserrat_medium :
                    R.font.montserrat_regular));
        });

        // In this order toggleButton1 ends checked and toggleButton2 unchecked, and both listeners
        // run once, so both typefaces are set.
        binding.toggleButton2.setChecked(true);
        binding.toggleButton1.setChecked(true);

        binding.inputLayout7.setOnEditorActionListener( (textView, i, keyEvent) -> {
            hideKeyboard();
            onBirthDateClick();
            return true;
        });

        // Moves from this field to the country spinner. The click is posted so the list opens
        // after the scroll is queued.
        binding.inputLayout4.setOnEditorActionListener((textView, i, keyEvent) -> {

            hideKeyboard();

            scrollToParent(binding.spinner1);

            if (binding.scrollView != null)
                binding.scrollView.post( () -> {
                    if (binding.spinner1 != null)
                        binding.spinner1.performClick();
                });

            return true;
        });

        binding.spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                KAPICountry country = getCountry();
                // Every country change rebuilds the states. The placeholder yields a blank,
                // disabled state spinner.
                setSpinner(binding.spinner2, country == null ? null : new ArrayList<>(country.states));

                if (getCountry() == null)
                    return;

                scrollToParent(binding.spinner2);
                if (binding.spinner2 != null)
                    binding.spinner2.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.spinner1.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Retries the country load when only the blank entry exists and no request is
                // running. It returns false so the spinner still handles the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    boolean isEnabled = binding.spinner1 != null && binding.spinner1.getCount() > 1;

                    boolean callRunning = countryCall != null && !countryCall.isCanceled();

                    if (!isEnabled && !callRunning){
                        loadCountries();
                        binding.spinner1.setEnabled(false);

                    }
                }
                return false;
            }
        });

        binding.spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (getState() == null)
                    return;

                scrollToParent(binding.inputLayout11);
                if (binding.inputLayout11 != null)
                    binding.inputLayout11.requestEditTextFocus();

                showKeyboard(binding.inputLayout11);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both spinners start blank and disabled. Countries are loaded by the observer below.
        setSpinner(binding.spinner1, null);
        setSpinner(binding.spinner2, null);




        binding.inputLayout9.setOnEditorActionListener( (textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
                onRegisterClick();

            // Returning false lets the keyboard's own handling continue.
            return false;
        });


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
                    if (binding.spinner1 == null || binding.spinner1.getCount() <= 1)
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

        binding.primaryButton.setOnClickListener( view -> onBirthDateClick() );
        binding.secondaryButton.setOnClickListener( view -> onRegisterClick() );

        return inflateWithNetwork(inflater, binding.getRoot());
    }

    /**
     * Reads "yyyy-MM" from the button. Any failure, such as placeholder text or a missing dash,
     * falls back to the current month. The text is 1-based and the picker is 0-based, so "1990-04"
     * opens at month 3.
     */
    void onBirthDateClick(){


        int month = 0;
        int year = 0;

        try {
            String[] strings = getTextViewString(binding.primaryButton).split("-");
            year = Integer.parseInt(strings[0]);
            month = Integer.parseInt(strings[1]);

        } catch (Exception ignore){
            ZonedDateTime date = ZonedDateTime.now();
            year = date.getYear();
            month = date.getMonth().getValue();
        }

        Calendar calendarMin = Calendar.getInstance();
        calendarMin.clear();
        // Month 0 is January, so the earliest choice is January of year 1000. The latest is now
        // minus 120000 ms, which is two minutes.
        calendarMin.set(1000, 0, 1);



        MonthPickerDialog monthPicker = MonthPickerDialog.newInstance(month - 1, year, calendarMin.getTimeInMillis(), ZonedDateTime.now().toInstant().toEpochMilli() - 120000, getString(R.string.register_birth_date_title));
        monthPicker.show(getFragmentManager(), null);
        monthPicker.setOnDateSetListener( (selectedYear, monthOfYear) -> {
            try {


                if (binding.primaryButton != null){

                    DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(DATE_PATTERN);
                    // monthOfYear is 0-based: year 1990 with month 3 becomes "1990-04".
                    LocalDate localDate = LocalDate.of(selectedYear, 1 + monthOfYear, 1);
                    binding.primaryButton.setText(dateTimeFormatter.format(localDate));
                }


            } catch (Exception ignore){}

        });
    }

    @Override
    protected void networkIsBack() {

        if (binding.spinner1 == null || binding.spinner1.getCount() <= 1){
            loadCountries();
            binding.spinner1.setEnabled(false);
        }
    }

    /**
     * The first blank or whitespace-only field in list order is flagged. Views that are neither
     * TextView nor OeInputLayout read as "" and count as blank. inputLayout3 is absent because it
     * is optional.
     */
    void onRegisterClick(){

        List<View> views = new ArrayList<>();
        views.add(binding.inputLayout6);
        views.add(binding.inputLayout7);
        views.add(binding.primaryButton);
        views.add(binding.inputLayout1);
        views.add(binding.inputLayout4);
        views.add(binding.inputLayout11);
        views.add(binding.inputLayout10);
        views.add(binding.inputLayout5);
        views.add(binding.inputLayout8);
        views.add(binding.inputLayout9);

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



        // Spinners are checked only once every text field is filled, country before state.
        if (viewWithError == null){
            if (country == null)
                viewWithError = binding.spinner1;
            else if (state == null)
                viewWithError = binding.spinner2;
        }




        if (viewWithError != null) {
            if (!(viewWithError instanceof TextView))
                hideKeyboard();

            shakeView(viewWithError);

            scrollToParent(viewWithError);
        }

        if (viewWithError != null)
            return;


        // Optional "+code" and "(area)", then at least three characters that start and end with a
        // digit. For example "+1 (418) 555-0100" passes.
        if (!validate(() -> getTextViewString(binding.inputLayout10).matches("(\\+[0-9]+[\\- .]*)?(\\([0-9]+\\)[\\- .]*)?([0-9][0-9\\- .]+[0-9])"), binding.inputLayout10, R.string.register_error_phone))
            return;


        // The mobile number may be empty, and otherwise follows the same rule.
        if (!validate(() -> getTextViewString(binding.inputLayout3).equals("") || getTextViewString(binding.inputLayout3).matches("(\\+[0-9]+[\\- .]*)?(\\([0-9]+\\)[\\- .]*)?([0-9][0-9\\- .]+[0-9])"), binding.inputLayout3, R.string.register_error_phone))
            return;


        if (!validate(() -> getTextViewString(binding.inputLayout5).matches("[a-zA-Z0-9+._%\\-\\+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"), binding.inputLayout5, R.string.register_error_email))
            return;


        // The confirmation must be non-empty and equal inputLayout8 exactly, without trimming.
        if (!validate(() -> !getTextViewString(binding.inputLayout9).equals("") && getTextViewString(binding.inputLayout9).equals(getTextViewString(binding.inputLayout8)), binding.inputLayout9, R.string.register_error_password_confirmation))
            return;

        hideKeyboard();

        KAPIAddress address = new KAPIAddress();
        address.city = getTextViewString(binding.inputLayout4);
        address.Street = getTextViewString(binding.inputLayout1);
        address.Street2 = getTextViewString(binding.inputLayout2);
        // country and state are non-null here, because a null one set viewWithError and returned
        // above.
        address.countryId = country.countryId;
        address.countryName = country.name;
        // The state is sent as both state and province.
        address.stateId = address.provinceId = state.stateID;
        address.stateName = address.provinceName = state.name;
        address.zipCode = getTextViewString(binding.inputLayout11);

        KAPIContactInformation contactInformation = new KAPIContactInformation();
        contactInformation.setEmail( getTextViewString(binding.inputLayout5) );
        contactInformation.setHomePhone( getTextViewString(binding.inputLayout10) );
        contactInformation.setMobilePhone( getTextViewString(binding.inputLayout3) );

        KAPICreateClient kapiClient = new KAPICreateClient();
        kapiClient.setFirstName( getTextViewString(binding.inputLayout6) );
        kapiClient.setLastName( getTextViewString(binding.inputLayout7) );
        // The email also serves as the username.
        kapiClient.setUsername( getTextViewString(binding.inputLayout5) );
        kapiClient.setPassword( getTextViewString(binding.inputLayout8) );
        kapiClient.setAddress( address );
        kapiClient.setContactInformation( contactInformation );
        // toggleButton1 checked sends 2, otherwise 1.
        kapiClient.setSex( binding.toggleButton1.isChecked() ? 2 : 1);


        // The pattern must match DATE_PATTERN. A parse failure leaves the birthday unset and
        // sign-up still proceeds.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        try {
            kapiClient.setBirthDay( format.parse( binding.primaryButton.getText().toString() ) );
        } catch (ParseException e) {
            e.printStackTrace();
        }


        KapiAccountRepository.signUp( kapiClient );
    }

    public void setError(ResourceError resourceError){

        if (binding.errorDisplay == null)
            return;

        // A null error clears the message.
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
     * Disables or enables every input, including both spinners. Null bindings are skipped.
     */
    public void setIsLoading(boolean isLoading){

        if (binding.progressContainer != null)
            binding.progressContainer.setIsLoading( isLoading );


        List<View> views = new ArrayList<>();
        views.add(binding.inputLayout6);
        views.add(binding.inputLayout7);
        views.add(binding.primaryButton);
        views.add(binding.inputLayout1);
        views.add(binding.inputLayout2);
        views.add(binding.inputLayout4);
        views.add(binding.spinner1);
        views.add(binding.spinner2);
        views.add(binding.inputLayout11);
        views.add(binding.inputLayout10);
        views.add(binding.inputLayout3);
        views.add(binding.inputLayout5);
        views.add(binding.inputLayout8);
        views.add(binding.inputLayout9);


        for (View input : views){

            if (input == null) continue;
            input.setEnabled(!isLoading);
        }
    }
}
