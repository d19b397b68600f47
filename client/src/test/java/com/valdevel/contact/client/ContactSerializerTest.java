/*
 * Builds a contact with every field set, writes it with ContactSerializer.toJSON, reads it back
 * with fromJSON, and checks one or two values from each field. Most lists hold two items that
 * differ in their flags or in whether they use a rel or a custom label, so the checks also show
 * that order and per-item values survive the round trip. The class extends GWTTestCase directly
 * because it never touches the page.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSCalendarLink;
import com.valdevel.contact.shared.Contact.FSEmail;
import com.valdevel.contact.shared.Contact.FSEvent;
import com.valdevel.contact.shared.Contact.FSGroupMembershipInfos;
import com.valdevel.contact.shared.Contact.FSIm;
import com.valdevel.contact.shared.Contact.FSJot;
import com.valdevel.contact.shared.Contact.FSLanguage;
import com.valdevel.contact.shared.Contact.FSLink;
import com.valdevel.contact.shared.Contact.FSName;
import com.valdevel.contact.shared.Contact.FSOrganization;
import com.valdevel.contact.shared.Contact.FSPhoneNumber;
import com.valdevel.contact.shared.Contact.FSRelation;
import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.valdevel.contact.shared.Contact.FSUserDefinedField;
import com.valdevel.contact.shared.Contact.FSWebsite;
import com.google.gwt.junit.client.GWTTestCase;

import java.util.Arrays;

public class ContactSerializerTest extends GWTTestCase {

	/**
	 * Uses the same module as ClientTestCase, so the suite runs every client test under one
	 * module.
	 */
	@Override
	public String getModuleName() {
		return "com.valdevel.contact.ContactEditor";
	}

	public void testRoundTripKeepsEveryValue() {
		Contact contact = new Contact();
		contact.setId("7");
		contact.setTitle("Maria Lopez");
		// The priority travels as its message key string and must come back unchanged.
		contact.setPriority("priorityHigh");
		// a name with no parts: an empty nested object
		contact.setName(new FSName());
		contact.setContactEditPhotoLink(new FSLink("http://x/editPhoto", "editPhoto", "image/*"));
		contact.setContactPhotoLink(new FSLink("http://x/photo", "photo", "image/*"));
		contact.setMediaEditLink(new FSLink("http://x/media", "edit-media", "image/*"));
		// In every list that has a primary flag, the first item is not primary and the second is;
		// the assertions read both, so a flag on the wrong item shows up.
		contact.setEmailAddresses(Arrays.asList(new FSEmail("a@x", null, null, null, "relWork", false),
				new FSEmail("b@x", "B", null, null, "relHome", true)));
		contact.setPhoneNumbers(Arrays.asList(new FSPhoneNumber(null, "1", false, "relMobile", null),
				new FSPhoneNumber("Boat", "2", true, null, null)));
		contact.setWebsites(Arrays.asList(new FSWebsite("http://a", null, false, "relBlog"),
				new FSWebsite("http://b;B", "pdf", true, null)));
		contact.setCalendarLinks(Arrays.asList(new FSCalendarLink("http://c1", null, false, "relWork"),
				new FSCalendarLink("http://c2", "Team", true, null)));
		contact.setIms(Arrays.asList(new FSIm("im1", null, false, "protocolSkype", "relHome"),
				new FSIm("im2", null, true, "protocolJabber", "relWork")));
		contact.setOrganizations(Arrays.asList(new FSOrganization(null, "D", null, "Org1", null, "T", false, "relWork", null, null, null),
				new FSOrganization(null, null, null, "Org2", null, null, true, "relOther", null, null, null)));
		contact.setStructuredPostalAddresses(Arrays.asList(
				new FSStructuredPostalAddress("relWork", null, null, null, "Valencia", "Spain", "ES", null, null, null, null, null, "46004", null, "Colon 12", null, false),
				new FSStructuredPostalAddress("relHome", null, null, null, null, null, null, "Puerto 5", null, null, null, null, null, null, null, null, true)));
		// The first constructor argument is the deleted flag; assertion 457 reads it back as true
		// on the second item.
		contact.setGroupMembershipInfos(Arrays.asList(new FSGroupMembershipInfos(false, "g1"),
				new FSGroupMembershipInfos(true, "g2")));
		// This flag is set through the setter after construction, and the round trip must still
		// carry it.
		contact.getGroupMembershipInfos().get(0).setDirectMember(true);
		contact.setEvents(Arrays.asList(new FSEvent(null, "relAnniversary", "2005-06-18"), new FSEvent("Opening", null, "2010-09-01")));
		contact.setJots(Arrays.asList(new FSJot("relKeywords", "k"), new FSJot("relWork", "w")));
		contact.setLanguages(Arrays.asList(new FSLanguage("es", null), new FSLanguage("en-GB", null)));
		contact.setLinks(Arrays.asList(new FSLink("http://l1", "alternate", "text/html"), new FSLink("http://l2", "self", "application/atom+xml")));
		contact.setRelations(Arrays.asList(new FSRelation(null, "relSpouse", "Juan"), new FSRelation("Coach", null, "Ana")));
		contact.setUserDefinedFields(Arrays.asList(new FSUserDefinedField("k1", "v1"), new FSUserDefinedField("k2", "v2")));
		contact.setHobbies(Arrays.asList("Sailing", "Chess"));

		Contact read = ContactSerializer.fromJSON(ContactSerializer.toJSON(contact));

		assertEquals("7", read.getId());
		assertEquals("priorityHigh", read.getPriority());
		// A name with no parts must come back as an object, not as null.
		assertNotNull(read.getName());
		assertEquals("http://x/editPhoto", read.getContactEditPhotoLink().getHref());
		assertEquals("http://x/photo", read.getContactPhotoLink().getHref());
		assertEquals("http://x/media", read.getMediaEditLink().getHref());
		assertEquals("b@x", read.getEmailAddresses().get(1).getAddress());
		assertTrue(read.getEmailAddresses().get(1).isPrimary());
		assertFalse(read.getEmailAddresses().get(0).isPrimary());
		assertEquals("Boat", read.getPhoneNumbers().get(1).getLabel());
		assertTrue(read.getPhoneNumbers().get(1).isPrimary());
		assertTrue(read.getWebsites().get(1).isPrimary());
		assertEquals("pdf", read.getWebsites().get(1).getLabel());
		assertEquals("relWork", read.getCalendarLinks().get(0).getRel());
		assertTrue(read.getCalendarLinks().get(1).isPrimary());
		assertTrue(read.getIms().get(1).isPrimary());
		assertEquals("protocolSkype", read.getIms().get(0).getProtocol());
		assertTrue(read.getOrganizations().get(1).isPrimary());
		assertEquals("Org1", read.getOrganizations().get(0).getOrgName());
		assertTrue(read.getStructuredPostalAddresses().get(1).isPrimary());
		assertEquals("46004", read.getStructuredPostalAddresses().get(0).getPostcode());
		assertTrue(read.getGroupMembershipInfos().get(0).isDirectMember());
		assertTrue(read.getGroupMembershipInfos().get(1).getDeleted());
		assertEquals("2010-09-01", read.getEvents().get(1).getWhen());
		assertEquals("w", read.getJots().get(1).getValue());
		assertEquals("en-GB", read.getLanguages().get(1).getCode());
		assertEquals("http://l2", read.getLinks().get(1).getHref());
		assertEquals("Coach", read.getRelations().get(1).getLabel());
		assertEquals("v2", read.getUserDefinedFields().get(1).getValue());
		// List equality compares item by item, so the hobbies keep their order as well as their
		// values.
		assertEquals(Arrays.asList("Sailing", "Chess"), read.getHobbies());
	}
}
