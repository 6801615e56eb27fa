package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Shops of a city filtered and paged, the filter options, one shop, the cities, and the shop's
 * web page. The shops are the seeded ones and the published transfer and lease posts, each under
 * its post's id. Filters are ids of the seed's lists ("" = any); a bracket (size, rent, transfer
 * fee) holds min &lt;= value &lt; max, an open bracket has no max.
 */
class ShopRoutes {

    static void register(StubServer server) {
        server.route("api/shop/list", r -> {
            List<JSONObject> rows = shops(server);
            rows.removeIf(shop -> !matches(server, shop, r));
            rows.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
            JSONObject data = new JSONObject(true);
            data.put("total", rows.size());
            data.put("list", r.page(rows));
            return data;
        });
        server.route("api/shop/searchCondition", r -> {
            JSONObject city = city(server, r.need("cityId"));
            JSONObject data = new JSONObject(true);
            data.put("areas", withAny(city.getJSONArray("areas"), "name", "childName"));
            data.put("shopBusinessTypes", withAny(server.table("businessTypes"), "name", "childName"));
            data.put("acreageList", withAny(server.table("sizes"), "name", null));
            data.put("monthlyList", withAny(server.table("rents"), "name", null));
            data.put("transferList", withAny(server.table("transferFees"), "name", null));
            return data;
        });
        server.route("api/shop/details", r -> shop(server, r.need("shopId")));
        server.route("api/city/list", r -> {
            JSONArray cities = new JSONArray();
            for (Object o : server.table("cities")) {
                JSONObject city = (JSONObject) o;
                JSONObject c = new JSONObject(true);
                c.put("provinceId", city.getString("provinceId"));
                c.put("cityId", city.getString("cityId"));
                c.put("cityName", city.getString("cityName"));
                cities.add(c);
            }
            return cities;
        });
        server.route("h5/shopDetails", r -> {
            JSONObject shop = shop(server, r.need("id"));
            return new StubServer.Raw("<html><head><meta charset=\"utf-8\"><title>" + html(shop.getString("title")) + "</title></head><body>"
                    + "<h3>" + html(shop.getString("title")) + "</h3>"
                    + "<p>编号：" + html(shop.getString("shopNo")) + "</p>"
                    + "<p>" + html(shop.getString("areaName") + " " + shop.getString("circleName") + " " + shop.getString("businessTypeName")) + "</p>"
                    + "<p>地址：" + html(shop.getString("address")) + "</p>"
                    + "<p>面积：" + shop.get("acreage") + "㎡ 月租金：" + shop.get("monthlyRent") + "元 转让费：" + shop.get("transferFee") + "万元</p>"
                    + photos(shop.getString("imgUrls")) + "</body></html>", StubServer.Raw.HTML);
        });
        server.route("h5/report", r -> new StubServer.Raw("<html><head><meta charset=\"utf-8\"><title>查看报告</title></head><body>"
                + "<h3>查看报告</h3><p>共有商铺" + shops(server).size() + "间</p></body></html>", StubServer.Raw.HTML));
    }

