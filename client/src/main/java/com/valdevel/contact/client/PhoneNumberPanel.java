/*
 * Renders one phone number as an item row. It joins the number and URI into one content line,
 * picks primary and normal icons by the number's rel, and passes these with a display label to the
 * inherited setItem.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSPhoneNumber;
import com.google.gwt.resources.client.ImageResource;

public class PhoneNumberPanel extends ItemPanel {
	

	/**
	 * Chooses the icon pair from the rel: plain phone unless the rel is MOBILE or FAX.
	 */
	public void setPhoneNumber(final FSPhoneNumber phoneNumber) {
		String content = Util.buildLine(",", true, false, phoneNumber.getNumber(), phoneNumber.getUri());
		
		ImageResource primaryIcon = Resources.INSTANCE.phonePrimary();
		ImageResource icon = Resources.INSTANCE.phone();
		
		if (FSPhoneNumber.Rel.MOBILE.getMessageKey().equals(phoneNumber.getRel())) {
			primaryIcon = Resources.INSTANCE.mobilePrimary();
			icon = Resources.INSTANCE.mobile();
		}
		if (FSPhoneNumber.Rel.FAX.getMessageKey().equals(phoneNumber.getRel())) {
			primaryIcon = Resources.INSTANCE.faxPrimary();
			icon = Resources.INSTANCE.fax();
		}
		// A custom label wins; when it is null, the localized text for the rel is shown instead.
		setItem(phoneNumber, primaryIcon, icon, content, (phoneNumber.getLabel() == null ? LocalizedConstants.INSTANCE.getString(phoneNumber.getRel()) : phoneNumber.getLabel()));
	}
}
