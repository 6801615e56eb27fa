package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * The stub server's endpoints of this area.
 */
class MsgRoutes {

    static void register(StubServer server) {
        // A shop sent into a chat is kept as a message of the pair, with the shop's title.
        server.route("api/msg/sendCustomTextForShop", r -> {
            JSONObject shop = server.find("shops", "id", r.need("shopId"));
            if (shop == null) {
                throw new StubServer.Failure("商铺不存在");
            }
            JSONObject message = new JSONObject(true);
            message.put("id", server.nextId("shopMessages"));
            message.put("senderId", r.need("senderId"));
            message.put("targetId", r.need("targetId"));
            message.put("shopId", shop.getString("id"));
            message.put("shopType", r.need("shopType"));
            message.put("title", shop.getString("title"));
            message.put("time", System.currentTimeMillis());
            server.table("shopMessages").add(message);
            return message;
        });
    }
}