    private static boolean matches(StubServer server, JSONObject shop, StubServer.Request r) {
        if (!r.need("cityId").equals(shop.getString("cityId"))) {
            return false;
        }
        String circle = r.param("businessCircleId");
        if (circle != null && !circle.isEmpty() && !circle.equals(shop.getString("circleId"))) {
            return false;
        }
        String type = r.param("businessTypeId");
        String typeId = shop.getString("businessTypeId");
        if (type != null && !type.isEmpty() && (typeId == null || !type.equals(typeId) && !type.equals(typeGroup(server, typeId).getString("id")))) {
            return false;
        }
        if (!inBracket(server, "sizes", r.param("areaId"), shop.get("acreage"))
                || !inBracket(server, "rents", r.param("monthlyId"), shop.get("monthlyRent"))
                || !inBracket(server, "transferFees", r.param("transfeeId"), shop.get("transferFee"))) {
            return false;
        }
        String search = r.param("search");
        if (search == null || search.trim().isEmpty()) {
            return true;
        }
        for (String field : new String[]{"areaName", "circleName", "businessTypeName", "businessTypeGroup", "shopNo", "title"}) {
            String value = shop.getString(field);
            if (value != null && value.toLowerCase().contains(search.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** Whether value, a number, lies in the bracket of the table with that id; no id means any value. */
    private static boolean inBracket(StubServer server, String table, String id, Object value) {
        if (id == null || id.isEmpty()) {
            return true;
        }
        JSONObject bracket = server.find(table, "id", id);
        if (bracket == null) {
            throw new StubServer.Failure("筛选条件不存在");
        }
        if (!(value instanceof Number)) {
            return false;
        }
        double number = ((Number) value).doubleValue();
        return number >= bracket.getDoubleValue("min") && (!bracket.containsKey("max") || number < bracket.getDoubleValue("max"));
    }

    /** The seeded shops and the published transfer and lease posts, as the app shows them. */
    static List<JSONObject> shops(StubServer server) {
        List<JSONObject> shops = new ArrayList<>();
        for (Object shop : server.table("shops")) {
            shops.add(row(server, (JSONObject) shop));
        }
        for (JSONObject post : server.rows("posts", post -> "1".equals(post.getString("status")) && !"2".equals(post.getString("type")))) {
            shops.add(fromPost(server, post));
        }
        return shops;
    }

    /**
     * The shop a published post makes: its district, address, size, rent and transfer fee ("面议"
     * when negotiable, 0 for a lease), at the centre of its city, as the form gives no place.
     */
    private static JSONObject fromPost(StubServer server, JSONObject post) {
        int type = post.getIntValue("type");
        JSONObject shop = new JSONObject(true);
        shop.put("id", post.getString("id"));
        shop.put("shopNo", String.format("ZP01%03d", post.getIntValue("id")));
        shop.put("cityId", post.getString("cityId"));
        shop.put("title", post.getString("address") + PublishRoutes.NAMES[type]);
        shop.put("address", post.getString("address"));
        shop.put("acreage", post.getBigDecimal("mj"));
        shop.put("monthlyRent", post.getBigDecimal("yzj"));
        shop.put("transferFee", type == 0 ? BigDecimal.ZERO : "1".equals(post.getString("my")) ? "面议" : post.getBigDecimal("zrf"));
        JSONObject city = server.find("cities", "cityId", post.getString("cityId"));
        shop.put("lat", city == null ? null : city.get("lat"));
        shop.put("lng", city == null ? null : city.get("lng"));
        shop.put("createTime", post.getString("createTime"));
        shop.put("areaName", post.getString("qyName"));
        shop.put("circleName", "");
        shop.put("businessTypeName", PublishRoutes.NAMES[type]);
        shop.put("imgUrls", post.getString("imgUrls"));
        return shop;
    }

    /** The shop as the app shows it: its fields and the names of its area, circle and type. */
    static JSONObject row(StubServer server, JSONObject shop) {
        JSONObject row = new JSONObject(true);
        row.putAll(shop);
        JSONObject city = city(server, shop.getString("cityId"));
        for (Object a : city.getJSONArray("areas")) {
            JSONObject area = (JSONObject) a;
            for (Object c : area.getJSONArray("childList")) {
                if (((JSONObject) c).getString("childId").equals(shop.getString("circleId"))) {
                    row.put("areaName", area.getString("name"));
                    row.put("circleName", ((JSONObject) c).getString("childName"));
                }
            }
        }
        JSONObject group = typeGroup(server, shop.getString("businessTypeId"));
        row.put("businessTypeGroup", group.getString("name"));
        for (Object c : group.getJSONArray("childList")) {
            if (((JSONObject) c).getString("childId").equals(shop.getString("businessTypeId"))) {
                row.put("businessTypeName", ((JSONObject) c).getString("childName"));
            }
        }
        return row;
    }

    private static JSONObject typeGroup(StubServer server, String childId) {
        for (Object g : server.table("businessTypes")) {
            for (Object c : ((JSONObject) g).getJSONArray("childList")) {
                if (((JSONObject) c).getString("childId").equals(childId)) {
                    return (JSONObject) g;
                }
            }
        }
        throw new StubServer.Failure("业态不存在");
    }

    private static JSONObject city(StubServer server, String cityId) {
        JSONObject city = server.find("cities", "cityId", cityId);
        if (city == null) {
            throw new StubServer.Failure("城市不存在");
        }
        return city;
    }

    private static JSONObject shop(StubServer server, String id) {
        for (JSONObject shop : shops(server)) {
            if (id.equals(shop.getString("id"))) {
                return shop;
            }
        }
        throw new StubServer.Failure("商铺不存在");
    }

    /**
     * The options with a first "不限" entry whose id is "" (so a pick clears that filter); for
     * two-level lists the "不限" group has one "不限" child.
     */
    private static JSONArray withAny(JSONArray options, String name, String childName) {
        JSONArray list = new JSONArray();
        JSONObject any = new JSONObject(true);
        any.put("id", "");
        any.put(name, "不限");
        if (childName != null) {
            JSONObject anyChild = new JSONObject(true);
            anyChild.put("childId", "");
            anyChild.put(childName, "不限");
            JSONArray children = new JSONArray();
            children.add(anyChild);
            any.put("childList", children);
        }
        list.add(any);
        for (Object o : options) {
            JSONObject option = new JSONObject(true);
            option.putAll((JSONObject) o);
            option.remove("min");
            option.remove("max");
            list.add(option);
        }
        return list;
    }

    /**
     * An img per comma-joined photo address, path-style (/bucket/object), as a browser can't
     * reach the bucket's host name on an IP address.
     */
    private static String photos(String imgUrls) {
        StringBuilder imgs = new StringBuilder();
        for (String url : imgUrls == null || imgUrls.isEmpty() ? new String[0] : imgUrls.split(",")) {
            imgs.append("<img src=\"").append(html(url.replaceFirst("^http://([^./]+)\\.(127\\.0\\.0\\.1|localhost)(:\\d+)?/", "http://$2$3/$1/"))).append("\" width=\"100%\">");
        }
        return imgs.toString();
    }

    static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
