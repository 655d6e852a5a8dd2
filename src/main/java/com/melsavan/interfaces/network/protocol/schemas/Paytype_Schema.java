/*
 * Describes one payment method as returned by the server: readFrom copies the optional keys of a
 * JSON object into the public fields. A nested "MinPay" object is decoded into a Min_Pay_Schema
 * through the inherited decodeSchema. writeTo produces no JSON and returns null, so instances only
 * carry data read from responses. The integer constants are payment-type codes, grouped in runs of
 * nearby values under short group comments.
 */
package com.melsavan.interfaces.network.protocol.schemas;

import com.melsavan.interfaces.network.framwork.ABSIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 支付方式基类
 */
public class Paytype_Schema extends ABSIO {
    /**
     * readFrom never assigns groupName or payinfo, so they stay null unless other code sets them.
     */
    public String groupName;//	S(50)	Y	支付大类名称
    public int PayType;//	N(6)	Y	支付类型编码
    public String PayTypeDesc;//	S(21	Y	支付方式描述输出的描述
    public int Discount;//	N(5)	Y	不同支付类型的当前折扣
    public int IfSplit;//	N(1)	Y	是否开启分段支付：0不开启，1开启
    /**
     * Starts at 0, so a response without "IfCheckPwd" leaves it at 0 (no payment password).
     * readFrom fills it from "IfCheckPwd", not from a key named after this field.
     */
    public int reqPayPwd = 0;//	N(1)	N	是否需要支付密码1是，0否
    public String cards;//		N(20)	N	绑卡界面需要用到的银行卡列表
    public String pricetip;//	S(20)	N	支付界面用到的关于支出话费信息
    public String payinfo;//	0	Y	多个支付小类的支付方式信息


    /**
     * Stays null until readFrom sees a "MinPay" key. If that key holds JSON null or any non-object
     * value, getJSONObject throws JSONException.
     */
    public Min_Pay_Schema MinPay; //		N	是否分段 如果此节点存在就是分段

    /**
     * Most codes fall between 3000 and 3190, a few tens per group, for example 3100–3103 and
     * 3040–3045. The last constant, 316526, still fits the six digits noted for PayType as N(6).
     */
    public static final int PAY_ACCOUNT_YANDEX_MONEY = 4000;
    //molpay
    public static final int PAY_ACCOUNT_MOLPAYOUT_POINTS = 3100;
    public static final int PAY_ACCOUNT_MOLPAYOUT_WALLET = 3101;
    public static final int PAY_ACCOUNT_MOLPAYOUT_EASYTOPUP = 3102;
    public static final int PAY_ACCOUNT_MOLPAYOUT_GAMESULTAN = 3103;

    //mimopay
    public static final int PAY_ACCOUNT_MIMOPAY_XL = 3041;
    public static final int PAY_ACCOUNT_MIMOPAY_SEVELIN = 3042;
    public static final int PAY_ACCOUNT_MIMOPAY_SMARTFREN = 3043;
    public static final int PAY_ACCOUNT_MIMOPAY_XLAIRTIME = 3044;
    public static final int PAY_ACCOUNT_MIMOPAY_TELKOMSEL = 3045;
    public static final int PAY_ACCOUNT_MIMOPAY_UPOINT = 3040;
    public static final int PAY_ACCOUNT_GUDANGVOUCHER = 3010;
    public static final int PAY_ACCOUNT_INDOMOG_1 = 3030;
    public static final int PAY_ACCOUNT_INDOMOG_2 = 3031;
    public static final int PAY_ACCOUNT_INDOMOG_3 = 3032;
    public static final int PAY_ACCOUNT_UNIPIN_1 = 3020;
    public static final int PAY_ACCOUNT_UNIPIN_2 = 3021;
    public static final int PAY_ACCOUNT_UNIPIN_3 = 3022;
    public static final int PAY_ACCOUNT_MOL_VISA = 3050;
    public static final int PAY_ACCOUNT_MOL_MAYBANK2U = 3052;
    public static final int PAY_ACCOUNT_MOL_CIMB = 3053;
    public static final int PAY_ACCOUNT_MOL_RHB = 3054;
    public static final int PAY_ACCOUNT_MOL_AM = 3055;
    public static final int PAY_ACCOUNT_MOL_HONGLEONG = 3056;
    public static final int PAY_ACCOUNT_MOL_AFFIN = 3057;
    public static final int PAY_ACCOUNT_MOL_ENETS = 3070;
    public static final int PAY_ACCOUNT_MOL_SINGPOST = 3071;
    public static final int PAY_ACCOUNT_MOL_DRAGONPAY = 3075;
    public static final int PAY_ACCOUNT_MOL_MYCLEARFPX = 3051;
    public static final int PAY_ACCOUNT_MOL_NGANLUONG = 3078;

