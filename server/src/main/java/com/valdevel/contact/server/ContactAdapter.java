/*
 * Converts contacts between the GData contacts library's ContactEntry and the app's shared Contact
 * model, in both directions. Paired static converters handle one element each, such as a website,
 * an address or an event. updateContact fills a Contact from an entry, and updateContactEntry
 * writes a Contact back into an entry by removing and re-adding each repeating element.
 * calculateHash reduces a contact's content to one int. On the shared side, relation types travel
 * as message keys; on the entry side they are library values. When writing to an entry, a
 * free-text label takes precedence over the rel. The only shared state is the logger; the Contact
 * or ContactEntry passed to the update methods is changed in place.
 */
package com.valdevel.contact.server;

import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSCalendarLink;
import com.valdevel.contact.shared.Contact.FSEmail;
import com.valdevel.contact.shared.Contact.FSEvent;
import com.valdevel.contact.shared.Contact.FSGender;
import com.valdevel.contact.shared.Contact.FSGroupMembershipInfos;
import com.valdevel.contact.shared.Contact.FSIm;
import com.valdevel.contact.shared.Contact.FSJot;
import com.valdevel.contact.shared.Contact.FSLanguage;
import com.valdevel.contact.shared.Contact.FSLink;
import com.valdevel.contact.shared.Contact.FSName;
import com.valdevel.contact.shared.Contact.FSOrganization;
import com.valdevel.contact.shared.Contact.FSPhoneNumber;
import com.valdevel.contact.shared.Contact.FSPriority;
import com.valdevel.contact.shared.Contact.FSRelation;
import com.valdevel.contact.shared.Contact.FSSensitivity;
import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.valdevel.contact.shared.Contact.FSUserDefinedField;
import com.valdevel.contact.shared.Contact.FSWebsite;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.Extension;
import com.google.gdata.data.Link;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.contacts.BillingInformation;
import com.google.gdata.data.contacts.Birthday;
import com.google.gdata.data.contacts.CalendarLink;
import com.google.gdata.data.contacts.ContactEntry;
import com.google.gdata.data.contacts.DirectoryServer;
import com.google.gdata.data.contacts.Event;
import com.google.gdata.data.contacts.Gender;
import com.google.gdata.data.contacts.GroupMembershipInfo;
import com.google.gdata.data.contacts.Hobby;
import com.google.gdata.data.contacts.Initials;
import com.google.gdata.data.contacts.Jot;
import com.google.gdata.data.contacts.Language;
import com.google.gdata.data.contacts.MaidenName;
import com.google.gdata.data.contacts.Mileage;
import com.google.gdata.data.contacts.Nickname;
import com.google.gdata.data.contacts.Occupation;
import com.google.gdata.data.contacts.Priority;
import com.google.gdata.data.contacts.Relation;
import com.google.gdata.data.contacts.Sensitivity;
import com.google.gdata.data.contacts.ShortName;
import com.google.gdata.data.contacts.Subject;
import com.google.gdata.data.contacts.UserDefinedField;
import com.google.gdata.data.contacts.Website;
import com.google.gdata.data.extensions.AdditionalName;
import com.google.gdata.data.extensions.Agent;
import com.google.gdata.data.extensions.City;
import com.google.gdata.data.extensions.Country;
import com.google.gdata.data.extensions.Email;
import com.google.gdata.data.extensions.FamilyName;
import com.google.gdata.data.extensions.FormattedAddress;
import com.google.gdata.data.extensions.FullName;
import com.google.gdata.data.extensions.GivenName;
import com.google.gdata.data.extensions.HouseName;
import com.google.gdata.data.extensions.Im;
import com.google.gdata.data.extensions.Name;
import com.google.gdata.data.extensions.NamePrefix;
import com.google.gdata.data.extensions.NameSuffix;
import com.google.gdata.data.extensions.Neighborhood;
import com.google.gdata.data.extensions.OrgDepartment;
import com.google.gdata.data.extensions.OrgJobDescription;
import com.google.gdata.data.extensions.OrgName;
import com.google.gdata.data.extensions.OrgSymbol;
import com.google.gdata.data.extensions.OrgTitle;
import com.google.gdata.data.extensions.Organization;
import com.google.gdata.data.extensions.PhoneNumber;
import com.google.gdata.data.extensions.PoBox;
import com.google.gdata.data.extensions.PostCode;
import com.google.gdata.data.extensions.Region;
import com.google.gdata.data.extensions.Street;
import com.google.gdata.data.extensions.StructuredPostalAddress;
import com.google.gdata.data.extensions.Subregion;
import com.google.gdata.data.extensions.When;
import com.google.gdata.data.extensions.Where;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every member except isEqual is static, so the converters need no instance; isEqual is an
 * instance method and must be called on an object.
 */
public class ContactAdapter {
  /**
   * Used only by updateContact, to log a contact whose notes cannot be read as plain text.
   */
  private static Logger logger = Logger.getLogger(ContactAdapter.class.getName());

  /**
   * Copies href and primary, then sets either the label or the rel, never both. A non-null label
   * wins even if a rel key is also present. With a null label, the message key is mapped to a
   * library rel, and a key that resolves to UNKNOWN becomes OTHER. Example: label "Portfolio" with
   * a home key yields a website whose only type information is the label.
   */
  public static Website toWebsite(FSWebsite fsWebsite) {
    Website website = new Website();
    website.setHref(fsWebsite.getHref());
    website.setPrimary(fsWebsite.isPrimary());
    if (fsWebsite.getLabel() != null) {
      website.setLabel(fsWebsite.getLabel());
    } else {
      FSWebsite.Rel fsRel = FSWebsite.Rel.findByMessageKey(fsWebsite.getRel());
      if (fsRel != FSWebsite.Rel.UNKNOWN) {
        // Website.Rel.valueOf needs the shared enum's value to be the exact constant name; any
        // other string makes valueOf throw IllegalArgumentException.
        website.setRel(Website.Rel.valueOf(fsRel.getValue()));
      } else {
        website.setRel(Website.Rel.OTHER);
      }
    }
    return website;
  }

  /**
   * Starts from the UNKNOWN message key so that a website with only a label, and therefore no rel,
   * still carries a key. The label is passed through whether or not a rel exists.
   */
  public static FSWebsite toFSWebsite(Website website) {
    String rel = FSWebsite.Rel.UNKNOWN.getMessageKey();
    if (website.getRel() != null) {
      rel = FSWebsite.Rel.findByValue(website.getRel().toString()).getMessageKey();
    }
    return new FSWebsite(website.getHref(), website.getLabel(), website.getPrimary(), rel);
  }
  
