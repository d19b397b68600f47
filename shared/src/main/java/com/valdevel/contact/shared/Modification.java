/*
 * Enumerates the kinds of change that can be recorded against a contact, and pairs each kind with
 * a fixed string code that getMessageCode returns. A few actions on a whole contact come first.
 * Most of the rest are added, removed and modified triples for single fields and for the parts of
 * multi-part entries, plus primary-changed and group-sharing constants. In each constant the code
 * is the constant's name rewritten in lower camel case, and the constructor sets it once and never
 * reassigns it.
 */
package com.valdevel.contact.shared;

/**
 * Declaration order fixes ordinal() and the order of values(). Inserting a constant in the middle
 * shifts the ordinal of every constant after it, so anything that stores ordinals rather than
 * names or codes would read back different constants.
 */
public enum Modification {
    /**
     * Whole-contact actions come as present-tense and past-tense pairs, except CREATE, which has
     * no past-tense form here, and MERGED, which has no present-tense form.
     */
    CREATE("create"), 
    ADD("add"), 
    ADDED("added"), 
    MODIFY("modify"), 
    MODIFIED("modified"), 
    REVERT("revert"), 
    REVERTED("reverted"), 
    MERGED("merged"), 
    DELETE("delete"), 
    DELETED("deleted"), 
    
    /**
     * Postal address triples begin with one for the address entry, then one for each of its parts.
     * The LABEL and REL triples placed after them carry no field prefix in their names, unlike
     * EMAIL_LABEL or PHONE_REL further down.
     */
    ADDRESS_ADDED("addressAdded"), 
    ADDRESS_REMOVED("addressRemoved"), 
    ADDRESS_MODIFIED("addressModified"), 
    
    /**
     * The order inside a triple varies: here MODIFIED comes first, while ADDRESS and the EMAIL
     * groups list ADDED first. Code must not assume a fixed position for each of the three inside
     * a group.
     */
    CITY_MODIFIED("cityModified"), 
    CITY_ADDED("cityAdded"), 
    CITY_REMOVED("cityRemoved"), 
    
    COUNTRY_MODIFIED("countryModified"), 
    COUNTRY_ADDED("countryAdded"), 
    COUNTRY_REMOVED("countryRemoved"), 
    
    HOUSENAME_MODIFIED("housenameModified"), 
    HOUSENAME_ADDED("housenameAdded"), 
    HOUSENAME_REMOVED("housenameRemoved"), 
    
    POBOX_MODIFIED("poboxModified"), 
    POBOX_ADDED("poboxAdded"), 
    POBOX_REMOVED("poboxRemoved"), 
    
    POSTCODE_MODIFIED("postcodeModified"), 
    POSTCODE_ADDED("postcodeAdded"), 
    POSTCODE_REMOVED("postcodeRemoved"), 
    
    STREET_MODIFIED("streetModified"), 
    STREET_ADDED("streetAdded"), 
    STREET_REMOVED("streetRemoved"), 
    
    REGION_MODIFIED("regionModified"), 
    REGION_ADDED("regionAdded"), 
    REGION_REMOVED("regionRemoved"), 
    
    LABEL_MODIFIED("labelModified"), 
    LABEL_ADDED("labelAdded"), 
    LABEL_REMOVED("labelRemoved"), 
    
    REL_MODIFIED("relModified"), 
    REL_ADDED("relAdded"), 
    REL_REMOVED("relRemoved"), 
    
    /**
     * Six kinds have a single primary-changed constant: address, email, phone number,
     * organization, IM and website.
     */
    PRIMARY_ADDRESS_CHANGED("primaryAddressChanged"),
    
    /**
     * After the NAME triple come triples for the additional, given, family and full name, each
     * followed by a matching _YOMI triple, then prefix and suffix triples, which have no _YOMI
     * form.
     */
    NAME_MODIFIED("nameModified"), 
    NAME_ADDED("nameAdded"), 
    NAME_REMOVED("nameRemoved"), 
    
    ADDITIONAL_NAME_MODIFIED("additionalNameModified"), 
    ADDITIONAL_NAME_ADDED("additionalNameAdded"), 
    ADDITIONAL_NAME_REMOVED("additionalNameRemoved"), 
    
    ADDITIONAL_NAME_YOMI_MODIFIED("additionalNameYomiModified"), 
    ADDITIONAL_NAME_YOMI_ADDED("additionalNameYomiAdded"), 
    ADDITIONAL_NAME_YOMI_REMOVED("additionalNameYomiRemoved"), 
    
    GIVEN_NAME_MODIFIED("givenNameModified"), 
    GIVEN_NAME_ADDED("givenNameAdded"), 
    GIVEN_NAME_REMOVED("givenNameRemoved"), 
    
