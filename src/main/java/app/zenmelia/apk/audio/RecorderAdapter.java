package app.zenmelia.apk.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.zenmelia.apk.R;

import java.util.List;

/**
 * Chat rows: item_recorder for the user's own rows, item_recorder_l for the other side's.
 */
public class RecorderAdapter extends ArrayAdapter<AudioActivity.Recorder> {
	private LayoutInflater mInflater;

	public RecorderAdapter(Context context, List<AudioActivity.Recorder> datas) {
		super(context, -1, datas);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getReceive() == 1 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AudioActivity.Recorder recorder = getItem(position);
		if (convertView == null) {
			convertView = mInflater.inflate(recorder.getReceive() == 1 ? R.layout.item_recorder_l : R.layout.item_recorder, parent, false);
		}
		((TextView) convertView.findViewById(R.id.id_recorder_time)).setText(Math.round(recorder.getTime()) + "\"");
		((TextView) convertView.findViewById(R.id.id_recorder_content_time)).setText(recorder.getContent_Time());
		((TextView) convertView.findViewById(R.id.id_recorder_content)).setText(recorder.getContenthtml());
		return convertView;
	}
}
