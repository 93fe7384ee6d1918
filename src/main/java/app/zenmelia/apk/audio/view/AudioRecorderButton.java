package app.zenmelia.apk.audio.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import app.zenmelia.apk.control.Wadmintxt;

import java.io.File;

/**
 * Hold to record a voice message (AMR, into a new file in Wadmintxt.WaPath), release to stop;
 * the finished recording goes to the AudioFinishRecorderListener.
 */
public class AudioRecorderButton extends Button {
	private MediaRecorder mRecorder;
	private String mFilePath;
	private long mStart;
	private AudioFinishRecorderListener mListener;

	public interface AudioFinishRecorderListener {
		void onFinish(float seconds, String filePath);
	}

	public AudioRecorderButton(Context context) {
		super(context);
	}

	public AudioRecorderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AudioRecorderButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setText("松开 结束");
			start();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setText("按住 说话");
			stop();
			break;
		}
		return true;
	}

	private void start() {
		try {
			File dir = new File(Wadmintxt.WaPath);
			dir.mkdirs();
			File file = new File(dir, System.currentTimeMillis() + ".amr");
			file.createNewFile();
			mFilePath = file.getPath();
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mFilePath);
			mRecorder.prepare();
			mRecorder.start();
			mStart = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			mRecorder = null;
		}
	}

	private void stop() {
		if (mRecorder == null) {
			return;
		}
		try {
			mRecorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRecorder.release();
		mRecorder = null;
		float seconds = (System.currentTimeMillis() - mStart) / 1000f;
		if (mListener != null) {
			mListener.onFinish(seconds, mFilePath);
		}
	}
}
