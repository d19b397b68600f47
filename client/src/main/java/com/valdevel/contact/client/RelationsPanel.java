/*
 * Fills a FlowPanel supplied by the caller with one RelationPanel per relation, in list order.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSRelation;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class RelationsPanel extends Composite {

    private final FlowPanel layout;
    
    public RelationsPanel(FlowPanel layout) {
        this.layout = layout;
    }

    public void setRelations(final List<FSRelation> relations) {
        // Rows are only appended here and nothing is cleared, so calling again repeats entries; an
        // empty list adds nothing.
        for (final FSRelation relation : relations) {
            final RelationPanel relationPanel = new RelationPanel();
            relationPanel.setRelation(relation);
            layout.add(relationPanel);
        }
    }
}
