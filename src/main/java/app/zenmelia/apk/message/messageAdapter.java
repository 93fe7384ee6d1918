package app.zenmelia.apk.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.zenmelia.apk.R;

import java.util.List;

/**
 * Rows of the friends list on message_item; the unread badge shows unless chat is "0".
 */
public class messageAdapter extends ArrayAdapter<messageActivity.Recorder> {

	private LayoutInflater mInflater;

	public messageAdapter(Context context, List<messageActivity.Recorder> datas) {
		super(context, -1, datas);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.message_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.list_item_name);
			holder.time = (TextView) convertView.findViewById(R.id.list_item_time);
			holder.chat = (TextView) convertView.findViewById(R.id.itme_message_chat);
			holder.content = (TextView) convertView.findViewById(R.id.list_item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		messageActivity.Recorder recorder = getItem(position);
		holder.name.setText(recorder.name);
		holder.time.setText(recorder.content_time);
		holder.content.setText(recorder.contenthtml);
		holder.chat.setText(recorder.chat);
		holder.chat.setVisibility(recorder.chat.equals("0") ? View.GONE : View.VISIBLE);
		return convertView;
	}

	private class ViewHolder {
		TextView time;
		TextView chat;
		TextView content;
		TextView name;
	}
}
