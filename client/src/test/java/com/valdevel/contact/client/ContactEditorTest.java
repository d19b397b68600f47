/*
 * Each test puts a fresh ContactEditor and ContactPanel on the page, loads a sample contact into
 * the editor and edits it through the page with the ClientTestCase helpers. It then calls sync(),
 * which copies the editor's contact to the panel the way the application's Sync does. Assertions
 * check both the contact the editor reads back and the text the panel shows. The helpers search
 * the whole document, so they find the editor's boxes and the panel's text alike. The inherited
 * gwtTearDown clears the root panel, so no widgets carry over from one test to the next.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSEmail;
import com.valdevel.contact.shared.Contact.FSEvent;
import com.valdevel.contact.shared.Contact.FSIm;
import com.valdevel.contact.shared.Contact.FSJot;
import com.valdevel.contact.shared.Contact.FSLanguage;
import com.valdevel.contact.shared.Contact.FSName;
import com.valdevel.contact.shared.Contact.FSOrganization;
import com.valdevel.contact.shared.Contact.FSPhoneNumber;
import com.valdevel.contact.shared.Contact.FSRelation;
import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.valdevel.contact.shared.Contact.FSUserDefinedField;
import com.valdevel.contact.shared.Contact.FSWebsite;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The editor and the panel as the application joins them: the editor shows the contact, the user
 * edits it, and Sync hands the editor's contact to the panel.
 */
public class ContactEditorTest extends ClientTestCase {

	/**
	 * Recreated by gwtSetUp before each test, together with the panel below.
	 */
	private ContactEditor editor;
	private ContactPanel panel;

	@Override
	protected void gwtSetUp() {
		// The validator hands back the same address at once, so address rows never wait on a
		// server call during a test.
		editor = new ContactEditor(new AddressValidator() {
			@Override
			public void validateAddress(FSStructuredPostalAddress address, AsyncCallback<FSStructuredPostalAddress> callback) {
				callback.onSuccess(address);
			}
		});
		panel = new ContactPanel();
		// The editor is added before the panel, so the editor's boxes come first in the document;
		// input() and withText() return the first match.
		RootPanel.get().add(editor);
		RootPanel.get().add(panel);
	}

	/**
	 * Copies into an ArrayList so the lists stay resizable: tests later call add on getLanguages()
	 * and getWebsites(), which would throw UnsupportedOperationException on a bare Arrays.asList
	 * list.
	 */
	private static <T> List<T> list(T... items) {
		return new ArrayList<T>(Arrays.asList(items));
	}

	/**
	 * Gives every kind of item two entries, the first primary and the second not, so a test can
	 * remove or empty one entry and check that the other survives. The id is the one the photo
	 * test expects at the end of the download URL.
	 */
	private static Contact contact() {
		Contact contact = new Contact();
		contact.setId("http://contacts/base/1002");
		contact.setName(new FSName(null, null, "Lopez", null, null, null, "Maria", null, null, null));
		contact.setContent("Met in Valencia");
		contact.setOrganizations(list(new FSOrganization(null, null, null, "Acme", null, null, true, "relWork", null, null, null),
				new FSOrganization(null, null, null, "Guild", null, null, false, "relOther", null, null, null)));
		contact.setStructuredPostalAddresses(list(
				new FSStructuredPostalAddress("relWork", null, null, null, "Valencia", "Spain", "ES", null, null, null, null, null, "46004", null, "Colon 12", null, true),
				new FSStructuredPostalAddress("relHome", null, null, null, null, null, null, "Puerto 5, Valencia", null, null, null, null, null, null, null, null, false)));
		contact.setEmailAddresses(list(new FSEmail("a@x.example", null, null, null, "relWork", true),
				new FSEmail("b@x.example", null, null, null, "relHome", false)));
		contact.setPhoneNumbers(list(new FSPhoneNumber(null, "111", true, "relMobile", null),
				new FSPhoneNumber(null, "222", false, "relFax", null)));
		contact.setEvents(list(new FSEvent(null, "relAnniversary", "2005-06-18"), new FSEvent("Opening", null, "2010-09-01")));
		contact.setWebsites(list(new FSWebsite("http://one.example", null, true, "relBlog"),
				new FSWebsite("http://two.example", null, false, "relWork")));
		contact.setUserDefinedFields(list(new FSUserDefinedField("Team", "North"), new FSUserDefinedField("Floor", "Third")));
		contact.setIms(list(new FSIm("maria.jabber", null, true, "protocolJabber", "relWork"),
				new FSIm("maria.skype", null, false, "protocolSkype", "relHome")));
		contact.setJots(list(new FSJot("relKeywords", "architecture"), new FSJot("relWork", "mornings")));
		contact.setRelations(list(new FSRelation(null, "relSpouse", "Juan"), new FSRelation(null, "relAssistant", "Carmen")));
		contact.setLanguages(list(new FSLanguage("es", null), new FSLanguage("en-GB", null)));
		return contact;
	}

