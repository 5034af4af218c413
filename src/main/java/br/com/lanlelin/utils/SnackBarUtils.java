package br.com.lanlelin.utils;

import android.app.Activity;
import android.graphics.Color;

import com.andrognito.flashbar.Flashbar;
import com.andrognito.flashbar.anim.FlashAnim;

/**
 * Esta versão se apoia na biblioteca Flashbar
 */
public class SnackBarUtils {
	
	/* SNACKBARS E TOASTS BÁSICOS */
	
	public static void showBottomLongBar(final Activity activity,  final String message) {
		try {
			new Flashbar.Builder(activity)
			.u0(Flashbar.Gravity.BOTTOM) // Mostrar no topo ou embaixo
			.d(4000L)
			.w0(17f) // Tamanho da fonte do texto
			.a(Color.rgb(96, 96, 96))
			.x0(android.R.color.white) // Cor do texto
			.e(FlashAnim.c(activity).a().l(1000L).j())
			.v0(message) // Texto (String)
			.b().e(); // Mostra o Flashbar
		} catch (Exception e) {
		}
	}

	/**
	 * Same style as the bottom bar, shown at the top for 3000 ms.
	 */
	public static void showTopMediumBar(final Activity activity, final String message) {
		try {
			new Flashbar.Builder(activity)
			.u0(Flashbar.Gravity.TOP) // Mostrar no topo ou embaixo
			.d(3000L)
			.w0(17f) // Tamanho da fonte do texto
			.a(Color.rgb(96, 96, 96))
			.x0(android.R.color.white) // Cor do texto
			.e(FlashAnim.c(activity).a().l(1000L).j())
			.v0(message) // Texto (String)
			.b().e();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shortest bar: 1200 ms at the bottom, for brief confirmations.
	 */
	public static void showBottomShortBar(final Activity activity, final String message) {
		try {
			new Flashbar.Builder(activity)
			.u0(Flashbar.Gravity.BOTTOM) // Mostrar no topo ou embaixo
			.d(1200L)
			.w0(17f) // Tamanho da fonte do texto
			.a(Color.rgb(96, 96, 96))
			.x0(android.R.color.white) // Cor do texto
			.e(FlashAnim.c(activity).a().l(1000L).j())
			.v0(message) // Texto (String)
			.b().e();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Top bar for 1500 ms, used for error and limit messages.
	 */
	public static void showTopShortBar(final Activity activity, final String message) {
		try {
			new Flashbar.Builder(activity)
			.u0(Flashbar.Gravity.TOP) // Mostrar no topo ou embaixo
			.d(1500L)
			.w0(17f) // Tamanho da fonte do texto
			.a(Color.rgb(96, 96, 96))
			.x0(android.R.color.white) // Cor do texto
			.e(FlashAnim.c(activity).a().l(1000L).j())
			.v0(message) // Texto (String)
			.b().e();
		} catch (Exception e) {
		}
	}
	
}
