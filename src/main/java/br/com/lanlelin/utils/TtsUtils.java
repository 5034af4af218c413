/*
 * Turns text into speech, saves it as an audio file in the app cache and offers that file through
 * a share chooser. shareTextAsAudio rejects long texts with a short top bar; otherwise it shows a
 * progress bar, replaces the shared static TextToSpeech engine and waits for its init callback. On
 * successful init the callback sets the locale and rate, recreates cache/downloads/shared.mp3 and
 * starts synthesis. It then attaches a listener: onDone builds a FileProvider URI and opens the
 * chooser, while either error callback shows a short bar on the UI thread.
 */
package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

public class TtsUtils {

	/**
	 * Single engine shared by all calls. getTts lets the init callback reach the instance assigned
	 * below.
	 */
	private static TextToSpeech tts;
	
	static TextToSpeech getTts() {
		return tts;
	}
	
	public static void shareTextAsAudio(final Activity activity, final Locale locale, final String text, final float speechRate) {
		
		// For example, a 3999-character text proceeds, while 4000 or more characters go to the
		// else branch.
		if(text.length() < 4000) {
			
			SnackBarUtils.showTopMediumBar(activity, activity.getString(R.string.generating_audio_for_sharing));
			
			String externalStorageState = Environment.getExternalStorageState();
			
			// The storage state is checked, but the result is not used
			if (!Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
				Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState);
			}
			
			// Each call replaces the stored engine; the earlier one is shut down first.
			if (tts != null) {
				tts.shutdown();
			}
			tts = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status != TextToSpeech.ERROR) {
						getTts().setLanguage(locale);
						
						getTts().setSpeechRate(speechRate);
						
						File home = new File(activity.getCacheDir() + File.separator + "/downloads");
						
						if(!home.exists()) {
							home.mkdir();
						}
						
						File file = new File(activity.getCacheDir() + File.separator + "/downloads/shared.mp3");
						
						if(file.exists()) {
							file.delete();
						}
						
						// "utteranceId" is the id later passed to the listener callbacks.
						getTts().synthesizeToFile(text, null, file, "utteranceId");
						
						getTts().setOnUtteranceProgressListener(new UtteranceProgressListener() {
							@Override
							public void onStart(String s) {}
							
							@Override
							public void onDone(String s) {
								// The authority is the package name plus ".provider". A
								// FileProvider must be declared with that authority and a path
								// covering the cache downloads folder, or this call throws.
								Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
								
								if(file.exists()) {}
								
								Intent shareIntent = new Intent(Intent.ACTION_SEND);
								shareIntent.setType("audio/wav");
								shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
								try {
									// If building the store text throws, the share still goes out
									// with only the audio stream.
									shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.download_now) + "\n" + GooglePlayUtils.getStoreUrl(activity.getPackageName()));
								} catch (Exception e) {
								}
								activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_audio_file)));	
							}
							
							// The engine reports errors on its own thread; the bar is built on the
							// main thread.
							@Override
							public void onError(String s) {
								activity.runOnUiThread(() -> SnackBarUtils.showTopShortBar(activity, activity.getString(R.string.not_possible_to_share_audio)));
							}
							
							@Override
							public void onError(String s, int i) {
								activity.runOnUiThread(() -> SnackBarUtils.showTopShortBar(activity, activity.getString(R.string.not_possible_to_share_audio)));
							}
						});
					}
				}
			});
		} else {
			SnackBarUtils.showTopShortBar(activity, activity.getString(R.string.maximum_limit_of_4k_characters_reached));
		}
	}

}
