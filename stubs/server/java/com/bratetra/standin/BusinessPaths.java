// The server stand-in: the user side's configured business flows (step engine: a business's nodes, each
// node's submission, the order the last node completes) and the rules the activation nodes call.
package com.bratetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from data/business.json (one record a business: businessCode, businessName, nodes with nodeId,
 * ruleCode, ruleName, ruleUrl and stage "exc" = handled by the business's own screens before the step
 * centre, "step" = a step of the step centre) and data/sim-cards.json (cards waiting for activation).
 * getBusiness opens a run of the business for the device (header uuid); updateNode stores a node's
 * runingData in that run; the last node submits the run as an order (table business-orders).
 */
final class BusinessPaths {
    private BusinessPaths() {
    }

    static void register() {
        StandInServer.user("no/business/getBusiness", BusinessPaths::open);
        StandInServer.user("no/business/updateNode", BusinessPaths::updateNode);
        StandInServer.user("no/business/rule/chosePackage", BusinessPaths::packageRule);
        StandInServer.user("no/business/rule/bindMno", r -> {
            run(r, node(r.num("stepNodeId", 0)));
            Codes.sms(phone(r.str("bindPhone")));
            return null;
        });
    }

    /** Opens a run of the business: its nodes by stage, and the checked business data. */
    private static Object open(Req r) {
        JSONObject business = Store.find("business", "businessCode", r.need("businessCode", "缺少业务编码"));
        if (business == null) {
            throw new Fail("业务暂未开放");
        }
        JSONObject data = r.str("businessData").isEmpty() ? new JSONObject() : JSON.parseObject(r.str("businessData"));
        String userName = r.account() == null ? "" : r.account().getString("userName");
        if ("userCardActive".equals(business.getString("businessCode"))) {
            JSONObject card = card(data.getString("msisdn"), data.getString("iccid"));
            if (!"0".equals(card.getString("status"))) {
                throw new Fail("该号码已激活");
            }
        } else if (business.getBooleanValue("needLogin") && userName.isEmpty()) {
            throw Fail.expired();
        }
        JSONObject run = new JSONObject(true);
        run.put("orderCode", business.getString("businessCode").toUpperCase() + System.currentTimeMillis());
        run.put("businessCode", business.getString("businessCode"));
        run.put("uuid", r.header("uuid"));
        run.put("userName", userName);
        run.put("businessData", data);
        run.put("nodeData", new JSONObject(true));
        run.put("status", "0");
        run.put("createTime", Store.now());
        Store.add("business-orders", run);

        JSONObject reply = new JSONObject(true);
        reply.put("businessCode", business.getString("businessCode"));
        reply.put("businessName", business.getString("businessName"));
        reply.put("orderCode", run.getString("orderCode"));
        reply.put("excNode", nodes(business, "exc"));
        reply.put("stepNode", nodes(business, "step"));
        return reply;
    }

