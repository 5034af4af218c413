package br.com.lanlelin.utils.model;

import java.io.Serializable;

/**
 * Serializable, so it can be passed in an Intent or Bundle; all fields are strings.
 */
public class AppInfo implements Serializable {
	
	private String appName;
	
	private String developerName;
	
	private String iconUrl;
	
	private String storeUrl;
	
	private String appId;
	
	private String versionName;
	
	private String summary;

	public String getAppName() {
		return appName;
	}

	public String getDeveloperName() {
		return developerName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getStoreUrl() {
		return storeUrl;
	}

	public String getAppId() {
		return appId;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getSummary() {
		return summary;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDeveloperName(String developerName) {
		this.developerName = developerName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Names under which the share code reads the fields, in the order the app fills them: the
	 * app id is the package, the developer name the subtitle, the store url the word before it,
	 * the version name the headline, the summary the site link and the icon url the description.
	 */
	public String getPackageName() {
		return appId;
	}

	public String getSubtitle() {
		return developerName;
	}

	public String getSubtitlePrefix() {
		return storeUrl;
	}

	public String getHeadline() {
		return versionName;
	}

	public String getSiteLink() {
		return summary;
	}

	public String getDescription() {
		return iconUrl;
	}

}
