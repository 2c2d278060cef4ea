/*
 * Runs HttpClient under Robolectric against a server started fresh for each test, and checks what
 * the server receives and which callback fires. Each test sends its request through call. That
 * helper builds a client on the server's URL with an identity body parser, then polls the main
 * looper until a callback stores a Response or a Throwable. The tests cover GET query parameters,
 * form and JSON POST bodies, a 404 reported as ResponseException, and a missing network reported
 * as NetworkException before anything is sent.
 */
package com.ixraro.common.basesdk.httptools.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.ixraro.common.basesdk.httptools.exception.NetworkException;
import com.ixraro.common.basesdk.httptools.exception.ResponseException;
import com.ixraro.common.basesdk.httptools.itl.ResponseCallback;
import com.ixraro.stub.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
// The module alone, without the SDK's own application starting beside it.
@Config(application = Application.class)
public class HttpClientTest {
    private static final String PATH = "/httpsdk/sdkstart.html";
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The Robolectric application supplies the ConnectivityManager that the no-network test
        // changes.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stopped after each test, so every test starts with a new server and an empty call list.
        server.stop();
    }

    /** Runs the request and waits for the callback, which must come on the main looper. */
    private Object call(Request.Builder builder) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // The body -> body parser passes the raw response text through, so Response<String> holds
        // it unchanged.
        new HttpClient(server.url()).request(context, builder.Build(), body -> body, new ResponseCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result.set(response);
            }

            @Override
            public void onFail(Throwable throwable) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result.set(throwable);
            }
        });
        // Up to 500 rounds of 20 ms, about ten seconds. Each round runs the pending main-looper
        // tasks, which is where the callback is delivered.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A timeout leaves the reference null, so the test fails here instead of hanging.
        assertNotNull("no callback", result.get());
        return result.get();
    }

    private Request.Builder request(String method, String path) {
        return new Request.Builder().setMethod(method).setPath(path);
    }

    @Test
    public void getPostFormAndPostJsonReachTheServer() throws Exception {
        // The space in "1 0" checks that the value survives encoding and reaches the server
        // decoded.
        Response<?> get = (Response<?>) call(request("GET", PATH).addParam("app_version", "1 0").addParam("os", "android"));
        assertEquals(HttpURLConnection.HTTP_OK, get.getCode());
        assertEquals("ok", get.getBody());
        // Calls are recorded in order for each path, so indexes 0, 1 and 2 are the GET, the form
        // POST and the JSON POST.
        StandInServer.Call sent = server.calls(PATH).get(0);
        assertEquals("1 0", sent.param("app_version"));
        assertEquals("android", sent.param("os"));

        call(request("POST", PATH).addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addParam("a", "1 2").addParam("b", ""));
        // The form body is compared as raw text: the space is not encoded, and the empty value b
        // still keeps its equals sign.
        assertEquals("a=1 2&b=", server.calls(PATH).get(1).bodyText());

        // With a JSON content type the params are sent as a JSON object, and the int 3 keeps its
        // number type.
        call(request("POST", PATH).addHeader("Content-Type", "application/json").addParam("goods", 3));
        assertEquals(3, new JSONObject(server.calls(PATH).get(2).bodyText()).getInt("goods"));
    }

    @Test
    public void errorStatusGivesResponseExceptionWithCodeAndBody() throws Exception {
        Object fail = call(request("GET", "/no/such/path"));
        assertTrue(String.valueOf(fail), fail instanceof ResponseException);
        assertEquals(HttpURLConnection.HTTP_NOT_FOUND, ((ResponseException) fail).getCode());
        // The server's error body becomes the exception message.
        assertEquals("no such path: /no/such/path", ((ResponseException) fail).getMessage());
    }

    @Test
    public void noNetworkGivesNetworkException() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the client fails through onFail without connecting. The empty
        // call list below shows that no request went out.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(call(request("GET", PATH)) instanceof NetworkException);
        assertTrue(server.calls(PATH).isEmpty());
    }
}
