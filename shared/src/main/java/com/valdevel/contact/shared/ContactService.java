package com.valdevel.contact.shared;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("contact")
public interface ContactService extends RemoteService {
	/**
	 * Any exception thrown while loading the contact reaches the client through the callback's
	 * onFailure.
	 */
	public Contact getContact(String contactId) throws Exception;
}
