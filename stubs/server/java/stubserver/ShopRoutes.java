package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shops of a city filtered and paged, the filter options, one shop, the cities, and the shop's
 * web page. Filters are ids of the seed's lists ("" = any); a bracket (size, rent, transfer fee)
 * holds min &lt;= value &lt; max, an open bracket has no max.
 */
class ShopRoutes {

    private static final String HTML = "text/html;charset=utf-8";

    static void register(StubServer server) {
        server.route("api/shop/list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject shop : server.rows("shops", shop -> matches(server, shop, r))) {
                rows.add(row(server, shop));
            }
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
        server.route("api/shop/details", r -> row(server, shop(server, r.need("shopId"))));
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
            JSONObject shop = row(server, shop(server, r.need("id")));
            return new StubServer.Raw("<html><head><meta charset=\"utf-8\"><title>" + html(shop.getString("title")) + "</title></head><body>"
                    + "<h3>" + html(shop.getString("title")) + "</h3>"
                    + "<p>编号：" + html(shop.getString("shopNo")) + "</p>"
                    + "<p>" + html(shop.getString("areaName") + " " + shop.getString("circleName") + " " + shop.getString("businessTypeName")) + "</p>"
                    + "<p>地址：" + html(shop.getString("address")) + "</p>"
                    + "<p>面积：" + shop.get("acreage") + "㎡ 月租金：" + shop.get("monthlyRent") + "元 转让费：" + shop.get("transferFee") + "万元</p>"
                    + "</body></html>", HTML);
        });
        server.route("h5/report", r -> new StubServer.Raw("<html><head><meta charset=\"utf-8\"><title>查看报告</title></head><body>"
                + "<h3>查看报告</h3><p>共有商铺" + server.table("shops").size() + "间</p></body></html>", HTML));
    }

    private static boolean matches(StubServer server, JSONObject shop, StubServer.Request r) {
        if (!shop.getString("cityId").equals(r.need("cityId"))) {
            return false;
        }
        String circle = r.param("businessCircleId");
        if (circle != null && !circle.isEmpty() && !circle.equals(shop.getString("circleId"))) {
            return false;
        }
        String type = r.param("businessTypeId");
        if (type != null && !type.isEmpty() && !type.equals(shop.getString("businessTypeId"))
                && !type.equals(typeGroup(server, shop.getString("businessTypeId")).getString("id"))) {
            return false;
        }
        if (!inBracket(server, "sizes", r.param("areaId"), shop.getDoubleValue("acreage"))
                || !inBracket(server, "rents", r.param("monthlyId"), shop.getDoubleValue("monthlyRent"))
                || !inBracket(server, "transferFees", r.param("transfeeId"), shop.getDoubleValue("transferFee"))) {
            return false;
        }
        String search = r.param("search");
        if (search == null || search.trim().isEmpty()) {
            return true;
        }
        JSONObject row = row(server, shop);
        for (String field : new String[]{"areaName", "circleName", "businessTypeName", "businessTypeGroup", "shopNo", "title"}) {
            if (row.getString(field).toLowerCase().contains(search.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** Whether value lies in the bracket of the table with that id; no id means any value. */
    private static boolean inBracket(StubServer server, String table, String id, double value) {
        if (id == null || id.isEmpty()) {
            return true;
        }
        JSONObject bracket = server.find(table, "id", id);
        if (bracket == null) {
            throw new StubServer.Failure("筛选条件不存在");
        }
        return value >= bracket.getDoubleValue("min") && (!bracket.containsKey("max") || value < bracket.getDoubleValue("max"));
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
        JSONObject shop = server.find("shops", "id", id);
        if (shop == null) {
            throw new StubServer.Failure("商铺不存在");
        }
        return shop;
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

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
