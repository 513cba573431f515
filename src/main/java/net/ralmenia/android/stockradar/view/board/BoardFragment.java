/*
 * Shows a web board page in a WebView. onCreateView binds the WebView, shows a progress dialog
 * while each page loads, maps the back key to web history, and turns off caching with JavaScript
 * enabled. Each time the fragment appears, onAppear wipes cookies and the cache and reloads the
 * page, adding the stored user id as a query parameter when the user is logged in, then records a
 * tracking event.
 */
package net.ralmenia.android.stockradar.view.board;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.base.BaseFragment;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

public class BoardFragment extends BaseFragment {
    /**
     * ButterKnife.bind in onCreateView assigns this; it is null before that runs.
     */
    @BindView(R.id.board_webview)
    WebView webView;

    private static final String URL_BOARD = "https://www.board-app.example/api/future/app/board-list";

    @Override
    public Category getCategory() {
        return Category.BOARD_BOARD;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView = inflater.inflate(R.layout.fragment_board, null);
        ButterKnife.bind(this, localView);


        webView.setWebChromeClient(new WebChromeClient());
        // The dialog is shown on every page start and dismissed on every finish, so link taps
        // inside the board also show it.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted ( WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressDialogManager.getInstance().show(getActivity() , "웹페이지를 불러오는 중입니다." , true);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressDialogManager.getInstance().dismiss();
            }
        };
        webView.setWebViewClient(webViewClient);

        // On a back press the WebView steps back through its own history first; the press goes to
        // the activity only when no history remains.
        webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            } else {
                                getActivity().onBackPressed();
                                return false;
                            }

                        default:
                            return false;
                    }
                }
                // Events other than ACTION_DOWN, such as the matching key release, are reported as
                // consumed.
                return true;
            }
        });

        // Clearing the cache and choosing LOAD_NO_CACHE means every load is fetched from the
        // network.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        // Overview mode together with a wide viewport fits the page width to the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        return localView;
    }

    @Override
    public void onAppear() {
        // Session and persistent cookies are both removed and the change is synced, so each
        // appearance loads the page with no stored cookies.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncManager.sync();

        webView.clearCache(true);

        webView.loadUrl(getUrl());

        TrackingHelper.trackEvent(getCategory(), Action.BOARD_BOARD_INIT);
    }

    @Override
    public void onDisappear() {

    }

    /**
     * Builds the load address: a logged-in user with id abc123 gets the board address followed by
     * ?id=abc123, anyone else gets the bare address.
     */
    private String getUrl() {
        if (ProjectCommon.getInstance().isLogined()) {
            return URL_BOARD + "?id=" + AppPreference.getInstance().getUserId();
        }
        return URL_BOARD;
    }
}
