/*
 * Robolectric tests of sign-in and sign-out, each starting from a logged-out application. They
 * drive LoginActivity and MainActivity through their click handlers, menu items and confirm
 * dialogs. They then check three things: the login state kept by CoreApplication, which activity
 * was started next, and whether the screen is finishing. The licences check walks the dialog's
 * view tree to find its WebView and reads the HTML that was loaded into it.
 */
package com.bratevo.quickdigger.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratevo.quickdigger.CoreApplication;
import com.bratevo.quickdigger.R;
import com.bratevo.quickdigger.TestApp;
import com.evernote.client.android.SignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * The running application, read in setUp; its login state is what the tests assert on.
     */
    private CoreApplication app;

    @Before
    public void setUp() {
        app = (CoreApplication) RuntimeEnvironment.getApplication();
        // Signs out first so every test starts logged out, whatever an earlier test left behind.
        app.logout();
    }

    private static String startedClass(android.app.Activity activity) {
        // Consumes the next started intent, so a second call looks at a later start; if nothing
        // was started it returns null and the test fails on getComponent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree has none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof check is in the loop condition, so a plain View never enters the loop and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void signInLeadsToTheMainScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // The handler is called directly, so there is no clicked view to pass.
        login.onAuthButtonClick(null);
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // Still logged out here: only the sign-in screen can change that, and it has not run yet.
        assertFalse(app.isLoggedIn());

        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // Running the started SignInActivity with its own intent is what performs the sign-in.
        Robolectric.buildActivity(SignInActivity.class, signIn).setup();
        // Only after the login screen comes back to the front does the test expect it to move on
        // to MainActivity and finish.
        controller.pause().resume();
        assertTrue(app.isLoggedIn());
        assertEquals(MainActivity.class.getName(), startedClass(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void logOutAsksFirstAndSignedOutMainGoesToLogin() {
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logout asks for confirmation first; answering with the negative button must leave the
        // user signed in.
        shadowOf(main).clickMenuItem(R.id.menu_logout);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(app.isLoggedIn());

        shadowOf(main).clickMenuItem(R.id.menu_logout);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(app.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        assertTrue(main.isFinishing());

        // A fresh MainActivity built while signed out must send the user to login and finish
        // during setup.
        MainActivity signedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), startedClass(signedOut));
        assertTrue(signedOut.isFinishing());
    }

    @Test
    public void menusOpenSourceLicencesAndAbout() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).clickMenuItem(R.id.menu_source);
        Intent source = shadowOf(login).getNextStartedActivity();
        // The source menu opens a VIEW intent on the URL from the source_url resource.
        assertEquals(Intent.ACTION_VIEW, source.getAction());
        assertEquals(login.getString(R.string.source_url), source.getDataString());

        shadowOf(login).clickMenuItem(R.id.menu_licenses);
        Dialog licences = ShadowDialog.getLatestDialog();
        assertTrue(licences.isShowing());
        // data is the HTML string passed to loadDataWithBaseURL; if the dialog has no WebView this
        // fails on null.
        String notices = shadowOf(webView(licences.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(notices.contains("Evernote SDK for Android") && notices.contains("redistribution in source and binary forms")
                && notices.contains("jQuery") && notices.contains("Font Awesome"));

        shadowOf(login).clickMenuItem(R.id.menu_about);
        MaterialDialog about = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The about dialog shows the version in its app_info view.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.app_info)).getText().toString());
    }
}
