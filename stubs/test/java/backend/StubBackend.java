/*
 * Stand-in for the designated-driver backend, the update host and the image host, which cannot be
 * had here. A small HTTP server (JDK com.sun.net.httpserver) that keeps drivers and tasks in memory,
 * seeded from backend/seed.json, and computes each answer from that state and the request. The app
 * reaches it through the JVM's proxy settings (http.proxyHost / http.proxyPort), so every host name
 * in the app leads here. Run alone: java backend.StubBackend PORT.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class StubBackend {
    private static final String API = "/api/api_daijia/";
    private static final List<String> OPEN = Arrays.asList("11", "2", "3", "7");
    private static final List<String> OVER = Arrays.asList("4", "13");
    private static final List<String> REQUIRED = Arrays.asList("1", "2", "3", "4", "101");
    private static final Map<String, String> STATUS_TEXT = new HashMap<>();
    private static final Map<String, String> TYPE_TEXT = new HashMap<>();

    static {
        STATUS_TEXT.put("11", "待接单");
        STATUS_TEXT.put("2", "已开始");
        STATUS_TEXT.put("3", "已提车");
        STATUS_TEXT.put("4", "已完成");
        STATUS_TEXT.put("7", "任务已取消");
        STATUS_TEXT.put("13", "已终止");
        TYPE_TEXT.put("1", "接车");
        TYPE_TEXT.put("2", "退车");
        TYPE_TEXT.put("3", "转场");
        TYPE_TEXT.put("4", "过户");
    }

    private final HttpServer server;
    private final Random random = new Random();
    private JSONObject state;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String[]> pendingPhones = new HashMap<>();
    private final List<JSONObject> requests = new ArrayList<>();

    public StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        reset();
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend(Integer.parseInt(args[0]));
        backend.start();
        System.out.println("stub backend on 127.0.0.1:" + backend.port() + " (set http.proxyHost/http.proxyPort to it)");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Back to the seed: drivers, tasks and version; uploads, codes and the request log cleared. */
    public synchronized void reset() throws IOException {
        try (InputStream in = StubBackend.class.getResourceAsStream("/backend/seed.json")) {
            state = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        for (Object d : state.getJSONArray("drivers")) {
            JSONObject driver = (JSONObject) d;
            driver.put("pwd_md5", md5(driver.getString("password")));
            driver.put("positions", new JSONArray());
        }
        uploads.clear();
        pendingPhones.clear();
        requests.clear();
    }

    /** The live state (drivers, tasks, version); callers may read and change it. */
    public synchronized JSONObject state() {
        return state;
    }

    public synchronized JSONObject task(String orderid) {
        for (Object t : state.getJSONArray("tasks")) {
            if (orderid.equals(((JSONObject) t).getString("orderid"))) {
                return (JSONObject) t;
            }
        }
        return null;
    }

    public synchronized JSONObject driver(String masterid) {
        for (Object d : state.getJSONArray("drivers")) {
            if (masterid.equals(((JSONObject) d).getString("masterid"))) {
                return (JSONObject) d;
            }
        }
        return null;
    }

    /** The bodies posted to one endpoint (its last path segment), oldest first. */
    public synchronized List<JSONObject> requests(String endpoint) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : requests) {
            if (endpoint.equals(r.getString("endpoint"))) {
                found.add(r.getJSONObject("body"));
            }
        }
        return found;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                get(exchange, path);
            } else if (path.startsWith(API)) {
                JSONObject body = JSON.parseObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String endpoint = path.substring(API.length());
                JSONObject record = new JSONObject();
                record.put("endpoint", endpoint);
                record.put("body", body);
                requests.add(record);
                send(exchange, 200, "application/json", JSON.toJSONString(api(endpoint, body)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void get(HttpExchange exchange, String path) throws IOException {
        JSONObject version = state.getJSONObject("version");
        if (path.endsWith("/version.js")) {
            JSONArray array = new JSONArray();
            array.add(version);
            send(exchange, 200, "application/javascript", array.toJSONString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/" + version.getString("apkname"))) {
            // Any small file does: it is not signed, so the app's signature check refuses it.
            send(exchange, 200, "application/vnd.android.package-archive", ("apk " + version.getString("verName")).getBytes(StandardCharsets.UTF_8));
        } else if (uploads.containsKey(path)) {
            send(exchange, 200, "image/jpeg", uploads.get(path));
        } else if (path.endsWith(".jpg") && StubBackend.class.getResource("/backend" + path) != null) {
            // The pictures that the seed names, kept beside it under the same path.
            try (InputStream in = StubBackend.class.getResourceAsStream("/backend" + path)) {
                send(exchange, 200, "image/jpeg", readAll(in));
            }
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private JSONObject api(String endpoint, JSONObject body) {
        if (!md5(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).equals(body.getString("token"))) {
            return fail("token无效");
        }
        switch (endpoint) {
            case "login":
                return login(body);
            case "modifypwd":
                return modifyPwd(body);
            case "verificode":
                return verifyCode(body);
            case "modifymobile":
                return modifyMobile(body);
            case "getdaijialist":
                return taskList(body.getString("masterid"), OPEN, false);
            case "getdaijia_over_list":
                return taskList(body.getString("masterid"), OVER, true);
            case "operation_jiedan":
                return operate(body);
            case "order_info":
                return orderInfo(body);
            case "getjinjiphone":
                return brokerPhone(body);
            case "makephto":
                return upload(body);
            case "operation_jieche":
                return saveTask(body);
            case "send_position":
                return sendPosition(body);
            case "finish_car":
                return finishCar(body);
            default:
                return fail("未知接口");
        }
    }

    private JSONObject login(JSONObject body) {
        for (Object d : state.getJSONArray("drivers")) {
            JSONObject driver = (JSONObject) d;
            if (driver.getString("username").equals(body.getString("username"))
                    && driver.getString("pwd_md5").equals(body.getString("password"))) {
                JSONObject data = new JSONObject();
                for (String key : new String[]{"masterid", "mastername", "chinaname", "mobile"}) {
                    data.put(key, driver.getString(key));
                }
                return ok("登录成功", data);
            }
        }
        return fail("用户名或密码错误");
    }

    private JSONObject modifyPwd(JSONObject body) {
        JSONObject driver = driver(String.valueOf(body.getString("masterid")));
        if (driver == null || !driver.getString("pwd_md5").equals(body.getString("curr_password"))) {
            return fail("当前密码错误");
        }
        driver.put("pwd_md5", body.getString("new_password"));
        return ok("修改成功", null);
    }

    private JSONObject verifyCode(JSONObject body) {
        String phone = body.getString("new_phone");
        if (driver(String.valueOf(body.getString("masterid"))) == null || phone == null || !phone.matches("^1\\d{10}$")) {
            return fail("手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        pendingPhones.put(body.getString("masterid"), new String[]{phone, code});
        JSONObject data = new JSONObject();
        data.put("verfi_code", code);
        return ok("验证码已发送", data);
    }

    private JSONObject modifyMobile(JSONObject body) {
        String[] pending = pendingPhones.get(body.getString("masterid"));
        if (pending == null || !pending[0].equals(body.getString("new_phone"))) {
            return fail("请先获取验证码");
        }
        pendingPhones.remove(body.getString("masterid"));
        driver(body.getString("masterid")).put("mobile", pending[0]);
        return ok("修改成功", null);
    }

    private JSONObject taskList(String masterid, List<String> statuses, boolean over) {
        JSONArray list = new JSONArray();
        for (Object t : state.getJSONArray("tasks")) {
            JSONObject task = (JSONObject) t;
            if (String.valueOf(masterid).equals(task.getString("masterid")) && statuses.contains(task.getString("status_code"))) {
                JSONObject item = new JSONObject();
                String[] keys = over ? new String[]{"orderid", "type_code", "car_type", "car_no", "vin", "address", "over_time"}
                        : new String[]{"orderid", "type_code", "status_code", "car_type", "car_no", "vin", "address", "qw_time", "contact_phone"};
                for (String key : keys) {
                    item.put(key, task.getString(key));
                }
                item.put("status", STATUS_TEXT.get(task.getString("status_code")));
                list.add(item);
            }
        }
        return ok("", list);
    }

    private JSONObject ownTask(JSONObject body) {
        JSONObject task = task(String.valueOf(body.getString("orderid")));
        return task != null && task.getString("masterid") != null && task.getString("masterid").equals(body.getString("masterid")) ? task : null;
    }

    private JSONObject operate(JSONObject body) {
        JSONObject task = ownTask(body);
        if (task == null) {
            return fail("任务不存在");
        }
        String status = task.getString("status_code");
        String op = String.valueOf(body.getString("op_type"));
        if (!"5".equals(op) && (isEmpty(body.getString("lng")) || isEmpty(body.getString("lat")))) {
            return fail("缺少定位");
        }
        if ("1".equals(op) && "11".equals(status)) {
            task.put("status_code", "2");
            return ok("接单成功", null);
        } else if ("2".equals(op) && "11".equals(status)) {
            task.remove("masterid");
            return ok("已拒单", null);
        } else if ("3".equals(op) && "2".equals(status)) {
            task.put("status_code", "13");
            task.put("finish_pos", body.getString("nocar_pos"));
            task.put("over_time", String.valueOf(System.currentTimeMillis() / 1000));
            return ok("已上报无车", null);
        } else if ("4".equals(op) && "7".equals(status)) {
            task.remove("masterid");
            return ok("已确认取消", null);
        } else if ("5".equals(op)) {
            return ok("已上报", null);
        }
        return fail("任务状态不符");
    }

    private JSONObject orderInfo(JSONObject body) {
        JSONObject task = ownTask(body);
        if (task == null) {
            return fail("任务不存在");
        }
        JSONObject d = new JSONObject();
        String[][] keys = {{"orderid", "orderid"}, {"type_code", "type_code"}, {"status", "status_code"}, {"car_type", "car_model"},
                {"car_no", "car_no"}, {"vin", "vin"}, {"j_name", "contact_name"}, {"j_mobile", "contact_phone"}, {"j_address", "address"},
                {"j_end_address", "end_address"}, {"qw_time", "qw_time"}, {"remark", "remark"}, {"fullname", "fullname"}, {"mobile", "mobile"},
                {"code_pic", "code_pic"}, {"is_oil", "is_oil"}, {"is_pass", "is_pass"}, {"oil_fee", "oil_fee"}, {"pass_fee", "pass_fee"},
                {"jieche_start_pos", "jieche_start_pos"}, {"jieche_start_pic", "jieche_start_pic"}, {"finish_pos", "finish_pos"},
                {"finish_pic", "finish_pic"}};
        for (String[] key : keys) {
            d.put(key[0], task.getString(key[1]));
        }
        d.put("order_type", TYPE_TEXT.get(task.getString("type_code")));
        JSONArray data = new JSONArray();
        data.add(d);
        return ok("", data);
    }

    private JSONObject brokerPhone(JSONObject body) {
        JSONObject task = task(String.valueOf(body.getString("orderid")));
        if (task == null) {
            return fail("任务不存在");
        }
        JSONObject data = new JSONObject();
        data.put("phone", task.getString("broker_phone"));
        return ok("", data);
    }

    private JSONObject upload(JSONObject body) {
        byte[] image;
        try {
            image = Base64.getDecoder().decode(String.valueOf(body.getString("img2files")));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0 || driver(String.valueOf(body.getString("masterid"))) == null) {
            return fail("图片无效");
        }
        String src = "/upload/" + body.getString("masterid") + "/" + (uploads.size() + 1) + ".jpg";
        uploads.put(src, image);
        JSONObject data = new JSONObject();
        data.put("imgsrc", src);
        return ok("上传成功", data);
    }

    private JSONObject saveTask(JSONObject body) {
        JSONObject task = ownTask(body);
        if (task == null) {
            return fail("任务不存在");
        }
        String type = task.getString("type_code");
        String status = task.getString("status_code");
        String expected = null;
        if ("1".equals(type)) {
            expected = "2".equals(status) ? "1" : "3".equals(status) ? "2" : null;
        } else if ("2".equals(status) || "3".equals(status)) {
            expected = String.valueOf(Integer.parseInt(type) + 1);
        }
        if (expected == null || !expected.equals(body.getString("op_type"))) {
            return fail("任务状态不符");
        }
        JSONArray files = body.getJSONArray("imgfiles");
        Set<String> types = new HashSet<>();
        JSONArray arrival = new JSONArray();
        for (Object f : files == null ? new JSONArray() : files) {
            JSONObject file = (JSONObject) f;
            if (!uploads.containsKey(file.getString("url"))) {
                return fail("图片未上传: " + file.getString("url"));
            }
            types.add(file.getString("filetype"));
            if ("100".equals(file.getString("filetype"))) {
                arrival.add(file);
            }
        }
        if ("1".equals(expected)) {
            if (!types.containsAll(REQUIRED)) {
                return fail("缺少必拍照片");
            }
            task.put("status_code", "3");
            task.put("jieche_start_pic", files.toJSONString());
            task.put("jieche_start_pos", body.getString("imgpos"));
            return ok("保存成功", null);
        }
        if (arrival.isEmpty()) {
            return fail("缺少送达照片");
        }
        task.put("status_code", "4");
        task.put("finish_pic", arrival.toJSONString());
        task.put("finish_pos", body.getString("imgpos"));
        task.put("oil_fee", body.getString("oil_fee"));
        task.put("pass_fee", body.getString("pass_fee"));
        task.put("over_time", String.valueOf(System.currentTimeMillis() / 1000));
        return ok("任务完成", null);
    }

    private JSONObject sendPosition(JSONObject body) {
        JSONObject driver = driver(String.valueOf(body.getString("masterid")));
        if (driver == null || isEmpty(body.getString("lng")) || isEmpty(body.getString("lat"))) {
            return fail("位置无效");
        }
        JSONObject position = new JSONObject();
        position.put("lng", body.getString("lng"));
        position.put("lat", body.getString("lat"));
        position.put("address", body.getString("address"));
        driver.getJSONArray("positions").add(position);
        return ok("", null);
    }

    private JSONObject finishCar(JSONObject body) {
        JSONObject task = task(String.valueOf(body.getString("orderid")));
        if (task == null || !("2".equals(task.getString("status_code")) || "3".equals(task.getString("status_code")))) {
            return fail("任务状态不符");
        }
        if ("3".equals(body.getString("finish_type")) && isEmpty(body.getString("finish_reason"))) {
            return fail("请填写原因描述");
        }
        task.put("status_code", "13");
        task.put("finish_type", body.getString("finish_type"));
        task.put("finish_reason", body.getString("finish_reason"));
        task.put("finish_pos", body.getString("ops"));
        task.put("over_time", String.valueOf(System.currentTimeMillis() / 1000));
        return ok("任务已中止", null);
    }

    private static JSONObject ok(String msg, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("status", "1");
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject();
        answer.put("status", "0");
        answer.put("msg", msg);
        return answer;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
