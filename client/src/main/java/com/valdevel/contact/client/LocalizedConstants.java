/*
 * Declares the catalogue of user-visible strings for the contact client. Each no-argument String
 * method is one message key, and GWT.create binds the interface to a generated class that returns
 * the text for the locale the module was compiled for. Widgets in the other files read labels,
 * hint texts, section titles and toggle captions through the shared INSTANCE. Because the
 * interface extends ConstantsWithLookup, a value can also be fetched by its method name as a
 * string through getString, besides the typed accessors.
 */
package com.valdevel.contact.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 * Each method needs a matching key in the locale properties files, or a default annotation, or
 * GWT's generator fails when the module is compiled. Renaming or removing a method breaks every
 * caller that reads it.
 */
public interface LocalizedConstants extends ConstantsWithLookup {

	/**
	 * Interface fields are implicitly static and final, so every caller shares this one
	 * deferred-binding instance, and each accessor returns the string fixed for the compiled
	 * locale.
	 */
	public static final LocalizedConstants INSTANCE = GWT.create(LocalizedConstants.class);

	/**
	 * Returns the value stored under the locale key like any other constant; it is not computed
	 * from the browser at run time.
	 */
	String locale();

	String name();

	String pickerTitle();

	String selectDocument();

	String filename();

	String blogger();

	String linkedIn();

	String google();

	String facebook();

	String twitter();

	String googlePlus();

	String protocolAim();

	String protocolGoogleTalk();

	String protocolIcq();

	String protocolJabber();

	String protocolMsn();

	String protocolNetmeeting();

	String protocolQq();

	String protocolSkype();

	String protocolYahoo();

	String protocolUnknown();

	/**
	 * The editors compare gender values against Contact.FSGender message keys, not against these
	 * displayed captions, so translating them does not change which radio button gets checked.
	 */
	String genderMale();

	String genderFemale();

	String genderUnknown();

	String priorityLow();

	String priorityMedium();

	String priorityHigh();

	String priorityUnknown();

	String sensitivityConfidential();

	String sensitivityNormal();

	String sensitivityPersonal();

	String sensitivityPrivate();

	String sensitivityUnknown();

	/**
	 * OrganizationEditor builds its rel choice list from Contact.FSOrganization.Rel message keys
	 * rather than by calling these accessors directly.
	 */
	String relHome();

	String relBlog();

	String relFTP();

	String relHomePage();

	String relProfile();

	String relOther();

	String relWork();

	String relGeneral();

	String relLocal();

	String relAnniversary();

	String relFreeBusy();

	String relKeywords();

	String relUser();

	String relCallback();

	String relCar();

	String relCompanyMain();

	String relFax();

	String relHomeFax();

	String relInternalExtension();

	String relISDN();

	String relMain();

	String relMobile();

	String relOtherFax();

	String relPager();

	String relRadio();

	String relSatellite();

	String relTelex();

	String relTtyTdd();

	String relWorkFax();

	String relWorkMobile();

	String relWorkPager();

	String relAssistant();

	String relBrother();

	String relChild();

	String relPartner();

	String relFather();

	String relFriend();

	String relManager();

	String relMother();

	String relParent();

	String relReferredBy();

	String relRelative();

	String relSister();

	String relSpouse();

	String relUnknown();

	String mailClassLetters();

	String mailClassParcels();

	String mailClassBoth();

	String mailClassNeither();

	String mailClassUnknown();

	/**
	 * The hint texts are passed to Util.setHintTextBox together with each field's value, for
	 * example givenNameHint for the given-name box in NameEditor and orgNameHint in
	 * OrganizationEditor.
	 */
	String givenNameHint();

	String familyNameHint();

	String additionalName();

	String namePrefix();

	String nameSuffix();

	String nickName();

	String givenNameYomiHint();

	String familyNameYomiHint();

	String additionalNameYomi();

	String shortNameHint();

	String occupation();

	String displayNameHint();

	String quotaHint();

	String labelHint();

	String addressHint();

	String phoneNumberHint();

	String uriHint();

	String hrefHint();

	String keyHint();

	String valueHint();

	String orgDepartmentHint();

	String orgJobDescriptionHint();

	String orgTitleHint();

	String orgNameHint();

