/*
 * Stand-in for the GWT wrapper of Google's document picker, which needs a Google sign-in.
 */
package com.valdevel.gwt.picker.client.utils;

public class PickerLoader {
	/**
	 * There is no picker API to load here: runs onLoad at once.
	 */
	public static void loadApi(String apiKey, Runnable onLoad) {
		onLoad.run();
	}
}
