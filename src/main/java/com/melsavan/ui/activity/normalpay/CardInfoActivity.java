/*
 * Collects a card type, card number and card password, and submits them as JSON pay info for
 * either a normal payment or a charge. The pageSource extra picks the mode: 0 reads a
 * Paytype_Schema, and any other value reads a Recharge_Schema plus a charge amount; both schemas
 * are stored under the TAG key. proceed turns the schema's JSON array of card codes into display
 * names by matching them against the cashier's known cards, and the dropdown offers those names.
 * onClick then builds the pay info from the selected code and the entered text with spaces
 * removed.
 */
package com.melsavan.ui.activity.normalpay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.interfaces.bean.OrderBean;
import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.network.protocol.schemas.Cards_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.sdk.main.MelsaVanFactory;
import com.melsavan.ui.activity.CardNumKeyListener;
import com.melsavan.ui.activity.CardPwdKeyListener;
import com.melsavan.ui.activity.PayBaseActivity;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.ui.widget.CommonDialog;
import com.melsavan.utils.EditTextFormatter;
import com.melsavan.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardInfoActivity extends PayBaseActivity implements View.OnClickListener {
    public static final String TAG = CardInfoActivity.class.getSimpleName();
    public static final String PAGE_SOURCE = "pageSource";
    public static final String CHARGE_AMMOUNT = "chargeamount";
    private EditText cardTypeEdit;
    EditText cardNumEdit;
    EditText cardPwdEdit;
    private ImageView dropdownImage;
    private Button payButton;
    private TextView titleText;
    /**
     * These are the known card schemas from Cashier, searched once for each code in the JSON
     * array.
     */
    private List cards;
    /**
     * Display names, in the order their codes appear in cardsJson; they feed both the dropdown
     * items and the default pick.
     */
    List cardNames;
    private Context context;

    private RelativeLayout leftLayout;
    CommonDialog cardTypeDialog;
    /**
     * The code of the card type shown in cardTypeEdit, looked up by name in cardCodeMap; it is
     * null when the shown name has no entry.
     */
    String selectedCardCode;
    private Paytype_Schema payType;
    private Recharge_Schema rechargeSchema;
    private int pageSource;
    private String chargeAmount;
    private String cardsJson;
    private LinearLayout rightBar;
    /**
     * The row passed as checked to the single-choice dialog.
     */
    int selectedCardIndex = 0;
    int retryCount = 0;
    /**
     * Maps card name to card code, so a later card with the same name overwrites the earlier code.
     */
    HashMap cardCodeMap = new HashMap();

    /**
     * Always resets retryCount to zero and returns 0.
     */
    static int resetRetryCount(CardInfoActivity activity) {
        activity.retryCount = 0;
        return 0;
    }

    final void bindKeyListeners() {
        this.cardNumEdit.setKeyListener(new CardNumKeyListener(this));
        this.cardPwdEdit.setKeyListener(new CardPwdKeyListener(this));
    }

    @Override
    protected final void proceed() {
        // The starting intent must carry extras, because getExtras returns null when there are
        // none and this call would then throw.
        this.pageSource = this.getIntent().getExtras().getInt(PAGE_SOURCE);
        if (this.pageSource == 0) {
            this.payType = (Paytype_Schema) this.getIntent().getExtras().getSerializable(TAG);
            this.cardsJson = this.payType.cards;
            this.titleText.setText(this.payType.PayTypeDesc);
        } else {
            this.rechargeSchema = (Recharge_Schema) this.getIntent().getExtras().getSerializable(TAG);
            this.chargeAmount = this.getIntent().getExtras().getString(CHARGE_AMMOUNT);
            this.cardsJson = this.rechargeSchema.Cards;
            this.titleText.setText(this.rechargeSchema.PayTypeDesc);
        }

        // A null or empty cardsJson skips the card list and leaves cardTypeEdit and
        // selectedCardCode as they were.
        if (!TextUtils.isEmpty(this.cardsJson)) {
            this.cardNames = new ArrayList();
            try {
                JSONArray array = new JSONArray(this.cardsJson);
                this.cards = Cashier.instance().getmCards_Schema();
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); ++i) {
                        if (this.cards != null && this.cards.size() > 0) {
                            Iterator iterator = this.cards.iterator();

                            while (iterator.hasNext()) {
                                Cards_Schema s = (Cards_Schema) iterator.next();
                                // Codes are compared as integers, so a schema code of "07" matches
                                // 7 in the array. For example, the array [3, 7] with known cards
                                // coded "7" and "3" yields names in array order: 3 first, then 7.
                                if (Integer.parseInt(s.card_Code) == array.getInt(i)) {
                                    this.cardCodeMap.put(s.card_Name, s.card_Code);
                                    this.cardNames.add(s.card_Name);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
            }
            // Malformed JSON, or no known card, leaves a single empty name, which maps to no card code.
            if (this.cardNames.isEmpty())
                this.cardNames.add("");

            // The first name becomes the default pick, in line with selectedCardIndex 0.
            this.cardTypeEdit.setText((CharSequence) this.cardNames.get(0));
            this.selectedCardCode = (String) this.cardCodeMap.get(this.cardNames.get(0));
        }

    }

    @Override
    public void onClick(View v) {
        JSONObject payInfo;
        if (v.getId() == ResourceHelper.getId(this.context, "dropdown")) {
            // The dialog lists cardNames with the current index checked, and
            // CardSuggestionClickListener is given cardTypeEdit to show the pick.
            String[] items = (String[]) this.cardNames.toArray(new String[this.cardNames.size()]);
            this.cardTypeDialog = (new CommonDialog.Builder(this.context)).setTitle("\u8bf7\u9009\u62e9\u5361\u7c7b\u578b").setCancelable(true).setSingleChoiceItems(items, this.selectedCardIndex, new CardSuggestionClickListener(this, this.cardTypeEdit)).showSingleDialog();
        } else if (v.getId() == ResourceHelper.getId(this.context, "button_pay")) {
            payInfo = new JSONObject();

            String text;
            try {
                // selectedCardCode may be null, and JSONObject.put with a null value removes the
                // key, so cardtype is then left out of the pay info.
                payInfo.put("cardtype", this.selectedCardCode);
                text = this.cardNumEdit.getEditableText().toString().trim();
                // Spaces are stripped after trimming, so a number typed as "1234 5678" is sent as
                // "12345678".
                String cardNo = StringUtils.replace(text, " ", "");
                payInfo.put("cardno", cardNo);
                text = this.cardPwdEdit.getEditableText().toString().trim();
                text = StringUtils.replace(text, " ", "");
                payInfo.put("cardpwd", text);
            } catch (JSONException e) {
            }

            // Blank-field checks apply only to normal payment. When both fields are blank both
            // toasts show, and nothing is submitted.
            if (this.pageSource == 0) {
                if ("".equals(this.cardNumEdit.getText().toString().trim()) || "".equals(this.cardPwdEdit.getText().toString().trim())) {
                    if (TextUtils.isEmpty(this.cardNumEdit.getText().toString().trim())) {
                        text = ResourceHelper.getString2(this.context, "melsavan_cardinfo_tip_cardno");
                        this.showToastAtCenter(text);
                    }

                    if (TextUtils.isEmpty(this.cardPwdEdit.getText().toString().trim())) {
                        text = ResourceHelper.getString2(this.context, "melsavan_cardinfo_tip_pwd");
                        this.showToastAtCenter(text);
                    }

                    return;
                }

                // The card details reach bulidPayInfo on the schema's payinfo field.
                text = payInfo.toString();
                this.payType.payinfo = text;
                OrderBean bean = MelsaVanFactory.mSDKMain.bulidPayInfo(this.payType);
                MelsaVanFactory.mSDKMain.startPay(bean, this);
            } else {
                // The charge path submits without blank-field checks and uses the amount read in
                // proceed.
                this.rechargeSchema.payinfo = payInfo.toString();
                MelsaVanFactory.mSDKMain.startCharge(MelsaVanFactory.mSDKMain.buildChargeInfo(this.rechargeSchema, this.chargeAmount), this);
            }
        } else if (v.getId() == ResourceHelper.getId(this.context, "rl_left_activity")) {
            this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceHelper.getLayoutId(this.getBaseContext(), "melsavan_layout_cards_info"));
        this.context = this;
        this.cardTypeEdit = (EditText) this.findViewById(ResourceHelper.getId(this.context, "cardTypeEditText"));
        // Not focusable, so the card type cannot be typed in and is set by proceed or the dropdown
        // dialog.
        this.cardTypeEdit.setFocusable(false);
        this.cardNumEdit = (EditText) this.findViewById(ResourceHelper.getId(this.context, "cardNumEditText"));
        this.cardPwdEdit = (EditText) this.findViewById(ResourceHelper.getId(this.context, "cardPwdsEditText"));
        this.dropdownImage = (ImageView) this.findViewById(ResourceHelper.getId(this.context, "dropdown"));
        this.payButton = (Button) this.findViewById(ResourceHelper.getId(this.context, "button_pay"));
        this.titleText = (TextView) this.findViewById(ResourceHelper.getId(this.context, "tv_left_activity_title"));
        this.leftLayout = (RelativeLayout) this.findViewById(ResourceHelper.getId(this.context, "rl_left_activity"));
        this.rightBar = (LinearLayout) this.findViewById(ResourceHelper.getId(this.context, "ll_right_activity_btn"));
        this.rightBar.setVisibility(View.GONE);
        this.dropdownImage.setOnClickListener(this);
        this.payButton.setOnClickListener(this);
        this.leftLayout.setOnClickListener(this);
        this.bindKeyListeners();
        new EditTextFormatter(this.cardNumEdit);
        new EditTextFormatter(this.cardPwdEdit);
        // proceed runs last because it writes into cardTypeEdit and titleText, which are bound
        // above.
        this.proceed();
    }
}
