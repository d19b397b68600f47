/*
 * Fills the flow panel given by the caller with one EmailPanel per email, in list order. Repeated
 * calls append rather than replace.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class EmailsPanel {
	private final FlowPanel layout;

	public EmailsPanel(FlowPanel flowPanel) {
		this.layout = flowPanel;
	}

	public void setEmails(List<Contact.FSEmail> emails) {
		for (Contact.FSEmail email : emails) {
			EmailPanel emailPanel = new EmailPanel();
			emailPanel.setEmail(email);
			layout.add(emailPanel);
		}
	}
}
