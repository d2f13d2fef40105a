/*
 * Part of the backend replacement for the app's trading server (see BackendServer): sign-in and
 * session, register, verification codes, login and pay passwords, member data, message settings,
 * feedback. Passwords arrive RSA-encrypted with a key whose private half nobody here has, so they
 * are kept as opaque strings and any well-formed RSA block is accepted (a plain sign-in stand-in).
 * Pay passwords arrive empty (see setPayPassword), so a pay password is only known to be set or
 * not.
 */
package com.telmenex.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AccountApi {
    private final Store store;
    /** Phones whose last code was validated (register needs it). */
    private final Set<String> validated = new HashSet<String>();

    AccountApi(Store store) {
        this.store = store;
    }

    private static final String[] MODELS = {"0-0-10", "0-8-2", "0-10-0"};

    // ---------------------------------------------------------------- session

    public JSONObject login(Req r) {
        String name = r.need("user_name", "请输入用户名");
        JSONObject user = store.find("users", "user_name", name);
        if (user == null) {
            user = store.find("users", "mobile", name);
        }
        if (user == null) {
            throw BackendServer.failure("用户名或密码错误");
        }
        securePassword(r, "password", "请输入密码");
        user.put("registration_id", r.str("registrationId"));
        return session(user, "登录成功");
    }

    private JSONObject session(JSONObject user, String message) {
        JSONObject out = BackendServer.ok(message);
        out.put("token", store.newSession(user));
        out.put("user_id", user.getIntValue("user_id"));
        out.put("user_name", user.getString("user_name"));
        out.put("tcode", user.getString("user_name"));
        out.put("nick_name", Store.str(user, "nick_name"));
        out.put("mobile", Store.str(user, "mobile"));
        out.put("company_code", user.getString("company_code"));
        out.put("company_name", store.companyName(user.getString("company_code")));
        return out;
    }

    /**
     * A password the app sends encrypted: one RSA block of its 1024-bit key in Base64 (128 bytes).
     * Without the private half the block can't be opened; a value of another shape is refused.
     */
    private static String securePassword(Req r, String key, String missing) {
        String password = r.need(key, missing);
        byte[] block;
        try {
            block = Base64.getMimeDecoder().decode(password);
        } catch (IllegalArgumentException e) {
            block = new byte[0];
        }
        if (block.length != 128) {
            throw BackendServer.failure("密码解密失败");
        }
        return password;
    }

    public JSONObject logout(Req r) {
        store.endSession(r.str("token"));
        return BackendServer.ok("已退出");
    }

    public JSONObject saveRegistrationId(Req r) {
        if (r.user != null) {
            r.user.put("registration_id", r.str("registrationId"));
        }
        return BackendServer.ok("ok");
    }

    // ---------------------------------------------------------------- register and codes

    private String mobile(Req r) {
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw BackendServer.failure("手机号格式不正确");
        }
        return mobile;
    }

    public JSONObject checkMobile(Req r) {
        if (store.find("users", "mobile", mobile(r)) != null) {
            throw BackendServer.failure("该手机号已注册");
        }
        return BackendServer.ok("该手机号可以注册");
    }

    public JSONObject sendVerifyCode(Req r) {
        String mobile = mobile(r);
        BackendServer.issueCode(mobile);
        validated.remove(mobile);
        return BackendServer.ok("验证码已发送");
    }

    public JSONObject validateVerifyCode(Req r) {
        String mobile = mobile(r);
        BackendServer.needCode(mobile, r);
        validated.add(mobile);
        return BackendServer.ok("验证成功");
    }

    public JSONObject register(Req r) {
        String mobile = mobile(r);
        if (store.find("users", "mobile", mobile) != null) {
            throw BackendServer.failure("该手机号已注册");
        }
        if (!validated.remove(mobile)) {
            throw BackendServer.failure("请先验证手机号");
        }
        String password = securePassword(r, "password", "请输入密码");
        int id = store.nextId("users", "user_id", 40);
        JSONObject company = new JSONObject(true);
        company.put("company_code", "C" + (1000 + id));
        company.put("company_name", "个人会员" + mobile.substring(7));
        company.put("short_name", "个人会员");
        company.put("tax_num", "");
        company.put("invoice_bank_name", "");
        company.put("invoice_bank_account", "");
        company.put("balance", 0.0);
        company.put("is_provider", 0);
        store.insert("companies", company);
        JSONObject user = new JSONObject(true);
        user.put("user_id", id);
        user.put("user_name", "U" + mobile.substring(3));
        user.put("nick_name", "");
        user.put("mobile", mobile);
        user.put("company_code", company.getString("company_code"));
        user.put("qq", "");
        user.put("points", 0);
        user.put("buyer_user_level", 0);
        user.put("provider_user_level", 0);
        user.put("return_model_str", MODELS[0]);
        user.put("credit_limit", "0.00");
        user.put("pay_password", "");
        user.put("password", password);
        user.put("credit_data", noCredit());
        user.put("registration_id", r.str("registrationId"));
        store.insert("users", user);
        return session(user, "注册成功");
    }

    /** CreditLineActivity reads two rows: cash credit, then IOU; a new member has neither on. */
    private static JSONArray noCredit() {
        JSONArray rows = new JSONArray();
        String[] names = {"现金授信", "白条"};
        for (String name : names) {
            JSONObject row = new JSONObject(true);
            row.put("type_name", name);
            row.put("credit_amount", 0.0);
            row.put("used_amount", 0.0);
            row.put("available_amount", 0.0);
            row.put("is_credit_on", 0);
            rows.add(row);
        }
        return rows;
    }

    public JSONObject checkMobileThenSendCode(Req r) {
        String mobile = mobile(r);
        if (store.find("users", "mobile", mobile) == null) {
            throw BackendServer.failure("该手机号未注册");
        }
        BackendServer.issueCode(mobile);
        return BackendServer.ok("验证码已发送");
    }

    private List<JSONObject> accountsOf(String mobile) {
        return store.where("users", "mobile", mobile);
    }

    public JSONObject accountList(Req r) {
        String mobile = mobile(r);
        BackendServer.needCode(mobile, r);
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (JSONObject user : accountsOf(mobile)) {
            JSONObject row = new JSONObject(true);
            row.put("mobile", mobile);
            row.put("user_id", user.getString("user_id"));
            row.put("user_name", user.getString("user_name"));
            data.add(row);
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    public JSONObject setLoginPassword(Req r) {
        String mobile = mobile(r);
        BackendServer.needCode(mobile, r);
        String password = securePassword(r, "new_pwd", "请输入新密码");
        for (JSONObject user : accountsOf(mobile)) {
            if (user.getString("user_name").equals(r.str("user_name")) || user.getString("user_id").equals(r.str("user_id"))) {
                user.put("password", password);
                return BackendServer.ok("密码设置成功");
            }
        }
        throw BackendServer.failure("账号不存在");
    }

    public JSONObject changePassword(Req r) {
        r.need("org_pwd", "请输入原密码");
        r.user.put("password", securePassword(r, "new_pwd", "请输入新密码"));
        return BackendServer.ok("密码修改成功");
    }

    // ---------------------------------------------------------------- pay password

    public JSONObject hasPayPassword(Req r) {
        JSONObject out = BackendServer.ok("已设置支付密码");
        if (Store.str(r.user, "pay_password").isEmpty()) {
            out.put("status", -1);
            out.put("message", "未设置支付密码");
        }
        return out;
    }

    /**
     * The app's pay key is no valid RSA key, so pay_password arrives empty: it can't be kept or
     * checked, and the user is only marked as having a pay password.
     */
    public JSONObject setPayPassword(Req r) {
        String password = r.str("pay_password");
        r.user.put("pay_password", password.isEmpty() ? "set" : password);
        return BackendServer.ok("支付密码设置成功");
    }

    public JSONObject verifyPayPassword(Req r) {
        if (Store.str(r.user, "pay_password").isEmpty()) {
            throw BackendServer.failure("未设置支付密码");
        }
        return BackendServer.ok("验证成功");
    }

    // ---------------------------------------------------------------- member

    public JSONObject memberInfo(Req r) {
        JSONObject user = r.user;
        JSONObject data = new JSONObject(true);
        data.put("username", user.getString("user_name"));
        data.put("points", user.getIntValue("points"));
        data.put("nickname", Store.str(user, "nick_name"));
        data.put("company_name", store.companyName(user.getString("company_code")));
        data.put("mobile", Store.str(user, "mobile"));
        data.put("buyer_user_level", user.getIntValue("buyer_user_level"));
        data.put("provider_user_level", user.getIntValue("provider_user_level"));
        data.put("return_model_str", Store.str(user, "return_model_str"));
        data.put("credit_limit", Store.str(user, "credit_limit"));
        data.put("qq", Store.str(user, "qq"));
        JSONArray credit = user.getJSONArray("credit_data");
        data.put("credit_data", credit == null ? new JSONArray() : credit);
        JSONObject out = BackendServer.ok("ok");
        out.put("data", data);
        return out;
    }

    public JSONObject bindUserPhone(Req r) {
        String mobile = mobile(r);
        BackendServer.needCode(mobile, r);
        r.user.put("mobile", mobile);
        return BackendServer.ok("手机号已更换");
    }

    public JSONObject bindQq(Req r) {
        r.user.put("qq", r.need("qq", "请输入QQ号"));
        return BackendServer.ok("QQ已绑定");
    }

    /** The four conditions of the return-model upgrade, from the company's fees and levels. */
    private JSONObject conditions(JSONObject user) {
        String company = user.getString("company_code");
        boolean buyerFees = true;
        boolean sellerFees = true;
        for (JSONObject fee : store.all("fees")) {
            if (FeeApi.unpaid(fee) && company.equals(FeeApi.payer(fee))) {
                buyerFees = buyerFees && fee.getIntValue("fee_from") == 20;
                sellerFees = sellerFees && fee.getIntValue("fee_from") == 10;
            }
        }
        JSONObject out = BackendServer.ok("ok");
        out.put("is_buyer_fee_satisfied", buyerFees ? 1 : 0);
        out.put("is_seller_level_satisfied", user.getIntValue("provider_user_level") >= 1 ? 1 : 0);
        out.put("is_seller_fee_satisfied", sellerFees ? 1 : 0);
        out.put("is_invoice_satisfied", Store.str(store.company(company), "tax_num").isEmpty() ? 0 : 1);
        return out;
    }

    public JSONObject upgradeCondition(Req r) {
        return conditions(r.user);
    }

    public JSONObject upgradeReturnModel(Req r) {
        JSONObject conditions = conditions(r.user);
        String[] keys = {"is_buyer_fee_satisfied", "is_seller_level_satisfied", "is_seller_fee_satisfied", "is_invoice_satisfied"};
        for (String key : keys) {
            if (conditions.getIntValue(key) != 1) {
                throw BackendServer.failure("未满足升级条件");
            }
        }
        String model = Store.str(r.user, "return_model_str");
        int at = 0;
        for (int i = 0; i < MODELS.length; i++) {
            if (MODELS[i].equals(model)) {
                at = i;
            }
        }
        if (at == MODELS.length - 1) {
            throw BackendServer.failure("已是最高模式");
        }
        r.user.put("return_model_str", MODELS[at + 1]);
        return BackendServer.ok("已升级为" + MODELS[at + 1]);
    }

    // ---------------------------------------------------------------- message settings, feedback

    private JSONObject flags(String userId) {
        JSONObject all = store.map("msg_settings");
        JSONObject flags = all.getJSONObject(userId);
        if (flags == null) {
            flags = new JSONObject(true);
            flags.put("userId", userId);
            flags.put("orderMsgFlag", "1");
            flags.put("payMsgFlag", "1");
            flags.put("logisticsMsgFlag", "1");
            flags.put("sysMsgFlag", "1");
            flags.put("updateTime", "");
            flags.put("preservend1", "");
            flags.put("preservend4", "");
            flags.put("preservend5", "");
            flags.put("transient", false);
            all.put(userId, flags);
        }
        return flags;
    }

    public JSONObject messageSet(Req r) {
        JSONObject out = BackendServer.ok("ok");
        out.put("data", flags(r.need("userId", "缺少用户")));
        return out;
    }

    public JSONObject saveMessageFlags(Req r) {
        String userId = r.need("userId", "缺少用户");
        if (store.find("users", "user_id", userId) == null) {
            throw BackendServer.failure("用户不存在");
        }
        JSONObject flags = flags(userId);
        String[] keys = {"orderMsgFlag", "payMsgFlag", "logisticsMsgFlag", "sysMsgFlag"};
        for (String key : keys) {
            if (r.has(key)) {
                flags.put(key, r.str(key));
            }
        }
        flags.put("updateTime", Store.now());
        return BackendServer.ok("设置已保存");
    }

    public JSONObject feedback(Req r) {
        JSONObject row = new JSONObject(true);
        row.put("user_id", r.userId());
        row.put("type", r.integer("type", 0));
        row.put("message", r.need("message", "请输入反馈内容"));
        row.put("contact", r.str("contact"));
        List<String> pictures = new ArrayList<String>();
        for (String name : r.files.keySet()) {
            pictures.add(store.saveFile("feedback-" + System.nanoTime() + ".png", r.files.get(name)));
        }
        row.put("pictures", pictures);
        row.put("create_time", Store.now());
        store.insert("feedback", row);
        return BackendServer.ok("感谢您的反馈");
    }
}
