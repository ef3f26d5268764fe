/*
 * Shows recent and past messages in two lists, refreshes them by swipe or by tapping the error
 * view, and opens a message's link in a web view when clicked. onCreateView wires both adapters to
 * one shared click listener and then observes the notification repository: LOADING shows the
 * spinner and hides the content and error, LOADED feeds each list and shows the content, and ERROR
 * shows the error view. The binding is set in getContentView and must exist before the rest of
 * onCreateView uses it. A page-view analytics event is logged after each load and on each
 * visibility change, only while the page is user-visible and the user is signed in.
 */
package ca.telvero.orleansexpress.controler.pager.notification;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.databinding.SwipeListBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.CarmaNotificationRepository;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.DataObserver;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.base.BaseLoginFragment;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;
import ca.telvero.orleansexpress.controler.webview.router.OeGeneralWebViewRouter;
import ca.telvero.orleansexpress.model.carma.CarmaMessage;
import ca.telvero.orleansexpress.model.carma.CarmaMessages;

import java.util.Locale;

import org.parceler.Parcels;

public class NotificationFragment extends BaseLoginFragment {

    private SwipeListBinding binding;
    private NotificationAdapter recentsAdapter;
    private NotificationAdapter pastAdapter;

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        binding = SwipeListBinding.inflate(layoutInflater, viewGroup, false);
        return inflateWithNetwork(layoutInflater, binding.getRoot());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(layoutInflater, container, savedInstanceState);
        // One listener is shared by both adapters, so recent and past rows open links the same
        // way.
        final NotificationAdapter.OnNotificationItemClick listener = new NotificationAdapter.OnNotificationItemClick() {
            @Override
            public void onNotificationItemClick(CarmaMessage item) {
                // A click can arrive after the fragment is detached, and without an activity no
                // intent can be started. A message without a link has nothing to open.
                if (getActivity() == null || !item.hasLink()) {
                    return;
                }
                String webUrl = item.getLink();
                // The message link becomes the route's URL; the route is wrapped with Parcels to
                // travel in the intent under the key the web view activity reads.
                OeGeneralWebViewRouter webViewRoute = new OeGeneralWebViewRouter.Builder().withUrl(webUrl).build();
                Intent myIntent = new Intent(getActivity(), WebViewActivity.class);
                myIntent.putExtra("EXTRA_URL", Parcels.wrap(webViewRoute));
                getActivity().startActivity(myIntent);
                // Marked opened after launching the page; the adapter draws isOpened as the read
                // badge and background.
                CarmaNotificationRepository.markOpened(item);
            }
        };

        binding.secondaryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Recent messages go into the secondary list and past ones into the primary list, each
        // with its own empty-state text.
        recentsAdapter = new NotificationAdapter(R.string.notifications_today_empty);
        // With nested scrolling off, each list does not claim scroll gestures itself.
        binding.secondaryList.setNestedScrollingEnabled(false);
        binding.secondaryList.setAdapter(recentsAdapter);
        recentsAdapter.setOnNotificationItemClick(listener);

        binding.primaryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        pastAdapter = new NotificationAdapter(R.string.notifications_past_empty);
        binding.primaryList.setNestedScrollingEnabled(false);
        binding.primaryList.setAdapter(pastAdapter);
        pastAdapter.setOnNotificationItemClick(listener);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh result comes back through the live-data observer below, not from
                // this call.
                CarmaNotificationRepository.refresh();
            }
        });
        // Tapping the error view retries the same way as a swipe.
        binding.fullScreenError.setOnClickListener(view -> CarmaNotificationRepository.refresh());

        // Tied to the view lifecycle, so updates stop when this fragment's view is destroyed and
        // resume with a new view.
        CarmaNotificationRepository.getLiveData().observe(getViewLifecycleOwner(), new DataObserver<CarmaMessages>() {
            @Override
            protected void onResourceChanged(Resource<CarmaMessages> resource) {
                switch (resource.getState()) {
                    case LOADING:
                        if (binding.refreshLayout != null) {
                            binding.refreshLayout.setRefreshing(true);
                        }
                        if (binding.fullScreenError != null) {
                            binding.fullScreenError.setError(null);
                            binding.fullScreenError.setVisibility(View.GONE);
                        }
                        if (binding.contentScroll != null) {
                            // INVISIBLE rather than GONE keeps the content's layout space while
                            // loading.
                            binding.contentScroll.setVisibility(View.INVISIBLE);
                        }
                        break;

                    case LOADED:
                        if (binding.refreshLayout != null) {
                            binding.refreshLayout.setRefreshing(false);
                        }
                        if (recentsAdapter != null) {
                            // Each list gets its own part of the result; an empty part turns into
                            // the single empty-state row.
                            recentsAdapter.setData(resource.getObject().getRecents());
                        }
                        if (pastAdapter != null) {
                            pastAdapter.setData(resource.getObject().getPast());
                        }
                        if (binding.contentScroll != null) {
                            binding.contentScroll.setVisibility(View.VISIBLE);
                        }
                        // Logged on every successful load, so each refresh counts as a page view
                        // when the conditions inside hold.
                        shouldRaiseFirebaseAnalyticEvent();
                        break;

                    // The spinner stops and the error view shows; the content stays in whatever
                    // state LOADING left it.
                    case ERROR:
                        if (binding.refreshLayout != null) {
                            binding.refreshLayout.setRefreshing(false);
                        }
                        if (binding.fullScreenError != null) {
                            binding.fullScreenError.setError(resource);
                            binding.fullScreenError.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return rootView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page-view check runs whenever the pager changes this page's visibility.
        shouldRaiseFirebaseAnalyticEvent();
    }
    private void shouldRaiseFirebaseAnalyticEvent(){
        // Both conditions must hold; any default language other than fr, such as en, is reported
        // as English.
        if(getUserVisibleHint() && KapiAccountRepository.isSignedIn()){
            Bundle params = new Bundle();
            params.putString("Language", Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
            params.putString("EventType", "PV");
            OEApplication.getAnalytics().logEvent("Notification", params);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Empty extras are returned instead of the default set, so view models made with them get
        // no extra creation values.
        return CreationExtras.Empty.INSTANCE;
    }
}
