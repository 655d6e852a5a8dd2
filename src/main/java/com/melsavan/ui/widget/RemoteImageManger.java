/*
 * Lazily creates one shared RemoteImageManger and one shared ImageCache in public static fields;
 * getInstance() also recreates the cache if that field was set back to null.
 */
package com.melsavan.ui.widget;

public class RemoteImageManger {

	public static RemoteImageManger manger = null;
	public static ImageCache imageCache = null;

	private RemoteImageManger() {
	}

	public static RemoteImageManger getInstance() {
		if (manger == null) {
			manger = new RemoteImageManger();
		}
		if (imageCache == null) {
			imageCache = new ImageCache();
		}
		return manger;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}
}
