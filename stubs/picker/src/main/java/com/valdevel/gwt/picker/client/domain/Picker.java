/*
 * Stand-in for the GWT wrapper of Google's document picker, which needs a Google sign-in.
 */
package com.valdevel.gwt.picker.client.domain;

import com.valdevel.gwt.picker.client.callback.AbstractPickerCallback;
import com.valdevel.gwt.picker.client.domain.result.DocumentResult;
import com.valdevel.gwt.picker.client.domain.result.ViewToken;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;

import java.util.List;

/**
 * A dialog in which the user names a document, gives its URL and chooses one of the views.
 */
public class Picker {
	private final DialogBox dialog = new DialogBox();
	private final TextBox name = new TextBox();
	private final TextBox url = new TextBox();
	private final ListBox view = new ListBox();

	Picker(String title, final List<ViewId> views, final AbstractPickerCallback callback) {
		dialog.setText(title);
		for (ViewId viewId : views) {
			view.addItem(viewId.name());
		}
		Grid grid = new Grid(4, 2);
		grid.setText(0, 0, "Name");
		grid.setWidget(0, 1, name);
		grid.setText(1, 0, "URL");
		grid.setWidget(1, 1, url);
		grid.setText(2, 0, "Kind");
		grid.setWidget(2, 1, view);
		// Select builds the document from the typed name and URL without any check, with the icon
		// path serviceId.png, whereas Google's picker returns a document chosen from the user's
		// account.
		grid.setWidget(3, 0, new Button("Select", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				dialog.hide();
				ViewId viewId = views.get(view.getSelectedIndex());
				DocumentResult.Document document = new DocumentResult.Document(name.getText(),
						url.getText(), viewId.getServiceId(), viewId.getServiceId() + ".png");
				callback.onPicked(new ViewToken(), new DocumentResult(document));
			}
		}));
		grid.setWidget(3, 1, new Button("Cancel", new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				dialog.hide();
				callback.onCanceled();
			}
		}));
		dialog.setWidget(grid);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			dialog.center();
		} else {
			dialog.hide();
		}
	}
}
