/*
 * Shows one document as an item row: a link that opens in a new window, with an icon and a
 * localized caption chosen by the document's label.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.Anchor;

public class DocumentPanel extends ItemPanel {

	public void setDocument(Contact.FSWebsite document) {
		// The href holds "url;name". The split limit of 2 keeps any later semicolons in the name,
		// so "a.pdf;x;y" gives the name "x;y". An href without a semicolon leaves tokens with one
		// element, so the read of tokens[1] fails.
		String[] tokens = document.getHref().split(";", 2);
		String url = tokens[0];
		String name = tokens[1];
		final Anchor link = new Anchor(name, UriUtils.sanitizeUri(url));
		link.setTarget("_blank");
		setItem(DocumentEditor.getIconByLabel(document.getLabel()), link,
				LocalizedConstants.INSTANCE.getString(document.getLabel()));
	}

}
