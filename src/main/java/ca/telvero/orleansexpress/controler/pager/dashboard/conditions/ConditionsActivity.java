package ca.telvero.orleansexpress.controler.pager.dashboard.conditions;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;

/**
 * Hosts ConditionsFragment inside the layout container of the back-navigation base activity.
 */
public class ConditionsActivity extends OeBaseBackActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replace rather than add, so whatever fragment already sits in R.id.container is
        // swapped out.
        FragmentTransaction transaction  = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new ConditionsFragment());
        transaction.commit();
    }
}
