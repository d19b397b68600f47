package com.valdevel.contact.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The async counterpart of <code>ContactService</code>.
 */
public interface ContactServiceAsync {
	/**
	 * Must match ContactService.getContact. It returns at once, and the contact or the failure
	 * arrives later through the callback.
	 */
	public void getContact(String contactId, AsyncCallback<Contact> callback);
}
