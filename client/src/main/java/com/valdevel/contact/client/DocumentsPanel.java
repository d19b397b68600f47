/*
 * Fills the flow panel given by the caller with one DocumentPanel per document, in list order.
 * Each call only appends, so rows from earlier calls stay.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class DocumentsPanel {
	private final FlowPanel layout;

	public DocumentsPanel(FlowPanel flowPanel) {
		this.layout = flowPanel;
	}

	public void setDocuments(List<Contact.FSWebsite> documents) {
		for (Contact.FSWebsite document : documents) {
			DocumentPanel documentPanel = new DocumentPanel();
			documentPanel.setDocument(document);
			layout.add(documentPanel);
		}
	}
}
