/*
 * Exercises the sign-in form in the three places it appears: the account overlay, the
 * notifications overlay reached through the first item of the action menu, and the login activity
 * started from the tickets tab. Each test types an e-mail and password and submits with the
 * sign-in button or with the key on a field. It then reads the outcome from KapiAccountRepository
 * and from which views are shown. The last test covers blank fields, which shake and send nothing,
 * and an unknown e-mail, for which the app shows its own string instead of the server's text.
 */
package ca.telvero.orleansexpress.controler.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.CarmaNotificationRepository;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.controler.MainActivity;

import org.junit.Test;

/** Sign in: the form of the account overlay, of the notifications overlay and of LoginActivity. */
public class SignInTest extends AccountTestBase {

    @Test
    public void signsInFromTheAccountOverlay() {
        MainActivity main = startMain();
        View account = openAccount(main);
        type(account, R.id.login_email_input, MARIE);
        type(account, R.id.login_password_input, "Voyage2023");
        tap(account.findViewById(R.id.sign_in_button));
        // A wrong password shows the server's message as is and leaves no one signed in.
        assertEquals("Wrong password", errorText(account, R.id.login_error_display));
        assertFalse(KapiAccountRepository.isSignedIn());

        type(account, R.id.login_password_input, MARIE_PASSWORD);
        pressKey(account, R.id.login_password_input);
        // settle lets the sign-in started by the key finish before the repository and the views
        // are read.
        settle();
        assertEquals(MARIE, KapiAccountRepository.getKapiAuthenticationData().getUsername());
        // Once signed in, the overlay swaps the form for the menu with its sign-out button.
        assertTrue(account.findViewById(R.id.sign_out_button).isShown());
        assertFalse(account.findViewById(R.id.login_email_input).isShown());
        // Signing in also loads this account's tickets (two of them) and a non-empty notification
        // list.
        assertEquals(2, KapiTicketsRepository.getTicketLiveData().getValue().getObject().size());
        assertFalse(CarmaNotificationRepository.getLiveData().getValue().getObject().isEmpty());
    }

    @Test
    public void signsInFromTheNotificationsOverlayAndTheTicketsTab() {
        MainActivity main = startMain();
        // The notifications overlay opens from the first child of the action menu view and fills
        // contentFrame with its own sign-in form.
        tap(((ViewGroup) main.findViewById(R.id.action_menu_view2)).getChildAt(0));
        View notifications = main.findViewById(R.id.contentFrame);
        type(notifications, R.id.login_email_input, JEAN);
        type(notifications, R.id.login_password_input, JEAN_PASSWORD);
        tap(notifications.findViewById(R.id.sign_in_button));
        assertEquals(JEAN, KapiAccountRepository.getKapiAuthenticationData().getUsername());
        // After signing in, the overlay shows the notification list in place of the form.
        assertTrue(notifications.findViewById(R.id.notification_swipe_refresh).isShown());
        assertFalse(notifications.findViewById(R.id.login_email_input).isShown());

        signOut();
        showTab(main, 1);
        tap(main.findViewById(R.id.tickets_login_button));
        Activity login = startedActivity(main);
        View form = login.findViewById(R.id.container);
        // The title of the sign-in form is hidden when it is opened from the tickets tab.
        assertFalse(form.findViewById(R.id.login_title_text).isShown());
        type(form, R.id.login_email_input, MARIE);
        type(form, R.id.login_password_input, MARIE_PASSWORD);
        tap(form.findViewById(R.id.sign_in_button));
        assertEquals(MARIE, KapiAccountRepository.getKapiAuthenticationData().getUsername());
        // Signing in from this activity finishes it and returns to MainActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aBlankFieldShakesAndAnUnknownEmailGetsTheAppsMessage() {
        MainActivity main = startMain();
        View account = openAccount(main);
        View email = account.findViewById(R.id.login_email_input);
        View password = account.findViewById(R.id.login_password_input);
        // Both fields are blank, so the click shakes the e-mail field first.
        assertTrue(shakes(email, () -> account.findViewById(R.id.sign_in_button).performClick()));
        type(account, R.id.login_email_input, MARIE);
        // With the e-mail filled and the password blank, the password field shakes.
        assertTrue(shakes(password, () -> pressKey(account, R.id.login_password_input)));
        type(account, R.id.login_email_input, "");
        type(account, R.id.login_password_input, MARIE_PASSWORD);
        // With the e-mail blank, the key on either field shakes the e-mail and not the password,
        // so the e-mail is checked first.
        assertTrue(shakes(email, () -> pressKey(account, R.id.login_email_input)));
        assertFalse(shakes(password, () -> pressKey(account, R.id.login_email_input)));
        assertTrue(shakes(email, () -> pressKey(account, R.id.login_password_input)));
        // Blank fields send no request: the client data stays LOADED and no one is signed in.
        assertEquals(DataState.LOADED, KapiAccountRepository.getKapiClientMutableLiveData().getValue().getState());
        assertFalse(KapiAccountRepository.isSignedIn());

        type(account, R.id.login_email_input, "personne@example.com");
        pressKey(account, R.id.login_password_input);
        settle();
        // For an unknown user the app shows its own string, and the button is enabled again for
        // another try.
        assertEquals(main.getString(R.string.login_error_unknown_user), errorText(account, R.id.login_error_display));
        assertTrue(account.findViewById(R.id.sign_in_button).isEnabled());
    }
}
