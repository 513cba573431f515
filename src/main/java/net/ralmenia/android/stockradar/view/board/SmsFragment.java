/*
 * Shows the logged-in user's SMS list, or a login prompt to users who are not logged in.
 * onCreateView binds the views and attaches an adapter over a list this fragment owns; onAppear
 * switches between the two layouts and, when logged in, shows a progress dialog and requests the
 * data. The request callback replaces the list contents and refreshes the adapter. Login and
 * logout events rerun onAppear while the view is visible, so the screen follows the session state.
 */
package net.ralmenia.android.stockradar.view.board;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.board.BoardController2;
import net.ralmenia.android.stockradar.controller.board.SMSAdapter;
import net.ralmenia.android.stockradar.controller.ralmenia.data.NoticeData2;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.base.BaseFragment;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.LoginActivity;

import org.greenrobot.eventbus.Subscribe;

import wings.event.TEvent;

public class SmsFragment extends BaseFragment {
  @BindView(R.id.non_login_layout)
  ViewGroup nonLoginViewGroup;
  @BindView(R.id.login_button)
  Button loginButton;
  @BindView(R.id.sms_listview)
  ListView listView;
  @BindView(R.id.empty_text)
  TextView emptyView;
  @BindView(R.id.sms_list_layout)
  LinearLayout smsListLayout;

  private SMSAdapter adapter;
  /**
   * The adapter shares this list, so it is changed in place and never replaced;
   * notifyDataSetChanged then redraws from it.
   */
  private List<NoticeData2> list;

  private ProgressDialog mProgress = null;

  @Override
  public Category getCategory() {
    return Category.BOARD_SMS;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View localView = inflater.inflate(R.layout.fragment_sms, null);
    ButterKnife.bind(this, localView);

    list = new ArrayList<>();
    adapter = new SMSAdapter(getActivity(), list);
    listView.setAdapter(adapter);
    // The empty text shows whenever the list has no items, including before the first response.
    listView.setEmptyView(emptyView);

    return localView;
  }

  @Override
  public void onAppear() {
    if (ProjectCommon.getInstance().isLogined()) {
      smsListLayout.setVisibility(View.VISIBLE);
      nonLoginViewGroup.setVisibility(View.GONE);

      showProgressDialog();

      getSMSData();
    } else {
      smsListLayout.setVisibility(View.GONE);
      nonLoginViewGroup.setVisibility(View.VISIBLE);
    }
    TrackingHelper.trackEvent(getCategory(), Action.BOARD_SMS_INIT);
  }

  @Override
  public void onDisappear() {

  }

  private void showProgressDialog() {
    // The dialog cannot be cancelled, so it stays up until hideProgressDialog runs from the
    // request callback.
    mProgress = ProgressDialog.show(getActivity(), "", "SMS 데이터 요청중입니다", false, false);
  }

  private void hideProgressDialog() {
    // Does nothing when no dialog is showing.
    if (mProgress != null && mProgress.isShowing()) {
      mProgress.dismiss();
      mProgress = null;
    }
  }

  private void getSMSData() {
    // The callback hides the dialog after both success and failure; on failure the previous list
    // is left as it was.
    BoardController2.smsListRequest(this, AppPreference.getInstance().getUserId(), (success, data) -> {
      if (success) {
        this.list.clear();
        this.list.addAll((List<NoticeData2>) data);
        adapter.notifyDataSetChanged();
      }
      hideProgressDialog();
    });
  }

  @OnClick(R.id.login_button)
  public void onClick(Button button) {
    TrackingHelper.trackEvent(getCategory(), Action.RALMENIA_LOGIN_CLICK);
    startActivity(new Intent(getActivity(), LoginActivity.class));
  }

  @Override
  @Subscribe
  public void onEvent(TEvent event) {
    // Login and logout both rerun onAppear only while the view is visible; a hidden fragment reads
    // the new state at its next onAppear.
    if (EventDefine.RALMENIA_LOGIN_SUCCESS.equals(event.getTag())) {
      if(isViewVisible()){
        onAppear();
      }
    } else if (EventDefine.RALMENIA_LOGOUT_SUCCESS.equals(event.getTag())) {
      if(isViewVisible()){
        onAppear();
      }
    }
  }
}