  /**
   * Same label-over-rel rule as toWebsite, except that an unresolved key falls back to FRIEND
   * rather than leaving the rel unset. The related person's value is copied in every case.
   */
  public static Relation toRelation(FSRelation fsRelation) {
    Relation relation = new Relation();
    if(fsRelation.getLabel() != null) {
      relation.setLabel(fsRelation.getLabel());
    } else {
      FSRelation.Rel fsRel  = FSRelation.Rel.findByMessageKey(fsRelation.getRel());
      if(fsRel != FSRelation.Rel.UNKNOWN) {
        relation.setRel(Relation.Rel.valueOf(fsRel.getValue()));
      } else {
        relation.setRel(Relation.Rel.FRIEND);
      }
    }
    relation.setValue(fsRelation.getValue());
    return relation;
  }

  /**
   * Mirrors toFSWebsite: no rel means the UNKNOWN key, and the label and value are copied
   * unchanged.
   */
  public static FSRelation toFSRelation(Relation relation) {
    String rel = FSRelation.Rel.UNKNOWN.getMessageKey();
    if (relation.getRel() != null) {
      rel = FSRelation.Rel.findByValue(relation.getRel().toString()).getMessageKey();
    }
    return new FSRelation(relation.getLabel(), rel, relation.getValue());
  }

  /**
   * Builds each organization sub-element only from a string that is neither null nor empty, so ""
   * on the shared side becomes an absent element and reads back as null through toFSOrganization.
   * Unlike toRelation and toWebsite, an unresolved rel key leaves the rel unset here.
   */
  public static Organization toOrganization(FSOrganization fsOrganization) {
    Organization organization = new Organization();
    if(fsOrganization.getOrgDepartment() != null && !fsOrganization.getOrgDepartment().isEmpty()) {
      organization.setOrgDepartment(new OrgDepartment(fsOrganization.getOrgDepartment()));
    }
    if(fsOrganization.getOrgJobDescription() != null && !fsOrganization.getOrgJobDescription().isEmpty()) {
      organization.setOrgJobDescription(new OrgJobDescription(fsOrganization.getOrgJobDescription()));
    }
    if(fsOrganization.getOrgName() != null && !fsOrganization.getOrgName().isEmpty()) {
      organization.setOrgName(new OrgName(fsOrganization.getOrgName()));
    }
    if(fsOrganization.getOrgSymbol() != null && !fsOrganization.getOrgSymbol().isEmpty()) {
      organization.setOrgSymbol(new OrgSymbol(fsOrganization.getOrgSymbol()));
    }
    if(fsOrganization.getOrgTitle() != null && !fsOrganization.getOrgTitle().isEmpty()) {
      organization.setOrgTitle(new OrgTitle(fsOrganization.getOrgTitle()));
    }
    organization.setPrimary(fsOrganization.isPrimary());
    if(fsOrganization.getLabel() != null) {
      organization.setLabel(fsOrganization.getLabel());
    } else {
      FSOrganization.Rel fsRel  = FSOrganization.Rel.findByMessageKey(fsOrganization.getRel());
      if(fsRel != FSOrganization.Rel.UNKNOWN) {
        // Organization's rel is a plain string, so the shared value is set directly and no library
        // enum lookup can throw.
        organization.setRel(fsRel.getValue());
      }
    }
    // The Where element exists only when its value is non-empty. Its rel and label are taken along
    // as they are, even when they are null.
    if(fsOrganization.getWhereValue() != null && !fsOrganization.getWhereValue().isEmpty()) {
      organization.setWhere(new Where(fsOrganization.getWhereRel(), fsOrganization.getWhereLabel(), fsOrganization.getWhereValue()));
    }
    return organization;
  }  

  /**
   * Each absent sub-element becomes null. The rel string is looked up by value without a null
   * check; the three Where parts are read only when a Where element exists, so all three stay null
   * otherwise.
   */
  public static FSOrganization toFSOrganization(Organization organization) {
    String orgDepartment = null; 
    if(organization.hasOrgDepartment()) {
      orgDepartment =  organization.getOrgDepartment().getValue();
    } 
    String orgJobDescription = null;
    if(organization.hasOrgJobDescription()) {
      orgJobDescription =  organization.getOrgJobDescription().getValue();
    } 
    String orgName = null;
    if(organization.hasOrgName()) {
      orgName =  organization.getOrgName().getValue();
    } 
    String orgSymbol = null;
    if(organization.hasOrgSymbol()) {
      orgSymbol =  organization.getOrgSymbol().getValue();
    } 
    String orgTitle = null;
    if(organization.hasOrgTitle()) {
      orgTitle =  organization.getOrgTitle().getValue();
    } 
    String whereValue = null;
    String whereRel = null;
    String whereLabel = null;
    if(organization.hasWhere()) {
      whereValue =  organization.getWhere().getValueString();
      whereRel    = organization.getWhere().getRel();
      whereLabel = organization.getWhere().getLabel();
    }   
    return new FSOrganization(
      organization.getLabel(),
      orgDepartment,
      orgJobDescription, 
      orgName,
      orgSymbol,
      orgTitle,
      organization.getPrimary(), 
      FSOrganization.Rel.findByValue(organization.getRel()).getMessageKey(),
      whereRel,
      whereLabel,
      whereValue);
  }  

  /**
   * A protocol that findByValue recognises is stored as its message key; any other protocol string
   * is kept raw. toIm relies on this mix to restore the original value. The rel is always mapped
   * to a key, even when it is absent.
   */
  public static FSIm toFSIm(Im im) {
    String protocolValue = im.getProtocol();
    FSIm.Protocol protocol = FSIm.Protocol.findByValue(im.getProtocol());
    if (protocol != FSIm.Protocol.UNKNOWN) {
      protocolValue = protocol.getMessageKey();
    }
    return new FSIm(im.getAddress(), im.getLabel(), im.getPrimary(), protocolValue,
        FSIm.Rel.findByValue(im.getRel()).getMessageKey());
  }

  /**
   * The address and primary flag are copied directly. The protocol is translated back as described
   * below. Type information follows the label-over-rel rule, and an unresolved rel key leaves the
   * rel unset.
   */
  public static Im toIm(FSIm fsIm) {
    Im im = new Im();
    im.setAddress(fsIm.getAddress());
    im.setPrimary(fsIm.isPrimary());
    String protocolValue = fsIm.getProtocol();
    // The shared model stores a message key for known protocols and the raw protocol string
    // otherwise. This reverses the mapping in toFSIm, so a custom protocol is written as it is.
    FSIm.Protocol protocol = FSIm.Protocol.findByMessageKey(fsIm.getProtocol());
    if (protocol != FSIm.Protocol.UNKNOWN) {
      protocolValue = protocol.getValue();
    }
    im.setProtocol(protocolValue);
    if(fsIm.getLabel() != null) {
      im.setLabel(fsIm.getLabel());
    } else {
      FSIm.Rel fsRel  = FSIm.Rel.findByMessageKey(fsIm.getRel());
      if(fsRel != FSIm.Rel.UNKNOWN) {
        im.setRel(fsRel.getValue());
      }
    }
    return im;
  }
  
