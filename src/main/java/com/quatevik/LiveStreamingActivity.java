/*
 * Lets the user play a live video stream and briefly shows a news line. onCreate wires two click
 * targets that run the same play flow and, when online, starts a HitJsonWebService request tagged
 * "live" with this activity. getJsonRespone reads the stream URL from the first channel entry into
 * AndroidStream and SingleTon, then starts a "message" request. getJsonResponemessage puts a
 * message on button_news and schedules runnable to hide it after ten seconds. The play flow reads
 * AndroidStream at click time, so a click before any response plays the field's initial URL.
 */
package com.quatevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.imageloader.ImageLoader;
import com.kchanneltvin.R;
import com.utility.HitJsonWebService;
import com.utility.InternetConnection;
import com.utility.SingleTon;
import com.utility.Toastmessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveStreamingActivity extends Activity {
	Button button_play, button_news;
	String AndroidStream1 = "rtmp://live.stream.example/channel/live";
	/**
	 * Package name of the external player, used for the install check, the explicit component and
	 * the Play Store link.
	 */
	public static final String MXVP = "com.mxtech.videoplayer.ad";
	public static final String MXVP_PLAYBACK_CLASS = "com.mxtech.videoplayer.ad.ActivityScreen";
	/**
	 * Keys of the extras put on the player intent.
	 */
	public static final String EXTRA_RETURN_RESULT = "return_result";
	public static final String EXTRA_DECODE_MODE = "decode_mode";
	public static final String EXTRA_HEADERS = "headers";
    public static final String TAG = "mxvp.intent.test";
    String ChannelName = null;
    /**
     * Stream opened by the play flow. getJsonRespone replaces it when the response parses;
     * otherwise it keeps this initial value.
     */
    String AndroidStream = "rtmp://live.stream.example/channel/live";
    String channelLogo = null;
    public ImageLoader imageLoader;
    ImageView image_play;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livestreaming);
		
		image_play = (ImageView) findViewById(R.id.image_play);
		button_news = (Button) findViewById(R.id.button_news);
		button_play = (Button) findViewById(R.id.button_play);

		// Play flow: launch the installed external player directly, or else ask the user to choose
		// between installing it and the in-app PlayVideoActivity.
		button_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (AndroidStream != null) {

					if (SingleTon.appInstalledOrNot(LiveStreamingActivity.this,
							MXVP)) {

						Uri videoUri = Uri.parse(AndroidStream);
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setDataAndType(videoUri, "application/*");
						// Cast to byte so the extra is stored as a byte, not an int.
						i.putExtra(EXTRA_DECODE_MODE, (byte) 2);
						i.putExtra(EXTRA_RETURN_RESULT, true);

						// Set custom headers
						String[] headers = { "User-Agent",
								"MX Player Caller App/1.0", "Extra-Header",
								"911" };
						i.putExtra(EXTRA_HEADERS, headers);

						// Thrown if the component can't be resolved, for example when the player
						// was removed after the install check. The exception is only logged and
						// nothing plays.
						try {
							i.setPackage(MXVP);
							i.setClassName(
									MXVP,
									MXVP_PLAYBACK_CLASS);

							startActivityForResult(i, 0);
						} catch (ActivityNotFoundException anfe) {
							Log.e(TAG, "Can't find MX Video Player.");
						}
					}  else {

						// The list index reaches the listener as which: 0 for the first item and 1
						// for the second.
						String[] str = {
								"Use MX Player", "Play in-app"};
						AlertDialog.Builder builder = new AlertDialog.Builder(
								LiveStreamingActivity.this);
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

											// Choice 0 shows a toast, then opens the player's
											// store page. If no app can handle the market: URI,
											// the exception is caught and only printed.
											Toastmessage
													.toastMessage(
															LiveStreamingActivity.this,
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
											// Choice 1 plays in-app and passes the current URL
											// under the "path" key.
											Intent i = new Intent(
													LiveStreamingActivity.this, PlayVideoActivity.class);
											i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											i.putExtra("path", AndroidStream);
											startActivity(i);
										} else if (which == 3) {

											dialog.dismiss();
										}

									}
								}).setTitle("Play TV")
								.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
									// "Cancel" is the dialog's positive button and only closes the
									// dialog.
									public void onClick(DialogInterface dialog, int id) {

										dialog.dismiss();
									}
								}).show();
					}
				}

				else {
					Toastmessage.toastMessage(getApplicationContext(),
							"No Getting the Stream");
				}
			}

		});	

		// Drawable alpha runs from 0 to 255, so 80 leaves the background about 31% opaque.
		button_news.getBackground().setAlpha(80);
		// Without a connection no request is made, and AndroidStream keeps its initial value.
		if (InternetConnection.checkinternetconnection(this)) {
			new HitJsonWebService(LiveStreamingActivity.this,
					"live", LiveStreamingActivity.this).execute();
		} else {
			Toastmessage.toastMessage(getApplicationContext(),
					"No Internet Connection");
		}

			// Same play flow as button_play; a change to one must be made to both.
			image_play.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (AndroidStream != null) {

						if (SingleTon.appInstalledOrNot(LiveStreamingActivity.this,
								MXVP)) {

							Uri videoUri = Uri.parse(AndroidStream);
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setDataAndType(videoUri, "application/*");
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
								Log.e(TAG, "Can't find MX Video Player.");
							}
						}  else {

							String[] str = {
									"Use MX Player", "Play in-app"};
							AlertDialog.Builder builder = new AlertDialog.Builder(
									LiveStreamingActivity.this);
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
																LiveStreamingActivity.this,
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
														LiveStreamingActivity.this, PlayVideoActivity.class);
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

					else {
						Toastmessage.toastMessage(getApplicationContext(),
								"No Getting the Stream");
					}
				
			}
				
		});
	}
			
		/**
		 * Expects an object whose "myChannelData" array holds channel entries. The loop bound of 1
		 * reads only entry 0. An empty or missing array throws, the exception is caught, and
		 * AndroidStream and SingleTon stay unchanged.
		 */
		public void getJsonRespone(String jsonString) {
			Log.d("Json Response", jsonString);
			JSONObject jobjectmember = null;
			try {

				 JSONObject jobjectdat = new JSONObject(jsonString);

				JSONArray upperarray = jobjectdat.getJSONArray("myChannelData");

				for (int i = 0; i <1; i++) {
					jobjectmember = (JSONObject) upperarray.get(i);
					// Both values come from entry 0. getString throws if either key is absent,
					// which skips the setChannel call.
					ChannelName=jobjectmember.getString("ChannelName");
					AndroidStream=jobjectmember.getString("AndroidStream");

				}

				// Shares the URL with other screens through SingleTon.
				SingleTon.setChannel(AndroidStream);
				System.out.println("url  " +AndroidStream);


			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			 // Runs after the try, so the message request is sent even if parsing failed.
			 if (InternetConnection.checkinternetconnection(this)) {
						new HitJsonWebService(LiveStreamingActivity.this, "message", "",
								LiveStreamingActivity.this).execute();
			  } else {
						Toastmessage.toastMessage(getApplicationContext(), "No Internet Connection");
			  }
		}

			/**
			 * "Message" holds a string of JSON array text, which is parsed a second time below.
			 * Each pass of the loop overwrites messagematter, so only the last element's
			 * "MessageMatter" is shown. With an empty array, messagematter stays null.
			 */
			public void getJsonResponemessage(String jsonString) {
				try {
					JSONObject jobjectdatder = new JSONObject(jsonString);

					String	string_messagematter = jobjectdatder.getString("Message");
					JSONArray jsoArray = new JSONArray(string_messagematter);
					String messagematter = null;
					for (int i = 0; i < jsoArray.length(); i++) {

						JSONObject jjsonObject1 = new JSONObject(jsoArray.get(i)
								.toString());
						messagematter = jjsonObject1.getString("MessageMatter");

					}
					button_news.setVisibility(View.VISIBLE);
					button_news.setText(messagematter);
					// new Handler() binds to the calling thread's Looper and throws on a thread
					// without one. This method must therefore run on a thread with a Looper, such
					// as the UI thread.
					final Handler handler = new Handler();

					// 10000 ms is ten seconds. Each call posts another hide, so messages shown at
					// 0 s and 8 s are both hidden at 10 s, two seconds after the second appears.
					handler.postDelayed(runnable, 10000);
					} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {

					e.printStackTrace();

				}

			}

		 /**
		  * Created with the instance, before onCreate runs. GONE also frees the button's layout
		  * space.
		  */
		 final Runnable runnable = new Runnable() {

		        @Override
		        public void run() {

		        	button_news.setVisibility(View.GONE);         

		        }
		    };

		
}
