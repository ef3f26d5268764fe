package ca.telvero.orleansexpress.controler.login;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextSwitcher;
import android.widget.TextView;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.controler.view.OeInputLayout;
import ca.telvero.orleansexpress.controler.view.OeProgressContainer;
import ca.telvero.orleansexpress.model.kapi.client.KAPICreateClient;

import org.robolectric.shadows.ShadowLooper;

/** The account jobs' tests: the account overlay of the main screen, typing into forms, new accounts. */
public abstract class AccountTestBase extends ScreenTestBase {
    public static final String NEW_PASSWORD = "Depart123";

    /** Taps the toolbar's account toggle (its one menu item) and returns the overlay's frame. */
    protected View openAccount(MainActivity main) {
        tap(((ViewGroup) main.findViewById(R.id.action_menu_view1)).getChildAt(0));
        return main.findViewById(R.id.contentFrame);
    }

    protected static void type(View screen, int field, String text) {
        ((OeInputLayout) screen.findViewById(field)).getEditText().setText(text);
    }

    /**
     * The text an OeErrorDisplay was given last. Under Robolectric its TextSwitcher sets each text
     * into the switcher's second view, whichever view it shows.
     */
    protected static String errorText(View screen, int display) {
        return ((TextView) ((TextSwitcher) screen.findViewById(display)).getChildAt(1)).getText().toString();
    }

    /** Presses the keyboard's action key (Next or Done) in a field. */
    protected static void pressKey(View screen, int field) {
        ((OeInputLayout) screen.findViewById(field)).getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Waits for the answer to a form's own call (its progress container stops loading). */
    protected static void awaitAnswer(View screen, int progressContainer) {
        OeProgressContainer progress = screen.findViewById(progressContainer);
        await("the answer", () -> !progress.isLoading());
        settle();
    }

    /** Whether the view shakes (the forms' sign of a missing or wrong entry) after the action. */
    protected static boolean shakes(View view, Runnable action) {
        action.run();
        boolean moved = false;
        for (int i = 0; i < 100 && !moved; i++) {
            ShadowLooper.shadowMainLooper().runOneTask();
            moved = view.getTranslationX() != 0;
        }
        settle();
        return moved;
    }

    /** Signs a new account up at the stand-in (password NEW_PASSWORD), signs out, and returns its e-mail. */
    protected String newAccount() {
        KAPICreateClient client = new KAPICreateClient();
        client.setUsername("nouveau." + System.nanoTime() + "@example.com");
        client.setPassword(NEW_PASSWORD);
        KapiAccountRepository.signUp(client);
        settle();
        String username = KapiAccountRepository.getKapiAuthenticationData().getUsername();
        signOut();
        return username;
    }
}
