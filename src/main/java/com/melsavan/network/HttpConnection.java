/*
 * Sends a JSON body by HTTP POST to a fixed payment gateway and returns the reply body as a
 * string. post builds the target URL in one of two ways. With no HostProvider it is the gateway
 * itself; with one, it is a plain-http address on the provider's host, plus an x-online-host
 * header naming the gateway. doPost then sends the request with a fresh client. A non-200 reply or
 * any exception is turned into a JSON string with RetCode and a localized ErrMsg, so transport
 * failures reach the caller as text, not exceptions. The ErrMsg texts are looked up through
 * DeviceInfo's stored context.
 */
package com.melsavan.network;

import android.text.TextUtils;

import com.melsavan.DeviceInfo;
import com.melsavan.interfaces.network.framwork.ABSHeader;
import com.melsavan.ui.resource.ResourceHelper;
import com.melsavan.utils.EventTracker;
import com.melsavan.utils.Logger;
import com.iapppay.core.net.host.HostProvider;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection {
 
  private static final String TAG = HttpConnection.class.getSimpleName();
  private HttpClient client = null;
  private HttpPost request = null;
  private HttpResponse response = null;
  

	  /**
	   * Returns the body of a 200 reply, a system-error JSON for any other status, or a
	   * network-error JSON when anything throws, including a null requestParam.
	   */
	  private String doPost(String url, String requestParam, Hashtable hashtable, String onlineHostValue) {
	  
		    String result = null;

		  
		    this.request = new HttpPost(url);
		    HttpParams httpParams  = new BasicHttpParams(); 
		    httpParams.setParameter("charset", "UTF-8");
		    // Connecting may take 15 s and each read may wait 20 s; running past either ends in
		    // the exception branch.
		    HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
	        HttpConnectionParams.setSoTimeout(httpParams, 20000);
    
		    this.client = new DefaultHttpClient(httpParams);
		    
     try
     {
    	//线上路由的主机域名
       if ((onlineHostValue != null) && (onlineHostValue.length() > 0)) {
           this.request.addHeader("x-online-host", onlineHostValue);
        }
       this.request.addHeader("Content-Type", "application/json");
       this.request.addHeader("charset", "UTF-8");
       // Asking for gzip is why the reply may need the manual decompression below.
       this.request.setHeader("Accept-Encoding", "gzip, deflate");
       
       this.request.setEntity(new StringEntity(requestParam.toString(), "UTF-8"));
       
       String bodySign = "";
       // setHeader replaces instead of adding, so with several entries only the value enumerated
       // last is sent as Body-Sign; the keys are never sent.
       if (hashtable != null)
       {
         Enumeration enumeration = hashtable.keys();
         while (enumeration.hasMoreElements())
         {
           bodySign = (String)hashtable.get((String)enumeration.nextElement());
           this.request.setHeader("Body-Sign", bodySign);
           
         }
       }
       
       this.response = this.client.execute(request);
       Logger.debug("httpResponse code:" + this.response.getStatusLine().getStatusCode());
       if (this.response.getStatusLine().getStatusCode() == 200)
       {
         boolean isGzip = false;
         Header[] contentEncoding = this.response.getHeaders("Content-Encoding");
      	  if (contentEncoding != null) {
    	    	   
    	       // Any Content-Encoding header equal to gzip, ignoring case, switches to manual
    	       // decompression.
    	       for (int i = 0; i < contentEncoding.length; i++)
    	       {
    	         if (contentEncoding[i].getValue().equalsIgnoreCase("gzip")) {
    	           isGzip = true;
    	         }
    	       }

    	      if (isGzip)
    	      {
    	        InputStream ip = this.response.getEntity().getContent();
    	        Logger.debug("  .......... gzip  解压 .......... :");
    	        ip = new GZIPInputStream(new BufferedInputStream(ip));
    	        
    	        // The text is decoded as UTF-8 in 1024-char chunks; the finally closes both
    	        // streams even if reading fails.
    	        StringBuffer out = new StringBuffer();
    	        InputStreamReader reader = new InputStreamReader(ip, "UTF-8");
    	        try {
    	          char[] b = new char[1024];
    	          int n;
    	          while ((n = reader.read(b)) != -1) {
    	            out.append(new String(b, 0, n));
    	          }
    	          result = out.toString();
    	        } finally {
    	          ip.close();
    	          reader.close();
    	        }
    	      }
    	      else
    	      {
    	    	  // Without gzip, EntityUtils decodes the entity using the charset the response
    	    	  // declares.
    	    	  result = EntityUtils.toString(this.response.getEntity());//此方式只能执行一次，第二次没有数据返回
    	      }
    	  }
       }
       else
       {
         // Any other status, for example 500, becomes {RetCode: -2, ErrMsg: ...} and the server's
         // own body is dropped.
         JSONObject errorJsonObject = buildSystemErrorJson();
         result = errorJsonObject.toString();
       }
     }
     
     catch (Exception e)
     {
    	   // The failure is first reported as an http_exception event carrying the exception
    	   // message, then replaced by the network-error JSON.
    	   HashMap<String, String> map = new HashMap<String, String>();
    	   map.put("msg", e.getMessage());
    	   EventTracker.track("http_exception", map);
    	   
    	   Logger.error("HttpConnection.doPost() Exception " + e.getMessage());
    	   e.printStackTrace();
    	   JSONObject errorJsonObject = buildNetworkErrorJson();
    	   result = errorJsonObject.toString();
     }
     finally
     {
    	 // each post makes its own client: its connections go with it
    	 this.client.getConnectionManager().shutdown();
     }
     return result;
  }

	  
	 private static JSONObject buildSystemErrorJson()
	  {
		 JSONObject jsonObject = null;
	    try
	    {
	      jsonObject = new JSONObject();
	      jsonObject.put("RetCode", -2);
	      // The message comes from the ui_callback_system_error resource.
	      jsonObject.put("ErrMsg", ResourceHelper.getString2(DeviceInfo.getInstance().getContext(), "ui_callback_system_error"));
	    }
	    catch (JSONException e)
	    {
	      e.printStackTrace();
	    }
	    return jsonObject;
	  }

	  
	 /**
	  * Same shape as the system error, but RetCode is ABSHeader.RETCODE_NETWORK_EXCEPTION and the
	  * text comes from the halo_network_unconnent resource.
	  */
	 private static JSONObject buildNetworkErrorJson()
	  {
		 JSONObject jsonObject = null;
	    try
	    {
	      jsonObject = new JSONObject();
	      jsonObject.put("RetCode", ABSHeader.RETCODE_NETWORK_EXCEPTION);
	      jsonObject.put("ErrMsg", ResourceHelper.getString2(DeviceInfo.getInstance().getContext(), "halo_network_unconnent"));
	    }
	    catch (JSONException e)
	    {
	      e.printStackTrace();
	    }
	    return jsonObject;
	  }

	  
	  /**
	   * Returns null when the gateway address fails to parse or doPost yields an empty string. The
	   * URL checks throw IllegalArgumentException before anything is sent.
	   */
	  public final String post(String method, String requestParams, Hashtable hashtable, HostProvider onlineHostProvider) throws IOException
	  {
		  String onLineUrl = "https://pay.gateway.example/seas";;
		  URI uri = null;
		  try
		  {
			  uri = new URI(onLineUrl);
	      }
		  catch (URISyntaxException e)
	      {
			  e.printStackTrace();
			  return null;
	      }
		  
		  String baseUrl = null;
		  // Without a provider the request goes straight to the gateway, and clearing onLineUrl
		  // keeps doPost from adding the routing header.
		  if (onlineHostProvider == null)
		  {
			 baseUrl = onLineUrl;
			 onLineUrl = null;
		  }
		  else
		  {
			  baseUrl = "http://" + onlineHostProvider.getHost() + uri.getPath(); 
			  // the online-host header names the pay server as host:port; a port the address leaves out is its scheme's
			  onLineUrl = uri.getHost() + ":" + (uri.getPort() == -1 ? uri.toURL().getDefaultPort() : uri.getPort());
		  }
		  
		  String url = baseUrl + method;
		  Logger.info("url : " + url);
		  
		  // Both built forms always contain :// and start with http, so these checks can only fail
		  // on an odd host value.
		  if (url.indexOf("://") == -1)
	      {
			  throw new IllegalArgumentException(url + " is not an right http url,no '://'");
	      }
		  
		  if (!url.startsWith("http")) {
			  throw new IllegalArgumentException(url + " is not an right http url,no \"http\"");
		  }
		  
		  String reponseStr = null;
		  try
		  {
			  // The URL is rebuilt from the same two parts as url, so it matches what was logged
			  // and checked.
			  String resposeStr = doPost(baseUrl + method, requestParams, hashtable, onLineUrl);
			  if (!TextUtils.isEmpty(resposeStr))
			  reponseStr = resposeStr;
		  }
		  catch (Exception e)
		  {
			  e.printStackTrace();
		  }
		    return reponseStr;
	  }
}
