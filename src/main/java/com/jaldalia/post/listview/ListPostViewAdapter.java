/*
 * List adapter that fills one row with a NewAddress's zip code, lot address and, when present,
 * road address.
 */
package com.jaldalia.post.listview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jaldalia.lib.view.listview.ListViewAdapter;
import com.jaldalia.lib.view.listview.ListViewItem;
import com.jaldalia.post.NewAddress;
import com.jaldalia.post.R;

public class ListPostViewAdapter<T> extends ListViewAdapter<T> {

	public ListPostViewAdapter(Context mContext, int layoutitem_id) {
		super(mContext, layoutitem_id);
	}

	@Override
	public void getView(int position, ListViewItem holder, T t) {
		// Items must be NewAddress instances; any other T fails this cast.
		NewAddress d = (NewAddress) t;

		TextView tv_zipno = (TextView) holder.get(R.id.tv_zipno);
		TextView tv_lnm_adres = (TextView) holder.get(R.id.tv_lnm_adres);
		TextView tv_rn_adres = (TextView) holder.get(R.id.tv_rn_adres);

		// String.valueOf shows a null value as the text "null".
		tv_zipno.setText(String.valueOf(d.getZipNo()));
		tv_lnm_adres.setText(String.valueOf(d.getLnmAdres()));
		// Both branches set visibility explicitly, so the row's state never depends on what it
		// showed before.
		if(d.getRnAdres()==null){
			tv_rn_adres.setVisibility(View.GONE);
		}
		else{
			tv_rn_adres.setText(d.getRnAdres());
			tv_rn_adres.setVisibility(View.VISIBLE);
		}
		

	}

}
