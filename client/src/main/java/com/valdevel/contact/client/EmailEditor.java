/*
 * Edits one email row: a primary radio button, the address, display name and quota, and a label
 * chooser offering the email Rel keys with WORK preselected. getItem reads the widgets into a new
 * FSEmail, and setItem writes one back into them.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.contact.shared.Contact;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.RadioButton;

public class EmailEditor extends Composite implements ItemEditor<Contact.FSEmail> {
	private HintTextBox address = new HintTextBox();
	private HintTextBox displayName = new HintTextBox();
	private HintTextBox quota = new HintTextBox();
	/**
	 * All radio buttons named "email" form one browser group, so only one editor's primary button
	 * can be checked at a time.
	 */
	private RadioButton primary = new RadioButton("email");
	private LabelEditor label;

	public EmailEditor() {
		FlexTable table = new FlexTable();
		table.setStyleName("fsce-EditorTable");
		FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		String[] labels = new String[Contact.FSEmail.Rel.values().length];
		// Every Rel value except the last is offered by its message key.
		for (int i = 0; i < Contact.FSEmail.Rel.values().length - 1; i++) {
			labels[i] = Contact.FSEmail.Rel.values()[i].getMessageKey();
		}
		label = new LabelEditor(labels, Contact.FSEmail.Rel.WORK.getMessageKey());
		table.setCellSpacing(2);
		table.setCellPadding(1);
		table.setWidth("100%");
		table.setWidget(0, 0, primary);
		formatter.setWidth(0, 0, "25px");
		table.setWidget(0, 1, address);
		address.setStyleName("fsce-TextBox");
		displayName.setStyleName("fsce-TextBox");
		quota.setStyleName("fsce-TextBox");
		table.setWidget(0, 2, displayName);
		formatter.setWidth(0, 2, "20%");
		table.setWidget(0, 3, quota);
		formatter.setWidth(0, 3, "50px");
		table.setWidget(0, 4, label);
		formatter.setWidth(0, 4, "80px");
		initWidget(table);
	}

	@Override
	public Contact.FSEmail getItem() {
		// A null address text yields no email at all.
		if (address.getText() == null)
			return null;
		return new Contact.FSEmail(address.getText(), displayName.getText(),
				quota.getText(), label.getLabel(), label.getRel(),
				primary.getValue());
	}

	@Override
	public void setItem(Contact.FSEmail email) {
		// A null email is replaced by an empty one, so every box, the radio button and the label
		// are still reset.
		if (email == null) {
			email = new Contact.FSEmail();
		}
		Util.setHintTextBox(address, email.getAddress(),
				LocalizedConstants.INSTANCE.addressHint());
		Util.setHintTextBox(displayName, email.getDisplayName(),
				LocalizedConstants.INSTANCE.displayNameHint());
		Util.setHintTextBox(quota, email.getQuota(),
				LocalizedConstants.INSTANCE.quotaHint());
		primary.setValue(email.isPrimary());
		label.setRel(email.getRel());
		label.setLabel(email.getLabel());
	}
}
