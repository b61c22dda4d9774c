// Stand-in, not the real servers: one HTTPS server on 127.0.0.1:443 for the SDK's account server
// (unifyapi.example), Xiaomi's login validation (mis.migc.xiaomi.com) and the vendor's order server
// (pay.vendor.example). stubs/hosts points those names here and stubs/stub.p12 holds their certificate.
// Each answer is computed from the request.
package stubs;

import com.fxlib.util.FJHttp;
import com.obtalor.PaymentSdkV2.model.HmacSHA1Encryption;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final AtomicInteger ORDERS = new AtomicInteger();
    /** miConfig.appSecret of src/main/assets/payment_res/joy_payment_mi.txt, read once at start. */
    private static String appSecret;
    private static final AtomicBoolean FAIL_NEXT = new AtomicBoolean();

    /** For tests: the next request gets HTTP 503, as from a server that is down. */
    public static void failNext() {
        FAIL_NEXT.set(true);
    }

    /** Starts the server once a process; a second call finds the port taken and leaves it running. */
    public static void start() throws Exception {
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException running) {
            return;
        }
        char[] pass = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/stub.p12")) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/payment_res/joy_payment_mi.txt")),
                StandardCharsets.UTF_8);
        appSecret = new JSONObject(config).getJSONObject("miConfig").getString("appSecret");
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/ac/", handler(new Answer() {
            public JSONObject answer(String path, String body) throws Exception {
                return account(path, new JSONObject(body));
            }
        }));
        server.createContext("/api/biz/service/loginvalidate", handler(new Answer() {
            public JSONObject answer(String path, String body) throws Exception {
                return loginValidate(form(body));
            }
        }));
        server.createContext("/single_xiaomi/ordernew", handler(new Answer() {
            public JSONObject answer(String path, String body) throws Exception {
                Map<String, String> order = form(body);
                String platId = order.get("platId");
                if (platId == null || platId.isEmpty()) {
                    return new JSONObject().put("code", 1).put("msg", "no platId");
                }
                return new JSONObject().put("code", 0)
                        .put("orderId", order.get("plat") + "_" + platId + "_" + ORDERS.incrementAndGet());
            }
        }));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** /ac/lgPlt and /ac/getOpenid: checks the channel's login JSON and answers an openid. */
    private static JSONObject account(String path, JSONObject request) throws Exception {
        String plat = request.optString("plat");
        if (!"mi".equals(plat)) {
            return new JSONObject().put("code", 1).put("msg", "unknown plat " + plat);
        }
        JSONObject token = new JSONObject(request.getString("access_token"));
        String uid = token.getString("uid");
        String signed = "appId=" + URLEncoder.encode(token.getString("appId"), "utf-8")
                + "&session=" + URLEncoder.encode(token.getString("session"), "utf-8")
                + "&uid=" + URLEncoder.encode(uid, "utf-8");
        if (!HmacSHA1Encryption.HmacSHA1Encrypt(signed, appSecret).equals(token.optString("signature"))) {
            return new JSONObject().put("code", 1).put("msg", "signature error");
        }
        return new JSONObject().put("code", 0).put("openid", plat + "_" + uid)
                .put("api", path.substring(path.lastIndexOf('/') + 1));
    }

    /** Xiaomi's loginvalidate: the signature over the raw values, then the account's age class. */
    private static JSONObject loginValidate(Map<String, String> f) throws Exception {
        String signed = "appId=" + f.get("appId") + "&session=" + f.get("session") + "&uid=" + f.get("uid");
        if (!HmacSHA1Encryption.HmacSHA1Encrypt(signed, appSecret).equals(f.get("signature"))) {
            return new JSONObject().put("errcode", 1525).put("errMsg", "signature error");
        }
        JSONObject res = new JSONObject().put("errcode", 200);
        if (MiCommplatform.ADULT_UID.equals(f.get("uid"))) {
            return res.put("adult", 407).put("age", 30);
        }
        if (MiCommplatform.MINOR_UID.equals(f.get("uid"))) {
            return res.put("adult", 408).put("age", 15);
        }
        return res.put("adult", 409);
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private interface Answer {
        JSONObject answer(String path, String body) throws Exception;
    }

    private static HttpHandler handler(final Answer answer) {
        return new HttpHandler() {
            public void handle(HttpExchange ex) {
                try {
                    if (FAIL_NEXT.getAndSet(false)) {
                        ex.sendResponseHeaders(503, -1);
                        return;
                    }
                    byte[] out;
                    try {
                        out = answer.answer(ex.getRequestURI().getPath(), FJHttp.readAll(ex.getRequestBody()))
                                .toString().getBytes(StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        out = new JSONObject().put("code", 1).put("msg", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
                    }
                    ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                    ex.sendResponseHeaders(200, out.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(out);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ex.close();
                }
            }
        };
    }
}
