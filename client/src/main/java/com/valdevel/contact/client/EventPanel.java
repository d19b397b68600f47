/*
 * Shows one event as an item row. Its stored yyyy-MM-dd date is parsed and shown in the locale's
 * short date form, captioned by the custom label or else the localized rel.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class EventPanel extends ItemPanel {
	private static DateTimeFormat eventFormat = DateTimeFormat
			.getFormat("yyyy-MM-dd");

	public void setEvent(Contact.FSEvent event) {
		Date date = eventFormat.parse(event.getWhen());
		setItem(Resources.INSTANCE.event(), DateTimeFormat.getFormat(
				DateTimeFormat.PredefinedFormat.DATE_SHORT).format(date),
				event.getLabel() == null ? LocalizedConstants.INSTANCE
						.getString(event.getRel()) : event.getLabel());
	}
}
