/*
 * Holds one contact record as a serializable tree: plain string fields, one name, five single
 * links, and a live list for each repeatable entry type (websites, emails, phones, postal
 * addresses, IMs, organizations, events, relations and more). Each coded entry field is a free
 * string, and a nested enum per type pairs a stored token with a message key. Each enum's
 * findByValue and findByMessageKey map a string back to a constant and fall back to UNKNOWN. The
 * lookup helpers at the end of Contact scan these lists. The primary helpers take the last flagged
 * entry or else the first, and the rel helpers compare an entry's rel with an enum's message key,
 * so rel fields must hold message keys for those helpers to find anything. Contact equality rests
 * on id, while each entry type compares its own subset of fields, which decides what List.contains
 * and List.remove treat as duplicates.
 */
package com.valdevel.contact.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable data holder for one contact. Plain fields are free-form strings, while the nested
 * enums list the known tokens and message keys for the coded fields.
 */
public class Contact implements Serializable {
	/**
	 * A fixed identifier means the stream class check passes across builds. Any change to the
	 * field layout must therefore stay readable by older serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These scalar fields are free-form strings with no checks: each setter stores whatever it is
	 * given, including null or an empty string, and each getter returns it unchanged.
	 */
	private String maidenName;
	private String birthday;
	/**
	 * isMale and isFemale read this field and match it against FSGender message keys, so writing
	 * an FSGender value token here changes what they report.
	 */
	private String gender;
	private String initials;
	private String title;
	private String shortName;
	private String nickName;
	private String content;
	/**
	 * equals and hashCode depend on id and on nothing else, so changing the id of a contact
	 * already held in a HashSet or used as a HashMap key leaves it filed under its old hash, where
	 * lookups no longer find it.
	 */
	private String id;
	private String eTag;
	private String mileage;
	private String uid;
	private String billingInformation;
	private String occupation;
	/**
	 * FSPriority.findByValue can turn this string into a constant; note that the MEDIUM constant
	 * is stored under the token NORMAL.
	 */
	private String priority;
	/**
	 * FSSensitivity.findByValue maps this string to a constant and gives UNKNOWN for anything it
	 * does not recognise, including null.
	 */
	private String sensitivity;
	private String subject;
	/**
	 * Starts as an empty list like the entry lists further down; setHobbies can replace it with
	 * the caller's list or with null.
	 */
	private List<String> hobbies = new ArrayList<String>();
	private String directoryServer;

	/**
	 * Nothing keeps a single primary per list. The get...Primary helpers on Contact cope with
	 * several flagged entries by taking the last.
	 */
	public static interface HasPrimary {
		/**
		 * The primary helpers on Contact call this on each entry they scan, so an implementation
		 * must not return different results on repeated calls if the chosen entry is to stay
		 * stable.
		 */
		boolean isPrimary();
		void setPrimary(boolean primary);
	}
	
	/**
	 * Nothing in Contact converts the sensitivity field through this enum, so callers do the
	 * mapping with findByValue or findByMessageKey.
	 */
	public static enum FSSensitivity {
		/**
		 * Each constant pairs a stored token (value) with a message key. findByValue and
		 * findByMessageKey map either one back to the constant and fall back to UNKNOWN.
		 */
		CONFIDENTIAL("CONFIDENTIAL", "sensitivityConfidential"), NORMAL("NORMAL", "sensitivityNormal"), PERSONAL(
				"PERSONAL", "sensitivityPersonal"), PRIVATE("PRIVATE", "sensitivityPrivate"), UNKNOWN("unknown",
				"sensitivityUnknown");

		/**
		 * The token kept in the contact's string field; findByValue matches it exactly, case
		 * included.
		 */
		String value;
		String messageKey;

		private FSSensitivity(String value, String messageKey) {
			this.value = value;
			this.messageKey = messageKey;
		}

		public String getValue() {
			return value;
		}

		public String getMessageKey() {
			return messageKey;
		}

		/**
		 * Exact, case-sensitive match on the stored token. A null or unmatched argument returns
		 * UNKNOWN rather than throwing. Sensitivity tokens are upper case except UNKNOWN's, so
		 * "normal" gives UNKNOWN.
		 */
		public static FSSensitivity findByValue(String value) {
			// values() returns the constants in declaration order, so the first constant with a
			// matching token wins. A null argument never matches, because String.equals(null) is
			// false, so the loop ends and UNKNOWN is returned.
			for (FSSensitivity q : values()) {
				if (q.getValue().equals(value)) {
					return q;
				}
			}
			return UNKNOWN;
		}

