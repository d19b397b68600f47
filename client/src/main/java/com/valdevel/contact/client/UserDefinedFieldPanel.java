/*
 * Shows a field as its HTML-escaped key and value joined by a colon and non-breaking space;
 * String.valueOf turns a null side into "null".
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSUserDefinedField;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class UserDefinedFieldPanel extends ItemPanel {

	public void setUserDefinedField(FSUserDefinedField userDefinedField) {
		setItem(
				Resources.INSTANCE.userDefinedField(),
				SafeHtmlUtils.htmlEscape(String.valueOf(userDefinedField.getKey()))
						+ ":&nbsp;"
						+ SafeHtmlUtils.htmlEscape(String.valueOf(userDefinedField.getValue())));
	}
}
