package app.zenmelia.apk.gift;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenmelia.apk.R;
import app.zenmelia.apk.audio.AudioActivity;
import app.zenmelia.apk.control.plainActivity;
import app.zenmelia.apk.photo.saveBitmap;

/**
 * The gift catalogue: choose a gift and a count, and it is given in the chat. Gifts 17 (airship)
 * and 18 (fireworks) are stage gifts (typeid 3) and carry the line typed with them; the others
 * are effect gifts (typeid 1).
 */
public class giftsActivity extends plainActivity {
	String[] names;
	TypedArray pictures;
	int selected = -1;
	GridView gifts_grid;

	public giftsActivity() {
		super("礼物", R.layout.gifts);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		names = getResources().getStringArray(R.array.gift_names);
		pictures = getResources().obtainTypedArray(R.array.gift_pictures);
		gifts_grid = (GridView) findViewById(R.id.gifts_grid);
		gifts_grid.setAdapter(new ArrayAdapter<String>(this, R.layout.gifts_item, R.id.gifts_item_name, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((ImageView) view.findViewById(R.id.gifts_item_img)).setImageResource(pictures.getResourceId(position, 0));
				view.setBackgroundColor(position == selected ? Color.parseColor("#ffd0b0") : Color.TRANSPARENT);
				return view;
			}
		});
		gifts_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = position;
				((ArrayAdapter<?>) gifts_grid.getAdapter()).notifyDataSetChanged();
			}
		});
		findViewById(R.id.gifts_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.gifts_send) {
			super.onClick(v);
			return;
		}
		String numbers = ((EditText) findViewById(R.id.gifts_numbers)).getText().toString().trim();
		if (selected < 0 || !numbers.matches("[1-9][0-9]{0,3}")) {
			Toast.makeText(this, "请选择礼物和数量!", Toast.LENGTH_SHORT).show();
			return;
		}
		int giftid = selected + 1;
		Intent intent = new Intent(this, AudioActivity.class);
		intent.putExtra("tid", "0");
		intent.putExtra("giftid", "" + giftid);
		intent.putExtra("numbers", numbers);
		intent.putExtra("typeid", (giftid == 17 || giftid == 18) ? "3" : "1");
		intent.putExtra("giftbm", saveBitmap.saveBitmap(this,
				BitmapFactory.decodeResource(getResources(), pictures.getResourceId(selected, 0))));
		intent.putExtra("giftcontent", ((EditText) findViewById(R.id.gifts_content)).getText().toString());
		startActivity(intent);
		finish();
	}
}
