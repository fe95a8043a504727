/*
 * Stand-in of the login, pay and Alipay-update servers, which can't be reached here. It runs
 * in-process on 127.0.0.1 at a free port; start() sets outsdk.server so HttpSender sends every
 * request here. State lives in memory; reset() clears it. Parameters are read from the query and
 * the form body alike.
 *
 * Login server, intf.php?method=M, answers {errno, errmsg, data:{...}} unless said otherwise:
 * - UserIntf.getCaptcha: a PNG of a fresh 4-digit code; its token in the response header "sc"
 *   (the client's nonce travels in the request header "nonce"). Tokens are single-use.
 * - UserIntf.login (username, password, sc, captcha; login_type ignored): 0 with data {qid,
 *   username, code}; 4010206 unknown name or wrong password; 5011 sc sent but captcha wrong;
 *   5010 no sc while the name has 3 or more failed logins since its last good one.
 * - UserIntf.register by name (username, password, sc, captcha): 0 with data {username};
 *   215 empty name; 213 name taken; 1060 empty password; 5011 sc sent but captcha wrong;
 *   5010 no sc once 2 names have been registered (since start or reset).
 * - UserIntf.register by phone (phone, password): {regist_errno, errmsg, mobile_phone_number};
 *   0 registered (the number is the login name); 1030 phone missing or not digits; 1037 taken;
 *   1060 empty password.
 * - UserIntf.checkAccount (account): 0 free, 213 taken.
 * Passwords are opaque: login must send what registration sent.
 *
 * Pay server: card_number comes encrypted with src/main/assets/open_publicKey.der; it is decrypted
 * with the private half, stubs/open_privateKey.der, and orders keep the card's last four digits.
 */
