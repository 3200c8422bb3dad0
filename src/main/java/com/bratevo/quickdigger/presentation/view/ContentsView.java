/*
 * WebView that renders a note's HTML and reports to a ContentsListener: title changes, link taps,
 * image requests from page script, and the page height after load. showContents resets the scroll,
 * marks a load as pending, sets the top margin and, 20 ms later, either hides the view for null
 * contents or loads the HTML. When that page finishes, the height is measured on the next pre-draw
 * and reported once. The host pushes bottom-margin and image updates back in through javascript:
 * calls to page functions.
 */
package com.bratevo.quickdigger.presentation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bratevo.quickdigger.R;

import logging.Logger;
import model.NoteBody;

public class ContentsView extends WebView {
  private ContentsListener listener = new NoOpContentsListener();
  private ScrollListener scrollListener;
  /**
   * Read in configureWebView from the theme's actionBarSize in pixels; it is 0 if the theme lacks
   * that attribute.
   */
  private int toolbarHeight;
  private boolean awaitingPageLoad;
  private NoteBody contents;

  public ContentsView(Context context) {
    super(context);
    configureWebView();
  }

  public ContentsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    configureWebView();
  }

  public ContentsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    configureWebView();
  }

  @TargetApi(21)
  public ContentsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    configureWebView();
  }

  private void configureWebView() {
    setVerticalScrollbarOverlay(true);
    setWebChromeClient(new ConsoleLogChromeClient());
    setWebViewClient(new PageEventClient());
    // Page script reaches fetchImage through the global name Bridge. JavaScript must be enabled
    // for both this bridge and the javascript: calls to work.
    addJavascriptInterface(new ImageBridge(), "Bridge");

    // The listener returns true, so long presses are consumed and no text-selection or context
    // menu starts.
    setOnLongClickListener(new NoOpLongClickListener());
    setLongClickable(false);

    WebSettings webSettings = getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setLoadsImagesAutomatically(true);

    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);

    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowUniversalAccessFromFileURLs(false);

    int[] layoutStyle = {R.attr.actionBarSize};
    TypedArray a = getContext().getTheme().obtainStyledAttributes(layoutStyle);
    toolbarHeight = (int) a.getDimension(0, 0);
    a.recycle();
  }

  private void applyContents(NoteBody contents) {
    if (contents == null) {
      hidePage();
    } else {
      setTitle(contents);
      showPage(contents);
    }
  }

  private void showPage(NoteBody contents) {
    this.setVisibility(View.VISIBLE);
    // Relative references in the HTML resolve against the app's asset folder because of this base
    // URL.
    loadDataWithBaseURL("file:///android_asset/", contents.getContent(), "text/html", "UTF-8", null);
  }

  private void hidePage() {
    setTitle("");
    this.setVisibility(View.GONE);
  }

  private void setTitle(int id) {
    setTitle(getResources().getString(id));
  }

  /**
   * Pushes a bottom margin into the page. Example: toolbarHeight 150, clean 1000, dirty 1200 gives
   * 150+16+200 = 366; if dirty is below clean, the difference counts as 0. A clean value of 0
   * sends nothing.
   */
  public void changeBottomMargin(int clean, int dirty) {
    if (clean == 0) {
      return;
    }

    int buffer = 16;
    int margin = this.toolbarHeight + buffer + Math.max(dirty - clean, 0);
    loadUrl("javascript:addBottomMargin(" + margin + ");");
  }

  public void changeTopMargin(boolean hasActionMode) {
    int margin = hasActionMode ? this.toolbarHeight : 0;
    // The cast requires the parent to be a FrameLayout; any other parent throws
    // ClassCastException.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
    params.setMargins(params.leftMargin, margin, params.rightMargin, params.bottomMargin);
    setLayoutParams(params);
    requestLayout();
  }

  @Override
  public void destroy() {
    // Installs the no-op listener, so late page callbacks during teardown reach no host.
    setListener(null);

    stopLoading();
    setWebViewClient(null);
    setWebChromeClient(null);

    clearCache(true);
    clearFormData();
    clearHistory();
    super.destroy();
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    if (this.scrollListener != null) {
      this.scrollListener.onScrolled(ContentsView.this, l, t, oldl, oldt);
    }
  }

  /**
   * A null argument is replaced by a no-op, so listener is never null and the callbacks below call
   * it without checks.
   */
  public void setListener(ContentsListener listener) {
    if (listener == null) {
      this.listener = new NoOpContentsListener();
    } else {
      this.listener = listener;
    }
  }

  public void setOnScrollChangeListener(ScrollListener listener) {
    if (listener == null) {
      this.scrollListener = new NoOpScrollListener();
    } else {
      this.scrollListener = listener;
    }
  }

  public void showContents(NoteBody contents) {
    this.scrollTo(0, 0);
    // Lets only the load started here trigger a height report in onPageFinished.
    this.awaitingPageLoad = true;
    this.contents = contents;
    changeTopMargin(true);
    // applyContents runs 20 ms later; a null NoteBody hides the view and clears the title instead
    // of loading.
    postDelayed(() -> ContentsView.this.applyContents(contents), 20);
  }

  public void updateImage(String key, String images) {
    loadUrl("javascript:updateImage('" + escapeJs(key) + "','" + escapeJs(images) + "');");
  }

  // Escapes backslashes and single quotes so the value stays inside a JS string literal.
  private static String escapeJs(String value) {
    if (value == null) {
      return null;
    }
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  private void reportHeightOnDraw() {
    final ViewTreeObserver observer = getViewTreeObserver();
    observer.addOnPreDrawListener(
        new ViewTreeObserver.OnPreDrawListener() {
          @Override
          public boolean onPreDraw() {
            // Removes itself on the first pre-draw, so each finished load reports the height once.
            observer.removeOnPreDrawListener(this);
            int height = getMeasuredHeight();
            listener.onHeightMeasured(height);
            return false;
          }
        });
  }

  private void setTitle(NoteBody contents) {
    String title = contents.getTitle();
    // A null or empty title is replaced by the untitled string.
    if (TextUtils.isEmpty(title)) {
      setTitle(R.string.untitled);
    } else {
      setTitle(title);
    }
  }

  private void setTitle(String title) {
    listener.onTitleChanged(title);
  }

  public interface ContentsListener {
    void onTitleChanged(String title);

    void onUrlNavigate(String url);

    void onImageRequested(String urlPath);

    void onHeightMeasured(int height);
  }

  private static class NoOpContentsListener implements ContentsListener {
    @Override
    public void onTitleChanged(String title) {}

    @Override
    public void onUrlNavigate(String url) {}

    @Override
    public void onImageRequested(String urlPath) {}

    @Override
    public void onHeightMeasured(int height) {}
  }

  public interface ScrollListener {
    void onScrolled(WebView webView, int l, int t, int oldl, int oldt);
  }

  private static class NoOpScrollListener implements ScrollListener {
    @Override
    public void onScrolled(WebView webView, int l, int t, int oldl, int oldt) {}
  }

  private static class ConsoleLogChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      Logger.log(
          "%s L%d: %s",
          consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message());
      return true;
    }
  }

  private class PageEventClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning true stops the WebView from navigating itself; every link tap goes to the
      // listener.
      listener.onUrlNavigate(url);
      return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      if (awaitingPageLoad) {
        awaitingPageLoad = false;
        reportHeightOnDraw();
      }
    }
  }

  private class ImageBridge {
    @JavascriptInterface
    public void fetchImage(String urlPath) {
      // JavascriptInterface methods are called on a WebView background thread, so the listener
      // runs off the UI thread here.
      listener.onImageRequested(urlPath);
    }
  }

  private static class NoOpLongClickListener implements OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
      return true;
    }
  }
}
