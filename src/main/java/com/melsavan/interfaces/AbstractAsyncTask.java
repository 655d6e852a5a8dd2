package com.melsavan.interfaces;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import com.melsavan.ui.resource.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAsyncTask {
    protected abstract void doInBackground(Callback callback,
                                           Object... aParams);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    protected Activity mContext;

    public interface Callback {
        public void onCallback(Object result);
    }

    public AbstractAsyncTask setContext(Activity c) {
        mContext = c;
        return this;
    }

    /**
     * onPreExecute runs on the caller's thread. doInBackground runs on a new HandlerThread created
     * for each call, which quits when doInBackground returns. onPostExecute runs on whichever
     * thread the implementation calls the callback from.
     */
    public void execute(final Object... args) {
        onPreExecute();
        //create a thread to execute for background
        final HandlerThread hThread = new HandlerThread("payhub_thread");
        hThread.start();
        Handler mThreadHandler = new Handler(hThread.getLooper());
        mThreadHandler.post(new Runnable() {

            @Override
            public void run() {
                doInBackground(new Callback() {

                    @Override
                    public void onCallback(Object result) {
                        onPostExecute(result);
                    }
                }, args);
                // the thread served this one call: its looper ends once the work is done
                hThread.quit();
            }
        });
    }


    /**
     * "ConnectTimeout" maps to ret_code 999997 and "CONN_FAIL" to 999996. Any other text is parsed
     * as JSON and may throw JSONException. org.json accepts the single-quoted keys.
     */
    protected JSONObject getData(String result) throws JSONException {
        JSONObject json = null;
        try {
            if ("ConnectTimeout".equals(result)) {
                String sJsonStr = "{'ret_code':'999997','ret_msg':'" + ResourceHelper.getString2(mContext, "halo_network_unconnent") + "'}";
                json = new JSONObject(sJsonStr);
                return json;
            }
        } catch (JSONException ex) {
            // If the timeout JSON cannot be built, null is returned instead of an exception.
            return json;
        }
        if ("CONN_FAIL".equals(result)) {
            String sJsonStr = "{'ret_code':'999996','ret_msg':'" + ResourceHelper.getString2(mContext, "halo_interface_else_error") + "'}";
            json = new JSONObject(sJsonStr);
        } else {
            json = new JSONObject(result);
        }
        return json;
    }
}
