/*
 * Downloads an image from a URL on a background thread and sets it into an image view.
 * onPreExecute clears the view, doInBackground fetches and decodes the first argument, and
 * onPostExecute sets the bitmap only when it is non-null, so a failed download leaves the view
 * empty.
 */
package br.com.peldafen.dicionario_biblico.es.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Integer, Bitmap> {

    private ImageView imageView;

    public DownloadImageTask(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Buffers the full body in memory, 2048 bytes per read, and then decodes it. Exceptions are
     * printed and fall through to the final null return, so a network, stream or decode failure
     * gives null.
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
        	exception.printStackTrace();
        }
        finally{
        	try {
				if (bytearrayoutputstream != null) {
					bytearrayoutputstream.close();
				}
				if (iStream != null) {
					iStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }

        return null;
    }
    
    @Override
    protected void onPostExecute (Bitmap bitmap) {
    	if(bitmap != null){
    		imageView.setImageBitmap(bitmap);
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
		// Only url[0] is used, so calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException.
		return downloadBitmap(url[0]);
	}
}
