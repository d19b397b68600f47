/*
 * Folds one contact's data into another. A non-null single-valued field from the source replaces
 * the target's value, the content text is combined, name parts merge one by one, and list fields
 * gain the elements they lack. processContact and mergeContact both run processFields first and
 * then handle each list field, with the second argument's data going into the first; only
 * mergeContact also covers group memberships. Target lists change in place, and where the target's
 * value is null the source's own object is stored, not a copy.
 */
package com.valdevel.contact.shared;

import java.util.List;

public class SharedUtils {

    /**
     * Both constants are matched as suffixes of the type string in getOwner.
     */
    public static final String TYPE_PROFILE = "pr";
    public static final String TYPE_DOMAIN_CONTACT = "dc";

    /**
     * Each list result goes back through its setter because, when the contact's list is null,
     * process returns the blueprint's list object itself.
     */
    public static void processContact(Contact contact,
            Contact blueprint) {

        processFields(contact, blueprint);

        contact.setCalendarLinks(process(blueprint.getCalendarLinks(), contact.getCalendarLinks()));
        contact.setEmailAddresses(process(blueprint.getEmailAddresses(), contact.getEmailAddresses()));
        contact.setEvents(process(blueprint.getEvents(), contact.getEvents()));
        contact.setHobbies(process(blueprint.getHobbies(), contact.getHobbies()));
        contact.setIms(process(blueprint.getIms(), contact.getIms()));
        contact.setJots(process(blueprint.getJots(), contact.getJots()));
        contact.setLanguages(process(blueprint.getLanguages(), contact.getLanguages()));
        contact.setLinks(process(blueprint.getLinks(), contact.getLinks()));
        contact.setOrganizations(process(blueprint.getOrganizations(), contact.getOrganizations()));
        contact.setPhoneNumbers(process(blueprint.getPhoneNumbers(), contact.getPhoneNumbers()));
        contact.setRelations(process(blueprint.getRelations(), contact.getRelations()));
        contact.setStructuredPostalAddresses(process(blueprint.getStructuredPostalAddresses(), contact.getStructuredPostalAddresses()));
        contact.setUserDefinedFields(process(blueprint.getUserDefinedFields(), contact.getUserDefinedFields()));
        contact.setWebsites(process(blueprint.getWebsites(), contact.getWebsites()));
    }
    
    /**
     * Follows the same flow as processContact, with contact in the blueprint role: its non-null
     * scalar fields overwrite mergedContact's, and its list elements are appended to
     * mergedContact's lists.
     */
    public static void mergeContact(Contact mergedContact, Contact contact) {

            processFields(mergedContact, contact);

            mergedContact.setCalendarLinks(merge(contact.getCalendarLinks(), mergedContact.getCalendarLinks()));
            mergedContact.setEmailAddresses(merge(contact.getEmailAddresses(), mergedContact.getEmailAddresses()));
            mergedContact.setEvents(merge(contact.getEvents(), mergedContact.getEvents()));
            mergedContact.setHobbies(merge(contact.getHobbies(), mergedContact.getHobbies()));
            mergedContact.setIms(merge(contact.getIms(), mergedContact.getIms()));
            mergedContact.setJots(merge(contact.getJots(), mergedContact.getJots()));
            mergedContact.setLanguages(merge(contact.getLanguages(), mergedContact.getLanguages()));
            mergedContact.setLinks(merge(contact.getLinks(), mergedContact.getLinks()));
            mergedContact.setOrganizations(merge(contact.getOrganizations(), mergedContact.getOrganizations()));
            mergedContact.setPhoneNumbers(merge(contact.getPhoneNumbers(), mergedContact.getPhoneNumbers()));
            mergedContact.setRelations(merge(contact.getRelations(), mergedContact.getRelations()));
            mergedContact.setStructuredPostalAddresses(merge(contact.getStructuredPostalAddresses(), mergedContact.getStructuredPostalAddresses()));
            mergedContact.setUserDefinedFields(merge(contact.getUserDefinedFields(), mergedContact.getUserDefinedFields()));
            mergedContact.setWebsites(merge(contact.getWebsites(), mergedContact.getWebsites()));
            
            mergedContact.setGroupMembershipInfos(merge(contact.getGroupMembershipInfos(), mergedContact.getGroupMembershipInfos()));
        }

    /**
     * A non-null blueprint value replaces the contact's value and a null one keeps it. Content and
     * name instead go through processText and processName, so those two are combined rather than
     * overwritten.
     */
    public static void processFields(Contact contact, Contact blueprint) {
        contact.setBillingInformation(process(blueprint.getBillingInformation(), contact
                .getBillingInformation()));
        contact.setBirthday(process(blueprint.getBirthday(), contact.getBirthday()));
        contact.setContactEditPhotoLink(process(blueprint.getContactEditPhotoLink(), contact
                .getContactEditPhotoLink()));
        contact.setContactPhotoLink(process(blueprint.getContactPhotoLink(), contact
                .getContactPhotoLink()));
        contact.setContent(processText(blueprint.getContent(), contact
                .getContent()));
        contact.setDirectoryServer(process(blueprint.getDirectoryServer(), contact
                .getDirectoryServer()));
        contact.setEditLink(process(blueprint.getEditLink(), contact.getEditLink()));
        contact.setGender(process(blueprint.getGender(), contact.getGender()));
        contact.setHtmlLink(process(blueprint.getHtmlLink(), contact.getHtmlLink()));
        contact.setInitials(process(blueprint.getInitials(), contact.getInitials()));
        contact.setMaidenName(process(blueprint.getMaidenName(), contact.getMaidenName()));
        contact.setName(processName(blueprint.getName(), contact.getName()));
        contact.setMileage(process(blueprint.getMileage(), contact.getMileage()));
        contact.setNickName(process(blueprint.getNickName(), contact.getNickName()));
        contact.setOccupation(process(blueprint.getOccupation(), contact.getOccupation()));
        contact.setPriority(process(blueprint.getPriority(), contact.getPriority()));
        contact.setSensitivity(process(blueprint.getSensitivity(),
                contact.getSensitivity()));
        contact.setShortName(process(blueprint.getShortName(), contact
                .getShortName()));
        contact.setSubject(process(blueprint.getSubject(), contact
                .getSubject()));
        contact.setTitle(process(blueprint.getTitle(), contact.getTitle()));
    }

