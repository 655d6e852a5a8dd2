/*
 * Converts money amounts between currencies, and between whole smallest-unit counts and decimal
 * amounts, for a cashier. It also splits a payment into fee, recharge amount and converted value.
 * Decimal places per currency come from a currency.properties asset that is reread on every
 * lookup, so most instance methods depend on the Context given to the constructor. Cross-currency
 * conversions multiply by one side's exchange rate and divide by the other's. computeAccountToVc
 * and computeVcToAccount report their results in a BeenAccount, with fees computed by a Fee that
 * FeeFactory builds from a rate string.
 */
package com.melsavan.interfaces.bean.cashier;

import android.content.Context;

import com.melsavan.interfaces.bean.cashier.fee.Fee;
import com.melsavan.interfaces.bean.cashier.fee.FeeFactory;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Rate_Schema;
import com.melsavan.utils.StringUtils;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;
import java.util.Properties;

/**
 *  单位浮点运算工具
 *
 */
public class PricingUtils {

    /**
     * Used only to open the currency.properties asset for decimal-place lookups.
     */
    public Context mContext;
    public PricingUtils(Context context){
        this.mContext = context;
    }

    /**
     * Reads the asset on every call and returns 0 for "_VC" (any letter case). Any failure also
     * returns 0, because the exception is swallowed: a missing asset, a currency with no entry
     * (parseInt of null throws), or a non-numeric value.
     */
    public static int getDefaultFractionDigits(Context context,String currency) {
        int digits = 0;
        //虚拟币不展示小数点
        if(!currency.equalsIgnoreCase("_VC")){
            Properties prop = new Properties();
            try (InputStream in = context.getAssets().open("currency.properties")) {
                prop.load(in);
                digits = Integer.parseInt(prop.getProperty(currency));
            }
            catch(Exception ignore){}
        }
        return digits;
    }

    /**
     * Currency.getInstance throws for codes the JDK does not know, and for null; that is caught
     * and gives false. Pseudo-currencies whose default fraction digits are -1 also give false.
     */
    public static boolean isSupportedCurrency(String currency) {
        boolean supported = false;
        try {
            Currency c = Currency.getInstance(currency);
            if (c.getDefaultFractionDigits() >= 0)
                supported = true;
        }
        catch(Exception ignore){}
        return supported;
    }


    public static BigDecimal toBalance(String vcAmount, Currency_Rate_Schema vc, Currency_Rate_Schema target){
        return toBalance(new BigDecimal(vcAmount), vc, target);
    }
    /**
     * Same currency only truncates to KeepScale. Otherwise the result is amount × target.eXRateBuy
     * ÷ vc.eXRateSell, truncated toward zero at KeepScale. Example: 10 at buy 7, sell 1, KeepScale
     * 2 gives 70.00.
     */
    public static BigDecimal toBalance(BigDecimal vcAmount, Currency_Rate_Schema vc, Currency_Rate_Schema target){
        return StringUtils.isSameCurrency(vc.currency, target.currency) ?
                vcAmount.setScale(target.KeepScale, RoundingMode.DOWN) :
                vcAmount
                        .multiply(new BigDecimal(target.eXRateBuy))
                        .divide(new BigDecimal(vc.eXRateSell), target.KeepScale,RoundingMode.DOWN);
    }

    /**
     * Matches toBalance, except that the cross-currency branch subtracts 100 after converting, so
     * it goes negative when the converted value is below 100. The same-currency branch subtracts
     * nothing.
     */
    public static BigDecimal toBalanceNew(BigDecimal vcAmount, Currency_Rate_Schema vc, Currency_Rate_Schema target){
        return StringUtils.isSameCurrency(vc.currency, target.currency) ?
                vcAmount.setScale(target.KeepScale, RoundingMode.DOWN) :
                vcAmount
                        .multiply(new BigDecimal(target.eXRateBuy))
                        .divide(new BigDecimal(vc.eXRateSell), target.KeepScale,RoundingMode.DOWN)
                        .subtract(new BigDecimal(100));
    }