  /**
   * Each absent name part becomes null. The four main parts also carry their yomi reading; prefix
   * and suffix have no reading in either model.
   */
  public static FSName toFSName(Name name) {
    String additionalName = null;
    String additionalNameYomi = null;
    String familyName = null;
    String familyNameYomi = null;
    String fullName = null;
    String fullNameYomi = null;
    String givenName = null;
    String givenNameYomi = null;
    String namePrefix = null;
    String nameSuffix = null;
    if(name.hasAdditionalName()) {
      additionalName = name.getAdditionalName().getValue();
      additionalNameYomi = name.getAdditionalName().getYomi();
    }
    if(name.hasFamilyName()) {
      familyName = name.getFamilyName().getValue();
      familyNameYomi = name.getFamilyName().getYomi();
    }
    if (name.hasFullName()) {
      fullName = name.getFullName().getValue();
      fullNameYomi = name.getFullName().getYomi();
    }
    if (name.hasGivenName()) {
      givenName = name.getGivenName().getValue();
      givenNameYomi = name.getGivenName().getYomi();
    }
    if (name.hasNamePrefix()) {
      namePrefix = name.getNamePrefix().getValue();
    }
    if (name.hasNameSuffix()) {
      nameSuffix = name.getNameSuffix().getValue();
    }
    return new FSName(additionalName, additionalNameYomi,
        familyName, familyNameYomi,
        fullName, fullNameYomi, 
        givenName, givenNameYomi,
        namePrefix, nameSuffix);
  }
  
  /**
   * A part is written only when its value is non-empty. Its yomi goes along even when it is null,
   * and a yomi without a value is dropped. Example: an empty given name with a yomi of "x"
   * produces a Name with no given name at all.
   */
  public static Name toName(FSName fsName) {
    Name name = new Name();
    if(fsName.getAdditionalName() != null && !fsName.getAdditionalName().isEmpty()) {
      name.setAdditionalName(new AdditionalName(fsName.getAdditionalName(),fsName.getAdditionalNameYomi()));
    }
    if(fsName.getFamilyName() != null && !fsName.getFamilyName().isEmpty()) {
      name.setFamilyName(new FamilyName(fsName.getFamilyName(),fsName.getFamilyNameYomi()));
    }
    if(fsName.getFullName() != null && !fsName.getFullName().isEmpty()) {
      name.setFullName(new FullName(fsName.getFullName(), fsName.getFullNameYomi()));
    }
    if(fsName.getGivenName() != null && !fsName.getGivenName().isEmpty()) {
      name.setGivenName(new GivenName(fsName.getGivenName(), fsName.getGivenNameYomi()));
    }
    if(fsName.getNamePrefix() != null && !fsName.getNamePrefix().isEmpty()) {
      name.setNamePrefix(new NamePrefix(fsName.getNamePrefix()));
    }
    if(fsName.getNameSuffix() != null && !fsName.getNameSuffix().isEmpty()) {
      name.setNameSuffix(new NameSuffix(fsName.getNameSuffix()));
    }
    return name;
  }

  /**
   * Returns 1 unless one of family, given, additional or full name is present on both sides and
   * differs; then it returns 0. A part missing on either side is not compared, so an FSName with
   * only a family name "Doe" matches any Name whose family name is "Doe" or absent. Prefix, suffix
   * and yomi readings are ignored. Comparison uses String.equals and is case-sensitive.
   */
  public int isEqual(Name name, FSName fsName) {
    if(name.getFamilyName() != null && fsName.getFamilyName() != null && 
       !fsName.getFamilyName().equals(name.getFamilyName().getValue()))
      return 0;
    if(name.getGivenName() != null && fsName.getGivenName() != null && 
        !fsName.getGivenName().equals(name.getGivenName().getValue()))
      return 0;
    if(name.getAdditionalName() != null && fsName.getAdditionalName() != null && 
       !fsName.getAdditionalName().equals(name.getAdditionalName().getValue()))
      return 0;
    if(name.getFullName() != null && fsName.getFullName() != null && 
        !fsName.getFullName().equals(name.getFullName().getValue()))
      return 0;
    return 1;
  }  

  /**
   * Each absent element becomes null. The country name and country code come from the same Country
   * element, so either both are read or neither is.
   */
  public static FSStructuredPostalAddress toFSStructuredPostalAddress(StructuredPostalAddress address) {
    String agent = null;
    String city = null;
    String country = null;
    String countryCode = null;
    String formattedAddress = null;
    String housename = null;
    String label = null;
    String neighborhood = null;
    String pobox = null;
    String postcode = null;
    String region = null;
    String street = null;
    String subregion = null;
    String rel = null;
    
    if(address.hasAgent()) {
      agent = address.getAgent().getValue();
    }
    
    if(address.hasCity()) {
      city = address.getCity().getValue();
    }
    if(address.hasCountry()) {
      country = address.getCountry().getValue();
      countryCode = address.getCountry().getCode();
    }
    if(address.hasFormattedAddress()) {
      formattedAddress = address.getFormattedAddress().getValue();
    }
    if(address.hasHousename()) {
      housename = address.getHousename().getValue();
    }
    if(address.hasLabel()) {
      label = address.getLabel();
    }
    if(address.hasNeighborhood()) {
      neighborhood = address.getNeighborhood().getValue();
    }
    if(address.hasPobox()) {
      pobox = address.getPobox().getValue();
    }
    if(address.hasPostcode()) {
      postcode = address.getPostcode().getValue();
    }
    if(address.hasRegion()) {
      region = address.getRegion().getValue();
    }
    if(address.hasStreet()) {
      street = address.getStreet().getValue();
    }
    if(address.hasSubregion()) {
      subregion = address.getSubregion().getValue();
    }
    // Rel is looked up only when present and otherwise stays null. This differs from toFSWebsite
    // and toFSCalendarLink, which store the UNKNOWN key instead.
    if(address.hasRel()) {
      rel = FSStructuredPostalAddress.Rel.findByValue(address.getRel().toString()).getMessageKey();
    }
  
    // Mail class and usage are looked up unconditionally, unlike rel, and the primary flag is
    // copied as the entry reports it.
    return new FSStructuredPostalAddress(
        rel, 
        FSStructuredPostalAddress.MailClass.findByValue(address.getMailClass()).getMessageKey(), 
        FSStructuredPostalAddress.Usage.findByValue(address.getUsage()).getMessageKey(), 
        agent,
        city,
        country,
        countryCode,
        formattedAddress,
        housename,
        label,
        neighborhood,
        pobox,
        postcode,
        region,
        street,
        subregion,
        address.getPrimary());
  }
  
