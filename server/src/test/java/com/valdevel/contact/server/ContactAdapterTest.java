/*
 * Plain JUnit tests of the server-side ContactAdapter, with no browser involved. entry() builds a
 * GData ContactEntry holding one item of nearly every kind. The tests turn it into a Contact with
 * toContact and back into an entry with toContactEntry. They check how GData rel and protocol URIs
 * map to message keys and back, that calculateHash follows the contact's values, how a missing
 * mail class is handled, and whether updateContact replaces a contact's groups.
 */
package com.valdevel.contact.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSGroupMembershipInfos;
import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.contacts.BillingInformation;
import com.google.gdata.data.contacts.Birthday;
import com.google.gdata.data.contacts.CalendarLink;
import com.google.gdata.data.contacts.ContactEntry;
import com.google.gdata.data.contacts.Event;
import com.google.gdata.data.contacts.Gender;
import com.google.gdata.data.contacts.GroupMembershipInfo;
import com.google.gdata.data.contacts.Hobby;
import com.google.gdata.data.contacts.Jot;
import com.google.gdata.data.contacts.Language;
import com.google.gdata.data.contacts.Nickname;
import com.google.gdata.data.contacts.Priority;
import com.google.gdata.data.contacts.Relation;
import com.google.gdata.data.contacts.Sensitivity;
import com.google.gdata.data.contacts.UserDefinedField;
import com.google.gdata.data.contacts.Website;
import com.google.gdata.data.extensions.City;
import com.google.gdata.data.extensions.Email;
import com.google.gdata.data.extensions.FamilyName;
import com.google.gdata.data.extensions.GivenName;
import com.google.gdata.data.extensions.Im;
import com.google.gdata.data.extensions.Name;
import com.google.gdata.data.extensions.OrgName;
import com.google.gdata.data.extensions.Organization;
import com.google.gdata.data.extensions.PhoneNumber;
import com.google.gdata.data.extensions.StructuredPostalAddress;
import com.google.gdata.data.extensions.When;

import org.junit.Test;

public class ContactAdapterTest {

	/**
	 * The GData namespace prefix of rel and protocol values; for example, G + "work" reads as
	 * relWork.
	 */
	private static final String G = "http://schemas.google.com/g/2005#";

	/**
	 * Returns a new entry on each call, so a test can change its result without affecting other
	 * tests.
	 */
	private static ContactEntry entry() {
		ContactEntry entry = new ContactEntry();
		entry.setTitle(new PlainTextConstruct("Maria Lopez"));
		entry.setContent(new PlainTextConstruct("Met in Valencia"));
		Name name = new Name();
		name.setGivenName(new GivenName("Maria", null));
		name.setFamilyName(new FamilyName("Lopez", null));
		entry.setName(name);
		entry.setNickname(new Nickname("Mari"));
		entry.setGender(new Gender(Gender.Value.FEMALE));
		entry.setBirthday(new Birthday("1980-04-12"));
		entry.setBillingInformation(new BillingInformation("Office"));
		entry.setPriority(new Priority(Priority.Rel.NORMAL));
		entry.setSensitivity(new Sensitivity(Sensitivity.Rel.PRIVATE));
		Email email = new Email();
		email.setAddress("maria@x.example");
		email.setRel(G + "work");
		email.setPrimary(true);
		entry.addEmailAddress(email);
		PhoneNumber phone = new PhoneNumber();
		phone.setPhoneNumber("111");
		phone.setRel(G + "mobile");
		phone.setPrimary(false);
		entry.addPhoneNumber(phone);
		StructuredPostalAddress address = new StructuredPostalAddress();
		address.setCity(new City("Valencia"));
		address.setRel(G + "work");
		address.setPrimary(false);
		entry.addStructuredPostalAddress(address);
		Organization organization = new Organization(null, true, G + "work");
		organization.setOrgName(new OrgName("Acme"));
		entry.addOrganization(organization);
		entry.addImAddress(new Im("maria.jabber", null, false, G + "JABBER", G + "home"));
		// A protocol URI outside the GData namespace, which must come back unchanged when the
		// contact is written back.
		entry.addImAddress(new Im("maria.signal", null, false, "urn:example:signal", G + "home"));
		entry.addWebsite(new Website("http://blog.example", null, false, Website.Rel.BLOG));
		// The event rel is a bare word without the prefix, and it must read as relAnniversary and
		// be written back as "anniversary".
		Event event = new Event(null, "anniversary");
		When when = new When();
		// A date with no time, which becomes the event's start time.
		DateTime date = DateTime.parseDate("2005-06-18");
		when.setStartTime(date);
		event.setWhen(when);
		entry.addEvent(event);
		entry.addCalendarLink(new CalendarLink("http://calendar.example", null, false, CalendarLink.Rel.FREE_BUSY));
		entry.addJot(new Jot(Jot.Rel.WORK, "mornings"));
		entry.addRelation(new Relation(null, Relation.Rel.SPOUSE, "Juan"));
		entry.addLanguage(new Language("es", null));
		entry.addUserDefinedField(new UserDefinedField("Team", "North"));
		entry.addHobby(new Hobby("Sailing"));
		entry.addGroupMembershipInfo(new GroupMembershipInfo(false, "http://groups/1"));
		return entry;
	}