	/**
	 * Reads the editor's contact and passes its id under the "id" key; the panel builds the photo
	 * download URL from that entry.
	 */
	private void sync() {
		Map<String, String> additionalInfo = new HashMap<String, String>();
		additionalInfo.put("id", editor.getContact().getId());
		panel.setContact(editor.getContact(), additionalInfo);
	}

	public void testEditAndSyncShowsEveryItem() {
		editor.setContact(contact());

		click(withText("a", "Add email"));
		type(input("Address"), "new@x.example");
		// An emptied box removes its email instead of leaving an email with an empty address in
		// the contact.
		type(input("a@x.example"), "");
		// removeRow climbs from the 222 box to the nearest ancestor that holds a remove icon, and
		// clicks that icon.
		removeRow(input("222"));
		click(withText("a", "Add website"));
		sync();

		Contact edited = editor.getContact();
		assertEquals(2, edited.getEmailAddresses().size());
		assertEquals("new@x.example", edited.getEmailAddresses().get(1).getAddress());
		assertEquals(1, edited.getPhoneNumbers().size());
		assertEquals(2, edited.getWebsites().size());
		String shown = panel.getElement().getInnerText();
		// Codes and rels reach the panel as text: "es" is shown as "Spanish", "en-GB" as "English
		// (United Kingdom)" and relAnniversary as "Anniversary".
		for (String value : new String[] {"Maria", "Met in Valencia", "Acme", "Guild", "Colon 12", "Puerto 5, Valencia",
				"b@x.example", "new@x.example", "111", "Anniversary", "Opening", "http://one.example", "http://two.example",
				"North", "Third", "maria.jabber", "maria.skype", "architecture", "mornings", "Juan", "Carmen",
				"Spanish", "English (United Kingdom)"}) {
			assertTrue(value + " in " + shown, shown.contains(value));
		}
		// The emptied email and the removed phone must not reach the panel.
		assertFalse(shown.contains("a@x.example"));
		assertFalse(shown.contains("222"));
	}

	/**
	 * The date box shows a stored yyyy-MM-dd date in the short format.
	 */
	private static String shortDate(String date) {
		// Parses the stored date and formats it with the locale's short pattern, so the test finds
		// the date box by whatever value that locale shows.
		return DateTimeFormat.getFormat(PredefinedFormat.DATE_SHORT).format(DateTimeFormat.getFormat("yyyy-MM-dd").parse(date));
	}

	/**
	 * The boxes are changed with setValue and no focus or blur event, so the test expects
	 * getContact to read the boxes' current values. An emptied birthday becomes null, and an event
	 * whose date is emptied is dropped, which leaves only "Opening". The language added with a
	 * label and no code must not stop the panel from showing the other items.
	 */
	public void testEmptiedDatesAndALanguageWithOnlyALabel() {
		Contact contact = contact();
		contact.setBirthday("1980-04-12");
		contact.getLanguages().add(new FSLanguage(null, "Valencian"));
		editor.setContact(contact);

		input(shortDate("1980-04-12")).setValue("");
		input(shortDate("2005-06-18")).setValue("");
		sync();

		Contact edited = editor.getContact();
		assertNull(edited.getBirthday());
		assertEquals(1, edited.getEvents().size());
		assertEquals("Opening", edited.getEvents().get(0).getLabel());
		String shown = panel.getElement().getInnerText();
		assertTrue(shown, shown.contains("Opening") && shown.contains("Spanish"));
	}

	/**
	 * Nothing answers the entry point's request, so the contact never loads, and every push button
	 * must stay disabled after it is pressed.
	 */
	public void testSyncIsOffUntilTheContactHasLoaded() {
		// The entry point asks for the contact, which no server answers here.
		new ContactEditorApplication().onModuleLoad();
		// Attaches the layout panel only when the entry point has not done so, so the
		// application's buttons are in the document that the loop searches.
		if (!RootLayoutPanel.get().isAttached()) {
			RootPanel.get().add(RootLayoutPanel.get());
		}
		NodeList<Element> divs = Document.get().getElementsByTagName("div");
		for (int i = 0; i < divs.getLength(); i++) {
			// Matches each element whose style name begins with gwt-PushButton. The test uses
			// press() because a push button reacts to the mouse down and up sequence, not to a
			// click event.
			if (divs.getItem(i).getClassName().startsWith("gwt-PushButton")) {
				press(divs.getItem(i));
				assertTrue(divs.getItem(i).getClassName().contains("disabled"));
			}
		}
	}