    private static List<JSONObject> nodes(JSONObject business, String stage) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : business.getJSONArray("nodes").toJavaList(JSONObject.class)) {
            if (stage.equals(n.getString("stage"))) {
                list.add(n);
            }
        }
        return list;
    }

    /** The business whose nodes hold this node id, and the node. */
    private static JSONObject[] node(int nodeId) {
        for (JSONObject b : Store.table("business")) {
            for (JSONObject n : b.getJSONArray("nodes").toJavaList(JSONObject.class)) {
                if (n.getIntValue("nodeId") == nodeId) {
                    return new JSONObject[]{b, n};
                }
            }
        }
        throw new Fail("流程节点不存在");
    }

    /** The device's open run of the node's business. */
    private static JSONObject run(Req r, JSONObject[] node) {
        String code = node[0].getString("businessCode");
        List<JSONObject> runs = Store.where("business-orders", o -> code.equals(o.getString("businessCode"))
                && String.valueOf(r.header("uuid")).equals(o.getString("uuid")) && "0".equals(o.getString("status")));
        if (runs.isEmpty()) {
            throw new Fail("业务办理已失效，请重新办理");
        }
        return runs.get(runs.size() - 1);
    }

    /**
     * Stores the node's runingData in the device's run (after the node's own check); the business's last
     * node submits the run: bussiness_result true, with the order's payment (recharge in fen).
     */
    private static Object updateNode(Req r) {
        JSONObject[] node = node(r.num("stepNodeId", 0));
        JSONObject run = run(r, node);
        JSONObject running = r.str("runingData").isEmpty() ? new JSONObject() : JSON.parseObject(r.str("runingData"));
        String rule = node[1].getString("ruleCode");
        if ("chose_package".equals(rule)) {
            JSONObject product = product(run, running.getString("productCode"));
            run.put("recharge", card(run.getJSONObject("businessData").getString("msisdn"), null).getIntValue("bossPrestore"));
            run.put("productName", product.getString("productName"));
        } else if ("BindMno".equals(rule) && !Codes.checkSms(phone(running.getString("bindPhone")), running.getString("smsCode"))) {
            throw new Fail("验证码错误或已失效");
        } else if ("smsCodeCheck".equals(rule) && !Codes.checkSms(phone(running.getString("phonenum")), running.getString("smsCode"))) {
            throw new Fail("验证码错误或已失效");
        } else if ("FaceLive".equals(rule) && running.containsKey("verifyStatus") && running.getIntValue("verifyStatus") != 3) {
            throw new Fail("人脸核验未通过");
        } else if ("r270000".equals(rule) && running.getString("acceptReason") == null) {
            throw new Fail("请输入补卡原因");
        }
        run.getJSONObject("nodeData").put(node[1].getString("nodeId"), running);

        JSONArray all = node[0].getJSONArray("nodes");
        boolean last = all.getJSONObject(all.size() - 1).getIntValue("nodeId") == node[1].getIntValue("nodeId");
        JSONObject reply = new JSONObject(true);
        JSONObject step = new JSONObject(true);
        step.put("node_result", true);
        step.put("nodeId", node[1].getIntValue("nodeId"));
        reply.put("resStep", step);
        reply.put("bussiness_result", last);
        if (last) {
            int recharge = run.getIntValue("recharge") + node[0].getIntValue("fee");
            run.put("status", recharge > 0 ? "1" : "2");
            run.put("submitTime", Store.now());
            JSONObject data = new JSONObject(true);
            data.put("isPay", recharge > 0);
            data.put("orderType", node[0].getString("businessCode"));
            data.put("orderCode", run.getString("orderCode"));
            data.put("recharge", recharge);
            reply.put("data", data);
        }
        return reply;
    }

    /** The package node's rule: the card's packages (mth qryProduct) or its prestore (mth qryBossPrestore). */
    private static Object packageRule(Req r) {
        JSONObject run = run(r, node(r.num("stepNodeId", 0)));
        JSONObject card = card(r.str("msisdn"), null);
        JSONObject reply = new JSONObject(true);
        if ("qryBossPrestore".equals(r.str("mth"))) {
            product(run, r.need("productCode", "请先选择套餐"));
            reply.put("bossPrestore", card.getIntValue("bossPrestore"));
        } else {
            reply.put("productList", card.getJSONArray("products"));
        }
        return reply;
    }

    private static JSONObject product(JSONObject run, String productCode) {
        JSONObject card = card(run.getJSONObject("businessData").getString("msisdn"), null);
        for (JSONObject p : card.getJSONArray("products").toJavaList(JSONObject.class)) {
            if (p.getString("productCode").equals(productCode)) {
                return p;
            }
        }
        throw new Fail("套餐不可选");
    }

    /** The card of this number (and ICCID, when given), else the error reply. */
    private static JSONObject card(String msisdn, String iccid) {
        JSONObject card = Store.find("sim-cards", "msisdn", msisdn);
        if (card == null || (iccid != null && !card.getString("iccid").equals(iccid))) {
            throw new Fail("号码与卡板信息不匹配");
        }
        return card;
    }

    private static String phone(String phone) {
        if (phone == null || phone.length() != 11) {
            throw new Fail("请输入正确的手机号码");
        }
        return phone;
    }
}
