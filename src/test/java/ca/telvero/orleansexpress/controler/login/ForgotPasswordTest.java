/*
 * Follows the forgot-password path a user takes, from the account overlay's link into
 * ForgotPasswordActivity. An empty entry shakes, a send while offline and an unknown e-mail each
 * show an error, and a known e-mail finishes the form and opens PasswordSentActivity. The
 * temporary password from the mail then signs in. The second test recreates the activity and
 * checks that the same form fragment, with the e-mail typed into it, survives.
 */
package ca.telvero.orleansexpress.controler.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.login.forgot.ForgotPasswordActivity;
import ca.telvero.orleansexpress.controler.login.forgot.PasswordSentActivity;
import ca.telvero.orleansexpress.controler.view.OeInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Forgot password: the login form's link, the e-mail form, and the password-sent screen. */
public class ForgotPasswordTest extends AccountTestBase {

    @Test
    public void sendsATemporaryPasswordFromTheLoginForm() {
        String email = newAccount();
        MainActivity main = startMain();
        tap(openAccount(main).findViewById(R.id.forgot_password_button));
        Activity forgot = startedActivity(main);
        View form = forgot.findViewById(R.id.container);
        // Pressing the action key with the field empty is refused with a shake.
        assertTrue(shakes(form.findViewById(R.id.forgot_email_input), () -> pressKey(form, R.id.forgot_email_input)));
        type(form, R.id.forgot_email_input, email);
        setOnline(false);
        pressKey(form, R.id.forgot_email_input);
        awaitAnswer(form, R.id.forgot_progress);
        // While offline the error is the app's own string, login_error_forgot, not a server
        // message.
        assertEquals(forgot.getString(R.string.login_error_forgot), errorText(form, R.id.forgot_error_display));
        setOnline(true);
        type(form, R.id.forgot_email_input, "personne@example.com");
        tap(form.findViewById(R.id.send_email_button));
        awaitAnswer(form, R.id.forgot_progress);
        // Back online, the unknown address gets the server's message, and the form stays open for
        // another try.
        assertEquals("No account for this e-mail", errorText(form, R.id.forgot_error_display));
        assertFalse(forgot.isFinishing());

        type(form, R.id.forgot_email_input, email);
        pressKey(form, R.id.forgot_email_input);
        awaitAnswer(form, R.id.forgot_progress);
        assertTrue(forgot.isFinishing());
        assertEquals(PasswordSentActivity.class, startedActivity(forgot).getClass());
        // The greedy ".*: " removes everything up to the last ": ", leaving the password at the
        // end of the mail's text.
        signIn(email, lastMailTo(email).replaceAll(".*: ", ""));
        assertTrue(KapiAccountRepository.getKapiAuthenticationData().isTempPassword());
    }

    @Test
    public void aTurnOfTheDeviceKeepsTheFormWithItsEmailForTheAnswerOnItsWay() {
        ActivityController<ForgotPasswordActivity> forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        Fragment form = forgot.get().getSupportFragmentManager().findFragmentById(R.id.container);
        type(form.getView(), R.id.forgot_email_input, MARIE);
        forgot.recreate();
        settle();
        // assertSame proves the very fragment instance was kept across the recreation, along with
        // its field's text.
        assertSame(form, forgot.get().getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(MARIE, ((OeInputLayout) forgot.get().findViewById(R.id.forgot_email_input)).getText());
    }
}
