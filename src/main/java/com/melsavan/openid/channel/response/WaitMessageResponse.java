/*
 * Reads a wait notice from the Body of a JSON reply: the Msg text and the Wait count in seconds.
 * getMessage and getWaitSeconds return them once bodyReadFrom has run.
 */
package com.melsavan.openid.channel.response;

import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitMessageResponse extends Response
{
    private final String logTag = WaitMessageResponse.class.getSimpleName();

    public final String getMessage()
    {
        return message;
    }

    public final int getWaitSeconds()
    {
        return waitSeconds;
    }

    @Override
    public void bodyReadFrom(JSONObject Json)
    {
        if (Json != null)
            Logger.log("json :" + Json.toString());

        try
        {
            if(Json != null && Json.has("Body"))
            {
                JSONObject jsonBody = Json.getJSONObject("Body");
                if(jsonBody != null)
                {
                    if(jsonBody.has("Msg"))
                    {
                        message = jsonBody.getString("Msg");
                        Logger.log("Msg :" + jsonBody.getString("Msg"));
                    }

                    // Without Wait the count keeps its value, which is 0 on a new object. getInt
                    // also accepts a number that arrives as a numeric string.
                    if(jsonBody.has("Wait"))
                        waitSeconds = jsonBody.getInt("Wait");
                }

            }
        } catch (JSONException exception)
        {
            exception.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Describes the reply by the ErrMsg of the inherited header, not by Msg.
        return mHeader.ErrMsg;
    }
    private String message;
    private int waitSeconds;

}
