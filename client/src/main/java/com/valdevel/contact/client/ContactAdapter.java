/*
 * Declares an asynchronous request for an upload URL, returned as a string.
 */
package com.valdevel.contact.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ContactAdapter {
	void createUploadUrl(final AsyncCallback<String> callback);
}
