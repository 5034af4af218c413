/*
 * Downloads an image in the background, puts it into an image view, and then shows the alert
 * dialog that holds that view, tinting its positive and negative buttons with the given color.
 * onPreExecute clears the view first. doInBackground fetches the URL given to the constructor.
 * onPostExecute acts only when decoding produced a bitmap, so a failed download leaves the dialog
 * unshown.
 */
package br.com.peldafen.dicionario_biblico.es.async;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sjava.advancedasynctask.AdvancedAsyncTask;

public class DownloadImageForAlertDialogTask extends AdvancedAsyncTask<String, Integer, Bitmap> {

	private AlertDialog dialog;
    private ImageView imageView;
	private String url;
	private int textColor;

	public DownloadImageForAlertDialogTask(AlertDialog dialog, ImageView imageView, String url, int textColor) {
		this.dialog = dialog;
		this.imageView = imageView;
		this.url = url;
		this.textColor = textColor;
	}

    /**
     * Reads the whole response into memory in 2048-byte chunks and decodes it in one pass. Any
     * exception yields null, and so does a body that BitmapFactory cannot decode. Both streams are
     * closed in finally, and errors from closing are ignored.
     */
    private Bitmap downloadBitmap(String url) {
    	InputStream iStream = null;
    	ByteArrayOutputStream bytearrayoutputstream = null;

        try{
        	HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();

        	iStream = con.getInputStream();

            con.getContentLength();
            bytearrayoutputstream = new ByteArrayOutputStream();

            byte[] data = new byte[2048];

            int bytesRead = 0;
            while((bytesRead = iStream.read(data, 0, data.length)) != -1) {
                bytearrayoutputstream.write(data, 0, bytesRead);
            }
            
            byte[] imageInBytes = bytearrayoutputstream.toByteArray();

            Bitmap bitmap = BitmapFactory.decodeByteArray(imageInBytes, 0,
            		imageInBytes.length);

            return bitmap;
        }
        catch(Exception exception){
        	return null;
        }
        finally{
        	try {
				if (bytearrayoutputstream != null) {
					bytearrayoutputstream.close();
				}
				if (iStream != null) {
					iStream.close();
				}
			} catch (IOException e) {}
        } 
    }
    
    @Override
    protected void onPostExecute (Bitmap bitmap) {
    	if(bitmap != null) {
	    	try{
		    	imageView.setImageBitmap(bitmap);
		    	// The dialog is shown before its buttons are fetched, because AlertDialog only has
		    	// its buttons once it has been created. Any exception in this block is swallowed.
		    	dialog.show();
		    	Button allButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
		        Button noButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);
		        
		    	allButton.setTextColor(textColor);
		        noButton.setTextColor(textColor);
	    	}
	    	catch(Exception exception){}
    	}
    }

    @Override
    protected void onProgressUpdate(Integer... value){}

    @Override
    protected void onPreExecute() {
    	imageView.setImageBitmap(null);	
    }

	@Override
	protected Bitmap doInBackground(String... url) {
		Log.d("doInBackground", "starting download of image");
		
		// The varargs argument is not read. A null URL field skips the download and returns null.
		if(this.url != null) {
			return downloadBitmap(this.url);
		}
		else {
			return null;
		}
	}
}
