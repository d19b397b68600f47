/*
 * Lets the user pick one of a fixed set of message keys by typing or choosing its translated text
 * in a SuggestBox. The constructor translates each key, feeds the text to the suggest oracle and
 * records a map from translation to key. setSelection shows a key's translation, and getSelection
 * maps the box text back to its key.
 */
package com.valdevel.contact.client;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.MultiWordSuggestOracle;
import com.google.gwt.user.client.ui.SuggestBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionEditor extends Composite {

	private SuggestBox suggestBox;
	/**
	 * Keyed by translated text, so two keys with the same translation keep only the later key.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private List<MultiWordSuggestOracle.MultiWordSuggestion> emptySuggestions = new ArrayList<MultiWordSuggestOracle.MultiWordSuggestion>();

	public SelectionEditor(final String[] messageKeys) {
		// Create and initialise the suggest oracle
		MultiWordSuggestOracle multiWordSuggestOracle = new MultiWordSuggestOracle();
		for (int i = 0; i < messageKeys.length; i++) {
			multiWordSuggestOracle.add(LocalizedConstants.INSTANCE.getString(messageKeys[i]));
			String translation = LocalizedConstants.INSTANCE.getString(messageKeys[i]);
			map.put(translation, messageKeys[i]);
			emptySuggestions.add(new MultiWordSuggestOracle.MultiWordSuggestion(translation, translation));
		}
		
		suggestBox = new SuggestBox(multiWordSuggestOracle);
		// With auto-select on, the first suggestion in the open list is highlighted and picked on
		// Enter.
		suggestBox.setAutoSelectEnabled(true);
		suggestBox.getTextBox().addFocusHandler(new FocusHandler() {
			
			public void onFocus(FocusEvent event) {
				// Opening the list on focus shows choices before anything is typed.
				suggestBox.showSuggestionList();
			}
		});
		suggestBox.getTextBox().addBlurHandler(new BlurHandler() {
			public void onBlur(BlurEvent event) {
			}
		});
		suggestBox.getTextBox().setStyleName("fsce-TextBox");
		
		// At most 10 suggestions are listed at once.
		suggestBox.setLimit(10);
		
		// Initialise the widget
		initWidget(suggestBox);
	}

	public String getSelection() {
		// Returns null unless the box text exactly matches a translation, for example after free
		// text was typed instead of picked.
		return map.get(suggestBox.getText());
	}

	public void setSelection(String messageKey) {
		// A null key leaves the current text unchanged.
		if (null == messageKey) {
			return;
		}
		suggestBox.setText(LocalizedConstants.INSTANCE.getString(messageKey));
	}
}
