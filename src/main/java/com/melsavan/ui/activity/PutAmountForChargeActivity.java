/*
 * Runs the charge screen where the user enters an amount and, for the 1PAY and PEACESOFT pay
 * types, picks a card type and types a card number and password. onCreate reads a Recharge_Schema
 * from the intent, binds the views, chooses the third-party-currency or local-currency layout,
 * attaches listeners and then calls proceed. proceed copies the matching exchange rates, has
 * getLimitFee fill minAmount, maxAmount and limitEnums, sets the unit labels and builds the card
 * name list. onClick checks the amount against those limits and either shows a fee confirmation
 * dialog or starts the charge through MelsaVanFactory.mSDKMain.
 */
package com.melsavan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.interfaces.bean.PayConfigHelper;
import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.bean.cashier.PricingUtils;
import com.melsavan.interfaces.bean.cashier.paylimit.EnumPayLimit;
import com.melsavan.interfaces.bean.cashier.paylimit.MultiPayLimit;
import com.melsavan.interfaces.bean.cashier.paylimit.PayLimit;
import com.melsavan.interfaces.bean.cashier.paylimit.PayLimitFactoryImpl;
import com.melsavan.interfaces.network.protocol.schemas.Cards_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Rate_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.openid.channel.ui.WebActivity;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.utils.EditTextFormatter;
import com.melsavan.utils.Logger;
import com.melsavan.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PutAmountForChargeActivity extends PayBaseActivity implements View.OnClickListener {
    /**
     * Also the intent extra key under which onCreate expects the Recharge_Schema.
     */
    public static final String TAG = PutAmountForChargeActivity.class.getSimpleName();
    /**
     * The amount string that checkAmountLimit and buildChargeInfo receive; no method of this class
     * assigns it.
     */
    String amount;
    private EditText amountInput;
    private LinearLayout cardsLayout;
    EditText cardPwdInput;
    EditText cardNumInput;
    private EditText cardTypeInput;
    private ImageView dropdownIcon;
    /**
     * Allowed amount strings from an EnumPayLimit; they are matched with String.equals against the
     * raw amount, so "10" and "10.00" do not match.
     */
    private Set limitEnums;
    private RelativeLayout backLayout;
    private LinearLayout percentLayout;
    private ImageView flagImage;
    private TextView remindText;
    /**
     * Card display names in the order of the codes in rechargeSchema.Cards; index 0 is the default
     * shown in cardTypeInput.
     */
    List cardNames;
    private String cardsJson;
    private List cardSchemas;
    CommonDialog dialog;
    private TextView percentBalanceText;
    private TextView moneyTypeText;
    /**
     * eUnit of the rate matching currency_third_party; proceed takes its first space-separated
     * token without '#' as the unit label, and onClick uses the whole string as a DecimalFormat
     * pattern.
     */
    String unitList;
    private List payLimits;
    private TextView moneyUnitText;
    /**
     * Null means no lower bound; checkAmountLimit also ignores a bound of zero or below. The same
     * holds for maxAmount.
     */
    BigDecimal minAmount;
    private String limitText;
    /**
     * Checked item passed to the card type dialog; starts at 0 to match the default
     * cardNames.get(0).
     */
    int selectedCardIndex = 0;
    Button payButton;
    BigDecimal maxAmount;
    TextView currencyPriceText;
    String rechargeRate;
    private List currencyRateList;
    /**
     * Maps card name to card_Code; a repeated name overwrites the earlier code.
     */
    HashMap cardCodeMap = new HashMap();
    private TextView titleText;
    Recharge_Schema rechargeSchema;
    Context context;
    BigDecimal fee = null;
    /**
     * vcRate and thirdPartyRate start as empty objects and keep default field values if no rate
     * entry matches.
     */
    Currency_Rate_Schema vcRate = new Currency_Rate_Schema();
    Currency_Rate_Schema thirdPartyRate = new Currency_Rate_Schema();
    /**
     * The pay button shows a toast instead of charging while this equals "0".
     */
    String amountText = "0";
    String cardCode;
    PricingUtils.BeenAccount beenAccount;
    /**
     * True only when the intent schema carried a non-empty currency_third_party; otherwise
     * onCreate fills that field with the preference currency.
     */
    boolean isThirdPartyCurrency;
    private TextView introduceText;

    /**
     * Unboxes through doubleValue, so a null argument throws NullPointerException.
     */
    static Double convertToDouble(BigDecimal bigDecimal) {
        return Double.valueOf(bigDecimal.doubleValue());
    }

    /**
     * 判断金额是否在限制范围内
     */
    final boolean checkAmountLimit(String payAmount) {
        // Every bound is compared as a double, and any exception, such as a null or non-numeric
        // amount, is caught and gives false. Example with max 100, min 10 and no enums: "50" gives
        // true, "5" gives false, "abc" gives false.
        try {
            if (maxAmount != null && minAmount != null && limitEnums == null) {
                if ((maxAmount.doubleValue() > 0 && Double.parseDouble(payAmount) > maxAmount.doubleValue()) || (minAmount.doubleValue() > 0 && Double.parseDouble(payAmount) < minAmount.doubleValue())) {
                    return false;
                } else {
                    return true;
                }

            } else if (maxAmount != null && minAmount == null && limitEnums == null) {
                if ((maxAmount.doubleValue() > 0 && Double.parseDouble(payAmount) > maxAmount.doubleValue())) {
                    return false;
                } else {
                    return true;
                }

            } else if (maxAmount == null && minAmount != null && limitEnums == null) {
                if ((minAmount.doubleValue() > 0 && Double.parseDouble(payAmount) < minAmount.doubleValue())) {
                    return false;
                } else {
                    return true;
                }

            } else if (maxAmount != null && minAmount == null && limitEnums != null && limitEnums.size() > 0) {
                if ((maxAmount.doubleValue() > 0 && Double.parseDouble(payAmount) > maxAmount.doubleValue())) {
                    for (Object alimitEnums : limitEnums) {
                        String str = (String) alimitEnums;
                        Logger.log("enum:" + str);
                        if (str.equals(payAmount)) {
                            return true;
                        }

                    }
                    return false;
                } else {
                    return true;
                }

            } else if (maxAmount != null && minAmount != null && limitEnums != null) {
                if ((maxAmount.doubleValue() > 0 && Double.parseDouble(payAmount) > maxAmount.doubleValue()) || (minAmount.doubleValue() > 0 && Double.parseDouble(payAmount) < minAmount.doubleValue())) {
                    for (Object aLimitEnums : limitEnums) {
                        String str = (String) aLimitEnums;
                        Logger.log("enum:" + str);
                        if (str.equals(payAmount)) {
                            return true;
                        }

                    }

                    return false;

                } else {

                    return true;

                }
            } else if (maxAmount == null && minAmount != null && limitEnums != null && limitEnums.size() > 0) {
                if ((minAmount.doubleValue() > 0 && Double.parseDouble(payAmount) < minAmount.doubleValue())) {
                    for (Object aLimitEnums : limitEnums) {
                        String str = (String) aLimitEnums;
                        Logger.log("enum:" + str);
                        if (str.equals(payAmount)) {
                            return true;
                        }

                    }
                    return false;
                } else {
                    return true;
                }

            } else if (limitEnums != null) {
                for (Object aLimitEnums : limitEnums) {
                    String str = (String) aLimitEnums;
                    Logger.log("enum:" + str);
                    if (str.equals(payAmount)) {
                        return true;
                    }

                }
                return false;

            } else {
                // No limit information at all lets every amount pass.
                return true;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 绑定卡号和密码键值监听
     */
    final void bindKeyListeners() {
        // Needs cardNumInput and cardPwdInput already found, so onCreate calls it only after their
        // findViewById calls.
        cardNumInput.setKeyListener(new CardNumKeyListener(this));
        cardPwdInput.setKeyListener(new CardPwdKeyListener(this));
    }

    /**
     * 初始化数据
     */
    @Override
    protected final void proceed() {
        // Reads rechargeSchema and the bound views, so onCreate must call this last.
        titleText.setText(rechargeSchema.PayTypeDesc);
        rechargeRate = rechargeSchema.RechrRate;
        currencyRateList = Cashier.instance().getmCurrency_Rate_Schema();
        // The "_VC" entry fills vcRate. The entry whose currency equals currency_third_party fills
        // thirdPartyRate and unitList. If several entries match, the last one wins.
        for (Currency_Rate_Schema rate : (List<Currency_Rate_Schema>) currencyRateList) {
            if (rate.currency.equals("_VC")) {
                vcRate.currency = rate.currency;
                vcRate.eXRateBuy = rate.eXRateBuy;
                vcRate.eXRateSell = rate.eXRateSell;
                vcRate.KeepScale = rate.KeepScale;
                vcRate.scale = rate.scale;
                vcRate.sMode = rate.sMode;
                vcRate.uMode = rate.uMode;
            } else {
                if (rechargeSchema.currency_third_party.equals(rate.currency)) {
                    thirdPartyRate.currency = rate.currency;
                    thirdPartyRate.eXRateBuy = rate.eXRateBuy;
                    thirdPartyRate.eXRateSell = rate.eXRateSell;
                    thirdPartyRate.KeepScale = rate.KeepScale;
                    thirdPartyRate.scale = rate.scale;
                    thirdPartyRate.sMode = rate.sMode;
                    thirdPartyRate.uMode = rate.uMode;
                    unitList = rate.eUnit;
                    Logger.log("currency:" + thirdPartyRate.currency + ",exRateBuy:" + thirdPartyRate.eXRateBuy + ",exRateSell:" + thirdPartyRate.eXRateSell + ";eUnit:" + unitList);

                }
            }
        }
        // Fills maxAmount, minAmount and limitEnums from rechargeSchema.Limit for later use by
        // checkAmountLimit.
        getLimitFee();
        if (!TextUtils.isEmpty(unitList)) {
            // Example: eUnit "#,##0.00 USD" splits into "#,##0.00" and "USD"; the first token has
            // '#', so "USD" becomes the label. In third-party mode the label is prefixed with the
            // sell rate, for example "1.5USD".
            String[] units = unitList.trim().split(" ");
            for (String str : units) {
                if (!str.contains("#")) {
                    if (isThirdPartyCurrency) {
                        moneyTypeText.setText(thirdPartyRate.eXRateSell + str);
                        percentBalanceText.setText(this.getString(ResourceHelper.getStringId(this, "melsavan_charge_percent_balance"), thirdPartyRate.eXRateSell + str));
                    } else {
                        moneyUnitText.setText(str);
                    }
                    break;
                }
            }

        } else {
            // Without eUnit, the preference currency is the unit.
            if (isThirdPartyCurrency) {
                moneyTypeText.setText(thirdPartyRate.eXRateSell + preferencesHelper.getCurrency());
                percentBalanceText.setText(this.getString(ResourceHelper.getStringId(this, "melsavan_charge_percent_balance"), thirdPartyRate.eXRateSell + preferencesHelper.getCurrency()));
            } else {
                moneyUnitText.setText(preferencesHelper.getCurrency());
            }
        }

        // Only these two pay types have a card type list; for the others cardCode stays null.
        if (rechargeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_1PAY || rechargeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_PEACESOFT) {
            cardsJson = rechargeSchema.Cards;
            cardNames = new ArrayList();
            if (!TextUtils.isEmpty(cardsJson)) {
                try {
                    // Cards is a JSON array of integer codes. Each code is compared with every
                    // known card_Code parsed as an integer. Example: Cards "[3,7]" with schema
                    // codes "3", "5" and "7" yields the names for 3 and then 7.
                    JSONArray deCodeCardArray = new JSONArray(cardsJson);
                    cardSchemas = Cashier.instance().getmCards_Schema();
                    if (deCodeCardArray.length() > 0) {
                        for (int i = 0; i < deCodeCardArray.length(); i++) {
                            if (cardSchemas != null && cardSchemas.size() > 0) {
                                for (Cards_Schema card : (Iterable<Cards_Schema>) cardSchemas) {
                                    if (Integer.parseInt(card.card_Code) == deCodeCardArray.getInt(i)) {
                                        cardCodeMap.put(card.card_Name, card.card_Code);
                                        cardNames.add(card.card_Name);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                // Unreadable Cards or no known code leave one empty name, so the field stays blank.
                if (cardNames.isEmpty())
                    cardNames.add("");
                // The first name becomes the shown card type and its code becomes cardCode; for
                // the empty placeholder name the map lookup gives null. When Cards is empty, this
                // block is skipped, cardNames stays empty and cardCode stays null.
                cardTypeInput.setText((CharSequence) cardNames.get(0));
                cardCode = (String) cardCodeMap.get(cardNames.get(0));

            }
        }
    }

    /**
     * 代金卡或者游戏点卡的提交充值
     */
    protected final void submitCardCharge() {
        // Every space is removed from the card number and password, not only the ends, before they
        // go into the payinfo JSON with the selected cardCode.
        JSONObject pay_info = new JSONObject();
        try {
            pay_info.put("cardtype", cardCode);
            pay_info.put("cardno", StringUtils.replace(cardNumInput.getEditableText().toString().trim(), " ", ""));
            pay_info.put("cardpwd", StringUtils.replace(cardPwdInput.getEditableText().toString().trim(), " ", ""));
        } catch (JSONException e) {

        }
        // payinfo must be stored on rechargeSchema before buildChargeInfo, which receives that
        // schema.
        rechargeSchema.payinfo = pay_info.toString();
        MelsaVanFactory.mSDKMain.startCharge(MelsaVanFactory.mSDKMain.buildChargeInfo(rechargeSchema, amount), this);

    }

    public void getLimitFee() {
        limitText = rechargeSchema.Limit;
        // Parses the Limit string into one PayLimit or a MultiPayLimit of several.
        PayLimit payLimit = new PayLimitFactoryImpl().create(limitText);

        // A MultiPayLimit holding one enum limit supplies the enum set and both bounds. With
        // several entries, enum entries set limitEnums and the other entries set the bounds, with
        // later entries overwriting earlier ones.
        if (payLimit instanceof MultiPayLimit) {
            payLimits = ((MultiPayLimit) payLimit).getLimits();
            if (payLimits != null && payLimits.size() > 0) {
                for (int i = 0; i < payLimits.size(); i++) {
                    if (payLimits.size() == 1) {
                        if (payLimits.get(i) instanceof EnumPayLimit) {
                            EnumPayLimit enumPayLimit = (EnumPayLimit) payLimits.get(i);
                            limitEnums = enumPayLimit.getLimits();
                            maxAmount = enumPayLimit.getMax();
                            minAmount = enumPayLimit.getMin();
                        }
                    } else if (payLimits.get(i) instanceof EnumPayLimit) {
                        EnumPayLimit enumPayLimit = (EnumPayLimit) payLimits.get(i);
                        limitEnums = enumPayLimit.getLimits();
                    } else {
                        PayLimit payLimits_Amount = (PayLimit) payLimits.get(i);
                        maxAmount = payLimits_Amount.getMax();
                        minAmount = payLimits_Amount.getMin();
                        Logger.log("max:" + maxAmount + ",min:" + minAmount);
                    }
                }
            }

        } else {
            // A single plain limit supplies only the bounds, and limitEnums stays null.
            PayLimit payLimits_Amount = payLimit;
            maxAmount = payLimits_Amount.getMax();
            minAmount = payLimits_Amount.getMin();
        }
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by name through ResourceHelper on each click, not read from R
        // constants.
        if (v.getId() == ResourceHelper.getId(context, "btn_charge_pay")) {
            if (amountText.equals("0")) {
                showToastAtCenter(ResourceHelper.getString(context, "halo_oversea_charge_hi_zero"));
            } else {

                // For card pay types, both the card number and the password must be non-blank
                // before the amount is checked.
                if (rechargeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_1PAY || rechargeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_PEACESOFT) {
                    if (TextUtils.isEmpty(cardNumInput.getText().toString().trim())) {
                        showToastAtCenter(ResourceHelper.getString(context, "melsavan_cardinfo_tip_cardno"));
                        return;
                    } else if (TextUtils.isEmpty(cardPwdInput.getText().toString().trim())) {
                        showToastAtCenter(ResourceHelper.getString(context, "melsavan_cardinfo_tip_pwd"));
                        return;

                    }
                }


                // A failed limit check ends the click without any message from this method.
                if (checkAmountLimit(amount)) {
                    // A null handling charge counts as zero. beenAccount itself must already be
                    // set, because it is dereferenced here.
                    final BigDecimal handingCharge = beenAccount.handingCharge != null ? beenAccount.handingCharge : BigDecimal.ZERO;
                    // A positive charge leads to a confirmation dialog that shows amount, charge
                    // and credited value. A zero or null charge starts the charge directly.
                    if (handingCharge.compareTo(BigDecimal.ZERO) > 0) {
                        Logger.log("实际到账:" + beenAccount.recharge);
                        String message;
                        if (!TextUtils.isEmpty(unitList)) {
                            // unitList acts as the number pattern. Example: pattern "#,##0.00"
                            // formats 1234.5 as "1,234.50".
                            DecimalFormat decimalFormat = new DecimalFormat(unitList);
                            //对数据格式化
                            String formatMoney = decimalFormat.format(Double.valueOf(beenAccount.money.doubleValue()));

                            String formatCharge = decimalFormat.format(Double.valueOf(beenAccount.handingCharge.doubleValue()));

                            String formatRecharge = decimalFormat.format(Double.valueOf(beenAccount.recharge.doubleValue()));
                            String languageType = preferencesHelper.getLang();
                            // For the Arabic language setting, spaces are removed from all three
                            // formatted values.
                            if (languageType.equalsIgnoreCase("AR")) {
                                formatMoney = formatMoney.replace(" ", "");
                                formatCharge = formatCharge.replace(" ", "");
                                formatRecharge = formatRecharge.replace(" ", "");
                            }

                            message = getString(ResourceHelper.getStringId(this, "halo_chargefeee_tips"), formatMoney, formatCharge, formatRecharge);
                        } else {
                            // Without a pattern, each value is the raw double followed by the
                            // preference currency, for example "10.0USD".
                            message = getString(ResourceHelper.getStringId(this, "halo_chargefeee_tips"), beenAccount.money.doubleValue() + preferencesHelper.getCurrency(), beenAccount.handingCharge.doubleValue() + preferencesHelper.getCurrency(), beenAccount.recharge.doubleValue() + preferencesHelper.getCurrency());
                        }
                        // Not cancelable, so the user must pick either the pay button or the
                        // other-method button.
                        new CommonDialog.Builder(this)
                                .setTitle(ResourceHelper.getString(this, "halo_common_dialog_title"))
                                .setMessage(message)
                                .setCancelable(false)
                                .setPositiveButton(ResourceHelper.getString(this, "ui_input_amount_goto_pay"), new ChargeConfirmClickListener(this))
                                .setNegativeButton(ResourceHelper.getString(this, "ui_input_amount_other_paymethod"), new DismissClickListener(this))
                                .show();
                    } else {
                        // Same split as the confirm path: card types send card payinfo, and the
                        // others charge with the amount alone.
                        if (rechargeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_1PAY || rechargeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_PEACESOFT) {
                            submitCardCharge();
                        } else {
                            MelsaVanFactory.mSDKMain.startCharge(MelsaVanFactory.mSDKMain.buildChargeInfo(rechargeSchema, amount), this);
                        }
                    }
                }
            }
        } else if (v.getId() == ResourceHelper.getId(context, "tv_charge_introduce")) {

            // Opens the charge introduction page in WebActivity, passing the configured URL under
            // the extra key it reads.
            Intent intent = new Intent(this, WebActivity.class);
            String localUrl = PayConfigHelper.getInstance().getChargeUrl();
            intent.putExtra("PARAM_REQUIRED_STRING_URL", localUrl);
            startActivity(intent);


        } else if (v.getId() == ResourceHelper.getId(context, "title_bar_layout_back")) {
            finish();
        } else if (v.getId() == ResourceHelper.getId(context, "dropdown")) {
            // Shows cardNames as a single-choice list with selectedCardIndex checked. The dialog
            // is kept in a field, and the listener receives cardTypeInput.
            String[] aItem = new String[cardNames.size()];
            aItem = (String[]) cardNames.toArray(aItem);
            dialog = new CommonDialog.Builder(this)
                    .setTitle("请选择卡类型")
                    .setCancelable(true)
                    .setSingleChoiceItems(aItem, selectedCardIndex, new ChargeItemClickListener(this, cardTypeInput))
                    .showSingleDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base context is used for all ResourceHelper lookups by name.
        context = getBaseContext();
        setContentView(ResourceHelper.getLayoutId(context, "melsavan_layout_put_ammount"));
        // The caller must put a Recharge_Schema under the TAG key; without it the PayType check
        // below throws.
        rechargeSchema = (Recharge_Schema) getIntent().getSerializableExtra(TAG);
        cardsLayout = (LinearLayout) findViewById(ResourceHelper.getId(context, "ll_showCardsView"));
        if (rechargeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_1PAY || rechargeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_PEACESOFT) {
            cardsLayout.setVisibility(View.VISIBLE);
        } else {
            cardsLayout.setVisibility(View.GONE);
        }

        amountInput = (EditText) findViewById(ResourceHelper.getId(context, "edit_vc_price"));
        payButton = (Button) findViewById(ResourceHelper.getId(context, "btn_charge_pay"));
        currencyPriceText = (TextView) findViewById(ResourceHelper.getId(context, "text_currency_price"));
        titleText = (TextView) findViewById(ResourceHelper.getId(context, "tv_left_title_master"));
        backLayout = (RelativeLayout) findViewById(ResourceHelper.getId(context, "title_bar_layout_back"));
        introduceText = (TextView) findViewById(ResourceHelper.getId(context, "tv_charge_introduce"));
        introduceText.setText(ResourceHelper.getStringId(context, "melsavan_charge_production"));
        remindText = (TextView) findViewById(ResourceHelper.getId(context, "tv_melsavan_charge_remind"));
        remindText.setText(ResourceHelper.getStringId(context, "melsavan_charge_remind"));
        percentLayout = (LinearLayout) findViewById(ResourceHelper.getId(context, "ll_show_hi_percent"));
        moneyUnitText = (TextView) findViewById(ResourceHelper.getId(context, "tv_show_moneyunit"));
        flagImage = (ImageView) findViewById(ResourceHelper.getId(context, "iv_show_image"));
        moneyTypeText = (TextView) findViewById(ResourceHelper.getId(context, "tv_money_type"));
        percentBalanceText = (TextView) findViewById(ResourceHelper.getId(context, "tv_show_percent_balance"));
        // Third-party currency mode shows the rate row and flag, hides the plain unit and caps
        // amount input at 5 characters.
        if (rechargeSchema.currency_third_party != null && !"".equals(rechargeSchema.currency_third_party)) {
            isThirdPartyCurrency = true;
            percentLayout.setVisibility(View.VISIBLE);
            moneyUnitText.setVisibility(View.GONE);
            flagImage.setVisibility(View.VISIBLE);
            moneyTypeText.setVisibility(View.VISIBLE);
            amountInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(5)
            });
            amountInput.setPadding(getResources().getDimensionPixelOffset(ResourceHelper.getDimenId(context, "margin_15")), 0, 0, 0);
            payButton.setText("Top up");
        } else {
            // Local mode writes the preference currency into currency_third_party, so proceed
            // matches a rate by that code and the equals call there has a non-null receiver.
            rechargeSchema.currency_third_party = preferencesHelper.getCurrency();
            percentLayout.setVisibility(View.GONE);
            moneyUnitText.setVisibility(View.VISIBLE);
            flagImage.setVisibility(View.GONE);
            moneyTypeText.setVisibility(View.GONE);
            // Local mode allows up to 10 characters of amount input.
            amountInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(10)
            });
            payButton.setText("Top up");
        }
        amountInput.setFocusable(true);
        amountInput.setFocusableInTouchMode(true);
        amountInput.requestFocus();
        // Focus is requested first so the amount field is active when the screen opens.
        amountInput.setKeyListener(new AmountKeyListener(this));
        cardTypeInput = (EditText) findViewById(ResourceHelper.getId(context, "cardTypeEditText"));
        cardNumInput = (EditText) findViewById(ResourceHelper.getId(context, "cardNumEditText"));
        cardPwdInput = (EditText) findViewById(ResourceHelper.getId(context, "cardPwdsEditText"));
        dropdownIcon = (ImageView) findViewById(ResourceHelper.getId(context, "dropdown"));
        // Must run after the three card inputs are found, because it sets listeners on them.
        bindKeyListeners();
        new EditTextFormatter(cardNumInput);
        new EditTextFormatter(cardPwdInput);
        dropdownIcon.setOnClickListener(this);
        introduceText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // proceed runs only after every view and listener is in place, since it writes to those
        // views.
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        proceed();

    }

}