    /**
     * Treats the input as the gross amount paid. The fee is taken on the full amount and
     * subtracted, and only the net recharge is converted. Example: "100.567" with 2 digits becomes
     * 100.56; a fee of 1.00 leaves recharge 99.56. handingCharge stays null when the fee is null
     * or not positive.
     */
    public BeenAccount computeAccountToVc(String _vcAmount, Currency_Rate_Schema vc, Currency_Rate_Schema target,String rechargeRate){
        BeenAccount accounts = new BeenAccount();
        int currencyScale = getDefaultFractionDigits(mContext, vc.currency);
        // stripTrailingZeros can leave a negative scale (100 becomes 1E+2), so read money with
        // toPlainString.
        BigDecimal vcAmountDec = new BigDecimal(_vcAmount).setScale(currencyScale, RoundingMode.DOWN).stripTrailingZeros();
        if (vcAmountDec.compareTo(BigDecimal.ZERO) <= 0)
            throw new IllegalArgumentException("money<=0");

        accounts.money = vcAmountDec;

        //计算当前手续费
        Fee fee = FeeFactory.getInstance().create(rechargeRate);
        BigDecimal handingCharge = fee.fee(vcAmountDec,currencyScale);
        accounts.minPay = fee.getMinPay();

        //手动输入，减掉手续费（充值金额）
        if(handingCharge != null && handingCharge.compareTo(BigDecimal.ZERO) > 0){
            vcAmountDec = vcAmountDec.subtract(handingCharge);
            accounts.handingCharge = handingCharge;
        }
        accounts.recharge = vcAmountDec;

        //按扣除手续费后的金额计算VC
        accounts.vc = toBalance(vcAmountDec, vc, target).toPlainString();
        return accounts;
    }

    /**
     * Works in the opposite direction from computeAccountToVc: the input is the wanted amount in
     * vc's currency. It is converted with target.eXRateSell ÷ vc.eXRateBuy and rounded up, fee.pay
     * grosses that up to the total to pay, and the fee is then taken on that total. recharge is
     * the converted amount and money is the total. minPay is not set here.
     */
    public BeenAccount computeVcToAccount(String _vcAmount,Currency_Rate_Schema vc, Currency_Rate_Schema target,String rechargeRate) {
        BeenAccount accounts = new BeenAccount();
        int currencyScale = getDefaultFractionDigits(mContext, vc.currency);
        int targetScale   = getDefaultFractionDigits(mContext, target.currency);
        BigDecimal vcAmountDec = new BigDecimal(_vcAmount).setScale(currencyScale, RoundingMode.DOWN);
        if (vcAmountDec.compareTo(new BigDecimal(0)) <= 0)
            throw new IllegalArgumentException("invalid vc<=0");

        accounts.vc = vcAmountDec.toString();

        //充值的VC
        BigDecimal vcAmountDecToRmb = StringUtils.isSameCurrency(vc.currency, target.currency) ?
                vcAmountDec :
                vcAmountDec
                        .multiply(new BigDecimal(target.eXRateSell))
                        .divide(new BigDecimal(vc.eXRateBuy), getDefaultFractionDigits(mContext, target.currency), RoundingMode.UP)
                        .stripTrailingZeros();


        Fee fee = FeeFactory.getInstance().create(rechargeRate);
        BigDecimal vcAmountDecToRmb_handingCharge = fee.pay(vcAmountDecToRmb,targetScale);
        BigDecimal handingCharge = fee.fee(vcAmountDecToRmb_handingCharge,targetScale);

        if(handingCharge != null && handingCharge.compareTo(BigDecimal.ZERO) > 0)
            accounts.handingCharge = handingCharge;

        accounts.recharge = vcAmountDecToRmb;
        accounts.money = vcAmountDecToRmb_handingCharge;

        return accounts;
    }

    /**
     * One step of the currency's smallest unit: 2 digits gives "0.01", 0 digits gives "1".
     */
    public String getMinValueOfPopularUnit(String currency) {
        int defaultFractionDigits = getDefaultFractionDigits(mContext, currency);
        return new BigDecimal(1).movePointLeft(defaultFractionDigits).setScale(defaultFractionDigits, RoundingMode.UP).toPlainString();
    }

    /**
     * The negative branch is reached only if the asset holds a negative value. An unknown currency
     * gets 0 digits and is truncated to a whole number.
     */
    public String standardizeMoney(String modelValue, String currency) {
        int defaultFractionDigits = getDefaultFractionDigits(mContext, currency);
        if (defaultFractionDigits < 0) { // 不支持币种，返回原值
            return modelValue;
        }
        return new BigDecimal(modelValue).setScale(defaultFractionDigits, RoundingMode.DOWN).toPlainString();
    }

    /**
     * Smallest units of vc go to a decimal, through toBalance, and back to whole units of target.
     * The final step drops any fraction.
     */
    public long toBalance(long vcAmountSmallestUnit, Currency_Rate_Schema vc, Currency_Rate_Schema target){
        BigDecimal vcAmount = toPopularUnit(vcAmountSmallestUnit, vc.currency);
        BigDecimal balance = toBalance(vcAmount, vc, target);
        return toSmallestUnit(balance, target.currency);
    }

