/*
 * Edits one website address with a primary radio button and a relation/label editor in a single
 * table row. setItem fills the controls, loading an empty website when given null; getItem returns
 * null when the address box reports null text and otherwise builds a website from all three
 * controls.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.contact.shared.Contact.FSWebsite;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlexTable.FlexCellFormatter;
import com.google.gwt.user.client.ui.RadioButton;

public class WebsiteEditor extends Composite implements
		ItemEditor<FSWebsite> {

	private HintTextBox href = new HintTextBox();
	private LabelEditor label;
	/**
	 * All buttons created with group name "website" form one radio group, so only one website
	 * editor can be marked primary at a time.
	 */
	private RadioButton primary = new RadioButton("website");

	public WebsiteEditor() {
		FlexTable table = new FlexTable();
		table.setStyleName("fsce-EditorTable");
		FlexCellFormatter formatter = table.getFlexCellFormatter();

		String[] relations = new String[FSWebsite.Rel.values().length];
		// Rel message keys are copied in enum order, stopping before the last constant; the
		// LabelEditor also receives the WORK key.
		for (int i = 0; i < FSWebsite.Rel.values().length - 1; i++) {
			relations[i] = FSWebsite.Rel.values()[i].getMessageKey();
		}
		label = new LabelEditor(relations, FSWebsite.Rel.WORK.getMessageKey());

		table.setCellSpacing(2);
		table.setCellPadding(1);
		table.setWidth("100%");
		table.setWidget(0, 0, primary);
		formatter.setWidth(0, 0, "25px");
		table.setWidget(0, 1, href);
		href.setStyleName("fsce-TextBox");
		table.setWidget(0, 2, label);
		formatter.setWidth(0, 2, "80px");

		initWidget(table);
	}

	@Override
	public FSWebsite getItem() {
		if (href.getText() == null) {
			return null;
		} else {
			return new FSWebsite(href.getText(), label.getLabel(),
					primary.getValue(), label.getRel());
		}
	}

	@Override
	public void setItem(FSWebsite item) {
		if (item == null) {
			item = new FSWebsite();
		}
		Util.setHintTextBox(href, item.getHref(), LocalizedConstants.INSTANCE
				.hrefHint());

		primary.setValue(item.isPrimary());
		label.setRel(item.getRel());
		label.setLabel(item.getLabel());
	}
}
