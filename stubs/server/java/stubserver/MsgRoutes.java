package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * System messages ("messages": for one user when userId
 * is set, for one city when cityId is set, read by the users in readBy), the chat the IM stand-in
 * shows ("imMessages": senderId, targetId, content, time, and shopId for a sent shop), chat users'
 * details (users, "advisers" and "customers" share one id space), the hand-over of a customer
 * between advisers, and the adviser's web page.
 */
class MsgRoutes {

    static void register(StubServer server) {
        server.route("api/msg/list", r -> {
            JSONObject user = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject msg : r.page(visible(server, user, r.param("cityId")))) {
                JSONObject row = new JSONObject(true);
                for (String field : new String[]{"id", "title", "content", "type", "createtype", "shopid", "createTime"}) {
                    row.put(field, msg.getString(field));
                }
                // A news message (createtype "2") keeps its article's id in shopid and links to its page.
                if ("2".equals(msg.getString("createtype"))) {
                    row.put("shopid", r.address("h5/article?id=" + msg.getString("shopid")));
                }
                row.put("status", readBy(msg).contains(user.getString("id")) ? "1" : "0");
                rows.add(row);
            }
            return rows;
        });
        server.route("api/msg/updateStatus", r -> {
            JSONObject user = r.user();
            String msgId = r.need("msgId");
            int marked = 0;
            for (JSONObject msg : visible(server, user, r.param("cityId"))) {
                if ("0".equals(msgId) || msgId.equals(msg.getString("id"))) {
                    if (!readBy(msg).contains(user.getString("id"))) {
                        readBy(msg).add(user.getString("id"));
                    }
                    marked++;
                }
            }
            if (marked == 0 && !"0".equals(msgId)) {
                throw new StubServer.Failure("消息不存在");
            }
            return marked;
        });
        server.route("api/msg/userInfo", r -> {
            r.user();
            JSONObject person = person(server, r.need("userId"));
            if (person == null) {
                throw new StubServer.Failure("用户不存在");
            }
            JSONObject user = new JSONObject(true);
            user.put("id", person.getString("id"));
            user.put("account", person.getString("phone"));
            user.put("userName", person.getString("userName"));
            user.put("headImg", person.getString("headImg"));
            return raw("user", user);
        });
        server.route("api/msg/sendCustomTextForShop", r -> {
            JSONObject user = r.user();
            String shopId = r.need("shopId");
            JSONObject shop = server.find("shops", "id", shopId);
            if (shop == null) {
                throw new StubServer.Failure("商铺不存在");
            }
            String name = shopId;
            for (String field : new String[]{"address", "shopName", "title"}) {
                name = shop.getString(field) != null ? shop.getString(field) : name;
            }
            JSONObject msg = send(server, user.getString("id"), target(server, r), "[商铺] " + name);
            msg.put("shopId", shopId);
            msg.put("shopType", r.param("shopType"));
            return msg;
        });

        server.route("api/im/conversations", r -> {
            String me = r.user().getString("id");
            Map<String, JSONObject> last = new LinkedHashMap<>();
            for (Object o : server.table("imMessages")) {
                JSONObject msg = (JSONObject) o;
                String partner = partner(msg, me);
                if (partner != null) {
                    last.remove(partner);
                    last.put(partner, msg);
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<String, JSONObject> entry : last.entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("targetId", entry.getKey());
                row.put("content", entry.getValue().getString("content"));
                row.put("time", entry.getValue().getString("time"));
                rows.add(row);
            }
            Collections.reverse(rows);
            return rows;
        });
        server.route("api/im/messages", r -> {
            String me = r.user().getString("id");
            String target = r.need("targetId");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : server.table("imMessages")) {
                JSONObject msg = (JSONObject) o;
                if (target.equals(partner(msg, me))) {
                    JSONObject row = (JSONObject) msg.clone();
                    row.put("mine", me.equals(msg.getString("senderId")));
                    rows.add(row);
                }
            }
            return rows;
        });
        server.route("api/im/send", r -> send(server, r.user().getString("id"), target(server, r), r.need("content")));

