package ca.telvero.orleansexpress.controler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.StandInTestBase;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The screens' tests go where a user goes: the app starts from its launcher intent, against the
 * stand-in server, and the test taps its way to the screen.
 */
public abstract class ScreenTestBase extends StandInTestBase {

    /** The launcher activity, created from the launcher intent as a device would, with its answers in. */
    protected MainActivity startMain() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        setOnline(true);
        // The device's clock tells the time of day, as the stand-in's dates do (Robolectric's starts in 1970).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        settle();
        return activity;
    }

    private NetworkInfo network;

    /**
     * Puts the device on line (its network reaches the internet, which Robolectric's default
     * network doesn't say) or off line, and tells the app's receivers with the sticky broadcast a
     * device sends.
     */
    protected void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        network = network != null ? network : manager.getActiveNetworkInfo();
        Shadows.shadowOf(manager).setActiveNetworkInfo(online ? network : null);
        if (online) {
            NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), internet);
        }
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /** Chooses a tab of the main screen (0 dashboard, 1 tickets, 2 rewards, 3 network state). */
    protected void showTab(Activity main, int tab) {
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(tab, false);
        settle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the Back key and lets what it starts settle. */
    protected static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Taps a view and lets its answers arrive. */
    protected void tap(View view) {
        view.performClick();
        settle();
    }

    /**
     * Shows the activity's window as a device does: Robolectric leaves it app-invisible on this SDK,
     * so nothing in it draws or animates (Lottie, view animations). A test that calls it draws in
     * @GraphicsMode(NATIVE): the legacy drawing keeps a growing text of every draw.
     */
    protected void showWindow(Activity activity) {
        ((ViewRootImpl) activity.getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
        settle();
    }

    /**
     * Pulls a list down by its top, as a finger does to refresh it, and lets the answers arrive.
     * Robolectric runs the spinner's view animation but never tells the view it ended, which is
     * when the layout calls its listener: the device's end of animation is delivered here.
     */
    protected void pull(SwipeRefreshLayout layout) {
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 0, 0));
        for (int y = 20; y <= 1000; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        settle();
        try {
            Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            animationEnd.setAccessible(true);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                    animationEnd.invoke(layout.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** The activity the given one started last, created as the system would (null if none). */
    protected Activity startedActivity(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
