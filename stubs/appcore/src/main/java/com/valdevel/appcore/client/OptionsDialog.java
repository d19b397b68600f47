/*
 * Stand-in for the maker's appcore OptionsDialog, which no registry serves: a dialog with a title,
 * the content that subclasses give, and one button per option.
 */
package com.valdevel.appcore.client;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

public abstract class OptionsDialog extends DialogBox implements ClickHandler {
	protected PushButton[] buttons;

	public OptionsDialog(String title, String[] options) {
		setText(title);
		VerticalPanel layout = new VerticalPanel();
		layout.add(getContent());
		HorizontalPanel buttonPanel = new HorizontalPanel();
		buttonPanel.setSpacing(5);
		buttons = new PushButton[options.length];
		for (int i = 0; i < options.length; i++) {
			buttons[i] = new PushButton(options[i], this);
			buttonPanel.add(buttons[i]);
		}
		layout.add(buttonPanel);
		setWidget(layout);
	}

	public abstract Widget getContent();

	@Override
	public void onClick(ClickEvent event) {
		hide();
		onOptionSelected(((PushButton) event.getSource()).getText());
	}

	public void onOptionSelected(String option) {
	}
}