		/**
		 * Same scan as findByValue, but on the message key. "sensitivityPrivate" gives PRIVATE,
		 * while null or an unlisted key gives UNKNOWN.
		 */
		public static FSSensitivity findByMessageKey(String key) {
			for (FSSensitivity q : values()) {
				if (q.getMessageKey().equals(key)) {
					return q;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * isMale and isFemale on Contact compare the gender field with this enum's message keys, not
	 * with its value tokens.
	 */
	public static enum FSGender {
		MALE("MALE", "genderMale"), FEMALE("FEMALE", "genderFemale"), UNKNOWN("unknown", "genderUnknown");

		String messageKey;
		String value;

		private FSGender(String value, String messageKey) {
			this.value = value;
			this.messageKey = messageKey;
		}

		public String getValue() {
			return value;
		}

		public String getMessageKey() {
			return messageKey;
		}

		/**
		 * Tokens are upper case except UNKNOWN's. "FEMALE" matches, while "female" gives UNKNOWN.
		 */
		public static FSGender findByValue(String value) {
			for (FSGender q : values()) {
				if (q.getValue().equals(value)) {
					return q;
				}
			}
			return UNKNOWN;
		}

		/**
		 * findByMessageKey("genderFemale") gives FEMALE, which agrees with isFemale, while
		 * findByMessageKey("FEMALE") gives UNKNOWN because "FEMALE" is a value token, not a key.
		 */
		public static FSGender findByMessageKey(String key) {
			for (FSGender q : values()) {
				if (q.getMessageKey().equals(key)) {
					return q;
				}
			}
			return UNKNOWN;
		}

	}
	
	/**
	 * The constant name and the stored token differ for MEDIUM, which is stored as "NORMAL", so
	 * code must not assume that name() equals getValue().
	 */
	public static enum FSPriority  {
		LOW("LOW", "priorityLow"), MEDIUM("NORMAL", "priorityMedium"), HIGH("HIGH", "priorityHigh"), UNKNOWN("unknown", "priorityUnknown");

		String messageKey;
		String value;

		private FSPriority(String value, String messageKey) {
			this.value = value;
			this.messageKey = messageKey;
		}

		public String getValue() {
			return value;
		}

		public String getMessageKey() {
			return messageKey;
		}

		/**
		 * findByValue("NORMAL") gives MEDIUM, findByValue("MEDIUM") gives UNKNOWN, and
		 * findByValue("LOW") gives LOW.
		 */
		public static FSPriority findByValue(String value) {
			for (FSPriority q : values()) {
				if (q.getValue().equals(value)) {
					return q;
				}
			}
			return UNKNOWN;
		}

		public static FSPriority findByMessageKey(String key) {
			for (FSPriority q : values()) {
				if (q.getMessageKey().equals(key)) {
					return q;
				}
			}
			return UNKNOWN;
		}

	}

	/**
	 * Contact offers no primary or rel lookup for websites, so callers scan getWebsites
	 * themselves; HasPrimary is still implemented so that generic code can read and set the flag.
	 */
	public static class FSWebsite implements Serializable, HasPrimary {
		private static final long serialVersionUID = 1L;
		private String href;
		private String label;
		private boolean primary;
		private String rel;

		/**
		 * Tokens here are plain upper-case words, while several other Rel enums in Contact use
		 * full schema URLs, so a token is only valid for the enum it came from.
		 */
		public static enum Rel {
			HOME("HOME", "relHome"), BLOG("BLOG", "relBlog"), FTP("FTP", "relFTP"), HOME_PAGE("HOME_PAGE",
					"relHomePage"), PROFILE("PROFILE", "relProfile"), WORK("WORK", "relWork"), OTHER("OTHER",
					"relOther"), UNKNOWN("unknown", "relUnknown");

			String value;
			String messageKey;

			private Rel(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			public static Rel findByValue(String value) {
				for (Rel q : values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static Rel findByMessageKey(String key) {
				for (Rel q : values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}

		}

		/**
		 * Leaves every string null and primary false; setters fill the fields in afterwards.
		 */
		public FSWebsite() {
		}

		/**
		 * primary is unboxed into a primitive field, so a null argument throws
		 * NullPointerException.
		 */
		public FSWebsite(String href, String label, Boolean primary, String rel) {
			this.href = href;
			this.label = label;
			this.primary = primary;
			this.rel = rel;
		}

		public void setHref(String href) {
			this.href = href;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setPrimary(boolean primary) {
			this.primary = primary;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public String getHref() {
			return href;
		}

		public String getLabel() {
			return label;
		}

		public boolean isPrimary() {
			return primary;
		}

		public String getRel() {
			return rel;
		}

		/**
		 * Only href is compared; two websites with the same href are equal even if label, rel or
		 * primary differ. A null href equals only a null href.
		 */
		public boolean equals(Object obj) {
			// instanceof is false for null, so equals(null) returns false without a separate null
			// check.
			if (!(obj instanceof FSWebsite)) {
				return false;
			}
			FSWebsite w = (FSWebsite) obj;
			// The first clause handles a null href on the argument. The second uses the argument's
			// href as the receiver, so a null href on this side cannot throw. Example: this null,
			// argument "a" gives "a".equals(null), which is false, so the two are not equal.
			if ((w.getHref() == null && getHref() != null) || (w.getHref() != null && !w.getHref().equals(getHref()))) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Carries no primary flag and does not implement HasPrimary, so no primary helper applies to
	 * relations.
	 */
	public static class FSRelation implements Serializable {
		private static final long serialVersionUID = 1L;
		private String value;
		private String label;
		private String rel;

		public static enum Rel {
			/**
			 * DOMESTIC_PARTNER and PARTNER share the message key "relPartner", so the message key
			 * alone cannot tell them apart.
			 */
			ASSISTANT("ASSISTANT", "relAssistant"), BROTHER("BROTHER", "relBrother"), CHILD("CHILD", "relChild"), DOMESTIC_PARTNER(
					"DOMESTIC_PARTNER", "relPartner"), FATHER("FATHER", "relFather"), FRIEND("FRIEND", "relFriend"), MANAGER(
					"MANAGER", "relManager"), MOTHER("MOTHER", "relMother"), PARENT("PARENT", "relParent"), PARTNER(
					"PARTNER", "relPartner"), REFERRED_BY("REFERRED_BY", "relReferredBy"), RELATIVE("RELATIVE",
					"relRelative"), SISTER("SISTER", "relSister"), SPOUSE("SPOUSE", "relSpouse"), UNKNOWN("unknown",
					"relUnknown");

			String value;
			String messageKey;

			private Rel(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			/**
			 * Matches upper-case tokens such as "SPOUSE"; a message key such as "relSpouse" passed
			 * here gives UNKNOWN.
			 */
			public static Rel findByValue(String value) {
				for (Rel q : values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			/**
			 * For "relPartner" this returns DOMESTIC_PARTNER, because it is declared first;
			 * PARTNER can only be reached through findByValue.
			 */
			public static Rel findByMessageKey(String key) {
				for (Rel q : values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}

		}

		/**
		 * Leaves value, label and rel null for setters to fill.
		 */
		public FSRelation() {
		}

		/**
		 * The arguments come in the order label, rel, value, which is not the order of the fields.
		 * Callers must not pass value first.
		 */
		public FSRelation(String label, String rel, String value) {
			this.value = value;
			this.label = label;
			this.rel = rel;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public String getLabel() {
			return label;
		}

		public String getRel() {
			return rel;
		}

		/**
		 * Only value is compared; label and rel are ignored. A null value equals only a null
		 * value.
		 */
		public boolean equals(Object obj) {
			if (!(obj instanceof FSRelation)) {
				return false;
			}
			FSRelation r = (FSRelation) obj;
			// Same null-safe pattern as FSWebsite.equals, applied to value: two null values are
			// equal, and a null on one side only is not.
			if ((r.getValue() == null && getValue() != null)
					|| (r.getValue() != null && !r.getValue().equals(getValue())))
				return false;

			return true;
		}
	}

	/**
	 * Organization entry with name, department, title, symbol, job description and a where triple;
	 * Contact reads it only through getOrganizationPrimary.
	 */
	public static class FSOrganization implements Serializable, HasPrimary {
		private static final long serialVersionUID = 1L;
		private String label;
		private String orgDepartment;
		private String orgJobDescription;
		private String orgName;
		private String orgSymbol;
		private String orgTitle;
		private boolean primary;
		private String rel;
		private String whereRel;
		private String whereLabel;
		private String whereValue;

		public static enum Rel {
			/**
			 * Values here are full schema URLs, unlike the plain tokens in FSWebsite.Rel or
			 * FSJot.Rel. A token from one enum passed to another enum's findByValue yields
			 * UNKNOWN.
			 */
			WORK("http://schemas.google.com/g/2005#work", "relWork"), OTHER("http://schemas.google.com/g/2005#other",
					"relOther"), UNKNOWN("unknown", "relUnknown");

			String value;
			String messageKey;

			private Rel(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			/**
			 * Expects the full schema URL. A message key such as "relWork" gives UNKNOWN here and
			 * must go through findByMessageKey instead.
			 */
			public static Rel findByValue(String value) {
				for (Rel q : Rel.values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static Rel findByMessageKey(String key) {
				for (Rel q : Rel.values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}
		}

		// WHERE: <gd:where rel='http://schemas.google.com/g/2005#event' label=
		// 'event' valueString='40'/>
		public FSOrganization() {
		}
		
		/**
		 * primary is a primitive boolean here, so, unlike the FSWebsite constructor, no unboxing
		 * can fail. The eleven arguments are all strings apart from primary, so swapping two
		 * neighbouring strings still compiles and silently fills the wrong fields.
		 */
		public FSOrganization(String label, String orgDepartment,
				String orgJobDescription, String orgName,
				String orgSymbol, String orgTitle,
				boolean primary, String rel,
				String whereRel, String whereLabel, String whereValue) {
			this.label = label;
			this.orgDepartment = orgDepartment;
			this.orgJobDescription = orgJobDescription;
			this.orgName = orgName;
			this.orgSymbol = orgSymbol;
			this.orgTitle = orgTitle;
			this.primary = primary;
			this.rel = rel;
			this.whereRel = whereRel;
			this.whereLabel = whereLabel;
			this.whereValue = whereValue;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setOrgDepartment(String orgDepartment) {
			this.orgDepartment = orgDepartment;
		}

		public void setOrgJobDescription(String orgJobDescription) {
			this.orgJobDescription = orgJobDescription;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public void setOrgSymbol(String orgSymbol) {
			this.orgSymbol = orgSymbol;
		}

		public void setOrgTitle(String orgTitle) {
			this.orgTitle = orgTitle;
		}

		public void setPrimary(boolean primary) {
			this.primary = primary;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public void setWhereRel(String whereRel) {
			this.whereRel = whereRel;
		}

		public void setWhereLabel(String whereLabel) {
			this.whereLabel = whereLabel;
		}

		public void setWhereValue(String whereValue) {
			this.whereValue = whereValue;
		}

		public String getLabel() {
			return label;
		}

		public String getOrgDepartment() {
			return orgDepartment;
		}

		public String getOrgJobDescription() {
			return orgJobDescription;
		}

		public String getOrgName() {
			return orgName;
		}

		public String getOrgSymbol() {
			return orgSymbol;
		}

		public String getOrgTitle() {
			return orgTitle;
		}

		public boolean isPrimary() {
			return primary;
		}

		public String getRel() {
			return rel;
		}

		public String getWhereRel() {
			return whereRel;
		}

		public String getWhereLabel() {
			return whereLabel;
		}

		public String getWhereValue() {
			return whereValue;
		}

		/**
		 * Compares department, job description, name, symbol, title, whereRel and whereValue, each
		 * null-safe. label, primary, rel and whereLabel are ignored, so two organizations that
		 * differ only in rel are equal.
		 */
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof FSOrganization)) {
				return false;
			}
			FSOrganization r = (FSOrganization) obj;
			if ((r.getOrgDepartment() == null && getOrgDepartment() != null)
					|| (r.getOrgDepartment() != null && !r.getOrgDepartment().equals(getOrgDepartment()))
					|| (r.getOrgJobDescription() == null && getOrgJobDescription() != null)
					|| (r.getOrgJobDescription() != null && !r.getOrgJobDescription().equals(getOrgJobDescription()))
					|| (r.getOrgName() == null && getOrgName() != null)
					|| (r.getOrgName() != null && !r.getOrgName().equals(getOrgName()))
					|| (r.getOrgSymbol() == null && getOrgSymbol() != null)
					|| (r.getOrgSymbol() != null && !r.getOrgSymbol().equals(getOrgSymbol()))
					|| (r.getOrgTitle() == null && getOrgTitle() != null)
					|| (r.getOrgTitle() != null && !r.getOrgTitle().equals(getOrgTitle()))
					|| (r.getWhereRel() == null && getWhereRel() != null)
					|| (r.getWhereRel() != null && !r.getWhereRel().equals(getWhereRel()))
					|| (r.getWhereValue() == null && getWhereValue() != null)
					|| (r.getWhereValue() != null && !r.getWhereValue().equals(getWhereValue())))
				return false;

			return true;
		}
	}

	/**
	 * Instant-messaging entry: an address plus protocol and rel strings, with a primary flag that
	 * getPhonePrimary and the other helpers do not read.
	 */
	public static class FSIm implements Serializable, HasPrimary {
		private static final long serialVersionUID = 1L;
		private String address;
		private String label;
		private boolean primary;
		private String protocol;
		private String rel;

		/**
		 * Protocol values are full schema URLs, so a bare name such as "SKYPE" passed to
		 * findByValue gives UNKNOWN.
		 */
		public static enum Protocol {
			AIM("http://schemas.google.com/g/2005#AIM", "protocolAim"), GOOGLE_TALK(
					"http://schemas.google.com/g/2005#GOOGLE_TALK", "protocolGoogleTalk"), ICQ(
					"http://schemas.google.com/g/2005#ICQ", "protocolIcq"), JABBER(
					"http://schemas.google.com/g/2005#JABBER", "protocolJabber"), MSN(
					"http://schemas.google.com/g/2005#MSN", "protocolMsn"), NETMEETING(
					"http://schemas.google.com/g/2005#NETMEETING", "protocolNetmeeting"), QQ(
					"http://schemas.google.com/g/2005#QQ", "protocolQq"), SKYPE(
					"http://schemas.google.com/g/2005#SKYPE", "protocolSkype"), YAHOO(
					"http://schemas.google.com/g/2005#YAHOO", "protocolYahoo"), UNKNOWN("", "protocolUnknown");

			String value;
			String messageKey;

			private Protocol(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			/**
			 * Same first-match scan as the other enums; any string outside the listed URLs, null
			 * included, gives UNKNOWN.
			 */
			public static Protocol findByValue(String value) {
				for (Protocol q : values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static Protocol findByMessageKey(String key) {
				for (Protocol q : values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}
		}

		/**
		 * HOME, OTHER and WORK use schema URLs as values, as FSStructuredPostalAddress.Rel and
		 * FSEmail.Rel do.
		 */
		public static enum Rel {
			HOME("http://schemas.google.com/g/2005#home", "relHome"), OTHER("http://schemas.google.com/g/2005#other",
					"relOther"), WORK("http://schemas.google.com/g/2005#work", "relWork"), UNKNOWN("unknown",
					"relUnknown");

			String value;
			String messageKey;

			private Rel(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			public static Rel findByValue(String value) {
				for (Rel q : values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static Rel findByMessageKey(String key) {
				for (Rel q : values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}
		}

		public FSIm() {
		}

		/**
		 * All five fields are set in argument order; primary is primitive, so a null cannot be
		 * passed for it.
		 */
		public FSIm(String address, String label, boolean primary, String protocol, String rel) {
			this.address = address;
			this.label = label;
			this.primary = primary;
			this.protocol = protocol;
			this.rel = rel;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setPrimary(boolean primary) {
			this.primary = primary;
		}

		public void setProtocol(String protocol) {
			this.protocol = protocol;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public String getAddress() {
			return address;
		}

		public String getLabel() {
			return label;
		}

		public boolean isPrimary() {
			return primary;
		}

		public String getProtocol() {
			return protocol;
		}

		public String getRel() {
			return rel;
		}

		/**
		 * Two IMs are equal when protocol and address match; label, rel and primary are ignored.
		 * Null equals only null.
		 */
		public boolean equals(Object obj) {
			// Without braces this if governs only the next return statement; the protocol check
			// that follows always runs for FSIm arguments.
			if (!(obj instanceof FSIm))
				return false;

			FSIm im = (FSIm) obj;
			if ((im.getProtocol() == null && getProtocol() != null)
					|| (im.getProtocol() != null && !im.getProtocol().equals(getProtocol())))
				return false;

			// Reached only when the protocols already agree. Example: the same address under two
			// different protocols gives false at the protocol check and never gets here.
			if ((im.getAddress() == null && getAddress() != null)
					|| (im.getAddress() != null && !im.getAddress().equals(getAddress())))
				return false;

			return true;
		}
	}

	/**
	 * Held once per contact through setName. The field starts null, so callers must check getName
	 * before calling isEqual or toString on it.
	 */
	public static class FSName implements Serializable {
		private static final long serialVersionUID = 1L;

		private String additionalName;
		private String additionalNameYomi;
		private String familyName;
		private String familyNameYomi;
		private String fullName;
		private String fullNameYomi;
		private String givenName;
		private String givenNameYomi;
		private String namePrefix;
		private String nameSuffix;

		public FSName() {
		}

		/**
		 * Ten strings in field declaration order, starting with additionalName, not givenName; a
		 * call written in the usual given-family order fills the wrong fields.
		 */
		public FSName(String additionalName, String additionalNameYomi, String familyName, String familyNameYomi,
				String fullName, String fullNameYomi, String givenName, String givenNameYomi, String namePrefix,
				String nameSuffix) {
			this.additionalName = additionalName;
			this.additionalNameYomi = additionalNameYomi;
			this.familyName = familyName;
			this.familyNameYomi = familyNameYomi;
			this.fullName = fullName;
			this.fullNameYomi = fullNameYomi;
			this.givenName = givenName;
			this.givenNameYomi = givenNameYomi;
			this.namePrefix = namePrefix;
			this.nameSuffix = nameSuffix;
		}

		public String getAdditionalName() {
			return additionalName;
		}

		public String getFamilyName() {
			return familyName;
		}

		public String getFullName() {
			return fullName;
		}

		public String getGivenName() {
			return givenName;
		}

		public String getAdditionalNameYomi() {
			return additionalNameYomi;
		}

		public String getFamilyNameYomi() {
			return familyNameYomi;
		}

		public String getFullNameYomi() {
			return fullNameYomi;
		}

		public String getGivenNameYomi() {
			return givenNameYomi;
		}

		public String getNamePrefix() {
			return namePrefix;
		}

		public String getNameSuffix() {
			return nameSuffix;
		}

		/**
		 * Returns 1 or 0 rather than a boolean. A field counts as different only when both sides
		 * are non-null and unequal, so a null on either side matches anything. Example: "Smith"
		 * against null gives 1, and "Smith" against "Smyth" gives 0. Yomi fields, prefix and
		 * suffix are not compared. n must not be null.
		 */
		public int isEqual(FSName n) {
			// Checks run in the order family, given, additional, full name, and the first pair of
			// differing non-null values returns 0 at once.
			if (n.getFamilyName() != null && familyName != null && !familyName.equals(n.getFamilyName()))
				return 0;

			if (n.getGivenName() != null && givenName != null && !givenName.equals(n.getGivenName()))
				return 0;

			if (n.getAdditionalName() != null && additionalName != null
					&& !additionalName.equals(n.getAdditionalName()))
				return 0;

			if (n.getFullName() != null && fullName != null && !fullName.equals(n.getFullName()))
				return 0;

			// Also reached when n has all four compared fields null, so an empty FSName matches
			// any name.
			return 1;
		}

		public void setAdditionalName(String additionalName) {
			this.additionalName = additionalName;
		}

		public void setAdditionalNameYomi(String additionalNameYomi) {
			this.additionalNameYomi = additionalNameYomi;
		}

		public void setFamilyName(String familyName) {
			this.familyName = familyName;
		}

		public void setFamilyNameYomi(String familyNameYomi) {
			this.familyNameYomi = familyNameYomi;
		}

		public void setFullName(String fullName) {
			this.fullName = fullName;
		}

		public void setFullNameYomi(String fullNameYomi) {
			this.fullNameYomi = fullNameYomi;
		}

		public void setGivenName(String givenName) {
			this.givenName = givenName;
		}

		public void setGivenNameYomi(String givenNameYomi) {
			this.givenNameYomi = givenNameYomi;
		}

		public void setNamePrefix(String namePrefix) {
			this.namePrefix = namePrefix;
		}

		public void setNameSuffix(String nameSuffix) {
			this.nameSuffix = nameSuffix;
		}

		/**
		 * Null parts print as "null". Example: given "Ann" with no family or full name gives "Ann
		 * null (null)".
		 */
		public String toString() {
			return givenName + " " + familyName + " (" + fullName + ")";
		}
	}

	/**
	 * Postal address entry read by getAddressPrimary and getAddress. Its fields are
	 * package-private, so code in this package can read them without the getters.
	 */
	public static class FSStructuredPostalAddress implements Serializable, HasPrimary {
		private static final long serialVersionUID = 1L;
		/**
		 * rel holds a Rel message key. getAddress compares it with getMessageKey().
		 */
		String rel;
		/**
		 * Stored as a string; MailClass.findByValue maps a schema URL to a constant, and
		 * MailClass.findByMessageKey maps a key.
		 */
		String mailClass;
		/**
		 * Usage message keys are "relGeneral", "relLocal" and "relUnknown". The last is also the
		 * key of Rel.UNKNOWN, so a stored key alone does not show which enum it came from.
		 */
		String usage;
		String agent;
		String city;
		String country;
		String countryCode;
		String formattedAddress;
		/**
		 * Primitive doubles, so they are never null and serialize as plain numbers; equals ignores
		 * both.
		 */
		double lat;
		double lng;
		String housename;
		String label;
		String neighborhood;
		String pobox;
		String postcode;
		String region;
		String street;
		String subregion;
		boolean primary;

		public enum Rel {
			HOME("http://schemas.google.com/g/2005#home", "relHome"), WORK("http://schemas.google.com/g/2005#work",
					"relWork"), OTHER("http://schemas.google.com/g/2005#other", "relOther"), UNKNOWN("unknown", "relUnknown");

			String value;
			String messageKey;

			private Rel(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			/**
			 * Maps the schema URL, not the message key that getAddress expects in the rel field,
			 * so a rel read from an entry has to go through findByMessageKey.
			 */
			public static Rel findByValue(String value) {
				for (Rel q : values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static Rel findByMessageKey(String key) {
				for (Rel q : values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}

		}

		/**
		 * Values are schema URLs and keys start with "mailClass"; nothing in Contact reads the
		 * mailClass field.
		 */
		public enum MailClass {
			LETTERS("http://schemas.google.com/g/2005#letters", "mailClassLetters"), PARCELS(
					"http://schemas.google.com/g/2005#parcels", "mailClassParcels"), BOTH(
					"http://schemas.google.com/g/2005#both", "mailClassBoth"), NEITHER(
					"http://schemas.google.com/g/2005#neither", "mailClassNeither"), UNKNOWN("unknown", "mailClassUnknown");

			String value;
			String messageKey;

			private MailClass(String value, String messageKey) {

				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			/**
			 * A message key such as "mailClassBoth" passed here gives UNKNOWN; only the URL value
			 * maps to BOTH.
			 */
			public static MailClass findByValue(String value) {
				for (MailClass q : MailClass.values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static MailClass findByMessageKey(String key) {
				for (MailClass q : MailClass.values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}

		}

		/**
		 * Lookup enum for the usage field, with two real constants and UNKNOWN.
		 */
		public enum Usage {
			GENERAL("http://schemas.google.com/g/2005#general", "relGeneral"), LOCAL(
					"http://schemas.google.com/g/2005#local", "relLocal"), UNKNOWN("unknown", "relUnknown");

			String value;
			String messageKey;

			private Usage(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			public static Usage findByValue(String value) {
				for (Usage q : Usage.values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			/**
			 * findByMessageKey("relGeneral") gives GENERAL, and any other key, null included,
			 * gives UNKNOWN.
			 */
			public static Usage findByMessageKey(String key) {
				for (Usage q : Usage.values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}

		}

		public FSStructuredPostalAddress() {
		}

		/**
		 * lat and lng are not parameters here, so they stay 0.0 until setLat or setLng is called.
		 */
		public FSStructuredPostalAddress(String rel, String mailClass, String usage, String agent, String city,
				String country, String countryCode, String formattedAddress, String housename, String label,
				String neighborhood, String pobox, String postcode, String region, String street, String subregion,
				boolean primary) {
			// Seventeen arguments assigned in declaration order, with primary last; most are
			// strings, so an argument slipped by one place still compiles.
			this.rel = rel;
			this.mailClass = mailClass;
			this.usage = usage;
			this.agent = agent;
			this.city = city;
			this.country = country;
			this.countryCode = countryCode;
			this.formattedAddress = formattedAddress;
			this.housename = housename;
			this.label = label;
			this.neighborhood = neighborhood;
			this.pobox = pobox;
			this.postcode = postcode;
			this.region = region;
			this.street = street;
			this.subregion = subregion;
			this.primary = primary;
		}

		/**
		 * 0.0 is both the unset default and a real coordinate, so the value alone cannot show
		 * whether a position was stored.
		 */
		public double getLat() {
			return lat;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public double getLng() {
			return lng;
		}

		public void setLng(double lng) {
			this.lng = lng;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public void setMailClass(String mailClass) {
			this.mailClass = mailClass;
		}

		public void setUsage(String usage) {
			this.usage = usage;
		}

		public void setAgent(String agent) {
			this.agent = agent;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setCountry(String country) {
			this.country = country;
		}

		public void setCountryCode(String countryCode) {
			this.countryCode = countryCode;
		}

		public void setFormattedAddress(String formattedAddress) {
			this.formattedAddress = formattedAddress;
		}

		public void setHousename(String housename) {
			this.housename = housename;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setNeighborhood(String neighborhood) {
			this.neighborhood = neighborhood;
		}

		public void setPobox(String pobox) {
			this.pobox = pobox;
		}

		public void setPostcode(String postcode) {
			this.postcode = postcode;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public void setStreet(String street) {
			this.street = street;
		}

		public void setSubregion(String subregion) {
			this.subregion = subregion;
		}

		public void setPrimary(boolean primary) {
			this.primary = primary;
		}

		public String getRel() {
			return rel;
		}

		public String getMailClass() {
			return mailClass;
		}

		public String getUsage() {
			return usage;
		}

		public String getAgent() {
			return agent;
		}

		public String getCity() {
			return city;
		}

		public String getCountry() {
			return country;
		}

		public String getCountryCode() {
			return countryCode;
		}

		public String getFormattedAddress() {
			return formattedAddress;
		}

		public String getHousename() {
			return housename;
		}

		public String getLabel() {
			return label;
		}

		public String getNeighborhood() {
			return neighborhood;
		}

		public String getPobox() {
			return pobox;
		}

		public String getPostcode() {
			return postcode;
		}

		public String getRegion() {
			return region;
		}

		public String getStreet() {
			return street;
		}

		public String getSubregion() {
			return subregion;
		}

		public boolean isPrimary() {
			return primary;
		}

		/**
		 * Compares city, country, housename, pobox, postcode, street and region exactly, then
		 * applies the one-way formattedAddress rule. rel, mailClass, usage, agent, countryCode,
		 * label, neighborhood, subregion, lat, lng and primary are ignored.
		 */
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof FSStructuredPostalAddress)) {
				return false;
			}

			FSStructuredPostalAddress a = (FSStructuredPostalAddress) obj;

			// Each of these fields must match exactly, and null equals only null.
			if (a.getCity() != null && getCity() != null) {
				// Reached only when both cities are set. The else branches below reject a null on
				// exactly one side and let two nulls fall through to the next field.
				if (!a.getCity().equals(getCity()))
					return false;
			} else if (getCity() != null)
				return false;
			else if (a.getCity() != null)
				return false;

			if (a.getCountry() != null && getCountry() != null) {
				if (!a.getCountry().equals(getCountry()))
					return false;
			} else if (getCountry() != null)
				return false;
			else if (a.getCountry() != null)
				return false;

			if (a.getHousename() != null && getHousename() != null) {
				if (!a.getHousename().equals(getHousename()))
					return false;
			} else if (getHousename() != null)
				return false;
			else if (a.getHousename() != null)
				return false;

			if (a.getPobox() != null && getPobox() != null) {
				if (!a.getPobox().equals(getPobox()))
					return false;
			} else if (getPobox() != null)
				return false;
			else if (a.getPobox() != null)
				return false;

			if (a.getPostcode() != null && getPostcode() != null) {
				if (!a.getPostcode().equals(getPostcode()))
					return false;
			} else if (getPostcode() != null)
				return false;
			else if (a.getPostcode() != null)
				return false;

			if (a.getStreet() != null && getStreet() != null) {
				if (!a.getStreet().equals(getStreet()))
					return false;
			} else if (getStreet() != null)
				return false;
			else if (a.getStreet() != null)
				return false;

			if (a.getRegion() != null && getRegion() != null) {
				if (!a.getRegion().equals(getRegion()))
					return false;
			} else if (getRegion() != null)
				return false;
			else if (a.getRegion() != null)
				return false;
			// formattedAddress counts only when the argument has one. A null formattedAddress on
			// the argument matches any value on this side, but not the other way round.
			if (a.getFormattedAddress() != null && !a.getFormattedAddress().equals(getFormattedAddress()))
				return false;

			// Example of the one-way formattedAddress rule: with x holding formattedAddress "X"
			// and y holding null, and all else equal, x.equals(y) is true but y.equals(x) is
			// false, because "X".equals(null) is false.
			return true;
		}

	}

	/**
	 * A free key/value pair. getCustom on Contact flattens a list of these into a map.
	 */
	public static class FSUserDefinedField implements Serializable {
		private static final long serialVersionUID = 1L;
		private String key;
		private String value;

		public FSUserDefinedField() {
		}

		public FSUserDefinedField(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Both key and value must match, null-safely, so the same key with two different values
		 * gives two distinct entries in a list.
		 */
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof FSUserDefinedField)) {
				return false;
			}
			FSUserDefinedField f = (FSUserDefinedField) obj;
			if ((f.getKey() == null && getKey() != null) || (f.getKey() != null && !f.getKey().equals(getKey())))
				return false;

			if ((f.getValue() == null && getValue() != null) || (f.getValue() != null && !f.getValue().equals(getValue())))
				return false;

			return true;
		}

	}

	/**
	 * Group membership entry: an href plus deleted and directMember flags.
	 */
	public static class FSGroupMembershipInfos implements Serializable {
		private static final long serialVersionUID = 1L;
		private boolean deleted;
		/**
		 * Defaults to true, also for objects built with the two-argument constructor, which does
		 * not set it.
		 */
		private boolean directMember = true;
		private String href;

		public FSGroupMembershipInfos() {
		}

		public FSGroupMembershipInfos(boolean deleted, String href) {
			this.deleted = deleted;
			this.href = href;
		}

		/**
		 * Boxes the primitive, so the result is never null and callers can call equals on it
		 * directly.
		 */
		public Boolean getDeleted() {
			return deleted;
		}

		/**
		 * The field is a primitive, so passing null here throws NullPointerException on unboxing.
		 */
		public void setDeleted(Boolean deleted) {
			this.deleted = deleted;
		}

		public String getHref() {
			return href;
		}

		public void setHref(String href) {
			this.href = href;
		}

		public boolean isDirectMember() {
			return directMember;
		}

		public void setDirectMember(boolean directMember) {
			this.directMember = directMember;
		}

		/**
		 * Compares all three fields: deleted, directMember and href.
		 */
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof FSGroupMembershipInfos)) {
				return false;
			}
			// getDeleted boxes a primitive and never returns null, so calling equals on g's value
			// cannot throw.
			FSGroupMembershipInfos g = (FSGroupMembershipInfos) obj;

			// Equal when the deleted flags, the directMember flags and the hrefs all agree. A null
			// href equals only a null href.
			if (g.getDeleted().equals(getDeleted()) && (g.getHref() != null || getHref() == null)
					&& (g.getHref() == null || g.getHref().equals(getHref())) && g.isDirectMember() == isDirectMember()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Defines no equals, so List.contains and similar calls compare links by identity, not by
	 * href.
	 */
	public static class FSLink implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Contact holds five single links plus a list of these, and nothing in Contact reads their
		 * rel or type.
		 */
		private String href;
		private String rel;
		private String type;

		public FSLink() {
		}

		public FSLink(String href, String rel, String type) {
			this.href = href;
			this.rel = rel;
			this.type = type;
		}

		public String getRel() {
			return rel;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setHref(String href) {
			this.href = href;
		}

		public String getHref() {
			return href;
		}
	}

	/**
	 * Event entry whose when field is a plain string; no date parsing or format check is done.
	 */
	public static class FSEvent implements Serializable {
		private static final long serialVersionUID = 1L;
		private String label;
		private String rel;
		private String when;

		/**
		 * Values here are lower-case words ("anniversary", "other"), unlike the upper-case tokens
		 * of FSWebsite.Rel or FSJot.Rel.
		 */
		public static enum Rel {
			ANNIVERSARY("anniversary", "relAnniversary"), OTHER("other", "relOther"), UNKNOWN("unknown", "relUnknown");

			String value;
			String messageKey;

			private Rel(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			public static Rel findByValue(String value) {
				for (Rel q : Rel.values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static Rel findByMessageKey(String key) {
				for (Rel q : Rel.values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}
		}

		public FSEvent() {
		}

		/**
		 * Arguments go in the order label, rel, when, which matches the field order.
		 */
		public FSEvent(String label, String rel, String when) {
			this.label = label;
			this.rel = rel;
			this.when = when;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getRel() {
			return rel;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public String getWhen() {
			return when;
		}

		public void setWhen(String when) {
			this.when = when;
		}

		/**
		 * label, rel and when must all match, each null-safely, so the same date under two labels
		 * gives two distinct events.
		 */
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof FSEvent)) {
				return false;
			}
			FSEvent e = (FSEvent) obj;
			if ((e.getLabel() == null && getLabel() != null)
					|| (e.getLabel() != null && !e.getLabel().equals(getLabel())))
				return false;
			if ((e.getRel() == null && getRel() != null) || (e.getRel() != null && !e.getRel().equals(getRel())))
				return false;
			if ((e.getWhen() == null && getWhen() != null) || (e.getWhen() != null && !e.getWhen().equals(getWhen())))
				return false;
			return true;
		}
	}

	/**
	 * Defines no equals, so two calendar links with the same href are still distinct objects to a
	 * list.
	 */
	public static class FSCalendarLink implements Serializable, HasPrimary {
		private static final long serialVersionUID = 1L;
		/**
		 * href, rel, label and primary are plain stored values; nothing in Contact looks calendar
		 * links up by rel or primary.
		 */
		private String href;
		private String rel;
		private String label;
		private boolean primary;

		public static enum Rel {
			HOME("HOME", "relHome"), FREE_BUSY("FREE_BUSY", "relFreeBusy"), WORK("WORK", "relWork"), UNKNOWN("unknown",
					"relUnknown");

			String value;
			String messageKey;

			private Rel(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			/**
			 * Tokens are upper case, as in "FREE_BUSY"; the lower-case "free_busy" gives UNKNOWN.
			 */
			public static Rel findByValue(String value) {
				for (Rel q : Rel.values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static Rel findByMessageKey(String key) {
				for (Rel q : Rel.values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}

		}

		public FSCalendarLink() {
		}

		/**
		 * Arguments are href, label, primary, rel, but the body assigns rel before label; each
		 * field still gets its own argument.
		 */
		public FSCalendarLink(String href, String label, boolean primary, String rel) {
			this.href = href;
			this.rel = rel;
			this.label = label;
			this.primary = primary;
		}

		public String getHref() {
			return href;
		}

		public void setHref(String href) {
			this.href = href;
		}

		public String getRel() {
			return rel;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public boolean isPrimary() {
			return primary;
		}

		public void setPrimary(boolean primary) {
			this.primary = primary;
		}
	}

	/**
	 * Tagged note entry: a rel token and a free value.
	 */
	public static class FSJot implements Serializable {
		private static final long serialVersionUID = 1L;

		public static enum Rel {
			KEYWORDS("KEYWORDS", "relKeywords"), USER("USER", "relUser"), HOME("HOME", "relHome"), WORK("WORK",
					"relWork"), OTHER("OTHER", "relOther"), UNKNOWN("unknown", "relUnknown");

			String value;
			String messageKey;

			private Rel(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			/**
			 * "KEYWORDS" gives KEYWORDS, while "keywords" gives UNKNOWN, because the match is
			 * case-sensitive.
			 */
			public static Rel findByValue(String value) {
				for (Rel q : Rel.values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static Rel findByMessageKey(String key) {
				for (Rel q : Rel.values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}
		}

		/**
		 * Declared after the enum; field order has no effect on behaviour here.
		 */
		private String rel;
		private String value;

		public FSJot() {
		}
		
		/**
		 * Arguments go rel first, then value.
		 */
		public FSJot(String rel,String value) {
			this.rel = rel;
			this.value = value;
		}

		public String getRel() {
			return rel;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * rel and value must both match, and null equals only null.
		 */
		public boolean equals(Object obj) {
			// Same null-safe pattern as the other entry types: two nulls match, and a null on one
			// side only does not.
			if (!(obj instanceof FSJot)) {
				return false;
			}
			FSJot j = (FSJot) obj;
			if ((j.getRel() == null && getRel() != null) || (j.getRel() != null && !j.getRel().equals(getRel())))
				return false;
			if ((j.getValue() == null && getValue() != null)
					|| (j.getValue() != null && !j.getValue().equals(getValue())))
				return false;
			return true;
		}

	}

	/**
	 * Email entry read by getEmailPrimary and getEmail, which pick one entry from the contact's
	 * list.
	 */
	public static class FSEmail implements Serializable, HasPrimary {
		private static final long serialVersionUID = 1L;
		/**
		 * rel holds a Rel message key. getEmail compares it with getMessageKey().
		 */
		String address;
		String displayName;
		/**
		 * A free string; no numeric parsing is done, so "100" and "0100" compare as different in
		 * equals.
		 */
		String quota;
		String label;
		String rel;
		boolean primary;

		public static enum Rel {
			HOME("http://schemas.google.com/g/2005#home", "relHome"), WORK("http://schemas.google.com/g/2005#work",
					"relWork"), OTHER("http://schemas.google.com/g/2005#other", "relOther"), UNKNOWN("unknown",
					"relUnknown");

			String value;
			String messageKey;

			private Rel(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			/**
			 * Takes the schema URL; getEmail does not use this method, because it compares the
			 * entry's rel with getMessageKey.
			 */
			public static Rel findByValue(String value) {
				for (Rel q : Rel.values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static Rel findByMessageKey(String key) {
				for (Rel q : Rel.values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}
		}

		public FSEmail() {
		}
		
		/**
		 * Six arguments in field order, with primary as a primitive last.
		 */
		public FSEmail(String address, String displayName, String quota,
				String label, String rel, boolean primary) {
			this.address = address;
			this.displayName = displayName;
			this.quota = quota;
			this.label = label;
			this.rel = rel;
			this.primary = primary;
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public String getQuota() {
			return quota;
		}

		public void setQuota(String quota) {
			this.quota = quota;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getRel() {
			return rel;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPrimary(boolean primary) {
			this.primary = primary;
		}

		public String getAddress() {
			return address;
		}

		public boolean isPrimary() {
			return primary;
		}

		/**
		 * Compares address, quota and displayName; label, rel and primary are ignored. Two entries
		 * for the same address with different rels are therefore equal.
		 */
		public boolean equals(Object obj) {
			// Compared in the order address, quota, displayName, each null-safe, and the first
			// mismatch returns false.
			if (!(obj instanceof FSEmail)) {
				return false;
			}
			FSEmail e = (FSEmail) obj;
			if ((e.getAddress() == null && getAddress() != null)
					|| (e.getAddress() != null && !e.getAddress().equals(getAddress())))
				return false;
			if ((e.getQuota() == null && getQuota() != null) || (e.getQuota() != null && !e.getQuota().equals(getQuota())))
				return false;
			if ((e.getDisplayName() == null && getDisplayName() != null)
					|| (e.getDisplayName() != null && !e.getDisplayName().equals(getDisplayName())))
				return false;
			return true;
		}
	}

	/**
	 * Phone entry read by getPhonePrimary, getPhoneNumber and its fax and mobile shortcuts.
	 */
	public static class FSPhoneNumber implements Serializable, HasPrimary {
		private static final long serialVersionUID = 1L;
		private String label;
		/**
		 * Exposed through both getPhonenumber and getNumber.
		 */
		private String phonenumber;
		private boolean primary;
		/**
		 * rel holds a Rel message key. getPhoneNumber compares it with getMessageKey().
		 */
		private String rel;
		private String uri;

		/**
		 * Twenty-two rel constants plus UNKNOWN, each with a schema URL value and a "rel..."
		 * message key; the getPhoneNumber helpers use only the keys.
		 */
		public static enum Rel {
			ASSISTANT("http://schemas.google.com/g/2005#assistant", "relAssistant"), CALLBACK(
					"http://schemas.google.com/g/2005#callback", "relCallback"), CAR(
					"http://schemas.google.com/g/2005#car", "relCar"), COMPANY_MAIN(
					"http://schemas.google.com/g/2005#company_main", "relCompanyMain"), FAX(
					"http://schemas.google.com/g/2005#fax", "relFax"), HOME(
					"http://schemas.google.com/g/2005#home", "relHome"), HOME_FAX(
					"http://schemas.google.com/g/2005#home_fax", "relHomeFax"), INTERNAL_EXTENSION(
					"http://schemas.google.com/g/2005#internal-extension", "relInternalExtension"), ISDN(
					"http://schemas.google.com/g/2005#isdn", "relISDN"), MAIN(
					"http://schemas.google.com/g/2005#main", "relMain"), MOBILE(
					"http://schemas.google.com/g/2005#mobile", "relMobile"), OTHER_FAX(
					"http://schemas.google.com/g/2005#other_fax", "relOtherFax"), PAGER(
					"http://schemas.google.com/g/2005#pager", "relPager"), RADIO(
					"http://schemas.google.com/g/2005#radio", "relRadio"), SATELLITE(
					"http://schemas.google.com/g/2005#satellite", "relSatellite"), TELEX(
					"http://schemas.google.com/g/2005#telex", "relTelex"), TTY_TDD(
					"http://schemas.google.com/g/2005#tty_tdd", "relTtyTdd"), WORK(
					"http://schemas.google.com/g/2005#work", "relWork"), WORK_FAX(
					"http://schemas.google.com/g/2005#work_fax", "relWorkFax"), WORK_MOBILE(
					"http://schemas.google.com/g/2005#work_mobile", "relWorkMobile"), WORK_PAGER(
					"http://schemas.google.com/g/2005#work_pager", "relWorkPager"), OTHER(
					"http://schemas.google.com/g/2005#other", "relOther"), UNKNOWN("unknown", "relUnknown");

			String value;
			String messageKey;

			private Rel(String value, String messageKey) {
				this.value = value;
				this.messageKey = messageKey;
			}

			public String getValue() {
				return value;
			}

			public String getMessageKey() {
				return messageKey;
			}

			/**
			 * A linear scan over about two dozen constants, so a value matches only as an exact
			 * URL string; "mobile" gives UNKNOWN.
			 */
			public static Rel findByValue(String value) {
				for (Rel q : values()) {
					if (q.getValue().equals(value)) {
						return q;
					}
				}
				return UNKNOWN;
			}

			public static Rel findByMessageKey(String key) {
				for (Rel q : values()) {
					if (q.getMessageKey().equals(key)) {
						return q;
					}
				}
				return UNKNOWN;
			}

		}

		public FSPhoneNumber() {
		}

		/**
		 * Argument order is label, phonenumber, primary, rel, uri, the same as the field order.
		 */
		public FSPhoneNumber(String label, String phonenumber, boolean primary, String rel, String uri) {
			this.label = label;
			this.phonenumber = phonenumber;
			this.primary = primary;
			this.rel = rel;
			this.uri = uri;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getPhonenumber() {
			return phonenumber;
		}

		public void setPhonenumber(String phonenumber) {
			this.phonenumber = phonenumber;
		}

		public String getRel() {
			return rel;
		}

		public void setRel(String rel) {
			this.rel = rel;
		}

		public String getUri() {
			return uri;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}

		public void setPrimary(boolean primary) {
			this.primary = primary;
		}

		/**
		 * Reads the same field as getPhonenumber.
		 */
		public String getNumber() {
			return phonenumber;
		}

		public boolean isPrimary() {
			return primary;
		}

		@Override
		public boolean equals(Object obj) {
			// Compares the number and the uri; label, rel and primary are ignored.
			if (!(obj instanceof FSPhoneNumber)) {
				return false;
			}

			FSPhoneNumber p = (FSPhoneNumber) obj;

			if ((p.getPhonenumber() == null && getPhonenumber() != null)
					|| (p.getPhonenumber() != null && !p.getPhonenumber().equals(getPhonenumber())))
				return false;
			if ((p.getNumber() == null && getNumber() != null)
					|| (p.getNumber() != null && !p.getNumber().equals(getNumber())))
				return false;
			// A number with a uri and the same number without one are unequal, because a null uri
			// equals only a null uri.
			if ((p.getUri() == null && getUri() != null) || (p.getUri() != null && !p.getUri().equals(getUri())))
				return false;

			return true;
		}

	}

	/**
	 * Language entry: a code plus a display label.
	 */
	public static class FSLanguage implements Serializable {
		private static final long serialVersionUID = 1L;
		String code;
		String label;

		public FSLanguage() {
		}

		public FSLanguage(String code, String label) {
			this.code = code;
			this.label = label;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		/**
		 * Only the language code is compared, and the label is ignored. A null code equals only a
		 * null code.
		 */
		public boolean equals(Object obj) {
			// A code of "en" and one of "EN" are unequal, because the match is case-sensitive.
			if (!(obj instanceof FSLanguage)) {
				return false;
			}

			FSLanguage l = (FSLanguage) obj;

			if ((l.getCode() == null && getCode() != null) || (l.getCode() != null && !l.getCode().equals(getCode())))
				return false;

			return true;
		}

	}

	/**
	 * Each list starts empty, so a fresh Contact can be read and added to without null checks. The
	 * setters below may still store null, which is why the lookup helpers check for a null list.
	 */
	private List<FSWebsite> websites = new ArrayList<FSWebsite>();
	private List<FSEmail> emailAddresses = new ArrayList<FSEmail>();
	private List<FSPhoneNumber> phoneNumbers = new ArrayList<FSPhoneNumber>();
	private List<FSStructuredPostalAddress> structuredPostalAddresses = new ArrayList<Contact.FSStructuredPostalAddress>();
	private List<FSJot> jots = new ArrayList<FSJot>();
	private List<FSLanguage> languages = new ArrayList<FSLanguage>();
	private List<FSIm> ims = new ArrayList<FSIm>();
	private List<FSEvent> events = new ArrayList<FSEvent>();
	private List<FSCalendarLink> calendarLinks = new ArrayList<FSCalendarLink>();
	private List<FSLink> links = new ArrayList<Contact.FSLink>();
	/**
	 * Read by getOrganizationPrimary; no rel-based lookup exists for organizations.
	 */
	private List<FSOrganization> organizations = new ArrayList<Contact.FSOrganization>();
	/**
	 * getCustom copies this list into a new map on each call, so map edits never reach it.
	 */
	private List<FSUserDefinedField> userDefinedFields = new ArrayList<Contact.FSUserDefinedField>();
	private List<FSGroupMembershipInfos> groupMembershipInfos = new ArrayList<Contact.FSGroupMembershipInfos>();
	private List<FSRelation> relations = new ArrayList<FSRelation>();

	/**
	 * Single links kept apart from the links list. Each starts null, and the getters return null
	 * until set.
	 */
	private FSLink contactEditPhotoLink;
	private FSLink contactPhotoLink;
	private FSLink editLink;
	private FSLink htmlLink;
	private FSLink mediaEditLink;

	/**
	 * Starts null, unlike the lists, so a fresh Contact has no name until setName is called.
	 */
	private FSName name;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getBillingInformation() {
		return billingInformation;
	}

	public void setBillingInformation(String billingInformation) {
		this.billingInformation = billingInformation;
	}

	/**
	 * The accessors spell it ETag while the field is eTag; Java serialization works on the field,
	 * so only the field name matters for stored forms.
	 */
	public String getETag() {
		return eTag;
	}

	public void setETag(String eTag) {
		this.eTag = eTag;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMaidenName(String maidenName) {
		this.maidenName = maidenName;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setName(FSName name) {
		this.name = name;
	}

	/**
	 * Stores the caller's list itself, so later changes by the caller show up in this contact. The
	 * same holds for every list setter.
	 */
	public void setHobbies(List<String> hobbies) {
		this.hobbies = hobbies;
	}

	/**
	 * Passing null is accepted; getWebsites then returns null, so callers that iterate it must
	 * check.
	 */
	public void setWebsites(List<FSWebsite> websites) {
		this.websites = websites;
	}

	public void setEmailAddresses(List<FSEmail> emailAddresses) {
		this.emailAddresses = emailAddresses;
	}

	public void setPhoneNumbers(List<FSPhoneNumber> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public void setStructuredPostalAddresses(List<FSStructuredPostalAddress> structuredPostalAddresses) {
		this.structuredPostalAddresses = structuredPostalAddresses;
	}

	public void setJots(List<FSJot> jots) {
		this.jots = jots;
	}

	public void setLanguages(List<FSLanguage> languages) {
		this.languages = languages;
	}

	public void setIms(List<FSIm> ims) {
		this.ims = ims;
	}

	public void setLinks(List<FSLink> links) {
		this.links = links;
	}

	public void setOrganizations(List<FSOrganization> organizations) {
		this.organizations = organizations;
	}

	public void setUserDefinedFields(List<FSUserDefinedField> userDefinedFields) {
		this.userDefinedFields = userDefinedFields;
	}

	public void setGroupMembershipInfos(List<FSGroupMembershipInfos> groupMembershipInfos) {
		this.groupMembershipInfos = groupMembershipInfos;
	}

	public void setContactEditPhotoLink(FSLink contactEditPhotoLink) {
		this.contactEditPhotoLink = contactEditPhotoLink;
	}

	public void setContactPhotoLink(FSLink contactPhotoLink) {
		this.contactPhotoLink = contactPhotoLink;
	}

	public void setEditLink(FSLink editLink) {
		this.editLink = editLink;
	}

	public void setHtmlLink(FSLink htmlLink) {
		this.htmlLink = htmlLink;
	}

	public void setMediaEditLink(FSLink mediaEditLink) {
		this.mediaEditLink = mediaEditLink;
	}

	public String getContent() {
		return content;
	}

	/**
	 * May return null for a contact whose name was never set.
	 */
	public FSName getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public FSLink getContactEditPhotoLink() {
		return contactEditPhotoLink;
	}

	public FSLink getContactPhotoLink() {
		return contactPhotoLink;
	}

	public FSLink getEditLink() {
		return editLink;
	}

	public FSLink getHtmlLink() {
		return htmlLink;
	}

	public FSLink getMediaEditLink() {
		return mediaEditLink;
	}

	/**
	 * Returns the live list, and changes to it change the contact. The same holds for the other
	 * list getters.
	 */
	public List<String> getHobbies() {
		return hobbies;
	}

	/**
	 * getEmailPrimary and getEmail read the list through this getter, not the field, so both see
	 * whatever list the last setEmailAddresses call stored.
	 */
	public List<FSEmail> getEmailAddresses() {
		return emailAddresses;
	}

	public List<FSPhoneNumber> getPhoneNumbers() {
		return phoneNumbers;
	}

	public List<FSStructuredPostalAddress> getStructuredPostalAddresses() {
		return structuredPostalAddresses;
	}

	public List<FSJot> getJots() {
		return jots;
	}

	public List<FSIm> getIms() {
		return ims;
	}

	public List<FSGroupMembershipInfos> getGroupMembershipInfos() {
		return groupMembershipInfos;
	}

	public String getInitials() {
		return initials;
	}

	public List<FSOrganization> getOrganizations() {
		return organizations;
	}

	public List<FSWebsite> getWebsites() {
		return websites;
	}

	public String getMaidenName() {
		return maidenName;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getGender() {
		return gender;
	}

	public String getShortName() {
		return shortName;
	}

	public String getNickName() {
		return nickName;
	}

	public List<FSLanguage> getLanguages() {
		return languages;
	}

	public List<FSLink> getLinks() {
		return links;
	}

	public List<FSUserDefinedField> getUserDefinedFields() {
		return userDefinedFields;
	}

	/**
	 * Holds FSCalendarLink entries, which have no equals, so contains and remove here find only
	 * the same object.
	 */
	public List<FSCalendarLink> getCalendarLinks() {
		return calendarLinks;
	}

	public void setCalendarLinks(List<FSCalendarLink> calendarLinks) {
		this.calendarLinks = calendarLinks;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getSensitivity() {
		return sensitivity;
	}

	public void setSensitivity(String sensitivity) {
		this.sensitivity = sensitivity;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDirectoryServer() {
		return directoryServer;
	}

	public void setDirectoryServer(String directoryServer) {
		this.directoryServer = directoryServer;
	}

	public List<FSEvent> getEvents() {
		return events;
	}

	public void setEvents(List<FSEvent> events) {
		this.events = events;
	}

	public List<FSRelation> getRelations() {
		return relations;
	}

	public void setRelations(List<FSRelation> relations) {
		this.relations = relations;
	}
	
	/**
	 * The gender field is compared with the message key ("genderMale"), so a gender stored as the
	 * enum value "MALE" does not count as male. A null gender gives false.
	 */
	public boolean isMale() {
		// Example: setGender("genderMale") makes isMale true and isFemale false, and
		// setGender("MALE") makes both false.
		return getGender() == null ? false : getGender().equals(FSGender.MALE.getMessageKey());
	}
	
	/**
	 * Same rule as isMale: only the message key "genderFemale" matches, and null gives false.
	 */
	public boolean isFemale() {
		return getGender() == null ? false : getGender().equals(FSGender.FEMALE.getMessageKey());
	}
	
	/**
	 * The first address is the default, and any address flagged primary replaces it. When several
	 * are flagged, the last one wins. Example: [A, B primary, C primary] gives C; [A, B] gives A;
	 * an empty or null list gives null.
	 */
	public FSStructuredPostalAddress getAddressPrimary() {
		List<FSStructuredPostalAddress> addresses = getStructuredPostalAddresses();
		FSStructuredPostalAddress addressPrimary = null;
		if (addresses != null) {
			for (FSStructuredPostalAddress a : addresses) {
				// Taking the first element before checking the flag makes it the fallback when no
				// entry is flagged. A null element throws NullPointerException at isPrimary,
				// unlike getAddress, which skips nulls.
				if (addressPrimary == null) {
					addressPrimary = a;
				}
				// There is no break, so the scan runs to the end and each later flagged entry
				// replaces the earlier one.
				if (a.isPrimary()) {
					addressPrimary = a;
				}
			}
		}
		return addressPrimary;
	}
	
	/**
	 * Can return a non-work address through the fallback in getAddress, so callers that need a
	 * true work address must check getRel on the result.
	 */
	public FSStructuredPostalAddress getAddressWork() {
		return getAddress(FSStructuredPostalAddress.Rel.WORK);
	}
	
	public FSStructuredPostalAddress getAddressHome() {
		return getAddress(FSStructuredPostalAddress.Rel.HOME);
	}
	
	/**
	 * Returns the first address whose rel equals the message key of the given Rel. If none
	 * matches, it falls back to the first non-null address, so getAddressWork can return a home
	 * address. Example: [relHome, relWork] gives the second entry; [relHome] alone gives that home
	 * entry. Null is returned only for a null list, an empty list or a list of nulls.
	 */
	public FSStructuredPostalAddress getAddress(FSStructuredPostalAddress.Rel rel) {
		List<FSStructuredPostalAddress> addresses = getStructuredPostalAddresses();
		FSStructuredPostalAddress addressByRel = null;
		if (addresses != null) {
			for (FSStructuredPostalAddress a : addresses) {
				// Null elements are skipped entirely, so they are never returned and never become
				// the fallback.
				if (a != null) {
					// Rel fields hold message keys such as "relWork", not the schema URLs returned
					// by getValue(). Comparing against rel.getValue() here would never match.
					if (a.getRel() != null && a.getRel().equals(rel.getMessageKey())) {
						addressByRel = a;
						// The break makes the first rel match win. Example: [relWork A, relWork B]
						// gives A; without the break, B would overwrite it. A null rel argument
						// throws here once an entry with a non-null rel is reached.
						break;
					} else if (addressByRel == null)
						addressByRel = a;
				}
			}
		}
		return addressByRel;
	}
	
	/**
	 * Returns null when no entry has the key "relWork"; there is no fallback, unlike
	 * getAddressWork.
	 */
	public FSEmail getEmailWork() {
		return getEmail(FSEmail.Rel.WORK);
	}
	
	public FSEmail getEmailHome() {
		return getEmail(FSEmail.Rel.HOME);
	}
	
	/**
	 * Same selection rule as getAddressPrimary: the last entry flagged primary, otherwise the
	 * first entry, otherwise null.
	 */
	public FSEmail getEmailPrimary() {
		List<FSEmail> emails = getEmailAddresses();
		FSEmail emailPrimary = null;
		if (emails != null) {
			// A null element throws NullPointerException at isPrimary; an empty or null list gives
			// null.
			for (FSEmail e : emails) {
				if (emailPrimary == null) {
					emailPrimary = e;
				}
				if (e.isPrimary()) {
					emailPrimary = e;
				}
			}
		}
		return emailPrimary;
	}

	/**
	 * Matches on the message key, as getAddress does. Unlike getAddress there is no fallback: with
	 * no matching rel the result is null, and the first match wins.
	 */
	public FSEmail getEmail(FSEmail.Rel rel) {
		List<FSEmail> e = getEmailAddresses();
		if (e != null) {
			for (FSEmail r : e) {
				// Calling equals on the enum's key lets entries with a null rel be skipped without
				// a check. A null element r, or a null rel argument with a non-empty list, throws
				// NullPointerException.
				if (rel.getMessageKey().equals(r.getRel()))
					return r;
			}
		}
		return null;
	}
	
	/**
	 * Same selection rule as getAddressPrimary: the last primary, else the first, else null.
	 */
	public FSPhoneNumber getPhonePrimary() {
		// Same last-flagged-else-first scan as getEmailPrimary, so a null element in the list
		// throws at isPrimary.
		List<FSPhoneNumber> phoneNumbers = getPhoneNumbers();
		FSPhoneNumber phonePrimary = null;
		if (phoneNumbers != null) {
			for (FSPhoneNumber p : phoneNumbers) {
				if (phonePrimary == null) {
					phonePrimary = p;
				}
				if (p.isPrimary()) {
					phonePrimary = p;
				}
			}
		}
		return phonePrimary;
	}
	
	/**
	 * Matches only "relFax"; an entry tagged "relHomeFax" or "relWorkFax" is found only by
	 * getFaxHome or getFaxWork.
	 */
	public FSPhoneNumber getFax() {
		return getPhoneNumber(FSPhoneNumber.Rel.FAX);
	}

	public FSPhoneNumber getFaxHome() {
		return getPhoneNumber(FSPhoneNumber.Rel.HOME_FAX);
	}

	public FSPhoneNumber getFaxWork() {
		return getPhoneNumber(FSPhoneNumber.Rel.WORK_FAX);
	}

	/**
	 * Matches only "relMobile"; an entry tagged "relWorkMobile" is not returned here.
	 */
	public FSPhoneNumber getPhoneMobile() {
		return getPhoneNumber(FSPhoneNumber.Rel.MOBILE);
	}

	public FSPhoneNumber getPhoneWork() {
		return getPhoneNumber(FSPhoneNumber.Rel.WORK);
	}

	public FSPhoneNumber getPhoneHome() {
		return getPhoneNumber(FSPhoneNumber.Rel.HOME);
	}
	
	/**
	 * Same rule as getEmail: the first phone number whose rel equals the message key, else null.
	 * getFax, getPhoneMobile and the other shortcuts only pick the Rel.
	 */
	public FSPhoneNumber getPhoneNumber(FSPhoneNumber.Rel rel) {
		List<FSPhoneNumber> p = getPhoneNumbers();
		if (p != null) {
			for (FSPhoneNumber r : p) {
				// Same null rules as getEmail: entries with a null rel are skipped, while a null
				// element or a null rel argument throws.
				if (rel.getMessageKey().equals(r.getRel()))
					return r;
			}
		}
		return null;
	}

	/**
	 * Same selection rule as getAddressPrimary: the last primary, else the first, else null.
	 */
	public FSOrganization getOrganizationPrimary() {
		// A null element throws at isPrimary. Example: [A, B primary] gives B, and [A, B] gives A.
		List<FSOrganization> organizations = getOrganizations();
		FSOrganization organizationPrimary = null;
		if (organizations != null) {
			for (FSOrganization o : organizations) {
				if (organizationPrimary == null) {
					organizationPrimary = o;
				}
				if (o.isPrimary()) {
					organizationPrimary = o;
				}
			}
		}
		return organizationPrimary;
	}
	
	/**
	 * Builds a new map on each call, so changes to it do not reach the contact. When two fields
	 * share a key, the later one in the list wins. A null key is kept, because HashMap allows one.
	 * The list order is lost.
	 */
	public Map<String, String> getCustom() {
		Map<String, String> custom = new HashMap<String, String>();
		List<FSUserDefinedField> userDefinedFields = getUserDefinedFields();
		if (userDefinedFields != null) {
			for (FSUserDefinedField f : userDefinedFields) {
				// Example: fields ("a","1") then ("a","2") give {"a"="2"}; a null element f throws
				// NullPointerException at getKey.
				custom.put(f.getKey(), f.getValue());
			}
		}
		return custom;
	}

	/**
	 * instanceof also accepts subclass instances, so a subclass object with the same id is equal
	 * to a plain Contact.
	 */
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof Contact))
			return false;

		Contact c = (Contact) obj;
		// Identity rests on id alone, and every other field is ignored. A null id never equals
		// anything, not even the same instance, so contacts without an id are never treated as
		// duplicates.
		return id != null && id.equals(c.getId());
	}

	/**
	 * Kept in step with equals: equal ids give equal hashes, and a null id hashes to 0.
	 */
	public int hashCode() {
		// Example: two contacts with id "42" hash alike and are equal whatever their names or
		// lists hold.
		return id == null ? 0 : id.hashCode();
	}


}