	String orgSymbolHint();

	String whereLabelHint();

	String whereValueHint();

	String whereRelHint();

	String subregionHint();

	String regionHint();

	String postcodeHint();

	String poboxHint();

	String neighborhoodHint();

	String countryCodeHint();

	String countryHint();

	String cityHint();

	String agentHint();

	String housenameHint();

	String streetHint();

	String relationHint();
	
	/**
	 * maleHint and femaleHint caption the gender radio buttons in NameEditor; they are separate
	 * keys from male and female further down.
	 */
	String maleHint();
	String femaleHint();

	String add();

	String remove();

	String email();

	String birthday();

	String events();

	String phone();

	String websites();
	
	String documents();

	String im();

	String userDefinedFields();

	String jot();

	String organization();

	String postalAddress();

	String notes();

	String noNotes();

	String map();

	String languages();

	String document();

	String presentation();

	String pdf();

	String spreadsheet();

	String male();
	String female();
	
	/**
	 * NameEditor swaps between more and less on its details toggle, showing less while the detail
	 * rows are visible.
	 */
	String more();

	String less();

	String validate();

	String uploadPhoto();
	
	String choosePhoto();
	
	String ok();
	
	String cancel();


	String changePicture();
	
	String relations();
	
	String availableLanguages();
	
	/**
	 * Each add caption matches one kind of contact item listed above, such as addOrganization for
	 * the organization section.
	 */
	String addBirthday();
	String addEmail();
	String addPhone();
	String addAddress();
	String addEvent();
	String addWebsite();
	String addDocument();
	String addIM();
	String addJot();
	String addRelation();
	String addLanguage();
	String addOrganization();
	String addUserDefinedField();

	String sq();

	String sqAL();

	String de();

	String deDE();

	String deAT();

	String deLU();

	String deCH();

	String be();

	String beBY();

	String bg();

	String bgBG();

	String ca();

	String caES();

	String cs();

	String csCZ();

	String zh();

	String zhCN();

	String zhHK();

	String zhSG();

	String zhTW();

	String ko();

	String koKR();

	String hr();

	String hrHR();

	String da();

	String daDK();

	String sk();

	String skSK();

	String sl();

	String slSI();

	String es();

	String esAR();

	String esBO();

	String esCL();

	String esCO();

	String esCR();

	String esEC();

	String esSV();

	String esES();

	String esUS();

	String esGT();

	String esHN();

	String esMX();

	String esNI();

	String esPA();

	String esPY();

	String esPE();

	String esPR();

	String esDO();

	String esUY();

	String esVE();

	String et();

	String etEE();

	String fi();

	String fiFI();

	String fr();

	String frBE();

	String frCA();

	String frFR();

	String frLU();

	String frCH();

	String el();

	String elCY();

	String elGR();

	String iw();

	String iwIL();

	String hiIN();

	String hu();

	String huHU();

	String in();

	String inID();

	String en();

	String enAU();

	String enCA();

	String enUS();

	String enPH();

	String enIN();

	String enIE();

	String enMT();

	String enNZ();

	String enGB();

	String enSG();

	String enZA();

	String ga();

	String gaIE();

	String is();

	String isIS();

	String it();

	String itIT();

	String itCH();

	String ja();

	String jaJP();

	String lv();

	String lvLV();

	String lt();

	String ltLT();

	String mk();

	String mkMK();

	String ms();

	String msMY();

	String mt();

	String mtMT();

	String nl();

	String nlBE();

	String nlNL();

	String no();

	String noNO();

	String pl();

	String plPL();

	String pt();

	String ptBR();

	String ptPT();

	String ro();

	String roRO();

	String ru();

	String ruRU();

	String sr();

	String srBA();

	String srME();

	String srCS();

	String srRS();

	String sv();

	String svSE();

	String th();

	String thTH();

	String tr();

	String trTR();

	String uk();

	String ukUA();

	String vi();

	String viVN();

	String ar();

	String arSA();

	String arDZ();

	String arBH();

	String arEG();

	String arAE();

	String arIQ();

	String arJO();

	String arKW();

	String arLY();

	String arLB();

	String arMA();

	String arOM();

	String arQA();

	String arSY();

	String arSD();

	String arTN();

	String arYE();
}
