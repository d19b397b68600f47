/*
 * Shows one jot read-only: its escaped value, or empty text when null, with the jot icon and the
 * translated relation as label.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSJot;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class JotPanel extends ItemPanel {

	public JotPanel() {

	}

	public void setJot(FSJot jot) {
		String content = jot.getValue() == null ? "" : SafeHtmlUtils.htmlEscape(jot.getValue());
		setItem(Resources.INSTANCE.jot(), content, LocalizedConstants.INSTANCE.getString(jot.getRel()));		
	}

}
