/*
 * Editable form for one Contact, built from a name editor, a birthday editor and one ListEditor
 * per repeated field. Each anonymous ListEditor subclass supplies, through createItemEditor, the
 * editor type used for that list's items. clear() resets every editor to empty and lays them out
 * in a fixed order. getContact() reads them back into a new Contact. The constructor adds nothing
 * to the panel, so clear() must run before the form shows any editors.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;

import java.util.List;

public class ContactsEditor extends Composite {

	private FlowPanel fieldsPanel;
	private NameEditor nameEditor = new NameEditor();
	/**
	 * Each ListEditor gets an icon and two localized strings. Its overridden createItemEditor
	 * decides which ItemEditor each list item uses.
	 */
	private ListEditor<Contact.FSEmail> emailsEditor = new ListEditor<Contact.FSEmail>(new Image(
	                Resources.INSTANCE.emailPrimary()), LocalizedConstants.INSTANCE
	                .email(), LocalizedConstants.INSTANCE.addEmail()) {
		protected ItemEditor<Contact.FSEmail> createItemEditor() {
			return new EmailEditor();
		}
	};
	private ListEditor<Contact.FSPhoneNumber> phoneNumbersEditor = new ListEditor<Contact.FSPhoneNumber>(
	                new Image(Resources.INSTANCE.phonePrimary()),
	                LocalizedConstants.INSTANCE.phone(), LocalizedConstants.INSTANCE
	                                .addPhone()) {
		protected ItemEditor<Contact.FSPhoneNumber> createItemEditor() {
			return new PhoneNumberEditor();
		}
	};
	private ListEditor<Contact.FSEvent> eventsEditor = new ListEditor<Contact.FSEvent>(new Image(
	                Resources.INSTANCE.event()), LocalizedConstants.INSTANCE.events(),
	                LocalizedConstants.INSTANCE.addEvent()) {
		protected ItemEditor<Contact.FSEvent> createItemEditor() {
			return new EventEditor();
		}
	};
	private ListEditor<Contact.FSWebsite> websitesEditor = new ListEditor<Contact.FSWebsite>(new Image(
	                Resources.INSTANCE.websitePrimary()), LocalizedConstants.INSTANCE
	                .websites(), LocalizedConstants.INSTANCE.addWebsite()) {
		protected ItemEditor<Contact.FSWebsite> createItemEditor() {
			return new WebsiteEditor();
		}
	};
	/**
	 * Documents and websites are both FSWebsite lists. They are kept in separate editors and
	 * merged again in getContact.
	 */
	private ListEditor<Contact.FSWebsite> documentsEditor = new ListEditor<Contact.FSWebsite>(new Image(
	                Resources.INSTANCE.googleDocs()), LocalizedConstants.INSTANCE
	                .documents(), LocalizedConstants.INSTANCE.addDocument()) {
		protected ItemEditor<Contact.FSWebsite> createItemEditor() {
			return new DocumentEditor();
		}
	};
	private ListEditor<Contact.FSIm> imsEditor = new ListEditor<Contact.FSIm>(new Image(Resources.INSTANCE
	                .imPrimary()), LocalizedConstants.INSTANCE.im(),
	                LocalizedConstants.INSTANCE.addIM()) {
		protected ItemEditor<Contact.FSIm> createItemEditor() {
			return new ImEditor();
		}
	};
	private ListEditor<Contact.FSUserDefinedField> userDefinedFieldsEditor = new ListEditor<Contact.FSUserDefinedField>(
	                new Image(Resources.INSTANCE.userDefinedField()),
	                LocalizedConstants.INSTANCE.userDefinedFields(),
	                LocalizedConstants.INSTANCE.addUserDefinedField()) {
		protected ItemEditor<Contact.FSUserDefinedField> createItemEditor() {
			return new UserDefinedFieldEditor();
		}
	};
	private ListEditor<Contact.FSJot> jotsEditor = new ListEditor<Contact.FSJot>(new Image(Resources.INSTANCE
	                .jot()), LocalizedConstants.INSTANCE.jot(),
	                LocalizedConstants.INSTANCE.addJot()) {
		protected ItemEditor<Contact.FSJot> createItemEditor() {
			return new JotEditor();
		}
	};

	private ListEditor<Contact.FSOrganization> organizationsEditor = new ListEditor<Contact.FSOrganization>(
	                new Image(Resources.INSTANCE.organizationPrimary()),
	                LocalizedConstants.INSTANCE.organization(),
	                LocalizedConstants.INSTANCE.addOrganization()) {
		protected ItemEditor<Contact.FSOrganization> createItemEditor() {
			return new OrganizationEditor();
		}
	};

	private ListEditor<Contact.FSStructuredPostalAddress> structuredPostalAddressesEditor = new ListEditor<Contact.FSStructuredPostalAddress>(
	                new Image(Resources.INSTANCE.addressPrimary()),
	                LocalizedConstants.INSTANCE.postalAddress(),
	                LocalizedConstants.INSTANCE.addAddress()) {
		// This reads addressValidator, a final field assigned in the constructor after the field
		// initializers run. It works only because the method runs later, when an item is created;
		// if it were called during field initialization it would pass null.
		protected ItemEditor<Contact.FSStructuredPostalAddress> createItemEditor() {
			return new PostalAddressEditor(addressValidator);
		}
	};

	private ListEditor<Contact.FSRelation> relationsEditor = new ListEditor<Contact.FSRelation>(new Image(
	                Resources.INSTANCE.relation()), LocalizedConstants.INSTANCE
	                .relations(), LocalizedConstants.INSTANCE.addRelation()) {
		protected ItemEditor<Contact.FSRelation> createItemEditor() {
			return new RelationEditor();
		}
	};
	private ListEditor<Contact.FSLanguage> languagesEditor = new ListEditor<Contact.FSLanguage>(new Image(
	                Resources.INSTANCE.language()), LocalizedConstants.INSTANCE
	                .languages(), LocalizedConstants.INSTANCE.addLanguage()) {
		protected ItemEditor<Contact.FSLanguage> createItemEditor() {
			return new LanguageEditor();
		}
	};
	private BirthdayEditor birthdayEditor = new BirthdayEditor();
	/**
	 * Shared by every PostalAddressEditor this form creates.
	 */
	private final AddressValidator addressValidator;

	public ContactsEditor(AddressValidator addressValidator) {
		this.addressValidator = addressValidator;
		fieldsPanel = new FlowPanel();
		initWidget(fieldsPanel);
	}

	/**
	 * Display order comes from the add calls: name, birthday, documents, organizations, addresses,
	 * emails, phones, events, websites, user-defined fields, IMs, jots, relations, languages.
	 * Resets and adds are not always paired: the user-defined fields editor is reset at the top
	 * and added near the end, and the documents editor is added before it is reset. Move both
	 * calls when reordering an editor.
	 */
	public void clear() {
		fieldsPanel.clear();

		// The name editor is reset with five nulls.
		nameEditor.setName(null, null, null, null, null);
		fieldsPanel.add(nameEditor);

		birthdayEditor.setBirthday(null);
		fieldsPanel.add(birthdayEditor);

		fieldsPanel.add(documentsEditor);

		userDefinedFieldsEditor.setList(null);
		organizationsEditor.setList(null);
		fieldsPanel.add(organizationsEditor);

		structuredPostalAddressesEditor.setList(null);
		fieldsPanel.add(structuredPostalAddressesEditor);

		emailsEditor.setList(null);
		fieldsPanel.add(emailsEditor);

		phoneNumbersEditor.setList(null);
		fieldsPanel.add(phoneNumbersEditor);

		eventsEditor.setList(null);
		fieldsPanel.add(eventsEditor);

		websitesEditor.setList(null);
		fieldsPanel.add(websitesEditor);

		documentsEditor.setList(null);
		fieldsPanel.add(userDefinedFieldsEditor);

		imsEditor.setList(null);
		fieldsPanel.add(imsEditor);

		jotsEditor.setList(null);
		fieldsPanel.add(jotsEditor);

		relationsEditor.setList(null);
		fieldsPanel.add(relationsEditor);

		languagesEditor.setList(null);
		fieldsPanel.add(languagesEditor);
	}

	/**
	 * Builds a fresh Contact on every call. Fields this form has no editor for, such as notes,
	 * billing information and calendar links, are never set, so they keep whatever a new Contact
	 * holds.
	 */
	public Contact getContact() {
		Contact contact = new Contact();
		contact.setShortName(nameEditor.getShortName());
		contact.setNickName(nameEditor.getNickName());
		contact.setName(nameEditor.getName());
		contact.setGender(nameEditor.getGender());
		contact.setOccupation(nameEditor.getOccupation());
		contact.setStructuredPostalAddresses(structuredPostalAddressesEditor.getList());
		contact.setOrganizations(organizationsEditor.getList());
		contact.setBirthday(birthdayEditor.getBirthday());
		contact.setEmailAddresses(emailsEditor.getList());
		contact.setPhoneNumbers(phoneNumbersEditor.getList());
		contact.setEvents(eventsEditor.getList());

		// handle normal websites and documents
		List<Contact.FSWebsite> websites = websitesEditor.getList();
		// Reverses the split that ContactPanel makes: documents are appended after the websites in
		// one list and are told apart later only by their label. For example, two websites and one
		// document give three entries, with the document last.
		websites.addAll(documentsEditor.getList());
		contact.setWebsites(websites);

		contact.setIms(imsEditor.getList());
		contact.setJots(jotsEditor.getList());
		contact.setUserDefinedFields(userDefinedFieldsEditor.getList());
		contact.setRelations(relationsEditor.getList());
		contact.setLanguages(languagesEditor.getList());
		return contact;
	}
}
