/*
 * Declares one String accessor per key for GWT's i18n Constants mechanism. GWT generates the
 * implementation and fills each return value from a properties file for the active locale, using
 * the method name as the key. Because the interface extends ConstantsWithLookup, callers can also
 * fetch a value by passing the key as a string to getString. Adding a method without a matching
 * properties entry makes the GWT compile fail. Removing one makes string lookups for that key
 * throw MissingResourceException at run time instead.
 */
package com.valdevel.contact.client;

import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 * Interface to represent the Country codes.
 */
public interface CountryCodes extends ConstantsWithLookup {

	/**
	 * Every method here is a parameterless key accessor. Its value is fixed per locale when GWT
	 * compiles and cannot be changed at run time.
	 */
	String AD();

	String AE();

	String AF();

	String AG();

	String AI();

	String AL();

	String AM();

	String AN();

	String AO();

	String AQ();

	String AR();

	String AS();

	String AT();

	String AU();

	String AW();

	String AX();

	String AZ();

	String BA();

	String BB();

	String BD();

	String BE();

	String BF();

	String BG();

	String BH();

	String BI();

	String BJ();

	String BL();

	String BM();

	String BN();

	String BO();

	String BR();

	String BS();

	String BT();

	String BV();

	String BW();

	String BY();

	String BZ();

	String CA();

	String CC();

	String CD();

	String CF();

	String CG();

	String CH();

	String CI();

	String CK();

	String CL();

	String CM();

	String CN();

	String CO();

	String CR();

	String CU();

	String CV();

	String CX();

	String CY();

	String CZ();

	String DE();

	String DJ();

	String DK();

	String DM();

	String DO();

	String DZ();

	String EC();

	String EE();

	String EG();

	String EH();

	String ER();

	String ES();

	String ET();

	String FI();

	String FJ();

	String FK();

	String FM();

	String FO();

	String FR();

	String GA();

	String GB();

	String GD();

	String GE();

	String GF();

	String GG();

	String GH();

	String GI();

	String GL();

	String GM();

	String GN();

	String GP();

	String GQ();

	String GR();

	String GS();

	String GT();

	String GU();

	String GW();

	String GY();

	String HK();

	String HM();

	String HN();

	String HR();

	String HT();

	String HU();

	String ID();

	String IE();

	String IL();

	String IM();

	String IN();

	String IO();

	String IQ();

	String IR();

	String IS();

	String IT();

	String JE();

	String JM();

	String JO();

	String JP();

	String KE();

	String KG();

	String KH();

	String KI();

	String KM();

	String KN();

	String KP();

	String KR();

	String KW();

	String KY();

	String KZ();

	String LA();

	String LB();

	String LC();

	String LI();

	String LK();

	String LR();

	String LS();

	String LT();

	String LU();

	String LV();

	String LY();

	String MA();

	String MC();

	String MD();

	String ME();

	String MF();

	String MG();

	String MH();

	String MK();

	String ML();

	String MM();

	String MN();

	String MO();

	String MP();

	String MQ();

	String MR();

	String MS();

	String MT();

	String MU();

	String MV();

	String MW();

	String MX();

	String MY();

	String MZ();

	String NA();

	String NC();

	String NE();

	String NF();

	String NG();

	String NI();

	String NL();

	String NO();

	String NP();

	String NR();

	String NU();

	String NZ();

	String OM();

	String PA();

	String PE();

	String PF();

	String PG();

	String PH();

	String PK();

	String PL();

	String PM();

	String PN();

	String PR();

	String PS();

	String PT();

	String PW();

	String PY();

	String QA();

	String RE();

	String RO();

	String RS();

	String RU();

	String RW();

	String SA();

	String SB();

	String SC();

	String SD();

	String SE();

	String SG();

	String SH();

	String SI();

	String SJ();

	String SK();

	String SL();

	String SM();

	String SN();

	String SO();

	String SR();

	String ST();

	String SV();

	String SY();

	String SZ();

	String TC();

	String TD();

	String TF();

	String TG();

	String TH();

	String TJ();

	String TK();

	String TL();

	String TM();

	String TN();

	String TO();

	String TR();

	String TT();

	String TV();

	String TW();

	String TZ();

	String UA();

	String UG();

	String UM();

	String US();

	String UY();

	String UZ();

	String VA();

	String VC();

	String VE();

	String VG();

	String VI();

	String VN();

	String VU();

	String WF();

	String WS();

	String YE();

	String YT();

	String ZA();

	String ZM();

	/**
	 * New keys can go anywhere in the interface. A lookup by name only needs the method name to
	 * match the key exactly, including case.
	 */
	String ZW();
}
