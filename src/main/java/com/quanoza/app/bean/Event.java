package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * A pop-up event: title and image shown in the dialog, link opened from it.
 */
@SuppressWarnings("serial")
public class Event implements Serializable {

	private String title;
	private String image;	// image url
	private String link;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}
}