  /**
   * Each element is created only from a non-empty string. Primary is always copied, and the
   * label-over-rel rule applies as in the other converters.
   */
  public static StructuredPostalAddress toStructuredPostalAddress(FSStructuredPostalAddress fsAddress) {
    StructuredPostalAddress address = new StructuredPostalAddress();

    if(fsAddress.getAgent() != null && !fsAddress.getAgent().isEmpty())
      address.setAgent(new Agent(fsAddress.getAgent()));
    
    if(fsAddress.getCity() != null && !fsAddress.getCity().isEmpty()) {
      address.setCity(new City(fsAddress.getCity()));
    }
    // The Country element is built only when the country name is non-empty. A country code on its
    // own is therefore dropped, while a code that is null is passed along with the name.
    if(fsAddress.getCountry() != null && !fsAddress.getCountry().isEmpty()) {
      address.setCountry(new Country(fsAddress.getCountryCode(), fsAddress.getCountry()));
    }    
    if(fsAddress.getFormattedAddress() != null && !fsAddress.getFormattedAddress().isEmpty()) {
      address.setFormattedAddress(new FormattedAddress(fsAddress.getFormattedAddress()));
    }
    if(fsAddress.getHousename() != null && !fsAddress.getHousename().isEmpty()) {
      address.setHousename(new HouseName(fsAddress.getHousename()));
    }
    // Mail class is set only for a message key that resolves to something other than UNKNOWN; an
    // unrecognised key leaves it unset.
    if(fsAddress.getMailClass() != null && !fsAddress.getMailClass().isEmpty()) {
      FSStructuredPostalAddress.MailClass fsMailClass = FSStructuredPostalAddress.MailClass.findByMessageKey(fsAddress.getMailClass());
      if(fsMailClass != FSStructuredPostalAddress.MailClass.UNKNOWN) {
        address.setMailClass(fsMailClass.getValue());
      }
    }
    if(fsAddress.getNeighborhood() != null && !fsAddress.getNeighborhood().isEmpty()) {
      address.setNeighborhood(new Neighborhood(fsAddress.getNeighborhood()));
    }
    if(fsAddress.getPobox() != null && !fsAddress.getPobox().isEmpty()) {
      address.setPobox(new PoBox(fsAddress.getPobox()));
    }    
    if(fsAddress.getPostcode() != null && !fsAddress.getPostcode().isEmpty()) {
      address.setPostcode(new PostCode(fsAddress.getPostcode()));
    }
    address.setPrimary(fsAddress.isPrimary());    
    
    if(fsAddress.getRegion() != null && !fsAddress.getRegion().isEmpty()) {
      address.setRegion(new Region(fsAddress.getRegion()));
    }
    if(fsAddress.getLabel() != null) {
      address.setLabel(fsAddress.getLabel());
    } else {
      FSStructuredPostalAddress.Rel fsRel  = FSStructuredPostalAddress.Rel.findByMessageKey(fsAddress.getRel());
      if(fsRel != FSStructuredPostalAddress.Rel.UNKNOWN) {
        address.setRel(fsRel.getValue());
      }
    }
    if(fsAddress.getStreet() != null && !fsAddress.getStreet().isEmpty()) {
      address.setStreet(new Street(fsAddress.getStreet()));
    }
    if(fsAddress.getSubregion() != null && !fsAddress.getSubregion().isEmpty()) {
      address.setSubregion(new Subregion(fsAddress.getSubregion()));
    }
    // Only null is screened here, so an empty usage string still goes to the lookup and is applied
    // only if it resolves to a known usage.
    if(fsAddress.getUsage() != null) {
      FSStructuredPostalAddress.Usage fsUsage  = FSStructuredPostalAddress.Usage.findByMessageKey(fsAddress.getUsage());
      if(fsUsage != FSStructuredPostalAddress.Usage.UNKNOWN) {
        address.setUsage(fsUsage.getValue());
      }
    }  
    return address;
  }
  
  public static FSUserDefinedField toFSUserDefinedField(UserDefinedField userField) {
    return new FSUserDefinedField(userField.getKey(), userField.getValue());
  }
  
  public static UserDefinedField toUserDefinedField(FSUserDefinedField fsUserField) {
    return new UserDefinedField(fsUserField.getKey(), fsUserField.getValue());
  }
  
  /**
   * GroupMembershipInfo takes the deleted flag first and the href second, the same order the
   * shared type uses.
   */
  public static GroupMembershipInfo toGroupMembershipInfo(FSGroupMembershipInfos fsGroup) {
    return new GroupMembershipInfo(fsGroup.getDeleted(), fsGroup.getHref());
  }

  public static FSGroupMembershipInfos toFSGroupMembershipInfos(GroupMembershipInfo groupMembershipInfo) {
    return new FSGroupMembershipInfos(groupMembershipInfo.getDeleted(), groupMembershipInfo.getHref());
  }

  /**
   * Tolerates a null link and returns null for it. toLink has no null guard and takes rel, type,
   * href in a different order from FSLink's href, rel, type.
   */
  public static FSLink toFSLink(Link link) {
    return link == null ? null : new FSLink(link.getHref(), link.getRel(), link.getType());
  }

  public static Link toLink(FSLink fsLink) {
    return new Link(fsLink.getRel(), fsLink.getType(), fsLink.getHref());
  }

  /**
   * Uses the library enum's constant name as the lookup value. A Jot with a null rel would fail on
   * name().
   */
  public static FSJot toFSJot(Jot jot) {
    return new FSJot(FSJot.Rel.findByValue(jot.getRel().name()).getMessageKey(), jot.getValue());
  }
  
  /**
   * Has no fallback: the key must map to a value that names a Jot.Rel constant, otherwise valueOf
   * throws IllegalArgumentException.
   */
  public static Jot toJot(FSJot fsJot) {
    return new Jot(Jot.Rel.valueOf(FSJot.Rel.findByMessageKey(fsJot.getRel()).getValue()), fsJot.getValue());
  }
  
  /**
   * The label and rel are mutually exclusive in the result. With a null label and a key that
   * resolves to UNKNOWN, both are null and only the href and primary flag identify the link.
   */
  public static CalendarLink toCalendarLink(FSCalendarLink fsCalendarLink) {
    CalendarLink.Rel rel = null;
    String label = null;
    if(fsCalendarLink.getLabel() != null) {
      label = fsCalendarLink.getLabel();
    } else {
      FSCalendarLink.Rel fsRel  = FSCalendarLink.Rel.findByMessageKey(fsCalendarLink.getRel());
      if(fsRel != FSCalendarLink.Rel.UNKNOWN) {
        rel = CalendarLink.Rel.valueOf(fsRel.getValue());
      }
    }
    return new CalendarLink(fsCalendarLink.getHref(), label, fsCalendarLink.isPrimary(), rel);
  }

  /**
   * Converts through the enum constant name, and stores the UNKNOWN key when the link has no rel.
   */
  public static FSCalendarLink toFSCalendarLink(CalendarLink calendarLink) {
    String rel = FSCalendarLink.Rel.UNKNOWN.getMessageKey();
    if (calendarLink.getRel() != null) {
      rel = FSCalendarLink.Rel.findByValue(calendarLink.getRel().name()).getMessageKey();
    }
    return new FSCalendarLink(calendarLink.getHref(), calendarLink.getLabel(), calendarLink.getPrimary(), rel);
  }

