/*
 * Hosts the reset-password form and, when the form reports the email was sent, closes itself and
 * opens the confirmation screen.
 */
package ca.telvero.orleansexpress.controler.login.forgot;

import android.content.Intent;
import android.os.Bundle;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;

public class ForgotPasswordActivity
        extends OeBaseBackActivity
        implements ForgotPasswordFragment.ForgotPasswordFragmentListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on the first creation: after recreation the restored form keeps what was typed.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, new ForgotPasswordFragment())
                    .commit();
        }
    }

    @Override
    public void onEmailSent() {
        // Finishing before starting the next activity drops the form from the back stack, so going
        // back from the confirmation screen skips past it.
        finish();
        startActivity(new Intent(this, PasswordSentActivity.class));
    }
}
