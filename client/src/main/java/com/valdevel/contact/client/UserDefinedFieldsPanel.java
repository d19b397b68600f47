/*
 * Adds one UserDefinedFieldPanel per field, in list order, to the FlowPanel supplied by the
 * caller. Nothing is removed first, so each call appends after earlier rows, and a null list
 * throws.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSUserDefinedField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class UserDefinedFieldsPanel extends Composite {

	private final FlowPanel layout;

	public UserDefinedFieldsPanel(FlowPanel layout) {
		this.layout = layout;
	}

	public void setUserDefinedFields(
			List<FSUserDefinedField> userDefinedFields) {
		for (FSUserDefinedField userDefinedField : userDefinedFields) {
			UserDefinedFieldPanel userDefinedFieldPanel = new UserDefinedFieldPanel();
			userDefinedFieldPanel.setUserDefinedField(userDefinedField);
			layout.add(userDefinedFieldPanel);
		}
	}
}
