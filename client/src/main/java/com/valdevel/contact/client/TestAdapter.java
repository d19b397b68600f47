/*
 * Satisfies ContactAdapter with a createUploadUrl that never invokes its callback.
 */
package com.valdevel.contact.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public class TestAdapter implements ContactAdapter {

	@Override
	public void createUploadUrl(AsyncCallback<String> callback) {
	}

}
