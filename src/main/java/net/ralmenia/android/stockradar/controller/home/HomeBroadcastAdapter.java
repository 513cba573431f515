/*
 * Supplies ViewPager pages for live-stream items, each showing the host's profile image and
 * nickname, a type label, the title and a time range. instantiateItem inflates a fresh page, fills
 * it through processBroadcastItem, attaches it and returns the view itself as the key, which
 * isViewFromObject compares by identity. The page count is cached and changes only in
 * notifyDataSetChanged, so any change to the shared list must be followed by that call.
 */
package net.ralmenia.android.stockradar.controller.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.view.broadcast.model.LiveStreamDataItem;

public class HomeBroadcastAdapter extends PagerAdapter {

    public interface HomeBroadcastOnClickListener {
        void onClick(View v, LiveStreamDataItem item);
    }

    /**
     * Starts at zero, so the pager shows no pages until notifyDataSetChanged copies the list size
     * here.
     */
    private int itemCount = 0;
    private Context context;
    private ArrayList<LiveStreamDataItem> broadcastList;
    private HomeBroadcastOnClickListener homeBroadcastOnClickListener;

    public HomeBroadcastAdapter(Context context, ArrayList<LiveStreamDataItem> broadcastList, HomeBroadcastOnClickListener homeBroadcastOnClickListener) {
        this.context = context;
        this.broadcastList = broadcastList;
        this.homeBroadcastOnClickListener = homeBroadcastOnClickListener;
    }

    public LiveStreamDataItem getItem(final int index) {
        return broadcastList.get(index);
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final LiveStreamDataItem item = getItem(position);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_home_broadcast, null);

        HomeBroadcastAdapter.ViewHolder viewHolder = new HomeBroadcastAdapter.ViewHolder(view);
        view.setTag(viewHolder);
        // The handler captures this position's item, so a page keeps reporting the item it was
        // built with until it is destroyed and recreated.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeBroadcastOnClickListener.onClick(v, item);
            }
        });

        processBroadcastItem(viewHolder, item, position);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public class ViewHolder {

        @BindView(R.id.master_profile) ImageView masterProfile;
        @BindView(R.id.master_name) TextView masterName;
        @BindView(R.id.boradcast_type) TextView broadcastType;
        @BindView(R.id.broadcast_info) TextView broadcastInfo;
        @BindView(R.id.broadcast_time) TextView broadcastTime;

        public ViewHolder(View view) { ButterKnife.bind(this, view);
        }
    }

    private void processBroadcastItem(ViewHolder viewHolder, LiveStreamDataItem item, int position) {
        // The image is loaded only for a non-empty URL; otherwise the view keeps whatever the
        // layout defines.
        if (!TextUtils.isEmpty(item.getUser().getImageUrl())) {
            Picasso.with(context).load(item.getUser().getImageUrl()).into(viewHolder.masterProfile);
        }

        try{
            // Expects start and end values shaped yyyy-MM-ddTHH:mm:ss. The start becomes
            // yyyy-MM-dd HH:mm and the end adds ~HH:mm. Any failure, such as a null or too-short
            // value, shows the zero placeholder instead.
            viewHolder.broadcastTime.setText(item.getStartDate().replace("T", " ").substring(0, 16) + "~" + item.getEndDate().substring(11,16));
        } catch (Exception e) {
            viewHolder.broadcastTime.setText("0000-00-00 00:00~00:00");
        }

        // Only the END status shows VOD; every other status, including null, gets the other label.
        if("END".equals(item.getStreamingStatus())) {
            viewHolder.broadcastType.setText("VOD");
        }else{
            viewHolder.broadcastType.setText("공개방송");
        }

        viewHolder.masterName.setText(item.getUser().getNickname());
        viewHolder.broadcastInfo.setText(item.getTitle());
    }

    @Override
    public void notifyDataSetChanged() {
        itemCount = broadcastList.size();
        super.notifyDataSetChanged();
    }
}