    //peacesoft
    public static final int PAY_ACCOUNT_PEACESOFT = 3080;
    public static final int PAY_ACCOUNT_PEACESOFT_NAGNLUONG = 3081;
    //CherryCredits
    public static final int PAY_ACCOUNT_CHERRY_CREDDITS = 3110;
    //xsolla
    public static final int PAY_ACCOUNT_XSOLLA_CREDIT = 3121;
    public static final int PAY_ACCOUNT_XSOLLA_MOBILE = 3123;
    public static final int PAY_ACCOUNT_XSOLLA_QIWI = 3122;
    public static final int PAY_ACCOUNT_XSOLLA_WEBMONEY = 3124;
    public static final int PAY_ACCOUNT_XSOLLA_QIWI_CASH = 3125;
    public static final int PAY_ACCOUNT_XSOLLA_CYBERPLAT = 3126;
    public static final int PAY_ACCOUNT_XSOLLA_YANDEXMONEY = 3127;
    public static final int PAY_ACCOUNT_XSOLLA_DELTAPAY = 3128;
    public static final int PAY_ACCOUNT_XSOLLA_RAPIDA = 3129;
    public static final int PAY_ACCOUNT_XSOLLA_PROMSVYAZBANK = 3120;
    public static final int PAY_ACCOUNT_ViRTUAL = 3000;
    public static final int PAY_ACCOUNT_1PAY = 3090;
    public static final int PAY_ACCOUNT_PAYPAL = 3140;

    public static final int PAY_ACCOUNT_BOKU = 3150;

    public static final int PAY_ACCOUNT_YANDEX = 3160;
    public static final int PAY_ACCOUNT_CASHU = 3170;
    public static final int PAY_ACCOUNT_PAYMASTER = 3190;
    //chronopay
    public static final int PAY_ACCOUNT_CHRONOPAY = 3180;
    public static final int PAY_ACCOUNT_CODAPAY = 316526;

    @Override
    public void readFrom(JSONObject object) throws JSONException {
        // A null object is ignored and every field keeps its current value, including the 0
        // defaults of the int fields.
        if (object != null) {
            // Each key is optional and overwrites its field only when present, so calling readFrom
            // twice on one instance can mix values from both objects. getInt and getString throw
            // JSONException when a present value cannot be converted.
            if (object.has("PayType")) {
                PayType = object.getInt("PayType");
            }
            if (object.has("PayTypeDesc")) {
                PayTypeDesc = object.getString("PayTypeDesc");
            }
            if (object.has("Discount")) {
                Discount = object.getInt("Discount");
            }
            if (object.has("IfSplit")) {
                IfSplit = object.getInt("IfSplit");
            }
            if (object.has("IfCheckPwd")) {
                reqPayPwd = object.getInt("IfCheckPwd");
            }
            if (object.has("Cards")) {
                cards = object.getString("Cards");
            }
            if (object.has("PriceTip")) {
                pricetip = object.getString("PriceTip");
            }

            // decodeSchema receives the class and the nested object, and its result is cast, so it
            // has to yield a Min_Pay_Schema or a ClassCastException follows.
            if (object.has("MinPay")) {
                MinPay = (Min_Pay_Schema) decodeSchema(Min_Pay_Schema.class,
                        object.getJSONObject("MinPay"));
            }

        }
    }

    /**
     * Always returns null and ignores the passed object, so nothing from this schema is added to
     * it.
     */
    @Override
    public JSONObject writeTo(JSONObject object) throws JSONException {
        return null;
    }
}
