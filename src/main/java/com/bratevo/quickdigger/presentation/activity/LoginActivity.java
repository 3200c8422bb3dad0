/*
 * Entry screen for users who are not logged in. Login is handed to the application object.
 * Whenever the screen resumes, it checks the login state and, if the user is logged in, opens the
 * main screen and finishes itself. Its menu also offers login, the source link, licenses and the
 * about dialog.
 */
package com.bratevo.quickdigger.presentation.activity;

import dialogs.AboutDialog;
import dialogs.LicensesDialog;

import util.Analytics;

import bus.Bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bratevo.quickdigger.CoreApplication;
import com.bratevo.quickdigger.R;

public class LoginActivity extends BaseAdActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    private boolean isLoggedIn() {
        return ((CoreApplication) getApplication()).isLoggedIn();
    }

    private void login() {
        ((CoreApplication) getApplication()).login(this);
    }

    private void goToMain() {
        startActivity(MainActivity.createIntent(this));
        // Finishing here means the Back button does not return to the login screen.
        finish();
    }

    /**
     * The View parameter matches the signature Android requires for click handlers set in a
     * layout.
     */
    public void onAuthButtonClick(View view) {
        login();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_login:
                login();
                return true;
            case R.id.menu_source:
                Bus.openSource(this);
                return true;
            case R.id.menu_licenses:
                Analytics.getInstance().track("open_lisence");
                new LicensesDialog(this).show();
                return true;
            case R.id.menu_about:
                Analytics.getInstance().track("open_about");
                new AboutDialog(this).show();
                return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from the login flow, so a successful
        // login moves on without any extra callback.
        if (isLoggedIn()) {
            goToMain();
        }
    }
}
