/*
 * Shows a link as an anchor opening in a new window, with the raw href as its text, the href run
 * through UriUtils.sanitizeUri as its target, and the translated relation as label.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSLink;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.Anchor;

public class LinkPanel extends ItemPanel {

	public LinkPanel() {

	}

	public void setLink(FSLink link) {
		Anchor anchor = new Anchor(link.getHref(), UriUtils.sanitizeUri(link.getHref())); 
		anchor.setTarget("_blank");
		setItem(Resources.INSTANCE.website(), anchor, LocalizedConstants.INSTANCE.getString(link.getRel()));	
	}

}
