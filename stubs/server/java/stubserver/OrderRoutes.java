/*
 * Prices products per city, makes and lists orders, and answers payment requests with WeChat Pay
 * fields or an Alipay order string built and signed locally, where the real payment flow gets the
 * prepay id from WeChat and has Alipay check the signature against the merchant's registered
 * public key.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Orders and payment. An order belongs to the phone of its user; status "0" is unpaid, "1" paid.
 * Buying a product (a membership, priced per city) makes a new unpaid order; paying asks for the
 * signed WeChat fields or Alipay order string of an unpaid order. No payment service answers here,
 * so no order ever turns paid.
 */
class OrderRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The merchant key Alipay would hold the public half of. */
    private static KeyPair aliKey;

    static void register(StubServer server) {
        server.route("api/order/myOrders", r -> {
            String phone = r.user().getString("phone");
            String status = r.param("status");
            List<JSONObject> rows = server.rows("orders", order -> phone.equals(order.getString("phone"))
                    && (status == null || status.isEmpty() || status.equals(order.getString("status"))));
            rows.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            return r.page(rows);
        });
        server.route("api/pay/payAmount", r -> {
            r.user();
            return price(server, r.need("cityId"), r.need("orderNo"));
        });
        server.route("api/pay/appWeChatPayOrder", r -> weChat(server, unpaid(server, r)));
        server.route("api/pay/appWeChatPayId", r -> weChat(server, newOrder(server, r)));
        server.route("api/pay/appAliPayOrder", r -> aliPay(server, unpaid(server, r)));
        server.route("api/pay/appAliPayId", r -> aliPay(server, newOrder(server, r)));
    }

    /** The price of the product in the city, refused when either is unknown. */
    static String price(StubServer server, String cityId, String productNo) {
        JSONObject product = server.find("products", "productNo", productNo);
        if (product == null) {
            throw new StubServer.Failure("商品不存在");
        }
        String price = product.getJSONObject("prices").getString(cityId);
        if (price == null) {
            throw new StubServer.Failure("该城市暂未开通此服务");
        }
        return price;
    }

    /** The user's order orderNo, refused when it is not theirs or already paid. */
    static JSONObject unpaid(StubServer server, StubServer.Request r) {
        String phone = r.user().getString("phone");
        JSONObject order = server.find("orders", "orderNo", r.need("orderNo"));
        if (order == null || !phone.equals(order.getString("phone"))) {
            throw new StubServer.Failure("订单不存在");
        }
        if (!"0".equals(order.getString("status"))) {
            throw new StubServer.Failure("订单已支付");
        }
        return order;
    }

    /** A new unpaid order of the user for product orderNo at the city's price. */
    static JSONObject newOrder(StubServer server, StubServer.Request r) {
        String phone = r.user().getString("phone");
        String cityId = r.need("cityId");
        String productNo = r.need("orderNo");
        String price = price(server, cityId, productNo);
        Date now = new Date();
        JSONObject order = new JSONObject(true);
        order.put("orderNo", "ZPB" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%04d", server.table("orders").size() + 1));
        order.put("phone", phone);
        order.put("productNo", productNo);
        order.put("orderName", server.find("products", "productNo", productNo).getString("name"));
        order.put("orderMoney", price);
        order.put("cityId", cityId);
        order.put("orderSource", r.param("orderSource"));
        order.put("status", "0");
        order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        server.table("orders").add(order);
        return order;
    }

    /** The fields the WeChat SDK's PayReq takes, signed with the merchant key (MD5). */
    static JSONObject weChat(StubServer server, JSONObject order) throws Exception {
        JSONObject config = server.db.getJSONObject("payConfig");
        // A made-up prepay id of the day, time and random hex; WeChat Pay issues this id in answer
        // to a unified order request, so WeChat does not know this one.
        String prepayId = "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + hex(12);
        order.put("prepayId", prepayId);
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", config.getString("wxAppId"));
        fields.put("partnerid", config.getString("wxMchId"));
        fields.put("prepayid", prepayId);
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", hex(16));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        byte[] digest = MessageDigest.getInstance("MD5").digest(
                (join(fields, false) + "&key=" + config.getString("wxKey")).getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            sign.append(String.format("%02X", b));
        }
        JSONObject data = new JSONObject(true);
        data.putAll(fields);
        data.put("sign", sign.toString());
        return data;
    }

    /** The alipay.trade.app.pay order string of the order, signed RSA2, values URL-encoded. */
    static String aliPay(StubServer server, JSONObject order) throws Exception {
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", order.getString("orderNo"));
        biz.put("total_amount", order.getString("orderMoney"));
        biz.put("subject", order.getString("orderName"));
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new TreeMap<>();
        fields.put("app_id", server.db.getJSONObject("payConfig").getString("aliAppId"));
        fields.put("method", "alipay.trade.app.pay");
        fields.put("charset", "utf-8");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        fields.put("version", "1.0");
        fields.put("biz_content", biz.toJSONString());
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initSign(aliKey().getPrivate());
        rsa.update(join(fields, false).getBytes(StandardCharsets.UTF_8));
        return join(fields, true) + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(rsa.sign()), "UTF-8");
    }

    /**
     * The key pair is made on first use and held only in memory, so each run signs with a new key
     * whose public half Alipay has never been given.
     */
    private static synchronized KeyPair aliKey() throws Exception {
        if (aliKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            aliKey = generator.generateKeyPair();
        }
        return aliKey;
    }

    /** k=v&… in key order, the values URL-encoded when asked. */
    private static String join(Map<String, String> fields, boolean encode) throws Exception {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            out.append(out.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(field.getValue(), "UTF-8") : field.getValue());
        }
        return out.toString();
    }

    private static String hex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder out = new StringBuilder();
        for (byte b : random) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
