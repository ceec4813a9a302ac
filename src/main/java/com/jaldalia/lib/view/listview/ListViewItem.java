/*
 * Caches, for one inflated row, every view whose id LayoutParser finds in the row's layout
 * resource. The views are keyed by id, so get(id) avoids repeated findViewById calls.
 */
package com.jaldalia.lib.view.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.jaldalia.lib.xml.LayoutParser;

/**
 * ListViewItem
 */
public class ListViewItem {
	int layoutId;
	SparseArray<View> views = new SparseArray<View>();

	public ListViewItem(Context context, View convertView, int layoutItem_id) {
		this.layoutId = layoutItem_id; // 리소스 아이디 저장

		// Only the keys, which are resource ids, are used. The tag names in the values are
		// ignored.
		SparseArray<String> map = LayoutParser.get(context, layoutItem_id);

		for (int i = 0; i < map.size(); i++) {
			int key = map.keyAt(i);
			views.put(key, convertView.findViewById(key));
		}
	}

	public int getLayoutId() { return layoutId; }
	public View get(int res_id) { return views.get(res_id); }
}
