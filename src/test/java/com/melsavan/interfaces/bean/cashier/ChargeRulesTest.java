/*
 * Checks the arithmetic a charge is built from, under Robolectric. PayLimitFactory reads limit
 * expressions into enum, range, whole-amount range, multi and no-limit rules, and fixed-pricing
 * expressions round an amount up to a multiple. Card configs are filtered by amount, fees are
 * percentages, and PricingUtils converts between currency units and wallet balances. Each test
 * builds its subject from an expression string through a factory singleton, then asserts
 * containment, bounds, reduction or rounded results, so the tests pin down the expression grammar
 * and rounding. The conversion tests share rate(), which gives equal buy and sell rates and
 * HALF_UP mode.
 */
package com.melsavan.interfaces.bean.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melsavan.interfaces.bean.MobileCardConfig;
import com.melsavan.interfaces.bean.cashier.fee.Fee;
import com.melsavan.interfaces.bean.cashier.fee.FeeFactory;
import com.melsavan.interfaces.bean.cashier.paylimit.EnumPayLimit;
import com.melsavan.interfaces.bean.cashier.paylimit.PayLimit;
import com.melsavan.interfaces.bean.cashier.paylimit.PayLimitFactory;
import com.melsavan.interfaces.bean.cashier.pricing.FixPricing;
import com.melsavan.interfaces.bean.cashier.pricing.FixPricingFactory;
import com.melsavan.interfaces.bean.cashier.pricing.NoFixPricing;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Rate_Schema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.ArrayList;

/** The rules a top-up's amount rests on: limits, fixed pricing, fees and currency conversions. */
@RunWith(RobolectricTestRunner.class)
public class ChargeRulesTest {
    /**
     * Every limit here comes through the factory singleton, so the parsing rules are tested along
     * with the limit classes.
     */
    private static PayLimit limit(String express) {
        return PayLimitFactory.getInstance().create(express);
    }

    private static BigDecimal d(String value) {
        return new BigDecimal(value);
    }

    /**
     * The expected bound has its trailing zeros stripped because the limits report 5.0 as 5. A
     * null expected bound means no bound on that side.
     */
    private static void assertRange(String min, String max, PayLimit limit) {
        assertEquals(min == null ? null : d(min).stripTrailingZeros(), limit.getMin());
        assertEquals(max == null ? null : d(max).stripTrailingZeros(), limit.getMax());
    }

