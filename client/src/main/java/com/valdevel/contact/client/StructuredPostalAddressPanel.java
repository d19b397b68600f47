/*
 * Renders a read-only postal address as a map thumbnail linked to a Google Maps search, above
 * three text lines, and passes it to ItemPanel.setItem with address icons and a caption taken from
 * the label, or from the translated rel key when the label is null.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.google.gwt.http.client.URL;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlexTable;

public class StructuredPostalAddressPanel extends ItemPanel {

	public void setStructuredPostalAddress(FSStructuredPostalAddress address) {
		FlexTable content = new FlexTable();
		content.setWidth("100%");
		content.setCellPadding(0);
		content.setCellSpacing(0);
		// Each line is escaped before "<br>" is appended, so only the breaks are markup; with
		// separateAll false the parts are joined by single spaces, e.g. "1 Oak Rd" and "Old Town"
		// give "1 Oak Rd Old Town".
		String line = SafeHtmlUtils.htmlEscape(Util.buildLine(", ", false, false,
				address.getStreet(), address.getNeighborhood()));
		line += "<br>";
		line += SafeHtmlUtils.htmlEscape(Util.buildLine(", ", false, false,
				address.getPostcode(), address.getCity(), address.getRegion()));
		line += "<br>";
		line += SafeHtmlUtils.htmlEscape(Util.buildLine(", ", false, false,
				address.getCountry(), address.getCountryCode(), address.getPobox()));

		Anchor map = new Anchor();
		// One URL-encoded query built from street, house name, postcode, city and country serves
		// as the link target, the static map centre and the marker position.
		String encodedAddress = URL.encodeQueryString(Util.buildLine(",", false, false, address
				.getStreet(), address.getHousename(), address.getPostcode(), address.getCity(),
				address.getCountry()));
		map.setHref("http://maps.google.com/maps?q=" + encodedAddress);
		map.setHTML("<img src=\"http://maps.googleapis.com/maps/api/staticmap?center="
				+ encodedAddress
				+ "&size=180x50&sensor=false&zoom=14&markers=size:small|color:red|"
				+ encodedAddress + "\">");
		map.setTarget("_blank");
		content.setWidget(0, 0, map);
		content.setHTML(1, 0, line);

		setItem(address, Resources.INSTANCE.addressPrimary(), Resources.INSTANCE
				.address(), content, address.getLabel() == null ? LocalizedConstants.INSTANCE
				.getString(address.getRel())
				: address.getLabel());
	}

}
