/*
 * Robolectric tests of the boarding-pass screen, opened from a ticket card's departure button on
 * tab 1. The screen gives one ViewPager page per passenger, a row of dots, a QR code per page, and
 * stop cards that launch a geo intent. Pages are looked up by the fragment tag
 * FragmentPagerAdapter assigns, and each QR code is read back by decoding its bitmap with ZXing.
 * The second test checks that the PIN step and the boarding-pass screen both finish when started
 * without the order or passes they need.
 */
package ca.telvero.orleansexpress.controler.pager.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.pager.tickets.list.boarding.BoardingPassActivity;
import ca.telvero.orleansexpress.controler.pager.tickets.login.TicketsPinActivity;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiLeg;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The boarding passes of a ticket card. */
public class BoardingPassTest extends TicketsTestBase {

    private static View page(FragmentActivity pass, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". A page not
        // yet created has no fragment, and getView would then fail on null.
        return pass.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    /** What the page's QR code reads. */
    private static String qrCode(View page) throws Exception {
        // The image must hold a BitmapDrawable, or the cast fails.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
        // One ARGB int per pixel, copied row by row with the bitmap width as stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white for the reader. An unreadable
        // code makes decode throw, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private FragmentActivity openPasses(MainActivity main, String route) {
        tap(card(main, route).findViewById(R.id.departure_button));
        return (FragmentActivity) startedActivity(main);
    }

    @Test
    public void aCardsBoardingPassesShowAPagePerPassengerWithItsQrCodeAndTheirStopsOpenTheMap() throws Exception {
        signIn(MARIE, MARIE_PASSWORD);
        MainActivity main = startMain();
        showTab(main, 1);

        FragmentActivity pass = openPasses(main, "Rimouski - Québec (Gare du Palais)");
        WindowManager.LayoutParams window = pass.getWindow().getAttributes();
        // The pass window keeps the screen on and sets brightness to 1, the maximum.
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(1f, window.screenBrightness, 0);
        // This trip has one passenger, so there is one dot and one page.
        assertEquals(1, ((ViewGroup) pass.findViewById(R.id.dots)).getChildCount());
        assertEquals("Marie Tremblay", text(page(pass, 0), R.id.passenger_name_text));
        assertEquals("+1 extra bag", text(page(pass, 0), R.id.luggage_text));
        assertEquals("OE500110101", qrCode(page(pass, 0)));

        pass = openPasses(main, "Rimouski - Montréal");
        ViewGroup dots = pass.findViewById(R.id.dots);
        assertEquals(2, dots.getChildCount());
        // The expected date is today plus ten days, in the same pattern under the default locale,
        // so the check holds on any day.
        String day = LocalDate.now().plusDays(10).format(DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.getDefault()));
        for (int i = 0; i < 2; i++) {
            // Tapping dot i moves the pager to page i and selects only that dot. The other dot of
            // the two is 1 − i.
            tap(dots.getChildAt(i));
            assertEquals(i, ((ViewPager) pass.findViewById(R.id.viewPager)).getCurrentItem());
            assertTrue(dots.getChildAt(i).findViewById(R.id.dot).isSelected());
            assertFalse(dots.getChildAt(1 - i).findViewById(R.id.dot).isSelected());
            View page = page(pass, i);
            assertEquals(day, text(page, R.id.boarding_date_text));
            assertEquals(new String[] {"Léa Tremblay", "Marie Tremblay"}[i], text(page, R.id.passenger_name_text));
            assertEquals(new String[] {"OE500230101", "OE500220101"}[i], qrCode(page));
            assertEquals(View.GONE, page.findViewById(R.id.luggage_text).getVisibility());
            // end_location shows the origin, Rimouski, and start_location the destination,
            // Montréal.
            assertEquals("Rimouski", text(page.findViewById(R.id.end_location), R.id.secondText));
            assertEquals("Montréal", text(page.findViewById(R.id.start_location), R.id.secondText));
        }

        // A stop's card opens the map at the stop, when the device has a map.
        View origin = page(pass, 0).findViewById(R.id.end_location);
        tap(origin);
        // No app handles geo intents yet, so the tap starts nothing.
        assertNull(shadowOf(pass).getNextStartedActivity());
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(pass.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(pass.getPackageManager()).addIntentFilterForActivity(maps, geo);
        tap(origin);
        // The URI carries the stop's coordinates and its street address, URL-encoded, as the
        // query.
        assertEquals("geo:48.4489,-68.523?q=90%20rue%20L%C3%A9onidas", shadowOf(pass).getNextStartedActivity().getDataString());
        tap(page(pass, 0).findViewById(R.id.start_location));
        assertEquals("geo:45.5163,-73.564?q=1717%20rue%20Berri", shadowOf(pass).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePinStepAndTheBoardingPassesCloseWithoutAnOrderOrPasses() {
        Context context = RuntimeEnvironment.getApplication();
        // Started with no order extra, the PIN step is already finishing right after setup.
        assertTrue(Robolectric.buildActivity(TicketsPinActivity.class, new Intent(context, TicketsPinActivity.class)).setup().get().isFinishing());
        Intent noLeg = new Intent(context, BoardingPassActivity.class);
        // The second intent copies the first and adds an empty KapiLeg wrapped by Parceler, so it
        // has a leg but no passes.
        Intent noPass = new Intent(noLeg).putExtra(BoardingPassActivity.EXTRA_LEG, Parcels.wrap(new KapiLeg()));
        for (Intent intent : new Intent[] {noLeg, noPass}) {
            assertTrue(Robolectric.buildActivity(BoardingPassActivity.class, intent).setup().get().isFinishing());
        }
    }
}
