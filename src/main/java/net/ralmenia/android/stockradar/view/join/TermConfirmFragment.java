/*
 * First sign-up step: shows the terms and privacy documents in two WebViews and lets the user
 * continue only after ticking both agreement boxes. OK runs finishRunnable, which must be assigned
 * before OK can pass its checks; cancel finishes the whole activity. Tracking events record
 * term-box toggles, cancel and a passing OK.
 */
package net.ralmenia.android.stockradar.view.join;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.base.BaseFragment;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

public class TermConfirmFragment extends BaseFragment {

    private static final String URL_TERMS    = "https://www.joinservice.example/api/future/article-1";
    private static final String URL_PRIVACY  = "https://www.joinservice.example/api/future/article-2";

    @BindView(R.id.term_confirm_check) CheckBox termCheckBox;
    @BindView(R.id.policy_confirm_check) CheckBox policyCheckBox;
    @BindView(R.id.term_confirm_webview) WebView termWebView;
    @BindView(R.id.policy_confirm_webview) WebView policyWebView;


    public Runnable finishRunnable;

    @Override
    public Category getCategory() {
        return Category.JOIN_TERM_CONFIRM;
    }

    @Override
    public void onAppear() {

    }

    @Override
    public void onDisappear() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_term_confirm, null);
        ButterKnife.bind(this, root);

        // Each document loads once when the view is created; nothing here reloads it.
        termWebView.loadUrl(URL_TERMS);
        policyWebView.loadUrl(URL_PRIVACY);

        return root;
    }

    @OnClick(R.id.term_confirm_check)
    public void termConfirmAction() {
        // The box has already toggled when this click handler runs, so isChecked reports the new
        // state.
        TrackingHelper.trackEvent(Category.JOIN, termCheckBox.isChecked() ? Action.JOIN_TERM_CONFIRM_ON : Action.JOIN_TERM_CONFIRM_OFF);
    }

    @OnClick(R.id.policy_confirm_check)
    public void policyConfirmAction() {

    }

    @OnClick(R.id.term_confirm_cancel)
    public void cancelButtonAction() {
        TrackingHelper.trackEvent(Category.JOIN, Action.JOIN_TERM_CONFIRM_CANCEL);
        getActivity().finish();
    }

    @OnClick(R.id.term_confirm_ok)
    public void okButtonAction() {
        // Terms agreement is checked before privacy, so with both unticked only the terms toast
        // appears.
        if (!termCheckBox.isChecked()) {
            Toast.makeText(getActivity(), "약관에 동의해야 회원가입을 진행하실 수 있습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!policyCheckBox.isChecked()) {
            Toast.makeText(getActivity(), "개인정보 취급방침에 동의해야 회원가입을 진행하실 수 있습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        TrackingHelper.trackEvent(Category.JOIN, Action.JOIN_TERM_CONFIRM_OK);
        // Runs with no null check, so the host must set finishRunnable before the user can pass
        // both agreements.
        finishRunnable.run();
    }
}
