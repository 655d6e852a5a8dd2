package com.melsavan.network;

import org.json.JSONObject;

public abstract interface JsonCallback
{
  public abstract void onPostExeute(JSONObject paramJSONObject);
  
  public abstract void onError(JSONObject paramJSONObject);
}