    @Test
    public void enumLimitHoldsItsAmounts() {
        // Blank entries are skipped and equal amounts kept once: 5.0 and 10.00 fold into 5 and the
        // earlier 10. That leaves 10, 5, 20 in order of first appearance, with bounds 5 and 20.
        EnumPayLimit limit = (EnumPayLimit) limit("ENUM: 10, 5.0,,10.00,20");
        assertEquals(Arrays.asList("10", "5", "20"), new ArrayList<Object>(limit.getLimits()));
        assertRange("5", "20", limit);
        // isContains matches the listed amounts by value (5.00 equals 5), while isRangeContains
        // only checks min to max, so 7 is in range but not listed.
        assertTrue(limit.isContains(d("5.00")));
        assertFalse(limit.isContains(d("7")));
        assertTrue(limit.isRangeContains(d("7")));
        // A floor at or below the minimum returns the same instance. A floor of 6 drops 5 and
        // keeps 10 and 20, and a floor above every amount gives null.
        assertSame(limit, limit.reduceLimit(d("5")));
        assertEquals(Arrays.asList("10", "20"), new ArrayList<Object>(((EnumPayLimit) limit.reduceLimit(d("6"))).getLimits()));
        assertNull(limit.reduceLimit(d("21")));
        // Zero among the amounts makes the factory throw IllegalArgumentException instead of
        // skipping it.
        try {
            limit("ENUM:5,0");
            fail("an amount of 0 is no amount");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void rangeLimitsHoldTheirBounds() {
        PayLimit range = limit("RANGE:10-100");
        // Both bounds are inclusive: 10 and 100 are in, while 9.99 and 100.01 are out.
        assertTrue(range.isContains(d("10")) && range.isContains(d("100")));
        assertFalse(range.isContains(d("100.01")) || range.isContains(d("9.99")));
        // A floor above the minimum becomes the new minimum (50 gives 50 to 100). A floor below it
        // keeps 10 to 100, and a floor above the maximum gives null.
        assertRange("50", "100", range.reduceLimit(d("50")));
        assertRange("10", "100", range.reduceLimit(d("5")));
        assertNull(range.reduceLimit(d("101")));
        // A missing side means no bound on that side, and a lone number is read as a minimum only.
        assertRange("10", null, limit("RANGE:10-"));
        assertRange(null, "100", limit("RANGE:-100"));
        assertRange("10", null, limit("RANGE:10"));
        // 0-0 reads as unbounded on both sides, yet zero itself is not contained.
        PayLimit open = limit("RANGE:0-0");
        assertRange(null, null, open);
        assertFalse(open.isContains(BigDecimal.ZERO));
        try {
            limit("RANGE:100-10");
            fail("min above max");
        } catch (IllegalArgumentException expected) {
        }

        // whole amounts only; reducing raises the minimum as RANGE does
        PayLimit whole = limit("IRANGE:10-100");
        // Unlike RANGE, IRANGE returns the very same instance when the floor is below its minimum.
        assertEquals(PayLimit.TYPE_IRANGE, whole.getType());
        // Whole is judged by value, so 10.0 passes and 10.5 does not.
        assertTrue(whole.isContains(d("10.0")));
        assertFalse(whole.isContains(d("10.5")));
        assertRange("50", "100", whole.reduceLimit(d("50")));
        assertSame(whole, whole.reduceLimit(d("5")));
        assertNull(whole.reduceLimit(d("101")));
    }

    @Test
    public void multiLimitHoldsWhatAnyPartHolds() {
        // After MULTI: the parts are split on semicolons, each one a full expression with its own
        // type.
        PayLimit multi = limit("MULTI:ENUM:5,10;RANGE:50-100");
        assertEquals(PayLimit.TYPE_MULTI, multi.getType());
        assertTrue(multi.isContains(d("10")) && multi.isContains(d("75")));
        assertFalse(multi.isContains(d("20")));
        // The overall bounds are the smallest part minimum and the largest part maximum. One part
        // with no maximum leaves the whole without one.
        assertRange("5", "100", multi);
        assertNull(limit("MULTI:ENUM:5;RANGE:50-").getMax());
        // the enum part reduces to nothing and the range is left on its own
        assertRange("60", "100", multi.reduceLimit(d("60")));
        // express() writes the parts back without the MULTI: prefix.
        assertEquals("ENUM:5,10;RANGE:50-100", multi.express());
        // A MULTI with no parts contains any amount.
        assertTrue(limit("MULTI:").isContains(d("1")));
    }

    @Test
    public void noLimitHoldsEverything() {
        // Null, blank, untyped, empty-typed and unknown-typed expressions all give the shared
        // NO_LIMIT rather than an exception.
        for (String express : new String[] {null, " ", "10-100", ":10", "FOO:10"})
            assertSame(express, PayLimit.NO_LIMIT, limit(express));
        assertTrue(PayLimit.NO_LIMIT.isContains(d("-1")));
        // Reducing NO_LIMIT yields a limit with that floor as minimum and still no maximum.
        assertRange("5", null, PayLimit.NO_LIMIT.reduceLimit(d("5")));
        assertEquals("", PayLimitFactory.getInstance().toExpress(PayLimit.NO_LIMIT));
    }

    @Test
    public void multiplePricingRoundsUpToItsBase() {
        // MUL:5.0 rounds up to the next multiple of 5, so 7 becomes 10. 10.00 is already a
        // multiple and comes back as plain 10; with base 0.5, 1.01 rises to 1.5.
        FixPricing five = FixPricingFactory.getInstance().create("MUL:5.0");
        assertEquals(FixPricing.MULTIPLE, five.getType());
        assertEquals("10", five.pricing(d("7")).toPlainString());
        assertEquals("10", five.pricing(d("10.00")).toPlainString());
        assertEquals("1.5", FixPricingFactory.getInstance().create("MUL:0.5").pricing(d("1.01")).toPlainString());
        // The base is written back with trailing zeros stripped.
        assertEquals("MUL:5", FixPricingFactory.getInstance().toExpress(five));
        // A base that is zero, negative or blank passes amounts through unchanged instead of
        // failing.
        for (String passThrough : new String[] {"MUL:0", "MUL:-5", "MUL: "})
            assertEquals("7.3", FixPricingFactory.getInstance().create(passThrough).pricing(d("7.3")).toPlainString());
        // A type other than MUL gives the NoFixPricing singleton, whose expression is null.
        assertSame(NoFixPricing.getInstance(), FixPricingFactory.getInstance().create("NO:5"));
        assertNull(FixPricingFactory.getInstance().toExpress(NoFixPricing.getInstance()));
        // no base, written out and read back, is still no base
        FixPricing none = FixPricingFactory.getInstance().create("MUL:0");
        assertEquals("7.3", FixPricingFactory.getInstance().create(FixPricingFactory.getInstance().toExpress(none)).pricing(d("7.3")).toPlainString());
    }

    @Test
    public void cardConfigOffersEachCardForTheAmountsItTakes() {
        MobileCardConfig config = new MobileCardConfig();
        // Cards are separated by | and their fields by colons. The test expects 2000 to select
        // only the first card, 6000 only the second, and 6000 as the largest fee over all cards.
        config.init("1:Gold Card:10-50:12-16:6-8|2:Silver Card:60:10:6");
        assertEquals("{1=Gold Card}", config.filterCardList(2000).toString());
        assertEquals("{2=Silver Card}", config.filterCardList(6000).toString());
        assertEquals(6000, config.getAllCardMaxFee());
    }

    @Test
    public void feeIsAPercentOfWhatIsPaid() {
        // The fee is 5% of what is paid, at two places: 47 gives 2.35, and 0.5 gives 0.025, which
        // comes out as 0.03. pay() goes the other way: 44.65 reaching the wallet needs 47.00, and
        // 4.70 needs 4.947…, shown as 4.95.
        Fee five = FeeFactory.getInstance().create("RATE:5");
        assertEquals(d("2.35"), five.fee(d("47"), 2));
        assertEquals(d("0.03"), five.fee(d("0.5"), 2));
        assertEquals(d("47.00"), five.pay(d("44.65"), 2));
        assertEquals(d("4.95"), five.pay(d("4.70"), 2));
        assertNull(five.getMinPay());
        // A second number after the comma is the minimum pay; without it getMinPay is null. 2.5%
        // of 47 is 1.175, which becomes 1.18.
        assertEquals(d("10"), FeeFactory.getInstance().create("RATE:2.5,10").getMinPay());
        assertEquals(d("1.18"), FeeFactory.getInstance().create("RATE:2.5").fee(d("47"), 2));
        // No expression, a bare number, another type or an empty rate all give a zero fee, where
        // pay equals the amount.
        for (String none : new String[] {null, "", "5", "FEE:5", "RATE:"}) {
            Fee fee = FeeFactory.getInstance().create(none);
            assertEquals(0, fee.fee(d("47"), 2).signum());
            assertEquals(d("47"), fee.pay(d("47"), 2));
        }
        // A rate of 100 is refused with IllegalArgumentException.
        try {
            FeeFactory.getInstance().create("RATE:100");
            fail("a fee of all that is paid");
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Buy and sell share one rate, so conversions in either direction use the same number.
     */
    private static Currency_Rate_Schema rate(String currency, String rate, int keepScale) {
        Currency_Rate_Schema schema = new Currency_Rate_Schema();
        schema.currency = currency;
        schema.eXRateBuy = schema.eXRateSell = rate;
        schema.KeepScale = keepScale;
        schema.uMode = "HALF_UP";
        return schema;
    }

    @Test
    public void currencyUnitsFollowTheirFractionDigits() {
        PricingUtils utils = new PricingUtils(RuntimeEnvironment.getApplication());
        // Fraction digits per currency: MYR 2, KWD 3, VND 0, and both _vc and XTS 0.
        assertEquals(2, PricingUtils.getDefaultFractionDigits(utils.mContext, "MYR"));
        assertEquals(3, PricingUtils.getDefaultFractionDigits(utils.mContext, "KWD"));
        assertEquals(0, PricingUtils.getDefaultFractionDigits(utils.mContext, "VND"));
        assertEquals(0, PricingUtils.getDefaultFractionDigits(utils.mContext, "_vc"));
        assertEquals(0, PricingUtils.getDefaultFractionDigits(utils.mContext, "XTS"));
        // 1234 in MYR's smallest unit is 12.34. Going back, 12.349 is cut to 1234 rather than
        // rounded to 1235, and standardizeMoney likewise cuts to 12.34.
        assertEquals(d("12.34"), utils.toPopularUnit(1234, "MYR"));
        assertEquals(1234, utils.toSmallestUnit("12.349", "MYR"));
        assertEquals("12.34", utils.standardizeMoney("12.349", "MYR"));
        // The least popular-unit value is one smallest unit: 0.001 for KWD and 1 for VND.
        assertEquals("0.001", utils.getMinValueOfPopularUnit("KWD"));
        assertEquals("1", utils.getMinValueOfPopularUnit("VND"));
        assertTrue(PricingUtils.isSupportedCurrency("MYR"));
        assertFalse(PricingUtils.isSupportedCurrency("_VC"));
    }

    @Test
    public void moneyAndWalletUnitsConvertAtTheRates() {
        PricingUtils utils = new PricingUtils(RuntimeEnvironment.getApplication());
        Currency_Rate_Schema myr = rate("MYR", "4.70", 2), vc = rate("_VC", "100", 0);
        // 47 MYR at 4.70 is 10 units, times 100 for _VC, giving 1000. Between two MYR rates,
        // 12.349 comes back as 12.34 at keep scale 2.
        assertEquals(d("1000"), PricingUtils.toBalance("47", myr, vc));
        assertEquals(d("12.34"), PricingUtils.toBalance(d("12.349"), myr, rate("MYR", "4.70", 2)));
        assertEquals(d("900"), PricingUtils.toBalanceNew(d("47"), myr, vc));

        // 47.009 is first cut to 47. A 5% fee of 2.35 leaves 44.65, and 44.65 / 4.70 × 100 gives
        // 950.
        PricingUtils.BeenAccount paid = utils.computeAccountToVc("47.009", myr, vc, "RATE:5");
        assertEquals(d("47"), paid.money);
        assertEquals(d("2.35"), paid.handingCharge);
        assertEquals(d("44.65"), paid.recharge);
        assertEquals("950", paid.vc);
        // With an empty fee expression the charge is null and all of 47 converts, giving 1000.
        PricingUtils.BeenAccount free = utils.computeAccountToVc("47", myr, vc, "");
        assertNull(free.handingCharge);
        assertEquals("1000", free.vc);
        try {
            // 0.009 cuts to nothing at two places, so the call throws.
            utils.computeAccountToVc("0.009", myr, vc, "RATE:5");
            fail("less than the currency's smallest unit");
        } catch (IllegalArgumentException expected) {
        }

        // 100 Hi cost 4.70 reaching the wallet, 4.95 with the fee
        PricingUtils.BeenAccount price = utils.computeVcToAccount("100", vc, myr, "RATE:5");
        // 100 / 100 × 4.70 gives 4.70 reaching the wallet. With the 5% fee that needs 4.95, so the
        // fee is 0.25.
        assertEquals(d("4.95"), price.money);
        assertEquals(d("0.25"), price.handingCharge);
        assertEquals(d("4.7"), price.recharge);
        // One unit is 0.047 and, without a fee, comes to 0.05.
        assertEquals(d("0.05"), utils.computeVcToAccount("1", vc, myr, "").money);
    }

    @Test
    public void orderPricesRoundInTheTargetsMode() {
        PricingUtils utils = new PricingUtils(RuntimeEnvironment.getApplication());
        Currency_Rate_Schema myr = rate("MYR", "4.70", 2), vc = rate("_VC", "100", 0);
        // 950 / 100 × 4.70 is 44.65. The last argument scales it as a percentage: at 85 it is
        // 37.9525, shown as 37.95.
        assertEquals(d("44.65"), utils.toCPOrderPrice("950", vc, myr, 100));
        assertEquals(d("37.95"), utils.toCPOrderPrice("950", vc, myr, 85));
        // 0.1 unit is 0.0047, yet the expected price is 0.01, not zero.
        assertEquals(d("0.01"), utils.toCPOrderPrice("0.1", vc, myr, 100));
        // Between the same currency at 100 the price keeps 1.234 unrounded. At 85, 1.0489 rounds
        // to 1.05 in the target's two places.
        assertEquals(d("1.234"), utils.toCPOrderPrice("1.234", myr, rate("MYR", "4.70", 2), 100));
        assertEquals(d("1.05"), utils.toCPOrderPrice("1.234", myr, rate("MYR", "4.70", 2), 85));
        // The long overloads work in smallest units: 950 units give 4465 (44.65), and 4700 (47.00)
        // gives 1000.
        assertEquals(4465, utils.toCPOrderPrice(950, vc, myr, 100));
        assertEquals(1000, utils.toBalance(4700, myr, vc));
    }
}
