/*
 * Decodes the Body of an element-type check reply: the page ID sent with the request, an array of
 * element schemas and a list of element names. Each of the three is optional and is set only when
 * its key is present. Callers read them from the public fields or through getParamList and
 * getElementNameList.
 */
package com.melsavan.interfaces.network.protocol.response;

import com.melsavan.interfaces.network.framwork.ABSIO;
import com.melsavan.interfaces.network.framwork.Response;
import com.melsavan.interfaces.network.protocol.schemas.Element_Schema;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 元素类型检查返回json
 */
public class ElementCheckRsp extends Response implements Serializable, Cloneable {

    /**
     * Fixed serial version, so a serialized instance still reads back while the field layout is
     * unchanged.
     */
    private static final long serialVersionUID = 5302161356947161491L;

    /**
     * ********************************************************** 外部可获取参数
     * **************************************************************
     */

    /** 请求时的页面ID */
    public String PageID;

    /** 参数列表 */
    public Element_Schema[] ElementList = null;
    /**
     * 元素名字列表
     */
    public ArrayList ElementNameList = null;

    // ---------------------------- 函数 --------------------------------//

    /**
     * @return the ElementNameList
     */
    public ArrayList getElementNameList() {
        return ElementNameList;
    }

    /**
     * @return the ElementList
     */
    public Element_Schema[] getParamList() {
        // Returns the ElementList array, which stays null until a Body with an ElementList key is
        // decoded.
        return ElementList;
    }

    @Override
    public void bodyReadFrom(JSONObject json) {
        if (json == null || !json.has("Body")) {
            return;
        }
        try {
            JSONObject obj = json.getJSONObject("Body");
            if (obj != null) {
                // 客户端页面ID
                if (obj.has("PageID")) {
                    PageID = obj.getString("PageID");
                }

                if (obj.has("ElementList")) {
                    ElementList = (Element_Schema[]) ABSIO.decodeSchemaArray(Element_Schema.class, "ElementList",
                            obj);
                }

                if (obj.has("ElementNameList")) {
                    // getJSONArray throws when ElementNameList is not an array, and the catch
                    // below swallows that exception.
                    JSONArray array = obj.getJSONArray("ElementNameList");
                    // A fresh list replaces any earlier one, so a second decode does not append to
                    // the names from the first.
                    ElementNameList = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        // toString turns each entry into text. For example, the number 5 becomes
                        // "5" and a JSON null becomes the string null.
                        ElementNameList.add(array.get(i).toString());
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
