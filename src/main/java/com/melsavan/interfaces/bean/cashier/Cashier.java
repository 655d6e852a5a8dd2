/*
 * Keeps one process-wide cashier state: account and balance, the order with its fee options, pay
 * types, charge types, exchange rates and cards. Server data arrives through the notify methods,
 * which replace the stored lists. notifyPayTypeInfo and notifyChargeTypeInfo also fold each group
 * of types into one group entry and move the members to a separate group list. The shown pay-type
 * list is derived from the full one by filterPaytypeSchema. It is rebuilt whenever the balance,
 * the fee choice or the pay types change, because the virtual account type is kept only while the
 * balance is above zero.
 */
package com.melsavan.interfaces.bean.cashier;

import com.melsavan.interfaces.bean.MobileCardConfig;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.interfaces.network.protocol.schemas.Account_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Cards_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Currency_Rate_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Feeinfo_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Group_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Order_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Paytype_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.utils.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Cashier
{
  public static final int CHARGE = 0;
  public static final int ONECLICKPAY = 20;
  public static final int PAY = 1;
  public String CardNo;
  public Currency_Rate_Schema amount_currency_rate;
  private Account_Schema mAccountInfo;
  private long mBalance;
  private Order_Schema mOrderInfo;
  private List mCurrency_Rate_Schema;
  /**
   * Full pay-type list from the last notifyPayTypeInfo, with grouped types replaced by one group
   * entry each; the source of the filtered list.
   */
  private List mPaytypeSchema;
  private List mChargetypeSchema;
  private List mChargetypeGroupList;
  private List mPaytypeGroupList;
  /**
   * Derived from mPaytypeSchema by filterPaytypeSchema. It starts null, and the filter also
   * returns null when its source is null or empty.
   */
  private List mFilterPaytypeSchema;
  private List mCards_Schema;
  PreferencesHelper mHelper;
  private static Cashier mInstance;
  private Feeinfo_Schema mCurrFeeinfoSchema;
  private Paytype_Schema mCurrPaytypeSchema;
  private Paytype_Schema Virtual_Schema;
  private Recharge_Schema mCurrRechargeSchema;
  private List mFeeinfoSchema;
  private Feeinfo_Schema mCurrVcFeeinfoSchema;
  public Currency_Rate_Schema vc_currency_rate;
  private boolean misSupportWallet;
  private MobileCardConfig mobileCardConfig;
  private MobileCardConfig gameCardConfig;

  /**
   * mFilterPaytypeSchema stays null until a filter runs, and both card configs stay null until
   * init.
   */
  public Cashier()
  {
    this.mAccountInfo = new Account_Schema();
    this.misSupportWallet = false;
    this.mFeeinfoSchema = new ArrayList();
    this.mPaytypeSchema = new ArrayList();
    this.mFilterPaytypeSchema = null;
    this.mChargetypeSchema = new ArrayList();
    this.mChargetypeGroupList = new ArrayList();
    this.mPaytypeGroupList = new ArrayList();
    this.mCurrency_Rate_Schema = new ArrayList();
    this.mCards_Schema = new ArrayList();
    this.Virtual_Schema = new Paytype_Schema();
    this.vc_currency_rate = new Currency_Rate_Schema();
    this.amount_currency_rate = new Currency_Rate_Schema();
    this.mHelper = new PreferencesHelper();
  }

  /**
   * The next instance() call builds a new Cashier; references already held keep the old state.
   */
  public static synchronized void destroy()
  {
    mInstance = null;
  }

  /**
   * Copies the non-null entries into a new list; null or empty input gives null rather than an
   * empty list.
   */
  private List filterChargePaytypeSchema(List importList)
  {
    ArrayList outList = null;
    if ((importList != null) && (!importList.isEmpty()))
    {
      importList = Collections.unmodifiableList(importList);
      outList = new ArrayList(importList.size());
      Iterator localIterator = importList.iterator();
      while (localIterator.hasNext())
      {
        Recharge_Schema paytypeSchema = (Recharge_Schema)localIterator.next();
        if (paytypeSchema != null)
          outList.add(paytypeSchema);
      }
    }
    return outList;
  }

  /**
   * Builds a new list of the non-null entries, keeping the virtual account type only while
   * getBalance() is above 0; null or empty input gives null. The source list is only read.
   */
  private List filterPaytypeSchema(List importList)
  {
    ArrayList outList = null;
    if ((importList != null) && (!importList.isEmpty()))
    {
      importList = Collections.unmodifiableList(importList);
      outList = new ArrayList(importList.size());
      Iterator localIterator = importList.iterator();
      while (localIterator.hasNext())
      {
        Paytype_Schema paytypeSchema = (Paytype_Schema)localIterator.next();
        if (paytypeSchema != null)
          if (paytypeSchema.PayType == Paytype_Schema.PAY_ACCOUNT_ViRTUAL)
          {
            if (getBalance() > 0L)
              outList.add(paytypeSchema);
          }
          else
            outList.add(paytypeSchema);
      }
    }
    return outList;
  }

  /**
   * Creates the shared instance on first use and checks for null again inside the lock before
   * creating it.
   */
  public static Cashier instance()
  {
    if (mInstance == null)
      synchronized (Cashier.class)
      {
        if (mInstance == null)
          mInstance = new Cashier();
      }
    return mInstance;
  }

  public String getAppName()
  {
    if (this.mOrderInfo == null)
      return "";
    return this.mOrderInfo.AppName;
  }

  public long getBalance()
  {
    return this.mBalance;
  }

  public String getCardNo()
  {
    return this.CardNo;
  }

  /**
   * Returns the first charge entry with the given PayType, or null. After grouping, a group entry
   * carries a member's number and can be the match.
   */
  public Recharge_Schema getChargeType(int type)
  {
    Iterator localIterator = this.mChargetypeSchema.iterator();
    while (localIterator.hasNext())
    {
      Recharge_Schema rs = (Recharge_Schema)localIterator.next();
      if (rs.PayType == type)
        return rs;
    }
    return null;
  }

  /**
   * With Discount 0 or less, the result is rmb multiplied by 1 and by 100 through BigDecimal, so
   * rmb 5 gives 500, and a product of 0 gives 1. With Discount above 0, product stays -1 and that
   * is returned. Any exception, such as no current pay type, also gives -1.
   */
  public int getFinalChargePrice(int rmb)
  {
    int resultInt;
    try
    {
      int product = -1;
      resultInt = 1;
      if (this.mCurrPaytypeSchema.Discount <= 0)
      {
        String[] vars = { String.valueOf(rmb), "1", "100" };
        if (vars.length == 0)
          throw new IllegalArgumentException("The vars length must be >0");
        BigDecimal decimal = new BigDecimal(vars[0]);
        for (int i = 1; i < vars.length; i++)
          decimal = decimal.multiply(new BigDecimal(vars[i]));
        product = decimal.intValue();
      }
      if (product != 0)
        resultInt = product;
    }
    catch (Exception localException)
    {
      resultInt = -1;
    }
    return resultInt;
  }

  /**
   * Returns the price of the fee option set by notifyFeeInfo or notifyFeeSelectChanged; the field
   * is read directly, so one must have been set.
   */
  public String getFinalPay()
  {
    return this.mCurrFeeinfoSchema.price;
  }

  /**
   * Returns the same value as getFinalPay(); selectPaytype is not read.
   */
  public String getFinalPay(Paytype_Schema selectPaytype)
  {
    return this.mCurrFeeinfoSchema.price;
  }

  public MobileCardConfig getGameCardConfig()
  {
    return this.gameCardConfig;
  }

  public String getLoginName()
  {
    if (this.mAccountInfo == null)
      return "";
    return this.mAccountInfo.LoginName;
  }

  public MobileCardConfig getMobileCardConfig()
  {
    return this.mobileCardConfig;
  }

  public int getNoPwdLimit()
  {
    return this.mAccountInfo.NoPwdLimit;
  }

  /**
   * Linear search of the filtered list for the first entry with the given PayType, or null. The
   * field is read directly, so a filter must already have run over a non-empty pay-type list.
   */
  public Paytype_Schema getPayType(int type)
  {
    Iterator localIterator = this.mFilterPaytypeSchema.iterator();
    while (localIterator.hasNext())
    {
      Paytype_Schema ps = (Paytype_Schema)localIterator.next();
      if (ps.PayType == type)
        return ps;
    }
    return null;
  }

  public String getTransID()
  {
    if (this.mOrderInfo == null)
      return "";
    return this.mOrderInfo.TransID;
  }

  public String getUserType()
  {
    return this.mAccountInfo.AccountType;
  }

  public Paytype_Schema getVitaulSchema()
  {
    return this.Virtual_Schema;
  }

  public String getWaresName()
  {
    if (this.mOrderInfo == null)
      return "";
    return this.mOrderInfo.WaresName;
  }

  /**
   * This and the other lazy getters rebuild a list that notifyClean set to null, so callers get an
   * empty list instead of null.
   */
  public List getmCards_Schema()
  {
    if (this.mCards_Schema == null)
      this.mCards_Schema = new ArrayList();
    return this.mCards_Schema;
  }

  public List getmChargetypeSchema()
  {
    return this.mChargetypeSchema;
  }

  public Feeinfo_Schema getmCurrFeeinfoSchema()
  {
    if (this.mCurrFeeinfoSchema == null)
      this.mCurrFeeinfoSchema = new Feeinfo_Schema();
    return this.mCurrFeeinfoSchema;
  }

  public Paytype_Schema getmCurrPaytypeSchema()
  {
    return this.mCurrPaytypeSchema;
  }

  public Feeinfo_Schema getmCurrVcFeeinfoSchema()
  {
    if (this.mCurrVcFeeinfoSchema == null)
      this.mCurrVcFeeinfoSchema = new Feeinfo_Schema();
    return this.mCurrVcFeeinfoSchema;
  }

  public List getmCurrency_Rate_Schema()
  {
    if (this.mCurrency_Rate_Schema == null)
      this.mCurrency_Rate_Schema = new ArrayList();
    return this.mCurrency_Rate_Schema;
  }

  public List getmFeeinfoSchema()
  {
    if (this.mFeeinfoSchema == null)
      this.mFeeinfoSchema = new ArrayList();
    return this.mFeeinfoSchema;
  }

  public List getmFilterPaytypeSchema()
  {
    if (this.mFilterPaytypeSchema == null)
      this.mFilterPaytypeSchema = new ArrayList();
    return this.mFilterPaytypeSchema;
  }

  public List getmPaytypeGroupList()
  {
    return this.mPaytypeGroupList;
  }

  public List getmPaytypeSchema()
  {
    if (this.mPaytypeSchema == null)
      this.mPaytypeSchema = new ArrayList();
    return this.mPaytypeSchema;
  }

  /**
   * Holds the charge types moved out of the charge list by grouping; it is null after a group
   * string failed to parse.
   */
  public List getmRechargeGroupList()
  {
    return this.mChargetypeGroupList;
  }

  public void init()
  {
    this.mobileCardConfig = new MobileCardConfig();
    this.gameCardConfig = new MobileCardConfig();
  }

  public boolean isSupportWallet()
  {
    return this.misSupportWallet;
  }

  /**
   * Copies the fields into the existing account object, so anyone holding it sees the update; a
   * null RechrTypeList keeps the old one. The balance is stored separately and the pay types are
   * refiltered, because it decides whether the virtual type is shown.
   */
  public void notifyAccountChanged(Account_Schema accountInfo)
  {
    if (accountInfo != null)
    {
      this.mAccountInfo.LoginName = accountInfo.LoginName;
      this.mAccountInfo.AccountID = accountInfo.AccountID;
      this.mAccountInfo.NoPwdLimit = accountInfo.NoPwdLimit;
      this.mAccountInfo.AccountType = accountInfo.AccountType;
      this.mAccountInfo.AStatus = accountInfo.AStatus;
      this.mAccountInfo.tips = accountInfo.tips;
      this.mAccountInfo.Balance = accountInfo.Balance;
      if (accountInfo.RechrTypeList != null)
        this.mAccountInfo.RechrTypeList = accountInfo.RechrTypeList;
      this.mBalance = accountInfo.Balance;
      this.mFilterPaytypeSchema = filterPaytypeSchema(this.mPaytypeSchema);
    }
  }

  /**
   * Only whether paytypes is non-empty matters: its contents are not read, and the call just
   * rebuilds the filtered list.
   */
  public void notifyAccountChangedCardBind(String[] paytypes)
  {
    if ((paytypes != null) && (paytypes.length != 0))
    {
      this.mFilterPaytypeSchema = filterPaytypeSchema(this.mPaytypeSchema);
    }
  }

  public void notifyCardsInfo(Cards_Schema[] arrayCards)
  {
    if (this.mCards_Schema != null)
      this.mCards_Schema.clear();
    else
      this.mCards_Schema = new ArrayList();
    if (arrayCards != null)
      for (int i = 0; i < arrayCards.length; i++)
        this.mCards_Schema.add(arrayCards[i]);
  }

  /**
   * Replaces the charge list and its group list in place, then folds each group. Example: charge
   * types 10, 12 and 15 with group G "[12,15]" end as the list [10, G(12)] and the group list [12,
   * 15]. The break leaves only the inner loop, so later types still join the same group entry.
   */
  public void notifyChargeTypeInfo(Recharge_Schema[] arrayPaytype, Group_Schema[] gs)
  {
    if (this.mChargetypeSchema != null)
      this.mChargetypeSchema.clear();
    else
      this.mChargetypeSchema = new ArrayList();
    if (this.mChargetypeGroupList != null)
      this.mChargetypeGroupList.clear();
    else
      this.mChargetypeGroupList = new ArrayList();
    if (arrayPaytype != null)
      for (int i = 0; i < arrayPaytype.length; i++)
      {
        this.mChargetypeSchema.add(arrayPaytype[i]);
      }
    // a group that can't be read drops the group list, and the groups after it with it
    if (gs != null)
      for (int i = 0; this.mChargetypeGroupList != null && i < gs.length; i++)
      {
        try
        {
          JSONArray array = new JSONArray(gs[i].group_paytype);
          if (array.length() <= 0)
            continue;
          // grouped types move to the group list; one entry for the group takes the first one's place
          int index = -1;
          for (int j = 0; j < arrayPaytype.length; j++)
            for (int k = 0; k < array.length(); k++)
              if (arrayPaytype[j].PayType == array.getInt(k))
              {
                // The position is read before removal: earlier groups may have shortened the list.
                int position = this.mChargetypeSchema.indexOf(arrayPaytype[j]);
                this.mChargetypeSchema.remove(arrayPaytype[j]);
                // This tags the caller's own object, so the group name can also be seen through
                // arrayPaytype after the call.
                arrayPaytype[j].groupName = gs[i].group_name;
                this.mChargetypeGroupList.add(arrayPaytype[j]);
                if (index == -1)
                {
                  Recharge_Schema rs = new Recharge_Schema();
                  rs.PayTypeDesc = gs[i].group_name;
                  // The group entry takes the first number in the group, not the matched one. With
                  // group [12,15] and type 15 matched first, the entry in 15's place has PayType 12.
                  rs.PayType = array.getInt(0);
                  rs.groupName = gs[i].group_name;
                  this.mChargetypeSchema.add(position, rs);
                  index = position;
                }
                break;
              }
        }
        catch (JSONException e)
        {
          this.mChargetypeGroupList = null;
        }
      }
  }

  /**
   * Each list is emptied before it is dropped, so lists already handed out by getters become empty
   * too; all five must be non-null on entry. The group lists, the filtered list and the current
   * selections are left unchanged.
   */
  public void notifyClean()
  {
    this.mFeeinfoSchema.clear();
    this.mFeeinfoSchema = null;
    this.mPaytypeSchema.clear();
    this.mPaytypeSchema = null;
    this.mChargetypeSchema.clear();
    this.mChargetypeSchema = null;
    this.mCurrency_Rate_Schema.clear();
    this.mCurrency_Rate_Schema = null;
    this.mCards_Schema.clear();
    this.mCards_Schema = null;
    this.mAccountInfo = null;
    mInstance = null;
  }

  /**
   * Reads the list stored by notifyRateInfo, so that must run first. Values are copied into the
   * existing rate objects, so the last matching entry wins, and eUnit is copied only for the
   * amount rate. currency must be non-null once a non-"_VC" entry is reached.
   */
  public void notifyCurrencyRate(String currency)
  {
    Iterator localIterator = this.mCurrency_Rate_Schema.iterator();
    while (localIterator.hasNext())
    {
      Currency_Rate_Schema rcs = (Currency_Rate_Schema)localIterator.next();
      if (rcs.currency.equals("_VC"))
      {
        this.vc_currency_rate.currency = rcs.currency;
        this.vc_currency_rate.eXRateBuy = rcs.eXRateBuy;
        this.vc_currency_rate.eXRateSell = rcs.eXRateSell;
        this.vc_currency_rate.KeepScale = rcs.KeepScale;
        this.vc_currency_rate.scale = rcs.scale;
        this.vc_currency_rate.sMode = rcs.sMode;
        this.vc_currency_rate.uMode = rcs.uMode;
      }
      else if (currency.equals(rcs.currency))
      {
        this.amount_currency_rate.currency = rcs.currency;
        this.amount_currency_rate.eXRateBuy = rcs.eXRateBuy;
        this.amount_currency_rate.eXRateSell = rcs.eXRateSell;
        this.amount_currency_rate.KeepScale = rcs.KeepScale;
        this.amount_currency_rate.scale = rcs.scale;
        this.amount_currency_rate.sMode = rcs.sMode;
        this.amount_currency_rate.uMode = rcs.uMode;
        this.amount_currency_rate.eUnit = rcs.eUnit;
        Logger.debug("currency:" + this.amount_currency_rate.currency + ",exRateBuy:" + this.amount_currency_rate.eXRateBuy + ",exRateSell:" + this.amount_currency_rate.eXRateSell);
      }
    }
  }

  /**
   * The order is stored even when it is null. The current fee starts as the first entry; each
   * non-"_VC" entry then overwrites it with a fresh copy, and each "_VC" entry does the same for
   * the VC fee. For fees A 10, _VC 100, B 2 the current fee ends as a copy of B 2. An empty list
   * keeps the previous selections.
   */
  public void notifyFeeInfo(Order_Schema insertInfo)
  {
    if (this.mFeeinfoSchema != null)
      this.mFeeinfoSchema.clear();
    this.mOrderInfo = insertInfo;
    if ((insertInfo != null) && (insertInfo.Feeinfo != null))
      for (int i = 0; i < insertInfo.Feeinfo.length; i++)
        this.mFeeinfoSchema.add(insertInfo.Feeinfo[i]);
    if ((this.mFeeinfoSchema != null) && (!this.mFeeinfoSchema.isEmpty()))
    {
      this.mCurrFeeinfoSchema = ((Feeinfo_Schema)this.mFeeinfoSchema.get(0));
      Iterator localIterator = this.mFeeinfoSchema.iterator();
      while (localIterator.hasNext())
      {
        Feeinfo_Schema fs = (Feeinfo_Schema)localIterator.next();
        if (fs.currency.equals("_VC"))
        {
          this.mCurrVcFeeinfoSchema = new Feeinfo_Schema();
          this.mCurrVcFeeinfoSchema.currency = fs.currency;
          this.mCurrVcFeeinfoSchema.feeTip = fs.feeTip;
          this.mCurrVcFeeinfoSchema.price = fs.price;
        }
        else
        {
          this.mCurrFeeinfoSchema = new Feeinfo_Schema();
          this.mCurrFeeinfoSchema.currency = fs.currency;
          this.mCurrFeeinfoSchema.feeTip = fs.feeTip;
          this.mCurrFeeinfoSchema.price = fs.price;
        }
      }
    }
  }

  /**
   * Picks by position in the full fee list, "_VC" entries included, and stores the element itself
   * rather than a copy. A bad index is logged, the filter is not rebuilt and the previous
   * selection stays.
   */
  public void notifyFeeSelectChanged(int selectIndex)
  {
    try
    {
      this.mCurrFeeinfoSchema = ((Feeinfo_Schema)this.mFeeinfoSchema.get(selectIndex));
      this.mFilterPaytypeSchema = filterPaytypeSchema(this.mPaytypeSchema);
    }
    catch (Exception e)
    {
      Logger.error("notifyFeeSelectChanged error, e=" + e.getLocalizedMessage());
    }
  }

  /**
   * insertInfo must be non-null. The three lists are emptied in place, so lists already handed out
   * see the new contents.
   */
  public void notifyPayTypeInfo(Order_Schema insertInfo)
  {
    if (this.mFilterPaytypeSchema != null)
      this.mFilterPaytypeSchema.clear();
    else
      this.mFilterPaytypeSchema = new ArrayList();
    if (this.mPaytypeSchema != null)
      this.mPaytypeSchema.clear();
    else
      this.mPaytypeSchema = new ArrayList();
    if (this.mPaytypeGroupList != null)
      this.mPaytypeGroupList.clear();
    else
      this.mPaytypeGroupList = new ArrayList();
    if (insertInfo.PaytypeList != null)
      for (int i = 0; i < insertInfo.PaytypeList.length; i++)
      {
        Paytype_Schema ps = insertInfo.PaytypeList[i];
        this.mPaytypeSchema.add(ps);
        // Pay type 3000 is also held apart as the virtual schema; it stays in the list for the
        // wallet scan below, and the filter shows it only while the balance is above 0.
        if (ps.PayType == Paytype_Schema.PAY_ACCOUNT_ViRTUAL)
        {
          this.Virtual_Schema = ps;
        }
      }
    // a group that can't be read drops the group list, and the groups after it with it
    for (int i = 0; insertInfo.paytype_groupList != null && i < insertInfo.paytype_groupList.length; i++)
    {
      try
      {
        JSONArray array = new JSONArray(insertInfo.paytype_groupList[i].group_paytype);
        if (array.length() <= 0)
          continue;
        // grouped types move to the group list; one entry for the group takes the first one's place
        int index = -1;
        for (int j = 0; j < insertInfo.PaytypeList.length; j++)
          for (int k = 0; k < array.length(); k++)
            if (insertInfo.PaytypeList[j].PayType == array.getInt(k))
            {
              insertInfo.PaytypeList[j].groupName = insertInfo.paytype_groupList[i].group_name;
              this.mPaytypeGroupList.add(insertInfo.PaytypeList[j]);
              int position = this.mPaytypeSchema.indexOf(insertInfo.PaytypeList[j]);
              this.mPaytypeSchema.remove(insertInfo.PaytypeList[j]);
              if (index == -1)
              {
                Paytype_Schema groupSchema = new Paytype_Schema();
                groupSchema.PayTypeDesc = insertInfo.paytype_groupList[i].group_name;
                // Unlike the charge groups, this entry takes the matched number. With pay types 1,
                // 5 and 7 and group H "[7,5]", type 5 is met first, so the list ends as [1, H(5)]
                // and the group list as [5, 7], in pay-type order.
                groupSchema.PayType = array.getInt(k);
                groupSchema.groupName = insertInfo.paytype_groupList[i].group_name;
                this.mPaytypeSchema.add(position, groupSchema);
                index = position;
              }
              break;
            }
      }
      catch (JSONException e)
      {
        // Setting the array to null also ends the outer loop through its condition.
        insertInfo.paytype_groupList = null;
        this.mPaytypeGroupList = null;
      }
    }
    if ((this.mPaytypeSchema != null) && (!this.mPaytypeSchema.isEmpty()))
      this.mCurrPaytypeSchema = ((Paytype_Schema)this.mPaytypeSchema.get(0));
    // The current charge type is reset here from the charge list, so notifyChargeTypeInfo must run
    // first for it to reflect new data.
    if ((this.mChargetypeSchema != null) && (!this.mChargetypeSchema.isEmpty()))
      this.mCurrRechargeSchema = ((Recharge_Schema)this.mChargetypeSchema.get(0));
    // The flag is true when any entry in the full list is the virtual type, whatever the balance.
    this.misSupportWallet = false;
    if ((this.mPaytypeSchema != null) && (!this.mPaytypeSchema.isEmpty()))
    {
      Iterator walletIterator = this.mPaytypeSchema.iterator();
      while (walletIterator.hasNext())
      {
        if (((Paytype_Schema)walletIterator.next()).PayType == Paytype_Schema.PAY_ACCOUNT_ViRTUAL)
        {
          this.misSupportWallet = true;
          break;
        }
      }
    }
    // The current pay type is swapped for the filtered entry with the same PayType. If the virtual
    // type is current and the balance is 0, it is not in the filtered list and the current stays
    // as it was. A non-null filtered list means the full list was non-empty, so mCurrPaytypeSchema
    // is already set here.
    this.mFilterPaytypeSchema = filterPaytypeSchema(this.mPaytypeSchema);
    if (this.mFilterPaytypeSchema != null)
    {
      Iterator filterIterator = this.mFilterPaytypeSchema.iterator();
      while (filterIterator.hasNext())
      {
        Paytype_Schema ts = (Paytype_Schema)filterIterator.next();
        if (ts.PayType != this.mCurrPaytypeSchema.PayType)
          continue;
        this.mCurrPaytypeSchema = ts;
        break;
      }
    }
  }

  /**
   * Sets the selection without refiltering; getFinalChargePrice reads the Discount of the pay type
   * set here.
   */
  public void notifyPayTypeSelChanged(Paytype_Schema whichPaytype)
  {
    this.mCurrPaytypeSchema = whichPaytype;
  }

  public void notifyPayTypeSelChanged(Recharge_Schema schema)
  {
    this.mCurrRechargeSchema = schema;
  }

  /**
   * Replaces the rate list in place; a null array leaves it empty.
   */
  public void notifyRateInfo(Currency_Rate_Schema[] arrayRate)
  {
    if (this.mCurrency_Rate_Schema != null)
      this.mCurrency_Rate_Schema.clear();
    else
      this.mCurrency_Rate_Schema = new ArrayList();
    if (arrayRate != null)
      for (int i = 0; i < arrayRate.length; i++)
        this.mCurrency_Rate_Schema.add(arrayRate[i]);
  }

  public void setCardNo(String cardNo)
  {
    this.CardNo = cardNo;
  }
}
