/*
 * Checks how KAPICallBack routes Retrofit's callbacks. onResponse sends a successful response to
 * success with its body. It sends any other status to failure, with an HttpException and the error
 * body parsed into a KAPIError when that body is JSON. onFailure sends the call's throwable to
 * failure with no response and no KAPIError. The Recorder subclass captures the arguments, so each
 * test can inspect them after a single call.
 */
package ca.telvero.orleansexpress.center.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ca.telvero.orleansexpress.model.kapi.KAPIError;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.HttpException;
import retrofit2.Response;

public class KAPICallBackTest {

    /** Records what the split hands on. */
    private static class Recorder extends KAPICallBack<String> {
        String body;
        Response<String> response;
        Throwable throwable;
        KAPIError kapiError;
        /**
         * Set only by failure, so it tells which callback ran; response alone can't, since both
         * callbacks write it.
         */
        boolean failed;

        @Override
        public void success(Response<String> response, String body) {
            this.response = response;
            this.body = body;
        }

        @Override
        public void failure(Response<String> response, Throwable throwable, KAPIError kapiError) {
            this.failed = true;
            this.response = response;
            this.throwable = throwable;
            this.kapiError = kapiError;
        }
    }

    private static ResponseBody json(String json) {
        return ResponseBody.create(json, MediaType.get("application/json"));
    }

    @Test
    public void aSuccessfulStatusGoesToSuccessWithItsBody() {
        Recorder recorder = new Recorder();
        // The call argument is null, which shows the routing needs only the response to reach
        // success.
        recorder.onResponse(null, Response.success("orders"));
        assertEquals("orders", recorder.body);
        assertEquals(false, recorder.failed);
    }

    @Test
    public void otherStatusesAndLostCallsGoToFailure() {
        Recorder wrongPassword = new Recorder();
        wrongPassword.onResponse(null, Response.error(401, json("{\"Id\":2,\"MessageFr\":\"Mot de passe invalide\",\"MessageEn\":\"Wrong password\"}")));
        assertEquals(401, wrongPassword.response.code());
        assertTrue(wrongPassword.throwable instanceof HttpException);
        // The JSON Id is the number 2, yet it arrives in the KAPIError as the string "2".
        assertEquals("2", wrongPassword.kapiError.id);
        assertEquals("Mot de passe invalide", wrongPassword.kapiError.messageFr);
        assertEquals("Wrong password", wrongPassword.kapiError.messageEn);

        Recorder notJson = new Recorder();
        notJson.onResponse(null, Response.error(500, json("<html>Server error</html>")));
        assertEquals(500, notJson.response.code());
        // An HTML body doesn't parse as a KAPIError, so failure still runs, with a null KAPIError
        // instead of an exception.
        assertNull(notJson.kapiError);

        Recorder lost = new Recorder();
        IOException refused = new IOException("refused");
        lost.onFailure(null, refused);
        assertTrue(lost.failed);
        assertNull(lost.response);
        assertSame(refused, lost.throwable);
        assertNull(lost.kapiError);
    }
}
