// The server stand-in: the app servers' paths of the first screens (version, dictionaries, adverts,
// notices, home menus, home figures, the user's account summary, one-click unbind, the commitment letter).
package com.bratetra.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/** Answers from data/versions, dictionaries, adverts, notices, menus, channels and orders. */
final class HomePaths {
    private HomePaths() {
    }

    static void register() {
        StandInServer.agentOpen("/app/version/check", r -> latestVersion());
        StandInServer.user("no/version/check", r -> latestVersion());
        StandInServer.agentOpen("/app/dictionaries/getDictionaryByCode", HomePaths::dictionary);
        StandInServer.user("no/dictionaries/getDictionaryByCode", HomePaths::dictionary);
        StandInServer.agentOpen("/app/dictionaries/getDictionaryListByParentCode", HomePaths::dictionaryList);
        StandInServer.agentOpen("/callback/getDictionaryListByParentCode", HomePaths::dictionaryList);
        StandInServer.agentOpen("/app/adv/list", HomePaths::adverts);
        StandInServer.user("no/adv/list", HomePaths::adverts);
        StandInServer.agentOpen("/callback/messageList", r -> r.page(Store.where("notices",
                n -> "AGENT_HOME_MESSAGE".equals(n.getString("locationCode")))));
        StandInServer.user("no/notify/list", r -> r.page(Store.where("notices", n -> same(r, n, "locationCode")
                && same(r, n, "showPlatform") && same(r, n, "contentType"))));
        StandInServer.agentOpen("/callback/appIndexInfo", r -> menus(r, false));
        StandInServer.agent("/app/system/appNewIndexInfo", r -> menus(r, true));
        StandInServer.agent("/app/channel/channelNeedExamination", r -> {
            JSONObject data = new JSONObject(true);
            data.put("needExamination", r.account().getIntValue("needExamination"));
            data.put("username", r.account().getString("userName"));
            data.put("realName", r.account().getString("custName"));
            data.put("examinationName", r.account().getString("examinationName"));
            return data;
        });
        StandInServer.agent("/app/cumulative/index", HomePaths::agentHome);
        StandInServer.agent("/app/cumulative/qryChannelDevelopment", HomePaths::channelDevelopment);
        StandInServer.user("customerQry", r -> pick(r.account(), "userName", "custName", "packageName",
                "acctBalanceFee", "flowMargin", "speechMargin", "custCertNo", "createTime", "remark", "packageId"));
        // the number's one-click unbind (二次号码焕新): an application, and the unbind page's link with its ticket
        StandInServer.user("secondNumberUnbind", r -> {
            if (!r.account().getString("userName").equals(r.str("msisdn"))) {
                throw new Fail("只能为本机号码申请");
            }
            JSONObject apply = new JSONObject(true);
            apply.put("msisdn", r.str("msisdn"));
            apply.put("ticket", java.util.UUID.randomUUID().toString().replace("-", ""));
            apply.put("createTime", Store.now());
            Store.add("unbind-applies", apply);
            JSONObject data = new JSONObject();
            data.put("url", "https://www.service.example/active/secondNumberUnbind?ticket=" + apply.getString("ticket"));
            return data;
        });
        StandInServer.file("www.carrier.example", "/信息安全责任承诺书.docx", HomePaths::letter);
        StandInServer.user("yuEQry", r -> {
            JSONObject data = new JSONObject();
            data.put("leaverealFee", r.account().getIntValue("acctBalanceFee"));
            data.put("realFee", r.account().getIntValue("realFee"));
            // the monthly returns of a pre-paid offer (data/self-returns)
            List<JSONObject> returns = Store.where("self-returns", x -> r.account().getString("userName").equals(x.getString("phone")));
            long total = returns.stream().mapToLong(x -> x.getLongValue("money")).sum();
            long done = returns.stream().filter(x -> "已返还".equals(x.getString("status"))).mapToLong(x -> x.getLongValue("money")).sum();
            if (!returns.isEmpty()) {
                data.put("monthReturnInfo", "您参加的“" + returns.get(0).getString("activity") + "”活动，每月返还话费至您的账户。");
            }
            data.put("returnTotal", total);
            data.put("monthReturnMoney", done);
            data.put("returnRemainderTotal", total - done);
            data.put("monthReturnJsonArray", returns);
            return data;
        });
    }

    /** The newest version record. */
    private static Object latestVersion() {
        return Store.table("versions").stream().max(Comparator.comparingInt(v -> v.getIntValue("versionNumber"))).orElse(null);
    }

    /** One dictionary entry by its code ("codes"), or null. */
    private static Object dictionary(Req r) {
        return Store.find("dictionaries", "code", r.need("codes", "缺少字典编码"));
    }

    /** The entries under a parent code ("codes"), in their order. */
    private static Object dictionaryList(Req r) {
        String parent = r.need("codes", "缺少字典编码");
        List<JSONObject> list = Store.where("dictionaries", d -> parent.equals(d.getString("parentCode")));
        list.sort(Comparator.comparingInt(d -> d.getIntValue("sort")));
        return r.page(list);
    }

    /** The shown adverts of a place (locationCode) on a platform (showPlatform). */
    private static Object adverts(Req r) {
        return r.page(Store.where("adverts", a -> same(r, a, "locationCode") && same(r, a, "showPlatform")
                && a.getIntValue("status") == 1));
    }

