/*
 * Binds a list of LvButton2 items to a ListView: count and items come straight from the list given
 * to the constructor, the position serves as the id, and getView fills a lv_button2 row from the
 * item at each position.
 */
package com.lornelio.justlikejapaneseverb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Shows each LvButton2 as a row of lv_button2: VNT, Chinese, Japanese. */
public class lvAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList<LvButton2> items;

	public lvAdapter2(Context context, ArrayList<LvButton2> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the ListView offers none to reuse; a reused row keeps its
		// old texts, so all three are set on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_button2, parent, false);
		}
		LvButton2 item = items.get(position);
		((TextView) convertView.findViewById(R.id.VNT)).setText(item.getVNT());
		((TextView) convertView.findViewById(R.id.rLGText1)).setText(item.getrLGText1());
		((TextView) convertView.findViewById(R.id.rLGText2)).setText(item.getrLGText2());
		return convertView;
	}
}
