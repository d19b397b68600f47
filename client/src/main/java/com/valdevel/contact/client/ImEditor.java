/*
 * Edits one instant-messaging entry as one table row: a primary radio button, a hinted address
 * box, a protocol LabelEditor and a relation LabelEditor. setItem pushes an FSIm's fields into
 * these widgets, and getItem builds a new FSIm from their current state, which is how ListEditor
 * loads and reads each row through ItemEditor.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSIm;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlexTable.FlexCellFormatter;
import com.google.gwt.user.client.ui.RadioButton;

public class ImEditor extends Composite implements ItemEditor<FSIm> {

    private HintTextBox address = new HintTextBox();

    /**
     * Every ImEditor's radio button shares the group name "im", so checking one unchecks the
     * others in that group.
     */
    private RadioButton primary = new RadioButton("im");

    private LabelEditor label;

    private LabelEditor protocol;

    public ImEditor() {
        FlexTable table = new FlexTable();
        table.setStyleName("fsce-EditorTable");
        FlexCellFormatter cellFormatter = table.getFlexCellFormatter();

        String[] messageKeys = new String[Contact.FSIm.Rel.values().length];
        for (int i = 0; i < Contact.FSIm.Rel.values().length - 1; i++) {
            messageKeys[i] = Contact.FSIm.Rel.values()[i].getMessageKey();
        }
        label = new LabelEditor(messageKeys, Contact.FSIm.Rel.HOME
                .getMessageKey());

        messageKeys = new String[Contact.FSIm.Protocol.values().length];
        for (int i = 0; i < Contact.FSIm.Protocol.values().length - 1; i++) {
            messageKeys[i] = Contact.FSIm.Protocol.values()[i]
                    .getMessageKey();
        }
        protocol = new LabelEditor(messageKeys, Contact.FSIm.Protocol.GOOGLE_TALK.getMessageKey());

        table.setCellSpacing(2);
        table.setCellPadding(1);
        table.setWidth("100%");

        // primary line
        table.setWidget(0, 0, primary);
        cellFormatter.setWidth(0, 0, "25px");
        table.setWidget(0, 1, address);
        address.setStyleName("fsce-TextBox");
        table.setWidget(0, 2, protocol);
        table.setWidget(0, 3, label);
        cellFormatter.setWidth(0, 3, "80px");
        initWidget(table);
    }

    @Override
    public FSIm getItem() {
        if (address.getText() == null) {
            return null;
        }
        // For the protocol a typed value wins: getLabel is non-null only when the text matches no
        // known protocol, otherwise the matched key from getRel is passed.
        return new FSIm(address.getText(), label.getLabel(), primary
                .getValue(), protocol.getLabel() == null ? protocol.getRel() : protocol.getLabel(), label.getRel());
    }

    @Override
    public void setItem(FSIm im) {
        if (im == null) {
            // A null item becomes an empty FSIm, so a newly added row shows the hint text and
            // default labels.
            im = new FSIm();
        }
        Util.setHintTextBox(address, im.getAddress(), LocalizedConstants.INSTANCE.addressHint());
        primary.setValue(im.isPrimary());
        label.setLabel(im.getLabel());
        label.setRel(im.getRel());
        // The same protocol string goes to both setters: setLabel shows it as plain text, then
        // setRel replaces it with the translation when it is a known key.
        protocol.setLabel(im.getProtocol());
        protocol.setRel(im.getProtocol());
    }

}
