/*
 * Edits a postal address as one free-text block, with a primary radio button and a label chooser
 * that defaults to WORK. getItem builds an FSStructuredPostalAddress holding only the rel,
 * formatted text, label and primary flag, with every structured part null. setItem reads back just
 * those four values.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextArea;

public class FormattedPostalAddressEditor extends Composite implements
		ItemEditor<Contact.FSStructuredPostalAddress> {
	private LabelEditor label;
	/**
	 * All radio buttons named "address" form one group, so only one address editor at a time can
	 * be marked primary.
	 */
	private RadioButton primary = new RadioButton("address");
	private TextArea address = new TextArea();

	public FormattedPostalAddressEditor() {
		String[] labels = new String[Contact.FSStructuredPostalAddress.Rel.values().length];
		// Every Rel value except the last is offered by its message key.
		for (int i = 0; i < Contact.FSStructuredPostalAddress.Rel.values().length - 1; i++) {
			labels[i] = Contact.FSStructuredPostalAddress.Rel.values()[i]
					.getMessageKey();
		}
		label = new LabelEditor(labels,
				Contact.FSStructuredPostalAddress.Rel.WORK.getMessageKey());
		FlexTable table = new FlexTable();
		table.setStyleName("fsce-EditorTable");
		table.setCellSpacing(2);
		table.setCellPadding(1);
		FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		table.setWidget(0, 0, primary);
		formatter.setWidth(0, 0, "25px");
		table.setWidget(0, 1, address);
		table.setWidget(0, 2, label);
		formatter.setWidth(0, 2, "80px");
		initWidget(table);
	}

	@Override
	public Contact.FSStructuredPostalAddress getItem() {
		return new Contact.FSStructuredPostalAddress(label.getRel(), null, null, null,
				null, null, null, address.getText(), null, label.getLabel(),
				null, null, null, null, null, null, primary.getValue());
	}

	@Override
	public void setItem(Contact.FSStructuredPostalAddress postalAddress) {
		// A null address is replaced by an empty one, so all fields are reset.
		if (postalAddress == null) {
			postalAddress = new Contact.FSStructuredPostalAddress();
		}
		address.setText(postalAddress.getFormattedAddress());
		primary.setValue(postalAddress.isPrimary());
		label.setLabel(postalAddress.getLabel());
		label.setRel(postalAddress.getRel());
	}
}
