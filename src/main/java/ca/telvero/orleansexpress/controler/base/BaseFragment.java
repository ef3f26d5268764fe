/*
 * Base fragment that adds keyboard, animation and parent-lookup helpers on top of the
 * network-overlay fragment it extends. getParentForInstance looks at the parent fragment first and
 * then at the hosting activity, so a nested fragment reaches the nearest host of a given type.
 * setUserVisibleHint passes the hint down to each child fragment once attached, and scaleView and
 * shakeView hand the view to ViewAnimations together with this fragment.
 */
package ca.telvero.orleansexpress.controler.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import ca.telvero.orleansexpress.controler.view.OeInputLayout;

import java.util.List;

public abstract class BaseFragment extends OeBaseNetworkFragment implements ViewBehavior {

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returning the empty extras means ViewModel factories receive no default entries from
        // this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    protected <T> T getParentForInstance(@NonNull Class<T> classType) {
        // The @NonNull annotation is not enforced at runtime, so a null class is rejected here
        // explicitly.
        if (classType == null)
            throw new NullPointerException("BaseFragment.getParentForInstance : classType can't be null");

        // The parent fragment wins over the activity: if both implement the requested type, the
        // parent fragment is returned; null comes back when neither matches.
        if (getParentFragment() != null
                && classType.isAssignableFrom(getParentFragment().getClass()))
            return (T) getParentFragment();

        if (getActivity() != null
                && classType.isAssignableFrom(getActivity().getClass()))
            return (T) getActivity();

        return null;
    }

    public void hideKeyboard() {
        Context context = getContext();

        if (context != null && getView() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void scaleView(View view) {
        ViewAnimations.playScaleAnimation(this, view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The child fragment manager needs an attached fragment, so a fragment that is not added
        // only keeps the hint itself.
        if (!isAdded())
            return;

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void shakeView(View view) {
        ViewAnimations.playShakeAnimation(this, view);
    }

    public void showKeyboard(View v) {
        Context context = getContext();

        View view;
        // An OeInputLayout is unwrapped to its EditText so the input method targets the text field
        // itself.
        if (v instanceof OeInputLayout)
            view = ((OeInputLayout) v).getEditText();
        else
            view = v;

        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

}
