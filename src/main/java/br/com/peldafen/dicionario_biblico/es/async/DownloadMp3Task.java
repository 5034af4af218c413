package br.com.peldafen.dicionario_biblico.es.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import br.com.lanlelin.utils.SnackBarUtils;
import br.com.peldafen.dicionario_biblico.es.R;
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
	 * track overwrites its earlier copy. Errors set hasError and delete the partial file, and
	 * onPostExecute then plays nothing.
	 */
	private String downloadMp3(String url) {
		InputStream is = null;
		FileOutputStream fos = null;
		try{
			URL u = new URL(url);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			
			is = c.getInputStream();
			
			filePath = activity.getApplicationInfo().dataDir + "/mp3/" + DictionaryConfig.dictionaryName + Integer.toString(this.trackNumber) + ".mp3"; // Absolute Path for a mp3 file
			File file = new File(filePath);
			file.getParentFile().mkdirs();
			if(!file.exists()){ file.createNewFile(); }
			
			fos = new FileOutputStream(filePath);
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
			if (filePath != null) { new File(filePath).delete(); }
		}
		finally{
			try {
				if (fos != null) { fos.close(); }
				if (is != null) { is.close(); }
			} catch (IOException e) {}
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
			if (hasError) { throw new IOException("Download failed: " + url); }
			// Reads from the filePath field set during the download, not the passed argument.
			mediaPlayer.setDataSource(this.filePath);
	    	mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// The listener is registered before prepare, so it is in place for this preparation.
		 	mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
				public void onPrepared(MediaPlayer player){
					// Playback starts only when a progress dialog was supplied.
					if (progressDialog != null) {
						progressDialog.dismiss();
						if(player != null){ player.start(); }
					} 
				}
			});
			mediaPlayer.prepare();
		}
		catch(RuntimeException | IOException exception){
			hasError = true;
			// The user is told, and the dialog does not stay up over a download that will not play.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			SnackBarUtils.showBottomShortBar(activity, activity.getString(R.string.audio_not_available));
		}
	}
}
