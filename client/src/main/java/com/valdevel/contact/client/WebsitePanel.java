/*
 * Displays one website as a link that opens in a new window, with icons and link text chosen by
 * the kind of site the address points to. The caption passed to ItemPanel.setItem is the website
 * label, or the translated rel key when the label is null.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSWebsite;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.ui.Anchor;

public class WebsitePanel extends ItemPanel {

	public void setWebsite(FSWebsite website) {

		ImageResource primary = Resources.INSTANCE.websitePrimary();
		ImageResource secondary = Resources.INSTANCE.website();
		String name = website.getHref();
		if (website.getHref().contains("www.google.com/profiles")) {
			primary = Resources.INSTANCE.googlePrimary();
			secondary = Resources.INSTANCE.google();
			name = LocalizedConstants.INSTANCE.google();
		} else if (website.getHref().contains("www.facebook.com")) {
			primary = Resources.INSTANCE.facebookPrimary();
			secondary = Resources.INSTANCE.facebook();
			name = LocalizedConstants.INSTANCE.facebook();
		} else if (website.getHref().contains("plus.google.com")) {
			primary = Resources.INSTANCE.googleplusPrimary();
			secondary = Resources.INSTANCE.googleplus();
			name = LocalizedConstants.INSTANCE.googlePlus();
		} else if (website.getHref().contains("www.linkedin.com")) {
			primary = Resources.INSTANCE.linkedinPrimary();
			secondary = Resources.INSTANCE.linkedin();
			name = LocalizedConstants.INSTANCE.linkedIn();
		} else if (website.getHref().contains("blogger.com")) {
			primary = Resources.INSTANCE.bloggerPrimary();
			secondary = Resources.INSTANCE.blogger();
			name = LocalizedConstants.INSTANCE.blogger();
		} else if (website.getHref().contains("twitter.com")) {
			primary = Resources.INSTANCE.twitterPrimary();
			secondary = Resources.INSTANCE.twitter();
			name = LocalizedConstants.INSTANCE.twitter();
		}

		// Only the link target goes through UriUtils.sanitizeUri; the visible text stays as chosen
		// above.
		Anchor link = new Anchor(name, UriUtils.sanitizeUri(website.getHref()));
		link.setTarget("_blank");

		setItem(
				website,
				primary,
				secondary,
				link,
				website.getLabel() == null ? LocalizedConstants.INSTANCE
						.getString(website.getRel()) : website.getLabel());
	}
}
