/*
 * Stand-in for the GWT wrapper of Google's document picker, which needs a Google sign-in.
 */
package com.valdevel.gwt.picker.client.domain.result;

public class BaseResult {
	@SuppressWarnings("unchecked")
	public <T> T cast() {
		return (T) this;
	}
}