    /** A record matches the request on this field when the request leaves it out or gives the same value. */
    private static boolean same(Req r, JSONObject record, String field) {
        return r.str(field).isEmpty() || r.str(field).equals(String.valueOf(record.get(field)));
    }

    /** The home menu groups of the platform; before login only the menus marked public. */
    private static Object menus(Req r, boolean loggedIn) {
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject g : Store.where("menus", m -> same(r, m, "usePlatform"))) {
            JSONObject group = g.clone();
            group.put("sub", new JSONArray(g.getJSONArray("sub").stream().map(o -> (JSONObject) o)
                    .filter(m -> loggedIn || m.getBooleanValue("public")).collect(Collectors.toList())));
            groups.add(group);
        }
        return groups;
    }

    /** The agent's channel and every channel below it. */
    static List<JSONObject> channelTree(JSONObject account) {
        List<JSONObject> tree = new ArrayList<>();
        tree.add(Store.find("channels", "channelCode", account.getString("channelCode")));
        for (int i = 0; i < tree.size(); i++) {
            String code = tree.get(i).getString("channelCode");
            tree.addAll(Store.where("channels", c -> code.equals(c.getString("parentCode"))));
        }
        return tree;
    }

    static List<JSONObject> orders(List<JSONObject> channels) {
        List<String> codes = channels.stream().map(c -> c.getString("channelCode")).collect(Collectors.toList());
        return Store.where("orders", o -> codes.contains(o.getString("channelCode")));
    }

    static long count(List<JSONObject> records, String dateField, String day) {
        return records.stream().filter(o -> String.valueOf(o.get(dateField)).startsWith(day)).count();
    }

    /** The home figures of the agent's channel tree (counted from channels and orders, today and this month). */
    private static Object agentHome(Req r) {
        List<JSONObject> tree = channelTree(r.account());
        List<JSONObject> below = tree.subList(1, tree.size());
        List<JSONObject> orders = orders(tree);
        List<JSONObject> opened = orders.stream().filter(o -> "1".equals(o.getString("status"))).collect(Collectors.toList());
        String today = Store.today();
        JSONObject data = new JSONObject(true);
        data.put("contractDate", tree.get(0).getString("contractDate"));
        data.put("dayCreateChnum", count(below, "createDate", today));
        data.put("waitEauthNum", below.stream().filter(c -> "1".equals(c.getString("eauthStatus"))).count());
        data.put("monthForcedShutdNum", count(orders, "forcedShutdownDate", today.substring(0, 7)));
        data.put("offSiteChnum", below.stream().filter(c -> c.getIntValue("offSite") == 1).count());
        data.put("suiChnum", below.stream().filter(c -> c.getIntValue("writeCardSui") == 1).count());
        data.put("openNum", opened.size());
        data.put("dayWriteNum", count(orders, "writeCardDate", today));
        data.put("dayEnterSuccessNum", count(opened, "openDate", today));
        return data;
    }

    /** Per day, newest first, for the last "count" days before today: opened, cards written, channels online. */
    private static Object channelDevelopment(Req r) {
        List<JSONObject> tree = channelTree(r.account());
        List<JSONObject> orders = orders(tree);
        List<String> codes = tree.stream().map(c -> c.getString("channelCode")).collect(Collectors.toList());
        List<JSONObject> days = new ArrayList<>();
        for (int i = 1; i <= r.num("count", 5); i++) {
            JSONObject d = developmentDay(LocalDate.now().minusDays(i).toString(), orders, codes);
            d.put("countDate", d.getString("countDate").substring(5));
            days.add(d);
        }
        return days;
    }

    /** One day's figures of the channels (codes) and their orders: opened, cards written, channels online. */
    static JSONObject developmentDay(String day, List<JSONObject> orders, List<String> codes) {
        JSONObject d = new JSONObject(true);
        d.put("countDate", day);
        d.put("dayEnterSuccessNum", orders.stream().filter(o -> "1".equals(o.getString("status"))
                && String.valueOf(o.get("openDate")).startsWith(day)).count());
        d.put("dayWriteNum", count(orders, "writeCardDate", day));
        d.put("onlineNum", Store.where("logins", l -> codes.contains(l.getString("channelCode"))
                && l.getString("loginTime").startsWith(day)).stream().map(l -> l.getString("channelCode")).distinct().count());
        return d;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            out.put(k, from.get(k));
        }
        return out;
    }

    /** The commitment letter (data/home-letter.json, one paragraph a record) as a Word document. */
    private static void letter(Req r, com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        StringBuilder body = new StringBuilder();
        for (JSONObject p : Store.table("home-letter")) {
            body.append("<w:p><w:r><w:t>").append(p.getString("text").replace("&", "&amp;").replace("<", "&lt;")).append("</w:t></w:r></w:p>");
        }
        java.io.ByteArrayOutputStream docx = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(docx)) {
            String[][] parts = {
                {"[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/word/document.xml\" "
                        + "ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>"},
                {"_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                        + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/></Relationships>"},
                {"word/document.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
                        + "<w:body>" + body + "</w:body></w:document>"}};
            for (String[] part : parts) {
                zip.putNextEntry(new java.util.zip.ZipEntry(part[0]));
                zip.write(part[1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        ex.getResponseHeaders().add("Content-Type", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        ex.sendResponseHeaders(200, docx.size());
        try (java.io.OutputStream os = ex.getResponseBody()) {
            docx.writeTo(os);
        }
    }
}
