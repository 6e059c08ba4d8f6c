/*
 * Shows a page in a WebView. launch and launchWithLocal pass the URL, title and local flag as
 * intent extras. onCreate sets the layout, then initView reads the extras, sets the toolbar title
 * and calls loadPage. loadPage either hands a PDF to an external viewer and finishes, or
 * configures the WebView through initWebView and loads the URL. Titles reported by loaded pages
 * collect in titles, and the back key walks the WebView history and trims that list.
 */
package com.alvaza.chatroom.app.main;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cm.lib.tool.CMBaseActivity;

import com.alvaza.chatroom.app.view.MyToolbar;
import com.old.friend.app.R;

import app.util.ActivityUtils;

import java.util.ArrayList;

public class WebViewActivity extends CMBaseActivity {
    public MyToolbar toolbar;
    public WebView webView;
    public String url;
    public String title;
    public boolean isLocal = false;

    /**
     * Receives page titles from onReceivedTitle. Titles containing "404" are skipped, and longer
     * ones are cut to 13 characters plus "...".
     */
    public ArrayList<String> titles = new ArrayList<>();

    public static void launch(Context context, String url, String title) {
        launchWithLocal(context, url, title, false);
    }

    public static void launchWithLocal(Context context, String url, String title, boolean isLocalPage) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("target_url", url);
        intent.putExtra("webview_title", title);
        intent.putExtra("is_local", isLocalPage);
        // An activity started from a context that is not an Activity needs this flag, and any
        // Context may be passed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void applyOverrideConfiguration(Configuration newConfig) {
        // Covers API 21 up to but not including 25 (N_MR1). On those versions the night bits of
        // uiMode are cleared before the configuration is applied, so the activity runs with a
        // non-night uiMode there.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.LOLLIPOP && sdk < Build.VERSION_CODES.N_MR1) {
            newConfig.uiMode = newConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK;
        }

        super.applyOverrideConfiguration(newConfig);
    }

    public final void loadPage() {
        //pdf交给外部应用打开
        if (url == null) {
            url = "";
        }
        if (url.endsWith(".pdf")) {
            // PDFs go to an external viewer and this activity finishes, also when no viewer can
            // take it, as nothing is loaded here.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else {
            if (TextUtils.isEmpty(url) || !url.contains("http")) {
                if (!isLocal) {
                    //只处理url
                    url = "http://" + url;
                }
            }
            // Settings and clients have to be in place before loadUrl, or the first load would run
            // without them.
            initWebView();
            webView.loadUrl(url);
        }
    }

    public final void initView() {
        // Needs setContentView to have run first, which onCreate does. loadPage comes last because
        // it reads url and isLocal from the extras.
        ActivityUtils.setupWindow(this);

        toolbar = findViewById(R.id.web_title);
        webView = findViewById(R.id.web_view);

        url = getIntent().getStringExtra("target_url");
        title = getIntent().getStringExtra("webview_title");
        isLocal = getIntent().getBooleanExtra("is_local", false);

        toolbar.setTitle(title);

        loadPage();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public final void initWebView() {
        WebSettings settings = webView.getSettings();
        webView.requestFocus();
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Wide viewport plus overview mode lays the page out at its own width and zooms out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        // Allows file URLs, which local pages opened with isLocal can use.
        settings.setAllowFileAccess(true);
        // Together with clearCache(true) at the end, this makes pages load from the network rather
        // than from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //支持拨打电话
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app can dial, e.g. on a tablet
                        e.printStackTrace();
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Loading inside this view keeps the navigation in the WebView history, which
                    // onKeyDown relies on.
                    view.loadUrl(url);

                }
                // Always consumes the navigation. tel links go to an external handler if there is
                // one, http and https reload in this view, and any other scheme is dropped.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Example: a 20-character title is stored as its first 13 characters plus "...",
                // 16 characters in all. A 13-character title is stored whole.
                if (!title.contains("404")) {
                    if (title.length() > 13) {
                        titles.add(title.substring(0, 13) + "...");
                    } else {
                        titles.add(title);
                    }
                }
            }
        });

        webView.clearCache(true);
    }

    @Override public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate ended before the view was found. destroy releases the
        // WebView's resources.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history present, back finishes the activity if the current page equals the starting
        // url (after loadPage normalized it). Otherwise it goes back one page and drops the last
        // title, always keeping at least one. The key is consumed either way; without history the
        // default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (url.equals(webView.getUrl())) {
                finish();
            } else {
                webView.goBack();
                if (titles != null && titles.size() > 1) {
                    titles.remove(titles.size() - 1);
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
