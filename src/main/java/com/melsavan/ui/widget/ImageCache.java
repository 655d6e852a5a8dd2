/*
 * Map with weak keys; isCached needs the key present with a non-null value.
 */
package com.melsavan.ui.widget;

import java.util.WeakHashMap;

public class ImageCache extends WeakHashMap{
	
	public boolean isCached(String url){
		return this.containsKey(url) && this.get(url)!=null;
	}
}
