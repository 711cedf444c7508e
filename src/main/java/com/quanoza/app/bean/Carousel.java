package com.quanoza.app.bean;

import java.io.Serializable;

/**
 * A home-page banner: its image, where a tap leads (link by linkType), and what sharing it posts.
 */
@SuppressWarnings("serial")
public class Carousel implements Serializable {

	private String title;
	private String image;	// image url
	private String link;
	private String linkType;	// e.g. "web"
	private String shareTitle;
	private String shareUrl;
	private String shareDescribtion;
	private String shareImg;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getLinkType() {
		return linkType;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareDescribtion() {
		return shareDescribtion;
	}

	public String getShareImg() {
		return shareImg;
	}
}
