/*
 * Stand-in for the Facebook SDK's LoginManager. Logging in starts the sign-in screen for a
 * result (action LOGIN_ACTION, request code REQUEST_CODE); that screen is not rebuilt here, so
 * whoever plays it answers with RESULT_OK and the extra EXTRA_TOKEN (success), RESULT_OK and
 * EXTRA_ERROR (error) or RESULT_CANCELED (cancel). The result reaches the registered callback
 * through the activity's CallbackManager.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    public static final String LOGIN_ACTION = "com.facebook.stand_in.LOGIN";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ERROR = "error";
    public static final int REQUEST_CODE = 64206;
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 3600 * 1000;

    private static final LoginManager instance = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new HashMap<CallbackManager, FacebookCallback<LoginResult>>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Permissions go through unchecked as text, while the Facebook SDK throws a
        // FacebookException for a publish permission here.
        Intent intent = new Intent(LOGIN_ACTION).putExtra("permissions", permissions.toString());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        // Only the token is cleared; the Facebook SDK's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
            callback.onError(new FacebookException(data == null ? "no result" : data.getStringExtra(EXTRA_ERROR)));
        } else {
            // Expiry is always now plus 60 days, not what the sign-in answer gives.
            AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
