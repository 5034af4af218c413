package br.com.peldafen.dicionario_biblico.es.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import br.com.peldafen.dicionario_biblico.es.config.DictionaryConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadMp3Task extends AsyncTask<String, Integer, String>{
	
	private boolean hasError = false;
	private MediaPlayer mediaPlayer;
	private String url;
	private String filePath;
	private int trackNumber;
	private ProgressDialog progressDialog;
	private final Activity activity;
	
	public DownloadMp3Task(Activity activity, MediaPlayer mediaPlayer, String url, ProgressDialog progressDialog, int trackNumber) {
		this.activity = activity;
		this.trackNumber = trackNumber;
		this.mediaPlayer = mediaPlayer;
		this.progressDialog = progressDialog; 
		this.url = url;
	}
	
	/**
	 * Saves the stream to dataDir/mp3/ named from the dictionary name plus track number, so each
	 * track overwrites its earlier copy. Errors set hasError but the path is still returned.
	 */
	private String downloadMp3(String url) {
		try{
			URL u = new URL(url);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			
			InputStream is = c.getInputStream();
			
			filePath = activity.getApplicationInfo().dataDir + "/mp3/" + DictionaryConfig.dictionaryName + Integer.toString(this.trackNumber) + ".mp3"; // Absolute Path for a mp3 file
			File file = new File(filePath);
			file.getParentFile().mkdirs();
			if(!file.exists()){ file.createNewFile(); }
			
			FileOutputStream fos = new FileOutputStream(filePath);
			byte[] buffer = new byte[2048]; 
			int count;
			
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			
			fos.close();
			is.close();
			
		}
		catch(IOException | RuntimeException exception){
			hasError = true;
		}

		return filePath;
	}

	@Override
	protected void onProgressUpdate(Integer... values){}

	@Override
	protected void onPreExecute() {}

	@Override
	protected String doInBackground(String... urls) {
		// The url given to the constructor is used; execute arguments are ignored.
		return this.downloadMp3(this.url);
	}
	
	public String getFilePath() {
		return this.filePath;
	}
	
	@Override
	protected void onPostExecute(String filePathToAudio) {
		super.onPostExecute(filePathToAudio);
		
		try{
			// Reads from the filePath field set during the download, not the passed argument.
			mediaPlayer.setDataSource(this.filePath);
	    	mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// prepare is synchronous, so the listener registered afterwards may not be called for
			// this preparation.
			mediaPlayer.prepare();

		 	mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
				public void onPrepared(MediaPlayer player){
					// Playback starts only when a progress dialog was supplied.
					if (progressDialog != null) {
						progressDialog.dismiss();
						if(player != null){ player.start(); }
					} 
				}
			});
		}
		catch(RuntimeException | IOException exception){
			hasError = true;
		}
	}
}
