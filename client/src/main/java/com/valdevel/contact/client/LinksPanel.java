/*
 * Fills the caller's FlowPanel with one LinkPanel per FSLink, in list order, appended after
 * whatever the panel already holds.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSLink;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class LinksPanel extends Composite {

	private final FlowPanel layout;

	public LinksPanel(FlowPanel layout) {
		this.layout = layout;
	}
	
	public void setLinks(List<FSLink> links) {
		for (FSLink link : links) {
			LinkPanel linkPanel = new LinkPanel();
			linkPanel.setLink(link);
			layout.add(linkPanel);
		}
	}
}
