package com.valdevel.contact.server;

import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.ContactService;
import com.google.gdata.client.Query;
import com.google.gdata.client.contacts.ContactsService;
import com.google.gdata.data.contacts.ContactEntry;
import com.google.gdata.data.contacts.ContactFeed;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContactServiceImpl extends RemoteServiceServlet implements
		ContactService {

	/**
	 * The contacts server's address (e.g. http://127.0.0.1:8081) from the system property
	 * contacts.server; Google's when it is not set.
	 */
	static final String CONTACTS_SERVER = System.getProperty("contacts.server");
	public static final String CONTACTS_SCOPE = (CONTACTS_SERVER != null ? CONTACTS_SERVER : "http://www.google.com") + "/m8/feeds/";
	/**
	 * The account's email address and password, from the system properties contacts.user and
	 * contacts.password.
	 */
	static final String ACCOUNT = System.getProperty("contacts.user", "contacts.user@mail.example");
	static final String PASSWORD = System.getProperty("contacts.password", "YOUR_PASSWORD");
	private static final Logger logger = Logger.getLogger(ContactServiceImpl.class.getName());
	
	@Override
	public Contact getContact(final String id) throws Exception {
		// Create a service object, this represents your application
		ContactsService contactService = createContactsService();

		// Authenticate with the account's email address and password
		contactService.setUserCredentials(ACCOUNT, PASSWORD);

		// Create a query to get all the contacts
		URL feedUrl = new URL(CONTACTS_SCOPE + "contacts/"
				+ ACCOUNT + "/full");
		Query contactsQuery = new Query(feedUrl);
		contactsQuery.setMaxResults(100);
		ContactFeed resultFeed = contactService.query(contactsQuery, ContactFeed.class);

		// Log each name; return the first contact starting with "Mar", otherwise the last one
		ContactEntry contactEntry = null;
		for (ContactEntry entry : resultFeed.getEntries()) {
			String name = entry.getTitle().getPlainText();
			logger.log(Level.WARNING, "Name="+name);
			contactEntry = entry;
			if (name.startsWith("Mar")) {
				return ContactAdapter.toContact(contactEntry);
			}
		}
		return ContactAdapter.toContact(contactEntry);
	}

	/**
	 * Signs in at the contacts server of the setting, or at Google's.
	 */
	static ContactsService createContactsService() throws MalformedURLException {
		if (CONTACTS_SERVER == null) {
			return new ContactsService("examplecorp-sharedcontacts-1.0");
		}
		URL server = new URL(CONTACTS_SERVER);
		return new ContactsService("examplecorp-sharedcontacts-1.0", server.getProtocol(), server.getAuthority());
	}
}
