package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shooting shops. A submission ("shootings") holds the
 * scout's user id, the owner's phone, the city, the address and "lng,lat" where it was shot,
 * the comma-joined photo URLs, when it was sent, its review state (status "1" under review, "2"
 * approved, "3" rejected) and a rejection's reason. A phone counts as shot in a city while a
 * submission with it there is under review or approved.
 */
class ShootRoutes {

    static void register(StubServer server) {
        server.route("api/shoot/verifyPhone", r -> {
            r.user();
            return !shot(server, r.need("phone"), r.need("cityId"));
        });
        server.route("api/shoot/save", r -> {
            JSONObject user = r.user();
            String phone = r.need("phone");
            String cityId = r.need("cityId");
            if (!phone.matches("1[3-9]\\d{9}") && !phone.matches("0\\d{2,3}-?\\d{7,8}")) {
                throw new StubServer.Failure("电话号码格式不正确");
            }
            if (shot(server, phone, cityId)) {
                throw new StubServer.Failure("已有该商铺，请重新填写信息");
            }
            String[] urls = r.need("imgUrls").split(",");
            if (urls.length < 4) {
                throw new StubServer.Failure("请上传前4张图片");
            }
            for (String url : urls) {
                if (!server.files.containsKey(objectOf(url))) {
                    throw new StubServer.Failure("图片未上传：" + url);
                }
            }
            String lngLat = r.need("lngLat");
            if (!lngLat.matches("-?\\d+(\\.\\d+)?,-?\\d+(\\.\\d+)?")) {
                throw new StubServer.Failure("请刷新店铺定位");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", server.nextId("shootings"));
            row.put("userId", user.getString("id"));
            row.put("phone", phone);
            row.put("cityId", cityId);
            row.put("address", r.need("address"));
            row.put("lngLat", lngLat);
            row.put("imgUrls", r.need("imgUrls"));
            row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.put("status", "1");
            row.put("reason", "");
            server.table("shootings").add(row);
            return row;
        });
        server.route("api/shoot/list", r -> {
            JSONObject user = r.user();
            String cityId = r.need("cityId");
            String status = r.need("pdtype");
            List<JSONObject> rows = server.rows("shootings", row -> user.getString("id").equals(row.getString("userId"))
                    && cityId.equals(row.getString("cityId")) && status.equals(row.getString("status")));
            rows.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
            return r.page(rows);
        });
    }

    /** Whether a submission under review or approved names this phone in the city. */
    static boolean shot(StubServer server, String phone, String cityId) {
        for (Object o : server.table("shootings")) {
            JSONObject row = (JSONObject) o;
            if (phone.equals(row.getString("phone")) && cityId.equals(row.getString("cityId")) && !"3".equals(row.getString("status"))) {
                return true;
            }
        }
        return false;
    }

    /** The stored file's name of a public URL http://bucket.host:port/object: "bucket/object". */
    static String objectOf(String url) {
        // Read by hand: java.net.URI takes "bucket.127.0.0.1" for no host at all.
        String rest = url.replaceFirst("^https?://", "");
        int slash = rest.indexOf('/');
        int dot = rest.indexOf('.');
        if (slash < 0 || dot < 0 || dot > slash) {
            return "";
        }
        return rest.substring(0, dot) + "/" + rest.substring(slash + 1).replaceFirst("\\?.*", "");
    }
}
