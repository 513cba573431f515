/*
 * Feeds a ListView with favorite stocks. Each row shows the stock's name and, when a price
 * snapshot is present, its trade price, volume, change amount, change rate and a direction icon.
 * getView reuses a row and its Holder from the view's tag, picks colors and an icon from the
 * change mark, and formats numbers to at most two decimals. Rows without a snapshot are blanked so
 * that a recycled view shows nothing stale. The price area is visible only while ProjectCommon
 * reports a login.
 */
package net.ralmenia.android.stockradar.controller.favorite;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.List;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.model.favorite.FavoriteStock;

public class FavoriteListAdapter extends BaseAdapter {
	private Context context;
	private List<FavoriteStock> list;

	public FavoriteListAdapter(Context context, List<FavoriteStock> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FavoriteStock getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids shift when the list changes.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.list_favorite_item, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// A new formatter with at most two fraction digits is built on each call; in a
		// comma-grouping locale, 1234.567 prints as 1,234.57.
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);

		FavoriteStock favoriteStock = list.get(index);
		holder.nameTextView.setText(favoriteStock.stockInfo.getStockName());

		if (favoriteStock.currentPriceInfo != null) {
			// The down icon is the starting value, so FALL and LOWER_LIMIT, which set only colors,
			// show it.
			int iconIndicatorResourceId = R.drawable.icon_down;
			// These two hold resolved color values from ContextCompat.getColor, not resource ids,
			// and are passed straight to setTextColor and setBackgroundColor.
			int colorPriceResourceId = 0;
			int colorRatioBackgroundResourceId = 0;

			// UPPER_LIMIT and RISE share the up colors and icon, and FALL and LOWER_LIMIT share
			// the down colors. EVEN and any other mark get the neutral colors and the no-change
			// icon.
			switch (favoriteStock.currentPriceInfo.getChangeMarkValue()) {
				case UPPER_LIMIT:
					colorRatioBackgroundResourceId = ContextCompat.getColor(context, R.color.chartPriceRatioUp);
					colorPriceResourceId = ContextCompat.getColor(context, R.color.chartPriceVarUp);
					iconIndicatorResourceId = R.drawable.icon_up;
					break;

				case RISE:
					colorRatioBackgroundResourceId = ContextCompat.getColor(context, R.color.chartPriceRatioUp);
					colorPriceResourceId = ContextCompat.getColor(context, R.color.chartPriceVarUp);
					iconIndicatorResourceId = R.drawable.icon_up;
					break;

				case EVEN:
					colorRatioBackgroundResourceId = ContextCompat.getColor(context, R.color.chartPriceRatioNormal);
					colorPriceResourceId = ContextCompat.getColor(context, R.color.chartPriceVarNormal);
					iconIndicatorResourceId = R.drawable.icon_no_change;
					break;

				case FALL:
					colorRatioBackgroundResourceId = ContextCompat.getColor(context, R.color.chartPriceRatioDown);
					colorPriceResourceId = ContextCompat.getColor(context, R.color.chartPriceVarDown);
					break;

				case LOWER_LIMIT:
					colorRatioBackgroundResourceId = ContextCompat.getColor(context, R.color.chartPriceRatioDown);
					colorPriceResourceId = ContextCompat.getColor(context, R.color.chartPriceVarDown);
					break;

				default:
					colorRatioBackgroundResourceId = ContextCompat.getColor(context, R.color.chartPriceRatioNormal);
					colorPriceResourceId = ContextCompat.getColor(context, R.color.chartPriceVarNormal);
					iconIndicatorResourceId = R.drawable.icon_no_change;
					break;
			}

			holder.currentPriceTextView.setText(nf.format(favoriteStock.currentPriceInfo.getTradePrice()));
			holder.currentPriceTextView.setTextColor(colorPriceResourceId);

			holder.volumeTextView.setText(nf.format(favoriteStock.currentPriceInfo.getTotalVolume()));

			// The icon is loaded as a drawable resource through Picasso into the row's image view,
			// so each bind issues a request for the current stock's icon.
			Picasso.with(convertView.getContext())
				   .load(iconIndicatorResourceId)
				   .into(holder.indicatorImageView);
			holder.fluctuationPriceTextView.setText(nf.format(favoriteStock.currentPriceInfo.getChangePrice()));
			holder.fluctuationPriceTextView.setTextColor(colorPriceResourceId);
			// The rate is written with two decimals plus a percent sign, so 1.234 becomes 1.23%;
			// the default locale decides the decimal mark.
			holder.fluctuationRateTextView.setText(String.format("%.2f", favoriteStock.currentPriceInfo.getChangeRate()) + "%");
			holder.fluctuationRateTextView.setBackgroundColor(colorRatioBackgroundResourceId);
		} else {
			// No price yet: a recycled row must not keep the previous stock's values.
			holder.currentPriceTextView.setText("");
			holder.volumeTextView.setText("");
			// Cancelling first keeps an icon load started for an earlier stock from landing on
			// this row after it has been cleared.
			Picasso.with(convertView.getContext()).cancelRequest(holder.indicatorImageView);
			holder.indicatorImageView.setImageDrawable(null);
			holder.fluctuationPriceTextView.setText("");
			holder.fluctuationRateTextView.setText("");
			holder.fluctuationRateTextView.setBackgroundColor(Color.TRANSPARENT);
		}

		if (ProjectCommon.getInstance().isLogined()) {
			holder.currentPriceLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, keeps the price area's space, so the row layout stays the
			// same whether or not the user is logged in.
			holder.currentPriceLayout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public class Holder {
		@BindView(R.id.list_favorite_name_textview) TextView nameTextView;
		@BindView(R.id.list_favorite_current_price_layout) LinearLayout currentPriceLayout;
		@BindView(R.id.list_favorite_current_price_textview) TextView currentPriceTextView;
		@BindView(R.id.list_favorite_volume_textview) TextView volumeTextView;
		@BindView(R.id.list_favorite_indicator_imageview) ImageView indicatorImageView;
		@BindView(R.id.list_favorite_fluctuation_rate_textview) TextView fluctuationRateTextView;
		@BindView(R.id.list_favorite_fluctuation_price_textview) TextView fluctuationPriceTextView;

		public Holder(View itemView) {
			ButterKnife.bind(this, itemView);
		}
	}
}
