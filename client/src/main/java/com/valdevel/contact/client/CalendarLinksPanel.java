/*
 * Adds one CalendarLinkPanel per calendar link to a FlowPanel owned by the caller.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSCalendarLink;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class CalendarLinksPanel extends Composite {

	private final FlowPanel layout;

	public CalendarLinksPanel(FlowPanel layout) {
		super();
		this.layout = layout;
	}

	/**
	 * Nothing is cleared first, so repeated calls append more items; an empty list adds none.
	 */
	public void setCalendarLinks(List<FSCalendarLink> calendarLinks) {
		for (FSCalendarLink calendarLink : calendarLinks) {
			CalendarLinkPanel calendarLinkPanel = new CalendarLinkPanel();
			calendarLinkPanel.setCalendarLink(calendarLink);
			layout.add(calendarLinkPanel);
		}
	}

}
