/*
 * Base activity providing a keyboard-hiding helper and a rate-the-app prompt driven by three
 * deadlines kept in UserRepository. showRatePopup stores the deadlines on its first call and, on
 * later calls, shows RateAppDialog for at most one passed deadline per call, marking that deadline
 * -1 so it is skipped afterwards. Nothing happens once the user is recorded as having rated.
 */
package ca.telvero.orleansexpress.controler.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import ca.telvero.orleansexpress.center.data.base.UserRepository;
import ca.telvero.orleansexpress.controler.pager.dashboard.rate_app.RateAppDialog;

public class OeBaseActivity extends AppCompatActivity {

    public static void showRateDialog(FragmentManager fragmentManager){
        RateAppDialog rateAppDialog = new RateAppDialog();
        rateAppDialog.show(fragmentManager,"rate_this_app_dialog");
    }

    public void hideKeyboard(){

        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        // With nothing focused, a fresh View stands in so a window token can still be requested
        // without a null view.
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }

        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    public void showRatePopup(FragmentManager fragmentManager){
        long twoWeeksFromInstall = UserRepository.get2WeeksFromInstall();
        long oneMonthFromInstall = UserRepository.get1MonthsFromInstall();
        long threeMonthsFromInstall = UserRepository.get3MonthsFromInstall();

        boolean userAlreadyRate = UserRepository.getUserAlreadyRate();
        if (!userAlreadyRate) {
            // All three deadlines at zero means none has been stored yet: each is set to the
            // current time plus its offset, and no dialog is shown on this call.
            if(twoWeeksFromInstall == 0 && oneMonthFromInstall == 0 && threeMonthsFromInstall == 0){
                UserRepository.setUserAlreadyRate(false);
                long currentTimeMillis = System.currentTimeMillis();
                UserRepository.set2WeeksFromInstall(currentTimeMillis + 1296000000L);
                UserRepository.set1MonthFromInstall(currentTimeMillis + 2592000000L);
                UserRepository.set3MonthFromInstall(currentTimeMillis + 7776000000L);
            }else{
                long currentTimeMillis = System.currentTimeMillis();
                // The else-if chain shows one dialog per call: if both the first and second
                // deadlines have passed, only the first is consumed now and the second waits for
                // the next call.
                if(currentTimeMillis > twoWeeksFromInstall && twoWeeksFromInstall != -1){
                    UserRepository.set2WeeksFromInstall(-1);
                    showRateDialog(fragmentManager);
                }else if(currentTimeMillis > oneMonthFromInstall && oneMonthFromInstall != -1){
                    UserRepository.set1MonthFromInstall(-1);
                    showRateDialog(fragmentManager);
                }else if(currentTimeMillis > threeMonthsFromInstall && threeMonthsFromInstall != -1){
                    UserRepository.set3MonthFromInstall(-1);
                    showRateDialog(fragmentManager);
                }
            }
        }
    }
}