    /**
     * Avoids repeating a text already contained in the other. For example, current "abc" with
     * blueprint "b" gives "abc", current "b" with blueprint "abc" gives "abc", and "x" with "y"
     * gives "x", a newline, then "y". If either is null the non-null one is returned, and two
     * nulls give null.
     */
    private static String processText(String blueprint, String current) {
        if (blueprint != null && current != null) {
            if (current.contains(blueprint)) {
                return current;
            } else if (blueprint.contains(current)) {
                return blueprint;
            } else {
            return current + "\n" + blueprint;
            }
        } else {
            return blueprint == null ? current : blueprint;
        }
    }

    /**
     * Only a null blueprint keeps current. When both arguments are declared as List, the compiler
     * picks the List overload below, which is more specific.
     */
    public static <T> T process(T blueprint, T current) {
        return blueprint == null ? current : blueprint;
    }

    /**
     * Appends to currentList, in blueprint order, each element that List.contains reports absent,
     * so the result depends on the element type's equals; currentList must accept add. A duplicate
     * within the blueprint is added once, because contains finds the first copy after it is added.
     * A null currentList yields the blueprint list object, which may itself be null.
     */
    public static <T> List<T> process(List<T> blueprintList, List<T> currentList) {
        if (currentList == null) {
            return blueprintList;
        } else {
            if (blueprintList != null && blueprintList.size() > 0) {
                for (T blue : blueprintList) {
                    if (!currentList.contains(blue)) {
                        // Before a primary element is added, every element already in currentList
                        // is set non-primary. If the blueprint brings primary A and then primary
                        // B, B's turn clears A, leaving B as the only primary. An element already
                        // present is skipped, so its flag stays as it was.
                        if (blue instanceof Contact.HasPrimary && ((Contact.HasPrimary) blue).isPrimary()) {
                            for (T current : currentList) {
                                ((Contact.HasPrimary) current).setPrimary(false);
                            }
                        }
                        currentList.add(blue);
                    }
                }
            }
            return currentList;
        }
    }
    
    /**
     * Mirrors the List overload of process with the arguments swapped: elements of currentList
     * missing from mergedList are appended to mergedList. If either list is null, the other list
     * object is returned uncopied.
     */
    public static <T> List<T> merge(List<T> currentList, List<T> mergedList) {
        if (currentList == null) {
            return mergedList;
        } else if (mergedList == null) {
            return currentList;
        } else {
            if (currentList.size() > 0) {
                for (T current : currentList) {
                    if (!mergedList.contains(current)) {
                        if (current instanceof Contact.HasPrimary && ((Contact.HasPrimary) current).isPrimary()) {
                            for (T merged : mergedList) {
                                ((Contact.HasPrimary) merged).setPrimary(false);
                            }
                        }
                        mergedList.add(current);
                    }
                }
            }
            return mergedList;
        }
    }

    /**
     * When both names exist, current is changed part by part and returned. For example, a
     * blueprint holding only a given name replaces current's given name and keeps its family name.
     * If either name is null, the other object is returned unchanged.
     */
    public static Contact.FSName processName(Contact.FSName blueprint, Contact.FSName current) {
        if (current == null) {
            return blueprint;
        } else if (blueprint == null) {
            return current;
        } else {
            current.setAdditionalName(process(blueprint.getAdditionalName(), current.getAdditionalName()));
            current.setAdditionalNameYomi(process(blueprint.getAdditionalNameYomi(), current.getAdditionalNameYomi()));
            current.setGivenName(process(blueprint.getGivenName(), current.getGivenName()));
            current.setGivenNameYomi(process(blueprint.getGivenNameYomi(), current.getGivenNameYomi()));
            current.setFamilyName(process(blueprint.getFamilyName(), current.getFamilyName()));
            current.setFamilyNameYomi(process(blueprint.getFamilyNameYomi(), current.getFamilyNameYomi()));
            current.setFullName(process(blueprint.getFullName(), current.getFullName()));
            current.setFullNameYomi(process(blueprint.getFullNameYomi(), current.getFullNameYomi()));
            current.setNamePrefix(process(blueprint.getNamePrefix(), current.getNamePrefix()));
            current.setNameSuffix(process(blueprint.getNameSuffix(), current.getNameSuffix()));
            return current;
        }
    }

    /**
     * Returns domain for a type ending in TYPE_DOMAIN_CONTACT or TYPE_PROFILE and email otherwise,
     * so "xdc" gives domain while "dcx" gives email. A null type throws NullPointerException.
     */
    public static String getOwner(String email, String domain, String type) {
        if (type.endsWith(TYPE_DOMAIN_CONTACT) || type.endsWith(TYPE_PROFILE)) {
            return domain;
        } else {
            return email;
        }
    }


}
