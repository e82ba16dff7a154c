// The server stand-in: the first-level agent's paths on agent.example (channel lists, e-authorisation,
// number, card and development figures, the data page, the e-authorisation certificate, the card reader's log) and the mall's
// paths on mall.example (SMS login, authorisation by the platform token, order detail, WeChat sign).
package com.bratetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Answers from data/channels, orders, logins, dictionaries and data/agent-products, agent-cards,
 * agent-mall-orders. Dates in those tables may be written "today", "today-3" or "today+2 10:00:00":
 * they count from the day the stand-in starts.
 */
final class AgentPaths {
    private AgentPaths() {
    }

    private static final String MALL = "mall.example";
    /** Mall sessions: token -> phone. */
    private static final Map<String, String> MALL_SESSIONS = new ConcurrentHashMap<>();

    static void register() {
        dated("channels", "orders", "logins", "agent-cards");
        StandInServer.agent("/app/cumulative/channelData/newChannel", r -> list(r, "newChannelList",
                c -> Store.today().equals(c.getString("createDate"))));
        StandInServer.agent("/app/cumulative/channelEauthList", r -> list(r, "channelList", c -> "1".equals(c.getString("eauthStatus"))));
        StandInServer.agent("/app/cumulative/channelData/needAuditChannel", r -> list(r, "needAuditChannel",
                c -> "0".equals(c.getString("auditStatus"))));
        StandInServer.agent("/app/cumulative/channelData/sleepWakeChannelList", r -> list(r, "sleepChannel", AgentPaths::woken));
        StandInServer.agent("/app/cumulative/channelData/allChannelList", r -> {
            int second = r.num("secondChannelId", -1);
            JSONObject data = list(r, "allChannel", c -> (r.str("authorStatus").isEmpty() || r.str("authorStatus").equals(c.getString("eauthStatus")))
                    && (second < 0 || second == secondLevel(c).getIntValue("id")));
            data.put("count", r.page.getIntValue("totalResult"));
            return data;
        });
        StandInServer.agent("/app/cumulative/channelList", r -> list(r, "", c -> true).get(""));
        StandInServer.agent("/app/cumulative/channelSecondList", r -> list(r, "", c -> c.getIntValue("channelLevel") == 2).get(""));
        StandInServer.agent("/app/cumulative/eauthInfo", r -> row(eauthChannel(r)));
        StandInServer.agent("/app/cumulative/setEauth", r -> {
            JSONObject c = eauthChannel(r);
            if (!Arrays.asList("0", "4").contains(r.str("authorStatus"))) {
                throw new Fail("授权状态不正确");
            }
            for (String key : new String[]{"authorType", "networkType", "networkRemark", "storesType", "storesRemark"}) {
                c.put(key, r.str(key));
            }
            c.put("eauthStatus", r.str("authorStatus"));
            c.put("eauthTime", Store.now());
            return null;
        });
        StandInServer.agent("/app/cumulative/channelOpenAccountList", r -> numbers(r, "openAccountList", "openDate", "openTime"));
        StandInServer.agent("/app/cumulative/channelWriteCardList", r -> numbers(r, "iccidList", "writeCardDate", "writeTime"));
        StandInServer.agent("/app/cumulative/proudctList", r -> Store.where("agent-products",
                p -> p.getString("productName").contains(r.str("productSearch")) || p.getString("productCode").contains(r.str("productSearch"))));
        StandInServer.agent("/app/cumulative/offSiteChannelList", r -> below(r).stream().filter(c -> c.getIntValue("offSite") == 1)
                .map(AgentPaths::row).collect(Collectors.toList()));
        StandInServer.agent("/app/cumulative/writeCardSuiChannelList", r -> {
            JSONObject data = list(r, "suiChannelList", c -> c.getIntValue("writeCardSui") == 1);
            data.put("count", r.page.getIntValue("totalResult"));
            return data;
        });
        StandInServer.agent("/app/cumulative/qryChannelDevelopments", AgentPaths::developments);
        StandInServer.agent("/app/cumulative/orderList/waitAudit", r -> audits(r, "waitAudit", "0"));
        StandInServer.agent("/app/cumulative/orderList/failAudit", r -> audits(r, "failAudit", "2"));
        StandInServer.agent("/app/cumulative/qryPhoneAdvent", r -> {
            int days = r.num("count", Integer.MAX_VALUE);
            List<JSONObject> rows = temporary(r).stream().filter(o -> daysLeft(o) >= 0 && daysLeft(o) <= days)
                    .sorted(Comparator.comparing(o -> o.getString("autoOpenEndTime"))).map(o -> {
                        JSONObject row = number(o, "writeCardDate", "writeTime");
                        row.put("phoneNum", o.getString("msisdn"));
                        row.put("autoOpenEndTime", o.getString("autoOpenEndTime"));
                        row.put("adventNum", daysLeft(o));
                        return row;
                    }).collect(Collectors.toList());
            return paged(r, "date", rows);
        });
        StandInServer.agent("/app/cumulative/qryCard", r -> {
            JSONObject data = new JSONObject(true);
            for (String op : new String[]{"cucc", "ctcc"}) {
                List<JSONObject> cards = cards(r, op);
                List<JSONObject> temp = cards.stream().filter(c -> "temporary".equals(c.getString("status")))
                        .sorted(Comparator.comparing(c -> c.getString("endTime"))).collect(Collectors.toList());
                data.put(op + "CardInventory", cards.stream().filter(c -> "blank".equals(c.getString("status"))).count());
                data.put(op + "CardTemporary", temp.size());
                if (!temp.isEmpty()) {
                    data.put(op + "CardTime", temp.get(0).getString("endTime"));
                    data.put("sY" + op + "CardTime", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(temp.get(0).getString("endTime"))));
                }
            }
            return data;
        });
        StandInServer.agent("/app/cumulative/qryMonitor", r -> {
            List<JSONObject> rows = HomePaths.orders(HomePaths.channelTree(r.account())).stream()
                    .filter(o -> !String.valueOf(o.get("forcedShutdownDate")).matches("null|")
                            && o.getString("msisdn").startsWith(r.str("phoneNum"))
                            && channelName(o).contains(r.str("channelName"))
                            && within(o.getString("forcedShutdownDate"), r.str("startOpenTime"), r.str("endOpenTime")))
                    .sorted(Comparator.comparing((JSONObject o) -> o.getString("forcedShutdownDate")).reversed())
                    .map(o -> {
                        JSONObject row = new JSONObject(true);
                        row.put("phoneNum", o.getString("msisdn"));
                        row.put("channelName", channelName(o));
                        row.put("firstDate", o.getString("forcedShutdownDate"));
                        return row;
                    }).collect(Collectors.toList());
            return paged(r, "data", rows);
        });
        StandInServer.agent("/app/cumulative/datapage", AgentPaths::dataPage);
        StandInServer.agent("/app/channeleauth/downloadEauth", r -> {
            JSONObject own = Store.find("channels", "channelCode", r.account().getString("channelCode"));
            if (!"0".equals(own.getString("eauthStatus"))) {
                throw new Fail("渠道尚未完成电子授权");
            }
            JSONObject data = new JSONObject();
            data.put("imagePath", "eauth/" + own.getString("channelCode") + ".jpg");
            return data;
        });
        StandInServer.file("images.company.example", "/*", AgentPaths::certificate);
        StandInServer.file("crmimage.company.example", "/*", AgentPaths::certificate);
        // the card reader's log, once uploaded to agent.company.example/upload/uploadfile, is filed for the account
        StandInServer.agent("/app/writecard/log", r -> {
            byte[] file = Store.upload("/resources/" + r.need("filePath", "缺少日志文件"));
            if (file == null) {
                throw new Fail("日志文件未上传");
            }
            JSONObject rec = new JSONObject(true);
            rec.put("userName", r.account().getString("userName"));
            rec.put("filePath", r.str("filePath"));
            rec.put("size", file.length);
            rec.put("uploadTime", Store.now());
            Store.add("writecard-logs", rec);
            return null;
        });
        mallPaths();
    }

    /** The channels below the logged-in agent's own. */
    private static List<JSONObject> below(Req r) {
        List<JSONObject> tree = HomePaths.channelTree(r.account());
        return tree.subList(1, tree.size());
    }

    /** A page of the channels below that pass the test and whose name holds channelSearch, as rows under key. */
    private static JSONObject list(Req r, String key, Predicate<JSONObject> test) {
        List<JSONObject> rows = below(r).stream().filter(c -> test.test(c) && c.getString("channelName").contains(r.str("channelSearch")))
                .map(AgentPaths::row).collect(Collectors.toList());
        JSONObject data = new JSONObject(true);
        data.put(key, r.page(rows));
        return data;
    }

    private static JSONObject paged(Req r, String key, List<JSONObject> rows) {
        JSONObject data = new JSONObject(true);
        data.put(key, r.page(rows));
        data.put("count", rows.size());
        return data;
    }

    /** A channel as the lists show it: names, dates, e-authorisation, logins and today's/yesterday's cards written. */
    private static JSONObject row(JSONObject c) {
        JSONObject row = new JSONObject(true);
        row.put("channelId", c.get("id"));
        row.put("eauthId", c.get("id"));
        row.put("channelName", c.getString("channelName"));
        JSONObject parent = Store.find("channels", "channelCode", c.getString("parentCode"));
        row.put("channelParent", parent == null ? "" : parent.getString("channelName"));
        row.put("createTime", c.getString("createDate"));
        row.put("authorStatus", c.getIntValue("eauthStatus"));
        row.put("authorType", c.getIntValue("authorType"));
        List<JSONObject> logins = logins(c);
        if (!logins.isEmpty()) {
            row.put("channelLastLoginTime", logins.get(logins.size() - 1).getString("loginTime"));
        }
        // the usual login place (the most frequent known one) and the latest place other than it
        List<String> places = logins.stream().map(l -> l.getString("address")).filter(a -> a != null).collect(Collectors.toList());
        if (!places.isEmpty()) {
            String often = places.stream().collect(Collectors.groupingBy(a -> a, Collectors.counting()))
                    .entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            row.put("oftenAddress", often);
            places.stream().filter(a -> !a.equals(often)).reduce((a, b) -> b).ifPresent(a -> row.put("exceAddress", a));
        }
        List<JSONObject> orders = HomePaths.orders(List.of(c));
        row.put("dayWriteNum", HomePaths.count(orders, "writeCardDate", Store.today()));
        row.put("yestDayWriteNum", HomePaths.count(orders, "writeCardDate", LocalDate.now().minusDays(1).toString()));
        return row;
    }

    /** The channel's logins, oldest first. */
    private static List<JSONObject> logins(JSONObject c) {
        List<JSONObject> logins = Store.where("logins", l -> c.getString("channelCode").equals(l.getString("channelCode")));
        logins.sort(Comparator.comparing(l -> l.getString("loginTime")));
        return logins;
    }

    /** Silent, then woken: a login within the last 7 days after none for 30 days or more before it. */
    private static boolean woken(JSONObject c) {
        List<JSONObject> logins = logins(c);
        int n = logins.size();
        if (n < 2) {
            return false;
        }
        LocalDate last = LocalDate.parse(logins.get(n - 1).getString("loginTime").substring(0, 10));
        LocalDate before = LocalDate.parse(logins.get(n - 2).getString("loginTime").substring(0, 10));
        return !last.isBefore(LocalDate.now().minusDays(7)) && ChronoUnit.DAYS.between(before, last) >= 30;
    }

    /** The second-level channel a channel belongs to (itself at level 2 or above). */
    private static JSONObject secondLevel(JSONObject c) {
        JSONObject at = c;
        while (at.getIntValue("channelLevel") > 2) {
            at = Store.find("channels", "channelCode", at.getString("parentCode"));
        }
        return at;
    }

    /** The channel below the agent whose e-authorisation is eauthId, else the error reply. */
    private static JSONObject eauthChannel(Req r) {
        String id = r.need("eauthId", "缺少授权编号");
        return below(r).stream().filter(c -> id.equals(c.getString("id"))).findFirst()
                .orElseThrow(() -> new Fail("授权信息不存在"));
    }

    private static String channelName(JSONObject order) {
        JSONObject c = Store.find("channels", "channelCode", order.getString("channelCode"));
        return c == null ? "" : c.getString("channelName");
    }

    /** The day of a date (yyyy-MM-dd...) lies within from..to; an empty bound is open. */
    private static boolean within(String date, String from, String to) {
        String day = date == null || date.length() < 10 ? "" : date.substring(0, 10);
        return !day.isEmpty() && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private static JSONObject number(JSONObject o, String dateField, String timeKey) {
        JSONObject row = new JSONObject(true);
        row.put("msisdn", o.getString("msisdn"));
        row.put("channelName", channelName(o));
        row.put("productName", o.getString("productName"));
        row.put(timeKey, o.getString(dateField));
        return row;
    }

    /**
     * Numbers opened (openDate) or cards written (writeCardDate) in the agent's channels, by number prefix,
     * package codes, channel name and dates; currentPage -1 asks for the count alone.
     */
    private static Object numbers(Req r, String key, String dateField, String timeKey) {
        List<String> codes = Arrays.asList(r.str("productSearch").split(","));
        List<String> names = Store.where("agent-products", p -> codes.contains(p.getString("productCode"))).stream()
                .map(p -> p.getString("productName")).collect(Collectors.toList());
        List<JSONObject> rows = HomePaths.orders(HomePaths.channelTree(r.account())).stream()
                .filter(o -> ("openDate".equals(dateField) ? "1".equals(o.getString("status")) : true)
                        && within(o.getString(dateField), r.str("stDate"), r.str("edDate"))
                        && o.getString("msisdn").startsWith(r.str("msisdnSearch"))
                        && (r.str("productSearch").isEmpty() || names.contains(o.getString("productName")))
                        && channelName(o).contains(r.str("channelSearch")))
                .sorted(Comparator.comparing((JSONObject o) -> o.getString(dateField)).reversed())
                .map(o -> number(o, dateField, timeKey)).collect(Collectors.toList());
        if (r.num("currentPage", 1) == -1) {
            JSONObject data = new JSONObject();
            data.put("count", rows.size());
            return data;
        }
        return paged(r, key, rows);
    }

    /** Per day, newest first, from endOpenTime (default yesterday) back to startOpenTime (default 30 days before it). */
    private static Object developments(Req r) {
        LocalDate end = r.str("endOpenTime").isEmpty() ? LocalDate.now().minusDays(1) : LocalDate.parse(r.str("endOpenTime"));
        LocalDate start = r.str("startOpenTime").isEmpty() ? end.minusDays(29) : LocalDate.parse(r.str("startOpenTime"));
        List<JSONObject> tree = HomePaths.channelTree(r.account());
        List<JSONObject> orders = HomePaths.orders(tree);
        List<String> codes = tree.stream().map(c -> c.getString("channelCode")).collect(Collectors.toList());
        List<JSONObject> days = new ArrayList<>();
        for (LocalDate d = end; !d.isBefore(start); d = d.minusDays(1)) {
            days.add(HomePaths.developmentDay(d.toString(), orders, codes));
        }
        return paged(r, "suiChannelList", days);
    }

    /** Orders of the agent's channels in an audit state (0 waiting, 2 rejected), by number prefix. */
    private static Object audits(Req r, String key, String state) {
        List<JSONObject> rows = HomePaths.orders(HomePaths.channelTree(r.account())).stream()
                .filter(o -> state.equals(o.getString("auditStatus")) && o.getString("msisdn").startsWith(r.str("msisdn")))
                .map(o -> {
                    JSONObject row = new JSONObject(true);
                    row.put("msisdn", o.getString("msisdn"));
                    row.put("autoOpenEndTime", o.getString("autoOpenEndTime"));
                    row.put("channelNameLevel3", channelName(o));
                    row.put("productName", o.getString("productName"));
                    row.put("executeResult", o.getString("executeResult"));
                    return row;
                }).collect(Collectors.toList());
        return paged(r, key, rows);
    }

    /** Numbers of the agent's channels on temporary activation (status 2, until autoOpenEndTime). */
    private static List<JSONObject> temporary(Req r) {
        return HomePaths.orders(HomePaths.channelTree(r.account())).stream().filter(o -> "2".equals(o.getString("status")) && o.getString("autoOpenEndTime") != null)
                .collect(Collectors.toList());
    }

    private static long daysLeft(JSONObject order) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(order.getString("autoOpenEndTime").substring(0, 10)));
    }

    /** The SIM cards (blank or temporary) of one operator held by the agent's channels. */
    private static List<JSONObject> cards(Req r, String operator) {
        List<String> codes = HomePaths.channelTree(r.account()).stream().map(c -> c.getString("channelCode")).collect(Collectors.toList());
        return Store.where("agent-cards", c -> operator.equals(c.getString("operator")) && codes.contains(c.getString("channelCode")));
    }

    /** The data page: order, development, storage, commission and outlet figures, with day-on-day or month-on-month trends. */
    private static Object dataPage(Req r) {
        List<JSONObject> tree = HomePaths.channelTree(r.account());
        List<JSONObject> below = tree.subList(1, tree.size());
        List<JSONObject> orders = HomePaths.orders(tree);
        List<JSONObject> opened = orders.stream().filter(o -> "1".equals(o.getString("status"))).collect(Collectors.toList());
        String today = Store.today();
        String yesterday = LocalDate.now().minusDays(1).toString();
        String month = today.substring(0, 7);
        String lastMonth = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        JSONObject data = new JSONObject(true);
        data.put("allWaitAuditNum", orders.stream().filter(o -> "0".equals(o.getString("auditStatus"))).count());
        data.put("dayEnterFailNum", orders.stream().filter(o -> "2".equals(o.getString("auditStatus"))).count());
        trend(data, "dayEnter", HomePaths.count(opened, "openDate", today), HomePaths.count(opened, "openDate", yesterday));
        data.put("dayEnterNum", data.remove("dayEnter"));
        trend(data, "monthEnter", HomePaths.count(opened, "openDate", month), HomePaths.count(opened, "openDate", lastMonth));
        data.put("monthEnterNum", data.remove("monthEnter"));
        data.put("allEnterNum", opened.size());
        data.put("activeTemporary", temporary(r).size());
        for (String op : new String[]{"cucc", "ctcc"}) {
            data.put(op + "CardInventory", cards(r, op).stream().filter(c -> "blank".equals(c.getString("status"))).count());
        }
        data.put("cardTemporary", Store.where("agent-cards", c -> "temporary".equals(c.getString("status"))
                && tree.stream().anyMatch(t -> t.getString("channelCode").equals(c.getString("channelCode")))).size());
        long opacc = commission(opened, "opaccCommi", month);
        long online = commission(opened, "onlineCommi", month);
        trend(data, "monthOpaccCommi", opacc, commission(opened, "opaccCommi", lastMonth));
        trend(data, "monthOnlineCommi", online, commission(opened, "onlineCommi", lastMonth));
        trend(data, "monthCommi", opacc + online, commission(opened, "opaccCommi", lastMonth) + commission(opened, "onlineCommi", lastMonth));
        data.put("monthWaitAuditChnum", below.stream().filter(c -> "0".equals(c.getString("auditStatus"))
                && String.valueOf(c.get("createDate")).startsWith(month)).count());
        data.put("wakeChnum", below.stream().filter(AgentPaths::woken).count());
        data.put("offSiteChnum", below.stream().filter(c -> c.getIntValue("offSite") == 1).count());
        data.put("suiChnum", below.stream().filter(c -> c.getIntValue("writeCardSui") == 1).count());
        data.put("waitEauthNum", below.stream().filter(c -> "1".equals(c.getString("eauthStatus"))).count());
        data.put("chnumNum", below.size());
        return data;
    }

    /** A figure with its trend: key (the value), keyPN (not falling) and keyCount (change in percent of before). */
    private static void trend(JSONObject data, String key, long now, long before) {
        data.put(key, now);
        data.put(key + "PN", now >= before);
        data.put(key + "Count", before == 0 ? (now == 0 ? 0 : 100) : Math.round(Math.abs(now - before) * 100.0 / before));
    }

    /** The commission (fen) of one kind earned by the numbers opened in a month. */
    private static long commission(List<JSONObject> opened, String kind, String month) {
        return opened.stream().filter(o -> String.valueOf(o.get("openDate")).startsWith(month)).mapToLong(o -> o.getLongValue(kind)).sum();
    }

    /** The e-authorisation certificate of a channel (resources/eauth/CODE.jpg), drawn for its record. */
    private static void certificate(Req r, com.sun.net.httpserver.HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("/resources/eauth/(\\w+)\\.jpg").matcher(r.path);
        JSONObject c = m.matches() ? Store.find("channels", "channelCode", m.group(1)) : null;
        if (c == null || !"0".equals(c.getString("eauthStatus"))) {
            StandInServer.reply(ex, 404, "{\"error\":\"no such certificate\"}");
            return;
        }
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xFF, 0xF4, 0xD6));
        g.fillRect(0, 0, 300, 200);
        g.setColor(new Color(0xC0, 0x39, 0x2B));
        g.fillOval(200, 110, 70, 70);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        byte[] file = out.toByteArray();
        // as a file server answers a download: a "Range: bytes=a-b" request gets that part (206) and where it lies
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(r.header("Range")));
        int from = 0;
        int to = file.length - 1;
        if (range.matches()) {
            from = Integer.parseInt(range.group(1));
            to = range.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(range.group(2)));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        ex.getResponseHeaders().add("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(range.matches() ? 206 : 200, to - from + 1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(file, from, to - from + 1);
        }
    }

    /** Resolves "today", "today-3", "today+2 10:00:00" in the tables' text values to real dates. */
    private static void dated(String... tables) {
        Pattern p = Pattern.compile("today([+-]\\d+)?(.*)");
        for (String t : tables) {
            for (JSONObject rec : Store.table(t)) {
                for (Map.Entry<String, Object> e : rec.entrySet()) {
                    Matcher m = p.matcher(String.valueOf(e.getValue()));
                    if (e.getValue() instanceof String && m.matches()) {
                        e.setValue(LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""))) + m.group(2));
                    }
                }
            }
        }
    }

    // ---- the mall (mall.example): agent envelope, session = Cookie token=<mall token> ----

    private static void mallPaths() {
        mall("/api/app/sms/code", true, r -> {
            if (!r.str("phone").matches("1\\d{10}")) {
                throw new Fail("手机号码格式错误");
            }
            Codes.sms(r.str("phone"));
            return null;
        });
        mall("/api/app/login", true, r -> {
            if (!Codes.checkSms(r.str("phone"), r.str("smsCode"))) {
                throw new Fail("验证码错误或已失效");
            }
            return mallToken(r.str("phone"));
        });
        mall("/api/app/empower", true, r -> {
            if (MALL_SESSIONS.containsKey(r.str("openId"))) {
                JSONObject data = new JSONObject();
                data.put("token", r.str("openId"));
                return data;
            }
            JSONObject platform = StandInServer.SESSIONS.get(r.str("token"));
            if (platform == null) {
                throw new Fail("授权失败，请登录商城");
            }
            return mallToken(platform.getString("userName"));
        });
        mall("/api/app/order/detail", false, r -> {
            JSONObject o = mallOrder(r);
            JSONObject data = new JSONObject(true);
            for (String key : new String[]{"orderNo", "amount", "paidAmount", "payments", "returnUrl"}) {
                data.put(key, o.get(key));
            }
            return data;
        });
        mall("/api/app/order/wxpay/sign", false, r -> {
            JSONObject o = mallOrder(r);
            if (!o.getJSONArray("payments").contains(r.str("payMethod"))) {
                throw new Fail("订单不支持该支付方式");
            }
            if (o.getDoubleValue("paidAmount") >= o.getDoubleValue("amount")) {
                throw new Fail("订单已支付");
            }
            JSONObject sign = new JSONObject(true);
            sign.put("appid", "YOUR_WECHAT_APP_ID");
            sign.put("partnerid", "1900000109");
            sign.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            sign.put("packageName", "Sign=WXPay");
            sign.put("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            sign.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the upper-case MD5 of the values alone, joined by "&" in insertion
            // order. This is unlike WeChat Pay, whose sign covers the key=value pairs sorted by
            // key with the merchant key appended.
            sign.put("sign", md5(sign.values().stream().map(String::valueOf).collect(Collectors.joining("&"))));
            o.put("prepayId", sign.getString("prepayid"));
            return sign;
        });
    }

    /** A mall path answered in the agent envelope; unless open, it needs a mall session, else ret "-1". */
    private static void mall(String path, boolean open, StandInServer.Handler h) {
        StandInServer.file(MALL, path, (r, ex) -> {
            JSONObject out = new JSONObject(true);
            try {
                r.body = r.json();
                String phone = MALL_SESSIONS.get(r.cookieSession());
                if (!open && phone == null) {
                    throw Fail.expired();
                }
                r.account = new JSONObject();
                r.account.put("phone", phone);
                out.put("ret", "1");
                out.put("data", h.handle(r));
                out.put("errMsg", "");
            } catch (Fail f) {
                out.put("ret", f.expired ? "-1" : "0");
                out.put("data", null);
                out.put("errMsg", f.getMessage());
            } catch (Exception e) {
                throw new IOException(e);
            }
            String text = JSON.toJSONString(out, SerializerFeature.WriteMapNullValue);
            StandInServer.log("  -> " + Req.cut(text));
            StandInServer.reply(ex, 200, text);
        });
    }

    private static JSONObject mallToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        MALL_SESSIONS.put(token, phone);
        JSONObject data = new JSONObject();
        data.put("token", token);
        return data;
    }

    /** The session's own mall order orderNo, else the error reply. */
    private static JSONObject mallOrder(Req r) {
        JSONObject o = Store.find("agent-mall-orders", "orderNo", r.need("orderNo", "缺少订单编号"));
        if (o == null || !o.getString("phone").equals(r.account().getString("phone"))) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, d));
    }
}
