/*
 * Keeps the ad image URL from the last non-null AD_Schema in one lazily created shared instance.
 * getADUri returns null until notifyInitOrUpdate has stored a URL.
 */
package com.melsavan.interfaces.bean;

import com.melsavan.interfaces.network.protocol.schemas.AD_Schema;

public class ADCache {
    public static ADCache instance;

    public synchronized static ADCache getInstance(){
        if (instance ==null){
            instance = new ADCache();
        }
        return instance;
    }

    private String imgUrl;

    public String getADUri(){
        return imgUrl;
    }

    public void notifyInitOrUpdate(AD_Schema schema){
        if (schema != null){
            imgUrl = schema.ad_img_url;
        }
    }


}
