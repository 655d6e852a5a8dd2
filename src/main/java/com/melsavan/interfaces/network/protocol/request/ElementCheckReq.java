/*
 * Sends a page identifier with a list of name/value elements. bodyWriteTo serializes each
 * Element_Schema through its own writeTo into a JSON array stored under "ElementList".
 */
package com.melsavan.interfaces.network.protocol.request;

import android.text.TextUtils;

import com.melsavan.interfaces.network.framwork.Request;
import com.melsavan.interfaces.network.protocol.schemas.Element_Schema;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ElementCheckReq extends Request {
	
	String PageID;
	Element_Schema[] ParamList = null;
	
	public ElementCheckReq(String pageID, Element_Schema[] paramList) {
		
		PageID = pageID;
		ParamList = paramList;
		
		
	}
	
	@Override
	protected JSONObject bodyWriteTo(JSONObject headWriter) {
		JSONObject blockWriter = null;
		if (null != headWriter){
			blockWriter = new JSONObject();	
			
            try {
          	  blockWriter.put("PageID", PageID);
          	  
				JSONArray paramList = new JSONArray();
				// A null or empty array omits ElementList entirely. A non-empty array whose
				// entries are all skipped still sends an empty list.
				if (null != ParamList && 0 != ParamList.length){
					Element_Schema schema = null;
					for (int i = 0; i < ParamList.length; i++){
						schema = ParamList[i];
						// Entries whose Name or Value is null or empty are left out of the array.
						if(!TextUtils.isEmpty(schema.Name) && !TextUtils.isEmpty(schema.Value)){
							paramList.put(schema.writeTo(new JSONObject()));						
						}						
					}
					blockWriter.put("ElementList", paramList);
				}
          	  
          	  headWriter.put(BODY, blockWriter);
            } catch (JSONException e) {
   			e.printStackTrace();
            }
          }
          return headWriter;
	}
}
