/*
 * Binds each announcement record to a present_item row, filling the sender contact, time and gift
 * text; the row avatars are loaded separately by announcementActivity's MainHandler.
 */
package app.zenmelia.apk.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zenmelia.apk.R;

import java.util.List;

public class announcementAdapter extends
		ArrayAdapter<announcementActivity.Recorder_announcement> {

	private LayoutInflater mInflater;

	private int mMinItemWidth;
	private int mMaxItemWidth;

	public announcementAdapter(Context context, List<announcementActivity.Recorder_announcement> objects) {
		// The resource id is unused, because getView inflates present_item itself.
		super(context, -1, objects);
		mInflater = LayoutInflater.from(context);
	}

	@NonNull
	@Override
	public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		ViewHolder holder;
		// New rows get a ViewHolder stored as the tag; recycled rows reuse it and skip the
		// findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.present_item, parent, false);
			holder = new ViewHolder();
			holder.textViewx1s = (TextView) convertView.findViewById(R.id.textViewx1s);
			holder.textViewx2s = (TextView) convertView.findViewById(R.id.textViewx2s);
			holder.textViewx3s = (TextView) convertView.findViewById(R.id.textViewx3s);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 更新显示的内容
		holder.textViewx1s.setText(getItem(position).getSendoutcontact());
		holder.textViewx3s.setText(getItem(position).getEaddtime());
		// For example, giftname "rose" and giftquantity "3" give "赠送rosex3".
		holder.textViewx2s.setText("赠送"+getItem(position).getGiftname()+"x"+getItem(position).getGiftquantity());
		return convertView;
	}

	/**
	 * getView fills textViewx1s, textViewx2s and textViewx3s.
	 */
	private class ViewHolder {
		TextView textViewx1;
		TextView textViewx2;
		FrameLayout frcement_01;
		FrameLayout frcement_02;
		TextView textViewx1s;
		TextView textViewx2s;
		TextView textViewx3s;
	}
}
