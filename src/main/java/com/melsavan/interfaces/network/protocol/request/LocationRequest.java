/*
 * Sends the device position as Lat/Lng in the body, along with an optional IMSI and two numeric
 * fields, InfOnly and LastM. The four constructors differ only in which fields they set. Unset
 * fields keep Java defaults, so InfOnly is 1 only through the no-argument constructor and
 * otherwise 0 unless it is passed in.
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationRequest extends Request{
	
	private String imsi;   //（可空）
	private Double lantitude;   //我的纬度
	private Double lngtitude;   //我的经度
	private int ifnOnly;
	private long lastModifedtime;  //上次修改的时间
    
	/**
	 * This is the only constructor that sets ifnOnly to 1; the position fields stay null.
	 */
	public LocationRequest(){
		this.ifnOnly = 1;
	}
	
	public LocationRequest(String imsi, Double lantitude, Double lngtitude){
		super();
		this.imsi = imsi;
		this.lantitude = lantitude;
		this.lngtitude = lngtitude;
	}
	
	public LocationRequest(String imsi, Double lantitude, Double lngtitude, int ifnOnly, long lastModifedtime){
		super();
		this.imsi = imsi;
		this.lantitude = lantitude;
		this.lngtitude = lngtitude;
		this.ifnOnly = ifnOnly;
		this.lastModifedtime = lastModifedtime;
	}
	

	/**
	 * Leaves ifnOnly at its default of 0.
	 */
	public LocationRequest(String imsi, Double lantitude, Double lngtitude, long lastModifedtime){
		super();
		this.imsi = imsi;
		this.lantitude = lantitude;
		this.lngtitude = lngtitude;
		this.lastModifedtime = lastModifedtime;
	}
	
	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {

		JSONObject blockWriter = null;
		if (null != headWriter){
			blockWriter = new JSONObject();	
			
              try {
            	  // IMSI is skipped when null or empty; the other four keys are written without
            	  // any check.
            	  if(!TextUtils.isEmpty(imsi)){
            		  blockWriter.put("IMSI", imsi);
            	  }
            	  
            	  blockWriter.put("Lat", lantitude);
            	  blockWriter.put("Lng", lngtitude);
            	  blockWriter.put("InfOnly", ifnOnly);
            	  // LastM is 0 when the constructor used does not take lastModifedtime.
            	  blockWriter.put("LastM", lastModifedtime);
            	  headWriter.put(BODY, blockWriter);
              } catch (JSONException e) {
     			e.printStackTrace();
              }
			
          }
          return headWriter;
	}
}