    GIVEN_NAME_YOMI_MODIFIED("givenNameYomiModified"), 
    GIVEN_NAME_YOMI_ADDED("givenNameYomiAdded"), 
    GIVEN_NAME_YOMI_REMOVED("givenNameYomiRemoved"), 
    
    FAMILY_NAME_MODIFIED("familyNameModified"), 
    FAMILY_NAME_ADDED("familyNameAdded"), 
    FAMILY_NAME_REMOVED("familyNameRemoved"), 
    
    FAMILY_NAME_YOMI_MODIFIED("familyNameYomiModified"), 
    FAMILY_NAME_YOMI_ADDED("familyNameYomiAdded"), 
    FAMILY_NAME_YOMI_REMOVED("familyNameYomiRemoved"), 
    
    FULL_NAME_MODIFIED("fullNameModified"), 
    FULL_NAME_ADDED("fullNameAdded"), 
    FULL_NAME_REMOVED("fullNameRemoved"), 
    
    FULL_NAME_YOMI_MODIFIED("fullNameYomiModified"), 
    FULL_NAME_YOMI_ADDED("fullNameYomiAdded"), 
    FULL_NAME_YOMI_REMOVED("fullNameYomiRemoved"), 
    
    NAME_PREFIX_MODIFIED("namePrefixModified"), 
    NAME_PREFIX_ADDED("namePrefixAdded"), 
    NAME_PREFIX_REMOVED("namePrefixRemoved"), 
    
    NAME_SUFFIX_MODIFIED("nameSuffixModified"), 
    NAME_SUFFIX_ADDED("nameSuffixAdded"), 
    NAME_SUFFIX_REMOVED("nameSuffixRemoved"), 
    
    /**
     * Email triples cover the entry and then its rel, label, quota and display name; for example
     * EMAIL_QUOTA_MODIFIED has the code "emailQuotaModified".
     */
    EMAIL_ADDED("emailAdded"), 
    EMAIL_REMOVED("emailRemoved"), 
    EMAIL_MODIFIED("emailModified"), 
    
    EMAIL_REL_ADDED("emailRelAdded"), 
    EMAIL_REL_REMOVED("emailRelRemoved"), 
    EMAIL_REL_MODIFIED("emailRelModified"), 
    
    EMAIL_LABEL_ADDED("emailLabelAdded"), 
    EMAIL_LABEL_REMOVED("emailLabelRemoved"), 
    EMAIL_LABEL_MODIFIED("emailLabelModified"), 
    
    EMAIL_QUOTA_ADDED("emailQuotaAdded"), 
    EMAIL_QUOTA_REMOVED("emailQuotaRemoved"), 
    EMAIL_QUOTA_MODIFIED("emailQuotaModified"), 
    
    EMAIL_DISPLAY_NAME_ADDED("emailDisplayNameAdded"), 
    EMAIL_DISPLAY_NAME_REMOVED("emailDisplayNameRemoved"), 
    EMAIL_DISPLAY_NAME_MODIFIED("emailDisplayNameModified"), 
    
    PRIMARY_EMAIL_CHANGED("primaryEmailChanged"), 
    
    PHONE_NUMBER_ADDED("phoneNumberAdded"), 
    PHONE_NUMBER_REMOVED("phoneNumberRemoved"), 
    PHONE_NUMBER_MODIFIED("phoneNumberModified"), 
    
    PHONE_LABEL_ADDED("phoneLabelAdded"), 
    PHONE_LABEL_REMOVED("phoneLabelRemoved"), 
    PHONE_LABEL_MODIFIED("phoneLabelModified"), 
    
    PHONE_REL_ADDED("phoneRelAdded"), 
    PHONE_REL_REMOVED("phoneRelRemoved"), 
    PHONE_REL_MODIFIED("phoneRelModified"), 
    
    PRIMARY_PHONE_NUMBER_CHANGED("primaryPhoneNumberChanged"),
    
    /**
     * From NOTES through MILEAGE each field has only its own triple, with no part triples and no
     * primary-changed constant.
     */
    NOTES_ADDED("notesAdded"), 
    NOTES_REMOVED("notesRemoved"), 
    NOTES_MODIFIED("notesModified"), 
    
    INITIALS_ADDED("initialsAdded"), 
    INITIALS_REMOVED("initialsRemoved"), 
    INITIALS_MODIFIED("initialsModified"), 
    
    HOBBY_ADDED("hobbyAdded"), 
    HOBBY_REMOVED("hobbyRemoved"), 
    HOBBY_MODIFIED("hobbyModified"), 
    
    GENDER_ADDED("genderAdded"), 
    GENDER_REMOVED("genderRemoved"), 
    GENDER_MODIFIED("genderModified"), 
    
    MAIDEN_NAME_ADDED("maidenNameAdded"), 
    MAIDEN_NAME_REMOVED("maidenNameRemoved"), 
    MAIDEN_NAME_MODIFIED("maidenNameModified"), 
    
