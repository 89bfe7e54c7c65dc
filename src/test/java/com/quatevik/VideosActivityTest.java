/*
 * Follows a video from list to player. The video tab starts VideosActivity, and its list shows the
 * videoData names. Tapping row 1 must then start PlayVideoActivity on that row's URL with playback
 * started.
 */
package com.quatevik;

import static com.quatevik.LocalWebService.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;

import com.kchanneltvin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {
	@Rule
	public final LocalWebService service = new LocalWebService();

	@Test
	public void listsTheVideosAndPlaysTheTappedOneInApp() throws Exception {
		service.bodies.put("videos", "{\"videoData\":[{\"VideoName\":\"Morning show\",\"VideoUrl\":\"http://test/1.mp4\"},"
				+ "{\"VideoName\":\"Evening news\",\"VideoUrl\":\"http://test/2.mp4\"}]}");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.video_tab).performClick();
		// Robolectric only records the started intent, so VideosActivity is built from it here, as
		// the player is below.
		VideosActivity videos = Robolectric.buildActivity(VideosActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = videos.findViewById(R.id.listview_videos);
		await(() -> list.getAdapter() != null);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Evening news", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		Intent play = shadowOf(videos).getNextStartedActivity();
		PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoview));
		assertEquals("http://test/2.mp4", video.getVideoURIString());
		// The player is expected to have started on its own, without a tap.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
