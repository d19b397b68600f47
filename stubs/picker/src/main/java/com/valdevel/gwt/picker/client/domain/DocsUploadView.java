/*
 * Stand-in for the GWT wrapper of Google's document picker, which needs a Google sign-in.
 */
package com.valdevel.gwt.picker.client.domain;

public class DocsUploadView {
	public static DocsUploadView create() {
		return new DocsUploadView();
	}
}
