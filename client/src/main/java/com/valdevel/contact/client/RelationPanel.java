/*
 * Shows one relation as a read-only row with the relation icon, its value, and its custom label,
 * or the translated rel when the label is null.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSRelation;

public class RelationPanel extends ItemPanel {
		
    public void setRelation(final FSRelation relation) {
    	
    	setItem(Resources.INSTANCE.relation(), relation.getValue(), 
    			(relation.getLabel() == null ? 
        		LocalizedConstants.INSTANCE.getString(relation.getRel()) : 
        		relation.getLabel()));
    }
}
