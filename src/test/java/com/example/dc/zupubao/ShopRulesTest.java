/*
 * Checks the shop list, search-condition, details and h5 page answers of a stub server started
 * once for the class on a free port. The server holds its seeded rows plus shop 100, a copy of
 * shop 1 with rent, area and transfer fee set so the bracket test can show which brackets include
 * them. Each request goes through post, which sends name, value pairs as a form and returns the
 * content type and body joined by a newline. reply drops that first line and parses the JSON. ids
 * adds Beijing, page size 30 and page 1 to the filters and collects row ids in answer order. All
 * tests share the server and shop 100 until stop shuts it down.
 */
package com.example.dc.zupubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The server's shop list rules on its own seeded server: brackets, type groups, search, paging,
 * city, and the refusals.
 */
public class ShopRulesTest {

    /**
     * Set once in start and read by every test and helper, so rows added there stay visible to all
     * tests.
     */
    private static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start(0);
        // Serializing and parsing again gives a separate object, so the edits below change only
        // the new row and not shop 1.
        JSONObject edge = JSONObject.parseObject(server.find("shops", "id", "1").toJSONString());
        edge.put("id", "100");
        edge.put("shopNo", "ZP09999");
        // The bracket test expects rent 5000 inside monthly bracket 2 and outside bracket 1, area
        // 20 inside area bracket 2, and fee 30 inside transfer bracket 4.
        edge.put("acreage", 20);
        edge.put("monthlyRent", 5000);
        edge.put("transferFee", 30);
        // Added to the live table, so shop 100 is in every later query; with the highest id it
        // comes first in the newest-first lists.
        server.table("shops").add(edge);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * fields alternate name and value, so an odd count makes fields[i + 1] throw; only values are
     * URL-encoded, so a value's space goes out as "+".
     */
    private static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws for an HTTP error status, so the refusals below reach the tests as
        // ordinary answers whose JSON carries code and msg.
        try (InputStream in = http.getInputStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
        }
        // Content type on the first line lets a test check it; reply and ids split at the first
        // newline.
        return http.getContentType() + "\n" + body.toString("UTF-8");
    }

    private static JSONObject reply(String path, String... fields) throws Exception {
        String answer = post(path, fields);
        return JSONObject.parseObject(answer.substring(answer.indexOf('\n') + 1));
    }

    /** Ids of the Beijing shops the filters give, page 1 of 30; filters as name, value pairs. */
    private static List<String> ids(String... filters) throws Exception {
        // Six fixed fields first, then the filters; ids("monthlyId", "2") sends eight fields.
        String[] fields = new String[filters.length + 6];
        System.arraycopy(new String[]{"cityId", "110100", "pageSize", "30", "pageNum", "1"}, 0, fields, 0, 6);
        System.arraycopy(filters, 0, fields, 6, filters.length);
        List<String> ids = new ArrayList<>();
        for (Object row : reply("api/shop/list", fields).getJSONObject("data").getJSONArray("list")) {
            ids.add(((JSONObject) row).getString("id"));
        }
        return ids;
    }

    @Test
    public void bracketsHoldTheirMinimumAndNotTheirMaximum() throws Exception {
        assertTrue(ids("monthlyId", "2").contains("100"));
        assertTrue(!ids("monthlyId", "1").contains("100"));
        assertTrue(ids("areaId", "2").contains("100"));
        assertTrue(ids("transfeeId", "4").contains("100"));
        // An empty search and an empty business circle must act as if they were not sent.
        assertEquals(ids("transfeeId", "1"), ids("search", "", "transfeeId", "1", "businessCircleId", ""));
        assertEquals(5, ids("transfeeId", "1").size());
        // Bracket 4 holds four seeded shops, listed by descending id.
        assertEquals(Arrays.asList("18", "14", "8", "4"), ids("monthlyId", "4"));
    }

    @Test
    public void aTypeGroupTakesItsTypesAndFiltersCombine() throws Exception {
        // Group 1 takes shops of each of its types; shop 100 keeps shop 1's type, so it appears
        // wherever shop 1 does.
        assertEquals(Arrays.asList("100", "23", "22", "17", "16", "15", "10", "9", "8", "3", "2", "1"), ids("businessTypeId", "1"));
        assertEquals(Arrays.asList("100", "22", "15", "8", "1"), ids("businessTypeId", "101"));
        assertEquals(Arrays.asList("100", "1"), ids("businessTypeId", "101", "businessCircleId", "110101"));
        // Filters are combined, so adding area bracket 4 leaves no match.
        assertEquals(new ArrayList<String>(), ids("businessTypeId", "101", "businessCircleId", "110101", "areaId", "4"));
    }

    @Test
    public void searchMatchesNamesAndShopNumbers() throws Exception {
        // The shop number matches regardless of case: lower-case "zp09999" finds ZP09999.
        assertEquals(Arrays.asList("100"), ids("search", "zp09999"));
        assertEquals(Arrays.asList("17", "16", "15", "14", "13", "12"), ids("search", "海淀区"));
        // Spaces around the term are trimmed before matching.
        assertEquals(Arrays.asList("18", "11", "4"), ids("search", " 便利店 "));
        // A blank search matches every one of the 25 Beijing shops.
        assertEquals(25, ids("search", "  ").size());
    }

    @Test
    public void pagesAreNewestFirstAndEndEmpty() throws Exception {
        // Page 3 of size 10 holds items 21 to 25 of 25.
        JSONObject data = reply("api/shop/list", "cityId", "110100", "pageSize", "10", "pageNum", "3").getJSONObject("data");
        assertEquals(25, data.getIntValue("total"));
        assertEquals(Arrays.asList("5", "4", "3", "2", "1"), data.getJSONArray("list").stream().map(o -> ((JSONObject) o).getString("id")).collect(java.util.stream.Collectors.toList()));
        // A page past the end answers with an empty list and no refusal.
        assertEquals(0, reply("api/shop/list", "cityId", "110100", "pageSize", "10", "pageNum", "4").getJSONObject("data").getJSONArray("list").size());
        // Without paging fields the total still counts all 6 Shanghai shops.
        assertEquals(6, reply("api/shop/list", "cityId", "310100").getJSONObject("data").getIntValue("total"));
    }

    @Test
    public void optionsStartWithAnyAndBadRequestsAreRefused() throws Exception {
        JSONObject options = reply("api/shop/searchCondition", "cityId", "310100").getJSONObject("data");
        // Index 1 is the first real area, because index 0 of each list is the any entry checked
        // below.
        assertEquals("浦东新区", options.getJSONArray("areas").getJSONObject(1).getString("name"));
        for (String list : new String[]{"areas", "shopBusinessTypes", "acreageList", "monthlyList", "transferList"}) {
            JSONObject any = options.getJSONArray(list).getJSONObject(0);
            assertEquals("", any.getString("id"));
            assertEquals("不限", any.getString("name"));
        }
        JSONArray anyCircle = options.getJSONArray("areas").getJSONObject(0).getJSONArray("childList");
        assertEquals("", anyCircle.getJSONObject(0).getString("childId"));

        // An unknown city gives an empty list, while the search conditions refuse it.
        assertEquals(0, reply("api/shop/list", "cityId", "999999").getJSONObject("data").getIntValue("total"));
        assertEquals("城市不存在", reply("api/shop/searchCondition", "cityId", "999999").getString("msg"));
        assertEquals("筛选条件不存在", reply("api/shop/list", "cityId", "110100", "monthlyId", "9").getString("msg"));
        assertEquals("商铺不存在", reply("api/shop/details", "shopId", "999").getString("msg"));
        // The refusal's code is inside the JSON body.
        assertEquals(500, reply("api/shop/details", "shopId", "999").getIntValue("code"));

        // post needs at least one field, so an empty x is sent; the shop id goes in the query
        // string.
        String page = post("h5/shopDetails?id=7", "x", "");
        assertTrue(page.startsWith("text/html"));
        assertTrue(page.contains("三里屯洗衣旺铺转让") && page.contains("朝阳区三里屯路17号"));
    }
}
