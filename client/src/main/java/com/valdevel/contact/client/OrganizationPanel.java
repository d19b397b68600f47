/*
 * Shows one organization as a read-only item row: title, job description, name and department are
 * joined with commas into one line and passed to the inherited setItem with both organization
 * icons.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSOrganization;

public class OrganizationPanel extends ItemPanel {
	
	public void setOrganization(final FSOrganization organization) {
		String content = Util.buildLine(", ", true, false,
				organization.getOrgTitle(), organization.getOrgJobDescription(),
				organization.getOrgName(), organization.getOrgDepartment());
		// A custom label wins; when the label is null the rel key is translated instead.
		String label = organization.getLabel() == null ? LocalizedConstants.INSTANCE.getString(organization.getRel()) : organization.getLabel();
		setItem(organization, Resources.INSTANCE.organizationPrimary(), Resources.INSTANCE.organization(), content, label);
	}
}
