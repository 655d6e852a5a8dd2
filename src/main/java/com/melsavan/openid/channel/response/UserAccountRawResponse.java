/*
 * Decodes the Body of a JSON reply into a user, an account, an order, arrays of recharge types and
 * groups, and a view, all through ABSIO. bodyReadFrom checks each key in Body and decodes only
 * those present. Any absent key leaves its field untouched, which is null on a fresh object. The
 * getters and the public fields then hand out the decoded schemas.
 */
package com.melsavan.openid.channel.response;

import com.melsavan.interfaces.network.framwork.ABSIO;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.schemas.Account_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Group_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Order_Schema;
import com.melsavan.interfaces.network.protocol.schemas.Recharge_Schema;
import com.melsavan.interfaces.network.protocol.schemas.User_Schema;
import com.melsavan.interfaces.network.protocol.schemas.View_Schema;
import com.melsavan.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountRawResponse extends Response
{
    private final String logTag = UserAccountRawResponse.class.getSimpleName();

    private User_Schema user;
    private Account_Schema accountInfo;
    public Order_Schema orderInfo;
    public Recharge_Schema[] rechargeTypes;
    public Group_Schema[] groups;
    public View_Schema view;

    /**
     * These keys are static and not final, so a new value here affects the lookup in all
     * instances.
     */
    public static String userKey = "User";
    public static String accountInfoKey = "AccountInfo";

    public final Account_Schema getAccountInfo()
    {
        return accountInfo;
    }

    public final User_Schema getUser()
    {
        return user;
    }

    @Override
    public void bodyReadFrom(JSONObject Json)
    {
        if (Json != null)
            Logger.log("json :" + Json.toString());

        try
        {
            // Body must be a JSON object. Otherwise getJSONObject throws, the catch prints the
            // trace, and no field is set.
            if(Json.has("Body"))
            {
                JSONObject jsonBody = Json.getJSONObject("Body");

                if(jsonBody != null)
                {
                    if (jsonBody.has(userKey))
                        user = (User_Schema) ABSIO.decodeSchema(User_Schema.class,
                                jsonBody.getJSONObject(userKey));

                    if (jsonBody.has(accountInfoKey))
                        accountInfo = (Account_Schema) ABSIO.decodeSchema(Account_Schema.class,
                                jsonBody.getJSONObject(accountInfoKey));

                    if(jsonBody.has("OrderInfo"))
                        orderInfo = (Order_Schema) ABSIO.decodeSchema(Order_Schema.class,
                                jsonBody.getJSONObject("OrderInfo"));

                    // Unlike decodeSchema, the array decoder gets the key and the parent object.
                    // The result is cast to the schema array type, and a failed cast is not caught
                    // below.
                    if(jsonBody.has("RechrTypeList"))
                        rechargeTypes = (Recharge_Schema[]) ABSIO.decodeSchemaArray(Recharge_Schema.class, "RechrTypeList", jsonBody);

                    if (jsonBody.has("GroupList"))
                        groups = (Group_Schema[]) ABSIO.decodeSchemaArray(Group_Schema.class, "GroupList", jsonBody);

                    if(jsonBody.has("View"))
                        view = (View_Schema) ABSIO.decodeSchema(View_Schema.class, jsonBody.getJSONObject("View"));
                }
            }
        } catch (JSONException exception)
        {
            exception.printStackTrace();
        }
    }

    public final Order_Schema getOrderInfo()
    {
        return orderInfo;
    }
}
