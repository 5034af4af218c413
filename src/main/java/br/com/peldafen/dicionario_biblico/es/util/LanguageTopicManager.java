package br.com.peldafen.dicionario_biblico.es.util;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;

/**
 * Gerencia a inscrição do usuário em tópicos de notificação baseados em idiomas.
 * Detecta o idioma do sistema e inscreve em um dos tópicos: "pt", "en" ou "es".
 */
public class LanguageTopicManager {

    /**
     * Returns one of "pt", "es" or "en"; every other language and every failure maps to "en". This
     * differs from the notification worker, which falls back to "pt".
     */
    private static final String TAG = "LanguageTopicManager";

    /**
     * Retorna o código de idioma do sistema com suporte para os 3 idiomas do app.
     * @return "pt" para português, "es" para espanhol, "en" para inglês ou qualquer outro caso
     */
    public static String getLanguageCode() {
        try {
            Locale locale = Locale.getDefault();

            if (locale == null) {
                Log.w(TAG, "\u26a0\ufe0f Locale.getDefault() retornou null, usando padr\u00e3o: en");
                return "en";
            }

            String languageCode = locale.getLanguage();

            if (languageCode == null || languageCode.isEmpty()) {
                Log.w(TAG, "\u26a0\ufe0f C\u00f3digo de idioma vazio, usando padr\u00e3o: en");
                return "en";
            }

            Log.d(TAG, "\ud83d\udd0d C\u00f3digo de idioma do sistema: " + languageCode);

            // Mapear idiomas suportados
            switch (languageCode) {
                case "pt":
                    return "pt";
                case "es":
                    return "es";
                case "en":
                    return "en";
                default:
                    Log.d(TAG, "\u26a0\ufe0f Idioma n\u00e3o suportado, usando padr\u00e3o: en");
                    return "en";
            }
        } catch (Exception e) {
            Log.e(TAG, "\u274c Erro ao detectar idioma: " + e.getMessage(), e);
            return "en"; // Fallback para inglês
        }
    }

    /**
     * Inscreve o usuário no tópico de notificação baseado no seu idioma.
     * @param context Contexto da aplicação; se nulo, a inscrição não é feita
     */
    public static void subscribeToLanguageTopic(Context context) {
        // Each call subscribes to the topic for the current language only; topics from earlier
        // languages are not removed here.
        try {
            if (context == null) {
                Log.e(TAG, "\u274c Context \u00e9 nulo! N\u00e3o \u00e9 poss\u00edvel fazer subscribe.");
                return;
            }

            String topic = getLanguageCode();

            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            Log.d(TAG, "\ud83c\udf10 DETECTANDO IDIOMA DO SISTEMA");
            Log.d(TAG, "   Idioma detectado: " + topic);
            Log.d(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");

            // The subscription completes asynchronously; its result is only logged.
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnSuccessListener(aVoid -> {
                        Log.d(TAG, "\u2705 Inscrito com sucesso no t\u00f3pico: " + topic);
                    })
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "\u274c Erro ao inscrever no t\u00f3pico: " + e.getMessage(), e);
                    });
        } catch (Exception e) {
            Log.e(TAG, "\u274c Erro cr\u00edtico em subscribeToLanguageTopic: " + e.getMessage(), e);
        }
    }
}
