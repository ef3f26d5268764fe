/*
 * Covers the change-password dialog shown after signing in with a temporary password.
 * accountWithTemporaryPassword creates an account, asks the server to mail it a new password, and
 * takes that password from the last mail sent to the address. dialog checks that exactly one
 * TempPasswordDialogFragment is attached and returns its window's view tree. One test changes the
 * password and expects the temporary flag cleared. The other walks through the dialog's field
 * checks and a wrong old password refused by the server, then closes the dialog with the later
 * button and finds the flag still set at the next sign-in.
 */
package ca.telvero.orleansexpress.controler.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.controler.MainActivity;

import java.io.IOException;

import org.junit.Test;

/** Temporary password: the change-password dialog a client signed in with one gets. */
public class TempPasswordTest extends AccountTestBase {
    /**
     * The tag the dialog fragment is looked up by; finding nothing under it means the dialog has
     * closed.
     */
    private static final String TAG = "temp_password_dialog_fragment";

    /** A new account whose password was forgotten: its temporary password, from the outbox. */
    private String[] accountWithTemporaryPassword() throws IOException {
        String email = newAccount();
        assertTrue(RetrofitCenter.getKapiService().forgotPassword(email, "en").execute().isSuccessful());
        // The greedy pattern drops everything up to the last ": " of the mail text, and the rest
        // is used as the password; the array holds the e-mail, then the password.
        return new String[] {email, lastMailTo(email).replaceAll(".*: ", "")};
    }

    private static View dialog(MainActivity main) {
        // All TempPasswordDialogFragments are counted, not just the tagged one, so a second dialog
        // from a repeated sign-in fails the test.
        int shown = 0;
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            shown += fragment instanceof TempPasswordDialogFragment ? 1 : 0;
        }
        assertEquals(1, shown);
        // These fragments live in the platform fragment manager, not the support one.
        return ((DialogFragment) main.getFragmentManager().findFragmentByTag(TAG)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void signingInWithATemporaryPasswordAsksForANewOne() throws IOException {
        String[] account = accountWithTemporaryPassword();
        MainActivity main = startMain();
        View form = openAccount(main);
        type(form, R.id.login_email_input, account[0]);
        type(form, R.id.login_password_input, account[1]);
        tap(form.findViewById(R.id.sign_in_button));
        View dialog = dialog(main);
        type(dialog, R.id.old_password_input, account[1]);
        type(dialog, R.id.new_password_input, "Nouveau456");
        type(dialog, R.id.repeat_password_input, "Nouveau456");
        tap(dialog.findViewById(R.id.change_password_button));
        // The dialog closes only after the server answers, so the test waits for the tag to clear
        // and then settles before reading the flag.
        await("the dialog to close", () -> main.getFragmentManager().findFragmentByTag(TAG) == null);
        settle();
        assertFalse(KapiAccountRepository.getKapiAuthenticationData().isTempPassword());
    }

    @Test
    public void theDialogChecksItsFieldsInOrderAndNextTimeClosesIt() throws IOException {
        String[] account = accountWithTemporaryPassword();
        MainActivity main = startMain();
        signIn(account[0], account[1]);
        View dialog = dialog(main);
        View repeat = dialog.findViewById(R.id.repeat_password_input);
        // In this walk the checks fire in this order: a blank repeat field, a blank old password,
        // a blank new password, then a new password that differs from the repeat. Each one shakes
        // its field.
        assertTrue(shakes(repeat, () -> pressKey(dialog, R.id.repeat_password_input)));
        type(dialog, R.id.repeat_password_input, "Nouveau456");
        assertTrue(shakes(dialog.findViewById(R.id.old_password_input), () -> pressKey(dialog, R.id.repeat_password_input)));
        // The extra "x" passes every check the dialog makes itself, so only the server refuses the
        // old password.
        type(dialog, R.id.old_password_input, account[1] + "x");
        assertTrue(shakes(dialog.findViewById(R.id.new_password_input), () -> pressKey(dialog, R.id.repeat_password_input)));
        type(dialog, R.id.new_password_input, "Nouveau457");
        assertTrue(shakes(repeat, () -> pressKey(dialog, R.id.repeat_password_input)));
        type(dialog, R.id.new_password_input, "Nouveau456");
        pressKey(dialog, R.id.repeat_password_input);
        // awaitAnswer waits on the progress view, which marks the request to the server.
        awaitAnswer(dialog, R.id.password_progress);
        assertEquals("Wrong old password", errorText(dialog, R.id.password_error_display));
        // After a refusal the change button is enabled again for another try.
        assertTrue(dialog.findViewById(R.id.change_password_button).isEnabled());

        tap(dialog.findViewById(R.id.later_button));
        // The later button removes the fragment without changing the password.
        assertNull(main.getFragmentManager().findFragmentByTag(TAG));
        signOut();
        signIn(account[0], account[1]);
        // The password is still temporary, so the flag stays set on the next sign-in.
        assertTrue(KapiAccountRepository.getKapiAuthenticationData().isTempPassword());
    }
}
