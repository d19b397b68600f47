/*
 * Renders one email as an item row. A mailto link fills the row's width, followed by the display
 * name and the quota in parentheses when each is non-empty. The caption is the custom label, or
 * else the localized rel.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;

public class EmailPanel extends ItemPanel {
	public void setEmail(Contact.FSEmail email) {
		HorizontalPanel hp = new HorizontalPanel();
		Anchor emailLabel = new Anchor(email.getAddress());
		emailLabel.setStyleName("fsce-normal");
		emailLabel.setHref("mailto:" + email.getAddress());
		hp.add(emailLabel);
		hp.setCellWidth(emailLabel, "100%");
		if (email.getDisplayName() != null
				&& email.getDisplayName().length() > 0) {
			// Values are escaped before going into HTML, so text like "<b>" shows literally. The
			// quota gets the weaker style.
			HTML displayName = new HTML("&nbsp;("
					+ SafeHtmlUtils.htmlEscape(email.getDisplayName()) + ")");
			displayName.setStyleName("fsce-normal");
			hp.add(displayName);
		}
		if (email.getQuota() != null && email.getQuota().length() > 0) {
			HTML quota = new HTML("&nbsp;("
					+ SafeHtmlUtils.htmlEscape(email.getQuota()) + ")");
			quota.setStyleName("fsce-weak");
			hp.add(quota);
		}
		setItem(email, Resources.INSTANCE.emailPrimary(),
				Resources.INSTANCE.email(), hp,
				email.getLabel() == null ? LocalizedConstants.INSTANCE
						.getString(email.getRel()) : email.getLabel());
	}
}
