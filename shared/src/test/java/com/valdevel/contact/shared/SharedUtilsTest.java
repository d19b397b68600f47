/*
 * Checks how SharedUtils copies and merges contact fields, its owner rule, and the Contact getters
 * that pick an email or phone by its rel. The contact helper sets a nickname, content, a family
 * name and, only when a nickname is given, a given name. This lets the tests tell which side each
 * value came from.
 */
package com.valdevel.contact.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valdevel.contact.shared.Contact.FSEmail;
import com.valdevel.contact.shared.Contact.FSLink;
import com.valdevel.contact.shared.Contact.FSName;
import com.valdevel.contact.shared.Contact.FSPhoneNumber;

import org.junit.Test;

public class SharedUtilsTest {

	private static FSEmail email(String address, boolean primary) {
		return new FSEmail(address, null, null, null, "relWork", primary);
	}

	private static Contact contact(String nickName, String content, FSEmail... emails) {
		Contact contact = new Contact();
		contact.setNickName(nickName);
		contact.setContent(content);
		// The given name is set only together with a nickname, so a contact built with a null
		// nickname has no given name, and the blueprint's Maria can be seen arriving.
		contact.setName(new FSName(null, null, "Lopez", null, null, null, nickName == null ? null : "Maria", null, null, null));
		for (FSEmail email : emails) {
			contact.getEmailAddresses().add(email);
		}
		return contact;
	}

	@Test
	public void processContactCopiesTheBlueprint() {
		FSEmail old = email("a@x.example", true);
		Contact contact = contact(null, "a", old);
		Contact blueprint = contact("Mari", "b", email("a@x.example", false), email("b@x.example", true));
		blueprint.getName().setFamilyName(null);

		SharedUtils.processContact(contact, blueprint);

		assertEquals("Mari", contact.getNickName());
		assertEquals("a\nb", contact.getContent());
		assertEquals("Maria", contact.getName().getGivenName());
		assertEquals("Lopez", contact.getName().getFamilyName());
		assertEquals(2, contact.getEmailAddresses().size());
		// The primary flag moves to b and is cleared on the very FSEmail object passed in, so the
		// contact's existing emails are changed in place.
		assertFalse(old.isPrimary());
		assertTrue(contact.getEmailAddresses().get(1).isPrimary());
	}

	@Test
	public void mergeContactMergesEveryList() {
		Contact merged = contact(null, null, email("a@x.example", true));
		Contact contact = contact("Mari", null, email("a@x.example", false), email("b@x.example", false));
		contact.getLinks().add(new FSLink("http://x.example", "alternate", "text/html"));
		contact.getGroupMembershipInfos().add(new Contact.FSGroupMembershipInfos(false, "http://groups/1"));

		// Only b is added, and merged's a stays primary. The nickname, link and group membership
		// that merged lacked are copied over.
		SharedUtils.mergeContact(merged, contact);

		assertEquals("Mari", merged.getNickName());
		assertEquals(2, merged.getEmailAddresses().size());
		assertTrue(merged.getEmailAddresses().get(0).isPrimary());
		assertEquals("http://x.example", merged.getLinks().get(0).getHref());
		assertEquals("http://groups/1", merged.getGroupMembershipInfos().get(0).getHref());
	}

	@Test
	public void ownerIsTheDomainForProfilesAndDomainContacts() {
		// For the profile and domain contact types the owner is the domain. For another type, such
		// as uc, it is the user's own address.
		assertEquals("example.com", SharedUtils.getOwner("me@example.com", "example.com", SharedUtils.TYPE_PROFILE));
		assertEquals("example.com", SharedUtils.getOwner("me@example.com", "example.com", SharedUtils.TYPE_DOMAIN_CONTACT));
		assertEquals("me@example.com", SharedUtils.getOwner("me@example.com", "example.com", "uc"));
	}

	@Test
	public void emailAndPhoneByRelSkipCustomLabels() {
		// The first email and the first phone have null where the others have a rel, carrying Club
		// and Boat instead, so the rel getters must pass over them.
		Contact contact = contact(null, null, new FSEmail("c@x.example", null, null, "Club", null, false), email("a@x.example", true));
		FSPhoneNumber mobile = new FSPhoneNumber(null, "111", false, "relMobile", null);
		contact.getPhoneNumbers().add(new FSPhoneNumber("Boat", "333", false, null, null));
		contact.getPhoneNumbers().add(mobile);

		assertEquals("a@x.example", contact.getEmailWork().getAddress());
		// No email has relHome and no phone relFax, so both give null rather than another entry.
		assertNull(contact.getEmailHome());
		// The getter returns the list's own object, not a copy.
		assertSame(mobile, contact.getPhoneMobile());
		assertNull(contact.getFax());
	}
}
