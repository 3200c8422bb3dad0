/*
 * Checks the parts shared by every screen. MainActivity adds its ad banner into banner_container
 * and pauses and resumes it with the activity. The banner is removed on destroy, and the activity
 * starts and stops analytics with its own start and stop. showErrorFromException turns exceptions
 * into toasts: a rate-limit exception is first mapped by InfraExceptionMapper and wrapped, then
 * shows a long wait message. Any other failure shows a short "check connection" message.
 */
package com.bratevo.quickdigger.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevo.quickdigger.R;
import com.bratevo.quickdigger.TestApp;
import com.bratevo.quickdigger.domain.exception.UnsuccessfulOperationException;
import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMSystemException;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;
import java.time.Duration;

import app.data.InfraExceptionMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What every screen has: the ad banner, analytics and error messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenFrameTest {

    @Test
    public void everyScreenShowsTheBannerAndReportsStartAndStop() {
        TestApp.signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Analytics must already be started once setup has taken the activity through onStart.
        assertTrue(GoogleAnalytics.getInstance(main).isStarted(main));
        // The banner is only looked for after the main looper has run one second of posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FrameLayout container = main.findViewById(R.id.banner_container);
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());

        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        // Pause must come before stop to keep the lifecycle order.
        controller.pause().stop();
        assertFalse(GoogleAnalytics.getInstance(main).isStarted(main));
        controller.destroy();
        // Destroying the activity must empty the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rateLimitAsksToWaitAndOtherFailuresToCheckTheConnection() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EDAMSystemException limit = new EDAMSystemException(EDAMErrorCode.RATE_LIMIT_REACHED);
        // The 30 seconds of the rate limit reach the message as the argument of wait_a_minute.
        limit.setRateLimitDuration(30);
        login.showErrorFromException(new UnsuccessfulOperationException(InfraExceptionMapper.map(limit)));
        // Toasts are read only after the main looper has run what was posted to it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.wait_a_minute, 30), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        EDAMSystemException other = new EDAMSystemException(EDAMErrorCode.INTERNAL_ERROR);
        login.showErrorFromException(new UnsuccessfulOperationException(InfraExceptionMapper.map(other)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // A plain IOException gets the same connection message as other server errors.
        login.showErrorFromException(new UnsuccessfulOperationException(InfraExceptionMapper.map(new IOException("CODE: 500"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.check_connection), ShadowToast.getTextOfLatestToast());
    }
}
