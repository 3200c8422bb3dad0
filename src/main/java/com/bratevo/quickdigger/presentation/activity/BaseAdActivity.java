/*
 * Base activity that puts an adaptive banner ad into the layout's banner_container, runs it
 * through the activity lifecycle, and offers helpers that log errors and show toasts on the UI
 * thread. The first onResume calls loadAd. If ads are off, loadAd hides the container; otherwise
 * it adds a new AdView sized to the screen width and requests an ad 400 ms later. onPause and
 * onResume pause and resume that view, and onDestroy detaches and destroys it. onCreate must run
 * first, because shouldShowAds reads app. Activity start and stop are also reported to Google
 * Analytics.
 */
package com.bratevo.quickdigger.presentation.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bratevo.quickdigger.CoreApplication;
import com.bratevo.quickdigger.R;
import com.bratevo.quickdigger.infra.exception.RateLimitException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Objects;

import logging.Logger;
import util.Analytics;
import util.AppInfo;

public abstract class BaseAdActivity extends androidx.appcompat.app.AppCompatActivity
    implements View.OnClickListener {
  /**
   * Set in onCreate from getApplication(), so it is null until then.
   */
  protected CoreApplication app;

  private FrameLayout adContainer;
  private AdView adView;
  /**
   * Set on the first loadAd call, so later onResume calls skip setup and only resume the existing
   * view.
   */
  private boolean adLoadAttempted;

  private AdSize createAdSize() {
    Display display =
        ((WindowManager) Objects.requireNonNull(getSystemService(Context.WINDOW_SERVICE)))
            .getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);

    float density = outMetrics.density;

    float adWidthPixels = outMetrics.widthPixels;
    // Converts the screen width to dp for the adaptive size, e.g. 1080 px at density 2.625 gives
    // 411.4, truncated to 411.
    int adWidth = (int) (adWidthPixels / density);

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
  }

  private static void showToast(Context context, String message, int duration) {
    Toast.makeText(context, message, duration).show();
  }

  private void loadAd() {
    this.adLoadAttempted = true;
    // The result is used without a null check, so any subclass layout set before the first
    // onResume must contain R.id.banner_container.
    this.adContainer = findViewById(R.id.banner_container);

    if (this.adView != null || !shouldShowAds()) {
      this.adView = null;
      // With ads off, the container is GONE so it takes no layout space.
      this.adContainer.setVisibility(View.GONE);
      return;
    }

    this.adView = new AdView(this);
    this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
    AdSize adSize = createAdSize();
    this.adView.setAdSize(adSize);
    // -2 is WRAP_CONTENT for both dimensions, and index 0 puts the banner before the container's
    // other children.
    this.adContainer.addView(
        adView, 0, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL));
    this.adView.setAdListener(new AdEventListener());
    // The request runs 400 ms later on the decor view; loadAdRequest checks adView again because
    // onDestroy may have cleared it in the meantime.
    getWindow().getDecorView().postDelayed(this::loadAdRequest, 400);
  }

  private void loadAdRequest() {
    if (this.adView != null) {
      this.adView.loadAd(AppInfo.createAdRequest());
    }
  }

  private void resumeAd() {
    if (!this.adLoadAttempted) {
      loadAd();
    }
    // With ads off, adView stays null, so there is nothing to resume.
    if (this.adView == null) {
      return;
    }
    this.adView.resume();
  }

  private void showMessage(String info) {
    showToastOnUi(info, Toast.LENGTH_SHORT);
  }

  private void showToastOnUi(String text, int length) {
    // Lets callers on any thread show a toast, because the toast is built and shown on the UI
    // thread.
    runOnUiThread(() -> BaseAdActivity.showToast(BaseAdActivity.this, text, length));
  }

  /**
   * error must not be null. A RateLimitException cause gives a long toast with its retry-after
   * value formatted into wait_a_minute; any other cause, including none, gives a short
   * check_connection toast.
   */
  protected void showErrorFromException(Exception error) {
    String text;
    int length = Toast.LENGTH_SHORT;
    if (error.getCause() instanceof RateLimitException) {
      RateLimitException cause = (RateLimitException) error.getCause();
      text = getString(R.string.wait_a_minute, cause.getRetryAfter());
      length = Toast.LENGTH_LONG;
    } else {
      text = getString(R.string.check_connection);
    }
    Logger.error(error, text);
    showToastOnUi(text, length);
  }

  protected void logErrorAndShow(String message, Exception error) {
    // A null error skips logging, but the message is still shown.
    if (error != null) {
      Logger.error(error, message);
    }
    showMessage(message);
  }

  protected void logWarningAndShow(String message, Exception error) {
    if (error != null) {
      Logger.warn(error, message);
    }
    showMessage(message);
  }

  protected boolean shouldShowAds() {
    return !this.app.isAdFree();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.app = (CoreApplication) getApplication();
    setTitle(getTitle());
  }

  @Override
  protected void onDestroy() {
    if (this.adView != null) {
      if (this.adContainer != null) {
        // Detaches the banner from its parent before destroying it, so the container holds no
        // destroyed view.
        this.adContainer.removeView(this.adView);
      }
      // Destroy the AdView.
      this.adView.removeAllViews();
      this.adView.destroy();
      this.adView = null;
    }

    super.onDestroy();
  }

  @Override
  protected void onPause() {
    if (this.adView != null) {
      this.adView.pause();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumeAd();
  }

  @Override
  protected void onStart() {
    super.onStart();
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
  }

  @Override
  protected void onStop() {
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
    super.onStop();
  }

  @Override
  public void onClick(View v) {}

  private static class AdEventListener extends AdListener {
    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdClicked() {
      Analytics.getInstance().logEvent("ad");
    }
  }
}
