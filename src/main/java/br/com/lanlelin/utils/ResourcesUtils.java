/*
 * Reads string and integer resources and looks up a string resource by name in a chosen language,
 * keeping each successful lookup in a shared map keyed language:name. getLocalizedString checks
 * that cache and resolves the id. It then reads the string through a copied Configuration set to
 * the target locale: a configuration context on API 24 and up, a separate Resources object before
 * that. Missing names and failures return the name itself and are not cached, so they are retried
 * on each call.
 */
package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Locale;
import java.util.Map;

public class ResourcesUtils {

	/**
	 * The string resource must hold a decimal integer, e.g. "42" gives 42; any other text throws
	 * NumberFormatException to the caller.
	 */
	public static int getIntResource(Activity activity, int resourceId) {	
		return Integer.parseInt(activity.getString(resourceId));
	}
	
	public static String getStringById(Context context, int resourceId, String idioma) {
	    return context.getString(resourceId);
	}

    /**
     * Shared by all calls and threads; entries are only ever added, never removed, so a value
     * found by containsKey is still there for the get below.
     */
    private static final Map translationCache =
            new ConcurrentHashMap<>();

    public static String getLocalizedString(Context context, String resourceName, String targetLanguage) {

        // e.g. language "es" and name "welcome" give "es:welcome", so the same name is cached
        // separately for each language.
        String cacheKey = targetLanguage + ":" + resourceName;

        // 🔥 1. Cache primeiro (barato)
        if (translationCache.containsKey(cacheKey)) {
            return (String) translationCache.get(cacheKey);
        }

        // 🔥 2. Tentar Android resources (barato)
        int resId = context.getResources().getIdentifier(
                resourceName,
                "string",
                context.getPackageName()
        );

        // getIdentifier returns 0 when the app package has no string of that name; the name is
        // handed back as is and nothing is cached.
        if (resId == 0) {
            return resourceName;
        }

        try {
            Locale locale = new Locale(targetLanguage);

            // A copy is changed so the context's own Configuration object keeps its locale.
            Configuration config =
                    new Configuration(
                            context.getResources().getConfiguration()
                    );

            String result;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                config.setLocale(locale);

                // 🔥 cria contexto correto
                Context localizedContext =
                        context.createConfigurationContext(config);

                result = localizedContext
                        .getResources()
                        .getString(resId);

            } else {

                config.locale = locale;

                Resources localizedResources =
                        new Resources(
                                context.getAssets(),
                                context.getResources().getDisplayMetrics(),
                                config
                        );

                result = localizedResources.getString(resId);

                // That Resources switched the locale of the shared assets; the context's own
                // configuration is put back so its later strings keep their language.
                context.getResources().updateConfiguration(
                        context.getResources().getConfiguration(),
                        context.getResources().getDisplayMetrics()
                );
            }

            translationCache.put(cacheKey, result);

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return resourceName;
    }

}
