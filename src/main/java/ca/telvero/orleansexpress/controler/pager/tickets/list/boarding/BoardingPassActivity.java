/*
 * Shows every boarding pass of one trip leg in a swipeable pager, one page per pass, with a row of
 * dot indicators that follow the current page. onCreate unwraps the leg from the intent and closes
 * the screen if there is no leg or it has no passes. Otherwise it keeps the screen on at full
 * brightness, inflates the pager layout into the base container, and copies the passes into the
 * list that the inner adapter reads. It then builds one clickable dot per pass and keeps the dots
 * in step with the selected page. A page-view analytics event is logged in both cases.
 */
package ca.telvero.orleansexpress.controler.pager.tickets.list.boarding;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiBoardingPass;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiLeg;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Locale;

public class BoardingPassActivity extends OeBaseBackActivity {

    /**
     * Key of the leg extra; the value must be a KapiLeg wrapped with Parcels, since onCreate reads
     * it back with Parcels.unwrap.
     */
    public static final String EXTRA_LEG = "EXTRA_LEG";

    /**
     * Filled once in onCreate and read by BoardingAdapter for both its page count and its page
     * contents.
     */
    ArrayList<KapiBoardingPass> boardingPasses = new ArrayList<>();

    // =============================================================================================
    // region Life Cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get Parameter
        KapiLeg leg = null;
        // When the extra is absent, leg stays null and the screen finishes below.
        if (getIntent().hasExtra(EXTRA_LEG)) {
            leg = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_LEG));
        }
        // Check Parameter
        if (leg == null || leg.getBoardingPasses().size() == 0) {
            // finish does not end onCreate, so the analytics event at the bottom is still logged.
            finish();
        } else {
            // Screen + Max Brightness
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // 1.0f is the highest brightness override a window can set, and it only applies while
            // this window is shown.
            attributes.screenBrightness = 1.0f;
            getWindow().setAttributes(attributes);

            // Add View To base
            FrameLayout base = findViewById(R.id.container);
            // Inflated without a parent, so addView gives it the container's default layout
            // params.
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.activity_boardpass_root,null);
            base.addView(view);

            // Prep Boarding Pass
            boardingPasses.addAll(leg.getBoardingPasses());


            // View Pager Container
            ViewPager viewPager = view.findViewById(R.id.viewPager);
            // The adapter goes in only after boardingPasses is filled, because getCount reads that
            // list.
            viewPager.setAdapter(new BoardingAdapter(getSupportFragmentManager()));

            // Dots
            LinearLayout dotsLayout = view.findViewById(R.id.dots);
            ArrayList<ImageView> dots = new ArrayList<>();

            // Add Dots
            for (int i = 0; i < boardingPasses.size(); i++) {
                View dotItem = getLayoutInflater().inflate(R.layout.item_dot, null);
                // The index is copied into a final local for the lambda, so tapping dot n moves
                // the pager to page n.
                final int position = i;
                dotItem.setOnClickListener(v -> viewPager.setCurrentItem(position));

                dots.add(dotItem.findViewById(R.id.dot));
                dotsLayout.addView(dotItem);
                // These params replace the ones addView assigned: the dot is only as wide as its
                // content but as tall as the row.
                dotItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Only the first dot starts selected, which matches the pager's initial page 0.
                dots.get(i).setSelected(i == 0);
            }

            // Dots Selector
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // With three passes, selecting page 2 deselects dots 0 and 1 and selects dot
                    // 2.
                    for (int i = 0; i < dots.size(); i++) {
                        dots.get(i).setSelected(i == position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        Bundle bundle = new Bundle();
        // The event records sign-in state and maps the device language to French for "fr" and
        // English for anything else.
        bundle.putString("Version", KapiAccountRepository.isSignedIn() ? "Connected" : "NotConnected");
        bundle.putString("Language", Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
        bundle.putString("EventType", "PV");
        OEApplication.getAnalytics().logEvent("MyTicketsDetail", bundle);
    }

    // endregion
    // =============================================================================================
    // region Fragment Manager

    public class BoardingAdapter extends FragmentPagerAdapter {

        /**
         * The adapter is an inner class, so getCount and getItem read the activity's
         * boardingPasses list directly.
         */
        public BoardingAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return boardingPasses.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment, and the pass is handed over through a setter before
            // the fragment has a view; the fragment only draws it once onCreateView runs.
            BoardingPassFragment fragment = new BoardingPassFragment();
            fragment.setBoardingPass(boardingPasses.get(position));
            return fragment;
        }

    }

    // endregion
    // =============================================================================================
}
