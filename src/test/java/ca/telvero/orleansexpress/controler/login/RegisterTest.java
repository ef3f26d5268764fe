/*
 * Drives the registration activity opened from the account overlay's register button. openRegister
 * waits for the country list to load. The tests then fill the form through fill, choose and
 * pickBirthMonth, and submit it either with the create button or with the key on the
 * confirm-password field. The first test checks that the state list follows the chosen country,
 * and that a valid form finishes the activity and leaves the new client in KapiAccountRepository.
 * The second walks the form's checks one field at a time and ends on the server's refusal of an
 * e-mail already in use. The third covers the sex toggles and a country list that loads once the
 * network returns.
 */
package ca.telvero.orleansexpress.controler.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.view.OeInputLayout;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Register: the form behind the login form's "create an account" button. */
public class RegisterTest extends AccountTestBase {

    /**
     * The form is started from MainActivity, so the activity under test is fetched with
     * startedActivity rather than built directly.
     */
    private Activity openRegister() {
        MainActivity main = startMain();
        tap(openAccount(main).findViewById(R.id.register_button));
        Activity register = startedActivity(main);
        Spinner countries = register.findViewById(R.id.country_spinner);
        // Offline the country spinner holds a single entry, so a count above one means the list
        // has arrived; choosing a country before that would pick from an empty list.
        await("the countries", () -> countries.getCount() > 1);
        return register;
    }

    /**
     * Selecting a country is what fills and enables the state spinner, so the country must be
     * chosen before the state.
     */
    private static void choose(View form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        // settle lets the selection listener run, so that a country choice has rebuilt the state
        // spinner before the next step reads it.
        settle();
    }

