/*
 * Checks ContactUtils on small contacts built by the helpers below. It covers the messages that
 * calculateModifications gives when an old and a new contact differ, and the email and phone
 * lookups. Each helper contact has one work address whose only varied field is the city, so a city
 * message can only come from that address.
 */
package com.valdevel.contact.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSEmail;
import com.valdevel.contact.shared.Contact.FSPhoneNumber;
import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.valdevel.contact.shared.Modification;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ContactUtilsTest {

	/**
	 * Every field but the city and the street is fixed, so two addresses built here differ only in
	 * city unless a test changes them afterwards.
	 */
	private static FSStructuredPostalAddress address(String city) {
		return new FSStructuredPostalAddress("relWork", null, null, null, city, null, null, null, null, null, null,
				null, null, null, "Main Street 1", null, true);
	}

	/**
	 * Emails are added in the order given, and the list and primary assertions below depend on
	 * that order.
	 */
	private static Contact contact(String city, FSEmail... emails) {
		Contact contact = new Contact();
		contact.getStructuredPostalAddresses().add(address(city));
		contact.getEmailAddresses().addAll(Arrays.asList(emails));
		return contact;
	}

	@Test
	public void changedCityAndAddedEmailAreReported() {
		FSEmail a = new FSEmail("a@x.example", null, null, null, "relWork", true);
		FSEmail b = new FSEmail("b@x.example", null, null, null, "relHome", false);

		Contact newContact = contact("Madrid", a, b);
		// an empty slot in the new address list
		newContact.getStructuredPostalAddresses().add(null);

		// Each message is the key, a colon, then each value followed by a bar. An added email
		// carries only the new address. Email a is in both contacts, so only b is reported. The
		// null address slot produces no message of its own.
		assertEquals(Arrays.asList("cityModified:Valencia|Madrid|", "emailAdded:b@x.example|"),
				ContactUtils.calculateModifications(contact("Valencia", a), newContact, null, null));
		// The two-string overload compares group names and uses the same message format.
		assertEquals(Arrays.asList("groupNameModified:Friends|Family|"), ContactUtils.calculateModifications("Friends", "Family"));
		assertEquals("cityModified:1|2|", ContactUtils.getMessage(Modification.CITY_MODIFIED, new String[] {"1", "2"}));
	}

	@Test
	public void onlyRealChangesAreReportedAndCoordinatesKept() {
		Contact oldContact = contact("Sydney");
		oldContact.getStructuredPostalAddresses().get(0).setLat(-33.87);
		oldContact.getStructuredPostalAddresses().get(0).setLng(151.21);
		oldContact.getHobbies().add("golf");
		oldContact.getPhoneNumbers().add(new FSPhoneNumber(null, "123", false, "relMobile", null));
		Contact newContact = contact("Sydney");
		newContact.getHobbies().add("golf");
		newContact.getPhoneNumbers().add(new FSPhoneNumber(null, "456", false, "relMobile", null));

		// The same city and hobby give nothing. The number changed in place is reported as one
		// modification, not as a removal plus an addition.
		assertEquals(Arrays.asList("phoneNumberModified:123|456|"),
				ContactUtils.calculateModifications(oldContact, newContact, null, null));
		// The new address was built without coordinates. With the city unchanged, it ends up with
		// the old address's lat and lng after the call.
		assertEquals(-33.87, newContact.getStructuredPostalAddresses().get(0).getLat(), 0);
		assertEquals(151.21, newContact.getStructuredPostalAddresses().get(0).getLng(), 0);
	}

	@Test
	public void emailsPhoneNumbersAndTheirPrimaries() {
		Contact contact = contact("Valencia", new FSEmail("a@x.example", null, null, null, "relWork", false),
				new FSEmail("b@x.example", null, null, null, "relHome", true));
		contact.getPhoneNumbers().addAll(Arrays.asList(new FSPhoneNumber(null, "1", false, "relMobile", null),
				new FSPhoneNumber(null, "2", false, "relFax", null)));

		assertEquals(Arrays.asList("a@x.example", "b@x.example"), ContactUtils.getEmails(contact));
		assertEquals(Arrays.asList("1", "2"), ContactUtils.getPhoneNumbers(contact));
		// b is the primary email although it is listed second. No phone was built with that flag
		// set true, yet the first number, 1, is returned.
		assertEquals("b@x.example", ContactUtils.getPrimaryEmail(contact));
		assertEquals("1", ContactUtils.getPrimaryPhoneNumber(contact));
		contact.setEmailAddresses(Collections.<FSEmail> emptyList());
		// An empty email list gives null, not an empty list, from both lookups.
		assertNull(ContactUtils.getEmails(contact));
		assertNull(ContactUtils.getPrimaryEmail(contact));
	}
}
