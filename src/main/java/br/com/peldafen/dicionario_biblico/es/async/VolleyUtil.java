/*
 * Holds one process-wide Volley request queue and image loader, each created lazily on first use.
 * getInstance must run before getRequestQueue, because the queue is built from the context it
 * stores. Later calls to getInstance replace that context but leave an existing queue as it is.
 */
package br.com.peldafen.dicionario_biblico.es.async;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyUtil {

    public final static String TAG = VolleyUtil.class.getSimpleName();

    private static VolleyUtil instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    
    private static Context context = null;

    /**
     * Only the application context is kept, so no finished activity stays referenced; the queue
     * is built once from it.
     */
    public static synchronized VolleyUtil getInstance(Activity activity){
    	VolleyUtil.context = activity.getApplicationContext();
        if(instance == null){
            instance = new VolleyUtil();
        }
        return instance;
    }
    

    public void addToRequestQueue(Request req) {
        // Every request gets the same tag, so all of them can be cancelled together through the
        // queue by TAG.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
    
    public ImageLoader getImageLoader() {
        // Called for its side effect, so the queue exists before it is passed to the loader.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.requestQueue, new LruBitmapCache());
        }
        return this.imageLoader;
    }

    public RequestQueue getRequestQueue() {
        if(requestQueue == null){
            requestQueue = Volley.newRequestQueue(context);
        }
        return this.requestQueue;
    }
}
