/*
 * Shows the sent confirmation by putting a new PasswordSentFragment into the container on every
 * creation, including after recreation.
 */
package ca.telvero.orleansexpress.controler.login.forgot;

import android.os.Bundle;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;

public class PasswordSentActivity extends OeBaseBackActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new PasswordSentFragment())
                .commit();
    }
}