package com.garvotor.outsdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerStandIn {
    private static final long LAST_MODIFIED = 1700000000L;
    private static final String TYPES = "[{bank_code:'zfb',name:'支付宝',money_type:0,min_money:0,max_money:10000000,"
            + "tip:'确认无误后去支付宝付款',action_text:'去支付宝付款',tpl:'360bi',rate:'1',options:[500,1000,2000,5000]},"
            + "{bank_code:'MOBILE_CARD',name:'充值卡',money_type:0,min_money:0,max_money:50000,"
            + "tip:'支持移动充值卡、联通充值卡、电信充值卡',action_text:'充值',tpl:'CARD',rate:'1',options:[1000,2000,3000,5000,10000]},"
            + "{bank_code:'JCARD',name:'骏网卡',money_type:0,min_money:0,max_money:300000000,"
            + "tip:'请输入卡号和密码',action_text:'充值',tpl:'JCARD',rate:'1',options:[500,1000,2000,5000]}]";
    // segments a..g of a digit, as {x, y, w, h}, and the segments lit for 0..9
    private static final int[][] SEGMENTS = {{0, 0, 14, 3}, {11, 0, 3, 14}, {11, 14, 3, 14}, {0, 28, 14, 3},
            {0, 14, 3, 14}, {0, 0, 3, 14}, {0, 13, 14, 3}};
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private static final Random random = new Random();
    private static final Map<String, String> captchas = new HashMap<>();
    private static final Map<String, String> accounts = new HashMap<>();
    private static final Map<String, Integer> failures = new HashMap<>();
    private static final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private static HttpServer server;
    private static String base;
    private static String lastCaptcha;
    private static int nameRegistrations;
    private static int serial;

    public static synchronized String start() {
        if (server == null) {
            try {
                System.setProperty("java.awt.headless", "true");
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", ServerStandIn::handle);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("outsdk.server", base);
        return base;
    }

    public static synchronized void reset() {
        captchas.clear();
        accounts.clear();
        failures.clear();
        orders.clear();
        nameRegistrations = 0;
    }

    /** The code drawn in the latest captcha image. */
    public static synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    public static synchronized void markPaid(String orderId) throws Exception {
        orders.get(orderId).put("status", "0").put("success_time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    public static synchronized void markFailed(String orderId, int code) throws Exception {
        orders.get(orderId).put("status", String.valueOf(code));
    }

    private static synchronized void handle(HttpExchange exchange) {
        try {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), params);
            String path = exchange.getRequestURI().getPath();
            Object answer;
            if (path.endsWith("/intf.php")) {
                answer = "UserIntf.getCaptcha".equals(params.get("method")) ? captcha(exchange) : user(params);
            } else if (path.endsWith("/mobile_config_v2.json")) {
                boolean same = String.valueOf(LAST_MODIFIED).equals(params.get("last_modified"));
                JSONArray records = same ? new JSONArray() : new JSONArray(TYPES);
                answer = new JSONObject().put("error_code", 0).put("total", records.length())
                        .put("last_modified", LAST_MODIFIED).put("records", records);
            } else if (path.endsWith("/mobile_pay.json")) {
                answer = order(params);
            } else if (path.endsWith("/mobile_pay_status.json")) {
                JSONObject order = orders.getOrDefault(params.get("order_id"), new JSONObject("{status:'1',amount:'0',card_number:''}"));
                String status = order.getString("status");
                answer = new JSONObject().put("error_code", orders.containsKey(params.get("order_id")) ? "0" : "1")
                        .put("status_code", status).put("status_text", status.matches("0|11") ? "" : "error " + status)
                        .put("amount", order.getString("amount")).put("card_type_name", order.optString("pay_type_name"))
                        .put("card_number", order.getString("card_number"));
            } else if (path.endsWith("/history_list.json")) {
                answer = history(params);
            } else if (path.endsWith("/mobile_pay_guide.json")) {
                JSONObject type = type(params.get("bank_code"));
                answer = new JSONObject().put("error_code", type == null ? 1 : 0)
                        .put("guide", type == null ? "" : type.getString("name") + "：" + type.getString("tip"));
            } else if (path.endsWith("/x.htm")) {
                answer = new JSONObject().put("needUpdate", "false");
            } else {
                answer = null;
            }
            byte[] out = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
            exchange.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        exchange.close();
    }

    private static void parse(String text, Map<String, String> params) throws Exception {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
        }
    }

    private static byte[] captcha(HttpExchange exchange) throws Exception {
        lastCaptcha = String.valueOf(1000 + random.nextInt(9000));
        String sc = exchange.getRequestHeaders().getFirst("nonce") + "-" + ++serial;
        captchas.put(sc, lastCaptcha);
        exchange.getResponseHeaders().set("sc", sc);
        BufferedImage image = new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 80, 40);
        graphics.setColor(Color.DARK_GRAY);
        for (int i = 0; i < 4; i++) {
            for (int segment = 0; segment < 7; segment++) {
                if ((DIGITS[lastCaptcha.charAt(i) - '0'] >> segment & 1) != 0) {
                    int[] rect = SEGMENTS[segment];
                    graphics.fillRect(6 + i * 18 + rect[0], 4 + rect[1], rect[2], rect[3]);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** 5011 when sc was sent with a wrong code (the token is used up), 5010 when none was sent but one is required. */
    private static int captchaError(Map<String, String> params, boolean required) {
        String sc = params.get("sc");
        return sc == null || sc.isEmpty() ? (required ? 5010 : 0)
                : String.valueOf(params.get("captcha")).equals(captchas.remove(sc)) ? 0 : 5011;
    }

    private static JSONObject user(Map<String, String> params) throws Exception {
        String method = params.get("method"), name = params.get("username"), password = params.get("password");
        boolean noPassword = password == null || password.isEmpty();
        int errno;
        JSONObject data = new JSONObject();
        if ("UserIntf.login".equals(method)) {
            int failed = failures.getOrDefault(name, 0);
            errno = captchaError(params, failed >= 3);
            if (errno == 0 && (noPassword || !password.equals(accounts.get(name)))) {
                errno = 4010206;
            }
            failures.put(name, errno == 0 ? 0 : failed + 1);
            if (errno == 0) {
                data.put("qid", String.valueOf(name.hashCode() & 0x7fffffff)).put("username", name)
                        .put("code", Long.toHexString(random.nextLong()));
            }
        } else if ("UserIntf.register".equals(method) && params.containsKey("phone")) {
            String phone = params.get("phone");
            errno = !phone.matches("\\d+") ? 1030 : accounts.containsKey(phone) ? 1037 : noPassword ? 1060 : 0;
            if (errno == 0) {
                accounts.put(phone, password);
            }
            return new JSONObject().put("regist_errno", errno).put("errmsg", errno == 0 ? "ok" : "error " + errno)
                    .put("mobile_phone_number", phone);
        } else if ("UserIntf.register".equals(method)) {
            errno = name == null || name.isEmpty() ? 215 : accounts.containsKey(name) ? 213 : noPassword ? 1060
                    : captchaError(params, nameRegistrations >= 2);
            if (errno == 0) {
                nameRegistrations++;
                accounts.put(name, password);
                data.put("username", name);
            }
        } else if ("UserIntf.checkAccount".equals(method)) {
            errno = accounts.containsKey(params.get("account")) ? 213 : 0;
        } else {
            errno = 1;
        }
        return new JSONObject().put("errno", errno).put("errmsg", errno == 0 ? "ok" : "error " + errno).put("data", data);
    }

    private static JSONObject type(String bankCode) throws Exception {
        JSONArray types = new JSONArray(TYPES);
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getString("bank_code").equals(bankCode)) {
                return types.getJSONObject(i);
            }
        }
        return null;
    }

    /** A new unpaid order: the card reply, or for bank_code MOBILE_ZFB the Alipay order string. */
    private static JSONObject order(Map<String, String> params) throws Exception {
        String id = String.valueOf(100000 + ++serial), bank = params.getOrDefault("bank_code", "");
        JSONObject type = type("MOBILE_ZFB".equals(bank) ? "zfb" : bank);
        String amount = params.getOrDefault("card_amount", "").matches("\\d+") ? params.get("card_amount")
                : params.getOrDefault("amount", "").matches("\\d+") ? params.get("amount") : "0";
        JSONObject order = new JSONObject().put("id", id).put("status", "11").put("success_time", "0")
                .put("created_time", String.valueOf(System.currentTimeMillis() / 1000)).put("amount", amount)
                .put("pay_type", bank).put("pay_type_name", type == null ? bank : type.getString("name"))
                .put("card_number", cardTail(params.getOrDefault("card_number", ""))).put("user_id", params.getOrDefault("user_id", ""));
        orders.put(id, order);
        if ("MOBILE_ZFB".equals(bank)) {
            String paydata = "out_trade_no=\"" + id + "\"&subject=\"" + params.getOrDefault("product_name", "")
                    + "\"&total_fee=\"" + amount + "\"&notify_url=\"" + params.getOrDefault("notify_uri", "") + "\"";
            return new JSONObject().put("http_ok", 200).put("code", "success").put("paydata", paydata);
        }
        return new JSONObject().put("error_code", "0").put("error", "").put("order_id", id)
                .put("card_type_name", order.getString("pay_type_name")).put("card_number", order.getString("card_number"));
    }

    /**
     * The last four digits of a card number as the client sends it: URL-safe Base64 of the flag
     * byte 0 and one RSA block.
     */
    private static String cardTail(String sent) throws Exception {
        if (sent.isEmpty()) {
            return "";
        }
        byte[] data = Base64.getUrlDecoder().decode(sent);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Files.readAllBytes(Paths.get("stubs/open_privateKey.der")))));
        String number = new String(rsa.doFinal(data, 1, data.length - 1), "UTF-8");
        return number.substring(Math.max(0, number.length() - 4));
    }

    /** The user's orders, newest first, filtered by type (succ: paid, fail: not paid) and paged. */
    private static JSONObject history(Map<String, String> params) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            String type = params.get("type");
            if (order.getString("user_id").equals(params.getOrDefault("user_id", ""))
                    && (type == null || "succ".equals(type) == "0".equals(order.getString("status")))) {
                found.add(order);
            }
        }
        Collections.reverse(found);
        int size = Integer.parseInt(params.getOrDefault("page_size", "20")), page = Integer.parseInt(params.getOrDefault("page", "1"));
        JSONArray records = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(found.size(), page * size); i++) {
            records.put(found.get(i));
        }
        return new JSONObject().put("error_code", 0).put("total", found.size()).put("records", records);
    }
}
