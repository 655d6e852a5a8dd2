/*
 * Holds a single integer return code, 2020, named for rebuilding a token.
 */
package com.melsavan.interfaces.bean.cashier;

public class CashierRetCode
{
  public static final int REBUILD_TOKEN = 2020;
}
