/*
 * Shows a web page in a WebView with an optional titled toolbar and a back/forward/refresh bar.
 * onCreate takes the URL either from a heading extra or directly from a URL extra, then
 * setupWebView configures the WebView and loads it. A heading extra is matched against known
 * string resources, and the privacy and terms links come from the stored app config. The inner
 * WebViewClient keeps the progress bar and the navigation buttons in step with page loads and
 * hands some URL schemes to other apps through ACTION_VIEW. The back key walks the WebView history
 * before it leaves the screen.
 */
package in.weldalix.vitunes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.common.AppLogger;

import app.config.DBManager;

import in.weldalix.vitunes.R;
import in.weldalix.vitunes.model.apimodel.response.AppConfigResponse;
import in.weldalix.vitunes.util.AppUtils;

/**
 * Represents a WebView With Its Actionbar
 */
public class VIWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys; when both are present, the heading is used and the URL extra is ignored.
     */
    public static String EXTRA_HEADING = "webHeading";
    public static String EXTRA_URL = "webUrl";
    private static final String TAG = VIWebViewActivity.class.getName();

    private WebView webView;
    private TextView titleView;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * url is the page first loaded; currentUrl is the last page that finished loading and is what
     * refresh reloads.
     */
    private String url, currentUrl;
    private ImageView closeButton;
    private LinearLayout bottomBar;
    private ImageButton backButton, forwardButton, refreshButton;
    /**
     * When false, setupWebView hides the bottom navigation bar.
     */
    private boolean bottomBarVisible = true;
    private String heading = "";

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        closeButton = (ImageView) findViewById(R.id.closePopup);
        bottomBar = (LinearLayout) findViewById(R.id.llBottomActions);
        backButton = (ImageButton) findViewById(R.id.iv_back);
        forwardButton = (ImageButton) findViewById(R.id.iv_forword);
        refreshButton = (ImageButton) findViewById(R.id.iv_refresh);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Only the close button is wired here; the navigation buttons get their listener in
        // setupWebView.
        closeButton.setOnClickListener(this);
    }

    private void setupWebView() {
        // Caching is off, so each load fetches fresh content. JavaScript and DOM storage are on,
        // and the page is fitted to the screen width.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new AppWebViewClient());
        // Loading starts before the connectivity check below, which hides the WebView and spinner
        // when offline.
        webView.loadUrl(url);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // All three buttons start disabled and dimmed; onPageFinished enables each one as history
        // and currentUrl allow.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
        refreshButton.setEnabled(false);
        disableButton(backButton);
        disableButton(forwardButton);
        disableButton(refreshButton);
        if (!bottomBarVisible) {
            bottomBar.setVisibility(View.GONE);
        }
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showToast(VIWebViewActivity.this, getString(R.string.err_msg_something_went_wrong));
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only opacity; callers set the enabled state separately.
     */
    public void enableButton(ImageButton imageButton) {
        imageButton.setAlpha(1f);
    }

    public void disableButton(ImageButton imageButton) {
        imageButton.setAlpha(0.5f);
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history first and leaves the activity only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closePopup:
                onBackPressed();
                break;
            case R.id.iv_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.iv_refresh:
                // Refresh stays disabled until onPageFinished has set currentUrl, so this reloads
                // the last finished page.
                if (currentUrl.length() > 0) {
                    webView.loadUrl(currentUrl);
                }
                break;
            case R.id.iv_forword:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_webview);
            bindViews();
            if (getIntent().hasExtra(EXTRA_HEADING)) {
                heading = getIntent().getStringExtra(EXTRA_HEADING);
                AppConfigResponse appConfigModel = DBManager.getInstance(this).getAppConfig();
                titleView.setText(heading);
                // Headings are compared case-insensitively with localized string resources; the
                // privacy and terms URLs come from the cached app config, while the FAQ URL is
                // fixed.
                if (heading.equalsIgnoreCase(getString(R.string.label_privacy_policy))) {
                    url = appConfigModel.getWebViewURLs().getPrivacyURL();
                } else if (heading.equalsIgnoreCase(getString(R.string.label_terms_conditions))) {
                    url = appConfigModel.getWebViewURLs().getTermsURL();
                } else if (heading.equalsIgnoreCase(getString(R.string.faq_has_title))) {
                    url = "https://www.webapp.example/faqs.html";
                }
                // The toolbar shows only for the three known headings; any other heading, and any
                // launch with only a URL, hides it.
                if (heading.equalsIgnoreCase(getString(R.string.label_terms_conditions)) || heading.equalsIgnoreCase(getString(R.string.label_privacy_policy)) || heading.equalsIgnoreCase(getString(R.string.faq_has_title))) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.GONE);
                }
            } else if (getIntent().hasExtra(EXTRA_URL)) {
                toolbar.setVisibility(View.GONE);
                url = getIntent().getStringExtra(EXTRA_URL);
            }
            setupWebView();
        } catch (Exception e) {
            AppLogger.error(TAG, "onCreate: ", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private final class AppWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                AppLogger.log(TAG, "onPageFinished url: " + url);
                // Recorded for the refresh button and its enabled check below.
                currentUrl = url;
                progressBar.setVisibility(View.GONE);
                // A button that can act gets full opacity and setEnabled(true); otherwise only its
                // opacity is lowered.
                if (webView.canGoBack()) {
                    enableButton(VIWebViewActivity.this.backButton);
                    VIWebViewActivity.this.backButton.setEnabled(true);
                } else {
                    disableButton(VIWebViewActivity.this.backButton);
                }
                if (webView.canGoForward()) {
                    enableButton(VIWebViewActivity.this.forwardButton);
                    VIWebViewActivity.this.forwardButton.setEnabled(true);
                } else {
                    disableButton(VIWebViewActivity.this.forwardButton);
                }
                if (currentUrl.length() > 0) {
                    enableButton(VIWebViewActivity.this.refreshButton);
                    VIWebViewActivity.this.refreshButton.setEnabled(true);
                } else {
                    disableButton(VIWebViewActivity.this.refreshButton);
                }
            } catch (Exception e) {
                AppLogger.error(TAG, "onPageFinished: ", e);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AppLogger.log(TAG, "onPageStarted url: " + url);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                AppLogger.log(TAG, "shouldOverrideUrlLoading url: " + url);
                // Case-insensitive prefix checks for tel:, mailto, market:, geo: and wakau: send
                // the link to another app, and every other URL is loaded in this WebView.
                if (url != null && (url.toLowerCase().startsWith("tel:") || url.toLowerCase().startsWith("mailto") || url.toLowerCase().startsWith("market:") ||
                        url.toLowerCase().startsWith("geo:")) || url.toLowerCase().startsWith("wakau:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    progressBar.setVisibility(View.GONE);
                } else {
                    view.loadUrl(url);
                }
            } catch (Exception e) {
            }
            // Returning true tells the WebView the load was handled here, which is why the else
            // branch loads the URL itself.
            return true;
        }

        /**
         * When offline, an error hides the WebView and shows a toast; otherwise the WebView stays
         * visible and only the spinner stops.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            try {
                AppLogger.log(TAG, "onReceivedError description: " + description);
                progressBar.setVisibility(View.GONE);
                if (!AppUtils.isNetworkConnected(VIWebViewActivity.this)) {
                    Context context = VIWebViewActivity.this;
                    AppUtils.showToast(context, context.getString(R.string.err_msg_something_went_wrong));
                    webView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                AppLogger.error(TAG, "onReceivedError: ", e);
            }
        }
    }
}
