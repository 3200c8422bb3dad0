/*
 * At startup, reads the debug flag and initialises the Evernote session. Sign-in, sign-out and the
 * signed-in check all delegate to the EvernoteManager singleton.
 */
package com.bratevo.quickdigger;

import android.app.Activity;
import android.app.Application;

import notes.EvernoteManager;
import util.AppInfo;

/**
 * The app: it sets up the Evernote session and answers for the signed-in state.
 */
public class CoreApplication extends Application {
    /**
     * Static and set in onCreate, so it reads false until the application has been created.
     */
    public static boolean debugMode;

    @Override
    public void onCreate() {
        super.onCreate();
        debugMode = AppInfo.isDebug(this);
        // Application.onCreate runs before any activity is created, so the manager is initialised
        // before the login calls below can be reached from a screen.
        EvernoteManager.getInstance().initialize(this);
    }

    public boolean isLoggedIn() {
        return EvernoteManager.getInstance().isLoggedIn();
    }

    public void login(Activity activity) {
        EvernoteManager.getInstance().login(activity);
    }

    public void logout() {
        EvernoteManager.getInstance().logout();
    }

    /**
     * No purchase exists in this app, so ads always show.
     */
    public boolean isAdFree() {
        return false;
    }
}
