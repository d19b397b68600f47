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
		
		// The rel must not be null here, since it is compared by calling equals on it.
		if (phoneNumber.getRel().equals(FSPhoneNumber.Rel.MOBILE.getMessageKey())) {
			primaryIcon = Resources.INSTANCE.mobilePrimary();
			icon = Resources.INSTANCE.mobile();
		}
		if (phoneNumber.getRel().equals(FSPhoneNumber.Rel.FAX.getMessageKey())) {
			primaryIcon = Resources.INSTANCE.faxPrimary();
			icon = Resources.INSTANCE.fax();
		}
		setItem(phoneNumber, primaryIcon, icon, content, (phoneNumber.getLabel() == null ? LocalizedConstants.INSTANCE.getString(phoneNumber.getRel()) : phoneNumber.getLabel()));
	}
}
