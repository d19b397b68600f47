/*
 * A GWT event that carries the contacts selected by some source to every handler registered under
 * TYPE, which receives the event through onContactsSelected.
 */
package com.valdevel.contact.client.event;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectionEvent extends GwtEvent<ContactSelectionEvent.Handler> {

	/**
	 * The same key registers handlers and is returned by getAssociatedType, which is how the bus
	 * pairs this event with them.
	 */
	public static GwtEvent.Type<Handler> TYPE = new GwtEvent.Type<Handler>();

	public interface Handler extends EventHandler {
		void onContactsSelected(ContactSelectionEvent event);
	}

	private final Object source;
	private final List<Contact> contacts;

	public ContactSelectionEvent(Object source) {
		this.source = source;
		// Without contacts the list stays null, so handlers must null-check getContacts.
		this.contacts = null;
	}

	public ContactSelectionEvent(Object source, Contact contact) {
		this.source = source;
		this.contacts = new ArrayList<Contact>();
		this.contacts.add(contact);
	}

	public ContactSelectionEvent(Object source, List<Contact> contacts) {
		this.source = source;
		// The caller's list is kept as given, so later changes to it show through.
		this.contacts = contacts;
	}

	public Object getSource() {
		return source;
	}

	public List<Contact> getContacts() {
		return contacts;
	}

	public GwtEvent.Type<Handler> getAssociatedType() {
		return TYPE;
	}

	protected void dispatch(Handler handler) {
		handler.onContactsSelected(this);
	}

}
