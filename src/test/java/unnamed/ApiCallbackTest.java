/*
 * Checks how ApiCallback routes a response to its callbacks, using a local HTTP server whose reply
 * code is the request path: /1 answers with a two-item data list, other paths with null data, and
 * /500 also with HTTP status 500. Recorder stores whatever each callback received, and get waits
 * for onFinish before the test inspects it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartenix.goldlead.bean.HttpBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** ApiCallback's branches against a server on 127.0.0.1 that answers {"code":<path>,...}. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    private HttpServer server;
    private String base;

    /**
     * Fields stay null or false unless their callback ran, so a null field proves that branch was
     * not taken.
     */
    static class Recorder extends ApiCallback<HttpBean<List<String>>> {
        HttpBean<List<String>> body;
        String code, msg;
        Exception error;
        boolean finished;

        @Override
        public void onSuccess(HttpBean<List<String>> bean, Call call, Response response) {
            body = bean;
        }

        @Override
        protected void onServerError(String code, String msg, ApiException e) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            error = e;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back after start to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading slash, so a request for base + "402" gets code "402"
            // and message "msg402".
            String code = exchange.getRequestURI().getPath().substring(1);
            String json = "{\"code\":\"" + code + "\",\"msg\":\"msg" + code + "\",\"data\":"
                    + ("1".equals(code) ? "[\"a\",\"b\"]" : "null") + "}";
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders("500".equals(code) ? 500 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Callbacks are delivered on the main looper, so each round sleeps 10 ms and idles it, giving
     * up after 1000 rounds, about ten seconds, and failing if onFinish never ran.
     */
    private Recorder get(String url) throws InterruptedException {
        Recorder recorder = new Recorder();
        OkGo.<HttpBean<List<String>>>get(url).execute(recorder);
        for (int i = 0; i < 1000 && !recorder.finished; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("onFinish", recorder.finished);
        return recorder;
    }

    @Test
    public void codeOneReachesOnSuccessWithTypedData() throws Exception {
        Recorder r = get(base + "1");
        assertEquals(Arrays.asList("a", "b"), r.body.getData());
        assertNull(r.code);
        assertNull(r.error);
    }

    @Test
    public void otherCodeReachesOnServerError() throws Exception {
        Recorder r = get(base + "0");
        assertEquals("0", r.code);
        assertEquals("msg0", r.msg);
        assertNull(r.body);
        assertNull(r.error);
    }

    @Test
    public void loginExpiryReachesOnErrorAsItsException() throws Exception {
        // Codes 401, 402 and 403 reach onError as distinct exceptions instead of onServerError,
        // which leaves code null.
        assertTrue(get(base + "401").error instanceof NotLoggedInException);
        assertTrue(get(base + "402").error instanceof LoginExpiredException);
        Recorder r = get(base + "403");
        assertTrue(r.error instanceof TokenInvalidException);
        assertNull(r.code);
    }

    @Test
    public void httpErrorAndRefusedConnectionReachOnError() throws Exception {
        assertTrue(get(base + "500").error instanceof HttpException);
        // With the server stopped the same request fails to connect, which arrives in onError as
        // an IOException; @After stops the server again.
        server.stop(0);
        Recorder r = get(base + "1");
        assertTrue(String.valueOf(r.error), r.error instanceof IOException);
        assertNull(r.body);
    }
}
