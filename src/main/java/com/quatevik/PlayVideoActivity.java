/*
 * Takes the stream address from the starting intent's "path" extra and plays it in the layout's
 * VideoView, with a MediaController for play and seek.
 */
package com.quatevik;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.kchanneltvin.R;

/**
 * Plays the stream given under "path" in the app's own VideoView.
 */
public class PlayVideoActivity extends Activity {
	VideoView videoview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playvideo);
		videoview = (VideoView) findViewById(R.id.videoview);
		videoview.setMediaController(new MediaController(this));
		// VideosActivity and the live tab's "Play TV" dialog put the address under "path".
		videoview.setVideoURI(Uri.parse(getIntent().getStringExtra("path")));
		videoview.requestFocus();
		videoview.start();
	}
}
