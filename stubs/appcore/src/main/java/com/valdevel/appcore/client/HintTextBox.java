/*
 * Stand-in for the maker's appcore HintTextBox, which no registry serves: a text box that shows a
 * hint, in grey, while it is empty.
 */
package com.valdevel.appcore.client;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

public class HintTextBox extends Composite {
	private TextBox textBox = new TextBox();
	private String hint = "";
	private boolean showingHint;

	public HintTextBox() {
		textBox.addFocusHandler(new FocusHandler() {
			@Override
			public void onFocus(FocusEvent event) {
				if (showingHint) {
					showingHint = false;
					textBox.setText("");
					textBox.getElement().getStyle().clearColor();
				}
			}
		});
		textBox.addBlurHandler(new BlurHandler() {
			@Override
			public void onBlur(BlurEvent event) {
				setText(textBox.getText());
			}
		});
		initWidget(textBox);
	}

	public void setHint(String hint) {
		this.hint = hint;
		if (showingHint) {
			textBox.setText(hint);
		}
	}

	/**
	 * A null or empty text shows the hint.
	 */
	public void setText(String text) {
		showingHint = text == null || text.isEmpty();
		if (showingHint) {
			textBox.setText(hint);
			textBox.getElement().getStyle().setColor("#999");
		} else {
			textBox.setText(text);
			textBox.getElement().getStyle().clearColor();
		}
	}

	/**
	 * Null while the box is empty or shows the hint.
	 */
	public String getText() {
		String text = textBox.getText();
		return showingHint || text.isEmpty() ? null : text;
	}

	public Widget getTextBox() {
		return textBox;
	}
}
