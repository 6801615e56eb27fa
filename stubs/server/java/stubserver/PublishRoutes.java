package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

/**
 * Publishing and my posts. A post ("posts") has a type ("0" lease, "1" transfer, "2"
 * rent-wanted), the owner's phone, and a review state ("0" under review, "1" published, "2"
 * refused, with a reason); a new post starts under review. A published post is on top while its
 * top date has not passed. A member (memberType "0") may keep memberPosts posts of a type, anyone
 * else freePosts; refused posts don't count ("publishSettings").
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
            String refusal = refusal(server, user, type);
            JSONObject data = new JSONObject(true);
            data.put("code", refusal == null ? type : 10000);
            data.put("msg", refusal == null ? "可以发布" : refusal);
            return data;
        });
        server.route("api/publish/options", r -> {
            JSONObject settings = server.db.getJSONObject("publishSettings");
            JSONArray areas = settings.getJSONObject("areas").getJSONArray(r.need("cityId"));
            JSONObject data = new JSONObject(true);
            data.put("areas", areas != null ? areas : new JSONArray());
            data.put("businessTypes", settings.getJSONArray("businessTypes"));
            data.put("shopTypes", settings.getJSONArray("shopTypes"));
            return data;
        });
        server.route("api/publish/shop", r -> {
            int type = type(r);
            if (type == 2) {
                throw new StubServer.Failure("发布类型不正确");
            }
            JSONObject post = newPost(server, r, type);
            post.put("address", r.need("address"));
            post.put("mj", number(r, "mj"));
            post.put("yzj", number(r, "yzj"));
            boolean negotiable = type == 1 && "1".equals(r.param("my"));
            post.put("my", negotiable ? "1" : "0");
            if (type == 1) {
                post.put("zrf", negotiable ? "" : number(r, "zrf"));
            }
            post.put("imgUrls", r.param("imgUrls") == null ? "" : r.param("imgUrls"));
            return save(server, post);
        });
        server.route("api/publish/seek", r -> {
            JSONObject post = newPost(server, r, 2);
            JSONObject settings = server.db.getJSONObject("publishSettings");
            post.put("jy", r.need("jy"));
            post.put("jyName", name(settings.getJSONArray("businessTypes"), post.getString("jy"), "计划经营"));
            post.put("lx", r.need("lx"));
            post.put("lxName", name(settings.getJSONArray("shopTypes"), post.getString("lx"), "商铺类型"));
            post.put("mj1", number(r, "mj1"));
            post.put("mj2", number(r, "mj2"));
            post.put("zj1", number(r, "zj1"));
            post.put("zj2", number(r, "zj2"));
            return save(server, post);
        });
        server.route("api/publish/list", r -> {
            List<JSONObject> posts = mine(server, r.user(), type(r));
            JSONArray page = new JSONArray();
            String today = LocalDate.now().toString();
            for (JSONObject post : r.page(posts)) {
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

    /** Why the user may not publish one more post of the type, or null when they may. */
    static String refusal(StubServer server, JSONObject user, int type) {
        JSONObject settings = server.db.getJSONObject("publishSettings");
        boolean member = "0".equals(user.getString("memberType"));
        int limit = settings.getIntValue(member ? "memberPosts" : "freePosts");
        int kept = 0;
        for (JSONObject post : mine(server, user, type)) {
            if (!"2".equals(post.getString("status"))) {
                kept++;
            }
        }
        if (kept < limit) {
            return null;
        }
        return member
                ? "您已发布" + limit + "条" + NAMES[type] + "信息，已达上限"
                : "非会员只能发布" + limit + "条" + NAMES[type] + "信息，开通会员可发布更多";
    }

    /** A post of the type by the user, with the fields all types share, checked and under review. */
    static JSONObject newPost(StubServer server, StubServer.Request r, int type) {
        JSONObject user = r.user();
        String refusal = refusal(server, user, type);
        if (refusal != null) {
            throw new StubServer.Failure(refusal);
        }
        String cityId = r.need("cityId");
        JSONArray areas = server.db.getJSONObject("publishSettings").getJSONObject("areas").getJSONArray(cityId);
        JSONObject post = new JSONObject(true);
        post.put("type", String.valueOf(type));
        post.put("phone", user.getString("phone"));
        post.put("cityId", cityId);
        post.put("qy", r.need("qy"));
        post.put("qyName", name(areas != null ? areas : new JSONArray(), post.getString("qy"), "区域"));
        String lxr = r.need("lxr");
        if (!lxr.matches("1[3-9]\\d{9}")) {
            throw new StubServer.Failure("联系电话格式不正确");
        }
        post.put("lxr", lxr);
        post.put("status", "0");
        post.put("reason", "");
        post.put("topArea", "");
        post.put("topDate", "");
        post.put("createTime", LocalDate.now().toString());
        return post;
    }

    static JSONObject save(StubServer server, JSONObject post) {
        // A post's id is also its shop's (ShopRoutes), and a rent-wanted post's beside the seeded ones.
        post.put("id", server.nextId("shops", "posts", "qzPosts"));
        server.table("posts").add(post);
        return post;
    }

    /** The option's name, refusing an id the list does not hold. */
    static String name(JSONArray options, String id, String what) {
        for (int i = 0; i < options.size(); i++) {
            if (options.getJSONObject(i).getString("id").equals(id)) {
                return options.getJSONObject(i).getString("name");
            }
        }
        throw new StubServer.Failure("请选择正确的" + what);
    }

    static String number(StubServer.Request r, String field) {
        String value = r.need(field);
        if (!value.matches("\\d+(\\.\\d+)?")) {
            throw new StubServer.Failure("请输入正确的数字");
        }
        return value;
    }

    /** The user's posts of the type, newest first. */
    static List<JSONObject> mine(StubServer server, JSONObject user, int type) {
        List<JSONObject> posts = server.rows("posts",
                post -> post.getString("phone").equals(user.getString("phone")) && post.getIntValue("type") == type);
        Collections.reverse(posts);
        return posts;
    }
}
