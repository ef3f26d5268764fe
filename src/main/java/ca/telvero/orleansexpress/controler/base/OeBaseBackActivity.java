/*
 * Activity base that sets up a toolbar with a back menu and plays paired transitions: on open this
 * activity slides in from the bottom while the one below fades out, and on finish the reverse.
 * Subclasses can swap the animations or skip them through the protected hooks.
 */
package ca.telvero.orleansexpress.controler.base;

import app.databinding.MainContentBinding;
import app.databinding.ToolbarBinding;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;

import ca.telvero.orleansexpress.R;

public abstract class OeBaseBackActivity  extends OeBaseActivity  {

    private MainContentBinding binding;

    @Override
    public void finish(){
        super.finish();

        if(! skipExitAnimation()) {
            // The transition is overridden right after finish so it applies to this closing.
            overridePendingTransition(getBelowReenterAnim(), getAboveExitAnim());
        }
        hideKeyboard();
    }

    private ToolbarBinding getLayoutToolbarBack() {
        return binding.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Overridden at the very start of onCreate, for the transition that opens this activity.
        if(!skipEnterAnimation()) {
            overridePendingTransition(getAboveEnterAnim(), getBelowExitAnim());
        }
        super.onCreate(savedInstanceState);

        binding = MainContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.back_menu, getLayoutToolbarBack().actionMenuView.getMenu());

        // Any item of the back menu triggers onBackPressed.
        binding.toolbar.actionMenuView.setOnMenuItemClickListener(item -> {
            onBackPressed();
            return true;
        });

    }

    protected void setSubtitle(String subtitle) {
        // Uses the binding created in onCreate, so it must not be called before onCreate; a null
        // or empty subtitle hides the text view.
        if(getLayoutToolbarBack().textView != null) {
            getLayoutToolbarBack().textView.setText(subtitle);
            getLayoutToolbarBack().textView.setVisibility(subtitle != null && !subtitle.equals("") ? View.VISIBLE : View.GONE);
        }
    }

    protected int getAboveEnterAnim() {
        return R.anim.slide_in_bottom;
    }
    protected int getAboveExitAnim() {
        return R.anim.slide_out_bottom;
    }
    protected int getBelowReenterAnim() {
        return android.R.anim.fade_in;
    }
    protected int getBelowExitAnim() {
        return android.R.anim.fade_out;
    }

    protected boolean skipEnterAnimation() {
        return false;
    }

    protected boolean skipExitAnimation() {
        return false;
    }
}