  /**
   * A non-null label suppresses the rel; otherwise a resolved key supplies it. The date string, if
   * any, becomes a date-only start time.
   */
  public static Event toEvent(FSEvent fsEvent) {
    String rel = null;
    String label = null;
    if(fsEvent.getLabel() != null) {
      label = fsEvent.getLabel();
    } else {
      FSEvent.Rel fsRel  = FSEvent.Rel.findByMessageKey(fsEvent.getRel());
      if(fsRel != FSEvent.Rel.UNKNOWN) {
        rel = fsRel.getValue();
      }
    }
    Event event = new Event(label, rel);
    if(fsEvent.getWhen() != null) {
      // If the date string does not parse, the event is still returned with its label or rel but
      // without a when.
      try {
        // A new formatter is made on each call, so no formatter state is shared between callers.
        // It is lenient by default, so "1990-13-01" rolls over to January 1991 rather than
        // failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        When when = new When();
        // parse reads from the start of the string and ignores trailing text, so
        // "1990-05-17T00:00:00" also yields 17 May 1990. The date is taken at midnight in the
        // JVM's default time zone.
        DateTime dateTime = new DateTime(format.parse(fsEvent.getWhen()));
        // Marks the value as a date without a time, so the entry stores the day and no time of
        // day.
        dateTime.setDateOnly(true);
        when.setStartTime(dateTime);
        event.setWhen(when);
      } catch (ParseException e) {
      }
    }
    return event;
  }

  /**
   * The start time's string form becomes the shared date. When toEvent reads it back, only the
   * leading yyyy-MM-dd part is parsed.
   */
  public static FSEvent toFSEvent(Event event) {
    return new FSEvent(event.getLabel(), FSEvent.Rel.findByValue(event.getRel()).getMessageKey(),
        event.getWhen().getStartTime().toString());
  }

  public static FSEmail toFSEmail(Email email) {
    return new FSEmail(email.getAddress(), email.getDisplayName(), email.getQuota(),
        email.getLabel(), FSEmail.Rel.findByValue(email.getRel()).getMessageKey(), email.getPrimary());
  }

  /**
   * Copies the address, display name and primary flag, then applies the label-over-rel rule. An
   * unresolved rel key leaves the rel unset.
   */
  public static Email toEmail(FSEmail fsEmail) {
    Email email = new Email();
    email.setAddress(fsEmail.getAddress());
    email.setDisplayName(fsEmail.getDisplayName());
    email.setPrimary(fsEmail.isPrimary());
    if(fsEmail.getLabel() != null) {
      email.setLabel(fsEmail.getLabel());
    } else {
      FSEmail.Rel fsRel  = FSEmail.Rel.findByMessageKey(fsEmail.getRel());
      if(fsRel != FSEmail.Rel.UNKNOWN) {
        email.setRel(fsRel.getValue());
      }
    }
    return email;
  }

  /**
   * The number and URI are copied as they are. Type information follows the same label-over-rel
   * rule as toEmail.
   */
  public static PhoneNumber toPhoneNumber(FSPhoneNumber fsPhoneNumber) {
    PhoneNumber phoneNumber = new PhoneNumber();
    phoneNumber.setPhoneNumber(fsPhoneNumber.getPhonenumber());
    phoneNumber.setPrimary(fsPhoneNumber.isPrimary());
    if(fsPhoneNumber.getLabel() != null) {
      phoneNumber.setLabel(fsPhoneNumber.getLabel());
    } else {
      FSPhoneNumber.Rel fsRel  = FSPhoneNumber.Rel.findByMessageKey(fsPhoneNumber.getRel());
      if(fsRel != FSPhoneNumber.Rel.UNKNOWN) {
        phoneNumber.setRel(fsRel.getValue());
      }
    }
    phoneNumber.setUri(fsPhoneNumber.getUri());
    return phoneNumber;
  }

  public static FSPhoneNumber toFSPhoneNumber(PhoneNumber phoneNumber) {
    return new FSPhoneNumber(phoneNumber.getLabel(), phoneNumber.getPhoneNumber(),
        phoneNumber.getPrimary(), FSPhoneNumber.Rel.findByValue(phoneNumber.getRel()).getMessageKey(),
        phoneNumber.getUri());
  }
  
  public static FSLanguage toFSLanguage(Language language) {
    return new FSLanguage(language.getCode(), language.getLabel());
  }
  
  public static Language toLanguage(FSLanguage fsLanguage) {
    return new Language(fsLanguage.getCode(), fsLanguage.getLabel());
  }
  
  /**
   * Uses the default of refreshing group memberships.
   */
  public static Contact toContact(ContactEntry entry) {
    return toContact(entry, true);
  }
  
  /**
   * Creates a fresh Contact and delegates the filling to updateContact.
   */
  public static Contact toContact(ContactEntry entry, boolean updateGroups) {
    Contact contact = new Contact();
    updateContact(contact, entry, updateGroups);
    return contact;
  }
  
  /**
   * Same as the four-argument form with updateGroups set to true.
   */
  public static void updateContact(Contact contact, ContactEntry entry) {
    updateContact(contact, entry, true);
  }
  
