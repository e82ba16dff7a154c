// The server stand-in: the app servers' paths of the agent's opening flows (number choice, white-card
// OTA write, open type, real-name opening, payment, postpone, pre-filed and premium numbers, open log).
package com.bratetra.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Answers from data/open-numbers (the number pool and the pre-filed numbers), open-cards (blank white
 * cards and board cards), open-products, open-channels (each channel's opening settings), open-sales
 * (appointment orders), orders (the open orders, shared with the home figures) and payments.
 * The OTA write completes on the second poll, as the card reports (its otaResult, else success); an ID
 * photo's printed fields are read from the picture's JPEG comment or a QR code on it (no OCR engine here); payments by
 * Alipay or WeChat stay unpaid, the reserve fund (data/funds) is debited for real.
 */
final class OpenPaths {
    private OpenPaths() {
    }

    private static final long DAY_MS = 24L * 3600 * 1000;
    /** OpenOrderStatusContant: the order states the app names. */
    private static final String[] ORDER_STATUS = {"", "待确认", "成功", "失败", "待审核", "审核失败", "已激活",
            "代理下单,待用户激活", "订单到期未激活", "等待送激活接口", "等待支付", "等待发货"};
    /** IccidStatus: the card states the app names. */
    private static final String[] CARD_STATUS = {"", "可用", "写卡中", "已写卡", "写卡失败", "已预占待激活", "激活中",
            "已激活", "激活失败", "未写卡已过期", "已写卡到期未选择开户方式", "选择自助激活但到期未激活", "写卡结果待手工确认"};
    /** Order states that end an order: the number may be opened again. */
    private static final List<Integer> ENDED = Arrays.asList(3, 5, 8);

    static void register() {
        // choosing a number and its package
        StandInServer.agent("/app/choiceNumber/rankList", r -> ranks());
        StandInServer.agent("/app/whiteCard/qryProductClass", r -> productClasses());
        StandInServer.agent("/app/whiteCard/qryWhiteCardList", r -> r.page(Store.where("open-numbers",
                n -> n.getBooleanValue("whiteCard") && n.getIntValue("status") == 0 && n.getIntValue("isGreate") == r.num("isGreate", 0)
                        && (r.str("rank").isEmpty() || r.str("rank").equals(n.getString("rank"))) && inArea(r, n)
                        && (r.str("mno").isEmpty() || r.str("mno").equals(n.getString("mno")))
                        && (r.str("productClassTypes").isEmpty() || products(n).stream()
                        .anyMatch(p -> r.str("productClassTypes").equals(p.getString("productClass")))))));
        StandInServer.agent("/app/choiceNumber/qryPhoneList", r -> r.page(Store.where("open-numbers",
                n -> n.getIntValue("simtype") == r.num("simtype", 0) && n.getIntValue("status") == 0 && inArea(r, n)
                        && (r.str("rank").isEmpty() || r.str("rank").equals(n.getString("rank"))))));
        StandInServer.agent("/app/whiteCard/checkMsisdnStatus", r -> {
            if (number(r).getIntValue("status") != 0) {
                throw new Fail("该号码已被选占，请重新选择");
            }
            return null;
        });
        StandInServer.agent("/app/whiteCard/qryProductList", r -> products(number(r)));
        StandInServer.agent("/app/choiceNumber/qryPhoneProductList", r -> products(number(r)));
        StandInServer.agent("/app/openaccount/qryProduct", r -> products(number(r)));
        StandInServer.agent("/app/choiceNumber/getMsisdnBossPrestore", r -> pick(number(r), "msisdn", "bossPrestore"));
        StandInServer.agent("/app/channel/channelAllowPreOrder", r -> pick(settings(r), "isAllowPreOrder"));

        // writing a white card over the air
        StandInServer.agent("/app/whiteCard/checkIccid", r -> {
            JSONObject c = card(r, "white");
            if (c.getIntValue("status") != 1) {
                throw new Fail("该卡板" + CARD_STATUS[c.getIntValue("status")] + "，不可写卡");
            }
            return pick(c, "iccid", "type", "status", "locationBelong", "rand", "needImageCode");
        });
        StandInServer.agent("/app/whiteCard/sendSmsToIccidMajor", r -> {
            Codes.sms(major(card(r, "white")));
            return null;
        });
        StandInServer.agent("/app/whiteCard/checkIccidMajorSms", r -> {
            JSONObject c = card(r, "white");
            if (!Codes.checkSms(major(c), r.str("imgCode"))) {
                throw new Fail("验证码错误或已失效");
            }
            c.put("majorChecked", true);
            return null;
        });
        StandInServer.file(StandInServer.AGENT_HOST, "/upload/imageCode", (r, ex) -> {
            byte[] png = Codes.image("write:" + r.cookieSession());
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
        });
        StandInServer.agent("/app/whiteCard/startWirte", OpenPaths::startWrite);
        StandInServer.agent("/app/whiteCard/deviceNotify", r -> {
            JSONObject w = Store.find("open-writes", "sessionid", r.need("sessionId", "写卡会话不存在"));
            JSONObject c = w == null ? null : Store.find("open-cards", "iccid", w.getString("iccid"));
            if (c == null || !mine(r, c) || c.getIntValue("status") != 2) {
                throw new Fail("写卡会话不存在");
            }
            if (r.num("status", 0) == 2) {
                bind(c, numberOf(w.getString("msisdn")));
            } else {
                fail(c, numberOf(w.getString("msisdn")), r.str("remark"));
            }
            return null;
        });
        StandInServer.agent("/app/whiteCard/checkWirteResult", OpenPaths::writeResult);
        StandInServer.agent("/app/whiteCard/auditWirteResult", r -> {
            JSONObject c = card(r, "white");
            if (c.getIntValue("status") != 12 || !r.str("msisdn").equals(c.getString("msisdn"))) {
                throw new Fail("该卡板无待确认的写卡结果");
            }
            if (r.num("status", 0) == 1) {
                bind(c, numberOf(c.getString("msisdn")));
            } else {
                fail(c, numberOf(c.getString("msisdn")), "写卡失败（人工确认）");
            }
            return null;
        });
        StandInServer.agent("/app/whiteCard/reWriteCard", r -> {
            JSONObject c = card(r, "white");
            if (c.getIntValue("resetFlag") != 11 || (c.getIntValue("status") != 3 && c.getIntValue("status") != 7)) {
                throw new Fail("该卡板不可重写卡");
            }
            if (c.getIntValue("rewrites") >= 5) {
                throw new Fail("重写卡次数已达上限，请联系客服补卡");
            }
            c.put("rewrites", c.getIntValue("rewrites") + 1);
            return null;
        });

        // how to open, and opening
        StandInServer.agent("/app/openaccount/checkOpenStyle", r -> {
            JSONObject data = pick(settings(r), "realNameAuth", "isAllowDirectOpen", "isAllowUserOpen", "isAllowUserOrder");
            data.putAll(pick(number(r), "bossPrestore", "needPay"));
            return data;
        });
        StandInServer.agent("/app/openaccount/accnbr/get", OpenPaths::openInfo);
        StandInServer.agent("/app/openaccount/checkOpenStep", r -> {
            JSONObject n = number(r), steps = new JSONObject(true);
            steps.put("isNeedVideoRecord", step(r, n, "isNeedVideoRecord"));
            steps.put("isNeedSign", step(r, n, "isNeedSign"));
            return steps;
        });
        for (String host : new String[]{"agent.carrier.example", "agent.agentportal.example", StandInServer.AGENT_HOST}) {
            StandInServer.file(host, "/upload/newAnalyzeCertificate.do", OpenPaths::readCertificate);
            StandInServer.file(host, "/upload/greenCardAnalyzeCertIficate", OpenPaths::readCertificate);
        }
        StandInServer.agent("/app/openaccount/openAccountPay", OpenPaths::openAccount);
        // non-mainland customers (passport, HK/Macau/Taiwan permits, permanent residence) open the same way
        for (String kind : new String[]{"passportOpen", "hongKongOpen", "chinaGreenCardOpen"}) {
            StandInServer.agent("/app/" + kind + "/accnbr/get", OpenPaths::openInfo);
            StandInServer.agent("/app/" + kind + "/openAccountPay", OpenPaths::foreignOpen);
        }
        for (String kind : new String[]{"passportOpen", "hongKongOpen"}) {
            StandInServer.agent("/app/" + kind + "/checkPassport", r -> {
                number(r);
                checkDocument(r.need("passportNum", "请输入证件号码"), r.str("birthday"), r.str("penStartTime"), r.str("penEndTime"));
                return null;
            });
            // the holder's fields from an earlier opening with the same document, else nothing
            StandInServer.agent("/app/" + kind + "/passportInfo", r -> Store.where("orders", o ->
                    r.need("passportNum", "请先输入护照号码").equals(o.getString("cardno"))).stream().findFirst()
                    .map(o -> pick(o, "name", "cardno", "nation", "address", "sex", "born", "effectedDate", "expiredDate")).orElse(null));
        }
        StandInServer.agent("/app/chinaGreenCardOpen/checkCardInfo", r -> {
            number(r);
            r.need("custName", "证件姓名不能为空");
            checkDocument(r.need("cardNo", "请输入证件号码"), r.str("birthday"), r.str("penStartTime"), r.str("penEndTime"));
            return null;
        });
        StandInServer.agent("/app/choiceNumber/newSaveChoiceNumberOrder", OpenPaths::choiceNumberOrder);
        StandInServer.agent("/app/faceLive/baiDuVerifyToken", r -> {
            JSONObject face = new JSONObject(true);
            face.put("verifyToken", UUID.randomUUID().toString().replace("-", ""));
            face.put("msisdn", r.need("msisdn", "开户号码不能为空"));
            face.put("custCode", r.need("custCode", "证件号码不能为空"));
            face.put("custName", r.need("custName", "姓名不能为空"));
            Store.add("open-faces", face);
            return pick(face, "verifyToken");
        });
        StandInServer.agent("/app/faceLive/baiDuResultSimple", r -> {
            JSONObject face = Store.find("open-faces", "verifyToken", r.need("verifyToken", "活体认证未完成"));
            if (face == null || !face.getString("msisdn").equals(r.str("msisdn")) || !face.getString("custCode").equals(r.str("custCode"))) {
                throw new Fail("活体认证信息不一致");
            }
            // the face service's capture: the portrait photo taken for this number (no face engine here)
            JSONObject portrait = Store.where("open-photos", p -> "T".equals(p.getString("desc"))
                    && face.getString("msisdn").equals(p.getString("msisdn"))).stream().reduce((a, b) -> b)
                    .orElseThrow(() -> new Fail("未找到本人照片，活体认证失败"));
            JSONObject data = new JSONObject(true);
            data.put("imagePath", portrait.getString("imagePath"));
            data.put("vId", face.getString("id"));
            return data;
        });
        StandInServer.agent("/app/faceLive/videoRecordUp", r -> {
            byte[] video = Base64.getMimeDecoder().decode(r.need("base64", "请先进行视频拍摄"));
            JSONObject record = new JSONObject(true);
            record.put("msisdn", r.need("msisdn", "开户号码不能为空"));
            record.put("videoPath", Store.saveUpload(video, "video.mp4"));
            record.put("videoRecordId", Store.add("open-videos", record).getIntValue("id"));
            return pick(record, "videoRecordId", "videoPath");
        });
        // the body-video check of a video opening: a code to read aloud, then the recording of it read
        StandInServer.agent("/app/openaccount/bodyCodeGet", r -> {
            JSONObject check = new JSONObject(true);
            check.put("msisdn", number(r).getString("msisdn"));
            check.put("numCode", String.valueOf(1000 + new java.security.SecureRandom().nextInt(9000)));
            check.put("bodyCheckId", Store.add("open-body-checks", check).getIntValue("id"));
            return pick(check, "numCode", "bodyCheckId");
        });
        StandInServer.agent("/app/openaccount/bodyCodeCheckCode", r -> {
            JSONObject check = Store.find("open-body-checks", "bodyCheckId", r.need("bodyCheckId", "请先获取验证码"));
            if (check == null) {
                throw new Fail("请先获取验证码");
            }
            byte[] video = Base64.getMimeDecoder().decode(r.need("videoBase64", "请先进行视频拍摄"));
            // what the customer says is the recording's text (no speech engine here)
            if (!new String(video, StandardCharsets.UTF_8).contains(check.getString("numCode"))) {
                throw new Fail("未识别到正确的验证码，请重新录制");
            }
            check.put("videoPath", Store.saveUpload(video, "video.mp4"));
            // the recording's face: the portrait photo taken for this number (no video decoder here)
            check.put("imagePath", Store.where("open-photos", p -> "T".equals(p.getString("desc"))
                    && check.getString("msisdn").equals(p.getString("msisdn"))).stream().reduce((a, b) -> b)
                    .orElseThrow(() -> new Fail("未找到本人照片，活体校验失败")).getString("imagePath"));
            return pick(check, "imagePath");
        });

        // paying for an order
        StandInServer.agent("/app/openaccount/getNeedOpenPayInfo", r -> {
            JSONObject o = order(r, "id", r.str("id"));
            return o.getIntValue("status") == 10 ? payInfo(o) : pick(o, "status");
        });
        StandInServer.agent("/app/choiceNumber/payOpenOrder", OpenPaths::payOpenOrder);

        // appointment (online-sale) orders
        StandInServer.agent("/app/onlineSale/toUserOrder", OpenPaths::userOrder);
        StandInServer.file("portal.example", "/app/onlineSale/qrCode", (r, ex) -> {
            String code = r.query == null ? "" : r.query.replaceFirst("^orderCode=", "");
            JSONObject sale = Store.find("open-sales", "orderCode", code);
            byte[] png = sale == null ? new byte[0] : qrPng("https://portal.example/h5/onlineSale?orderCode=" + code);
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(sale == null ? 404 : 200, png.length == 0 ? -1 : png.length);
            ex.getResponseBody().write(png);
        });
        StandInServer.agent("/app/onlineSale/waitSendOrder", r -> {
            JSONObject c = card(r, "white");
            JSONObject sale = Store.where("open-sales", s -> c.getString("iccid").equals(s.getString("iccid"))
                    && s.getIntValue("status") == 1).stream().findFirst().orElseThrow(() -> new Fail("该卡板无待发货订单"));
            JSONObject data = pick(sale, "msisdn", "iccid", "rName", "rPhone", "rProvince", "rCity", "rArea", "rAddress");
            data.put("oId", sale.getIntValue("id"));
            data.put("logisticList", Store.where("dictionaries", d -> "LOGISTICS_TYPE".equals(d.getString("parentCode"))));
            return data;
        });
        StandInServer.agent("/app/onlineSale/toSendOrder", r -> {
            JSONObject sale = Store.find("open-sales", "id", r.need("id", "订单不能为空"));
            if (sale == null || sale.getIntValue("status") != 1 || !sale.getString("channelCode").equals(r.account().getString("channelCode"))) {
                throw new Fail("该订单不是待发货订单");
            }
            JSONObject logistics = Store.find("dictionaries", "id", r.need("logisticsChannel", "请选择快递方式"));
            if (logistics == null || !"LOGISTICS_TYPE".equals(logistics.getString("parentCode"))) {
                throw new Fail("快递方式不存在");
            }
            sale.put("logisticsChannel", logistics.getString("name"));
            sale.put("logisticsOrderCode", r.need("logisticsOrderCode", "请输入快递单号"));
            sale.put("sendTime", Store.now());
            sale.put("status", 2);
            return null;
        });

        // postponing a written card's open deadline
        StandInServer.agent("/app/iccid/getAmountByParentCode", r -> {
            JSONObject c = writtenCard(r);
            JSONObject rule = Store.find("dictionaries", "code", r.need("codes", "缺少字典编码"));
            JSONObject data = new JSONObject(true);
            data.put("maxDay", Math.max(0, rule.getIntValue("value1") - c.getIntValue("delayDays")));
            data.put("price", rule.getIntValue("value2"));
            return data;
        });
        StandInServer.agent("/app/iccid/delayCrdatePay", OpenPaths::delay);
        StandInServer.agent("/app/iccid/createDelayPay", OpenPaths::delayPay);

        // pre-filed numbers and board cards
        StandInServer.agent("/app/choiceNumber/bindBuildIccid", r -> {
            JSONObject n = number(r);
            if (!r.str("iccid").equals(n.getString("iccid"))) {
                throw new Fail("号码与卡板ICCID不匹配");
            }
            JSONObject p = products(n).stream().filter(x -> x.getString("productId").equals(r.str("productId")))
                    .findFirst().orElseThrow(() -> new Fail("套餐不存在"));
            n.putAll(pick(p, "productId", "productCode", "productName"));
            return null;
        });
        // the card in hand: its type as the number list takes it (cardType "1" a white card, "0" a board card) and its operator
        StandInServer.agent("/app/choiceNumber/iccidQry", r -> {
            JSONObject c = card(r, null);
            JSONObject data = pick(c, "mno");
            data.put("segment", "white".equals(c.getString("kind")) ? "1" : "0");
            return data;
        });
        StandInServer.agent("/app/choiceNumber/checkMsisdnAndIccid", r -> {
            JSONObject c = Store.find("open-cards", "iccid", r.need("iccid", "请输入卡板ICCID"));
            JSONObject data = new JSONObject(true);
            if (c != null && "white".equals(c.getString("kind")) && c.getIntValue("status") == 1) {
                data.put("simtype", "1");
            } else if (r.str("iccid").equals(number(r).getString("iccid"))) {
                data.put("simtype", "0");
            } else {
                throw new Fail("号码与卡板ICCID不匹配");
            }
            return data;
        });

        // the open log
        StandInServer.agent("/app/iccid/list", OpenPaths::cardLog);
        StandInServer.agent("/app/openaccount/newListOpenAccount", r -> {
            List<String> types = Arrays.asList(r.str("orderTypeArrays").split(","));
            List<JSONObject> list = Store.where("orders", o -> mine(r, o) && types.contains(o.getString("orderType"))
                    && o.getString("msisdn").contains(r.str("msisdn")) && String.valueOf(o.get("iccid")).contains(r.str("iccid")));
            list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("id")).reversed());
            return r.page(list).stream().map(o -> {
                JSONObject row = o.clone();
                row.put("statusDesc", ORDER_STATUS[o.getIntValue("status")]);
                return row;
            }).collect(Collectors.toList());
        });
        StandInServer.agent("/app/iccid/iccidContinueOpen", r -> {
            JSONObject c = card(r, "white");
            JSONObject n = c.getIntValue("status") == 3 ? numberOf(c.getString("msisdn")) : null;
            if (n == null || activeOrder(n.getString("msisdn")) != null) {
                throw new Fail("该卡板不可继续开户");
            }
            return pick(n, "msisdn", "iccid", "productId", "productCode", "productName", "bossPrestore", "needPay", "rank", "mno");
        });
    }

    // ---- records

    private static JSONObject settings(Req r) {
        JSONObject s = Store.find("open-channels", "channelCode", r.account().getString("channelCode"));
        return s == null ? new JSONObject() : s;
    }

    /** Whether an opening of the number needs a step (the promise video, the signature): the number's own setting, else its channel's. */
    private static int step(Req r, JSONObject n, String key) {
        return n.containsKey(key) ? n.getIntValue(key) : settings(r).getIntValue(key);
    }

    private static JSONObject numberOf(String msisdn) {
        return Store.find("open-numbers", "msisdn", msisdn);
    }

    /** The request's number (msisdn): in the pool or pre-filed for this agent's channel. */
    private static JSONObject number(Req r) {
        JSONObject n = numberOf(r.need("msisdn", "请输入开户号码"));
        if (n == null || (n.containsKey("channelCode") && !n.getString("channelCode").equals(r.account().getString("channelCode")))) {
            throw new Fail("号码不存在或不属于本渠道");
        }
        return n;
    }

    /** The request's card (iccid) of this kind (white / board, null: either), of this agent's channel. */
    private static JSONObject card(Req r, String kind) {
        JSONObject c = Store.find("open-cards", "iccid", r.need("iccid", "请输入卡板ICCID"));
        if (c == null || kind != null && !kind.equals(c.getString("kind")) || !c.getString("channelCode").equals(r.account().getString("channelCode"))) {
            throw new Fail("卡板不存在或不属于本渠道");
        }
        return c;
    }

    /** The written card of the request's iccid (or number), not yet opened. */
    private static JSONObject writtenCard(Req r) {
        JSONObject c = Store.where("open-cards", x -> "white".equals(x.getString("kind"))
                && (x.getString("iccid").equals(r.str("iccid")) || r.str("iccid").isEmpty() && r.str("msisdn").equals(x.getString("msisdn"))))
                .stream().findFirst().orElseThrow(() -> new Fail("卡板不存在"));
        if (!c.getString("channelCode").equals(r.account().getString("channelCode")) || c.getIntValue("status") != 3
                || !r.str("msisdn").equals(c.getString("msisdn"))) {
            throw new Fail("该号码不可延期");
        }
        return c;
    }

    private static String major(JSONObject card) {
        if (card.getString("majorPhone") == null) {
            throw new Fail("该卡板无需主卡验证");
        }
        return card.getString("majorPhone");
    }

    private static List<JSONObject> products(JSONObject n) {
        return Store.where("open-products", p -> p.getIntValue("mno") == n.getIntValue("mno"));
    }

    private static Object ranks() {
        Set<String> ranks = new LinkedHashSet<>();
        ranks.add("全部");
        Store.where("open-numbers", n -> n.getIntValue("isGreate") == 1).forEach(n -> ranks.add(n.getString("rank")));
        return new ArrayList<>(ranks);
    }

    private static Object productClasses() {
        Map<String, String> classes = Store.table("open-products").stream().collect(Collectors.toMap(
                p -> p.getString("productClass"), p -> p.getString("className"), (a, b) -> a, java.util.LinkedHashMap::new));
        return classes.entrySet().stream().map(e -> {
            JSONObject c = new JSONObject(true);
            c.put("code", e.getKey());
            c.put("name", e.getValue());
            return c;
        }).collect(Collectors.toList());
    }

    private static boolean inArea(Req r, JSONObject n) {
        return n.getString("msisdn").contains(r.str("msisdn"))
                && (r.str("provinceId").isEmpty() || r.str("provinceId").equals(n.getString("provinceId")))
                && (r.str("cityId").isEmpty() || r.str("cityId").equals(n.getString("cityId")));
    }

    private static boolean mine(Req r, JSONObject record) {
        return Objects.equals(r.account().getString("channelCode"), record.getString("channelCode"));
    }

    /** The order of this number that is still going (not failed or expired), or null. */
    private static JSONObject activeOrder(String msisdn) {
        return Store.where("orders", o -> msisdn.equals(o.getString("msisdn")) && o.containsKey("orderType")
                && !ENDED.contains(o.getIntValue("status"))).stream().findFirst().orElse(null);
    }

    private static JSONObject order(Req r, String field, String value) {
        JSONObject o = Store.find("orders", field, value);
        if (o == null || !mine(r, o)) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            if (from.containsKey(k)) {
                out.put(k, from.get(k));
            }
        }
        return out;
    }

    // ---- white-card write

    private static Object startWrite(Req r) {
        JSONObject c = card(r, "white");
        if (c.getIntValue("status") != 1) {
            throw new Fail("该卡板" + CARD_STATUS[c.getIntValue("status")] + "，不可写卡");
        }
        if (c.getBooleanValue("needImageCode") && !Codes.checkImage("write:" + r.cookieSession(), r.str("imgCode"))) {
            throw new Fail("图形验证码错误或已失效");
        }
        if (c.getIntValue("locationBelong") == 2 && !c.getBooleanValue("majorChecked")) {
            throw new Fail("请先完成主卡短信验证");
        }
        JSONObject n = number(r);
        if (!n.getBooleanValue("whiteCard") || n.getIntValue("status") != 0) {
            throw new Fail("该号码已被选占，请重新选择");
        }
        JSONObject p = products(n).stream().filter(x -> x.getString("productId").equals(r.str("productId")))
                .findFirst().orElseThrow(() -> new Fail("套餐不存在"));
        n.put("status", 1);
        n.putAll(pick(p, "productId", "productCode", "productName"));
        c.put("status", 2);
        JSONObject write = new JSONObject(true);
        write.put("sessionid", UUID.randomUUID().toString().replace("-", ""));
        write.put("iccid", c.getString("iccid"));
        write.put("msisdn", n.getString("msisdn"));
        write.put("deviceName", r.str("deviceName"));
        write.put("polls", 0);
        Store.add("open-writes", write);
        if (r.num("writeType", 0) == 2) {
            // a Bluetooth card writer writes the card itself: its APDU script (the number's IMSI) comes back
            write.put("url", "00A40004023F00(9000);00A40004027F20(9000);00A40004026F07(9000);00D6000009"
                    + LayoutPaths.imsiFile(n.getString("imsi")) + "(9000)");
            write.put("type", "1");
            return pick(write, "sessionid", "url", "type");
        }
        return pick(write, "sessionid");
    }

    /** The write's progress: "1" writing; on the second poll the card's result (2 written, 12 to confirm, else failed). */
    private static Object writeResult(Req r) {
        JSONObject w = Store.find("open-writes", "sessionid", r.need("sessionid", "写卡会话不存在"));
        if (w == null) {
            throw new Fail("写卡会话不存在");
        }
        JSONObject c = Store.find("open-cards", "iccid", w.getString("iccid"));
        JSONObject n = numberOf(w.getString("msisdn"));
        JSONObject data = new JSONObject(true);
        w.put("polls", w.getIntValue("polls") + 1);
        if (c.getIntValue("status") == 2 && w.getIntValue("polls") >= 2) {
            int result = c.containsKey("otaResult") ? c.getIntValue("otaResult") : 2;
            if (result == 2) {
                bind(c, n);
            } else if (result == 12) {
                c.put("status", 12);
                c.put("msisdn", n.getString("msisdn"));
                c.put("productName", n.getString("productName"));
                c.put("remark", c.getString("otaRemark"));
            } else {
                fail(c, n, c.getString("otaRemark"));
            }
        }
        int status = c.getIntValue("status");
        data.put("status", String.valueOf(status == 2 ? 1 : status == 3 ? 2 : status));
        data.put("remark", c.getString("remark"));
        return data;
    }

    /** The card holds the number now: written, to be opened within 7 days. */
    private static void bind(JSONObject c, JSONObject n) {
        long now = System.currentTimeMillis();
        c.put("status", 3);
        c.put("msisdn", n.getString("msisdn"));
        c.put("productName", n.getString("productName"));
        c.put("writeTime", now);
        c.put("endWithOpen", now + 7 * DAY_MS);
        c.remove("remark");
        n.put("iccid", c.getString("iccid"));
        n.put("channelCode", c.getString("channelCode"));
    }

    private static void fail(JSONObject c, JSONObject n, String remark) {
        c.put("status", 4);
        c.put("remark", remark);
        c.remove("msisdn");
        n.put("status", 0);
    }

    // ---- opening

    private static Object openInfo(Req r) {
        JSONObject n = number(r);
        if (activeOrder(n.getString("msisdn")) != null) {
            throw new Fail("该号码已提交开户订单");
        }
        if (n.getBooleanValue("whiteCard") && !n.containsKey("iccid")) {
            throw new Fail("该号码尚未写卡");
        }
        JSONObject info = pick(n, "msisdn", "iccid", "simtype", "mno", "mvno", "mvnoName", "imsi", "rank", "needPay",
                "bossPrestore", "moneyDefault", "minConsume", "productId", "productCode", "productName", "bluetooth");
        info.put("isNeedVideoRecord", step(r, n, "isNeedVideoRecord"));
        return info;
    }

    /** An ID photo's fields, as the printed text says (the picture's JPEG comment, a JSON object). */
    private static void readCertificate(Req r, com.sun.net.httpserver.HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = r.parts();
        String desc = text(parts.get("desc"));
        byte[] photo = parts.get("photo");
        JSONObject result = new JSONObject(true);
        JSONObject fields = photo == null ? null : comment(photo);
        if (photo == null || photo.length == 0) {
            result.put("ret", "0");
            result.put("errMsg", "请上传照片");
        } else if ("Z".equals(desc) && (fields == null || fields.getString("IDCard") == null)
                || "F".equals(desc) && (fields == null || fields.getString("penOrg") == null)) {
            result.put("ret", "0");
            result.put("errMsg", "F".equals(desc) ? "未识别到身份证国徽面，请重新拍摄" : "未识别到身份证人像面，请重新拍摄");
        } else {
            JSONObject data = "T".equals(desc) || fields == null ? new JSONObject(true) : fields;
            data.put("imagePath", Store.saveUpload(photo, text(parts.get("photo.filename"))).replaceFirst("^https://[^/]+/", ""));
            JSONObject record = data.clone();
            record.put("desc", desc);
            record.put("msisdn", text(parts.get("msisdn")));
            Store.add("open-photos", record);
            result.put("ret", "1");
            result.put("data", data);
        }
        JSONObject out = new JSONObject();
        out.put("result", result);
        StandInServer.reply(ex, 200, out.toJSONString());
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** The JSON object of a JPEG's comment segment (FF FE), else of the QR code printed on it, or null. */
    static JSONObject comment(byte[] jpeg) {
        for (int i = 2; i + 4 < jpeg.length && (jpeg[i] & 0xFF) == 0xFF; ) {
            int marker = jpeg[i + 1] & 0xFF;
            int len = ((jpeg[i + 2] & 0xFF) << 8) | (jpeg[i + 3] & 0xFF);
            if (marker == 0xFE) {
                try {
                    return JSON.parseObject(new String(jpeg, i + 4, len - 2, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    return null;
                }
            }
            if (marker == 0xDA) {
                break;
            }
            i += 2 + len;
        }
        return printed(jpeg);
    }

    /** The JSON object printed on the picture as a QR code (it stays when the app re-encodes the photo), or null. */
    private static JSONObject printed(byte[] jpeg) {
        try {
            BufferedImage img = ImageIO.read(new java.io.ByteArrayInputStream(jpeg));
            int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
            return JSON.parseObject(new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                    new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(img.getWidth(), img.getHeight(), px)))).getText());
        } catch (Exception e) {
            return null;
        }
    }

    private static Object openAccount(Req r) {
        JSONObject n = number(r);
        if (!r.str("iccid").equals(n.getString("iccid"))) {
            throw new Fail("号码与卡板ICCID不匹配");
        }
        if (activeOrder(n.getString("msisdn")) != null) {
            throw new Fail("该号码已提交开户订单");
        }
        if (!Arrays.asList(settings(r).getString("realNameAuth").split(",")).contains(r.str("realnameAuth"))) {
            throw new Fail("本渠道不支持该实名方式");
        }
        if (!r.str("cardno").matches("\\d{17}[\\dXx]")) {
            throw new Fail("证件号码有误");
        }
        for (String pic : new String[]{"idcardPic1", "idcardPic2", "idcardPic3"}) {
            r.need(pic, "请上传证件照片");
        }
        if ("7".equals(r.str("realnameAuth")) && step(r, n, "isNeedVideoRecord") == 1
                && Store.where("open-videos", v -> v.getString("id").equals(r.str("videoRecordId")) && n.getString("msisdn").equals(v.getString("msisdn"))).isEmpty()) {
            throw new Fail("承诺书视频尚未录制");
        }
        if ("7".equals(r.str("realnameAuth")) && step(r, n, "isNeedSign") == 1 && Store.find("signatures", "signId", r.num("signId", -1)) == null) {
            throw new Fail("请先完成电子签名");
        }
        JSONObject o = newOrder(r, n, r.num("orderType", n.getIntValue("simtype")));
        for (String k : new String[]{"realnameAuth", "name", "cardno", "nation", "address", "issuedAt", "contactPhone",
                "frontImgUrl", "backImgUrl", "faceImgUrl", "videoImgUrl", "videoRecordId", "uuid", "latitude", "longitude"}) {
            o.put(k, r.body().get(k));
        }
        o.put("sex", r.num("sex", 0) == 1 ? "男" : "女");
        o.put("born", r.str("bornStr"));
        o.put("effectedDate", r.str("effectedDateStr"));
        o.put("expiredDate", r.str("expireddateStr"));
        return placed(o, 4);
    }

    /** A document's number and its dates (yyyyMMdd or yyyy-MM-dd): born before issued, issued before it ends, not expired. */
    private static void checkDocument(String number, String born, String from, String to) {
        if (!number.matches("[A-Za-z0-9]{6,18}")) {
            throw new Fail("证件号码格式错误");
        }
        String b = born.replace("-", ""), f = from.replace("-", ""), t = to.replace("-", "");
        if (!b.matches("\\d{8}") || !f.matches("\\d{8}") || !t.matches("\\d{8}") || b.compareTo(f) > 0 || f.compareTo(t) >= 0) {
            throw new Fail("证件日期有误");
        }
        if (t.compareTo(java.time.LocalDate.now().toString().replace("-", "")) < 0) {
            throw new Fail("证件已过期");
        }
    }

    /** A non-mainland customer's opening order: the written card, the document's fields and pictures (and signature). */
    private static Object foreignOpen(Req r) {
        JSONObject n = number(r);
        if (!r.str("iccid").equals(n.getString("iccid"))) {
            throw new Fail("号码与卡板ICCID不匹配");
        }
        if (activeOrder(n.getString("msisdn")) != null) {
            throw new Fail("该号码已提交开户订单");
        }
        String cardNo = r.str("cardNo").isEmpty() ? r.str("passportNum") : r.str("cardNo");
        r.need("custName", "证件姓名不能为空");
        if (cardNo.isEmpty()) {
            throw new Fail("证件号码不能为空");
        }
        if (r.str("idcard_pic").isEmpty() && r.str("idcardPic1").isEmpty()) {
            throw new Fail("请上传证件照片");
        }
        // the permanent-resident opening carries the customer's signature
        if (r.body().containsKey("signId") && Store.find("signatures", "signId", r.num("signId", -1)) == null) {
            throw new Fail("请先完成签名");
        }
        JSONObject o = newOrder(r, n, n.getIntValue("simtype"));
        o.put("orderCode", o.getString("id")); // its pay screen sends the code as a number
        o.put("name", r.str("custName"));
        o.put("cardno", cardNo);
        o.put("certType", r.str("certType"));
        o.put("nation", r.str("nation"));
        o.put("address", r.str("penAddr"));
        o.put("sex", r.num("sex", 0) == 1 ? "男" : "女");
        o.put("born", r.str("birthday"));
        o.put("effectedDate", r.str("penStartTime"));
        o.put("expiredDate", r.str("penEndTime"));
        for (String k : new String[]{"idcard_pic", "idcardPic1", "idcardPic2", "idcardPic3", "signId", "videoImgUrl", "videoRecordId", "uuid"}) {
            o.put(k, r.body().get(k));
        }
        return placed(o, 4);
    }

    /** A premium-number order with delivery (receiverName), or a customer's self-activation order. */
    private static Object choiceNumberOrder(Req r) {
        JSONObject n = number(r);
        if (activeOrder(n.getString("msisdn")) != null || n.getIntValue("simtype") == 4 && n.getIntValue("status") != 0) {
            throw new Fail("该号码已被选占，请重新选择");
        }
        if (!r.str("receiverName").isEmpty()) {
            JSONObject logistics = Store.where("dictionaries", d -> "LOGISTICS_TYPE".equals(d.getString("parentCode"))
                    && d.getString("typeId").equals(r.str("logisticsChannel"))).stream().findFirst()
                    .orElseThrow(() -> new Fail("快递方式不存在"));
            JSONObject o = newOrder(r, n, 4);
            for (String k : new String[]{"receiverName", "receiverPhone", "receiverProvince", "receiverCity", "receiverCounty",
                    "receiverAddress", "agentLocation", "agentLocationPoint"}) {
                o.put(k, r.str(k));
            }
            o.put("logisticsChannel", logistics.getString("name"));
            o.put("bossPrestore", n.getIntValue("bossPrestore") + logistics.getIntValue("value1") + logistics.getIntValue("value2"));
            n.put("status", 1);
            return placed(o, 11);
        }
        if (settings(r).getIntValue("isAllowUserOpen") == 0) {
            throw new Fail("本渠道不允许用户自助开户");
        }
        if (!r.str("iccid").equals(n.getString("iccid")) || r.str("cardno").isEmpty()) {
            throw new Fail("请先上传用户身份证照片");
        }
        JSONObject o = newOrder(r, n, n.getIntValue("simtype"));
        for (String k : new String[]{"name", "cardno", "nation", "address", "frontImgUrl"}) {
            o.put(k, r.str(k));
        }
        o.put("sex", r.num("sex", 0) == 1 ? "男" : "女");
        o.put("born", r.str("bornStr"));
        return placed(o, 7);
    }

    private static JSONObject newOrder(Req r, JSONObject n, int orderType) {
        JSONObject o = new JSONObject(true);
        o.put("id", Store.table("orders").stream().mapToLong(x -> x.getLongValue("id")).max().orElse(0) + 1);
        o.put("orderCode", "K" + System.currentTimeMillis() + o.getLongValue("id"));
        o.put("channelCode", r.account().getString("channelCode"));
        o.put("msisdn", n.getString("msisdn"));
        o.put("iccid", n.getString("iccid"));
        o.put("orderType", orderType);
        o.put("productId", r.body().containsKey("productId") ? r.body().get("productId") : n.get("productId"));
        o.put("productCode", r.str("productCode").isEmpty() ? n.getString("productCode") : r.str("productCode"));
        o.put("productName", r.str("productName").isEmpty() ? n.getString("productName") : r.str("productName"));
        o.put("mvnoName", n.getString("mvnoName"));
        o.put("openMoney", n.getIntValue("bossPrestore"));
        o.put("bossPrestore", n.getIntValue("bossPrestore"));
        o.put("openTime", Store.now());
        return o;
    }

    /** Stores the order: waiting for payment when it costs money (the pay information), else in the next state. */
    private static Object placed(JSONObject o, int next) {
        o.put("nextStatus", next);
        o.put("status", o.getIntValue("bossPrestore") > 0 ? 10 : next);
        Store.add("orders", o);
        return o.getIntValue("status") == 10 ? payInfo(o) : pick(o, "status", "orderCode");
    }

    private static JSONObject payInfo(JSONObject o) {
        JSONObject data = new JSONObject(true);
        data.put("status", 1);
        data.put("orderCode", o.getString("orderCode"));
        data.put("recharge", o.getIntValue("bossPrestore"));
        data.put("payDesc", "号码" + o.getString("msisdn") + "开户预存费用");
        data.put("isRealMoney", true);
        data.put("isUseProvision", true);
        return data;
    }

    // ---- payment: the reserve fund is debited; Alipay and WeChat answer unpaid

    private static Object payOpenOrder(Req r) throws Exception {
        JSONObject o = order(r, "orderCode", r.need("id", "订单不能为空"));
        if (o.getIntValue("status") != 10) {
            throw new Fail("该订单无需支付");
        }
        return pay(r, r.num("payFlag", 0), o.getString("orderCode"), o.getIntValue("bossPrestore"),
                "号码" + o.getString("msisdn") + "开户预存费用", () -> o.put("status", o.containsKey("nextStatus") ? o.getIntValue("nextStatus") : 4));
    }

    /**
     * A payment (data/payments, whose results CorePaths answers) of the order: the reserve fund (1) is
     * debited and pays at once; WeChat (2), Alipay (3) and the pay codes (4 WeChat, 5 Alipay) stay unpaid.
     */
    private static Object pay(Req r, int payFlag, String orderCode, int amount, String desc, Runnable paid) throws Exception {
        JSONObject p = new JSONObject(true);
        p.put("id", Store.table("payments").stream().mapToLong(x -> x.getLongValue("id")).max().orElse(0) + 1);
        p.put("orderCode", orderCode);
        p.put("orderType", orderCode.startsWith("D") ? "3" : "1");
        p.put("channelCode", r.account().getString("channelCode"));
        p.put("payFee", amount);
        p.put("payDesc", desc);
        p.put("payFlag", payFlag);
        p.put("status", 1);
        p.put("createTime", Store.now());
        if (payFlag == 1) {
            JSONObject channel = Store.find("channels", "channelCode", r.account().getString("channelCode"));
            if (!"1".equals(channel.getString("isAllowUseProvisionMoney"))) {
                throw new Fail("本渠道不可使用备付金支付");
            }
            LayoutPaths.debit(r, amount);
            p.put("status", 2);
            paid.run();
        }
        Store.add("payments", p);
        JSONObject data = new JSONObject(true);
        data.put("pid", p.getIntValue("id"));
        if (payFlag == 3 || payFlag == 5) {
            // The string carries only app_id, out_trade_no, total_amount (the stored fen divided
            // by 100, so 1500 gives 15.0) and subject, with no method, charset, biz_content or
            // sign. A real Alipay app-pay order string is signed and holds the trade fields in
            // biz_content, so the Alipay SDK would not accept this one. The payment record keeps
            // status 1 and the order is not marked paid.
            data.put("orderStr", "app_id=YOUR_ALIPAY_APP_ID&out_trade_no=" + orderCode + "&total_amount=" + amount / 100.0
                    + "&subject=" + desc);
        } else if (payFlag == 2) {
            data.put("payFee", amount);
            data.put("payDesc", desc);
            Signature.wxPay(data, Store.find("channels", "channelCode", r.account().getString("channelCode")), p,
                    "wx" + orderCode + p.getIntValue("id"));
        }
        if (payFlag == 4 || payFlag == 5) {
            data.put("codeUrl", "data:image/png;base64," + Base64.getEncoder().encodeToString(
                    qrPng((payFlag == 4 ? "weixin://wxpay/bizpayurl?pr=" : "https://qr.alipay.example/") + orderCode)));
        }
        return data;
    }

    // ---- appointment orders

    private static Object userOrder(Req r) {
        JSONObject c = card(r, "white");
        if (c.getIntValue("status") != 3 || !r.str("msisdn").equals(c.getString("msisdn"))) {
            throw new Fail("该卡板不可预约下单");
        }
        if (!r.str("telPhone").matches("1\\d{10}")) {
            throw new Fail("请输入正确的预约电话");
        }
        if (settings(r).getIntValue("isAllowUserOrder") != 1) {
            throw new Fail("本渠道不允许预约下单");
        }
        JSONObject sale = new JSONObject(true);
        sale.put("orderCode", "S" + System.currentTimeMillis());
        sale.put("iccid", c.getString("iccid"));
        sale.put("msisdn", c.getString("msisdn"));
        sale.put("channelCode", c.getString("channelCode"));
        sale.put("telPhone", r.str("telPhone"));
        sale.put("status", 0);
        sale.put("createTime", Store.now());
        Store.add("open-sales", sale);
        c.put("status", 5);
        StandInServer.log("SMS to " + r.str("telPhone") + ": 您的号码" + c.getString("msisdn") + "预约订单" + sale.getString("orderCode")
                + "已生成，请打开 https://portal.example/h5/onlineSale?orderCode=" + sale.getString("orderCode") + " 完成下单");
        return pick(sale, "orderCode");
    }

    // ---- postponing

    private static Object delay(Req r) {
        JSONObject c = writtenCard(r);
        JSONObject rule = Store.find("dictionaries", "code", "CAN_DELAY_DAYS");
        int days = r.num("delayDay", 0);
        if (days <= 0 || days > rule.getIntValue("value1") - c.getIntValue("delayDays")) {
            throw new Fail("超过最大可延期天数");
        }
        JSONObject d = new JSONObject(true);
        d.put("iccid", c.getString("iccid"));
        d.put("msisdn", c.getString("msisdn"));
        d.put("days", days);
        d.put("delayAmount", days * rule.getIntValue("value2"));
        d.put("delayStatus", 0);
        Store.add("open-delays", d);
        if (d.getIntValue("delayAmount") == 0) {
            applyDelay(d);
        }
        JSONObject data = pick(d, "delayStatus", "delayAmount");
        data.put("delayId", d.getString("id"));
        return data;
    }

    private static void applyDelay(JSONObject d) {
        JSONObject c = Store.find("open-cards", "iccid", d.getString("iccid"));
        c.put("delayDays", c.getIntValue("delayDays") + d.getIntValue("days"));
        c.put("endWithOpen", c.getLongValue("endWithOpen") + d.getIntValue("days") * DAY_MS);
        d.put("delayStatus", 1);
    }

    private static Object delayPay(Req r) throws Exception {
        JSONObject d = Store.find("open-delays", "id", r.need("delayId", "延期订单不能为空"));
        if (d == null || d.getIntValue("delayStatus") != 0) {
            throw new Fail("延期订单不存在或已支付");
        }
        writtenCardOf(r, d);
        int payType = r.num("payType", 0);
        if (payType < 2 || payType > 5) {
            throw new Fail("请先选择支付方式");
        }
        return pay(r, payType, "D" + d.getString("id"), d.getIntValue("delayAmount"), "号码" + d.getString("msisdn") + "延期开户费用",
                () -> applyDelay(d));
    }

    private static void writtenCardOf(Req r, JSONObject d) {
        JSONObject c = Store.find("open-cards", "iccid", d.getString("iccid"));
        if (!mine(r, c)) {
            throw new Fail("延期订单不存在或已支付");
        }
    }

    // ---- the open log

    private static Object cardLog(Req r) {
        List<String> hidden = Arrays.asList(r.str("noStatusArray").split(","));
        int dataStatus = r.num("dataStatus", 1);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : Store.where("open-cards", x -> "white".equals(x.getString("kind")) && mine(r, x)
                && !hidden.contains(x.getString("status")) && x.getString("iccid").contains(r.str("iccid"))
                && String.valueOf(x.get("msisdn")).contains(r.str("msisdn")))) {
            JSONObject row = c.clone();
            JSONObject sale = Store.where("open-sales", s -> c.getString("iccid").equals(s.getString("iccid"))
                    && s.getIntValue("status") < 2).stream().findFirst().orElse(null);
            boolean open = c.getIntValue("status") == 3 && activeOrder(c.getString("msisdn")) == null;
            row.put("canActive", open);
            row.put("canDelay", open && c.getIntValue("delayDays") < Store.find("dictionaries", "code", "CAN_DELAY_DAYS").getIntValue("value1"));
            row.put("canQrCode", sale != null && sale.getIntValue("status") == 0);
            row.put("canSend", sale != null && sale.getIntValue("status") == 1);
            if (sale != null) {
                row.put("saleCode", sale.getString("orderCode"));
            }
            if (dataStatus == 1 || dataStatus == 2 && sale != null || dataStatus == 3 && row.getBooleanValue("canSend")) {
                list.add(row);
            }
        }
        String key = r.num("sortType", 1) == 2 ? "endWithOpen" : "writeTime";
        list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue(key)).reversed());
        return r.page(list);
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
