/*
 * Edits one relation as a single table row: a free-text value and a label/rel chooser. setItem
 * loads a relation and uses an empty one for null. getItem builds a new relation from the current
 * widget state.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.contact.shared.Contact.FSRelation;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;

public class RelationEditor extends Composite implements
        ItemEditor<FSRelation> {

    private HintTextBox value = new HintTextBox();
    private LabelEditor label;

    public RelationEditor() {

        FlexTable layout = new FlexTable();
        layout.setStyleName("fsce-SingleEditorPanel");
        FlexTable.FlexCellFormatter cellFormatter = layout.getFlexCellFormatter();

        // The label chooser's choices are the FSRelation.Rel message keys, with FRIEND as the
        // default.
        String[] rels = new String[FSRelation.Rel.values().length];
        for (int i = 0; i < FSRelation.Rel.values().length - 1; i++) {
            rels[i] = FSRelation.Rel.values()[i].getMessageKey();
        }
        label = new LabelEditor(rels, FSRelation.Rel.FRIEND.getMessageKey());
        
        layout.setCellSpacing(2);
        layout.setCellPadding(1);
        layout.setWidth("100%");
        
        layout.setWidget(0, 0, value);
        value.setStyleName("fsce-TextBox");
        layout.setWidget(0, 1, label);
        cellFormatter.setWidth(0, 1, "80px");

        initWidget(layout);
    }

    @Override
    public FSRelation getItem() {
        // Always returns a new relation, even when the value box is empty; argument order is
        // label, rel, value.
        return new FSRelation(label.getLabel(),
                label.getRel(), value.getText());
    }

    @Override
    public void setItem(FSRelation relation) {
        if (null == relation) {
            relation =  new FSRelation();
        }
        
        // The value box gets the stored value together with a localized hint text.
        Util.setHintTextBox(value, relation.getValue(), LocalizedConstants.INSTANCE.relationHint());
        label.setRel(relation.getRel());
        label.setLabel(relation.getLabel());
    }
}