  /**
   * Every field is written, and absent values are set to null and lists cleared. A reused Contact
   * therefore keeps nothing from an earlier entry. Group memberships are refreshed only when
   * updateGroups is true.
   */
  public static void updateContact(Contact contact, ContactEntry entry, boolean updateGroups) {
    // The id, etag and title are taken without null checks, and the edit link goes through the
    // null-tolerant toFSLink.
    contact.setId(entry.getId());
    contact.setETag(entry.getEtag());
    contact.setTitle(entry.getTitle().getPlainText());
    contact.setEditLink(toFSLink(entry.getEditLink()));
    // Any exception while reading the content is treated as a contact without notes: it is logged
    // at INFO and the content is set to null.
    try {
      contact.setContent(entry.getPlainTextContent());
    } catch (Exception e) {
      logger.log(Level.INFO, "Contact (" + contact.getTitle() + ") has no notes");
      contact.setContent(null);
    }
    // From here on, each single-valued field is either converted from the entry or explicitly set
    // to null, which is what makes reuse of a Contact safe.
    if (entry.hasMileage()) {
      contact.setMileage(entry.getMileage().getValue());
    } else {
      contact.setMileage(null);
    }
    if (entry.getHtmlLink() != null) {
      contact.setHtmlLink(toFSLink(entry.getHtmlLink()));
    } else {
      contact.setHtmlLink(null);
    }
    if (entry.getMediaEditLink() != null) {
      contact.setMediaEditLink(toFSLink(entry.getMediaEditLink()));
    } else {
      contact.setMediaEditLink(null);
    }
    if (entry.getContactEditPhotoLink() != null) {
      contact.setContactEditPhotoLink(toFSLink(entry.getContactEditPhotoLink()));
    } else {
      contact.setContactEditPhotoLink(null);
    }
    if (entry.getContactPhotoLink() != null) {
      contact.setContactPhotoLink(toFSLink(entry.getContactPhotoLink()));
    } else {
      contact.setContactPhotoLink(null);
    }
    if (entry.hasName()) {
      contact.setName(toFSName(entry.getName()));
    } else {
      contact.setName(null);
    }
    if (entry.hasBirthday()) {
      contact.setBirthday(entry.getBirthday().getWhen());
    } else {
      contact.setBirthday(null);
    }
    if (entry.hasBillingInformation()) {
      contact.setBillingInformation(entry.getBillingInformation().getValue());
    } else {
      contact.setBillingInformation(null);
    }
    if (entry.hasGender()) {
      // The library gender enum's constant name is used as the lookup value for the shared message
      // key; priority and sensitivity below follow the same pattern through their rel.
      contact.setGender(FSGender.findByValue(entry.getGender().getValue().name()).getMessageKey());
    } else {
      contact.setGender(null);
    }
    if (entry.hasInitials()) {
      contact.setInitials(entry.getInitials().getValue());
    } else {
      contact.setInitials(null);
    }
    if (entry.hasMaidenName()) {
      contact.setMaidenName(entry.getMaidenName().getValue());
    } else {
      contact.setMaidenName(null);
    }
    if (entry.hasNickname()) {
      contact.setNickName(entry.getNickname().getValue());
    } else {
      contact.setNickName(null);
    }
    if (entry.hasShortName()) {
      contact.setShortName(entry.getShortName().getValue());
    } else {
      contact.setShortName(null);
    }
    if (entry.hasPriority()) {
      contact.setPriority(FSPriority.findByValue(entry.getPriority().getRel().name()).getMessageKey());
    } else {
      contact.setPriority(null);
    }
    if (entry.hasOccupation()) {
      contact.setOccupation(entry.getOccupation().getValue());
    } else {
      contact.setOccupation(null);
    }
    if (entry.hasSensitivity()) {
      contact.setSensitivity(FSSensitivity.findByValue(entry.getSensitivity().getRel().name()).getMessageKey());
    } else {
      contact.setSensitivity(null);
    }
    if (entry.hasDirectoryServer()) {
      contact.setDirectoryServer(entry.getDirectoryServer().getValue());
    } else {
      contact.setDirectoryServer(null);
    }
    if (entry.hasSubject()) {
      contact.setSubject(entry.getSubject().getValue());
    } else {
      contact.setSubject(null);
    }
    // Each repeating field is cleared and refilled through the list the getter returns, keeping
    // the entry's element order.
    List<FSLink> links = contact.getLinks();
    links.clear();
    if (entry.getLinks() != null) {
      for (Link link : entry.getLinks()) {
        links.add(toFSLink(link));
      }
    }
    List<FSEvent> events = contact.getEvents();
    events.clear();
    // Each event must have a when, because toFSEvent reads its start time directly.
    if (entry.hasEvents()) {
      for (Event event : entry.getEvents()) {
        events.add(toFSEvent(event));
      }
    }
    List<FSCalendarLink> calendarLinks = contact.getCalendarLinks();
    calendarLinks.clear();
    if (entry.hasCalendarLinks()) {
      for (CalendarLink calendarLink : entry.getCalendarLinks()) {
        calendarLinks.add(toFSCalendarLink(calendarLink));
      }
    }
    List<FSEmail> emailAddresses = contact.getEmailAddresses();
    emailAddresses.clear();
    if (entry.hasEmailAddresses()) {
      for (Email email : entry.getEmailAddresses()) {
        emailAddresses.add(toFSEmail(email));
      }
    }
    List<String> hobbies = contact.getHobbies();
    hobbies.clear();
    if (entry.hasHobbies()) {
      for (Hobby hobby : entry.getHobbies()) {
        hobbies.add(hobby.getValue());
      }
    }
    List<FSWebsite> websites = contact.getWebsites();
    websites.clear();
    if (entry.hasWebsites()) {
      for (Website website : entry.getWebsites()) {
        websites.add(toFSWebsite(website));
      }
    }
    List<FSIm> ims = contact.getIms();
    ims.clear();
    if (entry.hasImAddresses()) {
      for (Im im : entry.getImAddresses()) {
        ims.add(toFSIm(im));
      }
    }
    
    List<FSJot> jots = contact.getJots();
    jots.clear();
    if (entry.hasJots()) {
      for (Jot jot : entry.getJots()) {
        jots.add(toFSJot(jot));
      }
    }
    
    List<FSLanguage> languages = contact.getLanguages();
    languages.clear();
    if(entry.hasLanguages()) {
      for (Language language : entry.getLanguages()) {
        languages.add(toFSLanguage(language));
      }
    }
    
    List<FSOrganization> organizations = contact.getOrganizations();
    organizations.clear();
    if (entry.hasOrganizations()) {
      for (Organization organization : entry.getOrganizations()) {
        organizations.add(toFSOrganization(organization));
      }
    }
 
    List<FSPhoneNumber> phoneNumbers = contact.getPhoneNumbers();
    phoneNumbers.clear();
    if (entry.hasPhoneNumbers()) {
      for (PhoneNumber phoneNumber : entry.getPhoneNumbers()) {
        phoneNumbers.add(toFSPhoneNumber(phoneNumber));
      }
    }
    
    // A new list is built instead of clearing the old one, because the old list is still needed
    // for the coordinate lookups inside the loop.
    List<FSStructuredPostalAddress> oldStructuredPostalAddresses = contact.getStructuredPostalAddresses();
    List<FSStructuredPostalAddress> structuredPostalAddresses = new ArrayList<FSStructuredPostalAddress>();
    if (entry.hasStructuredPostalAddresses()) {
      for (StructuredPostalAddress structuredPostalAddress : entry.getStructuredPostalAddresses()) {
        FSStructuredPostalAddress newStructuredPostalAddress = toFSStructuredPostalAddress(structuredPostalAddress);
        structuredPostalAddresses.add(newStructuredPostalAddress);
        // Keep the coordinates already known for an unchanged address
        int index = oldStructuredPostalAddresses.indexOf(newStructuredPostalAddress);
        if(index > -1) {
          FSStructuredPostalAddress oldStructuredPostalAddress = oldStructuredPostalAddresses.get(index);
          newStructuredPostalAddress.setLat(oldStructuredPostalAddress.getLat());
          newStructuredPostalAddress.setLng(oldStructuredPostalAddress.getLng());          
        }
      }
    }
    
    // Replacing the list drops any old address that the entry no longer has, together with its
    // coordinates.
    contact.setStructuredPostalAddresses(structuredPostalAddresses);
    
    List<FSUserDefinedField> userDefinedFields = contact.getUserDefinedFields();
    userDefinedFields.clear();
    if (entry.hasUserDefinedFields()) {
      for (UserDefinedField userDefinedField : entry.getUserDefinedFields()) {
        userDefinedFields.add(toFSUserDefinedField(userDefinedField));
      }
    }

    // When updateGroups is false, the contact's existing group list is left exactly as it was.
    if (updateGroups) {
      List<FSGroupMembershipInfos> groupMembershipInfos = contact.getGroupMembershipInfos();
      groupMembershipInfos.clear();
      if (entry.hasGroupMembershipInfos()) {
        for (GroupMembershipInfo groupMembership : entry.getGroupMembershipInfos()) {
          // Memberships flagged as deleted are skipped, so the contact lists only active groups.
          if (!groupMembership.getDeleted()) {
            groupMembershipInfos.add(toFSGroupMembershipInfos(groupMembership));
          }
        }
      }
    
      // Sorting by href in natural String order makes the list order independent of the order the
      // entry returns memberships in. A null href would throw here.
      Collections.sort(groupMembershipInfos, new Comparator<FSGroupMembershipInfos>() {
			@Override
			public int compare(FSGroupMembershipInfos o1, FSGroupMembershipInfos o2) {
				return o1.getHref().compareTo(o2.getHref());
			}
		});
    }

    // Relations are refreshed after groups, regardless of the updateGroups flag.
    List<FSRelation> relations = contact.getRelations();
    relations.clear();
    if (entry.hasRelations()) {
      for (Relation relation : entry.getRelations()) {
        relations.add(toFSRelation(relation));
      }
    }
  }
  
