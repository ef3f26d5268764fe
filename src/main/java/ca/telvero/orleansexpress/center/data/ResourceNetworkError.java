/*
 * Carries the Retrofit response, throwable and parsed KAPIError of a failed call, so repositories
 * can put them in an ERROR Resource. getDisplayMessage turns them into user text. The server's
 * message comes first. Otherwise the throwable is mapped to one of the 1000 to 1008 codes and a
 * localized explanation, which are joined through the error_msg_exception_with_code string. With
 * neither available, the message is empty.
 */
package ca.telvero.orleansexpress.center.data;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.ResourceError;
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

import retrofit2.Response;

public class ResourceNetworkError<T> extends ResourceError {

    /**
     * These codes lie outside the HTTP status range, so a shown code can't be mistaken for a
     * server status.
     */
    public static final int CODE_EXCEPTION_OTHER = 1000;
    public static final int CODE_EXCEPTION_JSONSYNTAX = 1001;
    public static final int CODE_EXCEPTION_SOCKETTIMEOUT = 1002;
    public static final int CODE_EXCEPTION_NOROUTETOHOST = 1003;
    public static final int CODE_EXCEPTION_SOCKET = 1004;
    public static final int CODE_EXCEPTION_CONNECT = 1005;
    public static final int CODE_EXCEPTION_UNKNOWNHOST = 1006;
    public static final int CODE_EXCEPTION_IO = 1007;
    public static final int CODE_NO_INTERNET = 1008;

    Response<T> response;
    Throwable throwable;
    KAPIError errorBody;


    public ResourceNetworkError(Response<T> response, Throwable throwable, KAPIError errorBody) {
        this.response = response;
        this.throwable = throwable;
        this.errorBody = errorBody;
    }

    public Response<T> getResponse() {
        return response;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String getDisplayMessage() {
        String message = "";
        // A KAPIError message takes precedence even when a throwable is also present.
        if (errorBody != null && errorBody.getMessage() != null) {
            message = errorBody.getMessage();
        } else if (throwable != null) {
            // The generic unknown-error text remains for the cases with no specific string: JSON
            // syntax, unknown host, plain socket, other I/O and anything else.
            String exceptionMessage = OEApplication.getAppContext().getString(R.string.error_msg_exception_unknown);
            int code;
            // Order matters. ConnectException and NoRouteToHostException extend SocketException,
            // and these socket and host exceptions also extend IOException, so the narrower checks
            // come first. For example, a ConnectException yields 1005, not 1004 or 1007.
            if (throwable instanceof JsonSyntaxException) {
                code = CODE_EXCEPTION_JSONSYNTAX;
            } else if (throwable instanceof SocketTimeoutException) {
                code = CODE_EXCEPTION_SOCKETTIMEOUT;
                exceptionMessage = OEApplication.getAppContext().getString(R.string.error_msg_sockettimeout);
            } else if (throwable instanceof ConnectException) {
                code = CODE_EXCEPTION_CONNECT;
                exceptionMessage = OEApplication.getAppContext().getString(R.string.error_msg_connect);
            } else if (throwable instanceof UnknownHostException) {
                code = CODE_EXCEPTION_UNKNOWNHOST;
            } else if (throwable instanceof NoRouteToHostException) {
                code = CODE_EXCEPTION_NOROUTETOHOST;
                exceptionMessage = OEApplication.getAppContext().getString(R.string.error_msg_noroutetohost);
            } else if (throwable instanceof SocketException) {
                code = CODE_EXCEPTION_SOCKET;
            } else if (throwable instanceof ConnectivityInterceptor.NoConnectivityException) {
                code = CODE_NO_INTERNET;
                exceptionMessage = OEApplication.getAppContext().getString(R.string.error_msg_no_internet);
            } else if (throwable instanceof IOException) {
                code = CODE_EXCEPTION_IO;
            } else {
                code = CODE_EXCEPTION_OTHER;
            }
            // The text and code fill the format string under a fixed Canadian French locale,
            // whatever the device locale. For example, a SocketTimeoutException gives code 1002
            // with the error_msg_sockettimeout text.
            message = String.format(Locale.CANADA_FRENCH, OEApplication.getAppContext().getString(R.string.error_msg_exception_with_code), exceptionMessage, code);
        }
        return message;
    }
}
