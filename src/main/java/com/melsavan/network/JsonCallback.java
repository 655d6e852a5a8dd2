/*
 * A pair of callbacks for a JSON response or a JSON error.
 */
package com.melsavan.network;

import org.json.JSONObject;

public abstract interface JsonCallback
{
  public abstract void onPostExeute(JSONObject response);
  
  public abstract void onError(JSONObject error);
}
