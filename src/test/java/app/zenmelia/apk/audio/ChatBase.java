package app.zenmelia.apk.audio;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;

/** The chat (AudioActivity) opened as the friends list opens it, and what its screen shows. */
abstract class ChatBase extends AppTest {
	ActivityController<AudioActivity> controller;
	AudioActivity chat;

	/** Opens the chat with that partner and waits for its first rows. Extras go in pairs. */
	AudioActivity open(String receiveusers, String... extras) {
		Intent intent = new Intent(app, AudioActivity.class).putExtra("receiveusers", receiveusers).putExtra("chatid", "0");
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		controller = launch(AudioActivity.class, intent);
		chat = controller.get();
		settle(() -> rows().size() > 0);
		return chat;
	}

	List<View> rows() {
		LinearLayout list = chat.findViewById(R.id.linear_listview);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	/** The text a row shows: its bubble, or the line beside its icon (gift, game, phone...). */
	static String text(View row) {
		TextView bubble = row.findViewById(R.id.id_recorder_content);
		TextView line = row.findViewById(R.id.id_text_gift);
		return (bubble.getVisibility() == View.VISIBLE ? bubble : line).getText().toString();
	}

	View row(String text) {
		for (View row : rows()) {
			if (text(row).equals(text)) {
				return row;
			}
		}
		return null;
	}

	/** The drawable ids of the emoticon pictures in a text. */
	static List<String> emoticons(CharSequence text) {
		List<String> ids = new ArrayList<>();
		for (ImageSpan span : ((Spanned) text).getSpans(0, text.length(), ImageSpan.class)) {
			ids.add(span.getSource());
		}
		return ids;
	}

	static CharSequence bubble(View row) {
		return ((TextView) row.findViewById(R.id.id_recorder_content)).getText();
	}

	void send(String text) {
		((EditText) chat.findViewById(R.id.edchatwith)).setText(text);
		click(chat, R.id.iv_chatwith_05);
	}

	String shown(int id) {
		return ((TextView) chat.findViewById(id)).getText().toString();
	}

	int visibility(int id) {
		return chat.findViewById(id).getVisibility();
	}

	/** The drawable a game panel image was decoded from. */
	int picture(int id) {
		ImageView view = chat.findViewById(id);
		return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	/** Opens the screen the chat started, clicks a view there and returns what that screen started. */
	<T extends Activity> Intent clickIn(Class<T> screen, Intent started, int id) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		click(launch(screen, started).get(), id);
		return nextStarted();
	}

	/** The chat is singleTask: a screen that starts it hands it a new intent. */
	void deliver(Intent intent) {
		assertEquals(AudioActivity.class.getName(), intent.getComponent().getClassName());
		controller.newIntent(intent);
	}

	/** Calls a page of the server as another client would (another user, W's other device). */
	JSONObject api(String page, String query) throws Exception {
		try (InputStream in = new URL(server.apiBase() + page + ".php?" + query).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), UTF_8));
		}
	}

	static String enc(String value) {
		return URLEncoder.encode(value, UTF_8);
	}

	String file(String name) {
		return server.adminBase() + "files/" + name;
	}
}
