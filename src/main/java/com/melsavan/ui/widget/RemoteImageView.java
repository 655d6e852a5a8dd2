/*
 * An ImageView that loads a bitmap from a URL: setImage shows a cached bitmap at once or starts a
 * DownLoadImageTask, which decodes the stream in the background, stores it in the shared cache and
 * shows it if the view still wants that URL. A failed download calls setImage again, and repeated
 * calls for one URL are capped by mFailure and MAX_FAILURES. masterView is made visible whenever a
 * bitmap is shown.
 */
package com.melsavan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melsavan.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteImageView extends ImageView {

	/**
	 * Counts setImage calls that repeat the current m_url; reset to 0 when a different URL
	 * arrives.
	 */
	private int mFailure;
	private static int MAX_FAILURES = 3;

	public RemoteImageView(Context context) {
		super(context);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private View masterView;
	private String m_url;
	private Integer defaultImage;

	/**
	 * Returns the Content-Length of an HTTP 200 response, or 0 on any other status or any
	 * exception; getContentLength itself gives -1 when the length is unknown.
	 */
	public int getFileSize(String remoteFile) {
		URL url;
		HttpURLConnection conn = null;
		int size = 0;
		try {
			url = new URL(remoteFile);
			conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				size = conn.getContentLength();
			}
		} catch (Exception e) {
			return 0;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return size;
	}

	public void setDefaultImage(Integer default_image) {
		this.defaultImage = default_image;
	}

	/**
	 * masterView is replaced even for a null or empty url, which only shows the default image, if
	 * any, and leaves m_url and mFailure as they were.
	 */
	public void setImage(String url, View masterView) {
		this.masterView = masterView;
		if (url == null || url.equals("")) {
			if (defaultImage != null) {
				setImageResource(defaultImage);
			}
			return;
		}
		// Example with a URL that never decodes: the first call sets mFailure to 0 and downloads;
		// each failed task calls back here, raising it to 1, 2 and 3 with a new download each
		// time, and at 4 it stops, so four downloads in all.
		if (m_url != null && m_url.equals(url)) {
			mFailure++;
			if (mFailure > MAX_FAILURES) {
				return;
			}
		} else {
			m_url = url;
			mFailure = 0;
		}
		Bitmap bitmap = null;
		if (RemoteImageManger.getInstance().getImageCache().isCached(url)) {
			bitmap = (Bitmap) RemoteImageManger.getInstance().getImageCache()
					.get(url);
			setImageBitmap(bitmap);
			this.masterView.setVisibility(View.VISIBLE);
		} else {
			DownLoadImageTask task = new DownLoadImageTask();
			task.execute(url);
		}
	}

	public class DownLoadImageTask extends AsyncTask<String, Void, String> {
		private static final String TAG = "DownLoadImageTask";
		private InputStream inputStream = null;

		@Override
		protected void onPreExecute() {
			if (defaultImage != null) {
				setImageResource(defaultImage);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String imageUrl = null;
			try {
				imageUrl = params[0];
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inInputShareable = true;
				opt.inPurgeable = true;
				opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
				getFileSize(imageUrl);
				inputStream = new URL(imageUrl).openStream();
				Bitmap bitmap = BitmapFactory
						.decodeStream(inputStream, null, opt);
				if (bitmap != null) {
					RemoteImageManger.getInstance().getImageCache()
							.put(imageUrl, bitmap);
				}
			} catch (Exception e) {
				Logger.log(TAG + "---->doInBackground:" + e.getMessage());
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					Logger.log(TAG + "---->doInBackground:" + e.getMessage());
				}
			}
			return imageUrl;
		}

		@Override
		protected void onPostExecute(String result) {
			// Drops the result if setImage was given another URL meanwhile; the bitmap stays in
			// the cache for later.
			if (result.equals(m_url)) {
				Bitmap bitmap = (Bitmap) RemoteImageManger.getInstance()
						.getImageCache().get(result);
				if (bitmap != null) {
					masterView.setVisibility(View.VISIBLE);
					setImageBitmap(bitmap);
				} else {
					// Nothing was cached for this URL, so this retries through setImage, which
					// applies the failure cap.
					setImage(result, masterView);
				}
			}
		}
	}
}
