/*
 * Edits one phone number as a single table row: a primary radio button, the number, a URI and a
 * label/rel chooser. setItem copies a phone number's fields into these widgets and puts an empty
 * phone number in place of null. getItem builds a new phone number from whatever the widgets hold
 * at that moment, so edits reach the caller only through that call.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.contact.shared.Contact.FSPhoneNumber;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.RadioButton;

public class PhoneNumberEditor extends Composite implements
        ItemEditor<FSPhoneNumber> {

    private HintTextBox phonenumber = new HintTextBox();
    private HintTextBox uri = new HintTextBox();
    private LabelEditor label;
    /**
     * Radio buttons sharing the group name "phone" are mutually exclusive, so checking primary in
     * one phone editor unchecks it in any other phone editor on the page.
     */
    private RadioButton primary = new RadioButton("phone");

    public PhoneNumberEditor() {

        FlexTable layout = new FlexTable();
        layout.setStyleName("fsce-EditorTable");
        FlexTable.FlexCellFormatter cellFormatter = layout.getFlexCellFormatter();

        // The label chooser's choices are the message keys of the Rel constants, with WORK as its
        // default.
        String[] rels = new String[FSPhoneNumber.Rel.values().length];
        for (int i = 0; i < FSPhoneNumber.Rel.values().length - 1; i++) {
            rels[i] = FSPhoneNumber.Rel.values()[i].getMessageKey();
        }
        label = new LabelEditor(rels,
                FSPhoneNumber.Rel.WORK.getMessageKey());
        
        layout.setCellSpacing(2);
        layout.setCellPadding(1);
        layout.setWidth("100%");
        
        // Column 0 holds the radio button at a fixed 25px and column 3 the label chooser at 80px;
        // columns 1 and 2, the number and URI boxes, get no set width.
        layout.setWidget(0, 0, primary);
        cellFormatter.setWidth(0, 0, "25px");
        layout.setWidget(0, 1, phonenumber);
        phonenumber.setStyleName("fsce-TextBox");
        uri.setStyleName("fsce-TextBox");
        layout.setWidget(0, 2, uri);
        layout.setWidget(0, 3, label);
        cellFormatter.setWidth(0, 3, "80px");

        initWidget(layout);
    }

    @Override
    public FSPhoneNumber getItem() {
        if (null == phonenumber.getText()) {
            return null;
        }
        // Constructor argument order is label, number, primary flag, rel, URI; the primary flag is
        // the radio button's checked state.
        return new FSPhoneNumber(label.getLabel(),
                phonenumber.getText(), primary.getValue(), label.getRel(), uri.getText());
    }

    @Override
    public void setItem(FSPhoneNumber phoneNumber) {
        if (null == phoneNumber) {
            phoneNumber = new FSPhoneNumber();
        }

        // Each box gets its stored value together with a localized hint text.
        Util.setHintTextBox(phonenumber, phoneNumber.getPhonenumber(), LocalizedConstants.INSTANCE.phoneNumberHint());
        Util.setHintTextBox(uri, phoneNumber.getUri(), LocalizedConstants.INSTANCE.uriHint());
        
        primary.setValue(phoneNumber.isPrimary());
        label.setRel(phoneNumber.getRel());
        label.setLabel(phoneNumber.getLabel());
    }
}
