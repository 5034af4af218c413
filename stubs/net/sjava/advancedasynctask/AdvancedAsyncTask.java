// Stand-in for AdvancedAsyncTask (net.sjava.advancedasynctask, not served here): doInBackground runs
// on a background executor, onPreExecute and onPostExecute on the main thread.
package net.sjava.advancedasynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AdvancedAsyncTask<Params, Progress, Result> {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "AdvancedAsyncTask");
        thread.setDaemon(true);
        return thread;
    });

    protected void onPreExecute() {}

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {}

    protected void onPostExecute(Result result) {}

    /** Called by AdvancedAsyncTaskCompat; onPreExecute runs at once when called on the main thread. */
    final void execute(Params... params) {
        Handler main = new Handler(Looper.getMainLooper());
        Runnable start = () -> {
            onPreExecute();
            EXECUTOR.execute(() -> {
                Result result = doInBackground(params);
                main.post(() -> onPostExecute(result));
            });
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            main.post(start);
        }
    }
}
