package br.com.lanlelin.utils;

/**
 * Builds action bar titles as HTML, for Html.fromHtml.
 */
public class ActionBarUtils {

	/**
	 * The colour comes as a colour resource string, "#AARRGGBB" or "#RRGGBB"; the alpha digits are
	 * dropped, since the font tag takes "#RRGGBB". Example: "#ffffffff" and "Title" give
	 * "<font color='#ffffff'>Title</font>".
	 */
	public static String buildColoredText(final String color, final String text) {
		String rgb = color;
		if (rgb.length() == 9) {
			rgb = "#" + rgb.substring(3);
		}
		return "<font color='" + rgb + "'>" + text + "</font>";
	}

}