  public static ContactEntry toContactEntry(Contact contact) {
    return toContactEntry(contact, true);
  }
  
  /**
   * Starts from an empty ContactEntry, so the removal steps in updateContactEntry find nothing to
   * remove.
   */
  public static ContactEntry toContactEntry(Contact contact, boolean updateGroups) {
    ContactEntry entry = new ContactEntry();
    updateContactEntry(contact, entry, updateGroups);
    return entry;
  }
  
  /**
   * Same as the three-argument form with updateGroups set to true.
   */
  public static void updateContactEntry(Contact contact, ContactEntry entry) {
    updateContactEntry(contact, entry, true);
  }
  
  /**
   * Writes contact fields into an existing entry. The etag is the only identity field copied; the
   * id and links stay as the entry already has them.
   */
  public static void updateContactEntry(Contact contact, ContactEntry entry, boolean updateGroups) {
    entry.setEtag(contact.getETag());
    // Missing notes are written as empty plain text rather than null, so the entry always has
    // content.
    if (contact.getContent() != null) {
      entry.setContent(new PlainTextConstruct(contact.getContent()));
    } else {
      entry.setContent(new PlainTextConstruct(""));
    }
    if (contact.getBillingInformation() != null) {
      entry.setBillingInformation(new BillingInformation(contact.getBillingInformation()));
    } else {
      entry.setBillingInformation(null);
    }
    if (contact.getBirthday() != null) {
      entry.setBirthday(new Birthday(contact.getBirthday()));
    } else {
      entry.setBirthday(null);
    }
    // A gender key that resolves to UNKNOWN leaves the entry's current gender untouched; only a
    // null gender clears it.
    if (contact.getGender() != null) {
      FSGender fsGender = FSGender.findByMessageKey(contact.getGender());
      if(fsGender != FSGender.UNKNOWN) {
        // Gender.Value.valueOf throws IllegalArgumentException unless the mapped value is a
        // constant name.
        entry.setGender(new Gender(Gender.Value.valueOf(fsGender.getValue())));
      }
    } else {
      entry.setGender(null);
    }
    if (contact.getInitials() != null) {
      entry.setInitials(new Initials(contact.getInitials()));
    } else {
      entry.setInitials(null);
    }
    if (contact.getMaidenName() != null) {
      entry.setMaidenName(new MaidenName(contact.getMaidenName()));
    } else {
      entry.setMaidenName(null);
    }
    if (contact.getMileage() != null) {
      entry.setMileage(new Mileage(contact.getMileage()));
    } else {
      entry.setMileage(null);
    }
    if (contact.getName() != null) {
      entry.setName(toName(contact.getName()));
    } else {
      entry.setName(null);
    }
    if (contact.getNickName() != null) {
      entry.setNickname(new Nickname(contact.getNickName()));
    } else {
      entry.setNickname(null);
    }
    if (contact.getShortName() != null) {
      entry.setShortName(new ShortName(contact.getShortName()));
    } else {
      entry.setShortName(null);
    }
    // A null title clears the entry's title rather than leaving the old one.
    if (contact.getTitle() != null) {
      entry.setTitle(new PlainTextConstruct(contact.getTitle()));
    } else {
      entry.setTitle(null);
    }
    // From priority through occupation there is no else branch, so a null on the contact leaves
    // whatever value a reused entry already had.
    if (contact.getPriority() != null) {
      FSPriority fsPriority = FSPriority.findByMessageKey(contact.getPriority());
      if(fsPriority != FSPriority.UNKNOWN) {
        entry.setPriority(new Priority(Priority.Rel.valueOf(fsPriority.getValue())));
      }      
    } 
    if (contact.getSensitivity() != null) {
      FSSensitivity fsSensitivity = FSSensitivity.findByMessageKey(contact.getSensitivity());
      if(fsSensitivity != FSSensitivity.UNKNOWN) {
        entry.setSensitivity(new Sensitivity(Sensitivity.Rel.valueOf(fsSensitivity.getValue())));        
      }
    } 
    if (contact.getDirectoryServer() != null) {
      entry.setDirectoryServer(new DirectoryServer(contact.getDirectoryServer()));
    }
    if (contact.getSubject() != null) {
      entry.setSubject(new Subject(contact.getSubject()));
    }
    if (contact.getOccupation() != null) {
      entry.setOccupation(new Occupation(contact.getOccupation()));
    }

    // Existing events are removed before the contact's events are added, so the result holds
    // exactly the contact's list. Walking from the last index down stays correct whether getEvents
    // returns a live view or a copy. The same pattern repeats for each repeating element below.
    if (entry.hasEvents()) {
      List<Event> items = entry.getEvents();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (FSEvent fsEvent : contact.getEvents()) {
      entry.addEvent(toEvent(fsEvent));
    }

    if (entry.hasCalendarLinks()) {
      List<CalendarLink> items = entry.getCalendarLinks();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (FSCalendarLink fsCalendarLink : contact.getCalendarLinks()) {
      entry.addCalendarLink(toCalendarLink(fsCalendarLink));
    }

    if (entry.hasEmailAddresses()) {
      List<Email> items = entry.getEmailAddresses();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (FSEmail fsEmail : contact.getEmailAddresses()) {
      entry.addEmailAddress(toEmail(fsEmail));
    }

    if (entry.hasPhoneNumbers()) {
      List<PhoneNumber> items = entry.getPhoneNumbers();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (FSPhoneNumber fsPhoneNumber : contact.getPhoneNumbers()) {
      entry.addPhoneNumber(toPhoneNumber(fsPhoneNumber));
    }

    if (entry.hasHobbies()) {
      List<Hobby> items = entry.getHobbies();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (String fsHobby : contact.getHobbies()) {
      entry.addHobby(new Hobby(fsHobby));
    }

    if (entry.hasStructuredPostalAddresses()) {
      List<StructuredPostalAddress> items = entry.getStructuredPostalAddresses();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    // toStructuredPostalAddress reads no latitude or longitude, so coordinates stay on the shared
    // side only.
    for (FSStructuredPostalAddress fsAddress : contact.getStructuredPostalAddresses()) {
      entry.addStructuredPostalAddress(toStructuredPostalAddress(fsAddress));
    }

    if (entry.hasUserDefinedFields()) {
      List<UserDefinedField> items = entry.getUserDefinedFields();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (FSUserDefinedField fsUserDefinedField : contact.getUserDefinedFields()) {
      entry.addUserDefinedField(toUserDefinedField(fsUserDefinedField));
    }

    if (entry.hasImAddresses()) {
      List<Im> items = entry.getImAddresses();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (FSIm fsIm : contact.getIms()) {
      entry.addImAddress(toIm(fsIm));
    }

    if(entry.hasLanguages()) {
      List<Language> items = entry.getLanguages();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }      
    }
    for (FSLanguage fsLanguage : contact.getLanguages()) {
      entry.addLanguage(toLanguage(fsLanguage));
    }
    
    if (entry.hasOrganizations()) {
      List<Organization> items = entry.getOrganizations();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (FSOrganization organization : contact.getOrganizations()) {
      entry.addOrganization(toOrganization(organization));
    }
 
    if (entry.hasJots()) {
      List<Jot> items = entry.getJots();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (FSJot fsJot : contact.getJots()) {
      entry.addJot(toJot(fsJot));
    }
    if (entry.hasWebsites()) {
      List<Website> items = entry.getWebsites();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (FSWebsite fsWebsite : contact.getWebsites()) {
      entry.addWebsite(toWebsite(fsWebsite));
    }
    
    if (entry.hasRelations()) {
      List<Relation> items = entry.getRelations();
      for (int i = items.size() - 1; i >= 0; i--) {
        entry.removeRepeatingExtension(items.get(i));
      }
    }
    for (FSRelation fsRelation : contact.getRelations()) {
      entry.addRelation(toRelation(fsRelation));
    }
    
    // With updateGroups false, the entry's memberships are neither removed nor replaced.
    if(updateGroups) {
      
      if (entry.hasGroupMembershipInfos()) {
        List<GroupMembershipInfo> items = entry.getGroupMembershipInfos();
        for (int i = items.size() - 1; i >= 0; i--) {
          entry.removeRepeatingExtension(items.get(i));
        }
      }
      
      for (FSGroupMembershipInfos fsGroupMembershipInfo : contact.getGroupMembershipInfos()) {
        entry.addGroupMembershipInfo(toGroupMembershipInfo(fsGroupMembershipInfo));
      }
    }
  }
  
  /**
   * XORs the hashCode of each non-null field and of each list element, so element order does not
   * matter. The id, etag and all links are left out. Equal values cancel each other, whether they
   * are two identical hobbies or two fields with the same text.
   */
  public static int calculateHash(Contact contact) {
    int hash = 0;
    // Example: starting from 0, notes "x" (hashCode 120) give 120, and a title "x" then XORs it
    // back to 0.
    if (contact.getContent() != null) {
      hash ^= contact.getContent().hashCode();
    }
    if (contact.getBillingInformation() != null) {
      hash ^= contact.getBillingInformation().hashCode();
    }
    if (contact.getBirthday() != null) {
      hash ^= contact.getBirthday().hashCode();
    }
    if (contact.getGender() != null) {
      hash ^= contact.getGender().hashCode();
    }
    if (contact.getInitials() != null) {
      hash ^= contact.getInitials().hashCode();
    }
    if (contact.getMaidenName() != null) {
      hash ^= contact.getMaidenName().hashCode();
    }
    if (contact.getMileage() != null) {
      hash ^= contact.getMileage().hashCode();
    }
    if (contact.getName() != null) {
      hash ^= contact.getName().hashCode();
    }
    if (contact.getNickName() != null) {
      hash ^= contact.getNickName().hashCode();
    }
    if (contact.getShortName() != null) {
      hash ^= contact.getShortName().hashCode();
    }
    if (contact.getTitle() != null) {
      hash ^= contact.getTitle().hashCode();
    }
    if (contact.getPriority() != null) {
      hash ^= contact.getPriority().hashCode();
    }
    if (contact.getSensitivity() != null) {
      hash ^= contact.getSensitivity().hashCode();
    }
    if (contact.getDirectoryServer() != null) {
      hash ^= contact.getDirectoryServer().hashCode();
    }
    if (contact.getSubject() != null) {
      hash ^= contact.getSubject().hashCode();
    }
    if (contact.getOccupation() != null) {
      hash ^= contact.getOccupation().hashCode();
    }

    // Each list element contributes through its own hashCode, so what counts as a difference is
    // whatever those classes include.
    for (FSEvent fsEvent : contact.getEvents()) {
      hash ^= fsEvent.hashCode();
    }

    for (FSCalendarLink fsCalendarLink : contact.getCalendarLinks()) {
      hash ^= fsCalendarLink.hashCode();
    }

    for (FSEmail fsEmail : contact.getEmailAddresses()) {
      hash ^= fsEmail.hashCode();
    }

    for (FSPhoneNumber fsPhoneNumber : contact.getPhoneNumbers()) {
      hash ^= fsPhoneNumber.hashCode();
    }

    for (String fsHobby : contact.getHobbies()) {
      hash ^= fsHobby.hashCode();
    }

    for (FSStructuredPostalAddress fsAddress : contact.getStructuredPostalAddresses()) {
      hash ^= fsAddress.hashCode();
    }

    for (FSUserDefinedField fsUserDefinedField : contact.getUserDefinedFields()) {
      hash ^= fsUserDefinedField.hashCode();
    }

    for (FSIm fsIm : contact.getIms()) {
      hash ^= fsIm.hashCode();
    }

    for (FSLanguage fsLanguage : contact.getLanguages()) {
      hash ^= fsLanguage.hashCode();
    }
    
    for (FSOrganization organization : contact.getOrganizations()) {
      hash ^= organization.hashCode();
    }
 
    for (FSJot fsJot : contact.getJots()) {
      hash ^= fsJot.hashCode();
    }
    
    // Group memberships count even when updateContact was called with updateGroups false, so the
    // value reflects whatever the list holds at the time of the call.
    for (FSGroupMembershipInfos fsGroupMembershipInfo : contact.getGroupMembershipInfos()) {
      hash ^= fsGroupMembershipInfo.hashCode();
    }
    
    for (FSWebsite fsWebsite : contact.getWebsites()) {
      hash ^= fsWebsite.hashCode();
    }

    // Relations are included as well, so changing only a relation changes the hash unless it
    // cancels out against another equal value.
    for (FSRelation fsRelation : contact.getRelations()) {
      hash ^= fsRelation.hashCode();
    }
    
    return hash;
  }
}
