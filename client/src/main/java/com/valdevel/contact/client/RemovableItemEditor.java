/*
 * Lets an item editor be given the ListEditor and the list row widget it sits in.
 */
package com.valdevel.contact.client;

import com.google.gwt.user.client.ui.Widget;

public interface RemovableItemEditor {
	public void setListEditor(ListEditor listEditor, Widget listItem);
}
