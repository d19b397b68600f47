/*
 * Appends one read-only panel per postal address to a FlowPanel supplied by the caller, in list
 * order.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class PostalAddressesPanel extends Composite {

	private final FlowPanel layout;
	
	public PostalAddressesPanel(final FlowPanel layout) {
		this.layout = layout;
	}
	
	public void setStructuralPostalAddresses(final List<FSStructuredPostalAddress> addresses) {
		for(final FSStructuredPostalAddress address : addresses) {
			String formattedAddress = address.getFormattedAddress();
			// The reverse of the editor's choice: a non-empty formatted address wins even when
			// structured fields are also filled, and an address with null or empty formatted text
			// is shown field by field.
			if (formattedAddress != null && formattedAddress.length() > 0) {
				final FormattedPostalAddressPanel addressPanel = new FormattedPostalAddressPanel();
				addressPanel.setFormattedAddress(address);
				layout.add(addressPanel);
			} else {
				final StructuredPostalAddressPanel addressPanel = new StructuredPostalAddressPanel();
				addressPanel.setStructuredPostalAddress(address);
				layout.add(addressPanel);
			}
		}
	}
}
