/*
 * Asks Google Play whether a flexible update exists for the given Activity, limits how often the
 * update dialog is started, and offers a persistent Snackbar to install once the download has
 * finished. The constructor wires everything: it registers one install-state listener on either
 * the real manager or a FakeAppUpdateManager, then starts the query. How often the dialog is
 * started is tracked in the package-named SharedPreferences under three keys, which
 * shouldShowUpdate and startUpdateFlow write and an INSTALLED event clears. The host Activity must
 * forward onActivityResult and call release when it is done.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import br.com.peldafen.dicionario_biblico.es.R;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class InAppUpdateUtil {

    /**
     * Request code passed when the update flow starts; onActivityResult reacts only to results
     * that carry this same value.
     */
    private static final int UPDATE_REQUEST_CODE = 12345;
    private static final String TAG = "InAppUpdateUtil";

    private final Activity activity;
    private final AppUpdateManager updateManager;
    private final boolean useFakeManager;
    /**
     * Kept in a field so release can unregister the exact instance that was registered; the method
     * reference captures this, so the Activity stays reachable while the listener is registered.
     */
    private final InstallStateUpdatedListener installListener;
    /**
     * Preferences file named after the package; it holds the version code, attempt count and
     * last-shown time used to limit how often the dialog is started.
     */
    private final SharedPreferences prefs;

    public InAppUpdateUtil(Activity activity, boolean useFakeManager) {
        if (activity == null) throw new IllegalArgumentException("Activity não pode ser null");
        this.activity = activity;
        this.useFakeManager = useFakeManager;
        this.prefs = activity.getApplicationContext()
                .getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

        this.installListener = this::onInstallStateUpdated;

        // The fake path drives a scripted download through requestFakeUpdateInfo instead of
        // checkForUpdate, so the frequency limits never apply to it.
        if (useFakeManager) {
            FakeAppUpdateManager fakeManager = new FakeAppUpdateManager(activity);
            this.updateManager = fakeManager;

            // Makes the fake manager report an available update with this version code.
            fakeManager.setUpdateAvailable(201);

            // registra listener ANTES de disparar a simulação, para não perder eventos.
            fakeManager.registerListener(installListener);
            requestFakeUpdateInfo(fakeManager);
        } else {
            // The listener is registered before checkForUpdate, so the DOWNLOADED and INSTALLED
            // states of a flow started by this object reach onInstallStateUpdated.
            this.updateManager = AppUpdateManagerFactory.create(activity);

            updateManager.registerListener(installListener);
            checkForUpdate();
        }
    }

    /**
     * Reads the system navigation bar height in pixels from the platform dimen resource. It
     * returns 0 when the resource is absent or the lookup throws, so callers can always add the
     * result to a margin.
     */
    private int getNavigationBarHeight() {
        int result = 0;
        try {
            int resourceId = activity.getResources()
                    .getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    // ===== Fluxo principal =====
    private void checkForUpdate() {
        // Skips the query once the Activity is finishing or destroyed; results go to
        // handleUpdateInfo, while failures and cancellation are only logged.
        if (!isActivityActive()) return;

        updateManager.getAppUpdateInfo()
                .addOnSuccessListener(this::handleUpdateInfo)
                .addOnFailureListener(e -> Log.w(TAG, "Erro ao verificar atualização: " +
                        (e != null ? e.getMessage() : "desconhecido"), e))
                .addOnCanceledListener(() -> Log.w(TAG, "Consulta de atualização cancelada."));
    }

    /**
     * DOWNLOADED shows the install Snackbar. INSTALLED deletes the three frequency keys, so the
     * next offered version starts from a clean count. Other states are only logged.
     */
    private void onInstallStateUpdated(@NonNull InstallState state) {
        if (!isActivityActive()) return;

        int status = state.installStatus();
        if (status == InstallStatus.DOWNLOADED) {
            showInstallSnackbar();
        } else if (status == InstallStatus.INSTALLED) {
            prefs.edit()
                    .remove("update_version_code_l")
                    .remove("update_attempts")
                    .remove("last_shown_date")
                    .apply();
            Log.d(TAG, "Atualização instalada. Preferências de update resetadas.");
        } else {
            Log.d(TAG, "Estado de instalação: " + status);
        }
    }

    private boolean isActivityActive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Decides what to do with a Play response; only flexible updates are considered, and no
     * immediate update is ever started here.
     */
    private void handleUpdateInfo(AppUpdateInfo info) {
        if (!isActivityActive()) return;

        // An update downloaded in an earlier session only waits for install.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            showInstallSnackbar();
            return;
        }

        int availability = info.updateAvailability();
        boolean flexibleAllowed = info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE);

        // Both conditions must hold, so an update that Play allows only as immediate is logged and
        // skipped.
        if (availability == UpdateAvailability.UPDATE_AVAILABLE && flexibleAllowed) {
            long updateVersionCode = info.availableVersionCode();

            if (shouldShowUpdate(updateVersionCode)) {
                startUpdateFlow(info, updateVersionCode);
            } else {
                Log.d(TAG, "Condições de frequência não atendidas (tentativas/tempo).");
            }
        } else {
            Log.d(TAG, "Sem atualização flexível disponível. availability=" +
                    availability + ", flexibleAllowed=" + flexibleAllowed);
        }
    }

    /**
     * Dismisses the Snackbar before completeUpdate, which installs the downloaded update; if that
     * call throws, the error is logged and the Snackbar stays dismissed.
     */
    private void onInstallClicked(Snackbar snackbar, View v) {
        try {
            snackbar.dismiss();
            updateManager.completeUpdate();
        } catch (Exception e) {
            Log.e(TAG, "Erro ao completar update: " + e.getMessage(), e);
        }
    }

    /**
     * Scripts the fake manager through acceptance, download start and download completion. The
     * last step leaves it in DOWNLOADED, which the registered listener turns into the install
     * Snackbar.
     */
    private void simulateUpdateFlow(FakeAppUpdateManager fm, AppUpdateInfo info) {
        if (!isActivityActive()) return;
        try {
            fm.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE);
            fm.userAcceptsUpdate();
            fm.downloadStarts();
            fm.downloadCompletes();
        } catch (Exception e) {
            Log.e(TAG, "Erro na simulação: " + e.getMessage(), e);
        }
    }

    // ===== Helpers =====
    private boolean shouldShowUpdate(long updateVersionCode) {
        // With nothing saved, the default -1 differs from the offered code, so the first check
        // takes the reset branch.
        long savedVersionCode = prefs.getLong("update_version_code_l", -1);
        int updateAttempts = prefs.getInt("update_attempts", 0);
        long lastShownDate = prefs.getLong("last_shown_date", 0);
        long currentTime = System.currentTimeMillis();
        // This is 86,400,000 ms; the int product fits before it is widened to long.
        long oneDayInMillis = 24 * 60 * 60 * 1000;

        // A new version code resets the attempts and the time and returns true at once, so the
        // first offer of each version ignores the one-day gap.
        if (updateVersionCode != savedVersionCode) {
            prefs.edit()
                    .putLong("update_version_code_l", updateVersionCode)
                    .putInt("update_attempts", 0)
                    .putLong("last_shown_date", 0)
                    .apply();
            return true;
        }

        // Example: after a first show at time T with attempts 1, a check at T+5h fails on time and
        // one at T+25h passes. Once attempts reaches 3, that version is not shown again until the
        // code changes or INSTALLED clears the keys.
        boolean canShowBasedOnTime = (currentTime - lastShownDate) >= oneDayInMillis;
        boolean canShowBasedOnAttempts = updateAttempts < 3;

        return canShowBasedOnTime && canShowBasedOnAttempts;
    }

    /**
     * Builds an indefinite Snackbar on the content root that stays until the install action is
     * tapped. A new one is made on every DOWNLOADED report, whether it comes from the listener or
     * from handleUpdateInfo.
     */
    private void showInstallSnackbar() {
        if (!isActivityActive()) return;

        View root = activity.findViewById(android.R.id.content);
        if (root == null) {
            Log.w(TAG, "Root view null, não é possível mostrar Snackbar.");
            return;
        }

        Snackbar snackbar = Snackbar.make(
                root,
                activity.getString(R.string.update_ready_to_install),
                Snackbar.LENGTH_INDEFINITE
        );

        snackbar.setAction(activity.getString(R.string.install_now), v -> onInstallClicked(snackbar, v));
        snackbar.setActionTextColor(Color.WHITE);

        View snackbarView = snackbar.getView();
        // Styling errors are caught and logged, so the Snackbar is still shown, just unstyled.
        try {
            // Cor de fundo
            snackbarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.snackbar_green));

            // Estilização do texto
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            if (textView != null) {
                textView.setTextColor(Color.WHITE);
                textView.setMaxLines(3); // 🔹 ajusta para texto multi-linha
            }

            // Ajuste para não cortar a mensagem (em especial em edge-to-edge)
            int navHeight = getNavigationBarHeight();
            ViewGroup.LayoutParams params = snackbarView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                // The Snackbar is new on each call, so the navigation bar height is added to its
                // bottom margin once per Snackbar.
                marginParams.bottomMargin += navHeight; // evita cortar mensagem
                snackbarView.setLayoutParams(marginParams);
            }
        } catch (Exception e) {
            Log.w(TAG, "Erro ao estilizar snackbar: " + e.getMessage());
        }

        snackbar.show();
    }

    /**
     * Fake-only query: on success it runs the scripted flow, on failure it only logs.
     */
    private void requestFakeUpdateInfo(FakeAppUpdateManager fm) {
        fm.getAppUpdateInfo()
                .addOnSuccessListener(info -> simulateUpdateFlow(fm, info))
                .addOnFailureListener(e -> Log.e(TAG, "Falha ao obter " +
                        "AppUpdateInfo no fake: " + (e != null ? e.getMessage() : "desconhecido"), e));
    }

    /**
     * Starts the Play update dialog first and counts the attempt afterwards; if
     * startUpdateFlowForResult throws, neither the count nor the timestamp changes.
     */
    private void startUpdateFlow(AppUpdateInfo info, long updateVersionCode) {
        if (!isActivityActive()) return;
        try {
            updateManager.startUpdateFlowForResult(info,
                    AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE);

            // Reads the count again after shouldShowUpdate may have reset it; apply updates the
            // in-memory values at once, so a new version gives attempt 1 here.
            int updateAttempts = prefs.getInt("update_attempts", 0);
            prefs.edit()
                    .putInt("update_attempts", updateAttempts + 1)
                    .putLong("last_shown_date", System.currentTimeMillis())
                    .apply();

            Log.d(TAG, "Fluxo de update iniciado. versionCode=" + updateVersionCode + " tentativa=" + (updateAttempts + 1));
        } catch (Exception e) {
            Log.e(TAG, "Falha ao iniciar fluxo de atualização: " + e.getMessage(), e);
        }
    }

    // ===== Lifecycle helpers =====
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result for the update request shows a short toast; results with other request
        // codes are ignored.
        if (requestCode == UPDATE_REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            if (isActivityActive()) {
                Toast.makeText(activity, activity.getString(R.string.update_canceled), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unregisters the install listener. Call it when the Activity is done, because the manager
     * otherwise keeps calling back into this object and keeps the Activity reachable.
     */
    public void release() {
        try {
            updateManager.unregisterListener(installListener);
        } catch (Exception e) {
            Log.w(TAG, "Erro ao desregistrar listener: " + e.getMessage(), e);
        }
    }
}