	/**
	 * Trace of one kind: G + "mobile" reads as relMobile and is written back as G + "mobile". In
	 * the same way, G + "JABBER" reads as protocolJabber and is written back as G + "JABBER".
	 */
	@Test
	public void entryToContactAndBackKeepsEveryKindOfItem() {
		Contact contact = ContactAdapter.toContact(entry());

		assertEquals("Maria", contact.getName().getGivenName());
		assertEquals("Mari", contact.getNickName());
		assertEquals("genderFemale", contact.getGender());
		assertEquals("relWork", contact.getEmailAddresses().get(0).getRel());
		assertEquals("relMobile", contact.getPhoneNumbers().get(0).getRel());
		assertEquals("Valencia", contact.getStructuredPostalAddresses().get(0).getCity());
		assertEquals("Acme", contact.getOrganizations().get(0).getOrgName());
		assertEquals("protocolJabber", contact.getIms().get(0).getProtocol());
		assertEquals("relBlog", contact.getWebsites().get(0).getRel());
		assertEquals("relAnniversary", contact.getEvents().get(0).getRel());
		assertEquals("relWork", contact.getJots().get(0).getRel());
		assertEquals("relSpouse", contact.getRelations().get(0).getRel());
		assertEquals("es", contact.getLanguages().get(0).getCode());
		assertEquals("North", contact.getUserDefinedFields().get(0).getValue());
		assertEquals("Sailing", contact.getHobbies().get(0));

		ContactEntry entry = ContactAdapter.toContactEntry(contact);

		assertEquals("Maria", entry.getName().getGivenName().getValue());
		assertEquals("Met in Valencia", entry.getPlainTextContent());
		assertEquals(Gender.Value.FEMALE, entry.getGender().getValue());
		assertEquals("1980-04-12", entry.getBirthday().getWhen());
		assertEquals("maria@x.example", entry.getEmailAddresses().get(0).getAddress());
		assertTrue(entry.getEmailAddresses().get(0).getPrimary());
		assertEquals(G + "mobile", entry.getPhoneNumbers().get(0).getRel());
		assertEquals("Valencia", entry.getStructuredPostalAddresses().get(0).getCity().getValue());
		assertEquals("Acme", entry.getOrganizations().get(0).getOrgName().getValue());
		assertEquals(G + "JABBER", entry.getImAddresses().get(0).getProtocol());
		// The unknown protocol keeps its full URI through both conversions.
		assertEquals("urn:example:signal", entry.getImAddresses().get(1).getProtocol());
		assertEquals(Website.Rel.BLOG, entry.getWebsites().get(0).getRel());
		assertEquals("anniversary", entry.getEvents().get(0).getRel());
		assertEquals(Jot.Rel.WORK, entry.getJots().get(0).getRel());
		assertEquals(Relation.Rel.SPOUSE, entry.getRelations().get(0).getRel());
		assertEquals("es", entry.getLanguages().get(0).getCode());
		assertEquals("Team", entry.getUserDefinedFields().get(0).getKey());
		assertEquals("http://groups/1", entry.getGroupMembershipInfos().get(0).getHref());
	}

	@Test
	public void calculateHashFollowsTheContactsValues() {
		Contact contact = ContactAdapter.toContact(entry());
		int hash = ContactAdapter.calculateHash(contact);

		assertEquals(hash, ContactAdapter.calculateHash(contact));
		contact.setNickName("Maria");
		assertNotEquals(hash, ContactAdapter.calculateHash(contact));
	}

	@Test
	public void sensitivityAndPriorityTravelBothWays() {
		Contact contact = ContactAdapter.toContact(entry());

		assertEquals("sensitivityPrivate", contact.getSensitivity());
		assertEquals("priorityMedium", contact.getPriority());
		ContactEntry entry = ContactAdapter.toContactEntry(contact);
		assertEquals(Sensitivity.Rel.PRIVATE, entry.getSensitivity().getRel());
		assertEquals(Priority.Rel.NORMAL, entry.getPriority().getRel());
	}

	@Test
	public void calendarLinkRelTravelsBothWays() {
		Contact contact = ContactAdapter.toContact(entry());

		assertEquals("relFreeBusy", contact.getCalendarLinks().get(0).getRel());
		CalendarLink link = ContactAdapter.toContactEntry(contact).getCalendarLinks().get(0);
		assertEquals(CalendarLink.Rel.FREE_BUSY, link.getRel());
	}

	@Test
	public void addressWithoutMailClassIsWrittenWithout() {
		FSStructuredPostalAddress address = ContactAdapter.toContact(entry()).getStructuredPostalAddresses().get(0);

		assertEquals(FSStructuredPostalAddress.MailClass.UNKNOWN.getMessageKey(), address.getMailClass());
		assertNull(ContactAdapter.toStructuredPostalAddress(address).getMailClass());
	}

	@Test
	public void groupsAreReadOnlyWhenAsked() {
		Contact contact = new Contact();
		contact.getGroupMembershipInfos().add(new FSGroupMembershipInfos(false, "http://groups/kept"));

		ContactAdapter.updateContact(contact, entry(), false);
		assertEquals("http://groups/kept", contact.getGroupMembershipInfos().get(0).getHref());
		ContactAdapter.updateContact(contact, entry(), true);
		assertEquals("http://groups/1", contact.getGroupMembershipInfos().get(0).getHref());
		// The entry's group replaces the kept one instead of being added after it.
		assertFalse(contact.getGroupMembershipInfos().size() > 1);
	}
}
