/*
 * Converts a Contact to and from JSON text using the GWT JSON classes. fromJSON parses the text
 * once and, when the top-level value is an object, fills each Contact field through small readers:
 * readString and readBoolean for single keys, readName or readLink for nested objects, and a list
 * reader paired with an element reader for each repeated group. toJSON builds the text by hand in
 * a StringBuffer through shared write, writeStartTag and writeEndTag helpers. These helpers pass
 * the indent depth back and forth as return values. They keep the comma state in the static flag
 * first, which lasts across helper calls. Reading and writing use the same key constants, so
 * changing a key changes both directions together.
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
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONBoolean;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import java.util.ArrayList;
import java.util.List;

public class ContactSerializer {
	/**
	 * Key names of the JSON form, used by both fromJSON and toJSON. Several keys, such as label,
	 * rel, primary and href, are shared by more than one entry type, so renaming one changes the
	 * text of every type that uses it.
	 */
	private static final String LANGUAGES = "languages";
	private static final String IMS = "ims";
	private static final String PROTOCOL = "protocol";
	private static final String HOBBIES = "hobbies";
	private static final String GROUP_MEMBERSHIP_INFOS = "groupMembershipInfos";
	private static final String DELETED = "deleted";
	private static final String EVENTS = "events";
	private static final String WHEN = "when";
	private static final String JOTS = "jots";
	private static final String CODE = "code";
	private static final String WHERE_VALUE = "whereValue";
	private static final String WHERE_REL = "whereRel";
	private static final String WHERE_LABEL = "whereLabel";
	private static final String ORG_TITLE = "orgTitle";
	private static final String ORG_SYMBOL = "orgSymbol";
	private static final String ORG_NAME = "orgName";
	private static final String ORG_JOB_DESCRIPTION = "orgJobDescription";
	private static final String ORG_DEPARTMENT = "orgDepartment";
	private static final String ORGANIZATIONS = "organizations";
	private static final String URI = "uri";
	private static final String PHONENUMBER = "phonenumber";
	private static final String NUMBER = "number";
	private static final String PHONE_NUMBERS = "phoneNumbers";
	private static final String RELATIONS = "relations";
	private static final String USAGE = "usage";
	private static final String SUBREGION = "subregion";
	private static final String STREET = "street";
	private static final String REGION = "region";
	private static final String POSTCODE = "postcode";
	private static final String POBOX = "pobox";
	private static final String NEIGHBORHOOD = "neighborhood";
	private static final String MAIL_CLASS = "mailClass";
	private static final String HOUSENAME = "housename";
	private static final String FORMATTED_ADDRESS = "formattedAddress";
	private static final String COUNTRY_CODE = "countryCode";
	private static final String COUNTRY = "country";
	private static final String CITY = "city";
	private static final String AGENT = "agent";
	private static final String STRUCTURED_POSTAL_ADDRESSES = "structuredPostalAddresses";
	private static final String VALUE = "value";
	private static final String KEY = "key";
	private static final String USER_DEFINED_FIELDS = "userDefinedFields";
	private static final String WEBSITES = "websites";
	private static final String NAME_SUFFIX = "nameSuffix";
	private static final String NAME_PREFIX = "namePrefix";
	private static final String GIVEN_NAME_YOMI = "givenNameYomi";
	private static final String GIVEN_NAME = "givenName";
	private static final String FULL_NAME_YOMI = "fullNameYomi";
	private static final String FULL_NAME = "fullName";
	private static final String FAMILY_NAME_YOMI = "familyNameYomi";
	private static final String FAMILY_NAME = "familyName";
	private static final String ADDITIONAL_NAME_YOMI = "additionalNameYomi";
	private static final String ADDITIONAL_NAME = "additionalName";
	private static final String NAME = "name";
	private static final String TYPE = "type";
	private static final String LINKS = "links";
	private static final String HREF = "href";
	private static final String CALENDAR_LINKS = "calendarLinks";
	private static final String REL = "rel";
	private static final String QUOTA = "quota";
	private static final String PRIMARY = "primary";
	private static final String LABEL = "label";
	private static final String DISPLAY_NAME = "displayName";
	private static final String ADDRESS = "address";
	private static final String EMAIL_ADDRESSES = "emailAddresses";
	private static final String EDIT_LINK = "editLink";
	private static final String HTML_LINK = "htmlLink";
	private static final String MEDIA_EDIT_LINK = "mediaEditLink";
	private static final String CONTACT_PHOTO_LINK = "contactPhotoLink";
	private static final String CONTACT_EDIT_PHOTO_LINK = "contactEditPhotoLink";
	private static final String UID = "uid";
	private static final String SUBJECT = "subject";
	private static final String SHORT_NAME = "shortName";
	private static final String SENSITIVITY = "sensitivity";
	private static final String PRIORITY = "priority";
	private static final String OCCUPATION = "occupation";
	private static final String NICK_NAME = "nickName";
	private static final String MILEAGE = "mileage";
	private static final String MAIDEN_NAME = "maidenName";
	private static final String INITIALS = "initials";
	private static final String ID = "id";
	private static final String GENDER = "gender";
	private static final String CONTENT = "content";
	private static final String TITLE = "title";
	private static final String BIRTHDAY = "birthday";
	private static final String BILLING_INFORMATION = "billingInformation";
	private static final String DIRECT_MEMBER = "directMember";

	/**
	 * Builds a new Contact from JSON text. If the parsed top-level value is not an object, the
	 * Contact is returned as constructed and no setter is called. Otherwise every setter below is
	 * called. A scalar key that is missing or not a JSON string gives null, a missing name or
	 * single link gives null, and a missing or non-array group gives an empty list. Key order in
	 * the text does not matter, since every read looks the key up by name.
	 */
	public static Contact fromJSON(String jsonString) {
		Contact contact = new Contact();
		// No exception is caught here, so whatever the parser raises for text it cannot parse
		// reaches the caller.
		final JSONValue value = JSONParser.parse(jsonString);
		// isObject returns null for a top-level array, string, number or literal, and the check
		// below then skips all reading.
		JSONObject object = value.isObject();
		if (object != null) {
			contact.setBillingInformation(readString(object, BILLING_INFORMATION));
			contact.setBirthday(readString(object, BIRTHDAY));
			contact.setTitle(readString(object, TITLE));
			contact.setContent(readString(object, CONTENT));
			contact.setGender(readString(object, GENDER));
			contact.setId(readString(object, ID));
			contact.setInitials(readString(object, INITIALS));
			contact.setMaidenName(readString(object, MAIDEN_NAME));
			contact.setMileage(readString(object, MILEAGE));
			contact.setNickName(readString(object, NICK_NAME));
			contact.setOccupation(readString(object, OCCUPATION));
			contact.setPriority(readString(object, PRIORITY));
			contact.setSensitivity(readString(object, SENSITIVITY));
			contact.setShortName(readString(object, SHORT_NAME));
			contact.setSubject(readString(object, SUBJECT));
			contact.setUid(readString(object, UID));
			// Nested objects: these return null when their key is absent or holds a non-object, so
			// these Contact fields can be null after reading.
			contact.setName(readName(object));
			contact.setCalendarLinks(readCalendarLinks(object));
			contact.setLinks(readLinks(object));
			contact.setContactEditPhotoLink(readLink(object, CONTACT_EDIT_PHOTO_LINK));
			contact.setContactPhotoLink(readLink(object, CONTACT_PHOTO_LINK));
			contact.setEditLink(readLink(object, EDIT_LINK));
			// Each group reader returns a fresh list and never null, so a Contact written with a
			// null list reads back with an empty one.
			contact.setEmailAddresses(readEmailAddresses(object));
			contact.setEvents(readEvents(object));
			contact.setGroupMembershipInfos(readGroupMembershipInfos(object));
			contact.setHobbies(readHobbies(object));
			contact.setHtmlLink(readLink(object, HTML_LINK));
			contact.setIms(readIms(object));
			contact.setJots(readJots(object));
			contact.setLanguages(readLanguages(object));
			contact.setMediaEditLink(readLink(object, MEDIA_EDIT_LINK));
			contact.setOrganizations(readOrganizations(object));
			contact.setPhoneNumbers(readPhoneNumbers(object));
			contact.setRelations(readRelations(object));
			contact.setStructuredPostalAddresses(readStructuredPostalAddresses(object));
			contact.setUserDefinedFields(readUserDefinedFields(object));
			contact.setWebsites(readWebsites(object));
		}
		return contact;
	}

	/**
	 * Reads the hobbies array as bare strings, unlike every other group, whose elements are
	 * objects. A missing key or a non-array value gives an empty list.
	 */
	private static List<String> readHobbies(JSONObject object) {
		List<String> hobbies = new ArrayList<String>();
		final JSONValue property = object.get(HOBBIES);
		if (property == null) return hobbies;
		final JSONArray array = property.isArray();
		if (array == null) return hobbies;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONString hobby = jsonValue.isString();
			hobbies.add(hobby.stringValue());
		}
		return hobbies;
	}

	/**
	 * Pattern shared by every list reader below: look the key up, return the empty list when the
	 * key is absent or not an array, and otherwise read the elements in array order. An element
	 * whose isObject is null is read as null and still added, so list positions match array
	 * positions.
	 */
	private static List<FSEmail> readEmailAddresses(JSONObject object) {
		List<FSEmail> emailAddresses = new ArrayList<FSEmail>();
		final JSONValue property = object.get(EMAIL_ADDRESSES);
		if (property == null) return emailAddresses;
		final JSONArray array = property.isArray();
		if (array == null) return emailAddresses;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject emailObject = jsonValue.isObject();
			emailAddresses.add(readEmailAddress(emailObject));
		}
		return emailAddresses;
	}

	/**
	 * Builds one FSEmail, or returns null for a null object. Text fields are null when their key
	 * is missing. primary goes through readBoolean, so both the string "true" that toJSON writes
	 * and a JSON true count as true.
	 */
	private static FSEmail readEmailAddress(JSONObject object) {
		if (object == null) return null;
		FSEmail email = new FSEmail();
		email.setAddress(readString(object, ADDRESS));
		email.setDisplayName(readString(object, DISPLAY_NAME));
		email.setLabel(readString(object, LABEL));
		email.setPrimary(readBoolean(object, PRIMARY));
		email.setQuota(readString(object, QUOTA));
		email.setRel(readString(object, REL));
		return email;

	}

	/**
	 * Same lookup-and-loop pattern as readEmailAddresses, for the entries under userDefinedFields.
	 * Non-object elements become null entries.
	 */
	private static List<FSUserDefinedField> readUserDefinedFields(JSONObject object) {
		List<FSUserDefinedField> userDefinedFields = new ArrayList<FSUserDefinedField>();
		final JSONValue property = object.get(USER_DEFINED_FIELDS);
		if (property == null) return userDefinedFields;
		final JSONArray array = property.isArray();
		if (array == null) return userDefinedFields;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject userFieldObject = jsonValue.isObject();
			userDefinedFields.add(readUserDefinedField(userFieldObject));
		}
		return userDefinedFields;
	}

	/**
	 * Reads one key/value pair. The key is not checked, so repeated or missing keys pass through
	 * unchanged, and either side is null when its JSON key is absent.
	 */
	private static FSUserDefinedField readUserDefinedField(JSONObject object) {
		if (object == null) return null;
		FSUserDefinedField userDefinedField = new FSUserDefinedField();
		userDefinedField.setKey(readString(object, KEY));
		userDefinedField.setValue(readString(object, VALUE));
		return userDefinedField;
	}

	/**
	 * Reads the websites array. The result is empty rather than null when the key is missing.
	 */
	private static List<FSWebsite> readWebsites(JSONObject object) {
		List<FSWebsite> websites = new ArrayList<FSWebsite>();
		final JSONValue property = object.get(WEBSITES);
		if (property == null) return websites;
		final JSONArray array = property.isArray();
		if (array == null) return websites;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject websiteObject = jsonValue.isObject();
			websites.add(readWebsite(websiteObject));
		}
		return websites;
	}

	/**
	 * Maps href, label, rel and primary. primary is false when its key is absent.
	 */
	private static FSWebsite readWebsite(JSONObject object) {
		if (object == null) return null;
		FSWebsite website = new FSWebsite();
		website.setHref(readString(object, HREF));
		website.setLabel(readString(object, LABEL));
		website.setPrimary(readBoolean(object, PRIMARY));
		website.setRel(readString(object, REL));
		return website;
	}

	/**
	 * Reads structuredPostalAddresses element by element, keeping the order of the array.
	 */
	private static List<FSStructuredPostalAddress> readStructuredPostalAddresses(JSONObject object) {
		List<FSStructuredPostalAddress> addresses = new ArrayList<FSStructuredPostalAddress>();
		final JSONValue property = object.get(STRUCTURED_POSTAL_ADDRESSES);
		if (property == null) return addresses;
		final JSONArray array = property.isArray();
		if (array == null) return addresses;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject addressObject = jsonValue.isObject();
			addresses.add(readStructuredPostalAddress(addressObject));
		}
		return addresses;

	}

	/**
	 * Copies fourteen address text keys plus the shared label, rel and primary. A missing text key
	 * gives null, and a missing primary gives false.
	 */
	private static FSStructuredPostalAddress readStructuredPostalAddress(JSONObject object) {
		if (object == null) return null;
		FSStructuredPostalAddress address = new FSStructuredPostalAddress();
		address.setAgent(readString(object, AGENT));
		address.setCity(readString(object, CITY));
		address.setCountry(readString(object, COUNTRY));
		address.setCountryCode(readString(object, COUNTRY_CODE));
		address.setFormattedAddress(readString(object, FORMATTED_ADDRESS));
		address.setHousename(readString(object, HOUSENAME));
		address.setMailClass(readString(object, MAIL_CLASS));
		address.setNeighborhood(readString(object, NEIGHBORHOOD));
		address.setPobox(readString(object, POBOX));
		address.setPostcode(readString(object, POSTCODE));
		address.setRegion(readString(object, REGION));
		address.setStreet(readString(object, STREET));
		address.setSubregion(readString(object, SUBREGION));
		address.setUsage(readString(object, USAGE));
		address.setLabel(readString(object, LABEL));
		address.setPrimary(readBoolean(object, PRIMARY));
		address.setRel(readString(object, REL));
		return address;
	}

	/**
	 * Reads the relations array with the same pattern; non-object elements give null entries.
	 */
	private static List<FSRelation> readRelations(JSONObject object) {
		final List<FSRelation> relations = new ArrayList<FSRelation>();
		final JSONValue property = object.get(RELATIONS);
		if (property == null) return relations;
		final JSONArray array = property.isArray();
		if (array == null) return relations;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject relationObject = jsonValue.isObject();
			relations.add(readRelation(relationObject));
		}
		return relations;
	}

	/**
	 * Maps value, label and rel. Each is null when absent.
	 */
	private static FSRelation readRelation(JSONObject object) {
		if (object == null) return null;
		FSRelation relation = new FSRelation();
		relation.setValue(readString(object, VALUE));
		relation.setLabel(readString(object, LABEL));
		relation.setRel(readString(object, REL));
		return relation;
	}

	/**
	 * Reads phoneNumbers in array order. The returned list is never null.
	 */
	private static List<FSPhoneNumber> readPhoneNumbers(JSONObject object) {
		final List<FSPhoneNumber> phoneNumbers = new ArrayList<FSPhoneNumber>();
		final JSONValue property = object.get(PHONE_NUMBERS);
		if (property == null) return phoneNumbers;
		final JSONArray array = property.isArray();
		if (array == null) return phoneNumbers;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject phoneNumberObject = jsonValue.isObject();
			phoneNumbers.add(readPhoneNumber(phoneNumberObject));
		}
		return phoneNumbers;
	}

	/**
	 * Takes the number text from the phonenumber key, together with uri and the shared label, rel
	 * and primary.
	 */
	private static FSPhoneNumber readPhoneNumber(JSONObject object) {
		if (object == null) return null;
		FSPhoneNumber phoneNumber = new FSPhoneNumber();
		phoneNumber.setPhonenumber(readString(object, PHONENUMBER));
		phoneNumber.setUri(readString(object, URI));
		phoneNumber.setLabel(readString(object, LABEL));
		phoneNumber.setPrimary(readBoolean(object, PRIMARY));
		phoneNumber.setRel(readString(object, REL));
		return phoneNumber;
	}

	/**
	 * Reads the organizations array with the shared pattern.
	 */
	private static List<FSOrganization> readOrganizations(JSONObject object) {
		List<FSOrganization> organizations = new ArrayList<FSOrganization>();
		final JSONValue property = object.get(ORGANIZATIONS);
		if (property == null) return organizations;
		final JSONArray array = property.isArray();
		if (array == null) return organizations;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject organizationObject = jsonValue.isObject();
			organizations.add(readOrganization(organizationObject));
		}
		return organizations;
	}

	/**
	 * Maps five organization keys, three where keys and the shared label, rel and primary. Only
	 * primary has a non-null default, which is false.
	 */
	private static FSOrganization readOrganization(JSONObject object) {
		if (object == null) return null;
		FSOrganization organization = new FSOrganization();
		organization.setOrgDepartment(readString(object, ORG_DEPARTMENT));
		organization.setOrgJobDescription(readString(object, ORG_JOB_DESCRIPTION));
		organization.setOrgName(readString(object, ORG_NAME));
		organization.setOrgSymbol(readString(object, ORG_SYMBOL));
		organization.setOrgTitle(readString(object, ORG_TITLE));
		organization.setWhereLabel(readString(object, WHERE_LABEL));
		organization.setWhereRel(readString(object, WHERE_REL));
		organization.setWhereValue(readString(object, WHERE_VALUE));
		organization.setLabel(readString(object, LABEL));
		organization.setPrimary(readBoolean(object, PRIMARY));
		organization.setRel(readString(object, REL));
		return organization;
	}

	/**
	 * Reads the languages array. Elements that are not objects become null entries.
	 */
	private static List<FSLanguage> readLanguages(JSONObject object) {
		List<FSLanguage> languages = new ArrayList<FSLanguage>();
		final JSONValue property = object.get(LANGUAGES);
		if (property == null) return languages;
		final JSONArray array = property.isArray();
		if (array == null) return languages;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject languageObject = jsonValue.isObject();
			languages.add(readLanguage(languageObject));
		}
		return languages;
	}

	/**
	 * Maps label and code. Each is null when missing.
	 */
	private static FSLanguage readLanguage(JSONObject object) {
		if (object == null) return null;
		FSLanguage language = new FSLanguage();
		language.setLabel(readString(object, LABEL));
		language.setCode(readString(object, CODE));
		return language;
	}

	/**
	 * Reads the jots array with the shared pattern.
	 */
	private static List<FSJot> readJots(JSONObject object) {
		List<FSJot> jots = new ArrayList<FSJot>();
		final JSONValue property = object.get(JOTS);
		if (property == null) return jots;
		final JSONArray array = property.isArray();
		if (array == null) return jots;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject jotObject = jsonValue.isObject();
			jots.add(readJot(jotObject));
		}
		return jots;
	}

	/**
	 * Maps value and rel. Each is null when its key is absent.
	 */
	private static FSJot readJot(JSONObject object) {
		if (object == null) return null;
		FSJot jot = new FSJot();
		jot.setValue(readString(object, VALUE));
		jot.setRel(readString(object, REL));
		return jot;
	}

	/**
	 * Reads the ims array in order. The result is empty when the key is absent or not an array.
	 */
	private static List<FSIm> readIms(JSONObject object) {
		List<FSIm> ims = new ArrayList<FSIm>();
		final JSONValue property = object.get(IMS);
		if (property == null) return ims;
		final JSONArray array = property.isArray();
		if (array == null) return ims;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject imObject = jsonValue.isObject();
			ims.add(readIm(imObject));
		}
		return ims;
	}

	/**
	 * Maps address, label, rel, protocol and primary. primary follows readBoolean, so a missing
	 * key reads as false.
	 */
	private static FSIm readIm(JSONObject object) {
		if (object == null) return null;
		FSIm im = new FSIm();
		im.setAddress(readString(object, ADDRESS));
		im.setLabel(readString(object, LABEL));
		im.setPrimary(readBoolean(object, PRIMARY));
		im.setRel(readString(object, REL));
		im.setProtocol(readString(object, PROTOCOL));
		return im;
	}

	/**
	 * Reads groupMembershipInfos with the shared pattern. Each element becomes one
	 * FSGroupMembershipInfos, or null for a non-object.
	 */
	private static List<FSGroupMembershipInfos> readGroupMembershipInfos(JSONObject object) {
		List<FSGroupMembershipInfos> groupMembershipInfos = new ArrayList<FSGroupMembershipInfos>();
		final JSONValue property = object.get(GROUP_MEMBERSHIP_INFOS);
		if (property == null) return groupMembershipInfos;
		final JSONArray array = property.isArray();
		if (array == null) return groupMembershipInfos;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject groupObject = jsonValue.isObject();
			groupMembershipInfos.add(readGroupMembershipInfo(groupObject));
		}
		return groupMembershipInfos;
	}

	/**
	 * deleted and directMember both go through readBoolean, so an entry without these keys reads
	 * as false for both. href is read as plain text.
	 */
	private static FSGroupMembershipInfos readGroupMembershipInfo(JSONObject object) {
		if (object == null) return null;
		FSGroupMembershipInfos groupMembershipInfo = new FSGroupMembershipInfos();
		groupMembershipInfo.setDeleted(readBoolean(object, DELETED));
		groupMembershipInfo.setDirectMember(readBoolean(object, DIRECT_MEMBER));
		groupMembershipInfo.setHref(readString(object, HREF));
		return groupMembershipInfo;
	}

	/**
	 * Reads the events array in order. A missing key gives an empty list.
	 */
	private static List<FSEvent> readEvents(JSONObject object) {
		List<FSEvent> events = new ArrayList<FSEvent>();
		final JSONValue property = object.get(EVENTS);
		if (property == null) return events;
		final JSONArray array = property.isArray();
		if (array == null) return events;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject eventObject = jsonValue.isObject();
			events.add(readEvent(eventObject));
		}
		return events;
	}

	/**
	 * when is kept as the raw string, with no date parsing. label and rel are null when absent.
	 */
	private static FSEvent readEvent(JSONObject object) {
		if (object == null) return null;
		FSEvent event = new FSEvent();
		event.setLabel(readString(object, LABEL));
		event.setRel(readString(object, REL));
		event.setWhen(readString(object, WHEN));
		return event;
	}

	/**
	 * Reads calendarLinks with the shared pattern.
	 */
	private static List<FSCalendarLink> readCalendarLinks(JSONObject object) {
		List<FSCalendarLink> calendarLinks = new ArrayList<FSCalendarLink>();
		final JSONValue property = object.get(CALENDAR_LINKS);
		if (property == null) return calendarLinks;
		final JSONArray array = property.isArray();
		if (array == null) return calendarLinks;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject linkObject = jsonValue.isObject();
			calendarLinks.add(readCalendarLink(linkObject));
		}
		return calendarLinks;
	}

	/**
	 * Maps href, label, rel and primary. This is the same set of keys as FSWebsite, but into its
	 * own type.
	 */
	private static FSCalendarLink readCalendarLink(JSONObject object) {
		if (object == null) return null;
		FSCalendarLink link = new FSCalendarLink();
		link.setHref(readString(object, HREF));
		link.setLabel(readString(object, LABEL));
		link.setRel(readString(object, REL));
		link.setPrimary(readBoolean(object, PRIMARY));
		return link;
	}

	/**
	 * Reads the links array. Each element goes to the one-argument readLink, the same mapping used
	 * for the named single links.
	 */
	private static List<FSLink> readLinks(JSONObject object) {
		List<FSLink> links = new ArrayList<FSLink>();
		final JSONValue property = object.get(LINKS);
		if (property == null) return links;
		final JSONArray array = property.isArray();
		if (array == null) return links;

		for (int i = 0; i < array.size(); i++) {
			final JSONValue jsonValue = array.get(i);
			final JSONObject linkObject = jsonValue.isObject();
			links.add(readLink(linkObject));
		}
		return links;
	}

	/**
	 * Reads a link stored as an object under the given key, such as editLink. Returns null when
	 * the key is missing or its value is not an object. This matches toJSON, which leaves a null
	 * link out.
	 */
	private static FSLink readLink(JSONObject object, String field) {
		JSONValue value = object.get(field);
		if (value == null) return null;
		JSONObject linkObject = value.isObject();
		if (linkObject == null) return null;
		return readLink(linkObject);
	}

	/**
	 * Maps href, rel and type. Unlike most element types, a link has no label or primary.
	 */
	private static FSLink readLink(JSONObject object) {
		if (object == null) return null;
		FSLink link = new FSLink();
		link.setHref(readString(object, HREF));
		link.setRel(readString(object, REL));
		link.setType(readString(object, TYPE));
		return link;
	}

	/**
	 * Reads the nested name object. Returns null when it is absent or not an object. This matches
	 * toJSON, which leaves out the name key for a null FSName.
	 */
	private static FSName readName(JSONObject jsonObject) {
		JSONValue value = jsonObject.get(NAME);
		if (value == null) return null;
		JSONObject object = value.isObject();
		if (object == null) return null;
		FSName name = new FSName();
		name.setAdditionalName(readString(object, ADDITIONAL_NAME));
		name.setAdditionalNameYomi(readString(object, ADDITIONAL_NAME_YOMI));
		name.setFamilyName(readString(object, FAMILY_NAME));
		name.setFamilyNameYomi(readString(object, FAMILY_NAME_YOMI));
		name.setFullName(readString(object, FULL_NAME));
		name.setFullNameYomi(readString(object, FULL_NAME_YOMI));
		name.setGivenName(readString(object, GIVEN_NAME));
		name.setGivenNameYomi(readString(object, GIVEN_NAME_YOMI));
		name.setNamePrefix(readString(object, NAME_PREFIX));
		name.setNameSuffix(readString(object, NAME_SUFFIX));
		return name;
	}

	/**
	 * Returns the string under the key, or null when the key is missing or holds any other JSON
	 * type. For example, both {"id" : 7} and {"id" : null} give null for id, because isString is
	 * null for a number and for JSON null.
	 */
	private static String readString(JSONObject object, String field) {
		final JSONValue property = object.get(field);
		if (property == null) return null;
		final JSONString string = property.isString();
		if (string != null) {
			return string.stringValue();
		} else {
			return null;
		}
	}

	/**
	 * Reads a flag. The writers give it as the JSON string "true" or "false"; a JSON true reads as
	 * true too. A missing key, JSON null, or any other value reads as false.
	 */
	private static boolean readBoolean(JSONObject object, String field) {
		final JSONValue property = object.get(field);
		if (property == null) return false;
		final JSONBoolean booleanValue = property.isBoolean();
		if (booleanValue != null) {
			return booleanValue.booleanValue();
		} else {
			final JSONString stringValue = property.isString();
			// Boolean.parseBoolean ignores case, so "TRUE" and "True" also read as true.
			return stringValue != null && Boolean.parseBoolean(stringValue.stringValue());
		}
	}

	/**
	 * Shared flag for the whole writer: true while the current object or array has no entry yet,
	 * so the next entry gets no separating comma. Only toJSON and writeStartTag set it to true.
	 * Each written entry sets it to false, and so does writeEndTag, since the closed container is
	 * an entry of the one around it: the next sibling gets its comma. Because it is static, calls
	 * to toJSON must not interleave.
	 */
	private static boolean first = true;

	/**
	 * Writes the Contact as indented JSON text. first is reset because an earlier call can leave
	 * it false, and then the first entry here would start with a comma and the text would not
	 * parse. Null scalars, a null name, null links and null or empty lists are all left out, so a
	 * Contact with nothing set gives "{" followed by a new line and "}".
	 */
	public static String toJSON(Contact contact) {
		first = true;
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");

		// level is the indent depth in INDENT units. Scalars at level 0 get no indent. The first
		// written scalar follows the opening brace on the same line, and each later one starts a
		// new line after its comma.
		int level = 0;
		write(level, buffer, BILLING_INFORMATION, contact.getBillingInformation());
		write(level, buffer, BIRTHDAY, contact.getBirthday());
		write(level, buffer, TITLE, contact.getTitle());
		write(level, buffer, CONTENT, contact.getContent());
		write(level, buffer, GENDER, contact.getGender());
		write(level, buffer, ID, contact.getId());
		write(level, buffer, INITIALS, contact.getInitials());
		write(level, buffer, MAIDEN_NAME, contact.getMaidenName());
		write(level, buffer, MILEAGE, contact.getMileage());
		write(level, buffer, NICK_NAME, contact.getNickName());
		write(level, buffer, OCCUPATION, contact.getOccupation());
		write(level, buffer, PRIORITY, contact.getPriority());
		write(level, buffer, SENSITIVITY, contact.getSensitivity());
		write(level, buffer, SHORT_NAME, contact.getShortName());
		write(level, buffer, SUBJECT, contact.getSubject());
		write(level, buffer, UID, contact.getUid());

		// Each nested writer returns the level it was given, because writeStartTag adds one and
		// writeEndTag takes it back. level therefore stays 0 through all the assignments below.
		level = write(level, buffer, contact.getName());

		// Named single links, each left out when null.
		level = write(level, buffer, CONTACT_EDIT_PHOTO_LINK, contact.getContactEditPhotoLink());
		level = write(level, buffer, CONTACT_PHOTO_LINK, contact.getContactPhotoLink());
		level = write(level, buffer, EDIT_LINK, contact.getEditLink());
		level = write(level, buffer, HTML_LINK, contact.getHtmlLink());
		level = write(level, buffer, MEDIA_EDIT_LINK, contact.getMediaEditLink());

		// Arrays of objects, written in a fixed order that differs from the order in fromJSON. The
		// order only shapes the text, since reading is by key.
		level = writeEmails(level, buffer, contact.getEmailAddresses());
		level = writeCalendarLinks(level, buffer, contact.getCalendarLinks());
		level = writeEvents(level, buffer, contact.getEvents());
		level = writeGroupMembershipInfos(level, buffer, contact.getGroupMembershipInfos());
		level = writeHobbies(level, buffer, contact.getHobbies());
		level = writeIms(level, buffer, contact.getIms());
		level = writeJots(level, buffer, contact.getJots());
		level = writeLanguages(level, buffer, contact.getLanguages());
		level = writeLinks(level, buffer, contact.getLinks());
		level = writeOrganizations(level, buffer, contact.getOrganizations());
		level = writePhoneNumbers(level, buffer, contact.getPhoneNumbers());
		level = writeRelations(level, buffer, contact.getRelations());
		level = writeStructuredPostalAddresses(level, buffer, contact.getStructuredPostalAddresses());
		level = writeUserDefinedFields(level, buffer, contact.getUserDefinedFields());
		level = writeWebsites(level, buffer, contact.getWebsites());

		// The closing brace goes on its own line, after the last entry or closer.
		buffer.append("\n}");
		return buffer.toString();
	}

	/**
	 * Template for every list writer: a null or empty list writes nothing at all, so its key is
	 * absent and fromJSON reads an empty list. Otherwise the writer opens the named array, writes
	 * each element as an unnamed object one level deeper, closes the array and returns the level
	 * it got. Trace from level 0: writeStartTag returns 1 after the key and "[", each element
	 * opens and closes back to 1, and writeEndTag(1, true) writes "]" and returns 0.
	 */
	private static int writeWebsites(int level, StringBuffer buffer, List<FSWebsite> websites) {
		if (websites == null || websites.size() == 0) return level;
		level = writeStartTag(level, buffer, WEBSITES, true);
		for (FSWebsite website : websites) {
			level = write(level, buffer, website);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes one website as an unnamed array element. writeStartTag puts a comma before every
	 * element after the first. The scalar writes return nothing, so level keeps the value set by
	 * writeStartTag until the close. primary is always written, as the string "true" or "false",
	 * which readBoolean accepts.
	 */
	private static int write(int level, StringBuffer buffer, FSWebsite website) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, HREF, website.getHref());
		write(level, buffer, LABEL, website.getLabel());
		write(level, buffer, REL, website.getRel());
		write(level, buffer, PRIMARY, Boolean.toString(website.isPrimary()));
		return writeEndTag(level, buffer);

	}

	/**
	 * Writes userDefinedFields, or nothing when the list is null or empty.
	 */
	private static int writeUserDefinedFields(int level, StringBuffer buffer, List<FSUserDefinedField> userDefinedFields) {
		if (userDefinedFields == null || userDefinedFields.size() == 0) return level;
		level = writeStartTag(level, buffer, USER_DEFINED_FIELDS, true);
		for (FSUserDefinedField userDefinedField : userDefinedFields) {
			level = write(level, buffer, userDefinedField);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes key and value, leaving out whichever is null. If both are null, the element is an
	 * empty object, which still parses and reads back as a pair of nulls.
	 */
	private static int write(int level, StringBuffer buffer, FSUserDefinedField userDefinedField) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, KEY, userDefinedField.getKey());
		write(level, buffer, VALUE, userDefinedField.getValue());
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes structuredPostalAddresses using the same open, loop and close steps as writeWebsites.
	 */
	private static int writeStructuredPostalAddresses(int level, StringBuffer buffer,
			List<FSStructuredPostalAddress> structuredPostalAddresses) {
		if (structuredPostalAddresses == null || structuredPostalAddresses.size() == 0) return level;
		level = writeStartTag(level, buffer, STRUCTURED_POSTAL_ADDRESSES, true);
		for (FSStructuredPostalAddress structuredPostalAddress : structuredPostalAddresses) {
			level = write(level, buffer, structuredPostalAddress);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes the sixteen text fields and then primary. Null fields are skipped, and the comma
	 * logic in write still places commas only between entries that were written. primary always
	 * appears, so the object is never empty.
	 */
	private static int write(int level, StringBuffer buffer, FSStructuredPostalAddress structuredPostalAddress) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, AGENT, structuredPostalAddress.getAgent());
		write(level, buffer, CITY, structuredPostalAddress.getCity());
		write(level, buffer, COUNTRY, structuredPostalAddress.getCountry());
		write(level, buffer, COUNTRY_CODE, structuredPostalAddress.getCountryCode());
		write(level, buffer, FORMATTED_ADDRESS, structuredPostalAddress.getFormattedAddress());
		write(level, buffer, HOUSENAME, structuredPostalAddress.getHousename());
		write(level, buffer, LABEL, structuredPostalAddress.getLabel());
		write(level, buffer, MAIL_CLASS, structuredPostalAddress.getMailClass());
		write(level, buffer, NEIGHBORHOOD, structuredPostalAddress.getNeighborhood());
		write(level, buffer, POBOX, structuredPostalAddress.getPobox());
		write(level, buffer, POSTCODE, structuredPostalAddress.getPostcode());
		write(level, buffer, REGION, structuredPostalAddress.getRegion());
		write(level, buffer, REL, structuredPostalAddress.getRel());
		write(level, buffer, STREET, structuredPostalAddress.getStreet());
		write(level, buffer, SUBREGION, structuredPostalAddress.getSubregion());
		write(level, buffer, USAGE, structuredPostalAddress.getUsage());
		write(level, buffer, PRIMARY, Boolean.toString(structuredPostalAddress.isPrimary()));
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes the relations array. The key is left out when the list is null or empty.
	 */
	private static int writeRelations(int level, StringBuffer buffer, List<FSRelation> relations) {
		if (relations == null || relations.size() == 0) return level;
		level = writeStartTag(level, buffer, RELATIONS, true);
		for (FSRelation relation : relations) {
			level = write(level, buffer, relation);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes label, rel and value, each only when not null.
	 */
	private static int write(int level, StringBuffer buffer, FSRelation relation) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, LABEL, relation.getLabel());
		write(level, buffer, REL, relation.getRel());
		write(level, buffer, VALUE, relation.getValue());
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes phoneNumbers, one unnamed object per element.
	 */
	private static int writePhoneNumbers(int level, StringBuffer buffer, List<FSPhoneNumber> phoneNumbers) {
		if (phoneNumbers == null || phoneNumbers.size() == 0) return level;
		level = writeStartTag(level, buffer, PHONE_NUMBERS, true);
		for (FSPhoneNumber phoneNumber : phoneNumbers) {
			level = write(level, buffer, phoneNumber);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes label, number, phonenumber, rel and uri when each is not null, and always writes
	 * primary as text.
	 */
	private static int write(int level, StringBuffer buffer, FSPhoneNumber phoneNumber) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, LABEL, phoneNumber.getLabel());
		write(level, buffer, NUMBER, phoneNumber.getNumber());
		write(level, buffer, PHONENUMBER, phoneNumber.getPhonenumber());
		write(level, buffer, REL, phoneNumber.getRel());
		write(level, buffer, URI, phoneNumber.getUri());
		write(level, buffer, PRIMARY, Boolean.toString(phoneNumber.isPrimary()));
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes the organizations array, or nothing for a null or empty list.
	 */
	private static int writeOrganizations(int level, StringBuffer buffer, List<FSOrganization> organizations) {
		if (organizations == null || organizations.size() == 0) return level;
		level = writeStartTag(level, buffer, ORGANIZATIONS, true);
		for (FSOrganization organization : organizations) {
			level = write(level, buffer, organization);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes the shared label and rel, the five organization fields and the three where fields,
	 * skipping nulls, and ends with primary as "true" or "false".
	 */
	private static int write(int level, StringBuffer buffer, FSOrganization organization) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, LABEL, organization.getLabel());
		write(level, buffer, ORG_DEPARTMENT, organization.getOrgDepartment());
		write(level, buffer, ORG_JOB_DESCRIPTION, organization.getOrgJobDescription());
		write(level, buffer, ORG_NAME, organization.getOrgName());
		write(level, buffer, ORG_SYMBOL, organization.getOrgSymbol());
		write(level, buffer, ORG_TITLE, organization.getOrgTitle());
		write(level, buffer, REL, organization.getRel());
		write(level, buffer, WHERE_LABEL, organization.getWhereLabel());
		write(level, buffer, WHERE_REL, organization.getWhereRel());
		write(level, buffer, WHERE_VALUE, organization.getWhereValue());
		write(level, buffer, PRIMARY, Boolean.toString(organization.isPrimary()));
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes the links array. Each element goes through the unnamed link writer below.
	 */
	private static int writeLinks(int level, StringBuffer buffer, List<FSLink> links) {
		if (links == null || links.size() == 0) return level;
		level = writeStartTag(level, buffer, LINKS, true);
		for (FSLink link : links) {
			level = write(level, buffer, link);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Unnamed counterpart of the named link writer further down, with the same three keys. A link
	 * with all three fields null is written as an empty object.
	 */
	private static int write(int level, StringBuffer buffer, FSLink link) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, HREF, link.getHref());
		write(level, buffer, REL, link.getRel());
		write(level, buffer, TYPE, link.getType());
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes the languages array, left out entirely when null or empty.
	 */
	private static int writeLanguages(int level, StringBuffer buffer, List<FSLanguage> languages) {
		if (languages == null || languages.size() == 0) return level;
		level = writeStartTag(level, buffer, LANGUAGES, true);
		for (FSLanguage language : languages) {
			level = write(level, buffer, language);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes code and label, each only when not null.
	 */
	private static int write(int level, StringBuffer buffer, FSLanguage language) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, CODE, language.getCode());
		write(level, buffer, LABEL, language.getLabel());
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes the jots array using the shared list steps.
	 */
	private static int writeJots(int level, StringBuffer buffer, List<FSJot> jots) {
		if (jots == null || jots.size() == 0) return level;
		level = writeStartTag(level, buffer, JOTS, true);
		for (FSJot jot : jots) {
			level = write(level, buffer, jot);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes rel and value. A jot with both fields null becomes an empty object.
	 */
	private static int write(int level, StringBuffer buffer, FSJot jot) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, REL, jot.getRel());
		write(level, buffer, VALUE, jot.getValue());
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes the ims array, or nothing for a null or empty list.
	 */
	private static int writeIms(int level, StringBuffer buffer, List<FSIm> ims) {
		if (ims == null || ims.size() == 0) return level;
		level = writeStartTag(level, buffer, IMS, true);
		for (FSIm im : ims) {
			level = write(level, buffer, im);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes address, label, protocol and rel when not null, and always writes primary as text.
	 */
	private static int write(int level, StringBuffer buffer, FSIm im) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, ADDRESS, im.getAddress());
		write(level, buffer, LABEL, im.getLabel());
		write(level, buffer, PROTOCOL, im.getProtocol());
		write(level, buffer, REL, im.getRel());
		write(level, buffer, PRIMARY, Boolean.toString(im.isPrimary()));
		return writeEndTag(level, buffer);
	}

	/**
	 * Hobbies are bare strings, so they are appended right after "[" on one line, separated by ",
	 * ", without going through write. JSONString.toString adds the quotes and escapes, so a hobby
	 * containing a quote still gives valid JSON. For example, the list chess, golf is written as
	 * ["chess", "golf" and then a new line with the indented ].
	 */
	private static int writeHobbies(int level, StringBuffer buffer, List<String> hobbies) {
		if (hobbies == null || hobbies.size() == 0) return level;
		level = writeStartTag(level, buffer, HOBBIES, true);
		// firstHobby tracks commas within this array only. The shared first stays true from
		// writeStartTag until the line below.
		boolean firstHobby = true;
		for (String hobby : hobbies) {
			if (!firstHobby) buffer.append(", ");
			else
				firstHobby = false;
			buffer.append(new JSONString(hobby).toString());
		}
		// the next entry needs a separating comma
		first = false;
		return writeEndTag(level, buffer, true);
	}

	/**
	 * Writes groupMembershipInfos using the same steps as the other list writers.
	 */
	private static int writeGroupMembershipInfos(int level, StringBuffer buffer,
			List<FSGroupMembershipInfos> groupMembershipInfos) {
		if (groupMembershipInfos == null || groupMembershipInfos.size() == 0) return level;
		level = writeStartTag(level, buffer, GROUP_MEMBERSHIP_INFOS, true);
		for (FSGroupMembershipInfos groupMembershipInfo : groupMembershipInfos) {
			level = write(level, buffer, groupMembershipInfo);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes href when not null. deleted is written from getDeleted().toString() and directMember
	 * from Boolean.toString, and both become JSON strings that readBoolean reads back.
	 */
	private static int write(int level, StringBuffer buffer, FSGroupMembershipInfos groupMembershipInfo) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, HREF, groupMembershipInfo.getHref());
		write(level, buffer, DELETED, groupMembershipInfo.getDeleted().toString());
		write(level, buffer, DIRECT_MEMBER, Boolean.toString(groupMembershipInfo.isDirectMember()));
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes the events array, left out when null or empty.
	 */
	private static int writeEvents(int level, StringBuffer buffer, List<FSEvent> events) {
		if (events == null || events.size() == 0) return level;
		level = writeStartTag(level, buffer, EVENTS, true);
		for (FSEvent event : events) {
			level = write(level, buffer, event);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes when, label and rel, each only when not null. A null when simply leaves that key out.
	 */
	private static int write(int level, StringBuffer buffer, FSEvent event) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, WHEN, event.getWhen());
		write(level, buffer, LABEL, event.getLabel());
		write(level, buffer, REL, event.getRel());
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes emailAddresses, one unnamed object per address.
	 */
	private static int writeEmails(int level, StringBuffer buffer, List<FSEmail> emailAddresses) {
		if (emailAddresses == null || emailAddresses.size() == 0) return level;
		level = writeStartTag(level, buffer, EMAIL_ADDRESSES, true);
		for (FSEmail email : emailAddresses) {
			level = write(level, buffer, email);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes the five text fields when not null, then primary as "true" or "false", so every email
	 * object has at least one entry.
	 */
	private static int write(int level, StringBuffer buffer, FSEmail email) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, ADDRESS, email.getAddress());
		write(level, buffer, DISPLAY_NAME, email.getDisplayName());
		write(level, buffer, LABEL, email.getLabel());
		write(level, buffer, QUOTA, email.getQuota());
		write(level, buffer, REL, email.getRel());
		write(level, buffer, PRIMARY, Boolean.toString(email.isPrimary()));
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes calendarLinks using the shared open, loop and close steps.
	 */
	private static int writeCalendarLinks(int level, StringBuffer buffer, List<FSCalendarLink> calendarLinks) {
		if (calendarLinks == null || calendarLinks.size() == 0) return level;
		level = writeStartTag(level, buffer, CALENDAR_LINKS, true);
		for (FSCalendarLink calendarLink : calendarLinks) {
			level = write(level, buffer, calendarLink);
		}
		level = writeEndTag(level, buffer, true);
		return level;
	}

	/**
	 * Writes href, label and rel when not null, and always writes primary.
	 */
	private static int write(int level, StringBuffer buffer, FSCalendarLink calendarLink) {
		level = writeStartTag(level, buffer, null);
		write(level, buffer, HREF, calendarLink.getHref());
		write(level, buffer, LABEL, calendarLink.getLabel());
		write(level, buffer, REL, calendarLink.getRel());
		write(level, buffer, PRIMARY, Boolean.toString(calendarLink.isPrimary()));
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes a link as an object named by the given key, such as editLink, and returns the level
	 * unchanged. A null link writes nothing, so readLink finds the key absent and gives null.
	 */
	private static int write(int level, StringBuffer buffer, String name, FSLink link) {
		if (link == null) return level;
		level = writeStartTag(level, buffer, name);
		write(level, buffer, HREF, link.getHref());
		write(level, buffer, REL, link.getRel());
		write(level, buffer, TYPE, link.getType());
		return writeEndTag(level, buffer);
	}

	/**
	 * Writes the name object with its ten parts, skipping null parts. A null FSName leaves out the
	 * whole name key.
	 */
	private static int write(int level, StringBuffer buffer, FSName name) {
		if (name == null) return level;
		level = writeStartTag(level, buffer, NAME);
		write(level, buffer, ADDITIONAL_NAME, name.getAdditionalName());
		write(level, buffer, ADDITIONAL_NAME_YOMI, name.getAdditionalNameYomi());
		write(level, buffer, FAMILY_NAME, name.getFamilyName());
		write(level, buffer, FAMILY_NAME_YOMI, name.getFamilyNameYomi());
		write(level, buffer, FULL_NAME, name.getFullName());
		write(level, buffer, FULL_NAME_YOMI, name.getFullNameYomi());
		write(level, buffer, GIVEN_NAME, name.getGivenName());
		write(level, buffer, GIVEN_NAME_YOMI, name.getGivenNameYomi());
		write(level, buffer, NAME_PREFIX, name.getNamePrefix());
		write(level, buffer, NAME_SUFFIX, name.getNameSuffix());
		return writeEndTag(level, buffer);
	}

	/**
	 * One indent step. Each helper repeats it level times, so level 2 gives eight spaces.
	 */
	private static final String INDENT = "    ";

	/**
	 * Writes one key : value entry, or nothing when the value is null. In that case first is
	 * unchanged, so the next entry is still treated as the first. The separator goes before an
	 * entry rather than after it, because the writer cannot know whether another entry follows.
	 * Both key and value pass through JSONString.toString, which quotes and escapes them.
	 */
	private static void write(int level, StringBuffer buffer, String key, String value) {
		if (value == null) return;
		// The first entry in a container gets no prefix and clears the flag. Every later entry
		// starts with a comma and a new line, then its indent.
		if (first) first = false;
		else
			buffer.append(",\n");
		for (int i = 0; i < level; i++) {
			buffer.append(INDENT);
		}
		buffer.append(new JSONString(key).toString()).append(" : ").append(new JSONString(value).toString());
	}

	/**
	 * Opens an object: named when name is not null, unnamed for array elements.
	 */
	private static int writeStartTag(int level, StringBuffer buffer, String name) {
		return writeStartTag(level, buffer, name, false);
	}

	/**
	 * Opens a container and returns level + 1 for its contents. A comma comes first when the
	 * enclosing container already has an entry. With a name, it writes a new line, the quoted name
	 * at the current indent and " :". The bracket then goes on the next line, one step deeper.
	 * Example: writeStartTag(1, buffer, "name") after an entry writes a comma, a new line, four
	 * spaces, "name" :, a new line, eight spaces, { and a new line, and returns 2.
	 */
	private static int writeStartTag(int level, StringBuffer buffer, String name, boolean array) {
		if (!first) buffer.append(",");
		if (name != null) {
			buffer.append("\n");
			for (int i = 0; i < level; i++) {
				buffer.append(INDENT);
			}
			buffer.append(new JSONString(name).toString()).append(" :");

		}
		// An array's "[" gets no line break after it: each object element adds its own through its
		// writeStartTag, and hobbies stay on the bracket's line.
		if (array) {
			buffer.append("\n");
			for (int i = 0; i < (level + 1); i++) {
				buffer.append(INDENT);
			}
			buffer.append("[");
		} else {
			buffer.append("\n");
			for (int i = 0; i < (level + 1); i++) {
				buffer.append(INDENT);
			}
			buffer.append("{\n");
		}
		// The first entry inside the new container must not get a comma.
		first = true;
		return level + 1;
	}

	private static int writeEndTag(int level, StringBuffer buffer) {
		return writeEndTag(level, buffer, false);
	}

	/**
	 * Closes the container whose opener was written at this indent. It writes a new line, level
	 * indents, then ] or }, so the closer lines up with its opener, which writeStartTag indented
	 * one step past its own level. Returns level - 1, the level the caller had before the matching
	 * writeStartTag.
	 */
	private static int writeEndTag(int level, StringBuffer buffer, boolean array) {
		buffer.append("\n");
		for (int i = 0; i < level; i++) {
			buffer.append(INDENT);
		}
		if (array) {
			buffer.append("]");
		} else {
			buffer.append("}");
		}
		// The closed container counts as an entry of its parent, so a following sibling gets a
		// comma.
		first = false;
		return level - 1;
	}

}
