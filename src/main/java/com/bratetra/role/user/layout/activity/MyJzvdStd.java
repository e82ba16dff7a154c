package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 视频播放器: plays the recorded video given by setUp. A tap starts the video, a tap while it plays
 * pauses it; the listener hears when playing starts and when the video has played to its end.
 */
public class MyJzvdStd extends FrameLayout {

    public interface OnPlayStateListener {
        void onStatePlaying();

        void onStateFinished();
    }

    private final VideoView videoView;
    private final TextView txtState;
    private OnPlayStateListener onPlayStateListener;
    private String title = "";

    public MyJzvdStd(Context context) {
        this(context, null);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        txtState = new TextView(context);
        txtState.setTextColor(Color.WHITE);
        txtState.setGravity(Gravity.CENTER);
        addView(txtState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        videoView.setOnCompletionListener(mp -> {
            txtState.setVisibility(View.VISIBLE);
            txtState.setText("▶ " + title);
            if (onPlayStateListener != null) {
                onPlayStateListener.onStateFinished();
            }
        });
        setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                txtState.setVisibility(View.VISIBLE);
            } else {
                videoView.start();
                txtState.setVisibility(View.GONE);
                if (onPlayStateListener != null) {
                    onPlayStateListener.onStatePlaying();
                }
            }
        });
    }

    /**
     * @param url   path or address of the video
     * @param title shown over the video while it does not play
     */
    public void setUp(String url, String title) {
        this.title = title == null ? "" : title;
        txtState.setText("▶ " + this.title);
        txtState.setVisibility(View.VISIBLE);
        videoView.setVideoPath(url);
    }

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.onPlayStateListener = onPlayStateListener;
    }
}
