/*
 * Stand-in for the GWT wrapper of Google's document picker, which needs a Google sign-in.
 */
package com.valdevel.gwt.picker.client.callback;

import com.valdevel.gwt.picker.client.domain.result.BaseResult;
import com.valdevel.gwt.picker.client.domain.result.ViewToken;

public abstract class AbstractPickerCallback {
	public abstract void onPicked(ViewToken viewToken, BaseResult baseResult);

	public abstract void onCanceled();
}
