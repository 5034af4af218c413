/*
 * Holds one share target's label, icon and package name; ShareArrayAdapter reads all three for
 * each row.
 */
package br.com.lanlelin.utils.model;

import android.graphics.drawable.Drawable;

public class ShareItem {
	
	private String label;

	private Drawable icon;

	private String packageName;

	public String getLabel() {
		return label;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Same as setLabel: the name is the label the adapter shows.
	 */
	public void setName(String name) {
		// Both setters write one field, so whichever runs last decides the shown label.
		this.label = name;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
