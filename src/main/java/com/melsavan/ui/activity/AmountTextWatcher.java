/*
 * Recomputes the charge preview on every edit of the amount field. afterTextChanged runs the typed
 * amount through PricingUtils and writes the results (beenAccount, amountText, amount and fee)
 * into shared fields of PutAmountForChargeActivity. It then shows either the converted amount with
 * its handling charge or a minimum-payment message in currencyPriceText. Last, it enables
 * payButton or disables it. The other two TextWatcher callbacks do nothing.
 */
package com.melsavan.ui.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melsavan.interfaces.bean.cashier.PricingUtils;
import com.melsavan.ui.resource.ResourceHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;

final class AmountTextWatcher
    implements TextWatcher
{

    /**
     * The activity's fields are both inputs to and outputs of afterTextChanged.
     */
    final PutAmountForChargeActivity activity;

    AmountTextWatcher(PutAmountForChargeActivity putAmountActivity)
    {
    	activity = putAmountActivity;
    }

    public final void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        // Clearing the Editable inside afterTextChanged makes Android call this watcher again with
        // empty text, which shows "0 Hi". This outer call then also takes the empty branch,
        // because it checks editable's length and not s.
        if(editable.toString().length() == 1 && s.equals("0"))
            editable.clear();
        if(editable.length() > 0)
        {
            PricingUtils pricingUtils = new PricingUtils(activity);
            if(activity.isThirdPartyCurrency)
            {
                // new BigDecimal needs s to be a plain decimal string. A third-party amount is
                // first multiplied by the buy rate: 10 with a rate of "2.5" gives "25.0", which is
                // what computeAccountToVc receives.
                BigDecimal inputAmount = new BigDecimal(s);
                BigDecimal exchangeRate = new BigDecimal(activity.thirdPartyRate.eXRateBuy);
                BigDecimal convertedAmount = inputAmount.multiply(exchangeRate);
                activity.beenAccount = pricingUtils.computeAccountToVc(convertedAmount.toPlainString(), activity.thirdPartyRate, activity.vcRate, activity.rechargeRate);
            } else
            {
                activity.beenAccount = pricingUtils.computeAccountToVc(s, activity.thirdPartyRate, activity.vcRate, activity.rechargeRate);
            }
            activity.amountText = activity.beenAccount.vc;
            activity.amount = activity.beenAccount.money.toPlainString();
            BigDecimal minPay = activity.beenAccount.minPay;
            // The money cost of one unit ("1"). fee becomes the larger of it and minAmount: for
            // example, a unit cost of 0.5 and a minAmount of 2 give a fee of 2.
            PricingUtils.BeenAccount unitAccount = pricingUtils.computeVcToAccount("1", activity.vcRate, activity.thirdPartyRate, activity.rechargeRate);
            if(activity.minAmount == null)
                activity.fee = unitAccount.money;
            else
                activity.fee = PutAmountForChargeActivity.convertToDouble(unitAccount.money) > PutAmountForChargeActivity.convertToDouble(activity.minAmount) ? unitAccount.money : activity.minAmount;
            String text;
            // A type without a fee leaves handingCharge null; it is shown as zero.
            BigDecimal handingCharge = activity.beenAccount.handingCharge != null ? activity.beenAccount.handingCharge : BigDecimal.ZERO;
            // A non-empty unitList is used as a DecimalFormat pattern for the charge or fee, with
            // spaces stripped from the result. Otherwise the raw double is shown with the
            // preferred currency appended.
            if(!TextUtils.isEmpty(activity.unitList))
            {
                DecimalFormat format = new DecimalFormat(activity.unitList);
                // An amount worth at least fee shows the converted amount and charge. A smaller
                // amount shows the minimum, which is fee.
                if(PutAmountForChargeActivity.convertToDouble(activity.beenAccount.money) >= PutAmountForChargeActivity.convertToDouble(activity.fee))
                    text = activity.getString(ResourceHelper.getStringId(activity, "halo_charge_show"), new Object[] {
                        (new StringBuilder()).append(activity.amountText).append("Hi").toString(), format.format(PutAmountForChargeActivity.convertToDouble(handingCharge)).replaceAll(" ", "")
                    });
                else
                    text = activity.getString(ResourceHelper.getStringId(activity.context, "halo_charge_minpay"), new Object[] {
                        format.format(PutAmountForChargeActivity.convertToDouble(activity.fee))
                    });
            } else
            if(PutAmountForChargeActivity.convertToDouble(activity.beenAccount.money) >= PutAmountForChargeActivity.convertToDouble(activity.fee))
                text = activity.getString(ResourceHelper.getStringId(activity, "halo_charge_show"), new Object[] {
                    (new StringBuilder()).append(activity.amountText).append("Hi").toString(), (new StringBuilder()).append(PutAmountForChargeActivity.convertToDouble(handingCharge)).append(activity.preferencesHelper.getCurrency()).toString()
                });
            else
                text = activity.getString(ResourceHelper.getStringId(activity.context, "halo_charge_minpay"), new Object[] {
                    (new StringBuilder()).append(PutAmountForChargeActivity.convertToDouble(activity.fee)).append(activity.preferencesHelper.getCurrency()).toString()
                });
            activity.currencyPriceText.setText(Html.fromHtml(text));
            // Paying needs both checkAmountLimit and money of at least fee. An amount above
            // maxAmount also resets the preview to "0 Hi". Any other failure leaves the message
            // but disables the button.
            if(activity.checkAmountLimit(activity.amount) && PutAmountForChargeActivity.convertToDouble(activity.beenAccount.money) >= PutAmountForChargeActivity.convertToDouble(activity.fee))
                activity.payButton.setEnabled(true);
            else
            if(activity.maxAmount != null && PutAmountForChargeActivity.convertToDouble(activity.beenAccount.money) > PutAmountForChargeActivity.convertToDouble(activity.maxAmount))
            {
                activity.currencyPriceText.setText("0 Hi");
                activity.payButton.setEnabled(false);
            } else
            {
                activity.payButton.setEnabled(false);
            }
        } else
        {
            activity.currencyPriceText.setText("0 Hi");
            activity.payButton.setEnabled(false);
        }
    }

    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
    }
}
