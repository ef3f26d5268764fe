package ca.telvero.orleansexpress.controler.pager.tickets;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.controler.view.OeInputLayout;
import ca.telvero.orleansexpress.controler.view.OeTicket;
import ca.telvero.orleansexpress.stub.StubServer;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tickets screens' tests. Each starts and ends with the stand-in fresh from its seed (refunds
 * and changes undone, trips dated from now) and no order in memory (orders found by PIN outlive a
 * test there). Meanwhile the device's clock shows the time of day (Robolectric's starts in 1970),
 * so that today's legs are today's.
 */
public abstract class TicketsTestBase extends ScreenTestBase {

    @Before
    public void startFresh() {
        endFresh();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @After
    public void endFresh() {
        int port = URI.create(web).getPort();
        StubServer.start(port).stop();
        StubServer.start(port);
        KapiTicketsRepository.removeAllTicket();
    }

    /** Stops the stand-in, as a server out of reach. */
    protected void stopStandIn() {
        StubServer.start(URI.create(web).getPort()).stop();
    }

    protected static void type(View inputLayout, String text) {
        ((OeInputLayout) inputLayout).getEditText().setText(text);
    }

    /**
     * Taps a button as a user does, a second after the last tap (an OeButton takes one tap a
     * second), and lets the answers come.
     */
    protected void tapAgain(View button) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(button);
    }

    /**
     * Taps a button and tells whether the field shook, the forms' sign of a wrong entry. Frames come
     * only as the clock goes meanwhile, so that the shake is seen midway.
     */
    protected boolean tapShakes(View button, View field) {
        ShadowChoreographer.setPaused(true);
        tapAgain(button);
        boolean shaken = false;
        for (int i = 0; i < 30 && !shaken; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            shaken = field.getTranslationX() != 0;
        }
        ShadowChoreographer.setPaused(false);
        settle();
        return shaken;
    }

    /**
     * The text an OeErrorDisplay (a TextSwitcher) was last given. Robolectric's ViewAnimator keeps
     * the shown child apart from the real one, so the switcher puts each text in its next view.
     */
    protected static String shownError(View display) {
        return ((TextView) ((ViewSwitcher) display).getNextView()).getText().toString();
    }

    /** The tickets list's rows: a header's title, or a card's "origin - destination". */
    protected List<String> rows(Activity main) {
        RecyclerView list = main.findViewById(R.id.tickets_recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(row instanceof OeTicket
                    ? ((TextView) row.findViewById(R.id.stop_text)).getText() + " - " + ((TextView) row.findViewById(R.id.time_text)).getText()
                    : ((TextView) row).getText().toString());
        }
        list.scrollToPosition(0);
        settle();
        return rows;
    }

    /** The ticket card of a leg ("origin - destination"), scrolled into view. */
    protected OeTicket card(Activity main, String route) {
        RecyclerView list = main.findViewById(R.id.tickets_recycler_view);
        int position = rows(main).indexOf(route);
        return (OeTicket) row(list, position);
    }

    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return ((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }

    /** Pulls the list down with a finger, as far as a pull to refresh goes. */
    protected void pullDown(View swipeRefresh) {
        long time = SystemClock.uptimeMillis();
        float x = swipeRefresh.getWidth() / 2f;
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 1000; y += 50) {
            swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 1000, 0));
        // Robolectric draws no frames, so the spinner's view animation never ends: at its end the
        // layout calls its refresh listener, called here.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            if (((SwipeRefreshLayout) swipeRefresh).isRefreshing()) {
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefresh)).onRefresh();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }
}
