package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.valdevel.contact.shared.ContactService;
import com.valdevel.contact.shared.ContactServiceAsync;
import com.valdevel.gwt.picker.client.utils.PickerLoader;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.LayoutPanel;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.ScrollPanel;

import java.util.HashMap;
import java.util.Map;

/**
 * The entry point, which also serves as its own AddressValidator.
 */
public class ContactEditorApplication implements EntryPoint, AddressValidator {

	private final ContactServiceAsync contactService = GWT.create(ContactService.class);
	private String PICKER_API_KEY = "YOUR_PICKER_API_KEY";
	private static final String ACCOUNT = "contacts.user@mail.example";

	/**
	 * This is the entry point method.
	 */
	public void onModuleLoad() {

		final ContactEditor contactEditor = new ContactEditor(this);
		final ContactPanel contactPanel = new ContactPanel();

		LayoutPanel vp = new LayoutPanel();

		final PushButton sync = new PushButton("Sync");
		sync.setEnabled(false);
		sync.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Copies the editor's current state into the display panel. A contact must have
				// loaded first, because getContact works on the one passed to setContact. The
				// panel asks for the contact's photo with its id and the account's address.
				Contact contact = contactEditor.getContact();
				Map<String, String> additionalInfo = new HashMap<String, String>();
				additionalInfo.put("id", contact.getId());
				additionalInfo.put("email", ACCOUNT);
				contactPanel.setContact(contact, additionalInfo);
			}
		});
		vp.add(sync);

		ScrollPanel editorScroll = new ScrollPanel(contactEditor);
		ScrollPanel panelScroll = new ScrollPanel(contactPanel);
		vp.add(editorScroll);
		vp.add(panelScroll);
		contactPanel.setGroupsPanel(new Label("Groups"));
		// A 24 px Sync bar runs across the top. Below it, the editor fills the left half and the
		// display panel the right half, each scrolling on its own.
		vp.setWidgetTopHeight(sync, 0, Unit.PX, 24, Unit.PX);
		vp.setWidgetTopBottom(editorScroll, 24, Unit.PX, 0, Unit.PX);
		vp.setWidgetLeftWidth(editorScroll, 0, Unit.PX, 50, Unit.PCT);
		vp.setWidgetTopBottom(panelScroll, 24, Unit.PX, 0, Unit.PX);
		vp.setWidgetRightWidth(panelScroll, 0, Unit.PX, 50, Unit.PCT);

		// The contact is fetched only after the picker API has loaded, so the editor stays empty
		// and Sync off until then.
		PickerLoader.loadApi(PICKER_API_KEY, new Runnable() {
			
			@Override
			public void run() {
				contactService.getContact("12", new AsyncCallback<Contact>() {
					
					@Override
					public void onFailure(Throwable caught) {
						GWT.log("Nicht gut!");
					}

					@Override
					public void onSuccess(Contact contact) {
						contactEditor.setContact(contact);
						sync.setEnabled(true);
					}
				});
			}
		});

		RootLayoutPanel.get().add(vp);
	}

	@Override
	public void validateAddress(FSStructuredPostalAddress address, AsyncCallback<FSStructuredPostalAddress> callback) {
		// Accepts every address unchanged and completes synchronously.
		callback.onSuccess(address);
	}
}
