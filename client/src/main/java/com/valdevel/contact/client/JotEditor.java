/*
 * Edits one jot as a row holding a hinted text box for the value and a LabelEditor for its
 * relation, which defaults to KEYWORDS. setItem fills the widgets from an FSJot, or from an empty
 * one when given null, and getItem builds a new FSJot from them.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSJot;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlexTable.FlexCellFormatter;

/**
 * 
 * This widget allows the user to edit a {@link FSJot}.
 * 
 */
public class JotEditor extends Composite implements ItemEditor<FSJot> {

	private HintTextBox value = new HintTextBox();

	private LabelEditor label;

	public JotEditor() {
		FlexTable table = new FlexTable();
		table.setStyleName("fsce-SingleEditorPanel");
		FlexCellFormatter cellFormatter = table.getFlexCellFormatter();

		String[] messageKeys = new String[Contact.FSJot.Rel.values().length];
		for (int i = 0; i < Contact.FSJot.Rel.values().length - 1; i++) {
			messageKeys[i] = Contact.FSJot.Rel.values()[i].getMessageKey();
		}
		label = new LabelEditor(messageKeys, Contact.FSJot.Rel.KEYWORDS
				.getMessageKey());

		table.setCellSpacing(2);
		table.setCellPadding(1);
		table.setWidth("100%");

		table.setWidget(0, 0, value);
		value.setStyleName("fsce-TextBox");
		table.setWidget(0, 1, label);
		cellFormatter.setWidth(0, 1, "80px");

		initWidget(table);
	}

	@Override
	public FSJot getItem() {
		if (value.getText() == null) {
			return null;
		}
		// When the typed label matches no known relation, getRel returns null and the jot falls
		// back to the KEYWORDS key, so custom label text is not kept.
		return new FSJot(label.getRel() == null ? Contact.FSJot.Rel.KEYWORDS
				.getMessageKey() : label.getRel(), value.getText());
	}

	@Override
	public void setItem(FSJot jot) {
		if (jot == null) {
			jot = new FSJot();
		}
        Util.setHintTextBox(value, jot.getValue(), LocalizedConstants.INSTANCE.valueHint());
		// Only the relation is loaded; setRel leaves the text at its default when the key is null
		// or unknown.
		label.setRel(jot.getRel());
	}

}
