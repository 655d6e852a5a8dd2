/*
 * Stores one shared set of view settings copied from a View_Schema: registration and pay-hub lead
 * flags, a pay-password switch, registration text, an SMS code and a map of display strings.
 * notifyInitOrUpdate fills it, getInstance creates it lazily, and destroy drops it so the next
 * call starts from the defaults.
 */
package com.melsavan.interfaces.bean;

import com.melsavan.interfaces.network.protocol.schemas.View_Schema;

import java.util.Map;

public class ViewInfoCache
{
  private static ViewInfoCache instance;
  private int regLeadFlag = 0;
  private int reqPayPwd = 0;
  private int payHubLeadFlag = 3;
  private String regInfo = "";
  private String smsCode = "";
  private Map showes;

  private ViewInfoCache()
  {
  }

  public static void destroy()
  {
    instance = null;
  }

  public static synchronized ViewInfoCache getInstance()
  {
    if (instance == null)
      instance = new ViewInfoCache();
    return instance;
  }

  public Map getAllShows()
  {
    return this.showes;
  }

  public int getPayHubLeadFlag()
  {
    return this.payHubLeadFlag;
  }

  public String getRegInfo()
  {
    return this.regInfo;
  }

  public int getRegLeadFlag()
  {
    return this.regLeadFlag;
  }

  /**
   * Keys are decimal strings, so index 2 looks up "2". A map must have been stored by
   * notifyInitOrUpdate first, because showes starts null.
   */
  public String getShowOf(int index)
  {
    return (String)this.showes.get(index + "");
  }

  public String getSmsCode()
  {
    return this.smsCode;
  }

  public boolean isNeedPayPwd()
  {
    boolean needPayPwd = false;
    if (this.reqPayPwd == 1)
      needPayPwd = true;
    return needPayPwd;
  }

  public void notifyInitOrUpdate(View_Schema schema)
  {
    if (schema != null)
    {
      this.regInfo = schema.getRegInfo();
      this.regLeadFlag = schema.getLeadRegFlag();
      this.reqPayPwd = schema.getReqPayPwd();
      this.payHubLeadFlag = schema.getPayView();
      this.smsCode = schema.getSmsCode();
      this.showes = schema.getPayTypeShowes();
    }
  }
}
