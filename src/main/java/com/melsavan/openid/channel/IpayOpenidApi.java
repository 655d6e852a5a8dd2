package com.melsavan.openid.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.melsavan.interfaces.IDSDKInterface;
import com.melsavan.interfaces.authentactor.AccountCacheHelper;
import com.melsavan.interfaces.bean.LoginEntity;
import com.melsavan.interfaces.callback.IAuthCallback;
import com.melsavan.openid.channel.account.AccountManager;
import com.melsavan.openid.channel.ui.LoginActivity;
import com.melsavan.openid.channel.ui.RegistActivity;

/**
 * openid SDK外界接口类。
 */
public class IpayOpenidApi implements IDSDKInterface {
    /**
     * Also the Intent extra key under which the LoginEntity is passed to both screens, so renaming
     * this class changes that key.
     */
    public static final String TAG = IpayOpenidApi.class.getSimpleName();

    /**
     * Static and shared by every flow: each userAuth or userRegister call replaces it, and
     * AccountResponseHandler reads it when it delivers a result.
     */
    public static IAuthCallback mAccountCallback; //帐号跳转的回调
    public static String mToken = "";
    public static String mUserName;
    public static String mUserID = "";
    public static int mRegType = 1;

    /**
     * Private, so instances are created only inside this class.
     */
    private IpayOpenidApi() {
    }

    /**
     * This function is to clear the user's data in account cache.
     * @param  context  It's the current Activity now.
     */
    @Override
    public void clearUserDC(Activity context) {
        AccountCacheHelper.getInstance().removeUserDc(context,
                AccountManager.getInstance().userDc);
    }

    /**
     * A new handler is built per call, and it reports to the static mAccountCallback rather than
     * to this instance.
     */
    private Handler getHandler() {
        return new AccountResponseHandler(this);
    }
    /**
     * @param  context    It's the current Activity now.
     * @param  entity     Include imformation of authentication user to login.
     *                    Developer should fill in what the parms of the object the function required.
     * @param  accCallBack  Users call this function and SDK return the result code to developers.
     */
    @Override
    public void userAuth(Activity context, LoginEntity entity, IAuthCallback accCallBack) {
        if (null != entity) {
            mRegType = entity.getRegType();
            mAccountCallback = accCallBack;
            // The handler is registered before the screen starts, so a result posted from that
            // screen finds it in place.
            OpenidState.getInstance().setHandler(getHandler());
            // launchMode is static and is set to 2 only here; when the entity cannot go back,
            // whatever mode an earlier call left stays.
            if (entity.isCanBack()) {
                OpenidState.launchMode = 2;
            }
            login_show_view(context, entity);
        }
    }

    /**
     * @param  context    It's the activity's context now.
     * @param  accCallBack  Users call this function and SDK return the result code to developers.
     */
    @Override
    public void userRegister(Activity context,LoginEntity entity, IAuthCallback accCallBack) {
        mRegType = entity.getRegType();
        mAccountCallback = accCallBack;
        OpenidState.getInstance().setHandler(getHandler());
        // Marks the entity as a registration rather than a login before it is handed to the
        // screen.
        entity.setLogin(false);
        // This is the inverse of the login check: mode 1 is set only when going back is not
        // allowed.
        if (!entity.isCanBack()) {
            OpenidState.launchMode = 1;
        }
        regist_show_view(context,entity);
    }

    private void login_show_view(Activity context,LoginEntity entity) {
        Intent intent = new Intent();
        intent.putExtra(TAG, entity);
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void regist_show_view(Activity context,LoginEntity entity) {
        Intent intent = new Intent();
        intent.putExtra(TAG, entity);
        intent.setClass(context, RegistActivity.class);
        context.startActivity(intent);
    }
}
