package com.melsavan.interfaces.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.interfaces.bean.ViewInfoCache;
import com.melsavan.interfaces.bean.cashier.Cashier;
import com.melsavan.interfaces.confighelper.PreferencesHelper;
import com.melsavan.sdk.main.MelsaVan;
import com.iapppay.core.session.SessionCloser;

import java.util.TimerTask;

/**
 * Every subclass is registered in both ActivityManager lists until it is destroyed, and gets a
 * fixed orientation from preferences.
 */
public class BaseActivity extends Activity
{
    PreferencesHelper mHelper;

    public void closedSoftKeyBoard()
    {
        if (getCurrentFocus() != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * The session is closed first, then the tracked activities are finished, and finally the
     * account, view and cashier caches are released.
     */
    public void finishFullPyaHub()
    {
	    SessionCloser.close();
    	ActivityManager.getInstance().finishAllActivity();
	    AccountCacheHelper.getInstance().destroy();
	    ViewInfoCache.destroy();
	    Cashier.destroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before any content view is set, so subclasses should call super.onCreate
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        SharedPreferences sp = getSharedPreferences("iapppay_config", MODE_PRIVATE);
        // A missing value defaults to portrait; only LANDSCAPE selects landscape.
        int mark = sp.getInt("mark_landscape", MelsaVan.PORTRAIT);
        if(mark == MelsaVan.LANDSCAPE){
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
        }else{
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ActivityManager.getInstance().addActivity(this);
        // The activity is added to the static list too, so finishToPayHub can reach it.
        if(ActivityManager.listActivity!=null){
        	ActivityManager.listActivity.add(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // a destroyed activity leaves both lists, so they hold only live screens
        ActivityManager.getInstance().removeActivity(this);
        if(ActivityManager.listActivity!=null){
        	ActivityManager.listActivity.remove(this);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * EidtText 获取焦点 弹出软键盘
     * @param et
     */
    public void showSoftKeyBoard(final EditText et)  
    {  
        et.setFocusable(true);  
        et.setFocusableInTouchMode(true);  
        et.requestFocus();  
        
        // The 200 ms delay gives the focused view time to settle before the keyboard is requested.
        // The task is posted on the field's UI thread, so no thread is started for it.
        et.postDelayed(new TimerTask()   
        {  
            @Override  
            public void run()   
            {  
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
                inputManager.showSoftInput(et, 0);  
            }  
        }, 200);//设置弹出软键盘的时间，单位：ms  
    }  
    
    public void showToastAtCenter(String msg){
    	// The application context keeps the toast from holding this activity.
    	Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
    }
    
 
}
