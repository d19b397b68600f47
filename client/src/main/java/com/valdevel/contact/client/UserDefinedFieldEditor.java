/*
 * Edits one key/value pair in two hint text boxes side by side. setItem fills both boxes, loading
 * an empty field when given null, and getItem returns null unless both boxes report non-null text.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.contact.shared.Contact.FSUserDefinedField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;

public class UserDefinedFieldEditor extends Composite implements
		ItemEditor<FSUserDefinedField> {

	private HintTextBox key = new HintTextBox();
	private HintTextBox value = new HintTextBox();

	public UserDefinedFieldEditor() {
		FlexTable table = new FlexTable();
		table.setStyleName("fsce-SingleEditorPanel");
		table.setCellSpacing(2);
		table.setCellPadding(1);
		table.setWidget(0, 0, key);
		key.setStyleName("fsce-TextBox");
		table.setWidget(0, 1, value);
		value.setStyleName("fsce-TextBox");

		initWidget(table);
	}

	@Override
	public FSUserDefinedField getItem() {
		// Either side being null is enough to return null; empty strings still produce a field.
		if (key.getText() == null || value.getText() == null) {
			return null;
		}
		return new FSUserDefinedField(key.getText(), value.getText());
	}

	@Override
	public void setItem(FSUserDefinedField userDefinedField) {
		if (userDefinedField == null) {
			userDefinedField = new FSUserDefinedField();
		}

		Util.setHintTextBox(key, userDefinedField.getKey(), LocalizedConstants.INSTANCE
				.keyHint());
		Util.setHintTextBox(value, userDefinedField.getValue(), LocalizedConstants.INSTANCE
				.valueHint());
	}
}
