/*
 * Adds one EventPanel per event, in list order, to the flow panel passed in, not to this
 * composite. Each call appends to what is already there.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class EventsPanel extends Composite {
	private final FlowPanel layout;

	public EventsPanel(FlowPanel flowPanel) {
		this.layout = flowPanel;
	}

	public void setEvents(List<Contact.FSEvent> events) {
		for (Contact.FSEvent event : events) {
			EventPanel eventPanel = new EventPanel();
			eventPanel.setEvent(event);
			layout.add(eventPanel);
		}
	}
}
