package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The me tab: membership and today's remaining shop views, shares, the view-count history and the
 * favourites. viewRecords and favourites rows belong to a user by phone, so the seed can hold rows
 * of a user who has not logged in yet.
 * viewRecords row: id, phone, cityId, type ("1" a view used, "2" views bought, "3" a share's gift),
 * num, title, createTime ("yyyy-MM-dd HH:mm:ss").
 * favourites row: id, phone, shopId, title, area, rent, address, createTime.
 */
class MeRoutes {

    /** Views a day: a member (memberType "0") gets more. */
    static final int MEMBER_VIEWS = 10;
    static final int VIEWS = 3;

    static void register(StubServer server) {
        server.route("api/me/shopCheckedRecords", r -> {
            JSONObject user = r.user();
            String cityId = r.need("cityId");
            JSONObject data = new JSONObject(true);
            data.put("memberLevel", user.getString("memberLevel") == null ? "0" : user.getString("memberLevel"));
            data.put("memberType", memberType(user));
            data.put("count", remaining(server, user, cityId));
            return data;
        });
        server.route("api/me/shareRecords", r -> {
            JSONObject user = r.user();
            String cityId = r.need("cityId");
            JSONObject share = new JSONObject(true);
            share.put("id", server.nextId("shares"));
            share.put("phone", user.getString("phone"));
            share.put("cityId", cityId);
            share.put("createTime", now());
            server.table("shares").add(share);
            // The first share of a day in a city gives one more view that day.
            if (todays(server, user, cityId, "3").isEmpty()) {
                addViewRecord(server, user.getString("phone"), cityId, "3", 1, "分享赠送");
            }
            return remaining(server, user, cityId);
        });
        server.route("api/me/userOperList", r -> {
            JSONObject user = r.user();
            String cityId = r.need("cityId");
            List<JSONObject> rows = server.rows("viewRecords",
                    row -> user.getString("phone").equals(row.getString("phone")) && cityId.equals(row.getString("cityId")));
            rows.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            return r.page(rows);
        });
        server.route("api/me/collectionList", r -> {
            JSONObject user = r.user();
            List<JSONObject> rows = favourites(server, user);
            rows.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            JSONObject data = new JSONObject(true);
            data.put("shopCollections", r.page(rows));
            return data;
        });
        server.route("api/me/deleteCollection", r -> {
            JSONObject user = r.user();
            List<String> ids = Arrays.asList(r.need("ids").split(","));
            List<JSONObject> chosen = new ArrayList<>();
            for (JSONObject row : favourites(server, user)) {
                if (ids.contains(row.getString("id"))) {
                    chosen.add(row);
                }
            }
            if (chosen.size() != ids.size()) {
                throw new StubServer.Failure("收藏不存在");
            }
            server.table("favourites").removeAll(chosen);
            return chosen.size();
        });
    }

    /** "0" for a member; a user without the field is not one. */
    static String memberType(JSONObject user) {
        return user.getString("memberType") == null ? "1" : user.getString("memberType");
    }

    /** Today's views left in the city: the daily allowance, plus views bought or given today, less views used today. */
    static int remaining(StubServer server, JSONObject user, String cityId) {
        int count = "0".equals(memberType(user)) ? MEMBER_VIEWS : VIEWS;
        for (JSONObject row : todays(server, user, cityId, null)) {
            count += "1".equals(row.getString("type")) ? -row.getIntValue("num") : row.getIntValue("num");
        }
        return Math.max(0, count);
    }

    /** The user's view records of today in the city, of the type (any when null). */
    static List<JSONObject> todays(StubServer server, JSONObject user, String cityId, String type) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return server.rows("viewRecords", row -> user.getString("phone").equals(row.getString("phone"))
                && cityId.equals(row.getString("cityId")) && row.getString("createTime").startsWith(today)
                && (type == null || type.equals(row.getString("type"))));
    }

    /** Keeps a view used ("1"), bought ("2") or given ("3"). */
    static JSONObject addViewRecord(StubServer server, String phone, String cityId, String type, int num, String title) {
        JSONObject row = new JSONObject(true);
        row.put("id", server.nextId("viewRecords"));
        row.put("phone", phone);
        row.put("cityId", cityId);
        row.put("type", type);
        row.put("num", num);
        row.put("title", title);
        row.put("createTime", now());
        server.table("viewRecords").add(row);
        return row;
    }

    static List<JSONObject> favourites(StubServer server, JSONObject user) {
        return server.rows("favourites", row -> user.getString("phone").equals(row.getString("phone")));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
