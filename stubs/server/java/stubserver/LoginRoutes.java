package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * SMS codes and login. A code is sent (logged here) per phone, is good for five minutes and once.
 * WeChat sign-in: WeChat's own service is not rebuilt, so wxLogin stands in for its code exchange:
 * the code stands for the WeChat account that signed in and gives that account's openId. A user
 * whose phone is bound to the openId is logged in; wxBindPhone binds a phone, proved by its SMS
 * code, to an openId and logs its user in.
 */
class LoginRoutes {

    static final long CODE_LIFE_MS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.route("api/user/sendSms", r -> {
            String phone = phone(r);
            JSONObject sms = server.find("sms", "phone", phone);
            if (sms == null) {
                sms = new JSONObject();
                sms.put("phone", phone);
                server.table("sms").add(sms);
            }
            sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.put("expires", System.currentTimeMillis() + CODE_LIFE_MS);
            System.out.println("SMS to " + phone + ": " + sms.getString("code"));
            return "验证码已发送";
        });
        server.route("api/user/login", r -> {
            String phone = phone(r);
            useCode(server, phone, r.need("code"));
            return login(server, phone);
        });
        server.route("api/user/wxLogin", r -> {
            String openId = openId(r.need("code"));
            JSONObject user = server.find("users", "openId", openId);
            JSONObject data = new JSONObject(true);
            data.put("openId", openId);
            data.put("user", user == null ? null : login(server, user.getString("phone")));
            return data;
        });
        server.route("api/user/wxBindPhone", r -> {
            String openId = r.need("openId");
            String phone = phone(r);
            useCode(server, phone, r.need("code"));
            JSONObject bound = server.find("users", "openId", openId);
            if (bound != null) {
                bound.remove("openId");
            }
            JSONObject user = login(server, phone);
            user.put("openId", openId);
            return user;
        });
    }

    /** The openId of the WeChat account a sign-in code stands for: the same code, the same openId. */
    static String openId(String code) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
        StringBuilder id = new StringBuilder("o");
        for (int i = 0; i < 14; i++) {
            id.append(String.format("%02x", digest[i]));
        }
        return id.toString();
    }

    static String phone(StubServer.Request r) {
        String phone = r.need("phone");
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new StubServer.Failure("手机号格式不正确");
        }
        return phone;
    }

    /** Spends the phone's code, refusing a wrong or expired one. */
    static void useCode(StubServer server, String phone, String code) {
        JSONObject sms = server.find("sms", "phone", phone);
        if (sms == null || !sms.getString("code").equals(code) || sms.getLongValue("expires") < System.currentTimeMillis()) {
            throw new StubServer.Failure("验证码错误或已过期");
        }
        server.table("sms").remove(sms);
    }

    /** The phone's user, made on its first login, with a new token. */
    static JSONObject login(StubServer server, String phone) {
        JSONObject user = server.find("users", "phone", phone);
        if (user == null) {
            user = new JSONObject(true);
            user.put("id", server.nextId("users"));
            user.put("phone", phone);
            user.put("userName", phone.substring(0, 3) + "****" + phone.substring(7));
            user.put("headImg", "");
            JSONArray advisers = server.table("advisers");
            user.put("guWenId", advisers.isEmpty() ? "" : advisers.getJSONObject(0).getString("id"));
            user.put("memberType", "1");
            server.table("users").add(user);
        }
        user.put("token", UUID.randomUUID().toString());
        return user;
    }
}
