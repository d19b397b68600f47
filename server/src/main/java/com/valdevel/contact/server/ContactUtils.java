/*
 * Turns two versions of a contact into a list of change messages, each encoded by getMessage as a
 * code followed by pipe-terminated parameters. The main calculateModifications compares
 * single-valued fields with a fixed three-way rule: both present and different gives MODIFIED with
 * old and new values, only the new one present gives ADDED, and only the old one present gives
 * REMOVED. It pairs repeated entries (addresses, emails, phones and the rest) by list position and
 * hands each pair to a per-type helper, then reports unpaired entries as added or removed. Group
 * memberships are matched by href instead of position. The address helper also writes coordinates
 * into the new address, so it changes its input as well as reporting on it.
 */
package com.valdevel.contact.server;

import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSEmail;
import com.valdevel.contact.shared.Contact.FSEvent;
import com.valdevel.contact.shared.Contact.FSGroupMembershipInfos;
import com.valdevel.contact.shared.Contact.FSIm;
import com.valdevel.contact.shared.Contact.FSJot;
import com.valdevel.contact.shared.Contact.FSLanguage;
import com.valdevel.contact.shared.Contact.FSName;
import com.valdevel.contact.shared.Contact.FSOrganization;
import com.valdevel.contact.shared.Contact.FSPhoneNumber;
import com.valdevel.contact.shared.Contact.FSRelation;
import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.valdevel.contact.shared.Contact.FSWebsite;
import com.valdevel.contact.shared.Modification;
import com.google.appengine.api.search.Index;
import com.google.appengine.api.search.SearchService;
import com.google.appengine.api.search.SearchServiceFactory;
import com.google.appengine.api.urlfetch.URLFetchService;
import com.google.appengine.api.urlfetch.URLFetchServiceFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContactUtils {
	
	/**
	 * Shared by calculateModifications, which logs a warning when either contact is missing, and
	 * by getAddressModifications, which logs each coordinate copy.
	 */
	private static final Logger logger = Logger.getLogger(ContactUtils.class.getName());
	private static final URLFetchService urlFetchService = URLFetchServiceFactory.getURLFetchService();
	private static final SearchService searchService = SearchServiceFactory.getSearchService();
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static Index index;
	/**
	 * Returns null, not an empty list, when the contact has no email list or an empty one, so
	 * callers must check for null. Otherwise the addresses keep list order, and an entry with a
	 * null address adds a null element.
	 */
	static public List<String> getEmails(Contact contact) {
		// The contact's list is read but never changed; the result is a new list, so callers may
		// modify it freely.
		List<FSEmail> emailAddresses = contact.getEmailAddresses();
		if (emailAddresses == null || emailAddresses.size() == 0)
			return null;
		List<String> emails = new ArrayList<String>();
		for (FSEmail fsEmail : emailAddresses) {
			emails.add(fsEmail.getAddress());
		}
		return emails;
	}

	/**
	 * Works like getEmails on phone entries: null for a missing or empty list, otherwise the
	 * numbers in list order, including any null number.
	 */
	static public List<String> getPhoneNumbers(Contact contact) {
		List<FSPhoneNumber> phoneNumbers = contact.getPhoneNumbers();
		if (phoneNumbers == null || phoneNumbers.size() == 0)
			return null;
		List<String> phones = new ArrayList<String>();
		for (FSPhoneNumber fsPhoneNumber : phoneNumbers) {
			phones.add(fsPhoneNumber.getNumber());
		}
		return phones;
	}

	

	private static String[] getGivenAndFamilyName(Contact contact) {
		String givenName = "";
		String familyName = "";
		if (contact.getName() != null && (contact.getName().getGivenName() != null || contact.getName().getFamilyName() != null)) {
			givenName = contact.getName().getGivenName();
			familyName =  contact.getName().getFamilyName();
		}
		else {
			String title = contact.getTitle();
			if (title != null) {
				int i = title.indexOf(' ');
				if (i > -1) {
					givenName = title.substring(0, i);
					if (i < title.length())
						familyName = title.substring(i+1);
				}
				else {
					familyName = title;
				}
			}
		}
		return new String[] {givenName, familyName};
	}

	/**
	 * Messages come out in a fixed order: image, name, title, the scalar fields, then each
	 * repeated list in turn, and group memberships last. An empty result means either that nothing
	 * differed or that a contact was null, because both cases return the same empty list. Every
	 * repeated-list getter on both contacts is iterated without a null check, so each must return
	 * a list, possibly empty. The group list is the only one allowed to be null.
	 */
	public static List<String> calculateModifications(Contact oldContact, Contact newContact, byte[] oldImage, byte[] newImage) {
		List<String> modifications =  new ArrayList<String>();
		// Checked before any field is read, because every comparison below dereferences both
		// contacts.
		if (oldContact == null) {
			logger.log(Level.WARNING, "Failed to calculate modifications, old contact is null!");
			return modifications;
		}
		if (newContact == null) {
			logger.log(Level.WARNING, "Failed to calculate modifications, new contact is null!");
			return modifications;
		}
		// Images are compared by content with Arrays.equals, so two different arrays holding the
		// same bytes count as unchanged. The three branches follow the same added, removed or
		// modified pattern as the text fields. Each image message carries the literal placeholder
		// text as its single parameter, giving the code followed by ":${key}|".
		if ((oldImage != null) && (newImage != null)) {
			if (!Arrays.equals(oldImage, newImage)) {
				modifications.add(getMessage(Modification.IMAGE_MODIFIED, new String[] {"${key}"}));
			}
		}
		else if (newImage != null) {
			modifications.add(getMessage(Modification.IMAGE_ADDED, new String[] {"${key}"}));
		}
		else if (oldImage != null) {
			modifications.add(getMessage(Modification.IMAGE_REMOVED, new String[] {"${key}"}));
		}
		// The whole name object is compared first with FSName.equals, and only when that reports a
		// difference is the per-field diff run. A name that gains or loses its object entirely
		// produces one parameterless message, "CODE:", instead of one message per name part.
		if ((oldContact.getName() != null) && (newContact.getName() != null)) {
			if (!oldContact.getName().equals(newContact.getName())) {
				modifications.addAll(getNameModifications(oldContact.getName(), newContact.getName()));
			}
		}
		else if (newContact.getName() != null) {
			modifications.add(getMessage(Modification.NAME_ADDED, new String[] { }));
		}
		else if (oldContact.getName() != null) {
			modifications.add(getMessage(Modification.NAME_REMOVED, new String[] { }));
		}

		// Title is reported only when both versions have one and they differ, and it reuses the
		// NAME_MODIFIED code with old and new title as parameters. A title that is added or
		// removed produces no message at all.
		if ((oldContact.getTitle() != null) && (newContact.getTitle() != null)) {
			if (!oldContact.getTitle().equals(newContact.getTitle())) {
				modifications.add(getMessage(Modification.NAME_MODIFIED, new String[] { oldContact.getTitle(),newContact.getTitle() }));
			}
		}
		// Shows the three-way rule used for most fields. With old "male" and new "female" there is
		// one GENDER_MODIFIED with both values. With old null and new "female" there is
		// GENDER_ADDED with "female", and with old "male" and new null there is GENDER_REMOVED
		// with "male". When both are null nothing is reported. Values are compared with
		// String.equals, so a change only in letter case still counts as a modification.
		if ((oldContact.getGender() != null) && (newContact.getGender() != null)) {
			if (!oldContact.getGender().equals(newContact.getGender())) {
				modifications.add(getMessage(Modification.GENDER_MODIFIED, new String[] { oldContact.getGender(),newContact.getGender() }));
			}
		}
		else if (newContact.getGender() != null) {
			modifications.add(getMessage(Modification.GENDER_ADDED, new String[] { newContact.getGender() }));
		}
		else if (oldContact.getGender() != null) {
			modifications.add(getMessage(Modification.GENDER_REMOVED, new String[] { oldContact.getGender() }));
		}
        
		// Same three-way rule for the maiden name: ADDED and REMOVED carry only the present value,
		// while MODIFIED carries both.
		if ((oldContact.getMaidenName() != null) && (newContact.getMaidenName() != null)) {
			if (!oldContact.getMaidenName().equals(newContact.getMaidenName())) {
				modifications.add(getMessage(Modification.MAIDEN_NAME_MODIFIED, new String[] { oldContact.getMaidenName(),newContact.getMaidenName() }));
			}
		}
		else if (newContact.getMaidenName() != null) {
			modifications.add(getMessage(Modification.MAIDEN_NAME_ADDED, new String[] { newContact.getMaidenName() }));
		}
		else if (oldContact.getMaidenName() != null) {
			modifications.add(getMessage(Modification.MAIDEN_NAME_REMOVED, new String[] { oldContact.getMaidenName() }));
		}

		// Mileage is compared as text with equals, so the same number written differently, such as
		// "10" and "10.0", is reported as modified.
		if ((oldContact.getMileage() != null) && (newContact.getMileage() != null)) {
			if (!oldContact.getMileage().equals(newContact.getMileage())) {
				modifications.add(getMessage(Modification.MILEAGE_MODIFIED, new String[] { oldContact.getMileage(),newContact.getMileage() }));
			}
		}
		else if (newContact.getMileage() != null) {
			modifications.add(getMessage(Modification.MILEAGE_ADDED, new String[] { newContact.getMileage() }));
		}
		else if (oldContact.getMileage() != null) {
			modifications.add(getMessage(Modification.MILEAGE_REMOVED, new String[] { oldContact.getMileage() }));
		}

		// Birthday is also compared as text. Two strings naming the same day in different formats
		// count as a modification.
		if ((oldContact.getBirthday() != null) && (newContact.getBirthday() != null)) {
			if (!oldContact.getBirthday().equals(newContact.getBirthday())) {
				modifications.add(getMessage(Modification.BIRTHDAY_MODIFIED, new String[] { oldContact.getBirthday(),newContact.getBirthday() }));
			}
		}
		else if (newContact.getBirthday() != null) {
			modifications.add(getMessage(Modification.BIRTHDAY_ADDED, new String[] { newContact.getBirthday() }));
		}
		else if (oldContact.getBirthday() != null) {
			modifications.add(getMessage(Modification.BIRTHDAY_REMOVED, new String[] { oldContact.getBirthday() }));
		}
		// Initials follow the same rule; an empty string is non-null, so going from null to "" is
		// reported as ADDED.
		if ((oldContact.getInitials() != null) && (newContact.getInitials() != null)) {
			if (!oldContact.getInitials().equals(newContact.getInitials())) {
				modifications.add(getMessage(Modification.INITIALS_MODIFIED, new String[] { oldContact.getInitials(),newContact.getInitials() }));
			}
		}
		else if (newContact.getInitials() != null) {
			modifications.add(getMessage(Modification.INITIALS_ADDED, new String[] { newContact.getInitials() }));
		}
		else if (oldContact.getInitials() != null) {
			modifications.add(getMessage(Modification.INITIALS_REMOVED, new String[] { oldContact.getInitials() }));
		}
		// Nickname uses the same three-way rule with its own codes.
		if ((oldContact.getNickName() != null) && (newContact.getNickName() != null)) {
			if (!oldContact.getNickName().equals(newContact.getNickName())) {
				modifications.add(getMessage(Modification.NICKNAME_MODIFIED, new String[] { oldContact.getNickName(),newContact.getNickName() }));
			}
		}
		else if (newContact.getNickName() != null) {
			modifications.add(getMessage(Modification.NICKNAME_ADDED, new String[] { newContact.getNickName() }));
		}
		else if (oldContact.getNickName() != null) {
			modifications.add(getMessage(Modification.NICKNAME_REMOVED, new String[] { oldContact.getNickName() }));
		}
		// Short name uses the same three-way rule with its own codes.
		if ((oldContact.getShortName() != null) && (newContact.getShortName() != null)) {
			if (!oldContact.getShortName().equals(newContact.getShortName())) {
				modifications.add(getMessage(Modification.SHORTNAME_MODIFIED, new String[] { oldContact.getShortName(),newContact.getShortName() }));
			}
		}
		else if (newContact.getShortName() != null) {
			modifications.add(getMessage(Modification.SHORTNAME_ADDED, new String[] { newContact.getShortName() }));
		}
		else if (oldContact.getShortName() != null) {
			modifications.add(getMessage(Modification.SHORTNAME_REMOVED, new String[] { oldContact.getShortName() }));
		}
		// The contact's content is reported under the NOTES codes, so the message stream never
		// mentions content by that name.
		if ((oldContact.getContent() != null) && (newContact.getContent() != null)) {
			if (!oldContact.getContent().equals(newContact.getContent())) {
				modifications.add(getMessage(Modification.NOTES_MODIFIED, new String[] { oldContact.getContent(),newContact.getContent() }));
			}
		}
		else if (newContact.getContent() != null) {
			modifications.add(getMessage(Modification.NOTES_ADDED, new String[] { newContact.getContent() }));
		}
		else if (oldContact.getContent() != null) {
			modifications.add(getMessage(Modification.NOTES_REMOVED, new String[] { oldContact.getContent() }));
		}

		// Addresses are paired by position, not by identity. With old [A, B, C] and new [A2, B],
		// the pairs are (A, A2) and (B, B), and C is then reported as removed. Inserting an
		// address at the front shifts every pair, so it shows up as field changes on each pair
		// plus one ADDED at the end, not as a single insert.
		Iterator<FSStructuredPostalAddress> oldAddressIterator = oldContact.getStructuredPostalAddresses().iterator();
		FSStructuredPostalAddress oldAddress;
		for (FSStructuredPostalAddress newAddress: newContact.getStructuredPostalAddresses()) {
			// check for new address
			if  ((newAddress == null) || (!(oldAddressIterator.hasNext()))) {
				// A null entry in the new list is skipped without consuming an old entry, so the
				// old entry it would have matched is paired with the next new address instead.
				if (newAddress != null) {
					modifications.add(getMessage(Modification.ADDRESS_ADDED, new String[] {newAddress.getFormattedAddress()}));
				}
				continue;
			}
			// check for changed address
			oldAddress  = oldAddressIterator.next();
			// Besides returning messages, this call may copy the old coordinates onto newAddress,
			// so the new contact can change during the comparison.
			modifications.addAll(getAddressModifications(oldAddress, newAddress));
		}
		// check for deleted address
		while (oldAddressIterator.hasNext()) {
			oldAddress  = oldAddressIterator.next();
			// Runs only for old addresses left over after every new one has been paired, that is,
			// when the old list is longer. Each one is named by its formatted address.
			modifications.add(getMessage(Modification.ADDRESS_REMOVED, new String[] {oldAddress.getFormattedAddress()}));
		}
		
		// Emails are paired by position like addresses, but with no null-entry guard: every entry
		// of both lists is dereferenced, so neither list may contain null.
		Iterator<FSEmail> oldEmailIterator = oldContact.getEmailAddresses().iterator();
		FSEmail oldEmail;
		for (FSEmail newEmail: newContact.getEmailAddresses()) {
			// check for new email
			if  (!(oldEmailIterator.hasNext())) {
				modifications.add(getMessage(Modification.EMAIL_ADDED, new String[] {newEmail.getAddress()}));
				continue;
			}
			// check for changed email
			oldEmail  = oldEmailIterator.next();
			// Compares each pair field by field. A reordered email list therefore shows up as
			// address changes on each shifted pair, not as a move.
			modifications.addAll(getEmailModifications(oldEmail, newEmail));
		}
		// check for deleted email
		while (oldEmailIterator.hasNext()) {
			oldEmail  = oldEmailIterator.next();
			modifications.add(getMessage(Modification.EMAIL_REMOVED, new String[] {oldEmail.getAddress()}));
		}
		

		// Phone numbers use the same positional pairing. New numbers beyond the old count become
		// PHONE_NUMBER_ADDED with the number as parameter.
		Iterator<FSPhoneNumber> oldPhoneNumbers = oldContact.getPhoneNumbers().iterator();
		FSPhoneNumber oldPhonenumber;
		for (FSPhoneNumber newPhoneNumber: newContact.getPhoneNumbers()) {
			// check for new phone number
			if  (!(oldPhoneNumbers.hasNext())) {
				modifications.add(getMessage(Modification.PHONE_NUMBER_ADDED, new String[] {newPhoneNumber.getNumber()}));
				continue;
			}
			// check for changed phone number
			oldPhonenumber  = oldPhoneNumbers.next();
			// The per-pair helper reuses PHONE_NUMBER_ADDED and PHONE_NUMBER_REMOVED when a paired
			// entry gains or loses its number, so those codes can mean a whole entry or just its
			// number field.
			modifications.addAll(getPhoneNumberModifications(oldPhonenumber, newPhoneNumber));
		}
		// check for deleted phone number
		while (oldPhoneNumbers.hasNext()) {
			oldPhonenumber  = oldPhoneNumbers.next();
			modifications.add(getMessage(Modification.PHONE_NUMBER_REMOVED, new String[] {oldPhonenumber.getNumber()}));
		}

		// Organizations use positional pairing. An unpaired entry is named by its organization
		// name, which may be null and then prints as "null".
		Iterator<FSOrganization> oldOrganizations = oldContact.getOrganizations().iterator();
		FSOrganization oldOrganization;
		for (FSOrganization newOrganization: newContact.getOrganizations()) {
			// check for new organization
			if  (!(oldOrganizations.hasNext())) {
				modifications.add(getMessage(Modification.ORGANIZATION_ADDED, new String[] {newOrganization.getOrgName()}));
				continue;
			}
			// check for changed organization
			oldOrganization  = oldOrganizations.next();
			modifications.addAll(getOrganizationsModifications(oldOrganization, newOrganization));
		}
		// check for deleted organization
		while (oldOrganizations.hasNext()) {
			oldOrganization  = oldOrganizations.next();
			modifications.add(getMessage(Modification.ORGANIZATION_REMOVED, new String[] {oldOrganization.getOrgName()}));
		}
		
		// Jots use positional pairing, and unpaired entries are named by their value.
		Iterator<FSJot> oldJots = oldContact.getJots().iterator();
		FSJot oldJot;
		for (FSJot newJot: newContact.getJots()) {
			// check for new jot
			if  (!(oldJots.hasNext())) {
				modifications.add(getMessage(Modification.JOT_ADDED, new String[] {newJot.getValue()}));
				continue;
			}
			// check for changed jot
			oldJot  = oldJots.next();
			modifications.addAll(getJotsModifications(oldJot, newJot));
		}
		// check for deleted jot
		while (oldJots.hasNext()) {
			oldJot  = oldJots.next();
			modifications.add(getMessage(Modification.JOT_REMOVED, new String[] {oldJot.getValue()}));
		}
		
		// IM entries use positional pairing, and unpaired entries are named by their address.
		Iterator<FSIm> oldIms = oldContact.getIms().iterator();
		FSIm oldIm;
		for (FSIm newIm: newContact.getIms()) {
			// check for new im
			if  (!(oldIms.hasNext())) {
				modifications.add(getMessage(Modification.IM_ADDED, new String[] {newIm.getAddress()}));
				continue;
			}
			// check for changed im
			oldIm  = oldIms.next();
			modifications.addAll(getImModifications(oldIm, newIm));
		}
		// check for deleted im
		while (oldIms.hasNext()) {
			oldIm  = oldIms.next();
			modifications.add(getMessage(Modification.IM_REMOVED, new String[] {oldIm.getAddress()}));
		}
		
		// Websites use positional pairing, and unpaired entries are named by their href.
		Iterator<FSWebsite> oldWebsites = oldContact.getWebsites().iterator();
		FSWebsite oldWebsite;
		for (FSWebsite newWebsite: newContact.getWebsites()) {
			// check for new website
			if  (!(oldWebsites.hasNext())) {
				modifications.add(getMessage(Modification.WEBSITE_ADDED, new String[] {newWebsite.getHref()}));
				continue;
			}
			// check for changed website
			oldWebsite  = oldWebsites.next();
			modifications.addAll(getWebsiteModifications(oldWebsite, newWebsite));
		}
		// check for deleted website
		while (oldWebsites.hasNext()) {
			oldWebsite  = oldWebsites.next();
			modifications.add(getMessage(Modification.WEBSITE_REMOVED, new String[] {oldWebsite.getHref()}));
		}
		
		// Events use positional pairing, and unpaired entries are named by their when value, not
		// their label.
		Iterator<FSEvent> oldEvents = oldContact.getEvents().iterator();
		FSEvent oldEvent;
		for (FSEvent newEvent: newContact.getEvents()) {
			// check for new event
			if  (!(oldEvents.hasNext())) {
				modifications.add(getMessage(Modification.EVENT_ADDED, new String[] {newEvent.getWhen()}));
				continue;
			}
			// check for changed event
			oldEvent  = oldEvents.next();
			modifications.addAll(getEventModifications(oldEvent, newEvent));
		}
		// check for deleted event
		while (oldEvents.hasNext()) {
			oldEvent  = oldEvents.next();
			modifications.add(getMessage(Modification.EVENT_REMOVED, new String[] {oldEvent.getWhen()}));
		}
		
		// Relations use positional pairing, and unpaired entries are named by their value.
		Iterator<FSRelation> oldRelations = oldContact.getRelations().iterator();
		FSRelation oldRelation;
		for (FSRelation newRelation: newContact.getRelations()) {
			// check for new relation
			if  (!(oldRelations.hasNext())) {
				modifications.add(getMessage(Modification.RELATION_ADDED, new String[] {newRelation.getValue()}));
				continue;
			}
			// check for changed relation
			oldRelation  = oldRelations.next();
			modifications.addAll(getRelationModifications(oldRelation, newRelation));
		}
		// check for deleted relation
		while (oldRelations.hasNext()) {
			oldRelation  = oldRelations.next();
			modifications.add(getMessage(Modification.RELATION_REMOVED, new String[] {oldRelation.getValue()}));
		}

		// Hobbies are plain strings paired by position. A pair is reported only when the two
		// differ.
		Iterator<String> oldHobbiesIterator = oldContact.getHobbies().iterator();
		String oldHobby;
		for (String newHobby: newContact.getHobbies()) {
			// check for new hobby
			if  (!(oldHobbiesIterator.hasNext())) {
				modifications.add(getMessage(Modification.HOBBY_ADDED, new String[] {newHobby}));
				continue;
			}
			// check for changed hobby
			oldHobby = oldHobbiesIterator.next();
			// equals is called on the old hobby, so the old list must not contain null. A null new
			// hobby against a non-null old one is reported as HOBBY_MODIFIED with "null" as the
			// new value.
			if (!oldHobby.equals(newHobby)) {
				modifications.add(getMessage(Modification.HOBBY_MODIFIED, new String[] {oldHobby, newHobby}));
			}
		}
		// check for deleted hobby
		while (oldHobbiesIterator.hasNext()) {
			oldHobby = oldHobbiesIterator.next();
			modifications.add(getMessage(Modification.HOBBY_REMOVED, new String[] {oldHobby}));
		}

		// Languages use positional pairing, and unpaired entries are named by their code.
		Iterator<FSLanguage> oldLanguages = oldContact.getLanguages().iterator();
		FSLanguage oldLanguage;
		for (FSLanguage newLanguage: newContact.getLanguages()) {
			// check for new language
			if  (!(oldLanguages.hasNext())) {
				modifications.add(getMessage(Modification.LANGUAGE_ADDED, new String[] {newLanguage.getCode()}));
				continue;
			}
			// check for changed language
			oldLanguage  = oldLanguages.next();
			modifications.addAll(getLanguageModifications(oldLanguage, newLanguage));
		}
		// check for deleted language
		while (oldLanguages.hasNext()) {
			oldLanguage  = oldLanguages.next();
			modifications.add(getMessage(Modification.LANGUAGE_REMOVED, new String[] {oldLanguage.getCode()}));
		}

		// Group membership is compared as a set keyed by href, so reordering groups produces no
		// message. Every old group whose href is missing from the new list is reported first, then
		// every new group missing from the old list. Example: old [g1, g2] and new [g2, g3] give
		// GROUP_REMOVED g1 followed by GROUP_ADDED g3. Each lookup scans the other list, so the
		// cost grows with the product of the two sizes.
		List<FSGroupMembershipInfos> oldGroups = oldContact.getGroupMembershipInfos();
		List<FSGroupMembershipInfos> newGroups = newContact.getGroupMembershipInfos();
		if (oldGroups != null) {
			for (FSGroupMembershipInfos oldGroup: oldGroups) {
				// A null new list makes every lookup return null, so every old group is reported
				// as removed.
				FSGroupMembershipInfos newGroup = getGroupByHref(newGroups, oldGroup.getHref());
				if (newGroup == null) {
					modifications.add(getMessage(Modification.GROUP_REMOVED, new String[] { oldGroup.getHref() }));
				}
			}
		}
		if (newGroups != null) {
			for (FSGroupMembershipInfos newGroup: newGroups) {
				// A null old list makes every new group report as added. Two new entries with the
				// same href that is absent from the old list each produce their own GROUP_ADDED.
				FSGroupMembershipInfos oldGroup = getGroupByHref(oldGroups, newGroup.getHref());
				if (oldGroup == null) {
					modifications.add(getMessage(Modification.GROUP_ADDED, new String[] { newGroup.getHref() }));
				}
			}
		}
		return modifications;
	}

	/**
	 * Returns the first group whose href equals the given one, or null when the list is null or
	 * nothing matches. equals is called on each group's href, so every group in the list needs a
	 * non-null href. A null search href then simply matches nothing.
	 */
	private static FSGroupMembershipInfos getGroupByHref(List<FSGroupMembershipInfos> groups, String href) {
		if (groups == null)
			return null;
		for (FSGroupMembershipInfos group: groups) {
			if (group.getHref().equals(href))
				return group;
		}
		return null;
	}

	/**
	 * Compares a group's old and new names and returns a list with one GROUP_NAME_MODIFIED entry
	 * when they differ, otherwise an empty list. oldGroupName is dereferenced and must not be
	 * null. A null new name counts as different and prints as "null".
	 */
	public static List<String> calculateModifications(String oldGroupName, String newGroupName) {
		List<String> modifications = new ArrayList<String>();
		if (!oldGroupName.equals(newGroupName))
			modifications.add(getMessage(Modification.GROUP_NAME_MODIFIED, new String[] { oldGroupName, newGroupName }));
		return modifications;
	}

	
	/**
	 * Diffs href, label and rel with the three-way rule, in that order, for one positional pair of
	 * websites.
	 */
	private static List<String> getWebsiteModifications(FSWebsite oldWebsite, FSWebsite newWebsite) {
		List<String> modifications =  new ArrayList<String>();
		if ((oldWebsite.getHref() != null) && (newWebsite.getHref() != null)) {
			if (!oldWebsite.getHref().equals(newWebsite.getHref())) {
				modifications.add(getMessage(Modification.WEBSITE_LINK_MODIFIED, new String[]{oldWebsite.getHref(), newWebsite.getHref()}));
			}
		}
		else if (newWebsite.getHref() != null) {
			modifications.add(getMessage(Modification.WEBSITE_LINK_ADDED, new String[]{newWebsite.getHref()}));
		}
		else if (oldWebsite.getHref() != null) {
			modifications.add(getMessage(Modification.WEBSITE_LINK_REMOVED, new String[]{oldWebsite.getHref()}));
		}
		if ((oldWebsite.getLabel() != null) && (newWebsite.getLabel() != null)) {
			if (!oldWebsite.getLabel().equals(newWebsite.getLabel())) {
				modifications.add(getMessage(Modification.WEBSITE_LABEL_MODIFIED, new String[]{oldWebsite.getLabel(), newWebsite.getLabel()}));
			}
		}
		else if (newWebsite.getLabel() != null) {
			modifications.add(getMessage(Modification.WEBSITE_LABEL_ADDED, new String[]{newWebsite.getLabel()}));
		}
		else if (oldWebsite.getLabel() != null) {
			modifications.add(getMessage(Modification.WEBSITE_LABEL_REMOVED, new String[]{oldWebsite.getLabel()}));
		}
		if ((oldWebsite.getRel() != null) && (newWebsite.getRel() != null)) {
			if (!oldWebsite.getRel().equals(newWebsite.getRel())) {
				modifications.add(getMessage(Modification.WEBSITE_REL_MODIFIED, new String[]{oldWebsite.getRel(), newWebsite.getRel()}));
			}
		}
		else if (newWebsite.getRel() != null) {
			modifications.add(getMessage(Modification.WEBSITE_REL_ADDED, new String[]{newWebsite.getRel()}));
		}
		else if (oldWebsite.getRel() != null) {
			modifications.add(getMessage(Modification.WEBSITE_REL_REMOVED, new String[]{oldWebsite.getRel()}));
		}

		// Only a primary flag that turns on is reported, and the message has no parameters. A
		// website that stops being primary produces nothing, because the entry that took over
		// reports the change.
		if (!oldWebsite.isPrimary() && newWebsite.isPrimary()) {
			modifications.add(getMessage(Modification.PRIMARY_WEBSITE_CHANGED, new String[] {}));
		}

		return modifications;
	}

	/**
	 * Diffs when, label and rel of one event pair. Events have no primary flag check, unlike
	 * websites, IMs, organizations, phones, emails and addresses.
	 */
	private static List<String> getEventModifications(FSEvent oldEvent, FSEvent newEvent) {
		List<String> modifications =  new ArrayList<String>();
		if ((oldEvent.getWhen() != null) && (newEvent.getWhen() != null)) {
			if (!oldEvent.getWhen().equals(newEvent.getWhen())) {
				modifications.add(getMessage(Modification.EVENT_WHEN_MODIFIED, new String[]{oldEvent.getWhen(), newEvent.getWhen()}));
			}
		}
		else if (newEvent.getWhen() != null) {
			modifications.add(getMessage(Modification.EVENT_WHEN_ADDED, new String[]{newEvent.getWhen()}));
		}
		else if (oldEvent.getWhen() != null) {
			modifications.add(getMessage(Modification.EVENT_WHEN_REMOVED, new String[]{oldEvent.getWhen()}));
		}
		if ((oldEvent.getLabel() != null) && (newEvent.getLabel() != null)) {
			if (!oldEvent.getLabel().equals(newEvent.getLabel())) {
				modifications.add(getMessage(Modification.EVENT_LABEL_MODIFIED, new String[]{oldEvent.getLabel(), newEvent.getLabel()}));
			}
		}
		else if (newEvent.getLabel() != null) {
			modifications.add(getMessage(Modification.EVENT_LABEL_ADDED, new String[]{newEvent.getLabel()}));
		}
		else if (oldEvent.getLabel() != null) {
			modifications.add(getMessage(Modification.EVENT_LABEL_REMOVED, new String[]{oldEvent.getLabel()}));
		}

		if ((oldEvent.getRel() != null) && (newEvent.getRel() != null)) {
			if (!oldEvent.getRel().equals(newEvent.getRel())) {
				modifications.add(getMessage(Modification.EVENT_REL_MODIFIED, new String[]{oldEvent.getRel(), newEvent.getRel()}));
			}
		}
		else if (newEvent.getRel() != null) {
			modifications.add(getMessage(Modification.EVENT_REL_ADDED, new String[]{newEvent.getRel()}));
		}
		else if (oldEvent.getRel() != null) {
			modifications.add(getMessage(Modification.EVENT_REL_REMOVED, new String[]{oldEvent.getRel()}));
		}

		return modifications;
	}

	/**
	 * Diffs value, label and rel of one relation pair with the three-way rule. There is no primary
	 * check.
	 */
	private static List<String> getRelationModifications(FSRelation oldRelation, FSRelation newRelation) {
		List<String> modifications =  new ArrayList<String>();
		if ((oldRelation.getValue() != null) && (newRelation.getValue() != null)) {
			if (!oldRelation.getValue().equals(newRelation.getValue())) {
				modifications.add(getMessage(Modification.RELATION_VALUE_MODIFIED, new String[]{oldRelation.getValue(), newRelation.getValue()}));
			}
		}
		else if (newRelation.getValue() != null) {
			modifications.add(getMessage(Modification.RELATION_VALUE_ADDED, new String[]{newRelation.getValue()}));
		}
		else if (oldRelation.getValue() != null) {
			modifications.add(getMessage(Modification.RELATION_VALUE_REMOVED, new String[]{oldRelation.getValue()}));
		}
		if ((oldRelation.getLabel() != null) && (newRelation.getLabel() != null)) {
			if (!oldRelation.getLabel().equals(newRelation.getLabel())) {
				modifications.add(getMessage(Modification.RELATION_LABEL_MODIFIED, new String[]{oldRelation.getLabel(), newRelation.getLabel()}));
			}
		}
		else if (newRelation.getLabel() != null) {
			modifications.add(getMessage(Modification.RELATION_LABEL_ADDED, new String[]{newRelation.getLabel()}));
		}
		else if (oldRelation.getLabel() != null) {
			modifications.add(getMessage(Modification.RELATION_LABEL_REMOVED, new String[]{oldRelation.getLabel()}));
		}

		if ((oldRelation.getRel() != null) && (newRelation.getRel() != null)) {
			if (!oldRelation.getRel().equals(newRelation.getRel())) {
				modifications.add(getMessage(Modification.RELATION_REL_MODIFIED, new String[]{oldRelation.getRel(), newRelation.getRel()}));
			}
		}
		else if (newRelation.getRel() != null) {
			modifications.add(getMessage(Modification.RELATION_REL_ADDED, new String[]{newRelation.getRel()}));
		}
		else if (oldRelation.getRel() != null) {
			modifications.add(getMessage(Modification.RELATION_REL_REMOVED, new String[]{oldRelation.getRel()}));
		}

		return modifications;
	}

	/**
	 * Diffs only code and label of one language pair. Each field yields at most one message, so a
	 * pair produces zero to two entries.
	 */
	private static List<String> getLanguageModifications(FSLanguage oldLanguage, FSLanguage newLanguage) {
		List<String> modifications =  new ArrayList<String>();
		if ((oldLanguage.getCode() != null) && (newLanguage.getCode() != null)) {
			if (!oldLanguage.getCode().equals(newLanguage.getCode())) {
				modifications.add(getMessage(Modification.LANGUAGE_CODE_MODIFIED, new String[]{oldLanguage.getCode(), newLanguage.getCode()}));
			}
		}
		else if (newLanguage.getCode() != null) {
			modifications.add(getMessage(Modification.LANGUAGE_CODE_ADDED, new String[]{newLanguage.getCode()}));
		}
		else if (oldLanguage.getCode() != null) {
			modifications.add(getMessage(Modification.LANGUAGE_CODE_REMOVED, new String[]{oldLanguage.getCode()}));
		}
		if ((oldLanguage.getLabel() != null) && (newLanguage.getLabel() != null)) {
			if (!oldLanguage.getLabel().equals(newLanguage.getLabel())) {
				modifications.add(getMessage(Modification.LANGUAGE_LABEL_MODIFIED, new String[]{oldLanguage.getLabel(), newLanguage.getLabel()}));
			}
		}
		else if (newLanguage.getLabel() != null) {
			modifications.add(getMessage(Modification.LANGUAGE_LABEL_ADDED, new String[]{newLanguage.getLabel()}));
		}
		else if (oldLanguage.getLabel() != null) {
			modifications.add(getMessage(Modification.LANGUAGE_LABEL_REMOVED, new String[]{oldLanguage.getLabel()}));
		}
		return modifications;
	}


	/**
	 * Diffs address, protocol, label and rel of one IM pair, then reports a primary flag that
	 * turns from off to on.
	 */
	private static List<String> getImModifications(FSIm oldIm, FSIm newIm) {
		List<String> modifications =  new ArrayList<String>();
		if ((oldIm.getAddress() != null) && (newIm.getAddress() != null)) {
			if (!oldIm.getAddress().equals(newIm.getAddress())) {
				modifications.add(getMessage(Modification.IM_ADDRESS_MODIFIED, new String[]{oldIm.getAddress(), newIm.getAddress()}));
			}
		}
		else if (newIm.getAddress() != null) {
			modifications.add(getMessage(Modification.IM_ADDRESS_ADDED, new String[]{newIm.getAddress()}));
		}
		else if (oldIm.getAddress() != null) {
			modifications.add(getMessage(Modification.IM_ADDRESS_REMOVED, new String[]{oldIm.getAddress()}));
		}
		if ((oldIm.getProtocol() != null) && (newIm.getProtocol() != null)) {
			if (!oldIm.getProtocol().equals(newIm.getProtocol())) {
				modifications.add(getMessage(Modification.IM_PROTOCOL_MODIFIED, new String[]{oldIm.getProtocol(), newIm.getProtocol()}));
			}
		}
		else if (newIm.getProtocol() != null) {
			modifications.add(getMessage(Modification.IM_PROTOCOL_ADDED, new String[]{newIm.getProtocol()}));
		}
		else if (oldIm.getProtocol() != null) {
			modifications.add(getMessage(Modification.IM_PROTOCOL_REMOVED, new String[]{oldIm.getProtocol()}));
		}
		if ((oldIm.getLabel() != null) && (newIm.getLabel() != null)) {
			if (!oldIm.getLabel().equals(newIm.getLabel())) {
				modifications.add(getMessage(Modification.IM_LABEL_MODIFIED, new String[]{oldIm.getLabel(), newIm.getLabel()}));
			}
		}
		else if (newIm.getLabel() != null) {
			modifications.add(getMessage(Modification.IM_LABEL_ADDED, new String[]{newIm.getLabel()}));
		}
		else if (oldIm.getLabel() != null) {
			modifications.add(getMessage(Modification.IM_LABEL_REMOVED, new String[]{oldIm.getLabel()}));
		}
		if ((oldIm.getRel() != null) && (newIm.getRel() != null)) {
			if (!oldIm.getRel().equals(newIm.getRel())) {
				modifications.add(getMessage(Modification.IM_REL_MODIFIED, new String[]{oldIm.getRel(), newIm.getRel()}));
			}
		}
		else if (newIm.getRel() != null) {
			modifications.add(getMessage(Modification.IM_REL_ADDED, new String[]{newIm.getRel()}));
		}
		else if (oldIm.getRel() != null) {
			modifications.add(getMessage(Modification.IM_REL_REMOVED, new String[]{oldIm.getRel()}));
		}

		// Same one-way primary rule as the other helpers: a true-to-false change is not reported
		// for this entry.
		if (!oldIm.isPrimary() && newIm.isPrimary()) {
			modifications.add(getMessage(Modification.PRIMARY_IM_CHANGED, new String[] {}));
		}

		return modifications;
	}

	/**
	 * Diffs value and rel of one jot pair. The label is not compared here, so label-only edits to
	 * a jot produce no message.
	 */
	private static List<String> getJotsModifications(FSJot oldJot, FSJot newJot) {
		List<String> modifications =  new ArrayList<String>();
		if ((oldJot.getValue() != null) && (newJot.getValue() != null)) {
			if (!oldJot.getValue().equals(newJot.getValue())) {
				modifications.add(getMessage(Modification.JOT_VALUE_MODIFIED, new String[]{oldJot.getValue(), newJot.getValue()}));
			}
		}
		else if (newJot.getValue() != null) {
			modifications.add(getMessage(Modification.JOT_VALUE_ADDED, new String[]{newJot.getValue()}));
		}
		else if (oldJot.getValue() != null) {
			modifications.add(getMessage(Modification.JOT_VALUE_REMOVED, new String[]{oldJot.getValue()}));
		}
		if ((oldJot.getRel() != null) && (newJot.getRel() != null)) {
			if (!oldJot.getRel().equals(newJot.getRel())) {
				modifications.add(getMessage(Modification.JOT_REL_MODIFIED, new String[]{oldJot.getRel(), newJot.getRel()}));
			}
		}
		else if (newJot.getRel() != null) {
			modifications.add(getMessage(Modification.JOT_REL_ADDED, new String[]{newJot.getRel()}));
		}
		else if (oldJot.getRel() != null) {
			modifications.add(getMessage(Modification.JOT_REL_REMOVED, new String[]{oldJot.getRel()}));
		}
		return modifications;
	}

	/**
	 * Diffs six organization fields in a fixed order (title, department, job description, name,
	 * symbol, label, rel after symbol), then the primary flag. The message order follows these
	 * checks, not the order the fields appear in the object.
	 */
	private static List<String> getOrganizationsModifications(FSOrganization oldOrganization, FSOrganization newOrganization) {
		List<String> modifications =  new ArrayList<String>();
		if ((oldOrganization.getOrgTitle() != null) && (newOrganization.getOrgTitle() != null)) {
			if (!oldOrganization.getOrgTitle().equals(newOrganization.getOrgTitle())) {
				modifications.add(getMessage(Modification.ORG_TITLE_MODIFIED, new String[]{oldOrganization.getOrgTitle(), newOrganization.getOrgTitle()}));
			}
		}
		else if (newOrganization.getOrgTitle() != null) {
			modifications.add(getMessage(Modification.ORG_TITLE_ADDED, new String[]{newOrganization.getOrgTitle()}));
		}
		else if (oldOrganization.getOrgTitle() != null) {
			modifications.add(getMessage(Modification.ORG_TITLE_REMOVED, new String[]{oldOrganization.getOrgTitle()}));
		}
		if ((oldOrganization.getOrgDepartment() != null) && (newOrganization.getOrgDepartment() != null)) {
			if (!oldOrganization.getOrgDepartment().equals(newOrganization.getOrgDepartment())) {
				modifications.add(getMessage(Modification.ORG_DEPARTMENT_MODIFIED, new String[]{oldOrganization.getOrgDepartment(), newOrganization.getOrgDepartment()}));
			}
		}
		else if (newOrganization.getOrgDepartment() != null) {
			modifications.add(getMessage(Modification.ORG_DEPARTMENT_ADDED, new String[]{newOrganization.getOrgDepartment()}));
		}
		else if (oldOrganization.getOrgDepartment() != null) {
			modifications.add(getMessage(Modification.ORG_DEPARTMENT_REMOVED, new String[]{oldOrganization.getOrgDepartment()}));
		}
		if ((oldOrganization.getOrgJobDescription() != null) && (newOrganization.getOrgJobDescription() != null)) {
			if (!oldOrganization.getOrgJobDescription().equals(newOrganization.getOrgJobDescription())) {
				modifications.add(getMessage(Modification.ORG_JOB_DESCRIPTION_MODIFIED, new String[]{oldOrganization.getOrgJobDescription(), newOrganization.getOrgJobDescription()}));
			}
		}
		else if (newOrganization.getOrgJobDescription() != null) {
			modifications.add(getMessage(Modification.ORG_JOB_DESCRIPTION_ADDED, new String[]{newOrganization.getOrgJobDescription()}));
		}
		else if (oldOrganization.getOrgJobDescription() != null) {
			modifications.add(getMessage(Modification.ORG_JOB_DESCRIPTION_REMOVED, new String[]{oldOrganization.getOrgJobDescription()}));
		}
		// The organization name is compared here even though the whole-entry ADDED and REMOVED
		// messages in calculateModifications also use it to name the entry.
		if ((oldOrganization.getOrgName() != null) && (newOrganization.getOrgName() != null)) {
			if (!oldOrganization.getOrgName().equals(newOrganization.getOrgName())) {
				modifications.add(getMessage(Modification.ORG_NAME_MODIFIED, new String[]{oldOrganization.getOrgName(), newOrganization.getOrgName()}));
			}
		}
		else if (newOrganization.getOrgName() != null) {
			modifications.add(getMessage(Modification.ORG_NAME_ADDED, new String[]{newOrganization.getOrgName()}));
		}
		else if (oldOrganization.getOrgName() != null) {
			modifications.add(getMessage(Modification.ORG_NAME_REMOVED, new String[]{oldOrganization.getOrgName()}));
		}
		if ((oldOrganization.getOrgSymbol() != null) && (newOrganization.getOrgSymbol() != null)) {
			if (!oldOrganization.getOrgSymbol().equals(newOrganization.getOrgSymbol())) {
				modifications.add(getMessage(Modification.ORG_SYMBOL_MODIFIED, new String[]{oldOrganization.getOrgSymbol(), newOrganization.getOrgSymbol()}));
			}
		}
		else if (newOrganization.getOrgSymbol() != null) {
			modifications.add(getMessage(Modification.ORG_SYMBOL_ADDED, new String[]{newOrganization.getOrgSymbol()}));
		}
		else if (oldOrganization.getOrgSymbol() != null) {
			modifications.add(getMessage(Modification.ORG_SYMBOL_REMOVED, new String[]{oldOrganization.getOrgSymbol()}));
		}
		if ((oldOrganization.getLabel() != null) && (newOrganization.getLabel() != null)) {
			if (!oldOrganization.getLabel().equals(newOrganization.getLabel())) {
				modifications.add(getMessage(Modification.ORG_LABEL_MODIFIED, new String[]{oldOrganization.getLabel(), newOrganization.getLabel()}));
			}
		}
		else if (newOrganization.getLabel() != null) {
			modifications.add(getMessage(Modification.ORG_LABEL_ADDED, new String[]{newOrganization.getLabel()}));
		}
		else if (oldOrganization.getLabel() != null) {
			modifications.add(getMessage(Modification.ORG_LABEL_REMOVED, new String[]{oldOrganization.getLabel()}));
		}
		if ((oldOrganization.getRel() != null) && (newOrganization.getRel() != null)) {
			if (!oldOrganization.getRel().equals(newOrganization.getRel())) {
				modifications.add(getMessage(Modification.ORG_REL_MODIFIED, new String[]{oldOrganization.getRel(), newOrganization.getRel()}));
			}
		}
		else if (newOrganization.getRel() != null) {
			modifications.add(getMessage(Modification.ORG_REL_ADDED, new String[]{newOrganization.getRel()}));
		}
		else if (oldOrganization.getRel() != null) {
			modifications.add(getMessage(Modification.ORG_REL_REMOVED, new String[]{oldOrganization.getRel()}));
		}

		// A parameterless PRIMARY_ORGANIZATION_CHANGED is added only when this pair's entry
		// becomes primary.
		if (!oldOrganization.isPrimary() && newOrganization.isPrimary()) {
			modifications.add(getMessage(Modification.PRIMARY_ORGANIZATION_CHANGED, new String[] {}));
		}
		return modifications;
	}

	/**
	 * Diffs the number, label and rel of a pair of phone numbers. A message is added
	 * when the primary flag turns on.
	 */
	private static List<String> getPhoneNumberModifications(FSPhoneNumber oldNumber, FSPhoneNumber newNumber) {
		List<String> modifications =  new ArrayList<String>();
		// Uses PHONE_NUMBER_ADDED and PHONE_NUMBER_REMOVED for a number appearing or disappearing
		// inside a paired entry. These are the same codes calculateModifications uses for whole
		// entries, so a reader of the messages cannot tell the two cases apart.
		if ((oldNumber.getNumber() != null) && (newNumber.getNumber() != null)) {
			if (!oldNumber.getNumber().equals(newNumber.getNumber())) {
				modifications.add(getMessage(Modification.PHONE_NUMBER_MODIFIED, new String[]{oldNumber.getNumber(), newNumber.getNumber()}));
			}
		}
		else if (newNumber.getNumber() != null) {
			modifications.add(getMessage(Modification.PHONE_NUMBER_ADDED, new String[]{newNumber.getNumber()}));
		}
		else if (oldNumber.getNumber() != null) {
			modifications.add(getMessage(Modification.PHONE_NUMBER_REMOVED, new String[]{oldNumber.getNumber()}));
		}
		// Label and rel follow the same three-way rule, each yielding at most one message.
		if ((oldNumber.getLabel() != null) && (newNumber.getLabel() != null)) {
			if (!oldNumber.getLabel().equals(newNumber.getLabel())) {
				modifications.add(getMessage(Modification.PHONE_LABEL_MODIFIED, new String[]{oldNumber.getLabel(), newNumber.getLabel()}));
			}
		}
		else if (newNumber.getLabel() != null) {
			modifications.add(getMessage(Modification.PHONE_LABEL_ADDED, new String[]{newNumber.getLabel()}));
		}
		else if (oldNumber.getLabel() != null) {
			modifications.add(getMessage(Modification.PHONE_LABEL_REMOVED, new String[]{oldNumber.getLabel()}));
		}
		if ((oldNumber.getRel() != null) && (newNumber.getRel() != null)) {
			if (!oldNumber.getRel().equals(newNumber.getRel())) {
				modifications.add(getMessage(Modification.PHONE_REL_MODIFIED, new String[]{oldNumber.getRel(), newNumber.getRel()}));
			}
		}
		else if (newNumber.getRel() != null) {
			modifications.add(getMessage(Modification.PHONE_REL_ADDED, new String[]{newNumber.getRel()}));
		}
		else if (oldNumber.getRel() != null) {
			modifications.add(getMessage(Modification.PHONE_REL_REMOVED, new String[]{oldNumber.getRel()}));
		}

		// Only the off-to-on transition of the primary flag is reported, with no parameters.
		if (!oldNumber.isPrimary() && newNumber.isPrimary()) {
			modifications.add(getMessage(Modification.PRIMARY_PHONE_NUMBER_CHANGED, new String[] {}));
		}

		return modifications;
	}

	/**
	 * Unlike the other helpers, the address is compared without a null guard. The old address must
	 * be non-null, and a null new address counts as modified. Rel, label, display name and quota
	 * then follow the usual three-way rule.
	 */
	private static List<String> getEmailModifications(FSEmail oldAddress, FSEmail newAddress) {
		List<String> modifications =  new ArrayList<String>();
		if (!oldAddress.getAddress().equals(newAddress.getAddress())) {
			modifications.add(getMessage(Modification.EMAIL_MODIFIED, new String[]{oldAddress.getAddress(), newAddress.getAddress()}));
		}
		if ((oldAddress.getRel() != null) && (newAddress.getRel() != null)) {
			if (!oldAddress.getRel().equals(newAddress.getRel())) {
				modifications.add(getMessage(Modification.EMAIL_REL_MODIFIED, new String[]{oldAddress.getRel(), newAddress.getRel()}));
			}
		}
		else if (newAddress.getRel() != null) {
			modifications.add(getMessage(Modification.EMAIL_REL_ADDED, new String[]{newAddress.getRel()}));
		}
		else if (oldAddress.getRel() != null) {
			modifications.add(getMessage(Modification.EMAIL_REL_REMOVED, new String[]{oldAddress.getRel()}));
		}
		if ((oldAddress.getLabel() != null) && (newAddress.getLabel() != null)) {
			if (!oldAddress.getLabel().equals(newAddress.getLabel())) {
				modifications.add(getMessage(Modification.EMAIL_LABEL_MODIFIED, new String[]{oldAddress.getLabel(), newAddress.getLabel()}));
			}
		}
		else if (newAddress.getLabel() != null) {
			modifications.add(getMessage(Modification.EMAIL_LABEL_ADDED, new String[]{newAddress.getLabel()}));
		}
		else if (oldAddress.getLabel() != null) {
			modifications.add(getMessage(Modification.EMAIL_LABEL_REMOVED, new String[]{oldAddress.getLabel()}));
		}
		if ((oldAddress.getDisplayName() != null) && (newAddress.getDisplayName() != null)) {
			if (!oldAddress.getDisplayName().equals(newAddress.getDisplayName())) {
				modifications.add(getMessage(Modification.EMAIL_DISPLAY_NAME_MODIFIED, new String[]{oldAddress.getDisplayName(), newAddress.getDisplayName()}));
			}
		}
		else if (newAddress.getDisplayName() != null) {
			modifications.add(getMessage(Modification.EMAIL_DISPLAY_NAME_ADDED, new String[]{newAddress.getDisplayName()}));
		}
		else if (oldAddress.getDisplayName() != null) {
			modifications.add(getMessage(Modification.EMAIL_DISPLAY_NAME_REMOVED, new String[]{oldAddress.getDisplayName()}));
		}
		// Quota is compared as text, so a value written in a different form is reported as
		// modified even when it means the same amount.
		if ((oldAddress.getQuota() != null) && (newAddress.getQuota() != null)) {
			if (!oldAddress.getQuota().equals(newAddress.getQuota())) {
				modifications.add(getMessage(Modification.EMAIL_QUOTA_MODIFIED, new String[]{oldAddress.getQuota(), newAddress.getQuota()}));
			}
		}
		else if (newAddress.getQuota() != null) {
			modifications.add(getMessage(Modification.EMAIL_QUOTA_ADDED, new String[]{newAddress.getQuota()}));
		}
		else if (oldAddress.getQuota() != null) {
			modifications.add(getMessage(Modification.EMAIL_QUOTA_REMOVED, new String[]{oldAddress.getQuota()}));
		}

		// Reports only an email that becomes primary, with an empty parameter list.
		if (!oldAddress.isPrimary() && newAddress.isPrimary()) {
			modifications.add(getMessage(Modification.PRIMARY_EMAIL_CHANGED, new String[] {}));
		}
		return modifications;
	}

	/**
	 * Runs only when both name objects exist and FSName.equals reports a difference. It checks ten
	 * parts in a fixed order, each with the three-way rule. Every reading field is compared
	 * separately from the part it belongs to, so a given-name edit that also changes its reading
	 * yields two messages.
	 */
	private static List<String> getNameModifications(FSName oldName, FSName newName) {
		List<String> modifications =  new ArrayList<String>();
		if ((oldName.getAdditionalName() != null) && (newName.getAdditionalName() != null)) {
			if (!oldName.getAdditionalName().equals(newName.getAdditionalName())) {
				modifications.add(getMessage(Modification.ADDITIONAL_NAME_MODIFIED, new String[]{oldName.getAdditionalName(),newName.getAdditionalName()}));
			}
		}
		else if (newName.getAdditionalName() != null) {
			modifications.add(getMessage(Modification.ADDITIONAL_NAME_ADDED, new String[]{newName.getAdditionalName()}));
		}
		else if (oldName.getAdditionalName() != null) {
			modifications.add(getMessage(Modification.ADDITIONAL_NAME_REMOVED, new String[]{oldName.getAdditionalName()}));
		}
		if ((oldName.getAdditionalNameYomi() != null) && (newName.getAdditionalNameYomi() != null)) {
			if (!oldName.getAdditionalNameYomi().equals(newName.getAdditionalNameYomi())) {
				modifications.add(getMessage(Modification.ADDITIONAL_NAME_YOMI_MODIFIED, new String[]{oldName.getAdditionalNameYomi(),newName.getAdditionalNameYomi()}));
			}
		}
		else if (newName.getAdditionalNameYomi() != null) {
			modifications.add(getMessage(Modification.ADDITIONAL_NAME_YOMI_ADDED, new String[]{newName.getAdditionalNameYomi()}));
		}
		else if (oldName.getAdditionalNameYomi() != null) {
			modifications.add(getMessage(Modification.ADDITIONAL_NAME_YOMI_REMOVED, new String[]{oldName.getAdditionalNameYomi()}));
		}
		// Given and family names are compared independently of the full name. Editing one part
		// usually changes the full name as well, which adds a second message.
		if ((oldName.getGivenName() != null) && (newName.getGivenName() != null)) {
			if (!oldName.getGivenName().equals(newName.getGivenName())) {
				modifications.add(getMessage(Modification.GIVEN_NAME_MODIFIED, new String[]{oldName.getGivenName(),newName.getGivenName()}));
			}
		}
		else if (newName.getGivenName() != null) {
			modifications.add(getMessage(Modification.GIVEN_NAME_ADDED, new String[]{newName.getGivenName()}));
		}
		else if (oldName.getGivenName() != null) {
			modifications.add(getMessage(Modification.GIVEN_NAME_REMOVED, new String[]{oldName.getGivenName()}));
		}
		if ((oldName.getGivenNameYomi() != null) && (newName.getGivenNameYomi() != null)) {
			if (!oldName.getGivenNameYomi().equals(newName.getGivenNameYomi())) {
				modifications.add(getMessage(Modification.GIVEN_NAME_YOMI_MODIFIED, new String[]{oldName.getGivenNameYomi(),newName.getGivenNameYomi()}));
			}
		}
		else if (newName.getGivenNameYomi() != null) {
			modifications.add(getMessage(Modification.GIVEN_NAME_YOMI_ADDED, new String[]{newName.getGivenNameYomi()}));
		}
		else if (oldName.getGivenNameYomi() != null) {
			modifications.add(getMessage(Modification.GIVEN_NAME_YOMI_REMOVED, new String[]{oldName.getGivenNameYomi()}));
		}
		if ((oldName.getFamilyName() != null) && (newName.getFamilyName() != null)) {
			if (!oldName.getFamilyName().equals(newName.getFamilyName())) {
				modifications.add(getMessage(Modification.FAMILY_NAME_MODIFIED, new String[]{oldName.getFamilyName(),newName.getFamilyName()}));
			}
		}
		else if (newName.getFamilyName() != null) {
			modifications.add(getMessage(Modification.FAMILY_NAME_ADDED, new String[]{newName.getFamilyName()}));
		}
		else if (oldName.getFamilyName() != null) {
			modifications.add(getMessage(Modification.FAMILY_NAME_REMOVED, new String[]{oldName.getFamilyName()}));
		}
		if ((oldName.getFamilyNameYomi() != null) && (newName.getFamilyNameYomi() != null)) {
			if (!oldName.getFamilyNameYomi().equals(newName.getFamilyNameYomi())) {
				modifications.add(getMessage(Modification.FAMILY_NAME_YOMI_MODIFIED, new String[]{oldName.getFamilyNameYomi(),newName.getFamilyNameYomi()}));
			}
		}
		else if (newName.getFamilyNameYomi() != null) {
			modifications.add(getMessage(Modification.FAMILY_NAME_YOMI_ADDED, new String[]{newName.getFamilyNameYomi()}));
		}
		else if (oldName.getFamilyNameYomi() != null) {
			modifications.add(getMessage(Modification.FAMILY_NAME_YOMI_REMOVED, new String[]{oldName.getFamilyNameYomi()}));
		}
		if ((oldName.getFullName() != null) && (newName.getFullName() != null)) {
			if (!oldName.getFullName().equals(newName.getFullName())) {
				modifications.add(getMessage(Modification.FULL_NAME_MODIFIED, new String[]{oldName.getFullName(),newName.getFullName()}));
			}
		}
		else if (newName.getFullName() != null) {
			modifications.add(getMessage(Modification.FULL_NAME_ADDED, new String[]{newName.getFullName()}));
		}
		else if (oldName.getFullName() != null) {
			modifications.add(getMessage(Modification.FULL_NAME_REMOVED, new String[]{oldName.getFullName()}));
		}
		if ((oldName.getFullNameYomi() != null) && (newName.getFullNameYomi() != null)) {
			if (!oldName.getFullNameYomi().equals(newName.getFullNameYomi())) {
				modifications.add(getMessage(Modification.FULL_NAME_YOMI_MODIFIED, new String[]{oldName.getFullNameYomi(),newName.getFullNameYomi()}));
			}
		}
		else if (newName.getFullNameYomi() != null) {
			modifications.add(getMessage(Modification.FULL_NAME_YOMI_ADDED, new String[]{newName.getFullNameYomi()}));
		}
		else if (oldName.getFullNameYomi() != null) {
			modifications.add(getMessage(Modification.FULL_NAME_YOMI_REMOVED, new String[]{oldName.getFullNameYomi()}));
		}
		// Prefix and suffix close the list of name parts. An empty list back means the objects
		// were unequal only in fields not checked here.
		if ((oldName.getNamePrefix() != null) && (newName.getNamePrefix() != null)) {
			if (!oldName.getNamePrefix().equals(newName.getNamePrefix())) {
				modifications.add(getMessage(Modification.NAME_PREFIX_MODIFIED, new String[]{oldName.getNamePrefix(),newName.getNamePrefix()}));
			}
		}
		else if (newName.getNamePrefix() != null) {
			modifications.add(getMessage(Modification.NAME_PREFIX_ADDED, new String[]{newName.getNamePrefix()}));
		}
		else if (oldName.getNamePrefix() != null) {
			modifications.add(getMessage(Modification.NAME_PREFIX_REMOVED, new String[]{oldName.getNamePrefix()}));
		}
		if ((oldName.getNameSuffix() != null) && (newName.getNameSuffix() != null)) {
			if (!oldName.getNameSuffix().equals(newName.getNameSuffix())) {
				modifications.add(getMessage(Modification.NAME_SUFFIX_MODIFIED, new String[]{oldName.getNameSuffix(),newName.getNameSuffix()}));
			}
		}
		else if (newName.getNameSuffix() != null) {
			modifications.add(getMessage(Modification.NAME_SUFFIX_ADDED, new String[]{newName.getNameSuffix()}));
		}
		else if (oldName.getNameSuffix() != null) {
			modifications.add(getMessage(Modification.NAME_SUFFIX_REMOVED, new String[]{oldName.getNameSuffix()}));
		}
		return modifications;
	}

	/**
	 * Compares nine address fields with the three-way rule, then the primary flag and the
	 * formatted address. As a side effect it may copy coordinates onto the new address, so
	 * newAddress is both an input and an output.
	 */
	private static List<String> getAddressModifications(FSStructuredPostalAddress oldAddress, FSStructuredPostalAddress newAddress) {
		List<String> modifications =  new ArrayList<String>();

		// City comes first; message order follows these checks, which is the order callers will
		// see.
		if ((oldAddress.getCity() != null) && (newAddress.getCity() != null)) {
			if (!oldAddress.getCity().equals(newAddress.getCity())) {
				modifications.add(getMessage(Modification.CITY_MODIFIED, new String[]{oldAddress.getCity(), newAddress.getCity()}));
			}
		}
		else if (newAddress.getCity() != null) {
			modifications.add(getMessage(Modification.CITY_ADDED, new String[]{newAddress.getCity()}));
		}
		else if (oldAddress.getCity() != null) {
			modifications.add(getMessage(Modification.CITY_REMOVED, new String[]{oldAddress.getCity()}));
		}
		if ((oldAddress.getCountry() != null) && (newAddress.getCountry() != null)) {
			if (!oldAddress.getCountry().equals(newAddress.getCountry())) {
				modifications.add(getMessage(Modification.COUNTRY_MODIFIED, new String[]{oldAddress.getCountry(), newAddress.getCountry()}));
			}
		}
		else if (newAddress.getCountry() != null) {
			modifications.add(getMessage(Modification.COUNTRY_ADDED, new String[]{newAddress.getCountry()}));
		}
		else if (oldAddress.getCountry() != null) {
			modifications.add(getMessage(Modification.COUNTRY_REMOVED, new String[]{oldAddress.getCountry()}));
		}
		if ((oldAddress.getHousename() != null) && (newAddress.getHousename() != null)) {
			if (!oldAddress.getHousename().equals(newAddress.getHousename())) {
				modifications.add(getMessage(Modification.HOUSENAME_MODIFIED, new String[]{oldAddress.getHousename(), newAddress.getHousename()}));
			}
		}
		else if (newAddress.getHousename() != null) {
			modifications.add(getMessage(Modification.HOUSENAME_ADDED, new String[]{newAddress.getHousename()}));
		}
		else if (oldAddress.getHousename() != null) {
			modifications.add(getMessage(Modification.HOUSENAME_REMOVED, new String[]{oldAddress.getHousename()}));
		}
		if ((oldAddress.getPobox() != null) && (newAddress.getPobox() != null)) {
			if (!oldAddress.getPobox().equals(newAddress.getPobox())) {
				modifications.add(getMessage(Modification.POBOX_MODIFIED, new String[]{oldAddress.getPobox(), newAddress.getPobox()}));
			}
		}
		else if (newAddress.getPobox() != null) {
			modifications.add(getMessage(Modification.POBOX_ADDED, new String[]{newAddress.getPobox()}));
		}
		else if (oldAddress.getPobox() != null) {
			modifications.add(getMessage(Modification.POBOX_REMOVED, new String[]{oldAddress.getPobox()}));
		}
		if ((oldAddress.getPostcode() != null) && (newAddress.getPostcode() != null)) {
			if (!oldAddress.getPostcode().equals(newAddress.getPostcode())) {
				modifications.add(getMessage(Modification.POSTCODE_MODIFIED, new String[]{oldAddress.getPostcode(), newAddress.getPostcode()}));
			}
		}
		else if (newAddress.getPostcode() != null) {
			modifications.add(getMessage(Modification.POSTCODE_ADDED, new String[]{newAddress.getPostcode()}));
		}
		else if (oldAddress.getPostcode() != null) {
			modifications.add(getMessage(Modification.POSTCODE_REMOVED, new String[]{oldAddress.getPostcode()}));
		}
		if ((oldAddress.getStreet() != null) && (newAddress.getStreet() != null)) {
			if (!oldAddress.getStreet().equals(newAddress.getStreet())) {
				modifications.add(getMessage(Modification.STREET_MODIFIED, new String[]{oldAddress.getStreet(), newAddress.getStreet()}));
			}
		}
		else if (newAddress.getStreet() != null) {
			modifications.add(getMessage(Modification.STREET_ADDED, new String[]{newAddress.getStreet()}));
		}
		else if (oldAddress.getStreet() != null) {
			modifications.add(getMessage(Modification.STREET_REMOVED, new String[]{oldAddress.getStreet()}));
		}
		// Region, label and rel follow the same three-way rule as the fields above.
		if ((oldAddress.getRegion() != null) && (newAddress.getRegion() != null)) {
			if (!oldAddress.getRegion().equals(newAddress.getRegion())) {
				modifications.add(getMessage(Modification.REGION_MODIFIED, new String[]{oldAddress.getRegion(), newAddress.getRegion()}));
			}
		}
		else if (newAddress.getRegion() != null) {
			modifications.add(getMessage(Modification.REGION_ADDED, new String[]{newAddress.getRegion()}));
		}
		else if (oldAddress.getRegion() != null) {
			modifications.add(getMessage(Modification.REGION_REMOVED, new String[]{oldAddress.getRegion()}));
		}
		if ((oldAddress.getLabel() != null) && (newAddress.getLabel() != null)) {
			if (!oldAddress.getLabel().equals(newAddress.getLabel())) {
				modifications.add(getMessage(Modification.LABEL_MODIFIED, new String[]{oldAddress.getLabel(), newAddress.getLabel()}));
			}
		}
		else if (newAddress.getLabel() != null) {
			modifications.add(getMessage(Modification.LABEL_ADDED, new String[]{newAddress.getLabel()}));
		}
		else if (oldAddress.getLabel() != null) {
			modifications.add(getMessage(Modification.LABEL_REMOVED, new String[]{oldAddress.getLabel()}));
		}
		if ((oldAddress.getRel() != null) && (newAddress.getRel() != null)) {
			if (!oldAddress.getRel().equals(newAddress.getRel())) {
				modifications.add(getMessage(Modification.REL_MODIFIED, new String[]{oldAddress.getRel(), newAddress.getRel()}));
			}
		}
		else if (newAddress.getRel() != null) {
			modifications.add(getMessage(Modification.REL_ADDED, new String[]{newAddress.getRel()}));
		}
		else if (oldAddress.getRel() != null) {
			modifications.add(getMessage(Modification.REL_REMOVED, new String[]{oldAddress.getRel()}));
		}

		// Only an address that becomes primary is reported, and the message has no parameters.
		if (!oldAddress.isPrimary() && newAddress.isPrimary()) {
			modifications.add(getMessage(Modification.PRIMARY_ADDRESS_CHANGED, new String[] {}));
		}
		
		// Checked only when the old formatted address exists. With old "1 Main St" and new null,
		// the message is ADDRESS_MODIFIED with "1 Main St|null|". With old null and new set,
		// nothing is reported here.
		if (oldAddress.getFormattedAddress() != null && !oldAddress.getFormattedAddress().equals(newAddress.getFormattedAddress())) {
			modifications.add(getMessage(Modification.ADDRESS_MODIFIED, new String[]{oldAddress.getFormattedAddress(),newAddress.getFormattedAddress()}));
		}
		// This must stay after every comparison, because it relies on the list being empty to mean
		// nothing changed. Coordinates are copied only when the old address has them (a latitude
		// other than 0), which the log message treats as a valid old address. Otherwise the new
		// address keeps its own coordinates.
		if (modifications.size() == 0 && oldAddress.getLat() != 0) {
			logger.log(Level.INFO, "No address modifications and old address is valid, so copy LatLng to new address");
			// copy lat lng if address didn't change
			newAddress.setLat(oldAddress.getLat());
			newAddress.setLng(oldAddress.getLng());
		}
		return modifications;
	}
	
	/**
	 * Returns the address of the first entry flagged primary. If none is flagged, it returns the
	 * first non-null address seen, and null for a missing or empty list. Example: [a, b(primary)]
	 * gives b, [a, b] gives a, and [null-address, c] gives c, because the fallback stays unset
	 * until a non-null address appears.
	 */
	public static String getPrimaryEmail(Contact contact) {
		List<FSEmail> emailAddresses = contact.getEmailAddresses();
		String primary = null;
		if (emailAddresses != null) {
			for (FSEmail fsEmail : emailAddresses) {
				if (primary == null)
					primary = fsEmail.getAddress();
				// The return happens on the first primary entry, so a later entry also flagged
				// primary is never considered.
				if (fsEmail.isPrimary())
					return fsEmail.getAddress();
			}
		}
		return primary;
	}

	/**
	 * Same rule as getPrimaryEmail applied to phone numbers: the first primary number wins,
	 * otherwise the first non-null number, and otherwise null.
	 */
	public static String getPrimaryPhoneNumber(Contact contact) {
		List<FSPhoneNumber> phoneNumbers = contact.getPhoneNumbers();
		String primary = null;
		if (phoneNumbers != null) {
			for (FSPhoneNumber fsPhoneNumber : phoneNumbers) {
				if (primary == null)
					primary = fsPhoneNumber.getNumber();
				// The fallback has already been set before this check, but the primary number is
				// returned directly, so the fallback is used only when no entry is flagged.
				if (fsPhoneNumber.isPrimary())
					return fsPhoneNumber.getNumber();
			}
		}
		return primary;
	}
	
	/* formats every modification to following pattern:
	 * CODE:param1|param2|param3|
	 */
	public static String getMessage(Modification action, String[] parameters) {
		// StringBuffer appends a null parameter as the text "null", and an empty array yields just
		// the code and a colon. Example: a code with {"m", "f"} becomes the code followed by
		// ":m|f|".
		StringBuffer actionBuffer = new StringBuffer();
		actionBuffer.append(action.getMessageCode()).append(":");
		// Every parameter, including the last, is followed by a pipe. Values are written as they
		// are, so a value that itself contains a pipe reads back as more than one parameter.
		for (String parameter : parameters) {
			actionBuffer.append(parameter).append("|");			
		}
		return actionBuffer.toString();
	}
	
}
