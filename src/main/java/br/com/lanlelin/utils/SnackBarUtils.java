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
			.gravity(Flashbar.Gravity.BOTTOM) // Mostrar no topo ou embaixo
			.duration(4000L)
			.messageSizeInSp(17f) // Tamanho da fonte do texto
			.backgroundColor(Color.rgb(96, 96, 96))
			.messageColorRes(android.R.color.white) // Cor do texto
			.enterAnimation(FlashAnim.with(activity).animateBar().duration(1000L).j())
			.message(message) // Texto (String)
			.build().show(); // Mostra o Flashbar
		} catch (Exception e) {
		}
	}

	/**
	 * Same style as the bottom bar, shown at the top for 3000 ms.
	 */
	public static void showTopMediumBar(final Activity activity, final String message) {
		try {
			new Flashbar.Builder(activity)
			.gravity(Flashbar.Gravity.TOP) // Mostrar no topo ou embaixo
			.duration(3000L)
			.messageSizeInSp(17f) // Tamanho da fonte do texto
			.backgroundColor(Color.rgb(96, 96, 96))
			.messageColorRes(android.R.color.white) // Cor do texto
			.enterAnimation(FlashAnim.with(activity).animateBar().duration(1000L).j())
			.message(message) // Texto (String)
			.build().show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shortest bar: 1200 ms at the bottom, for brief confirmations.
	 */
	public static void showBottomShortBar(final Activity activity, final String message) {
		try {
			new Flashbar.Builder(activity)
			.gravity(Flashbar.Gravity.BOTTOM) // Mostrar no topo ou embaixo
			.duration(1200L)
			.messageSizeInSp(17f) // Tamanho da fonte do texto
			.backgroundColor(Color.rgb(96, 96, 96))
			.messageColorRes(android.R.color.white) // Cor do texto
			.enterAnimation(FlashAnim.with(activity).animateBar().duration(1000L).j())
			.message(message) // Texto (String)
			.build().show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Top bar for 1500 ms, used for error and limit messages.
	 */
	public static void showTopShortBar(final Activity activity, final String message) {
		try {
			new Flashbar.Builder(activity)
			.gravity(Flashbar.Gravity.TOP) // Mostrar no topo ou embaixo
			.duration(1500L)
			.messageSizeInSp(17f) // Tamanho da fonte do texto
			.backgroundColor(Color.rgb(96, 96, 96))
			.messageColorRes(android.R.color.white) // Cor do texto
			.enterAnimation(FlashAnim.with(activity).animateBar().duration(1000L).j())
			.message(message) // Texto (String)
			.build().show();
		} catch (Exception e) {
		}
	}
	
}
