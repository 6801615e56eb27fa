/*
 * Registers the app server's post, article and customer routes on StubServer. The rent-wanted
 * posts are the seeded qzPosts plus the user posts of type "2", kept only at status "1". The list
 * filters them by cityId, sorts them newest createTime first and pages them. Detail adds one to
 * the post's count, masks the four phone characters after the third, and adds the city's service
 * number or the default one. isZhrVip and phone both look up the post first, so an unknown qzId is
 * refused. Phone gives the number only to member type "0" with views left, and records one view.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Rent-wanted posts and the seeker's phone behind the membership check, the city's articles and
 * their pages, and the requests to have a shop found (customers).
 */
class ListRoutes {

    static void register(StubServer server) {
        server.route("api/solicit/list", r -> {
            String cityId = r.need("cityId");
            List<JSONObject> rows = published(server);
            rows.removeIf(post -> !cityId.equals(post.getString("cityId")));
            rows.sort(Comparator.comparing((JSONObject post) -> post.getString("createTime")).reversed());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject post : r.page(rows)) {
                JSONObject item = shown(post);
                item.put("time", post.getString("createTime"));
                list.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("shopList", list);
            return data;
        });
        server.route("api/solicit/detail", r -> {
            JSONObject post = post(server, r);
            post.put("count", post.getIntValue("count") + 1);
            JSONObject detail = shown(post);
            String phone = post.getString("phone");
            detail.put("phone", phone.substring(0, 3) + "****" + phone.substring(7));
            JSONObject tels = server.db.getJSONObject("publishSettings").getJSONObject("serviceTel");
            String tel = tels.getString(post.getString("cityId"));
            detail.put("serviceTel", tel != null ? tel : tels.getString("default"));
            JSONObject data = new JSONObject();
            data.put("detail", detail);
            return data;
        });
        // "vip": may see the phone; "noVip": a shop owner (a published transfer post) without
        // membership; "noOwner": neither.
        server.route("api/solicit/isZhrVip", r -> {
            JSONObject user = r.user();
            post(server, r);
            if ("0".equals(MeRoutes.memberType(user))) {
                return "vip";
            }
            for (Object row : server.table("posts")) {
                JSONObject shop = (JSONObject) row;
                if (user.getString("phone").equals(shop.getString("phone")) && "1".equals(shop.getString("type"))
                        && "1".equals(shop.getString("status"))) {
                    return "noVip";
                }
            }
            return "noOwner";
        });
        // A member with views left today in the post's city gets the phone and uses one view
        // (the me tab's rule and records).
        server.route("api/solicit/phone", r -> {
            JSONObject user = r.user();
            JSONObject post = post(server, r);
            if (!"0".equals(MeRoutes.memberType(user))) {
                throw new StubServer.Failure("只有转铺会员才可直接联系求租人");
            }
            String cityId = post.getString("cityId");
            int left = MeRoutes.remaining(server, user, cityId);
            JSONObject data = new JSONObject(true);
            data.put("granted", left > 0);
            if (left > 0) {
                MeRoutes.addViewRecord(server, user.getString("phone"), cityId, "1", 1, "查看求租：" + title(post));
                data.put("phone", post.getString("phone"));
                left--;
            }
            data.put("count", left);
            return data;
        });
        server.route("api/article/list", r -> {
            String cityId = r.need("cityId");
            List<JSONObject> rows = server.rows("articles", article -> cityId.equals(article.getString("cityId")));
            rows.sort(Comparator.comparing((JSONObject article) -> article.getString("time")).reversed());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject article : r.page(rows)) {
                JSONObject item = (JSONObject) article.clone();
                item.put("url", r.address("h5/article?id=" + article.getString("id")));
                list.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("articleList", list);
            return data;
        });
        server.route("h5/article", r -> {
            JSONObject article = server.find("articles", "id", r.need("id"));
            if (article == null) {
                throw new StubServer.Failure("文章不存在");
            }
            String title = ShopRoutes.html(article.getString("title"));
            return new StubServer.Raw("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                    + "<p>" + ShopRoutes.html(article.getString("source") + " " + article.getString("time")) + "</p>"
                    + "<p>" + ShopRoutes.html(article.getString("summary")) + "</p></body></html>", StubServer.Raw.HTML);
        });
        server.route("api/customer/add", r -> {
            String phone = LoginRoutes.phone(r);
            JSONObject user = r.userOrNull();
            JSONObject customer = new JSONObject(true);
            customer.put("id", server.nextId("customers"));
            customer.put("phone", phone);
            customer.put("type", r.param("type"));
            customer.put("cityId", r.need("cityId"));
            customer.put("provinceId", r.param("provinceId"));
            customer.put("source", r.param("source"));
            customer.put("userId", user == null ? "" : user.getString("id"));
            customer.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.table("customers").add(customer);
            return "提交成功，顾问会尽快联系您";
        });
    }

    /**
     * The published rent-wanted posts: the seeded ones (qzPosts) and those users published
     * (posts of type "2").
     */
    private static List<JSONObject> published(StubServer server) {
        List<JSONObject> rows = server.rows("qzPosts", post -> true);
        rows.addAll(server.rows("posts", post -> "2".equals(post.getString("type"))));
        rows.removeIf(post -> !"1".equals(post.getString("status")));
        return rows;
    }

    /** The published post the qzId names; refused when there is none. */
    private static JSONObject post(StubServer server, StubServer.Request r) {
        String qzId = r.need("qzId");
        for (JSONObject post : published(server)) {
            if (qzId.equals(post.getString("id"))) {
                return post;
            }
        }
        throw new StubServer.Failure("该求租信息不存在");
    }

    private static String title(JSONObject post) {
        return post.getString("qyName") + "求租" + post.getString("mj1") + "-" + post.getString("mj2") + "㎡" + post.getString("jyName") + "店铺";
    }

    /** The fields a post shows, as the list and the details read them. */
    private static JSONObject shown(JSONObject post) {
        JSONObject item = new JSONObject(true);
        item.put("id", post.getString("id"));
        item.put("title", title(post));
        item.put("count", post.getIntValue("count"));
        item.put("areas", post.getString("mj1") + "-" + post.getString("mj2") + "㎡");
        item.put("rent", post.getString("zj1") + "-" + post.getString("zj2") + "元/月");
        item.put("businessArea", post.getString("qyName"));
        item.put("marketing", post.getString("jyName"));
        item.put("type", post.getString("lxName"));
        return item;
    }
}
