/*
 * Checks parts the editor tests do not reach. Every message key of the contact enums and every
 * available language must have a non-empty text. FileDialog must take its form action from the
 * adapter's upload URL. A ContactsEditor cleared to a blank form must read typed values back into
 * a contact. LinksPanel must show one widget per link. A ContactSelectionEvent must reach its
 * registered handler. Through ClientTestCase the page is cleared after each test, so dialogs and
 * widgets do not leak into the next one.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.client.event.ContactSelectionEvent;
import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The texts, and the widgets that the application itself does not show.
 */
public class WidgetsTest extends ClientTestCase {

	/**
	 * Language codes are added with their hyphens removed, the same key form the panel test looks
	 * up; for example "en-GB" becomes "enGB". The assertion message is the key, so a failure names
	 * the missing text.
	 */
	public void testEveryMessageKeyAndLanguageHasAText() {
		List<String> keys = new ArrayList<String>();
		for (Contact.FSSensitivity value : Contact.FSSensitivity.values()) keys.add(value.getMessageKey());
		for (Contact.FSGender value : Contact.FSGender.values()) keys.add(value.getMessageKey());
		for (Contact.FSPriority value : Contact.FSPriority.values()) keys.add(value.getMessageKey());
		for (Contact.FSWebsite.Rel value : Contact.FSWebsite.Rel.values()) keys.add(value.getMessageKey());
		for (Contact.FSRelation.Rel value : Contact.FSRelation.Rel.values()) keys.add(value.getMessageKey());
		for (Contact.FSOrganization.Rel value : Contact.FSOrganization.Rel.values()) keys.add(value.getMessageKey());
		for (Contact.FSIm.Protocol value : Contact.FSIm.Protocol.values()) keys.add(value.getMessageKey());
		for (Contact.FSIm.Rel value : Contact.FSIm.Rel.values()) keys.add(value.getMessageKey());
		for (FSStructuredPostalAddress.Rel value : FSStructuredPostalAddress.Rel.values()) keys.add(value.getMessageKey());
		for (FSStructuredPostalAddress.MailClass value : FSStructuredPostalAddress.MailClass.values()) keys.add(value.getMessageKey());
		for (FSStructuredPostalAddress.Usage value : FSStructuredPostalAddress.Usage.values()) keys.add(value.getMessageKey());
		for (Contact.FSEvent.Rel value : Contact.FSEvent.Rel.values()) keys.add(value.getMessageKey());
		for (Contact.FSCalendarLink.Rel value : Contact.FSCalendarLink.Rel.values()) keys.add(value.getMessageKey());
		for (Contact.FSJot.Rel value : Contact.FSJot.Rel.values()) keys.add(value.getMessageKey());
		for (Contact.FSEmail.Rel value : Contact.FSEmail.Rel.values()) keys.add(value.getMessageKey());
		for (Contact.FSPhoneNumber.Rel value : Contact.FSPhoneNumber.Rel.values()) keys.add(value.getMessageKey());
		for (String code : LocalizedConstants.INSTANCE.availableLanguages().split(",")) {
			keys.add(code.replaceAll("-", ""));
		}
		for (String key : keys) {
			String text = LocalizedConstants.INSTANCE.getString(key);
			assertTrue(key, text != null && !text.isEmpty());
		}
	}

	/**
	 * The stub adapter answers createUploadUrl at once, so the form's action is already set when
	 * the test reads it. The first input of the form must be an enabled file input.
	 */
	public void testFileDialogUploadsToTheAdaptersUrl() {
		FileDialog dialog = new FileDialog("Upload", null, "Path", "File", new String[] {"OK", "Cancel"},
				new ContactAdapter() {
					@Override
					public void createUploadUrl(AsyncCallback<String> callback) {
						callback.onSuccess("http://upload.example/files");
					}
				});
		// Showing the dialog puts its form into the document, where getElementsByTagName finds it.
		dialog.center();

		Element form = Document.get().getElementsByTagName("form").getItem(0);
		assertEquals("http://upload.example/files", form.getAttribute("action"));
		InputElement file = InputElement.as(form.getElementsByTagName("input").getItem(0));
		assertEquals("file", file.getType());
		assertFalse(file.isDisabled());
		// Hides the dialog so that its form does not stay in the page.
		dialog.hide();
	}

	/**
	 * clear() leaves empty boxes whose hints are their values, so input() finds each box by its
	 * localized hint. A new email or phone row appears only after its Add link is clicked.
	 * Websites were never added, so the list read back stays empty.
	 */
	public void testContactsEditorReadsBackABlankForm() {
		ContactsEditor editor = new ContactsEditor(new AddressValidator() {
			@Override
			public void validateAddress(FSStructuredPostalAddress address, AsyncCallback<FSStructuredPostalAddress> callback) {
				callback.onSuccess(address);
			}
		});
		RootPanel.get().add(editor);
		editor.clear();

		type(input(LocalizedConstants.INSTANCE.givenNameHint()), "Ana");
		click(withText("a", "Add email"));
		type(input(LocalizedConstants.INSTANCE.addressHint()), "ana@x.example");
		click(withText("a", "Add phone"));
		type(input(LocalizedConstants.INSTANCE.phoneNumberHint()), "444");
		Contact contact = editor.getContact();

		assertEquals("Ana", contact.getName().getGivenName());
		assertEquals("ana@x.example", contact.getEmailAddresses().get(0).getAddress());
		assertEquals("444", contact.getPhoneNumbers().get(0).getNumber());
		assertTrue(contact.getWebsites().isEmpty());
	}

	/**
	 * Each link becomes one widget in the given layout, showing its address and its rel as text,
	 * for example relHomePage as "Home page".
	 */
	public void testLinksPanelShowsEachLink() {
		FlowPanel layout = new FlowPanel();
		RootPanel.get().add(layout);
		new LinksPanel(layout).setLinks(Arrays.asList(new Contact.FSLink("http://one.example", "relHomePage", null),
				new Contact.FSLink("http://two.example", "relBlog", null), new Contact.FSLink("javascript:alert(1)", "relOther", null)));

		assertEquals(3, layout.getWidgetCount());
		String shown = layout.getElement().getInnerText();
		assertTrue(shown, shown.contains("http://one.example") && shown.contains("Home page"));
		assertTrue(shown, shown.contains("http://two.example") && shown.contains("Blog"));
		NodeList<Element> anchors = layout.getElement().getElementsByTagName("a");
		assertEquals("http://two.example", anchors.getItem(1).getAttribute("href"));
		// The third link's javascript: address must not be written into its href.
		assertFalse(anchors.getItem(2).getAttribute("href").startsWith("javascript"));
	}

	/**
	 * The handler copies the event's contacts, so the test can check that an event built from one
	 * contact carries exactly that instance.
	 */
	public void testContactSelectionEventReachesItsHandler() {
		HandlerManager handlers = new HandlerManager(this);
		final List<Contact> selected = new ArrayList<Contact>();
		handlers.addHandler(ContactSelectionEvent.TYPE, new ContactSelectionEvent.Handler() {
			@Override
			public void onContactsSelected(ContactSelectionEvent event) {
				selected.addAll(event.getContacts());
			}
		});
		Contact contact = new Contact();

		handlers.fireEvent(new ContactSelectionEvent(this, contact));

		assertEquals(1, selected.size());
		assertSame(contact, selected.get(0));
	}
}
