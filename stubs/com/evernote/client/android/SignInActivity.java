// Stand-in for the Evernote Android SDK's sign-in screen (the service can't be had here): it signs
// in at once and finishes, as a real sign-in ends.
package com.evernote.client.android;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EvernoteSession.signIn();
        finish();
    }
}
