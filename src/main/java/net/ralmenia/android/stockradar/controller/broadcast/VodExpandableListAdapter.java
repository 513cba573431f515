/*
 * Renders a list of LiveStreamDataItem entries as rows showing the host's picture and nickname,
 * the title, a free or members-only badge and a start-end time. Rows are recycled through a
 * GroupViewHolder kept in the view's tag, and every bind installs a click listener for the item
 * now shown. A click requires login, records a tracking event, then either plays old VOD URLs
 * directly or chains an account check, a ticket request and the TwiceJava.vod player call, showing
 * an AlertDialog at each failing step. Every network callback returns early once the activity is
 * finishing.
 */
package net.ralmenia.android.stockradar.controller.broadcast;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import kr.co.braterex.twice.open.Twice;
import kr.co.braterex.twice.open.TwiceJava;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.common.LoginPopupDialog;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.broadcast.model.RalmeniaAccountCheckData;
import net.ralmenia.android.stockradar.view.broadcast.model.RalmeniaTicketData;
import net.ralmenia.android.stockradar.view.broadcast.model.LiveStreamDataItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VodExpandableListAdapter extends BaseAdapter {

    /**
     * Holds the list reference the caller passed in, not a copy, so rows reflect whatever that
     * list contains when the view is next drawn.
     */
    private final List<LiveStreamDataItem> broadcastList;
    private LayoutInflater inflater;
    private ComponentActivity activity;
    /**
     * Passed to the login popup and to the tracking event so both know which screen the click came
     * from.
     */
    private Category category;

    public VodExpandableListAdapter(ComponentActivity activity, List<LiveStreamDataItem> broadcastList, Category category) {
        this.activity = activity;
        this.broadcastList = broadcastList;
        this.category = category;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public Object getItem(int groupPosition) {
        // Rows are drawn straight from broadcastList by position in getView, so no item object is
        // exposed here.
        return null;
    }

    @Override
    public long getItemId(int groupPosition) {
        return 0;
    }

    @Override
    public View getView(int groupPosition, View convertView, ViewGroup parent) {

        // The position indexes broadcastList directly.
        LiveStreamDataItem item = broadcastList.get(groupPosition);
        GroupViewHolder groupViewHolder;

        // A fresh row is inflated and bound once; a recycled row reuses the holder stored in its
        // tag, skipping the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expandable_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        }
        else {
            groupViewHolder = (GroupViewHolder)convertView.getTag();
        }
        // Runs on every bind, new or recycled, so all displayed values and the click listener are
        // replaced for the current item.
        processGroupView(groupViewHolder, item, convertView);

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        if (broadcastList == null) {
            return 0;
        }
        return broadcastList.size();
    }


    public class ViewHolder {
        public ViewHolder(View view) {
            // ButterKnife binds by the runtime class of this, so a GroupViewHolder gets its own
            // fields filled here even though the call is made in this superclass constructor.
            ButterKnife.bind(this, view);
        }
    }

    /*
     *  그룹 뷰
     */
    public class GroupViewHolder extends ViewHolder {
        /**
         * The bound fields below must not be given initializers: those would run after super
         * returns and overwrite the views just bound.
         */
        public GroupViewHolder(View view) {
            super(view);
        }

        @BindView(R.id.list_thumbnail)
        ImageView profile;
        @BindView(R.id.list_title)
        TextView analNick;
        @BindView(R.id.list_description)
        TextView title;
        @BindView(R.id.list_type)
        ImageView status;
        @BindView(R.id.list_time)
        TextView time;
    }

    static class ChildViewHolder {
        @BindView(R.id.textView1)
        TextView text;
        String vod_url;

        public ChildViewHolder(View view) {
            // Assigns text directly and then again through the binding, which also requires
            // textView1 to exist; vod_url is not set by either.
            this.text = view.findViewById(R.id.textView1);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 그룹 뷰 처리
     * @param holder
     * @param item
     * @param v
     */
    private void processGroupView(ViewHolder holder, LiveStreamDataItem item, View v) {

        // Leaves the row as it was when either holder or item is null.
        if (holder == null || item == null) {
            return;
        }
        GroupViewHolder gHolder = (GroupViewHolder)holder;
        // Picasso's fit sizes the loaded picture to the profile view's bounds.
        Picasso.with(v.getContext()).load(item.getUser().getImageUrl()).fit().into(gHolder.profile);
        gHolder.analNick.setText(item.getUser().getNickname());
        gHolder.title.setText(item.getTitle());
        // Selecting the title view lets a single-line text view with marquee settings scroll; it
        // has no visual effect otherwise.
        gHolder.title.setSelected(true);

        if(item.isFreeStream()){
            gHolder.status.setImageResource(R.drawable.img_vod_public);
        }else{
            gHolder.status.setImageResource(R.drawable.img_vod_member);
        }

        // Dates are read as fixed-position text in the form yyyy-MM-ddTHH:mm:ss: characters 11 to
        // 15 give HH:mm for the end, and the start becomes yyyy-MM-dd HH:mm after T turns into a
        // space and the first 16 characters are kept, so the label reads yyyy-MM-dd HH:mm~HH:mm.
        // An empty end date leaves only the start and the tilde.
        try {
            String endTime = item.getEndDate().isEmpty() ? "" : item.getEndDate().substring(11, 16);
            String start = item.getStartDate().replace("T", " ").substring(0, 16);
            gHolder.time.setText(start + "~" + endTime);
        } catch (Exception e) {
            // Any exception, such as a null date or one shorter than 16 characters, falls back to
            // this zero placeholder label.
            gHolder.time.setText("0000-00-00 00:00~00:00");
        }

        // The lambda captures this bind's item, so a recycled row opens the entry it currently
        // shows, not an earlier one.
        v.setOnClickListener(view -> {

            // Logged-out users get the login popup, if the activity can still show it, and no
            // tracking event is recorded.
            if(!ProjectCommon.getInstance().isLogined()){
                if (!activity.isFinishing()) {
                    new LoginPopupDialog(activity, category).show();
                }
                return;
            }

            TrackingHelper.trackEvent(category, Action.BROADCAST_VOD_CLICK);

            if(ProjectCommon.getInstance().isLogined()) {
                String userId = ProjectCommon.getInstance().getUsername();
                // The item id is converted to a Long and used as the schedule id for both requests
                // and the player call.
                Long scheduleId = Long.valueOf(item.getId());
                String productCode = item.getUser().getUsername();
                // An empty old-file value selects the checked ticket flow; a non-empty one plays
                // the stored old VOD URLs with no account or ticket request.
                if(item.getOldFile().isEmpty()) {
                    // A new service instance is made for each click; the role check must succeed
                    // before any ticket is requested.
                    Call<RalmeniaAccountCheckData> accountCheckCall = RetrofitService.Broadcast.Companion.create().accountCheckCall(userId, scheduleId, "0");
                    accountCheckCall.enqueue(new Callback<RalmeniaAccountCheckData>() {
                        @Override
                        public void onResponse(Call<RalmeniaAccountCheckData> call, Response<RalmeniaAccountCheckData> response) {
                            // A finishing activity can show no dialog and start no player.
                            if (activity.isFinishing()) return;
                            RalmeniaAccountCheckData accountCheckData = response.body();
                            if (accountCheckData != null) {
                                String role = accountCheckData.getRole();
                                // Only the PAID_USER role continues; any other role, including
                                // null, gets the no-entry-permission dialog.
                                if (TextUtils.equals("PAID_USER", role)) {
                                    Call<RalmeniaTicketData> ticketCall = RetrofitService.Broadcast.Companion.create().vodTicketCall(scheduleId.toString(), userId);
                                    ticketCall.enqueue(new Callback<RalmeniaTicketData>() {
                                        @Override
                                        public void onResponse(Call<RalmeniaTicketData> call, Response<RalmeniaTicketData> response) {
                                            if (activity.isFinishing()) return;
                                            RalmeniaTicketData ticketData = response.body();
                                            // A null body maps to an empty ticket, so reaching the
                                            // null-ticket branch below implies a non-null body
                                            // whose message can be read.
                                            String ticket = ticketData != null ? ticketData.getTicket() : "";
                                            // A null ticket shows the server's own message. An
                                            // empty ticket, or an error reply with no body, shows
                                            // the file-not-found text.
                                            if (ticket == null) {
                                                new AlertDialog.Builder(v.getContext())
                                                        .setMessage(response.body().getMessage())
                                                        .setNegativeButton("확인", null)
                                                        .setCancelable(false)
                                                        .show();
                                            } else {
                                                if (TextUtils.isEmpty(ticket)) {
                                                    new AlertDialog.Builder(v.getContext())
                                                            .setMessage("파일 찾기에 실패했습니다.")
                                                            .setNegativeButton("확인", null)
                                                            .setCancelable(false)
                                                            .show();
                                                } else {
                                                    // The player call gets the activity, the fixed
                                                    // "apple-tree" key, schedule id, ticket and user id;
                                                    // its result callback shows a dialog for three
                                                    // result kinds only.
                                                    TwiceJava.vod(activity, "apple-tree", scheduleId, ticket, userId, (vodResult, message) -> {
                                                        switch (vodResult) {
                                                            case VodNotAvailable: {
                                                                new AlertDialog.Builder(v.getContext())
                                                                        .setMessage("방송 접근 권한이 없습니다.")
                                                                        .setNegativeButton("확인", null)
                                                                        .setCancelable(false)
                                                                        .show();
                                                                break;
                                                            }
                                                            case VodApiFail: {
                                                                new AlertDialog.Builder(v.getContext())
                                                                        .setMessage("방송 접근에 오류가 발생했습니다.")
                                                                        .setNegativeButton("확인", null)
                                                                        .setCancelable(false)
                                                                        .show();
                                                                break;
                                                            }
                                                            case VodNotFound: {
                                                                new AlertDialog.Builder(v.getContext())
                                                                        .setMessage("파일을 찾을 수 없습니다.")
                                                                        .setNegativeButton("확인", null)
                                                                        .setCancelable(false)
                                                                        .show();
                                                                break;
                                                            }
                                                            // Any other result, success included, shows nothing
                                                            // here.
                                                            default:
                                                                break;
                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<RalmeniaTicketData> call, Throwable t) {
                                            // A transport failure on the ticket call gives the
                                            // same file-not-found text as an empty ticket.
                                            if (activity.isFinishing()) return;
                                            new AlertDialog.Builder(v.getContext())
                                                    .setMessage("파일 찾기에 실패했습니다.")
                                                    .setNegativeButton("확인", null)
                                                    .setCancelable(false)
                                                    .show();
                                        }
                                    });
                                } else {
                                    new AlertDialog.Builder(v.getContext())
                                            .setMessage("입장 권한이 없는 사용자입니다.")
                                            .setNegativeButton("확인", null)
                                            .setCancelable(false)
                                            .show();
                                }
                            } else {
                                // A reply with no body is reported with the same text as a
                                // transport failure of the account check.
                                new AlertDialog.Builder(v.getContext())
                                        .setMessage("사용자 권한 요청에 실패했습니다.")
                                        .setNegativeButton("확인", null)
                                        .setCancelable(false)
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(Call<RalmeniaAccountCheckData> call, Throwable t) {
                            if (activity.isFinishing()) return;
                            new AlertDialog.Builder(v.getContext())
                                    .setMessage("사용자 권한 요청에 실패했습니다.")
                                    .setNegativeButton("확인", null)
                                    .setCancelable(false)
                                    .show();
                        }
                    });
                }else{//이전 vod
                    // Plays the item's old VOD URLs directly, skipping both checks.
                    Twice.INSTANCE.vodWithUrls(activity,item.getOldVods());
                }
            }else{
                // Shown only when the second login check fails after the first one passed at the
                // start of the click.
                new AlertDialog.Builder(v.getContext())
                        .setMessage("로그인 이후 사용 가능합니다.")
                        .setNegativeButton("확인", null)
                        .setCancelable(false)
                        .show();
            }
        });
    }


}
