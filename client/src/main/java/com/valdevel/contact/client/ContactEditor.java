/*
 * Edits one Contact as a column of section editors. setContact keeps the contact, clears the
 * panel, and refills it by handing each part of the contact to its editor. getContact then writes
 * every editor's value back into that same Contact and returns it, so setContact has to run first.
 * Websites are split into a documents list and a plain websites list on the way in, and merged on
 * the way out. Each list section is an anonymous ListEditor whose createItemEditor builds the
 * editor for one item.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSEmail;
import com.valdevel.contact.shared.Contact.FSEvent;
import com.valdevel.contact.shared.Contact.FSIm;
import com.valdevel.contact.shared.Contact.FSJot;
import com.valdevel.contact.shared.Contact.FSLanguage;
import com.valdevel.contact.shared.Contact.FSOrganization;
import com.valdevel.contact.shared.Contact.FSPhoneNumber;
import com.valdevel.contact.shared.Contact.FSRelation;
import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.valdevel.contact.shared.Contact.FSUserDefinedField;
import com.valdevel.contact.shared.Contact.FSWebsite;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;

public class ContactEditor extends Composite {

	/**
	 * Handed to every PostalAddressEditor that the address section creates.
	 */
	private final AddressValidator addressValidator;
	/**
	 * The object getContact updates in place and returns; it is null until setContact runs.
	 */
	private Contact contact;
	private FlowPanel fieldsPanel;

	/**
	 * These editors are built once and reused: each setContact call refills them and adds them
	 * back to the cleared panel.
	 */
	private NameEditor nameEditor = new NameEditor();
	private NotesEditor notesEditor = new NotesEditor();
	
	/**
	 * The arguments are the header icon, the section title and the label of the add action;
	 * createItemEditor supplies the editor for each entry.
	 */
	private ListEditor<FSEmail> emailsEditor = new ListEditor<FSEmail>(new Image(Resources.INSTANCE.emailPrimary()), LocalizedConstants.INSTANCE.email(), LocalizedConstants.INSTANCE.addEmail()) {		
		@Override
		protected ItemEditor<FSEmail> createItemEditor() {
			return new EmailEditor();
		}
	};

	private ListEditor<FSPhoneNumber> phoneNumbersEditor = new ListEditor<FSPhoneNumber>(new Image(Resources.INSTANCE.phonePrimary()), LocalizedConstants.INSTANCE.phone(), LocalizedConstants.INSTANCE.addPhone()) {
		@Override
		protected ItemEditor<FSPhoneNumber> createItemEditor() {
			return new PhoneNumberEditor();
		}
	};

	private ListEditor<FSEvent> eventsEditor = new ListEditor<FSEvent>(new Image(Resources.INSTANCE.event()), LocalizedConstants.INSTANCE.events(), LocalizedConstants.INSTANCE.addEvent()) {
		@Override
		protected ItemEditor<FSEvent> createItemEditor() {
			return new EventEditor();
		}
	};

	private ListEditor<FSWebsite> websitesEditor = new ListEditor<FSWebsite>(new Image(Resources.INSTANCE.websitePrimary()), LocalizedConstants.INSTANCE.websites(), LocalizedConstants.INSTANCE.addWebsite()) {
		@Override
		protected ItemEditor<FSWebsite> createItemEditor() {
			return new WebsiteEditor();
		}
	};

	/**
	 * Works on the same FSWebsite type as websitesEditor; setContact decides which entries land
	 * here.
	 */
	private ListEditor<FSWebsite> documentsEditor = new ListEditor<FSWebsite>(new Image(Resources.INSTANCE.googleDocs()), LocalizedConstants.INSTANCE.documents(), LocalizedConstants.INSTANCE.addDocument()) {
		@Override
		protected ItemEditor<FSWebsite> createItemEditor() {
			return new DocumentEditor();
		}
	};

	private ListEditor<FSIm> imsEditor = new ListEditor<FSIm>(new Image(Resources.INSTANCE.imPrimary()), LocalizedConstants.INSTANCE.im(), LocalizedConstants.INSTANCE.addIM()) {
		@Override
		protected ItemEditor<FSIm> createItemEditor() {
			return new ImEditor();
		}
	};
	private ListEditor<FSUserDefinedField> userDefinedFieldsEditor = new ListEditor<FSUserDefinedField>(new Image(Resources.INSTANCE.userDefinedField()), LocalizedConstants.INSTANCE.userDefinedFields(), LocalizedConstants.INSTANCE.addUserDefinedField()) {
		@Override
		protected ItemEditor<FSUserDefinedField> createItemEditor() {
			return new UserDefinedFieldEditor();
		}
	};

	private ListEditor<FSJot> jotsEditor = new ListEditor<FSJot>(new Image(Resources.INSTANCE.jot()), LocalizedConstants.INSTANCE.jot(), LocalizedConstants.INSTANCE.addJot()) {
		@Override
		protected ItemEditor<FSJot> createItemEditor() {
			return new JotEditor();
		}
	};

	private ListEditor<FSOrganization> organizationsEditor = new ListEditor<FSOrganization>(new Image(Resources.INSTANCE.organizationPrimary()), LocalizedConstants.INSTANCE.organization(), LocalizedConstants.INSTANCE.addOrganization()) {
		@Override
		protected ItemEditor<FSOrganization> createItemEditor() {
			return new OrganizationEditor();
		}
	};

	private ListEditor<FSStructuredPostalAddress> structuredPostalAddressesEditor = new ListEditor<FSStructuredPostalAddress>(new Image(Resources.INSTANCE.addressPrimary()), LocalizedConstants.INSTANCE.postalAddress(), LocalizedConstants.INSTANCE.addAddress()) {
		@Override
		protected ItemEditor<FSStructuredPostalAddress> createItemEditor() {
			// Every address entry shares the validator passed to the constructor.
			return new PostalAddressEditor(addressValidator);
		}
	};

	private ListEditor<FSRelation> relationsEditor = new ListEditor<FSRelation>(new Image(Resources.INSTANCE.relation()), LocalizedConstants.INSTANCE.relations(), LocalizedConstants.INSTANCE.addRelation()) {
		@Override
		protected ItemEditor<FSRelation> createItemEditor() {
			return new RelationEditor();
		}
	};
	private ListEditor<FSLanguage> languagesEditor = new ListEditor<FSLanguage>(new Image(Resources.INSTANCE.language()), LocalizedConstants.INSTANCE.languages(), LocalizedConstants.INSTANCE.addLanguage()) {
		@Override
		protected ItemEditor<FSLanguage> createItemEditor() {
			return new LanguageEditor();
		}
	};
	private BirthdayEditor birthdayEditor = new BirthdayEditor();

	public ContactEditor(AddressValidator validator) {
		this.addressValidator = validator;
		this.fieldsPanel = new FlowPanel();
		initWidget(fieldsPanel);
	}

	/**
	 * Stores the passed contact itself, not a copy, so getContact later changes the caller's
	 * object.
	 */
	public void setContact(Contact contact) {
		this.contact = contact;

		// Clearing first keeps repeated calls from stacking the sections; the add order below is
		// the order on screen.
		fieldsPanel.clear();
		// NAME
		nameEditor.setName(contact.getName(), contact.getNickName(), contact.getShortName(), contact.getGender(), contact.getOccupation());
		fieldsPanel.add(nameEditor);

		// NOTES
		notesEditor.setNotes(contact.getContent());
		fieldsPanel.add(notesEditor);

		// BIRTHDAY
		birthdayEditor.setBirthday(contact.getBirthday());
		fieldsPanel.add(birthdayEditor);

		// WEBSITES
		List<FSWebsite> documents = new ArrayList<FSWebsite>();
		List<FSWebsite> websites = new ArrayList<FSWebsite>();
		List<FSWebsite> allWebsites = contact.getWebsites();
		for (FSWebsite website : allWebsites) {
			if (DocumentEditor.isDocument(website))
				documents.add(website);
			else
				websites.add(website);
		}

		// Documents appear near the top, while plain websites come much later, after events.
		documentsEditor.setList(documents);
		fieldsPanel.add(documentsEditor);

		// Organizations and addresses follow documents, ahead of emails and phone numbers.
		organizationsEditor.setList(contact.getOrganizations());
		fieldsPanel.add(organizationsEditor);

		structuredPostalAddressesEditor.setList(contact.getStructuredPostalAddresses());
		fieldsPanel.add(structuredPostalAddressesEditor);
		// EMAILS
		emailsEditor.setList(contact.getEmailAddresses());
		fieldsPanel.add(emailsEditor);

		// PHONE NUMBERS
		phoneNumbersEditor.setList(contact.getPhoneNumbers());
		fieldsPanel.add(phoneNumbersEditor);

		eventsEditor.setList(contact.getEvents());
		fieldsPanel.add(eventsEditor);

		websitesEditor.setList(websites);
		fieldsPanel.add(websitesEditor);

		userDefinedFieldsEditor.setList(contact.getUserDefinedFields());
		fieldsPanel.add(userDefinedFieldsEditor);

		imsEditor.setList(contact.getIms());
		fieldsPanel.add(imsEditor);

		jotsEditor.setList(contact.getJots());
		fieldsPanel.add(jotsEditor);

		relationsEditor.setList(contact.getRelations());
		fieldsPanel.add(relationsEditor);

		languagesEditor.setList(contact.getLanguages());
		fieldsPanel.add(languagesEditor);
	}

	/**
	 * Overwrites each of these fields of the stored contact from the editors, so edits made to
	 * those fields outside this editor are replaced.
	 */
	public Contact getContact() {
		contact.setShortName(nameEditor.getShortName());
		contact.setNickName(nameEditor.getNickName());
		contact.setName(nameEditor.getName());
		contact.setGender(nameEditor.getGender());
		contact.setOccupation(nameEditor.getOccupation());
		contact.setStructuredPostalAddresses(structuredPostalAddressesEditor.getList());
		contact.setOrganizations(organizationsEditor.getList());
		// Null when the birthday row is hidden.
		contact.setBirthday(birthdayEditor.getBirthday());

		contact.setEmailAddresses(emailsEditor.getList());
		contact.setPhoneNumbers(phoneNumbersEditor.getList());

		contact.setEvents(eventsEditor.getList());
		// Documents are appended after websites, so a contact loaded as [document, site] comes
		// back as [site, document].
		List<FSWebsite> websites = websitesEditor.getList();
		websites.addAll(documentsEditor.getList());
		contact.setWebsites(websites);

		contact.setIms(imsEditor.getList());
		contact.setJots(jotsEditor.getList());
		contact.setUserDefinedFields(userDefinedFieldsEditor.getList());
		contact.setRelations(relationsEditor.getList());

		contact.setLanguages(languagesEditor.getList());

		contact.setContent(notesEditor.getNotes());
		return contact;
	}

}
