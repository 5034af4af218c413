// Stand-in for AdvancedAsyncTaskCompat (net.sjava.advancedasynctask, not served here): a(task, params)
// executes the task.
package net.sjava.advancedasynctask;

public final class AdvancedAsyncTaskCompat {
    private AdvancedAsyncTaskCompat() {}

    @SafeVarargs
    public static <Params, Progress, Result> void a(AdvancedAsyncTask<Params, Progress, Result> task,
            Params... params) {
        task.execute(params);
    }
}
