/*
 * Adds one WebsitePanel per website, in list order, to the caller's FlowPanel without removing
 * earlier entries; a null list throws.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSWebsite;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class WebsitesPanel extends Composite {

	private final FlowPanel layout;

	public WebsitesPanel(FlowPanel layout) {
		this.layout = layout;
	}

	public void setWebsites(List<FSWebsite> websites) {
		for (FSWebsite website : websites) {
			WebsitePanel websitePanel = new WebsitePanel();
			websitePanel.setWebsite(website);
			layout.add(websitePanel);
		}
	}
}
