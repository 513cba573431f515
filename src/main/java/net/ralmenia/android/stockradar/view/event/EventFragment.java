/*
 * Shows an event web page inside a fragment. onCreateView inflates the layout and keeps the
 * WebView. onActivityCreated then builds the view model, copies the IS_COUPON argument into it,
 * configures the WebView and loads one of two pages, each with the stored user id as its id
 * parameter. A progress dialog covers each page load from start to finish.
 */
package net.ralmenia.android.stockradar.view.event;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;

public class EventFragment extends Fragment {

    private EventViewModel mViewModel;
    private WebView webView;

    public static EventFragment newInstance() {
        return new EventFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_fragment, container, false);

        webView = view.findViewById(R.id.webview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mViewModel = new ViewModelProvider(this, new EventViewModelFactory()).get(EventViewModel.class);

        Bundle bundle = getArguments();
        // Without arguments the method returns before any WebView setup, so nothing is loaded.
        if (bundle == null) return;

        mViewModel.isCouponPage.set(bundle.getBoolean("IS_COUPON"));

        webView.setWebChromeClient(new WebChromeClient());
        WebViewClient webViewClient = new WebViewClient() {
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPageFinished dismisses this dialog through the same shared manager instance.
                ProgressDialogManager.getInstance().show(getActivity(), "웹페이지를 불러오는 중입니다.", true);
            }
            @Override public void onPageFinished(WebView webview, String url) {
                super.onPageFinished(webview, url);
                ProgressDialogManager.getInstance().dismiss();
            }
        };
        // Clearing the cache and using LOAD_NO_CACHE makes each load fetch the page from the
        // network rather than from a stored copy.
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // The flag copied from the argument picks the URL: true gives the coupon page, false the
        // attendance-check endpoint.
        String url = mViewModel.isCouponPage.get()
                ? "https://www.portal.example/confirm/mypage_coupon_s.php?id=" + AppPreference.getInstance().getUserId()
                : "https://api.service.example/api/future/user/attend-check?id=" + AppPreference.getInstance().getUserId();
        webView.loadUrl(url);
    }

}
