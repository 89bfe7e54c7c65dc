/*
 * Adapts two parallel lists to a ListView, inflating newslist_row and filling its two TextViews
 * from the same index. It keeps the lists it is given and counts rows by the headline list alone.
 */
package com.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kchanneltvin.R;

import java.util.ArrayList;

/**
 * One row a news item: its headline and, under it, its body. The two lists are index-aligned.
 */
public class NewsListView_adapter extends BaseAdapter {
	Context context;
	ArrayList<String> array_NewsHead;
	ArrayList<String> array_newsMatter;

	public NewsListView_adapter(Context context, ArrayList<String> array_NewsHead,
			ArrayList<String> array_newsMatter) {
		this.context = context;
		this.array_NewsHead = array_NewsHead;
		this.array_newsMatter = array_newsMatter;
	}

	@Override
	public int getCount() {
		// The body list must hold at least as many entries as the headline list, or getView fails
		// on the last rows.
		return array_NewsHead.size();
	}

	@Override
	public Object getItem(int position) {
		return array_NewsHead.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only its two texts are replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.newslist_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textview_newshead))
				.setText(array_NewsHead.get(position));
		((TextView) convertView.findViewById(R.id.textview_newsmatter))
				.setText(array_newsMatter.get(position));
		return convertView;
	}
}
