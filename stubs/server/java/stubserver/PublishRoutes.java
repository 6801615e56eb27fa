package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishing and my posts. A post ("posts") has a type ("0" lease, "1" transfer, "2"
 * rent-wanted), the owner's phone, and a review state ("0" under review, "1" published, "2"
 * refused, with a reason). A published post is on top while its top date has not passed.
 * A member (memberType "0") may keep memberPosts posts of a type, anyone else freePosts; refused
 * posts don't count ("publishSettings").
 */
class PublishRoutes {

    /** The kinds the app names, by type. */
    static final String[] KINDS = {"cz", "zhr", "qz"};
    static final String[] NAMES = {"出租", "转让", "求租"};

    static void register(StubServer server) {
        server.route("api/publish/isPublish", r -> {
            JSONObject user = r.user();
            int type = type(r);
            if (!KINDS[type].equals(r.need("fbType"))) {
                throw new StubServer.Failure("发布类型不符");
            }
            JSONObject settings = server.db.getJSONObject("publishSettings");
            boolean member = "0".equals(user.getString("memberType"));
            int limit = settings.getIntValue(member ? "memberPosts" : "freePosts");
            int kept = 0;
            for (JSONObject post : mine(server, user, type)) {
                if (!"2".equals(post.getString("status"))) {
                    kept++;
                }
            }
            JSONObject data = new JSONObject(true);
            if (kept < limit) {
                data.put("code", type);
                data.put("msg", "可以发布");
            } else {
                data.put("code", 10000);
                data.put("msg", member
                        ? "您已发布" + limit + "条" + NAMES[type] + "信息，已达上限"
                        : "非会员只能发布" + limit + "条" + NAMES[type] + "信息，开通会员可发布更多");
            }
            return data;
        });
        server.route("api/publish/list", r -> {
            List<JSONObject> posts = mine(server, r.user(), type(r));
            JSONArray page = new JSONArray();
            String today = LocalDate.now().toString();
            for (JSONObject post : StubServer.page(posts, r.intParam("pageNum", 1), r.intParam("pageSize", 10))) {
                JSONObject row = (JSONObject) post.clone();
                String topDate = post.getString("topDate");
                boolean top = "1".equals(post.getString("status")) && topDate != null && !topDate.isEmpty() && topDate.compareTo(today) >= 0;
                row.put("isTop", top ? "1" : "0");
                page.add(row);
            }
            JSONObject tels = server.db.getJSONObject("publishSettings").getJSONObject("serviceTel");
            String tel = tels.getString(String.valueOf(r.param("cityId")));
            JSONObject data = new JSONObject(true);
            data.put("serviceTel", tel != null ? tel : tels.getString("default"));
            data.put("publishList", page);
            return data;
        });
        server.route("api/publish/delete", r -> {
            int type = type(r);
            String id = r.need("id");
            for (JSONObject post : mine(server, r.user(), type)) {
                if (post.getString("id").equals(id)) {
                    server.table("posts").remove(post);
                    return "删除成功";
                }
            }
            throw new StubServer.Failure("该发布不存在");
        });
    }

    static int type(StubServer.Request r) {
        String type = r.need("type");
        if (!type.matches("[012]")) {
            throw new StubServer.Failure("发布类型不正确");
        }
        return Integer.parseInt(type);
    }

    /** The user's posts of the type, newest first. */
    static List<JSONObject> mine(StubServer server, JSONObject user, int type) {
        List<JSONObject> posts = new ArrayList<>();
        for (Object row : server.table("posts")) {
            JSONObject post = (JSONObject) row;
            if (post.getString("phone").equals(user.getString("phone")) && post.getIntValue("type") == type) {
                posts.add(0, post);
            }
        }
        return posts;
    }
}
