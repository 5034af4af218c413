// Stand-in for AdvancedAsyncTaskCompat (net.sjava.advancedasynctask, not served here):
// executeParallel(task, params) executes the task.
package net.sjava.advancedasynctask;

public final class AdvancedAsyncTaskCompat {
    private AdvancedAsyncTaskCompat() {}

    @SafeVarargs
    public static <Params, Progress, Result> void executeParallel(AdvancedAsyncTask<Params, Progress, Result> task,
            Params... params) {
        task.execute(params);
    }
}
