/*
 * Backs a ListView of notice items, one row per NoticeData2 with a circular author image, author
 * name, formatted date and HTML content. getView reuses recycled rows through a Holder stored in
 * the view tag, so inflation and view lookup happen only when the list passes no existing row.
 */
package net.ralmenia.android.stockradar.controller.board;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.ralmenia.data.NoticeData2;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.common.CircleTransform;

public class SMSAdapter extends BaseAdapter{
    private final List<NoticeData2> list;
    private Context context;
    private SimpleDateFormat dateTimeFormat;

    public SMSAdapter(Context context, List<NoticeData2> list) {
        ProjectCommon.getInstance();
        // Output format for row dates, using the device's default locale and time zone; getView
        // reformats each parsed pubDate with it.
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself, not tied to item identity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder = null;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_board_sms, viewGroup, false);
            holder = new Holder(view);
            // Storing the Holder in the tag lets later calls for a recycled view skip the binding
            // lookups.
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        NoticeData2 data = list.get(i);
        Picasso.with(context).load(data.getImageUrl()).transform(new CircleTransform()).into(holder.imageView);
        holder.titleTextView.setText(data.getAuthor());
        String date = "";
        try{
            ProjectCommon.getInstance();
            // pubDate is parsed with English day and month names and a numeric zone offset, then
            // rewritten as year-month-day hour:minute; a string that does not match leaves the
            // date text empty.
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            Date itemDate = formatter .parse(data.getPubDate());
            date = dateTimeFormat.format(itemDate);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        holder.dateTextView.setText(date);
        // Content is rendered as HTML, so tags in it become styled text instead of showing
        // literally.
        holder.contentTextView.setText(Html.fromHtml(data.getContent()));

        return view;
    }

    /**
     * Field names must match those the view binding class assigns.
     */
    public class Holder {
        @BindView(R.id.sms_imageview)
        ImageView imageView;
        @BindView(R.id.sms_title_textview)
        TextView titleTextView;
        @BindView(R.id.sms_date_textview)
        TextView dateTextView;
        @BindView(R.id.sms_content_textview)
        TextView contentTextView;


        public Holder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
