/*
 * Stand-in for the GWT wrapper of Google's document picker, which needs a Google sign-in.
 */
package com.valdevel.gwt.picker.client.domain;

import com.valdevel.gwt.picker.client.callback.AbstractPickerCallback;

import java.util.ArrayList;
import java.util.List;

public class PickerBuilder {
	private final List<ViewId> views = new ArrayList<ViewId>();
	private String title = "";
	private AbstractPickerCallback callback;

	public static PickerBuilder create() {
		return new PickerBuilder();
	}

	/**
	 * Nothing is uploaded here: the upload view adds no choice.
	 */
	public PickerBuilder addView(DocsUploadView view) {
		return this;
	}

	public PickerBuilder addView(ViewId view) {
		views.add(view);
		return this;
	}

	public PickerBuilder setLocale(String locale) {
		return this;
	}

	public PickerBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public PickerBuilder disableFeature(Feature feature) {
		return this;
	}

	public PickerBuilder addCallback(AbstractPickerCallback callback) {
		this.callback = callback;
		return this;
	}

	public Picker build() {
		return new Picker(title, views, callback);
	}
}
