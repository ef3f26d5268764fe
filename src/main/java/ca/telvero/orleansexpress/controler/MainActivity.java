/*
 * Runs the main screen: a four-page tab pager (dashboard, tickets, rewards, network state) under a
 * toolbar with two toggle menus, which slide an account or notification overlay into a content
 * frame above the pager. showFragment and removeFragment add and remove the overlay and fade a
 * divider shadow. After each change, setFirebaseCurrentScreen sets user-visible hints so that only
 * the fragment actually on screen is marked visible. onCreate wires the pager, tabs, menus and
 * LiveData observers (temporary-password dialog, unread badge), then handles any push message in
 * the launch intent once before applying the other intent extras. Back presses close an open
 * overlay through its own menu instead of leaving the activity.
 */
package ca.telvero.orleansexpress.controler;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.ActionMenuView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.viewpager.widget.ViewPager;

import app.databinding.DualMenuBinding;
import app.databinding.TabbedPagerBinding;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.CarmaNotificationRepository;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.notification.CarmaMessagingService;
import ca.telvero.orleansexpress.controler.base.OeBaseActivity;
import ca.telvero.orleansexpress.controler.base.OeBaseNetworkFragment;
import ca.telvero.orleansexpress.controler.base.OeViewPagerAdapter;
import ca.telvero.orleansexpress.controler.login.LoginViewModel;
import ca.telvero.orleansexpress.controler.login.TempPasswordDialogFragment;
import ca.telvero.orleansexpress.controler.pager.account.AccountFragment;
import ca.telvero.orleansexpress.controler.pager.account.AccountFragmentListener;
import ca.telvero.orleansexpress.controler.pager.dashboard.DashboardFragment;
import ca.telvero.orleansexpress.controler.pager.notification.NotificationFragment;
import ca.telvero.orleansexpress.controler.pager.rewards.RewardsLoginFragment;
import ca.telvero.orleansexpress.controler.pager.rewards.RewardsPointsListener;
import ca.telvero.orleansexpress.controler.pager.state.NetworkStateFragment;
import ca.telvero.orleansexpress.controler.pager.tickets.TicketsFragment;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;
import ca.telvero.orleansexpress.controler.webview.router.OeGeneralWebViewRouter;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewRouting;
import ca.telvero.orleansexpress.model.carma.CarmaMessage;
import ca.telvero.orleansexpress.model.carma.CarmaMessages;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

import com.google.android.material.tabs.TabLayout;

import org.parceler.Parcels;

import java.util.Locale;