	public void testPickedAndStoredDocumentsShowAsDocuments() {
		Contact contact = contact();
		contact.getWebsites().add(new FSWebsite("http://docs.example/1;Plan", "pdf", false, null));
		editor.setContact(contact);

		click(withText("a", "Add document"));
		NodeList<Element> inputs = Document.get().getElementsByTagName("input");
		// The picker is the last thing added to the page, so its title box and address box are the
		// last two inputs.
		InputElement.as(inputs.getItem(inputs.getLength() - 2)).setValue("Budget");
		InputElement.as(inputs.getItem(inputs.getLength() - 1)).setValue("http://docs.example/2");
		NodeList<Element> selects = Document.get().getElementsByTagName("select");
		// Choosing option 2 of the picker's type list gives the label "spreadsheet", as the
		// assertions below require.
		SelectElement.as(selects.getItem(selects.getLength() - 1)).setSelectedIndex(2);
		click(withText("button", "Select"));
		sync();

		List<FSWebsite> websites = editor.getContact().getWebsites();
		assertEquals("http://docs.example/1;Plan", websites.get(2).getHref());
		assertEquals("pdf", websites.get(2).getLabel());
		assertEquals("http://docs.example/2;Budget", websites.get(3).getHref());
		assertEquals("spreadsheet", websites.get(3).getLabel());
		String shown = panel.getElement().getInnerText();
		assertTrue(shown, shown.contains("Plan") && shown.contains("PDF"));
		assertTrue(shown, shown.contains("Budget") && shown.contains("Spreadsheet"));
		assertFalse(shown, shown.contains("http://docs.example"));
	}

	/**
	 * Cancel leaves only the sample's two websites, so the row that Add document opened is not
	 * kept.
	 */
	public void testCancelledPickerDropsTheRow() {
		editor.setContact(contact());

		click(withText("a", "Add document"));
		click(withText("button", "Cancel"));

		assertEquals(2, editor.getContact().getWebsites().size());
	}

	/**
	 * The phone has the custom label "Boat" and no rel, so the panel must show the label. The
	 * language's text is looked up with hyphens removed; for example "en-GB" gives the key "enGB".
	 * The priority is stored as its message key, and the panel must show the translated text in
	 * place of the raw key.
	 */
	public void testSyncShowsCustomLabelTranslatedPriorityAndLastLanguage() {
		String[] languages = LocalizedConstants.INSTANCE.availableLanguages().split(",");
		String lastLanguage = languages[languages.length - 1];
		Contact contact = contact();
		contact.setPhoneNumbers(list(new FSPhoneNumber("Boat", "333", false, null, null)));
		contact.setLanguages(list(new FSLanguage(lastLanguage, null)));
		contact.setPriority(Contact.FSPriority.HIGH.getMessageKey());
		editor.setContact(contact);

		sync();

		String shown = panel.getElement().getInnerText();
		assertTrue(shown, shown.contains("Boat"));
		assertTrue(shown, shown.contains(LocalizedConstants.INSTANCE.getString(lastLanguage.replaceAll("-", ""))));
		assertTrue(shown, shown.contains(LocalizedConstants.INSTANCE.priorityHigh()));
		assertFalse(shown, shown.contains("priorityHigh"));
	}

	/**
	 * The panel's image source must end with downloadPhoto?id= followed by the id that sync()
	 * passed. Clicking the photo opens a form that posts to uploadPhoto with a "uid" field
	 * starting with the contact's id. Cancel removes that form.
	 */
	public void testPhotoComesFromDownloadPhotoAndOpensTheUploadDialog() {
		Contact contact = contact();
		contact.setContactPhotoLink(new Contact.FSLink("http://contacts/photos/1002", "photo", "image/*"));
		editor.setContact(contact);
		sync();

		NodeList<Element> images = panel.getElement().getElementsByTagName("img");
		boolean photoShown = false;
		for (int i = 0; i < images.getLength(); i++) {
			photoShown |= images.getItem(i).getAttribute("src").endsWith("downloadPhoto?id=http://contacts/base/1002");
		}
		assertTrue(photoShown);

		clickPhoto();
		Element form = Document.get().getElementsByTagName("form").getItem(0);
		assertTrue(form.getAttribute("action").endsWith("uploadPhoto"));
		NodeList<Element> fields = form.getElementsByTagName("input");
		boolean uidSent = false;
		for (int i = 0; i < fields.getLength(); i++) {
			uidSent |= "uid".equals(InputElement.as(fields.getItem(i)).getName())
					&& InputElement.as(fields.getItem(i)).getValue().startsWith("http://contacts/base/1002");
		}
		assertTrue(uidSent);

		// The Cancel control is a div that reacts like a push button, so it is pressed rather than
		// clicked.
		press(withText("div", "Cancel"));
		assertEquals(0, Document.get().getElementsByTagName("form").getLength());

		// a panel given no additional information
		panel.setContact(contact, null);
		// Even without additional information, clicking the photo opens exactly one form.
		clickPhoto();
		assertEquals(1, Document.get().getElementsByTagName("form").getLength());
		press(withText("div", "Cancel"));
	}

	/**
	 * Finds the photo by its inline height of exactly "109px" and clicks every div in the panel
	 * that has it.
	 */
	private void clickPhoto() {
		NodeList<Element> divs = panel.getElement().getElementsByTagName("div");
		for (int i = 0; i < divs.getLength(); i++) {
			if ("109px".equals(divs.getItem(i).getStyle().getHeight())) {
				click(divs.getItem(i));
			}
		}
	}
}
