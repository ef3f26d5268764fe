/*
 * Pins the text ResourceNetworkError shows for each failure. Each exception class maps to a string
 * resource paired with a numeric code, a KAPIError from the server overrides that text, and there
 * is no text when there is neither.
 */
package ca.telvero.orleansexpress.center.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.network.base.ConnectivityInterceptor;
import ca.telvero.orleansexpress.model.kapi.KAPIError;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceNetworkErrorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The expected text is the error_msg_exception_with_code pattern filled with the message
     * string and the code, formatted in Locale.CANADA_FRENCH.
     */
    private String expected(int message, int code) {
        return String.format(Locale.CANADA_FRENCH, context.getString(R.string.error_msg_exception_with_code), context.getString(message), code);
    }

    /**
     * Only the throwable matters here, so the other two constructor arguments are null.
     */
    private static String messageFor(Throwable throwable) {
        return new ResourceNetworkError<>(null, throwable, null).getDisplayMessage();
    }

    @Test
    public void eachCauseGivesItsMessageAndCode() {
        // Causes that share the unknown-error text still differ by code: JsonSyntaxException 1001,
        // SocketException 1004, UnknownHostException 1006 and plain IOException 1007. Any other
        // exception, such as IllegalStateException, gets 1000.
        assertEquals(expected(R.string.error_msg_exception_unknown, 1001), messageFor(new JsonSyntaxException("bad")));
        assertEquals(expected(R.string.error_msg_sockettimeout, 1002), messageFor(new SocketTimeoutException()));
        // NoRouteToHostException and ConnectException are subclasses of SocketException, yet they
        // keep their own texts and codes, 1003 and 1005.
        assertEquals(expected(R.string.error_msg_noroutetohost, 1003), messageFor(new NoRouteToHostException()));
        assertEquals(expected(R.string.error_msg_exception_unknown, 1004), messageFor(new SocketException()));
        assertEquals(expected(R.string.error_msg_connect, 1005), messageFor(new ConnectException()));
        assertEquals(expected(R.string.error_msg_exception_unknown, 1006), messageFor(new UnknownHostException()));
        assertEquals(expected(R.string.error_msg_exception_unknown, 1007), messageFor(new IOException()));
        // NoConnectivityException is an IOException, yet it gets the no-internet text and code
        // 1008.
        assertEquals(expected(R.string.error_msg_no_internet, 1008), messageFor(new ConnectivityInterceptor.NoConnectivityException()));
        assertEquals(expected(R.string.error_msg_exception_unknown, 1000), messageFor(new IllegalStateException()));
    }

    @Test
    public void theServerMessageWinsAndNoCauseGivesNoText() {
        KAPIError serverError = new KAPIError();
        serverError.messageFr = "Utilisateur inconnu";
        serverError.messageEn = "Unknown user";
        // When a KAPIError is present, its getMessage is shown instead of the ConnectException
        // text.
        assertEquals(serverError.getMessage(), new ResourceNetworkError<>(null, new ConnectException(), serverError).getDisplayMessage());
        assertEquals("", new ResourceNetworkError<>(null, null, null).getDisplayMessage());
    }
}
