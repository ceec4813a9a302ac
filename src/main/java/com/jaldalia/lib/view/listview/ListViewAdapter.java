/*
 * Generic BaseAdapter with its own backing list. It inflates one row layout per new row and passes
 * each row's ListViewItem and data element to the subclass's three-argument getView. The
 * ListViewItem is stored as the row view's tag, so recycled rows skip parsing and lookup. Every
 * mutating method ends in notifyDataSetChanged, which makes the ListView redraw.
 */
package com.jaldalia.lib.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * ListView Adapter<br>
 * 
 * resource id to use : layoutitem_id
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {
	private Context mContext = null;
	int layoutitem_id;
	private ArrayList<T> mListData = new ArrayList<T>();
	String date;

	public ListViewAdapter(Context mContext, int id) {
		super();
		this.mContext = mContext;
		this.layoutitem_id = id;
	}

	@Override
	public int getCount() { return mListData.size(); }

	@Override
	public Object getItem(int position) { return mListData.get(position); }

	/**
	 * The row position doubles as the id, so ids change when items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) { return position; }

	/**
	 * Returns the live backing list. Changes made through it reach the screen only after
	 * dataChange is called.
	 */
	public ArrayList<T> getList() { return mListData; }
	/**
	 * Subclass hook, called for every displayed row, to fill item's cached views from data.
	 */
	public abstract void getView(int position, ListViewItem item, T data);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewItem item;
		// Only a new row pays for inflation and the layout parse done inside ListViewItem. A
		// recycled row reuses the ListViewItem saved in its tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutitem_id, null);

			item = new ListViewItem(mContext, convertView, layoutitem_id);
			convertView.setTag(item);
		} else
			item = (ListViewItem) convertView.getTag();

		getView(position, item, mListData.get(position));

		return convertView;
	}

	public void addItem(T addInfo) {
		mListData.add(addInfo);
		dataChange();
	}

	public void addItem(int position, T addInfo) {
		mListData.add(position, addInfo);
		dataChange();
	}

	public T remove(int position) {
		T mData = mListData.remove(position);
		dataChange();
		return mData;
	}

	public void dataChange() { this.notifyDataSetChanged(); }

	public void dataClear() { this.mListData.clear(); dataChange(); }

	/**
	 * Refills the existing list object instead of replacing it, so references from getList stay
	 * valid. The date string is only stored.
	 */
	public void updateList(String date, ArrayList<T> newlist) {
		this.date = date;
		this.mListData.clear();
		this.mListData.addAll(newlist);
		this.dataChange();
	}

	// 소수 3째 자리 텍스트 만들기
	public String getString(double d) { return String.format(Locale.ENGLISH, "%.3f", d); }
}