    MILEAGE_ADDED("mileageAdded"), 
    MILEAGE_REMOVED("mileageRemoved"), 
    MILEAGE_MODIFIED("mileageModified"), 
    
    /**
     * Organizations follow the email pattern: an entry triple, part triples for title, department,
     * job description, name, symbol, label and rel, then one primary-changed constant.
     */
    ORGANIZATION_ADDED("organizationAdded"), 
    ORGANIZATION_REMOVED("organizationRemoved"), 
    ORGANIZATION_MODIFIED("organizationModified"), 
    
    ORG_TITLE_ADDED("orgTitleAdded"), 
    ORG_TITLE_REMOVED("orgTitleRemoved"), 
    ORG_TITLE_MODIFIED("orgTitleModified"), 
    
    ORG_DEPARTMENT_ADDED("orgDepartmentAdded"), 
    ORG_DEPARTMENT_REMOVED("orgDepartmentRemoved"), 
    ORG_DEPARTMENT_MODIFIED("orgDepartmentModified"), 
    
    ORG_JOB_DESCRIPTION_ADDED("orgJobDescriptionAdded"), 
    ORG_JOB_DESCRIPTION_REMOVED("orgJobDescriptionRemoved"), 
    ORG_JOB_DESCRIPTION_MODIFIED("orgJobDescriptionModified"), 
    
    ORG_NAME_ADDED("orgNameAdded"), 
    ORG_NAME_REMOVED("orgNameRemoved"), 
    ORG_NAME_MODIFIED("orgNameModified"), 
    
    ORG_SYMBOL_ADDED("orgSymbolAdded"), 
    ORG_SYMBOL_REMOVED("orgSymbolRemoved"), 
    ORG_SYMBOL_MODIFIED("orgSymbolModified"), 
    
    ORG_LABEL_ADDED("orgLabelAdded"), 
    ORG_LABEL_REMOVED("orgLabelRemoved"), 
    ORG_LABEL_MODIFIED("orgLabelModified"), 
    
    ORG_REL_ADDED("orgRelAdded"), 
    ORG_REL_REMOVED("orgRelRemoved"), 
    ORG_REL_MODIFIED("orgRelModified"), 
    
    PRIMARY_ORGANIZATION_CHANGED("primaryOrganizationChanged"), 
    
    /**
     * The JOT, IM, WEBSITE, EVENT and RELATION groups each open with an entry triple followed by
     * triples for its parts. Of these five, only IM and WEBSITE close with a primary-changed
     * constant.
     */
    JOT_ADDED("jotAdded"), 
    JOT_REMOVED("jotRemoved"), 
    JOT_MODIFIED("jotModified"), 
    
    JOT_VALUE_ADDED("jotValueAdded"), 
    JOT_VALUE_REMOVED("jotValueRemoved"), 
    JOT_VALUE_MODIFIED("jotValueModified"), 
    
    JOT_REL_ADDED("jotRelAdded"), 
    JOT_REL_REMOVED("jotRelRemoved"), 
    JOT_REL_MODIFIED("jotRelModified"), 
    
    IM_ADDED("imAdded"), 
    IM_REMOVED("imRemoved"), 
    IM_MODIFIED("imModified"), 
    
    IM_ADDRESS_ADDED("imAddressAdded"), 
    IM_ADDRESS_REMOVED("imAddressRemoved"), 
    IM_ADDRESS_MODIFIED("imAddressModified"), 
    
    IM_PROTOCOL_ADDED("imProtocolAdded"), 
    IM_PROTOCOL_REMOVED("imProtocolRemoved"), 
    IM_PROTOCOL_MODIFIED("imProtocolModified"), 
    
    IM_LABEL_ADDED("imLabelAdded"), 
    IM_LABEL_REMOVED("imLabelRemoved"), 
    IM_LABEL_MODIFIED("imLabelModified"), 
    
    IM_REL_ADDED("imRelAdded"), 
    IM_REL_REMOVED("imRelRemoved"), 
    IM_REL_MODIFIED("imRelModified"), 
    
    
    PRIMARY_IM_CHANGED("primaryImChanged"), 
    
    WEBSITE_ADDED("websiteAdded"), 
    WEBSITE_REMOVED("websiteRemoved"), 
    WEBSITE_MODIFIED("websiteModified"), 
    
    WEBSITE_LINK_ADDED("websiteLinkAdded"), 
    WEBSITE_LINK_REMOVED("websiteLinkRemoved"), 
    WEBSITE_LINK_MODIFIED("websiteLinkModified"), 
    
    WEBSITE_REL_ADDED("websiteRelAdded"), 
    WEBSITE_REL_REMOVED("websiteRelRemoved"), 
    WEBSITE_REL_MODIFIED("websiteRelModified"), 
    