public class MainActivity extends OeBaseActivity
    implements DashboardFragment.DashboardFragmentListener, AccountFragmentListener,
    RewardsPointsListener {
  /**
   * Intent extra key; a value of "OPEN_MYTICKETS" selects the tickets page (index 1) at the end of
   * onCreate.
   */
  public static final String CURRENT_ITEM = "CURRENT_ITEM";

  private TabbedPagerBinding binding;

  @SuppressWarnings("WeakerAccess")
  /* synthetic access */ MainViewPagerAdapter mainViewPagerAdapter;

  /**
   * Duration in milliseconds, shared by the shadow fade and both slide transitions so the overlay
   * and its shadow move together.
   */
  private final int ANIM_DURATION = 375;

  @SuppressWarnings("WeakerAccess")
  /* synthetic access */ LoginViewModel loginViewModel;

  private int unreadCount = 0;

  /**
   * Kept so that a new fade can cancel one that is still running; otherwise two animators would
   * fight over the divider's alpha.
   */
  @SuppressWarnings("WeakerAccess")
  /* synthetic access */ ObjectAnimator shadowAnimator = null;

  /**
   * Starts from the divider's current alpha rather than from 0 or 1, so reversing mid-fade does
   * not jump. For example, if a fade-in has reached 0.4 and this is called with false, the divider
   * animates 0.4 to 0 over 375 ms.
   */
  private void animateShadow(boolean visible) {
    if (shadowAnimator != null) {
      shadowAnimator.cancel();
    }

    View shadow = binding.divider;

    if (shadow == null) {
      return;
    }

    shadowAnimator = ObjectAnimator.ofFloat(shadow, View.ALPHA, shadow.getAlpha(),
        visible ? 1.0f : 0.0f);
    shadowAnimator.setDuration(ANIM_DURATION);
    shadowAnimator.start();
  }

  /**
   * The toolbar binding holds the two toggle menu views: firstMenuView for the account overlay and
   * secondMenuView for notifications.
   */
  private DualMenuBinding getLayoutToolbarToggle() {
    return binding.toolbar;
  }

  /**
   * Only a LOADED resource whose client and authentication data are both non-null and flag a
   * temporary password opens the dialog. Loading, error and partial states are ignored, and each
   * qualifying emission shows the dialog again unless it is still open.
   */
  private void onAccountUpdate(Resource<KAPIClient> kapiClientResource) {
    switch (kapiClientResource.getState()) {
      case LOADED:
        if (kapiClientResource.getObject() != null
            && kapiClientResource.getObject().getAuthenticationData() != null
            && kapiClientResource.getObject().getAuthenticationData().isTempPassword()
            && getFragmentManager().findFragmentByTag("temp_password_dialog_fragment") == null) {
          new TempPasswordDialogFragment().show(getFragmentManager(), "temp_password_dialog_fragment");
        }

        break;
      default:
        break;
    }
  }

  /**
   * Removes the overlay only when the frame's current fragment is the same instance that was
   * passed in. Otherwise nothing changes, including the shadow, so a stale toggle cannot tear down
   * a newer overlay.
   */
  private void removeFragment(Fragment currentFragment) {
    FragmentManager manager = getSupportFragmentManager();
    Fragment fragmentToRemove = manager.findFragmentById(R.id.contentFrame);

    if (fragmentToRemove == null || (fragmentToRemove != currentFragment)) {
      // Fragment currently visible is not the one we are trying to
      // remove.
      return;
    }

    View contentFrame = binding.contentFrame;

    // Once the frame is empty it stops taking focus and clicks, which were switched on in
    // showFragment while an overlay was shown.
    if (contentFrame != null) {
      contentFrame.setFocusable(false);
      contentFrame.setClickable(false);
    }

    // Network-backed overlays get a prepareToRemove call before the transaction detaches them.
    if (fragmentToRemove instanceof OeBaseNetworkFragment) {
      ((OeBaseNetworkFragment) fragmentToRemove).prepareToRemove();
    }

    // commitNow runs synchronously, so the setFirebaseCurrentScreen call that follows in the menu
    // listeners already sees an empty frame. Allowing state loss lets the removal run even after
    // the activity state has been saved.
    manager
        .beginTransaction()
        .remove(fragmentToRemove)
        .commitNowAllowingStateLoss();

    animateShadow(false);
  }

  /**
   * Marks exactly one fragment as user-visible. An account or notification overlay in the frame
   * wins over the pager; otherwise the pager position decides. For example, with no overlay and
   * the pager on item 1, only the tickets fragment gets true. A position outside 0–3 leaves every
   * pager hint unchanged.
   */
  private void setFirebaseCurrentScreen() {
    Fragment currentFragment =
        getSupportFragmentManager().findFragmentById(R.id.contentFrame);

    // Check if currentFragment is from the pager itself or if it's an overlay.
    if (currentFragment instanceof AccountFragment) {
      currentFragment.setUserVisibleHint(true);

      if (mainViewPagerAdapter != null) {
        // Overlay fragment is visible so viewpager item are NOT visible.
        mainViewPagerAdapter.getDashBoardFragment().setUserVisibleHint(false);
        mainViewPagerAdapter.getTicketsFrament().setUserVisibleHint(false);
        mainViewPagerAdapter.getRewardsLoginFragment().setUserVisibleHint(false);
        mainViewPagerAdapter.getNetworkStateFragment().setUserVisibleHint(false);
      }
    } else if (currentFragment instanceof NotificationFragment) {
      currentFragment.setUserVisibleHint(true);

      if (mainViewPagerAdapter != null) {
        // Overlay fragment is visible so viewpager item are NOT visible.
        mainViewPagerAdapter.getDashBoardFragment().setUserVisibleHint(false);
        mainViewPagerAdapter.getTicketsFrament().setUserVisibleHint(false);
        mainViewPagerAdapter.getRewardsLoginFragment().setUserVisibleHint(false);
        mainViewPagerAdapter.getNetworkStateFragment().setUserVisibleHint(false);
      }
    } else {
      // The case numbers here must match the position-to-class mapping in
      // MainViewPagerAdapter.getItem.
      switch (binding.viewPager.getCurrentItem()) {
        case 0:
          if (mainViewPagerAdapter != null) {
            mainViewPagerAdapter.getDashBoardFragment().setUserVisibleHint(true);
            mainViewPagerAdapter.getTicketsFrament().setUserVisibleHint(false);
            mainViewPagerAdapter.getRewardsLoginFragment().setUserVisibleHint(false);
            mainViewPagerAdapter.getNetworkStateFragment().setUserVisibleHint(false);
          }

          break;
        case 1:
          if (mainViewPagerAdapter != null) {
            mainViewPagerAdapter.getDashBoardFragment().setUserVisibleHint(false);
            mainViewPagerAdapter.getTicketsFrament().setUserVisibleHint(true);
            mainViewPagerAdapter.getRewardsLoginFragment().setUserVisibleHint(false);
            mainViewPagerAdapter.getNetworkStateFragment().setUserVisibleHint(false);
          }

          break;
        case 2:
          if (mainViewPagerAdapter != null) {
            mainViewPagerAdapter.getDashBoardFragment().setUserVisibleHint(false);
            mainViewPagerAdapter.getTicketsFrament().setUserVisibleHint(false);
            mainViewPagerAdapter.getRewardsLoginFragment().setUserVisibleHint(true);
            mainViewPagerAdapter.getNetworkStateFragment().setUserVisibleHint(false);
          }

          break;
        case 3:
          if (mainViewPagerAdapter != null) {
            mainViewPagerAdapter.getDashBoardFragment().setUserVisibleHint(false);
            mainViewPagerAdapter.getTicketsFrament().setUserVisibleHint(false);
            mainViewPagerAdapter.getRewardsLoginFragment().setUserVisibleHint(false);
            mainViewPagerAdapter.getNetworkStateFragment().setUserVisibleHint(true);
          }

          break;
      }
    }
  }

  /**
   * mutate gives the wrapped drawable its own state, so later changes to this tab icon do not
   * reach other users of the same resource. A missing drawable or tab leaves the tab without an
   * icon.
   */
  private void setupTab(TabLayout.Tab tab, @DrawableRes int drawableRes) {
    Drawable drawable = ContextCompat.getDrawable(this, drawableRes);

    if (drawable != null) {
      Drawable tabDrawable = DrawableCompat.wrap(drawable).mutate();

      if (tab != null) {
        tab.setIcon(tabDrawable);
      }
    }
  }

  /**
   * Both overlays slide in and out from the top. An empty frame gets a plain add and the shadow
   * fades in. An existing overlay is swapped out in a single transaction, so the shadow, which is
   * already visible, is left alone.
   */
  private void showFragment(Fragment newFragment) {
    Transition enter = new Slide(Gravity.TOP);
    enter.setDuration(ANIM_DURATION);
    Transition exit = new Slide(Gravity.TOP);
    exit.setDuration(ANIM_DURATION);
    newFragment.setEnterTransition(enter);
    newFragment.setExitTransition(exit);

    View contentFrame = binding.contentFrame;

    if (contentFrame != null) {
      contentFrame.setFocusable(true);
      contentFrame.setClickable(true);
    }

    Fragment fragmentPresent = getSupportFragmentManager().findFragmentById(R.id.contentFrame);

    if (fragmentPresent == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.contentFrame, newFragment)
          .commitNowAllowingStateLoss();

      animateShadow(true);
    } else {
      if (fragmentPresent instanceof OeBaseNetworkFragment) {
        ((OeBaseNetworkFragment) fragmentPresent).prepareToRemove();
      }

      // Remove and add share one commit, so the frame is never observed empty between the two
      // overlays.
      getSupportFragmentManager()
          .beginTransaction()
          .remove(fragmentPresent)
          .add(R.id.contentFrame, newFragment)
          .commitNowAllowingStateLoss();
    }
  }

  /**
   * Index 2 is the rewards page, following the order in MainViewPagerAdapter.getItem.
   */
  @Override
  public void goToRewards() {
    if (binding.viewPager != null) {
      binding.viewPager.setCurrentItem(2);
    }
  }

  @Override
  public void goToTickets() {
    if (binding.viewPager != null) {
      binding.viewPager.setCurrentItem(1);
    }
  }

  /**
   * Returns true only while the pager shows index 2, the rewards page, whether or not an overlay
   * covers it.
   */
  @Override
  public boolean isVisibleInViewPager() {
    return (binding.viewPager != null && binding.viewPager.getCurrentItem() == 2);
  }

  /**
   * Triggering the overlay's menu item runs the listener installed in onCreate, which removes the
   * overlay and resets the toggle icons. An unknown fragment in the frame leaves toClose null, so
   * the press is swallowed. Only an empty frame lets the back press reach the superclass.
   */
  @Override
  public void onBackPressed() {
    final FragmentManager manager = getSupportFragmentManager();
    Fragment currentFragment = manager.findFragmentById(R.id.contentFrame);

    if (currentFragment != null) {
      ActionMenuView toClose = null;

      if (currentFragment instanceof AccountFragment) {
        toClose = getLayoutToolbarToggle().firstMenuView;
      } else if (currentFragment instanceof NotificationFragment) {
        toClose = getLayoutToolbarToggle().secondMenuView;
      }

      if (toClose != null) {
        // Close the overlay by triggering the first item of its menu.
        toClose.getMenu().performIdentifierAction(toClose.getMenu().getItem(0).getItemId(), 0);
      }
    } else {
      // The currentFragment is not a overlay so deligate the onBackPressed.
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = TabbedPagerBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // The divider starts hidden because no overlay is shown yet; animateShadow fades it from this
    // alpha.
    binding.divider.setAlpha(0);

    mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
    // With four pages, a limit of 3 keeps every page alive next to whichever one is selected.
    binding.viewPager.setOffscreenPageLimit(3);
    int marginFactor = 1;
    // Converts a 1 dp margin to pixels, truncating: a density of 2.0 gives 2 px and 1.5 gives 1
    // px.
    binding.viewPager.setPageMargin((int) (marginFactor * getResources().getDisplayMetrics().density));
    binding.viewPager.setPageMarginDrawable(R.color.backgroundColor);
    binding.viewPager.setAdapter(mainViewPagerAdapter);

    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        hideKeyboard();
        setFirebaseCurrentScreen();
        // The rewards animation plays only on page 2 and is reset on every other page. The
        // network-state animation below is left untouched on pages 0 and 1.
        RewardsLoginFragment rewardsFragment = mainViewPagerAdapter.getRewardsLoginFragment();
        if (rewardsFragment != null) {
          if (position == 2) {
            rewardsFragment.playAnimation();
          } else {
            rewardsFragment.resetAnimation();
          }
        }
        // Restart the network state animation when its tab is shown, reset it on the rewards tab.
        NetworkStateFragment networkStateFragment =
            mainViewPagerAdapter.getNetworkStateFragment();
        if (networkStateFragment != null) {
          if (position == 3) {
            networkStateFragment.restartAnimIfVisible();
          } else if (position == 2) {
            networkStateFragment.resetAnimation();
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    // Creates one tab per adapter page using getPageTitle, so the icons can only be attached after
    // this call, by index 0–3.
    binding.tabLayout.setupWithViewPager(binding.viewPager);

    setupTab(binding.tabLayout.getTabAt(0), R.drawable.ic_dashboard_24px);
    setupTab(binding.tabLayout.getTabAt(1), R.drawable.ic_tickets_lig_24px);
    setupTab(binding.tabLayout.getTabAt(2), R.drawable.ic_rewards_lig_24px);
    setupTab(binding.tabLayout.getTabAt(3), R.drawable.ic_state_lig_24px);

    getLayoutToolbarToggle().firstMenuView.setOpenIconResource(R.drawable.ic_account_24px, -1);
    getLayoutToolbarToggle().firstMenuView.setCloseIconResource(R.drawable.ic_account_close_24px, -1);
    getMenuInflater().inflate(R.menu.login_toolbar_menu,
        getLayoutToolbarToggle().firstMenuView.getMenu());
    // Toggles the account overlay. Opening it also closes the notification toggle, because both
    // share the one content frame.
    getLayoutToolbarToggle().firstMenuView.setOnMenuItemClickListener(item -> {
      Fragment fragmentPresent = getSupportFragmentManager()
          .findFragmentById(R.id.contentFrame);

      if (fragmentPresent instanceof AccountFragment) {
        removeFragment(fragmentPresent);
        hideKeyboard();
        getLayoutToolbarToggle().firstMenuView.setOpen(false);
      } else {
        showFragment(new AccountFragment());

        getLayoutToolbarToggle().firstMenuView.setOpen(true);
        getLayoutToolbarToggle().secondMenuView.setOpen(false);
      }

      // Visibility hints are refreshed after every overlay change because the frame contents just
      // changed synchronously.
      setFirebaseCurrentScreen();
      return true;
    });

    getLayoutToolbarToggle().secondMenuView
        .setOpenIconResource(R.drawable.ic_bell_24px, R.drawable.ic_bell_born_24px);
    getLayoutToolbarToggle().secondMenuView
        .setCloseIconResource(R.drawable.ic_bell_24px_2, R.drawable.ic_bell_born_24px_2);
    getMenuInflater().inflate(R.menu.notification_toolbar_menu,
        getLayoutToolbarToggle().secondMenuView.getMenu());
    // Mirrors the account listener for notifications. Closing here does not hide the keyboard,
    // unlike the account path.
    getLayoutToolbarToggle().secondMenuView.setOnMenuItemClickListener(item -> {
      Fragment fragmentPresent = getSupportFragmentManager()
          .findFragmentById(R.id.contentFrame);

      if (fragmentPresent instanceof NotificationFragment) {
        removeFragment(fragmentPresent);
        getLayoutToolbarToggle().secondMenuView.setOpen(false);
      } else {
        showFragment(new NotificationFragment());

        getLayoutToolbarToggle().firstMenuView.setOpen(false);
        getLayoutToolbarToggle().secondMenuView.setOpen(true);
      }

      setFirebaseCurrentScreen();
      return true;
    });

    loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    loginViewModel.getKapiClientMutableLiveData()
        .observe(this, new Observer<Resource<KAPIClient>>() {
          @Override
          public void onChanged(Resource<KAPIClient> authenticationData) {}
        });

    // Each emission of account data passes through onAccountUpdate, which may show the
    // temporary-password dialog.
    KapiAccountRepository.getKapiClientMutableLiveData().observe(
        this, this::onAccountUpdate);

    CarmaNotificationRepository.getLiveData()
        .observe(this, new Observer<Resource<CarmaMessages>>() {
          @Override
          public void onChanged(Resource<CarmaMessages> carmaMessageResource) {
            if (carmaMessageResource.getObject() == null) {
              // Ignore resources without messages.
              return;
            }
            // The bell badge shows whenever the message set reports any unread message, and is
            // hidden otherwise.
            getLayoutToolbarToggle().secondMenuView
                .setBadgeVisibility(carmaMessageResource.getObject().hasUnread());
          }
        });

    CarmaMessagingService.sendPushTokenToCarma();

    // The "consumed" flag is written back into the activity's intent, so a recreated activity,
    // which receives the same intent, does not re-run the push action or mark the message opened
    // again.
    if (!getIntent().hasExtra("consumed")) {
      CarmaMessage message = CarmaMessage.from(getIntent());
      if (message != null) {
        CarmaNotificationRepository.markOpened(message);
        switch (message.getAppAction()) {
          case OPEN_MYTICKETS:
            if (binding.viewPager != null) {
              binding.viewPager.setCurrentItem(1);
            }
            break;
          case OPEN_REWARD:
            if (binding.viewPager != null) {
              binding.viewPager.setCurrentItem(2);
            }
            break;
          case OPEN_WEB_LINK:
            // The web-link route is wrapped with Parceler and passed to WebViewActivity under
            // "EXTRA_URL".
            OeGeneralWebViewRouter route = new OeGeneralWebViewRouter.Builder()
                .withUrl(message.getLink())
                .build();
            Intent webIntent = new Intent(this, WebViewActivity.class);
            webIntent.putExtra("EXTRA_URL", Parcels.wrap(route));
            startActivity(webIntent);
            break;
          case OPEN_NETWORKSTATE:
            if (binding.viewPager != null) {
              binding.viewPager.setCurrentItem(3);
            }
            break;
          default:
            break;
        }
      }
      getIntent().putExtra("consumed", true);
    }

    // Selects the network-state page and logs a "MiniJeu" event. The language is "French" only
    // when the default locale's language code is "fr"; any other code, for example "es", logs
    // "English".
    if (getIntent().getBooleanExtra("open_game_section", false)) {
      if (binding.viewPager != null) {
        binding.viewPager.setCurrentItem(3);
      }

      Bundle bundle = new Bundle();

      bundle.putString("language", Locale.getDefault().getLanguage().equals("fr") ?
          "French" : "English");
      bundle.putString("eventType", "PV");

      OEApplication.getAnalytics().logEvent("MiniJeu", bundle);
    }

    // hasExtra is checked before getStringExtra so that equals is not called on a missing extra.
    // Because this runs last, it overrides earlier page choices: a push with OPEN_REWARD plus this
    // extra ends on page 1.
    if (binding.viewPager != null && getIntent().hasExtra(CURRENT_ITEM) &&
        getIntent().getStringExtra(CURRENT_ITEM).equals("OPEN_MYTICKETS")) {
      binding.viewPager.setCurrentItem(1);
    }

    showRatePopup(getFragmentManager());
  }

  @Override
  public void onResume() {
    super.onResume();

    // Returning to the activity re-applies the visibility hints for whatever is currently in the
    // frame or pager.
    setFirebaseCurrentScreen();
  }

  @Override
  public void onSignOut() {
    // Posting with a zero delay runs the check on a later pass of the main loop, after the current
    // callback returns. The account overlay is closed only if it is still the fragment in the
    // frame at that point.
    new Handler().postDelayed(() -> {
      FragmentManager manager = getSupportFragmentManager();
      Fragment currentFragment = manager.findFragmentById(R.id.contentFrame);

      if (currentFragment instanceof AccountFragment) {
        onBackPressed();
      }
    }, 0);
  }

  /**
   * Logs the same "MiniJeu" event as the launch-intent path, but only when the pager exists.
   */
  @Override
  public void showGameSection() {
    if (binding.viewPager != null) {
      binding.viewPager.setCurrentItem(3);

      Bundle bundle = new Bundle();

      bundle.putString("language", Locale.getDefault().getLanguage().equals("fr") ?
          "French" : "English");
      bundle.putString("eventType", "PV");

      OEApplication.getAnalytics().logEvent("MiniJeu", bundle);
    }
  }

  /**
   * Logs a "Help" click event with the locale mapped to French or English as above, then opens the
   * help screen.
   */
  @Override
  public void showLiveChat() {
    Bundle params = new Bundle();

    params.putString("linkText", "None");

    params.putString("language", Locale.getDefault().getLanguage().equals("fr") ?
        "French" : "English");
    params.putString("eventType", "Click");

    OEApplication.getAnalytics().logEvent("Help", params);

    startActivity(OeWebViewRouting.getHelpIntent(getBaseContext()));
  }

  /**
   * Fixed four-page adapter. The typed getters cast getItem's result, so the position-to-class
   * mapping here must stay aligned with those casts, the tab icons and the page titles.
   */
  public class MainViewPagerAdapter extends OeViewPagerAdapter {
    public MainViewPagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    DashboardFragment getDashBoardFragment() {
      return ((DashboardFragment) getItem(0));
    }

    /**
     * Positions outside 0–3 leave fragmentClass null and return null. Valid positions are resolved
     * through getFragmentInManager using both the class and the position.
     */
    @Override
    protected Fragment getItem(int position) {
      Fragment fragment = null;

      Class fragmentClass = null;

      switch (position) {
        case 0:
          fragmentClass = DashboardFragment.class;
          break;
        case 1:
          fragmentClass = TicketsFragment.class;
          break;
        case 2:
          fragmentClass = RewardsLoginFragment.class;
          break;
        case 3:
          fragmentClass = NetworkStateFragment.class;
          break;
      }

      if (fragmentClass != null) {
        fragment = getFragmentInManager(fragmentClass, position);
      }

      return fragment;
    }

    NetworkStateFragment getNetworkStateFragment() {
      return((NetworkStateFragment) getItem(3));
    }

    /**
     * An unknown position keeps labelId at -1 and yields an empty title instead of a resource
     * lookup.
     */
    @Override
    public CharSequence getPageTitle(int position) {
      int labelId = -1;

      switch (position) {
        case 0:
          labelId = R.string.tab_title_dashboard;
          break;
        case 1:
          labelId = R.string.tab_title_tickets;
          break;
        case 2:
          labelId = R.string.tab_title_rewards;
          break;
        case 3:
          labelId = R.string.tab_title_state;
          break;
      }

      return labelId == -1 ? "" : getString(labelId);
    }

    RewardsLoginFragment getRewardsLoginFragment() {
      return((RewardsLoginFragment) getItem(2));
    }

    TicketsFragment getTicketsFrament() {
      return ((TicketsFragment) getItem(1));
    }


    @Override
    public int getCount() {
      // Must match the four cases in getItem and getPageTitle, and the four tabs set up in
      // onCreate.
      return 4;
    }
  }
}
