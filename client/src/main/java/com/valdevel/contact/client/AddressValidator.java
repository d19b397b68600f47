/*
 * Declares an asynchronous check of a postal address that reports the resulting address through
 * the callback.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.google.gwt.user.client.rpc.AsyncCallback;

public interface AddressValidator {
	void validateAddress(FSStructuredPostalAddress address, AsyncCallback<FSStructuredPostalAddress> callback);
}
