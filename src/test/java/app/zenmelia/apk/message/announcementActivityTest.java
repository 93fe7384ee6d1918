package app.zenmelia.apk.message;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;

import org.junit.Test;

public class announcementActivityTest extends AppTest {

	private boolean loaded(View row, int id) {
		android.graphics.drawable.Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
		return drawable != null && drawable.getClass().getSimpleName().equals("PicassoDrawable");
	}

	@Test
	public void latestGiftsWithBothAvatars() {
		announcementActivity announcements = launch(announcementActivity.class, null).get();
		ListView list = (ListView) announcements.findViewById(R.id.id_listview);
		settle(() -> list.getAdapter().getCount() == 4);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("林浩然", ((TextView) first.findViewById(R.id.textViewx1s)).getText().toString());
		assertEquals("赠送玫瑰x3", ((TextView) first.findViewById(R.id.textViewx2s)).getText().toString());
		settle(() -> {
			advance(20);
			View row = list.getChildAt(0);
			return row != null && loaded(row, R.id.iv_present_item_03s) && loaded(row, R.id.iv_present_item_04s);
		});
	}
}
