/*
 * Shows one Contact read-only inside a single FlowPanel, which is both this widget's root and the
 * container shared with every list panel. setContact empties that panel, then rebuilds it: first a
 * header holding the photo and the optional groups widget, then the name, notes and birthday
 * panels, then the list sections, then the trailing labels. Single-value panels and labels are
 * added here only when their setter reports content. The list panels are handed fieldsPanel at
 * construction and are never added here, so whatever they show comes from their own setters. Photo
 * upload events are routed to two protected hooks that do nothing unless a subclass overrides
 * them.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactPanel extends Composite {

	/**
	 * Must stay declared above the list panels: field initializers run in textual order, so moving
	 * it below them would hand each of them null.
	 */
	private FlowPanel fieldsPanel = new FlowPanel();
	private NamePanel namePanel = new NamePanel();
	private EmailsPanel emailAddressesPanel = new EmailsPanel(fieldsPanel);
	private PhoneNumbersPanel phoneNumbersPanel = new PhoneNumbersPanel(fieldsPanel);
	private PostalAddressesPanel addressesPanel = new PostalAddressesPanel(fieldsPanel);
	private ImsPanel imsPanel = new ImsPanel(fieldsPanel);
	private WebsitesPanel websitesPanel = new WebsitesPanel(fieldsPanel);
	private DocumentsPanel documentsPanel = new DocumentsPanel(fieldsPanel);
	private CalendarLinksPanel calendarLinksPanel = new CalendarLinksPanel(fieldsPanel);
	private OrganizationsPanel organizationsPanel = new OrganizationsPanel(fieldsPanel);
	private LanguagesPanel languagesPanel = new LanguagesPanel(fieldsPanel);
	private JotsPanel jotsPanel = new JotsPanel(fieldsPanel);
	private EventsPanel eventsPanel = new EventsPanel(fieldsPanel);
	private RelationsPanel relationsPanel = new RelationsPanel(fieldsPanel);
	private UserDefinedFieldsPanel userDefinedFieldsPanel = new UserDefinedFieldsPanel(fieldsPanel);

	private BirthdayPanel birthdayPanel = new BirthdayPanel();
	private Label billingInformation = new Label();
	private Label mileage = new Label();
	private Label maidenName = new Label();
	private Label initials = new Label();
	private NotesPanel notesPanel = new NotesPanel();
	private Label priority = new Label();
	private Label subject = new Label();
	private Label sensitivity = new Label();
	private Label occupation = new Label();
	/**
	 * The callbacks read additionalInfo when the upload event fires, not when the photo is built,
	 * so they pass the map from the latest setContact, or null if setContact has not run yet.
	 */
	private EditablePhoto photo = new EditablePhoto() {
		@Override
		protected void onApplyUpload(String uid) {
			ContactPanel.this.onApplyPhotoUpload(additionalInfo, uid);
		}

		@Override
		protected void onCancelUpload(String uid) {
			ContactPanel.this.onCancelPhotoUpload(additionalInfo, uid);
		}
	};

	private Map<String, String> additionalInfo;
	private Widget groupsPanel;
	
	public ContactPanel() {
		fieldsPanel.setStyleName("fsce-FieldsPanel");
		initWidget(fieldsPanel);
	}

	/**
	 * The order of the add calls below is the on-screen order. The list panels are set between the
	 * birthday panel and the labels, so where their output lands depends on those setters.
	 */
	public void setContact(Contact contact, Map<String, String> additionalInfo) {
		this.additionalInfo = additionalInfo;

		// Removes everything, including the previous header, so a new HorizontalPanel is built on
		// each call and sections that are now empty disappear.
		fieldsPanel.clear();
		photo.setContact(contact, additionalInfo);
		
		HorizontalPanel headerPanel = new HorizontalPanel();
		headerPanel.setStyleName("fsce-PhotoPanel");
				
		headerPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
		headerPanel.add(photo);
		
		// groupsPanel is read only at this point, so setGroupsPanel takes effect on the next
		// setContact, not on the current view.
		if (groupsPanel != null) {
			headerPanel.add(groupsPanel);					
		}
		
		fieldsPanel.add(headerPanel);
		
		if (namePanel.setName(contact.getName(), contact.getNickName(), contact.getGender(),
		                contact.getMaidenName(), contact.getOccupation())) {
			fieldsPanel.add(namePanel);
		}
		if (notesPanel.setNotes(contact.getContent())) {
			fieldsPanel.add(notesPanel);
		}
		if (birthdayPanel.setBirthday(contact.getBirthday())) {
			fieldsPanel.add(birthdayPanel);
		}
		organizationsPanel.setOrganizations(contact.getOrganizations());
		emailAddressesPanel.setEmails(contact.getEmailAddresses());
		phoneNumbersPanel.setPhoneNumbers(contact.getPhoneNumbers());
		addressesPanel.setStructuralPostalAddresses(contact.getStructuredPostalAddresses());
		imsPanel.setIms(contact.getIms());

		// Splits websites by label: DocumentEditor.isDocument sends "pdf" to the documents panel,
		// while "file" or a null label goes to the websites panel. A null websites list throws
		// NullPointerException in the loop.
		List<Contact.FSWebsite> documents = new ArrayList<Contact.FSWebsite>();
		List<Contact.FSWebsite> websites = new ArrayList<Contact.FSWebsite>();
		List<Contact.FSWebsite> allWebsites = contact.getWebsites();
		for (Contact.FSWebsite website : allWebsites) {
			if (DocumentEditor.isDocument(website)) {
				documents.add(website);
			} else {
				websites.add(website);
			}
		}

		websitesPanel.setWebsites(websites);
		documentsPanel.setDocuments(documents);
		calendarLinksPanel.setCalendarLinks(contact.getCalendarLinks());
		languagesPanel.setLanguages(contact.getLanguages());
		userDefinedFieldsPanel.setUserDefinedFields(contact.getUserDefinedFields());
		jotsPanel.setJots(contact.getJots());
		eventsPanel.setEvents(contact.getEvents());
		relationsPanel.setRelations(contact.getRelations());

		// Each label is added only when Util.setLabelText returns true for the given value.
		if (Util.setLabelText(billingInformation, contact.getBillingInformation())) {
			fieldsPanel.add(billingInformation);
		}
		if (Util.setLabelText(initials, contact.getInitials())) {
			fieldsPanel.add(initials);
		}
		if (Util.setLabelText(mileage, contact.getMileage())) {
			fieldsPanel.add(mileage);
		}
		if (Util.setLabelText(subject, contact.getSubject())) {
			fieldsPanel.add(subject);
		}
		// Priority and sensitivity go through the translated variant rather than being shown as
		// raw text.
		if (Util.setTranslatedLabelText(priority, contact.getPriority())) {
			fieldsPanel.add(priority);
		}
		if (Util.setTranslatedLabelText(sensitivity, contact.getSensitivity())) {
			fieldsPanel.add(sensitivity);
		}
	}

	/**
	 * No-op hooks for subclasses. They receive the additionalInfo map that was current when the
	 * upload event fired.
	 */
	protected void onCancelPhotoUpload(Map<String, String> additionalInfo, String uid) { }
	
	protected void onApplyPhotoUpload(Map<String, String> additionalInfo, String uid) { }

	public void setGroupsPanel(Widget groupsPanel) {
		this.groupsPanel = groupsPanel;
	}
}
