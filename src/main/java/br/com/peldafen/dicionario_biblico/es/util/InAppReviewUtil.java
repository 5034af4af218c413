package br.com.peldafen.dicionario_biblico.es.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.lang.ref.WeakReference;

/**
 * Gates the Play in-app review prompt by run count, a 30 second cooldown and a persisted completed
 * flag.
 */
public class InAppReviewUtil {

    private static final String TAG = "InAppReviewUtil";
    private static final String PREFS_NAME = "inapp_review_prefs";
    private static final String KEY_EXEC_COUNT = "exec_count";
    private static final String KEY_MIN_EXEC_TO_SHOW = "min_exec_to_show";
    /**
     * Attempts closer together than this return early without touching the counter.
     */
    private static final long COOLDOWN_MS = 30_000L; // 30 segundos

    // Chave que indica que o usuário já completou o fluxo de review
    private static final String KEY_REVIEW_COMPLETED = "review_completed";

    // estado interno: evita chamadas concorrentes do fluxo
    private static volatile boolean reviewFlowActive = false;

    /**
     * 🔹 Solicita o fluxo de avaliação in-app (Play In-App Review API)
     *
     * @param activity          Activity atual
     * @param defaultMinExec    Valor mínimo padrão de execuções antes de exibir
     */
    public static void maybeRequestReview(Activity activity, int defaultMinExec) {

        if (!isActivityValid(activity)) {
            Log.w(TAG, "Activity inválida no início do fluxo");
            return;
        }

        try {
            Context appContext = activity.getApplicationContext();
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            // Se já completou o review antes, não faz nada.
            boolean alreadyCompleted = prefs.getBoolean(KEY_REVIEW_COMPLETED, false);
            if (alreadyCompleted) {
                Log.d(TAG, "Review já marcado como completado anteriormente. Ignorando.");
                return;
            }

            // Valor salvo nas preferências, com fallback para defaultMinExec.
            int secretMinExec = prefs.getInt(KEY_MIN_EXEC_TO_SHOW, defaultMinExec);
            // Clamps zero or negative stored values so the prompt can never be due before the
            // first counted run.
            int minExecRequired = Math.max(1, secretMinExec); // garante pelo menos 1

            long now = System.currentTimeMillis();
            // A missing timestamp reads as 0, so the very first call always passes the cooldown.
            long lastTs = prefs.getLong("last_try_ts", 0);

            if (now - lastTs < COOLDOWN_MS) {
                Log.d(TAG, "Dentro do cooldown (" + (COOLDOWN_MS/1000) + "s). Aguardando antes de tentar novamente.");
                return;
            }

            // The count only advances on calls that pass the cooldown, so rapid repeats do not
            // inflate it; with minimum 3, the third spaced call is the first to reach the launch.
            int currentCount = prefs.getInt(KEY_EXEC_COUNT, 0) + 1;
            // Written with apply(), so the write is asynchronous and a crash right after may lose
            // it.
            prefs.edit().putInt(KEY_EXEC_COUNT, currentCount)
                    .putLong("last_try_ts", now)
                    .apply();

            Log.d(TAG, "Execução número: " + currentCount + ", minExecToShow=" + minExecRequired);

            if (currentCount < minExecRequired) {
                Log.d(TAG, "Ainda não atingiu o mínimo de execuções (" + minExecRequired + ")");
                return;
            }

            // proteger chamadas concorrentes simples
            if (reviewFlowActive) {
                Log.d(TAG, "Fluxo de review já em andamento.");
                return;
            }
            // Set before launching; every exit path below must clear it or no later review can
            // start until the process restarts.
            reviewFlowActive = true;

            // inicia fluxo (nota: não temos garantia de envio; apenas solicitamos a exibição)
            launchReviewFlow(activity, prefs);

        } catch (Exception e) {
            // Clears the guard even if the failure happened before it was set.
            reviewFlowActive = false;
            Log.e(TAG, "Erro ao processar solicitação de review: " + e.getMessage(), e);
        }
    }

    /**
     * Inicia fluxo de avaliação in-app — uso privado
     */
    private static void launchReviewFlow(Activity activity, @NonNull SharedPreferences prefs) {
        if (!isActivityValid(activity)) {
            reviewFlowActive = false;
            Log.w(TAG, "Activity inválida antes de criar ReviewManager");
            return;
        }

        try {
            // Instancia o ReviewManager (API do Play)
            final ReviewManager reviewManager = ReviewManagerFactory.create(activity);

            // WeakReference para evitar vazamento caso a Activity seja destruída
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);

            // Solicita o ReviewInfo (async)
            reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> request) {
                    // The Activity may have gone away between the request and this callback.
                    Activity a = activityRef.get();
                    if (!canUseActivity(a)) {
                        reviewFlowActive = false;
                        Log.w(TAG, "Activity inválida durante callback de requestReviewFlow");
                        return;
                    }

                    if (request.isSuccessful()) {
                        ReviewInfo reviewInfo = request.getResult();

                        // Agora solicitamos que o fluxo seja exibido.
                        reviewManager.launchReviewFlow(a, reviewInfo)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        // Fluxo terminou — não saberemos se o usuário avaliou.
                                        reviewFlowActive = false;

                                        Activity aa = activityRef.get();
                                        if (!canUseActivity(aa)) {
                                            Log.w(TAG, "Activity inválida durante callback de launchReviewFlow");
                                            return;
                                        }

                                        // Success means only that the flow ended, not that a
                                        // rating was sent; marking it still stops all future
                                        // prompts.
                                        if (task.isSuccessful()) {
                                            Log.d(TAG, "Fluxo de In-App Review concluído (não garante envio de avaliação). Marcando como completado por política do app.");
                                            // MARCA APENAS QUE O FLUXO FOI EXIBIDO (pol. do app).
                                            markReviewCompleted(prefs);
                                        } else {
                                            // não conseguiu completar o launchReviewFlow (mas não marcamos completado)
                                            Log.w(TAG, "Falha ao concluir launchReviewFlow: " + task.getException());
                                        }
                                    }
                                });
                    } else {
                        // Falha ao solicitar info do review
                        reviewFlowActive = false;
                        Log.w(TAG, "Falha ao solicitar ReviewInfo: " + request.getException());
                    }
                }
            });

        } catch (Exception e) {
            reviewFlowActive = false;
            Log.e(TAG, "Erro ao iniciar In-App Review: " + e.getMessage(), e);
        }
    }

    // ---------------------------------------------------------------------
    // Métodos utilitários internos
    // ---------------------------------------------------------------------

    private static boolean isActivityValid(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Same test as isActivityValid, applied to the Activity recovered from the weak reference.
     */
    private static boolean canUseActivity(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static void markReviewCompleted(@NonNull SharedPreferences prefs) {
        try {
            prefs.edit().putBoolean(KEY_REVIEW_COMPLETED, true).apply();
            Log.d(TAG, "Review marcado como completado (persistido).");
        } catch (Exception e) {
            Log.e(TAG, "Erro ao marcar review como completado: " + e.getMessage(), e);
        }
    }

    /**
     * Lets code in this package reset the concurrency guard directly.
     */
    static void setReviewFlowActive(boolean active) {
        reviewFlowActive = active;
    }
}