    public long toCPOrderPrice(long inputAmountSmallestUnit, Currency_Rate_Schema input, Currency_Rate_Schema target, int percent){
        BigDecimal inputAmount = toPopularUnit(inputAmountSmallestUnit, input.currency);
        BigDecimal orderPrice = toCPOrderPrice(inputAmount, input, target, percent);
        return toSmallestUnit(orderPrice, target.currency);
    }

    public BigDecimal toCPOrderPrice(String inputAmount, Currency_Rate_Schema input, Currency_Rate_Schema target, int percent){
        return toCPOrderPrice(new BigDecimal(inputAmount), input, target, percent);
    }

    /**
     * percent is a percentage: 85 becomes 0.85. The same currency at 100 returns the input
     * unscaled. Every other case is computed at two extra digits with target.uMode, then scaled to
     * KeepScale.
     */
    public BigDecimal toCPOrderPrice(BigDecimal inputAmount, Currency_Rate_Schema input, Currency_Rate_Schema target, int percent){
        int digits = getDefaultFractionDigits(mContext, target.currency);
        BigDecimal orderPrice;
        if (StringUtils.isSameCurrency(input.currency, target.currency)){
            if (percent == 100) {
                return inputAmount;
            } else {
                orderPrice = inputAmount
                        .multiply(new BigDecimal(percent).movePointLeft(2))
                        .setScale(digits + 2, RoundingMode.valueOf(target.uMode));
            }
        } else {
            if (percent != 100) {
                orderPrice = inputAmount
                        .multiply(new BigDecimal(target.eXRateSell))
                        .multiply(new BigDecimal(percent).movePointLeft(2))
                        .divide(new BigDecimal(input.eXRateBuy), digits + 2,RoundingMode.valueOf(target.uMode));
            } else {
                orderPrice = inputAmount
                        .multiply(new BigDecimal(target.eXRateSell))
                        .divide(new BigDecimal(input.eXRateBuy), digits + 2,RoundingMode.valueOf(target.uMode));
            }
        }
        BigDecimal scaledPrice = orderPrice.setScale(target.KeepScale, RoundingMode.valueOf(target.uMode));
        // If the chosen rounding mode turns a small positive price into zero, it is redone
        // rounding up. Example: 0.004 at KeepScale 2 under DOWN gives 0.00, then 0.01. A price of
        // exactly zero stays zero.
        if (scaledPrice.compareTo(BigDecimal.ZERO) == 0) { // 按原逻辑往上取整兼容
            scaledPrice = orderPrice.setScale(target.KeepScale, RoundingMode.UP);
        }
        return scaledPrice;
    }

    /**
     * Example: 1234 with 2 digits gives 12.34. With 0 digits the value is returned unchanged.
     */
    public BigDecimal toPopularUnit(long amount, String currency) {
        BigDecimal bigDecimal = new BigDecimal(amount);
        int defaultFractionDigits = getDefaultFractionDigits(mContext, currency);
        if (defaultFractionDigits > 0) {
            bigDecimal =  bigDecimal.movePointLeft(defaultFractionDigits).setScale(defaultFractionDigits);
        }
        return bigDecimal;
    }

    public String toPopularUnitStr(long amount, String currency) {
        return toPopularUnit(amount, currency).toPlainString();
    }

    public long toSmallestUnit(String amount, String currency) {
        return toSmallestUnit(new BigDecimal(amount), currency);
    }

    /**
     * longValue drops the fraction: 12.345 with 2 digits gives 1234. A value too large for a long
     * keeps only its low-order bits.
     */
    public long toSmallestUnit(BigDecimal amount, String currency) {
        return amount.movePointRight(getDefaultFractionDigits(mContext, currency)).longValue();
    }


    /**
     * Result holder filled by the two compute methods. handingCharge is null when no positive fee
     * applies, and minPay is set only by computeAccountToVc.
     */
    public static class BeenAccount {
        public String vc;
        public BigDecimal recharge;//充值金额
        public BigDecimal handingCharge;//手续费
        /**
         * Total paid, fee included, in both compute methods.
         */
        public BigDecimal money;
        public BigDecimal minPay;

        @Override
        public String toString() {
            return "BeenAccount [vc=" + vc + ", handingCharge=" + handingCharge
                    +", recharge=" + recharge
                    + ", money=" + money+",minPay="+minPay+"]";
        }
    }
}
