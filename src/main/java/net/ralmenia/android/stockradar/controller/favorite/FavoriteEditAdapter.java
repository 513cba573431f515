/*
 * Feeds a ListView with FavoriteEditItem rows, each showing a checkbox state and a stock name.
 * getView inflates a row only when no recycled view is offered and keeps its Holder in the view's
 * tag. It then refills both views from the item at that position.
 */
package net.ralmenia.android.stockradar.controller.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.model.favorite.FavoriteEditItem;

public class FavoriteEditAdapter extends BaseAdapter {
	private Context context;
	private List<FavoriteEditItem> list;

	public FavoriteEditAdapter(Context context, List<FavoriteEditItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FavoriteEditItem getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids shift whenever the list is reordered or changed.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.list_favorite_edit_item, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the Holder stored in its tag when it was first inflated,
			// which avoids repeating the view lookups.
			holder = (Holder) convertView.getTag();
		}
		FavoriteEditItem favoriteEditItem = list.get(index);

		// Both values are set on every call because a reused row still shows the previous item's
		// checkbox and name.
		holder.checkBox.setChecked(favoriteEditItem.isChecked());
		holder.nameTextView.setText(favoriteEditItem.getStockInfo().getStockName());

		return convertView;
	}

	public class Holder {
		@BindView(R.id.list_favorite_edit_checkbox) CheckBox checkBox;
		@BindView(R.id.list_favorite_edit_name_textview) TextView nameTextView;

		public Holder(View itemView) {
			ButterKnife.bind(this, itemView);
		}
	}
}
