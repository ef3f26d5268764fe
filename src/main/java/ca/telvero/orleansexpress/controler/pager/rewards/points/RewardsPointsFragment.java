/*
 * Shows the rewards account's points and credit balance, and plays a progress animation toward a
 * 1000-point goal. The account repository's live data calls setKapiAccount on each change, passing
 * null for any state other than LOADED. setKapiAccount stores the points and the derived
 * maxProgress, then rewrites the points text and the highlighted detail sentence. The login view
 * model's live data separately fills the total credit line. playAnimation and resetAnimation are
 * public and share animationHandler and maxProgress, so an animation started after an account
 * update stops at that account's share of the goal.
 */
package ca.telvero.orleansexpress.controler.pager.rewards.points;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.databinding.RewardsPointsBinding;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.DataObserver;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.login.LoginViewModel;
import ca.telvero.orleansexpress.controler.pager.rewards.RewardsPointsListener;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

import java.text.DecimalFormat;
import java.util.Locale;

public class RewardsPointsFragment extends BaseFragment {

    private RewardsPointsBinding binding;
    /**
     * Goal in points that both the animation share and the "points left" sentence are measured
     * against.
     */
    final int POINTS_MAX = 1000;

    private KAPIClient account;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; it only
     * carries the delayed animation start.
     */
    private Handler animationHandler;
    private int currentPoints;
    /**
     * Fraction from 0 to 1 of the animation to play; 1.0 until an account arrives.
     */
    private float maxProgress;

    public RewardsPointsFragment()
    {
        animationHandler = new Handler();
        currentPoints = 0;
        maxProgress = 1.0F;
    }

    private int parsePoints(final String pointsString)
    {
        int points = 0;
        try {
            points = Integer.parseInt(pointsString);
        } catch (Exception e) {
        }

        return Math.max(0, points);
    }

    private void setKapiAccount(KAPIClient account) {
        this.account = account;
        // A missing account counts as zero points.
        final int points = (this.account == null ? 0 : this.account.getPoints());
        currentPoints = points;
        // Clamped share of the goal, e.g. 250 points gives 0.25, 1500 points clamps to 1000 and
        // gives 1.0, and 0 points gives 0, which later blocks the animation.
        maxProgress = ((float) Math.min(POINTS_MAX, points)) / ((float)POINTS_MAX);

        if (binding.pointsText != null) {
            binding.pointsText.setText(Integer.toString(currentPoints));
            // Uniform auto-size lets long point totals shrink to fit the text view.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.pointsText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        if (binding.pointsDetail != null) {
            // Without a context there are no resources to format, so the detail line is cleared.
            if (getContext() == null) {
                binding.pointsDetail.setText("");
            } else {
                // E.g. 250 points leaves 750 and uses the detail format; 1000 or more leaves 0 or
                // less and switches to the max format with the full count.
                final int pointsLeft = POINTS_MAX - currentPoints;
                final String detailFormat;
                final String quantityString;
                if (pointsLeft <= 0) {
                    // The count both picks the plural form and fills its placeholder.
                    quantityString = getResources().getQuantityString(R.plurals.reward_num_points, currentPoints, currentPoints);
                    detailFormat = String.format(Locale.CANADA_FRENCH, getString(R.string.reward_points_string_format_max), quantityString);
                } else {
                    quantityString = getResources().getQuantityString(R.plurals.reward_num_points, pointsLeft, pointsLeft);
                    detailFormat = String.format(Locale.CANADA_FRENCH, getString(R.string.reward_points_string_format_detail), quantityString);
                }

                Spannable spannablePoints = new SpannableString(detailFormat);
                // The formatted sentence must contain the quantity string unchanged, since its
                // position bounds the orange bold spans below.
                final int indexOfAmount = detailFormat.indexOf(quantityString);
                spannablePoints.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_orange_status)),
                        indexOfAmount,
                        indexOfAmount + quantityString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablePoints.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        indexOfAmount,
                        indexOfAmount + quantityString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.pointsDetail.setText(spannablePoints);
            }
        }

        // Autostart needs a host activity that implements RewardsPointsListener and reports this
        // page as visible in the pager.
        boolean isVisible = false;
        if (getActivity() instanceof RewardsPointsListener) {
            isVisible = ((RewardsPointsListener)getActivity()).isVisibleInViewPager();
        }
        // Skips a restart while already playing, and skips zero points since maxProgress 0 would
        // play nothing.
        if (isVisible && binding.animation != null && !binding.animation.isAnimating() &&
                maxProgress > 0) {
            playAnimation();
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty creation extras, so view model factories used by this fragment receive
        // none of its default extras.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = RewardsPointsBinding.inflate(inflater, container, false);

        // Merge paths are off by default in the animation library; without this the shapes that
        // use them are ignored.
        binding.animation.enableMergePathsForKitKatAndAbove(true);

        // Observed with the view lifecycle so updates stop with the view; loading, error and any
        // other non-loaded state reset the display to zero points.
        KapiAccountRepository.getKapiClientMutableLiveData().observe(getViewLifecycleOwner(), resource -> {
            switch (resource.getState()) {
                case LOADED:
                    setKapiAccount(resource.getObject());
                    break;
                default:
                    setKapiAccount(null);
                    break;
            }
        });

        // MARK: - LiveData Login changes

        final LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel.getKapiClientMutableLiveData().observe(getViewLifecycleOwner(), new DataObserver<KAPIClient>() {
            @Override
            protected void onResourceChanged(Resource<KAPIClient> resource) {

                if ((binding.totalText != null) && (getContext() != null)) {
                    final KAPIClient wallet = (resource == null) ? null : resource.getObject();
                    // A null resource or wallet shows a balance of 0.
                    final float balance = (wallet == null) ? 0 : wallet.getTotalClientCredit();
                    final String stringBalance =
                            new DecimalFormat("#.##").format(balance) + "$";// at most 2 decimals
                    final String totalAmount =
                            getString(R.string.reward_total_string_format, stringBalance);
                    Spannable spannableTotal = new SpannableString(totalAmount);
                    // Only the amount inside the sentence is bolded, located by its first
                    // occurrence.
                    spannableTotal.setSpan(
                            new StyleSpan(Typeface.BOLD),
                            totalAmount.indexOf(stringBalance),
                            totalAmount.indexOf(stringBalance) + stringBalance.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.totalText.setText(spannableTotal);
                }

            }
        });

        return binding.getRoot();
    }

    // MARK: - RewardsPointsFragment

    public void playAnimation() {
        if (binding.animation == null) {
            return;
        }

        // Restarts from the beginning and stops at maxProgress, e.g. 0.25 plays the first quarter.
        binding.animation.setProgress(0);
        binding.animation.setMaxProgress(maxProgress);
        binding.animation.setSpeed(1.2f);

        // Starts half a second later and checks the view again, since it may be gone by then;
        // resetAnimation can cancel this pending start.
        animationHandler.postDelayed(() -> {
            if (binding.animation != null) {
                binding.animation.playAnimation();
            }
        }, 500);

    }

    public void resetAnimation() {
        // A null token removes every pending callback, including a delayed start not yet run.
        animationHandler.removeCallbacksAndMessages(null);

        if (binding.animation != null) {
            binding.animation.pauseAnimation();
            binding.animation.setProgress(0);
        }
    }

}
