/*
 * Hosts three tabs for the live, news and contact screens, plus four buttons for video, contact,
 * play and a live radio stream. onCreate starts a "liveTv" HitJsonWebService request.
 * getJsonRespone stores the first channel's stream URL in SingleTon, and play_tab reads it back on
 * each click before launching the external player or offering a choice. radio_tab toggles audio
 * through mp and isPlaying, and the video, contact and play buttons stop that audio before acting.
 * Tab heights are set from the screen's diagonal in inches, and each tab gets its own click
 * listener.
 */
package com.quatevik;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.Toast;

import com.kchanneltvin.R;
import com.utility.HitJsonWebService;
import com.utility.InternetConnection;
import com.utility.SingleTon;
import com.utility.Toastmessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity  {

	/**
	 * Overwritten by getJsonRespone, and again by play_tab from SingleTon on each click.
	 */
	String AndroidStream = "rtmp://live.stream.example/channel/live";
	/**
	 * Fixed URL played by radio_tab; it does not come from any response.
	 */
	String AudioStream = "rtsp://live.stream.example/radio/Radio1.stream_aac";
	MediaPlayer mp;
	/**
	 * Becomes true only in onPrepared, so a click while audio is still buffering releases that
	 * player and starts another. Completion and errors set it back to false.
	 */
	Boolean isPlaying = false;
	/**
	 * Replaced on each radio start, and dismissed in onPrepared or onError.
	 */
	ProgressDialog pd;
	public static final String MXVP = "com.mxtech.videoplayer.ad";
	public static final String MXVP_PLAYBACK_CLASS = "com.mxtech.videoplayer.ad.ActivityScreen";
	public static final String EXTRA_RETURN_RESULT = "return_result";
	public static final String EXTRA_DECODE_MODE = "decode_mode";
	public static final String EXTRA_HEADERS = "headers";
	/**
	 * Copy of SingleTon's channel taken at creation. The play flow does not use it and re-reads
	 * SingleTon itself.
	 */
	String stream="";


	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// When offline, only a toast is shown and SingleTon keeps whatever value it already held.
		if (InternetConnection.checkinternetconnection(this)) {
			new HitJsonWebService(MainActivity.this, "liveTv",
					MainActivity.this).execute();
		} else {
			Toastmessage.toastMessage(getApplicationContext(),
					"No Internet Connection");
		}
		stream=SingleTon.getChannel();




		final Button contact_tab = (Button) findViewById(R.id.contact_tab);
		final Button play_tab = (Button) findViewById(R.id.play_tab);
		final Button radio_tab = (Button) findViewById(R.id.radio_tab);
		final Button video_tab = (Button) findViewById(R.id.video_tab);


		// Every listener that stops mp also releases it. The audio button releases the old instance
		// and builds a new one before playing again, because a released player cannot be reused.
		mp = new MediaPlayer();

		video_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Leaving for another screen stops the radio first, so it does not keep playing
				// behind that screen.
				if (isPlaying) {
					mp.stop();
					mp.release();
					isPlaying = false;
				}
				Intent intent = new Intent(MainActivity.this, VideosActivity.class);
				startActivity(intent);
			}
		});
		contact_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (isPlaying) {
					mp.stop();
					mp.release();
					isPlaying = false;
				}
				Intent intent = new Intent(MainActivity.this, ContactActivity.class);
				startActivity(intent);
			}

		});

		play_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPlaying) {
					mp.stop();
					mp.release();
					isPlaying = false;
				}

				// Read at click time, so the URL from the latest parsed response of either screen
				// is used. If SingleTon holds null, the click does nothing more.
				AndroidStream = SingleTon.getChannel();
				System.out.println("stream " +AndroidStream);


				if (AndroidStream != null) {

					if (SingleTon.appInstalledOrNot(MainActivity.this,
							MXVP)) {

						Uri videoUri = Uri.parse(AndroidStream);
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setDataAndType(videoUri, "application/*");
						// Same launch as the live screen: an explicit component, a byte decode
						// mode and name/value header pairs.
						i.putExtra(EXTRA_DECODE_MODE, (byte) 2);
						i.putExtra(EXTRA_RETURN_RESULT, true);

						// Set custom headers
						String[] headers = { "User-Agent",
								"MX Player Caller App/1.0", "Extra-Header",
								"911" };
						i.putExtra(EXTRA_HEADERS, headers);

						try {
							i.setPackage(MXVP);
							i.setClassName(
									MXVP,
									MXVP_PLAYBACK_CLASS);

							startActivityForResult(i, 0);
						} catch (ActivityNotFoundException anfe) {
							// Only logged; no fallback dialog is shown in this case.
							Log.e("tag ", "Can't find MX Video Player.");
						}
					}  else {

						String[] str = {
								"Use MX Player", "Play in-app"};
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MainActivity.this);
						// Index 0 sends the user to the store page. Index 1 opens
						// PlayVideoActivity with the current URL under "path". "Cancel" only
						// closes the dialog.
						builder.setItems(str,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										performPlayAction(which, dialog);
									}

									private void performPlayAction(
											int which, DialogInterface dialog) {

										if (which == 0) {

											Toastmessage
													.toastMessage(
															MainActivity.this,
															"Mx player does not install.Please intsall it");
											try {

												Intent i = new Intent(
														Intent.ACTION_VIEW,
														Uri.parse("market://details?id="
																+ MXVP));
												i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(i);
											} catch (ActivityNotFoundException anfe) {
												anfe.printStackTrace();
											}
										} else if (which == 1) {
											Intent i = new Intent(
													MainActivity.this, PlayVideoActivity.class);
											i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											i.putExtra("path", AndroidStream);
											startActivity(i);
										} else if (which == 3) {

											dialog.dismiss();
										}

									}
								}).setTitle("Play TV")
								.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

										dialog.dismiss();
									}
								}).show();
					}
				}

			}

		});

		radio_tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When offline, a toast appears and the player state is left as it was.
				if (InternetConnection
						.checkinternetconnection(MainActivity.this)) {
					try {
						// While audio is playing, a click stops it. Otherwise, whether idle or
						// still buffering, the click starts over.
						if (isPlaying) {
							mp.stop();
							mp.release();
							isPlaying = false;

						} else {

							// Released before being replaced, so the old player's native resources
							// are freed.
							mp.release();
							mp = new MediaPlayer();
							pd = new ProgressDialog(MainActivity.this);
							pd.setTitle("Connecting to LIVE Audio Stream");
							pd.setMessage("Buffering audio...");
							pd.show();

							// The stream type has to be set before preparation, which prepareAsync
							// starts below.
							mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
							// The prepared and error listeners are attached before prepareAsync,
							// so a fast prepare or error finds them in place.
							mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer media) {
									try {

										mp.start();
										pd.setMessage("Now Playing..");
										isPlaying = true;
										if (isPlaying) {
											pd.dismiss();
										}

									} catch (Exception ex) {
										ex.printStackTrace();
									}

								}

							});

							mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

								// The mp parameter shadows the field, so release acts on the
								// player that failed. Returning false tells MediaPlayer the error
								// was not handled, which leads it to call the completion listener
								// as well.
								@Override
								public boolean onError(MediaPlayer mp, int what,
													   int extra) {
									mp.release();
									isPlaying = false;
									pd.dismiss();
									return false;
								}
							});

							mp.setDataSource(AudioStream);
							// Returns at once. Buffering continues in the background, and playback
							// starts in onPrepared.
							mp.prepareAsync();
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								// Acts on the player it is given, not on the field, and marks the
								// audio as stopped.
								public void onCompletion(MediaPlayer player) {
									player.stop();
									player.release();
									isPlaying = false;
								}
							});
						}
					} catch (Exception e) {
						Log.e("Stream Audio Demo", e.getMessage());
					}
				} else {
					Toast.makeText(MainActivity.this, "No Internet Connection!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		/************** TabHost Code *****************/
		final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// Tags identify the tabs. Each tab's content is a whole activity started from an Intent.
		TabHost.TabSpec firstTabSpec = tabHost.newTabSpec("Live Streaming");
		TabHost.TabSpec secondTabSpec = tabHost.newTabSpec("News");
		TabHost.TabSpec thirdTabSpec = tabHost.newTabSpec("Contact");

		Intent liveIntent = new Intent(this, LiveStreamingActivity.class);
		// The indicator text is empty, so each tab is shown only by the background drawable set
		// below.
		firstTabSpec.setIndicator("").setContent(liveIntent);

		// create all views of your tabs
		Intent newsIntent = new Intent(this, NewsListviewActivity.class);

		secondTabSpec.setIndicator("").setContent(newsIntent);

		// create all views of your tabs
		Intent contactIntent = new Intent(this, ContactActivity.class);
		thirdTabSpec.setIndicator("").setContent(contactIntent);

		// add all tabs
		tabHost.addTab(firstTabSpec);
		tabHost.addTab(secondTabSpec);
		tabHost.addTab(thirdTabSpec);

		// Children 0 to 2 follow the order in which the tabs were added: live, news, contact.
		tabHost.getTabWidget().getChildAt(0)
				.setBackgroundResource(R.drawable.play_blue);
		tabHost.getTabWidget().getChildAt(1)
				.setBackgroundResource(R.drawable.news_blue);
		tabHost.getTabWidget().getChildAt(2)
				.setBackgroundResource(R.drawable.contact_blue);

		// Diagonal = sqrt((widthPx/xdpi)² + (heightPx/ydpi)²); int pixels divided by float dpi
		// give float inches. For example, 1080×1920 at 440 dpi gives 2.45² + 4.36² ≈ 25.07, whose
		// root is about 5.01 in, so the first branch sets 90.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		Log.d("debug", "Screen inches : " + screenInches);
		// Heights are raw pixels: 90 for 3–6 in, 110 for over 6 to 7, 120 for over 7 to 10.1.
		// Sizes below 3 or above 10.1 keep the layout's height.
		if (screenInches>5 && screenInches<=6) {


			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 90;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 90;
			tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 90;
		} else if (screenInches>=3 && screenInches<=5) {
			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 90;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 90;
			tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 90;

		} else if(screenInches>6 && screenInches<=7)/* 6inch to 7inch */{

			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 110;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 110;
			tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 110;
		}
		else if(screenInches>7 && screenInches<=10.1)/* 7inch to 10.1inch */{

			tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 120;
			tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 120;
			tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 120;
		}
		// Replacing the tab's click listener bypasses TabHost's own selection, so setCurrentTab
		// must be called here. Every click also sets each tab's own background again.
		tabHost.getTabWidget().getChildAt(0)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						tabHost.getTabWidget().getChildAt(0)
								.setBackgroundResource(R.drawable.play_blue);
						tabHost.getTabWidget().getChildAt(1)
								.setBackgroundResource(R.drawable.news_blue);
						tabHost.getTabWidget().getChildAt(2)
								.setBackgroundResource(R.drawable.contact_blue);

						tabHost.setCurrentTab(0);

					}
				});

		tabHost.getTabWidget().getChildAt(1)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						tabHost.getTabWidget().getChildAt(0)
								.setBackgroundResource(R.drawable.play_blue);
						tabHost.getTabWidget().getChildAt(1)
								.setBackgroundResource(R.drawable.news_blue);
						tabHost.getTabWidget().getChildAt(2)
								.setBackgroundResource(R.drawable.contact_blue);

						tabHost.setCurrentTab(1);

					}
				});

		tabHost.getTabWidget().getChildAt(2)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						tabHost.getTabWidget().getChildAt(0)
								.setBackgroundResource(R.drawable.play_blue);
						tabHost.getTabWidget().getChildAt(1)
								.setBackgroundResource(R.drawable.news_blue);
						tabHost.getTabWidget().getChildAt(2)
								.setBackgroundResource(R.drawable.contact_blue);

						tabHost.setCurrentTab(2);

					}
				});

	}


	/**
	 * Reads only the "AndroidStream" key of entry 0 in "myChannelData". On any parse failure the
	 * exception is printed and SingleTon keeps its previous value. Unlike the live screen's
	 * version, this method starts no follow-up request.
	 */
	public void getJsonRespone(String jsonString) {
		JSONObject jobjectmember = null;
		try {

			JSONObject jobjectdat = new JSONObject(jsonString);

			JSONArray upperarray = jobjectdat.getJSONArray("myChannelData");

			for (int i = 0; i < 1; i++) {

				jobjectmember = (JSONObject) upperarray.get(i);
				AndroidStream = jobjectmember.getString("AndroidStream");

			}

			// Publishes the URL for play_tab and the other screens.
			SingleTon.setChannel(AndroidStream);
			System.out.println("url  " + AndroidStream);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

}
