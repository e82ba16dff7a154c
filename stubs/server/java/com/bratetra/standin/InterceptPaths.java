// The server stand-in: the user side's SMS interception paths (blocked marketing industries, refused
// numbers, feedback and appeals).
package com.bratetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Answers from data/intercept-industries.json (the industries a user can block) and
 * intercept-question-types.json (feedback question types by entrance type); each user's settings
 * (table intercept-settings) and feedback (intercept-feedback) are kept as submitted.
 */
final class InterceptPaths {
    private InterceptPaths() {
    }

    static void register() {
        StandInServer.user("selectBlock", InterceptPaths::settingsReply);
        StandInServer.user("blockSms", r -> {
            List<String> known = Store.table("intercept-industries").stream().map(i -> i.getString("code")).collect(Collectors.toList());
            List<String> chosen = Arrays.stream(r.str("userIntention").split(",")).map(String::trim)
                    .filter(c -> !c.isEmpty()).distinct().collect(Collectors.toList());
            if (!known.containsAll(chosen)) {
                throw new Fail("行业类型不存在");
            }
            settings(r).put("industries", new JSONArray(new ArrayList<>(chosen)));
            return null;
        });
        StandInServer.user("blockPhone", r -> {
            String number = r.need("refusePortNumber", "请输入号码");
            JSONArray numbers = settings(r).getJSONArray("numbers");
            if ("01".equals(r.str("operType"))) {
                if (!number.matches("\\d{3,20}")) {
                    throw new Fail("号码格式不正确");
                }
                if (numbers.contains(number)) {
                    throw new Fail("该号码已屏蔽");
                }
                numbers.add(0, number);
            } else if (!numbers.remove(number)) {
                throw new Fail("该号码未屏蔽");
            }
            return null;
        });
        StandInServer.user("qrySmsOptinType", r -> {
            JSONObject data = new JSONObject();
            data.put("qType", Store.where("intercept-question-types", q -> q.getIntValue("type") == r.num("type", 1))
                    .stream().map(q -> q.getString("name")).collect(Collectors.toList()));
            return data;
        });
        StandInServer.user("subSmsOptin", r -> {
            if (Store.where("intercept-question-types", q -> q.getIntValue("type") == r.num("type", 0)
                    && q.getString("name").equals(r.str("qType"))).isEmpty()) {
                throw new Fail("请选择问题类型");
            }
            JSONObject f = new JSONObject(true);
            f.put("userName", r.account().getString("userName"));
            for (String k : new String[]{"type", "qType", "qRemark", "phone"}) {
                f.put(k, r.str(k));
            }
            f.put("createTime", Store.now());
            return Store.add("intercept-feedback", f);
        });
    }

    /** The user's settings record, made on first use. */
    private static JSONObject settings(Req r) {
        String user = r.account().getString("userName");
        JSONObject s = Store.find("intercept-settings", "userName", user);
        if (s == null) {
            s = new JSONObject(true);
            s.put("userName", user);
            s.put("industries", new JSONArray());
            s.put("numbers", new JSONArray());
            Store.add("intercept-settings", s);
        }
        return s;
    }

    /** Every industry with its status ("1" blocked), the blocked count, and one page of refused numbers. */
    private static Object settingsReply(Req r) {
        JSONObject s = settings(r);
        JSONArray chosen = s.getJSONArray("industries");
        List<JSONObject> industries = new ArrayList<>();
        for (JSONObject i : Store.table("intercept-industries")) {
            JSONObject item = new JSONObject(true);
            item.put("code", i.getString("code"));
            item.put("remarks", i.getString("remarks"));
            item.put("status", chosen.contains(i.getString("code")) ? "1" : "0");
            industries.add(item);
        }
        List<JSONObject> numbers = s.getJSONArray("numbers").stream().map(n -> {
            JSONObject item = new JSONObject();
            item.put("refused_number", n);
            return item;
        }).collect(Collectors.toList());
        JSONObject data = new JSONObject(true);
        data.put("remarks", industries);
        data.put("optinTypeCount", chosen.size());
        data.put("refused_number_info", r.page(numbers));
        data.put("numberCount", numbers.size());
        return data;
    }
}
