package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSCalendarLink;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.Anchor;

public class CalendarLinkPanel extends ItemPanel {

	public CalendarLinkPanel() {
		super();
	}

	public void setCalendarLink(FSCalendarLink calendarLink) {
		final Anchor link = new Anchor(calendarLink.getHref(), UriUtils.sanitizeUri(calendarLink.getHref()));
		link.setTarget("_blank");
		// Both the link text and the target are the href (the target only when it is safe to follow),
		// opened in a new window. A null label falls back to the localized rel name.
		super.setItem(calendarLink, Resources.INSTANCE.event(), Resources.INSTANCE.event(), link, calendarLink.getLabel() == null ? LocalizedConstants.INSTANCE.getString(calendarLink.getRel()) : calendarLink.getLabel());
	}
}
