/*
 * Stripes list rows: SimpleAdapter builds or reuses each row, then getView colours its background
 * by its position.
 */
package com.LorlaTro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter whose rows take oddColor and evenColor by turns, the first row oddColor.
 */
public class MySimpleAdapter extends SimpleAdapter {

	public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Position 0 is even, so the first, third and fifth rows take oddColor; a reused row is
		// recoloured on every call.
		view.setBackgroundColor(view.getResources().getColor(position % 2 == 0 ? R.color.oddColor : R.color.evenColor));
		return view;
	}
}