        server.route("api/guWenInfo/findWorkerPage", r -> {
            r.user();
            String cityId = r.need("cityId");
            List<JSONObject> city = server.rows("customers", customer -> cityId.equals(customer.getString("cityId")));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject customer : r.page(city)) {
                JSONObject row = new JSONObject(true);
                for (String field : new String[]{"id", "userName", "phone", "headImg"}) {
                    row.put(field, customer.getString(field));
                }
                rows.add(row);
            }
            StubServer.Raw reply = raw("list", rows);
            ((JSONObject) reply.body).put("total", city.size());
            return reply;
        });
        server.route("api/guWenInfo/checkChangeKeHu", r -> {
            r.user();
            return raw("flag", isEmpty(customer(server, r.need("id")).getString("guWenId")) ? "1" : "0");
        });
        server.route("api/guWenInfo/handOver", r -> {
            JSONObject me = r.user();
            JSONObject customer = customer(server, r.need("custId"));
            JSONObject adviser = server.find("advisers", "id", r.need("tagId"));
            if (isEmpty(customer.getString("guWenId"))) {
                throw new StubServer.Failure("该客户未绑定");
            }
            if (adviser == null) {
                throw new StubServer.Failure("对方不是服务顾问");
            }
            customer.put("guWenId", adviser.getString("id"));
            send(server, me.getString("id"), adviser.getString("id"),
                    "已将客户" + customer.getString("userName") + "(" + customer.getString("phone") + ")转交给您");
            send(server, adviser.getString("id"), customer.getString("id"),
                    "您好，我是您的新服务顾问" + adviser.getString("userName") + "，电话" + adviser.getString("phone"));
            return "转交成功";
        });

        server.route("h5/adviser", r -> {
            JSONObject user = server.find("users", "phone", r.param("paramPhone"));
            JSONObject adviser = user == null ? null : server.find("advisers", "id", user.getString("guWenId"));
            String body = adviser == null ? "<p>暂无服务顾问</p>"
                    : "<h3>您的服务顾问：" + adviser.getString("userName") + "</h3><p>电话：" + adviser.getString("phone") + "</p>"
                    + "<button onclick=\"AndroidDial.showToast('2')\">在线咨询</button>";
            return new StubServer.Raw("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>服务顾问</title></head><body>"
                    + body + "<button onclick=\"AndroidDial.showToast('1')\">返回</button></body></html>", StubServer.Raw.HTML);
        });
    }

    /** The user's messages of the city, newest first. */
    private static List<JSONObject> visible(StubServer server, JSONObject user, String cityId) {
        List<JSONObject> rows = server.rows("messages",
                msg -> (isEmpty(msg.getString("userId")) || msg.getString("userId").equals(user.getString("id")))
                        && (isEmpty(msg.getString("cityId")) || msg.getString("cityId").equals(cityId)));
        rows.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
        return rows;
    }

    private static JSONArray readBy(JSONObject msg) {
        if (msg.getJSONArray("readBy") == null) {
            msg.put("readBy", new JSONArray());
        }
        return msg.getJSONArray("readBy");
    }

    /** The user, adviser or customer with the id, or null. */
    static JSONObject person(StubServer server, String id) {
        for (String table : new String[]{"users", "advisers", "customers"}) {
            JSONObject person = server.find(table, "id", id);
            if (person != null) {
                return person;
            }
        }
        return null;
    }

    private static String target(StubServer server, StubServer.Request r) {
        String target = r.need("targetId");
        if (person(server, target) == null) {
            throw new StubServer.Failure("用户不存在");
        }
        return target;
    }

    private static JSONObject customer(StubServer server, String id) {
        JSONObject customer = server.find("customers", "id", id);
        if (customer == null) {
            throw new StubServer.Failure("客户不存在");
        }
        return customer;
    }

    /** Puts a chat message from sender to target. */
    static JSONObject send(StubServer server, String sender, String target, String content) {
        JSONObject msg = new JSONObject(true);
        msg.put("id", server.nextId("imMessages"));
        msg.put("senderId", sender);
        msg.put("targetId", target);
        msg.put("content", content);
        msg.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        server.table("imMessages").add(msg);
        return msg;
    }

    /** The other side of the chat message when the user is one side, else null. */
    private static String partner(JSONObject msg, String me) {
        return me.equals(msg.getString("senderId")) ? msg.getString("targetId")
                : me.equals(msg.getString("targetId")) ? msg.getString("senderId") : null;
    }

    private static StubServer.Raw raw(String key, Object value) {
        JSONObject body = new JSONObject(true);
        body.put("code", 200);
        body.put("msg", "成功");
        body.put(key, value);
        return new StubServer.Raw(body);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
