package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The membership rule, in one place: a user whose memberType is "0" is a member (as the app reads
 * it) and may use dailyViews views a day (30 when the user row names none); others have none.
 * Each view used is a row of viewRecords.
 */
class Members {

    static final int DAILY_VIEWS = 30;

    static boolean isMember(JSONObject user) {
        return "0".equals(user.getString("memberType"));
    }

    /** Views the user may still use today. */
    static int viewsLeft(StubServer server, JSONObject user) {
        if (!isMember(user)) {
            return 0;
        }
        int daily = user.containsKey("dailyViews") ? user.getIntValue("dailyViews") : DAILY_VIEWS;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int used = 0;
        for (Object row : server.table("viewRecords")) {
            JSONObject record = (JSONObject) row;
            if (user.getString("id").equals(record.getString("userId")) && "used".equals(record.getString("type"))
                    && record.getString("time").startsWith(today)) {
                used++;
            }
        }
        return Math.max(0, daily - used);
    }

    /** Records one view used by the user on the target (kind "qz": a rent-wanted post). */
    static void useView(StubServer server, JSONObject user, String kind, String targetId, String title) {
        JSONObject record = new JSONObject(true);
        record.put("id", server.nextId("viewRecords"));
        record.put("userId", user.getString("id"));
        record.put("type", "used");
        record.put("kind", kind);
        record.put("targetId", targetId);
        record.put("title", title);
        record.put("change", -1);
        record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.table("viewRecords").add(record);
    }
}
