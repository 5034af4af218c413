/*
 * Holds text that describes an app: name, subtitle, subtitle prefix, description, package name,
 * headline and site link. It is a Serializable bean with plain getters and setters, so it can
 * travel in Intent extras or Bundles. Every field stays null until its setter runs, and the
 * setters store the given reference without any checks.
 */
package br.com.lanlelin.utils.model;

import java.io.Serializable;

public class AppInfo implements Serializable {
	
	private String appName;
	
	private String subtitle;
	
	private String description;
	
	private String subtitlePrefix;
	
	private String packageName;
	
	private String headline;
	
	private String siteLink;

	public String getAppName() {
		return appName;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getDescription() {
		return description;
	}

	public String getSubtitlePrefix() {
		return subtitlePrefix;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getHeadline() {
		return headline;
	}

	public String getSiteLink() {
		return siteLink;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSubtitlePrefix(String subtitlePrefix) {
		this.subtitlePrefix = subtitlePrefix;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}
	
	public void setSiteLink(String siteLink) {
		this.siteLink = siteLink;
	}

}
