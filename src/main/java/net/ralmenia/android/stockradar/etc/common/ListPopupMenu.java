/*
 * Action popup for one list row, placed using the row's top and height. It offers chart and order
 * buttons plus a grade spinner, and reports every choice to a ListPopupItemClickListener together
 * with the row index given at construction. The caller passes the content layout as resourceID.
 * onCreate sizes a spacer view and the menu body, then fills the spinner. Tapping the parent or
 * bottom area, or pressing back, dismisses and calls popupDismiss. Chart and order dismiss and
 * then call their own handler.
 */
package net.ralmenia.android.stockradar.etc.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;

public class ListPopupMenu extends Dialog {

    @BindView(R.id.btn_grade)
    Spinner btnGrade;

    @BindView(R.id.temp_view)
    View tempView;

    @BindView(R.id.sub_view)
    LinearLayout subView;

    View noticeView;

    private Activity activity;
    private int resourceID;
    SpinnerAdapter spinnerAdapter;

    private int viewTop;
    private int viewHeight;
    private int itemPosition;
    private ListPopupItemClickListener listPopupItemClickListener;


    public ListPopupMenu(Activity activity, int resourceID, int viewTop, int viewHeight, int itemPosition, ListPopupItemClickListener clickListener) {

        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        this.resourceID = resourceID;
        this.activity = activity;
        this.viewTop = viewTop;
        this.viewHeight = viewHeight;
        this.itemPosition = itemPosition;
        this.listPopupItemClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Keeping the dim flag with a zero amount leaves the list behind the popup fully visible.
        layoutParams.dimAmount = 0.0f;

        getWindow().setAttributes(layoutParams);

        setContentView(resourceID);

        ButterKnife.bind(this);

        // These casts require the given layout to put temp_view inside a LinearLayout and sub_view
        // inside a RelativeLayout, otherwise onCreate throws ClassCastException. The spacer's
        // height comes from viewTop and the body's height from viewHeight.
        LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams)tempView.getLayoutParams();
        viewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewParams.height = viewTop;
        tempView.setLayoutParams(viewParams);

        RelativeLayout.LayoutParams subViewParams = (RelativeLayout.LayoutParams)subView.getLayoutParams();
        subViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        subViewParams.height = viewHeight;
        subView.setLayoutParams(subViewParams);

        // Only the popup_list_menu layout is looked up for notice_view, and the notice is shown
        // only to users who are not logged in.
        if (resourceID == R.layout.popup_list_menu) {
            noticeView = findViewById(R.id.notice_view);

            if (ProjectCommon.getInstance().isLogined()) {
                noticeView.setVisibility(View.GONE);
            }
            else {
                noticeView.setVisibility(View.VISIBLE);
            }

        }


        // The adapter holds the grade_group entries followed by one extra label. The selection is
        // parked at index getCount(), the same index the listener ignores, so no grade is reported
        // until the user picks one.
        String[] gradeGroup = getContext().getResources().getStringArray(R.array.grade_group);

        spinnerAdapter = new SpinnerAdapter(getContext(), R.layout.spinner_grade);
        spinnerAdapter.addAll(gradeGroup);
        spinnerAdapter.add("평점");

        spinnerAdapter.setDropDownViewResource(R.layout.spinner_grade_dropdown);
        btnGrade.setAdapter(spinnerAdapter);
        btnGrade.setSelection(spinnerAdapter.getCount());

        btnGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // After a pick, the selection is reset to the parked index. That re-enters this
                // method and returns here, leaving the spinner ready for the next pick without a
                // second report. The grade is then sent with non-digits stripped: an entry "Grade
                // 4" arrives as "4", and an entry with no digits arrives as an empty string.
                if (position == spinnerAdapter.getCount()) {
                    return;
                }
                btnGrade.setSelection(spinnerAdapter.getCount());

                listPopupItemClickListener.gradeSelect(itemPosition, spinnerAdapter.getItem(position).replaceAll("[^0-9]", ""));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Acts only while showing, so a tap after the dialog has closed does not call popupDismiss
     * again.
     */
    @OnClick({R.id.parent_view, R.id.bottom_view})
    public void dismissAction() {

        if (this.isShowing()) {
            listPopupItemClickListener.popupDismiss();
            this.dismiss();
        }
    }

    /**
     * Unlike dismissAction, the chart and order handlers call the listener even when the dialog is
     * no longer showing, and they never call popupDismiss.
     */
    @OnClick(R.id.btn_chart)
    public void btnChartAction() {
        if (this.isShowing()) {
            this.dismiss();
        }
        listPopupItemClickListener.onChartButtonClick(itemPosition);
    }

    @OnClick(R.id.btn_order)
    public void btnOrderAction() {
        if (this.isShowing()) {
            this.dismiss();
        }
        listPopupItemClickListener.onOrderButtonClick(itemPosition);
    }

    public interface ListPopupItemClickListener {
        public void onChartButtonClick(int pos);
        public void onOrderButtonClick(int pos);
        public void gradeSelect(int pos, String grade);
        public void popupDismiss();
    }

    /**
     * popupDismiss fires here, before the default back handling runs on the already dismissed
     * dialog.
     */
    @Override
    public void onBackPressed() {

        if (this.isShowing()) {
            listPopupItemClickListener.popupDismiss();
            this.dismiss();
        }

        super.onBackPressed();
    }
}
