/*
 * Fills a FlowPanel supplied by the caller with one OrganizationPanel per organization, in list
 * order.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSOrganization;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class OrganizationsPanel {

	private final FlowPanel layout;
	
	public OrganizationsPanel(final FlowPanel layout) {
		this.layout = layout;
	}
	
	public void setOrganizations (final List<FSOrganization> organizations) {
		// Rows are only appended here and nothing is cleared, so a second call adds the same
		// organizations again; an empty list adds nothing.
		for (final FSOrganization organization : organizations) {
			final OrganizationPanel organizationPanel = new OrganizationPanel();
			organizationPanel.setOrganization(organization);
			layout.add(organizationPanel);
		}
	}
}
