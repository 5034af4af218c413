package br.com.lanlelin.utils.model;

import android.graphics.drawable.Drawable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * AppCampaign is a model class that holds the data of an app campaign:
 * title, subtitle, icon, url, category and date.
 */
public class AppCampaign {

    /**
     * The title of the AppCampaign Item.
     */
    private String title;

    /**
     * The subtitle of the AppCampaign Item.
     */
    private String subtitle;

    /**
     * The icon of the AppCampaign Item.
     */
    private Drawable icon;

    /**
     * The URL of the AppCampaign Item.
     */
    private String url;

    /**
     * The category of the AppCampaign Item.
     */
    private String category;

    /**
     * The date parsed from dateText.
     */
    private Date date;

    /**
     * The date as a string, in the format dd/MM/yyyy.
     */
    private String dateText;
	

	
	/**
	 * 
	 * parseDate is used to convert the string dateText to an original java.util.Date
	 */
	
	private void parseDate(final String dateString) {
		
		// Created per call because SimpleDateFormat is not thread-safe; default lenient parsing
		// lets "32/01/2020" roll over into February.
		final DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		
		try {
			// On a parse failure the date is cleared, so no earlier date outlives its text.
			date = formatter.parse(dateString);
			
        } catch (ParseException e) {
			e.printStackTrace();
			date = null;
			
		}
        
    }

	public String getTitle() {
		return title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public Drawable getIcon() {
		return icon;
	}
	
	public String getUrl() {
		return url;
	}
	
	/**
	 * Get method for date which will return the date object parsed from
	 * the string dateText
	 * 
	 * @return date
	 */
	public Date getDate() {
		return date;
	}
	
	public String getCategory() {
		return category;
	}
	
	public void setTitle(final String title) {
		this.title = title;
	}
	
	public void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
        
	/**
	 * The only way to set the date: stores the text and parses it, e.g. "05/03/2021" becomes 5
	 * March 2021.
	 */
	public void setDateText(final String dateText) {
		this.dateText = dateText;
		parseDate(dateText);
        }
	
	public void setUrl(final String url) {
		this.url = url;
	}
	
	public void setCategory(final String category) {
		this.category = category;
	}
}
