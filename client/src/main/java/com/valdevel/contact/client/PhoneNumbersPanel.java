/*
 * Fills a FlowPanel supplied by the caller with one PhoneNumberPanel per phone number, in list
 * order.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSPhoneNumber;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class PhoneNumbersPanel  {

	private final FlowPanel layout;
	
	public PhoneNumbersPanel(final FlowPanel flowPanel) {
		super();
		this.layout = flowPanel;
	}
	
	public void setPhoneNumbers(final List<FSPhoneNumber> phoneNumbers) {
		// Rows are only appended here and nothing is cleared, so calling again repeats entries; an
		// empty list adds nothing.
		for (final FSPhoneNumber phoneNumber : phoneNumbers) {
			final PhoneNumberPanel phoneNumberPanel = new PhoneNumberPanel();
			phoneNumberPanel.setPhoneNumber(phoneNumber);
			layout.add(phoneNumberPanel);
		}
	}
	
}
