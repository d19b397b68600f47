/*
 * Shows a postal address as an item row: a static map thumbnail that links to a Google Maps
 * search, above the escaped address text, captioned by the custom label or else the localized rel.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.http.client.URL;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlexTable;

public class FormattedPostalAddressPanel extends ItemPanel {

	public void setFormattedAddress(Contact.FSStructuredPostalAddress postalAddress) {
		// The text is escaped first and newlines are then turned into <br>. So "A St\nB Town"
		// shows on two lines, while any markup in the address stays literal.
		String formattedAddressHtml = SafeHtmlUtils.htmlEscape(
				postalAddress.getFormattedAddress()).replace("\n", "<br>");
		FlexTable content = new FlexTable();
		content.setWidth("100%");
		content.setCellPadding(0);
		content.setCellSpacing(0);
		Anchor mapPlaceholder = new Anchor();
		// Query-string encoding turns spaces into "+". The same encoded value serves as the map
		// link query, the map center and the marker position.
		String encodedAddress = URL.encodeQueryString(postalAddress.getFormattedAddress());
		mapPlaceholder.setHref("http://maps.google.com/maps?q="
				+ encodedAddress);
		mapPlaceholder
				.setHTML("<img src=\""
						+ "http://maps.googleapis.com/maps/api/staticmap?center="
						+ encodedAddress + "&size=180x50&sensor=false"
						+ "&zoom=14&markers=size:small|color:red|"
						+ encodedAddress + "\">");
		mapPlaceholder.setTarget("_blank");
		content.setWidget(0, 0, mapPlaceholder);
		content.setHTML(1, 0, formattedAddressHtml);
		setItem(postalAddress, Resources.INSTANCE.addressPrimary(),
				Resources.INSTANCE.address(), content, postalAddress.getLabel() == null ? LocalizedConstants.INSTANCE
						.getString(postalAddress.getRel()) : postalAddress.getLabel());
	}
}