    WEBSITE_LABEL_ADDED("websiteLabelAdded"), 
    WEBSITE_LABEL_REMOVED("websiteLabelRemoved"), 
    WEBSITE_LABEL_MODIFIED("websiteLabelModified"), 
    
    PRIMARY_WEBSITE_CHANGED("primaryWebsiteChanged"),
    
    EVENT_ADDED("eventAdded"), 
    EVENT_REMOVED("eventRemoved"), 
    EVENT_MODIFIED("eventModified"), 
    
    EVENT_WHEN_ADDED("eventWhenAdded"), 
    EVENT_WHEN_REMOVED("eventWhenRemoved"), 
    EVENT_WHEN_MODIFIED("eventWhenModified"), 
    
    EVENT_REL_ADDED("eventRelAdded"), 
    EVENT_REL_REMOVED("eventRelRemoved"), 
    EVENT_REL_MODIFIED("eventRelModified"), 
    
    EVENT_LABEL_ADDED("eventLabelAdded"), 
    EVENT_LABEL_REMOVED("eventLabelRemoved"), 
    EVENT_LABEL_MODIFIED("eventLabelModified"), 
    
    RELATION_ADDED("relationAdded"), 
    RELATION_REMOVED("relationRemoved"), 
    RELATION_MODIFIED("relationModified"), 
    
    RELATION_VALUE_ADDED("relationValueAdded"), 
    RELATION_VALUE_REMOVED("relationValueRemoved"), 
    RELATION_VALUE_MODIFIED("relationValueModified"), 
    
    RELATION_REL_ADDED("relationRelAdded"), 
    RELATION_REL_REMOVED("relationRelRemoved"), 
    RELATION_REL_MODIFIED("relationRelModified"), 
    
    RELATION_LABEL_ADDED("relationLabelAdded"), 
    RELATION_LABEL_REMOVED("relationLabelRemoved"), 
    RELATION_LABEL_MODIFIED("relationLabelModified"), 
    
    LANGUAGE_ADDED("languageAdded"), 
    LANGUAGE_REMOVED("languageRemoved"), 
    LANGUAGE_LABEL_ADDED("languageLabelAdded"), 
    LANGUAGE_LABEL_REMOVED("languageLabelRemoved"), 
    LANGUAGE_LABEL_MODIFIED("languageLabelModified"), 
    
    LANGUAGE_CODE_ADDED("languageCodeAdded"), 
    LANGUAGE_CODE_REMOVED("languageCodeRemoved"), 
    LANGUAGE_CODE_MODIFIED("languageCodeModified"), 
    
    NICKNAME_ADDED("nicknameAdded"), 
    NICKNAME_REMOVED("nicknameRemoved"), 
    NICKNAME_MODIFIED("nicknameModified"), 
    
    SHORTNAME_ADDED("shortnameAdded"), 
    SHORTNAME_REMOVED("shortnameRemoved"), 
    SHORTNAME_MODIFIED("shortnameModified"), 
    
    BIRTHDAY_ADDED("birthdayAdded"), 
    BIRTHDAY_REMOVED("birthdayRemoved"), 
    BIRTHDAY_MODIFIED("birthdayModified"), 
    
    /**
     * Groups have an entry triple and a name triple, and sharing is tracked as a started and
     * stopped pair rather than as a triple.
     */
    GROUP_ADDED("groupAdded"), 
    GROUP_REMOVED("groupRemoved"), 
    GROUP_MODIFIED("groupModified"), 
    
    GROUP_NAME_ADDED("groupNameAdded"), 
    GROUP_NAME_REMOVED("groupNameRemoved"), 
    GROUP_NAME_MODIFIED("groupNameModified"), 
    
    GROUP_SHARING_STARTED("groupSharingStarted"), 
    GROUP_SHARING_STOPPED("groupSharingStopped"),
    
    /**
     * The semicolon after IMAGE_REMOVED ends the constant list, so a constant appended after it
     * must turn that semicolon into a comma and end with its own semicolon.
     */
    IMAGE_MODIFIED("imageModified"), 
    IMAGE_ADDED("imageAdded"), 
    IMAGE_REMOVED("imageRemoved");

    /**
     * Final and held per constant, so a code cannot change after the enum class has been
     * initialized.
     */
    private final String messageCode;

    /**
     * Runs once per constant while the enum class initializes and cannot be called from other
     * code.
     */
    private Modification(String messageCode) {
        this.messageCode = messageCode;
    }

    /**
     * Returns the code given at construction, for example "phoneRelAdded" for PHONE_REL_ADDED. The
     * code differs from name(), so valueOf("phoneRelAdded") throws IllegalArgumentException, and
     * turning a code back into a constant needs a scan of values().
     */
    public String getMessageCode() {
        return messageCode;
    }
}