    /** Opens the month picker from the birth month button, turns its wheels and taps OK. */
    private void pickBirthMonth(View form, int month, int year) {
        tap(form.findViewById(R.id.birth_month_button));
        // The picker is reached as the latest shown dialog, so it must be read right after the tap
        // and before any other dialog opens.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The NumberPickers sit somewhere in the dialog's view tree, so collect gathers them in
        // tree order; the first is used as the month wheel and the second as the year wheel.
        collect(picker.getWindow().getDecorView(), wheels);
        // The month wheel is zero-based here: 3 comes out as "1990-04" in the first test.
        wheels.get(0).setValue(month);
        wheels.get(1).setValue(year);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first walk: a NumberPicker is added and not searched further, other groups are
     * searched child by child, and any other view is skipped.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Fills every required field but the birth month with a valid entry. */
    private static void fill(View form, String email) {
        type(form, R.id.first_name_input, "Luc");
        type(form, R.id.last_name_input, "Pelletier");
        type(form, R.id.street_input, "12 rue des Érables");
        type(form, R.id.city_input, "Rimouski");
        // The country is chosen before the state, because the state spinner stays disabled until a
        // country is picked.
        choose(form, R.id.country_spinner, 1);
        choose(form, R.id.province_spinner, 2);
        type(form, R.id.postal_code_input, "G5L 1A1");
        type(form, R.id.home_phone_input, "+1 (418) 555-0100");
        type(form, R.id.register_email_input, email);
        type(form, R.id.register_password_input, NEW_PASSWORD);
        type(form, R.id.confirm_password_input, NEW_PASSWORD);
    }

    private static String fieldError(View form, int field) {
        CharSequence error = ((OeInputLayout) form.findViewById(field)).getError();
        // Null when the field passed its check, so an assertEquals against a message fails on the
        // wrong field.
        return error == null ? null : error.toString();
    }

    @Test
    public void registersFromTheLoginForm() {
        Activity register = openRegister();
        View form = register.findViewById(R.id.container);
        Spinner countries = form.findViewById(R.id.country_spinner);
        Spinner states = form.findViewById(R.id.province_spinner);
        // Four entries are expected, the first of them used as no choice.
        assertEquals(4, countries.getCount());
        assertFalse(states.isEnabled());
        // Switching country back and forth checks that the state list is rebuilt on each change
        // rather than added to. After ending on position 1 it holds 6 entries, whatever the
        // earlier choices were.
        choose(form, R.id.country_spinner, 2);
        assertEquals("New York", states.getItemAtPosition(2).toString());
        choose(form, R.id.country_spinner, 1);
        choose(form, R.id.country_spinner, 2);
        choose(form, R.id.country_spinner, 1);
        assertEquals(6, states.getCount());

        pickBirthMonth(form, 3, 1990);
        assertEquals("1990-04", ((TextView) form.findViewById(R.id.birth_month_button)).getText().toString());
        tap(form.findViewById(R.id.female_toggle));
        assertFalse(((CompoundButton) form.findViewById(R.id.male_toggle)).isChecked());
        // nanoTime makes the address new on each run, so the server does not refuse it as taken,
        // the case the second test provokes on purpose.
        String email = "luc." + System.nanoTime() + "@example.com";
        fill(form, email);
        type(form, R.id.street2_input, "app. 3");
        type(form, R.id.mobile_phone_input, "418 555-0199");
        tap(form.findViewById(R.id.create_account_button));

        // A successful creation finishes the form and stores the client in the repository, where
        // its username, second street line, state id and mobile phone are read back.
        assertTrue(register.isFinishing());
        KAPIClient client = KapiAccountRepository.getKapiClientMutableLiveData().getValue().getObject();
        assertEquals(email, client.getAuthenticationData().getUsername());
        assertEquals("app. 3", client.getAddress().Street2);
        assertEquals(Integer.valueOf(11), client.getAddress().stateId);
        assertEquals("418 555-0199", client.getContactInformation().getMobilePhone());
    }

    @Test
    public void eachCheckStopsTheFormAtItsFieldAndATakenEmailGetsTheServersMessage() {
        Activity register = openRegister();
        View form = register.findViewById(R.id.container);
        fill(form, MARIE);
        // Every field but the birth month is valid, so the key on the confirm field stops at the
        // birth month button.
        assertTrue(shakes(form.findViewById(R.id.birth_month_button), () -> pressKey(form, R.id.confirm_password_input)));
        pickBirthMonth(form, 0, 1985);
        // A single space counts as blank for the first name.
        type(form, R.id.first_name_input, " ");
        assertTrue(shakes(form.findViewById(R.id.first_name_input), () -> pressKey(form, R.id.confirm_password_input)));
        type(form, R.id.first_name_input, "Luc");
        // State position 0 counts as no state chosen.
        choose(form, R.id.province_spinner, 0);
        assertTrue(shakes(form.findViewById(R.id.province_spinner), () -> pressKey(form, R.id.confirm_password_input)));
        choose(form, R.id.province_spinner, 3);

        String phone = register.getString(R.string.register_error_phone);
        // Letter O in place of zeros fails the phone check; the message appears as the field's
        // error rather than as a shake.
        type(form, R.id.home_phone_input, "418-555-O1OO");
        pressKey(form, R.id.confirm_password_input);
        assertEquals(phone, fieldError(form, R.id.home_phone_input));
        type(form, R.id.home_phone_input, "418.555.0100");
        // The next assertion expects the error on the mobile field, so the dotted home phone is
        // taken; two digits are too few for the mobile.
        type(form, R.id.mobile_phone_input, "55");
        pressKey(form, R.id.confirm_password_input);
        assertEquals(phone, fieldError(form, R.id.mobile_phone_input));
        // An empty mobile phone passes, since the final submit reaches the server with this field
        // blank.
        type(form, R.id.mobile_phone_input, "");
        // An address with no dot after the @ fails the e-mail check.
        type(form, R.id.register_email_input, "marie.tremblay@example");
        pressKey(form, R.id.confirm_password_input);
        assertEquals(register.getString(R.string.register_error_email), fieldError(form, R.id.register_email_input));
        type(form, R.id.register_email_input, MARIE);
        // A trailing space makes the confirmation differ, so the passwords are compared exactly as
        // typed.
        type(form, R.id.confirm_password_input, NEW_PASSWORD + " ");
        pressKey(form, R.id.confirm_password_input);
        assertEquals(register.getString(R.string.register_error_password_confirmation), fieldError(form, R.id.confirm_password_input));
        // None of the refused submits signed anyone in.
        assertNull(KapiAccountRepository.getKapiAuthenticationData());

        type(form, R.id.confirm_password_input, NEW_PASSWORD);
        pressKey(form, R.id.confirm_password_input);
        settle();
        // With every check passed, the form reaches the server, and the server's text for a taken
        // e-mail is shown as it arrives; the form stays open.
        assertEquals("This e-mail already has an account", errorText(form, R.id.register_error_display));
        assertFalse(KapiAccountRepository.isSignedIn());
        assertFalse(register.isFinishing());
    }

    @Test
    public void oneSexToggleStaysCheckedAndCountriesLoadOnceTheNetworkIsBack() {
        MainActivity main = startMain();
        tap(openAccount(main).findViewById(R.id.register_button));
        // The network is cut before the activity starts, so its first request for countries fails
        // and the spinner keeps one entry.
        setOnline(false);
        Activity register = startedActivity(main);
        View form = register.findViewById(R.id.container);
        CompoundButton male = form.findViewById(R.id.male_toggle);
        CompoundButton female = form.findViewById(R.id.female_toggle);
        // Male is checked from the start, and tapping the checked toggle leaves it checked.
        // Tapping female twice leaves female on and male off, so exactly one toggle stays on.
        assertTrue(male.isChecked());
        tap(male);
        assertTrue(male.isChecked());
        tap(female);
        tap(female);
        assertTrue(female.isChecked());
        assertFalse(male.isChecked());

        assertEquals(1, ((Spinner) form.findViewById(R.id.country_spinner)).getCount());
        // The countries load without reopening the form once the network is back.
        setOnline(true);
        Spinner countries = form.findViewById(R.id.country_spinner);
        await("the countries", () -> countries.getCount() > 1);
        assertEquals(4, countries.getCount());
    }
}
