/*
 * Text field with suggestions that maps translated relation names back to message keys. The
 * constructor translates the keys through LocalizedConstants, building a translation-to-key map
 * and a fixed suggestion list; getRel and getLabel then split the current text into a known key or
 * a custom label. Focus opens the whole list, and leaving the field blank restores the default
 * text on blur.
 */
package com.valdevel.contact.client;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.MultiWordSuggestOracle;
import com.google.gwt.user.client.ui.MultiWordSuggestOracle.MultiWordSuggestion;
import com.google.gwt.user.client.ui.SuggestBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelEditor extends Composite {

    private String defaultValue;

    /**
     * Translation of defaultValue, shown at start and after a blank blur; it stays the raw key
     * when no listed key equals defaultValue.
     */
    private String defaultText;


    private SuggestBox suggestBox;

    /**
     * getRel looks text up here, so typed text must equal a translation exactly, case included, to
     * count as a known relation.
     */
    private Map<String, String> map = new HashMap<String, String>();

    private List<MultiWordSuggestion> emptySuggestions = new ArrayList<MultiWordSuggestion>();

    public LabelEditor(String[] messageKeys, String defaultValue) {

        this.defaultValue = defaultValue;
        // Both request methods answer with the same full list whatever the query, so typing never
        // filters the suggestions.
        MultiWordSuggestOracle suggestOracle = new MultiWordSuggestOracle() {
            @Override
            public void requestDefaultSuggestions(Request request,
                    Callback callback) {
                callback.onSuggestionsReady(request, new Response(
                        emptySuggestions));
            }

            @Override
            public void requestSuggestions(Request request, Callback callback) {
                callback.onSuggestionsReady(request, new Response(
                        emptySuggestions));
            }
        };

        defaultText = defaultValue;
        for (int i = 0; i < messageKeys.length - 1; i++) {
            suggestOracle.add(LocalizedConstants.INSTANCE.getString(messageKeys[i]));
            String translation = LocalizedConstants.INSTANCE.getString(messageKeys[i]);
            map.put(translation, messageKeys[i]);
            emptySuggestions.add(new MultiWordSuggestion(translation,
                    translation));
            if (messageKeys[i].equals(defaultValue)) {
                defaultText = translation;
            }
        }
        suggestBox = new SuggestBox(suggestOracle);
        // With auto-select off, Enter keeps the typed text instead of taking the first suggestion.
        suggestBox.setAutoSelectEnabled(false);
        suggestBox.getTextBox().addFocusHandler(new FocusHandler() {

            @Override
            public void onFocus(FocusEvent event) {
                suggestBox.showSuggestionList();
            }
        });
        suggestBox.getTextBox().addBlurHandler(new BlurHandler() {

            @Override
            public void onBlur(BlurEvent event) {
                if (suggestBox.getText() == null
                        || suggestBox.getText().trim().length() == 0) {
                    suggestBox.setText(defaultText);
                }
            }
        });
        suggestBox.getTextBox().setStyleName("fsce-TextBox");
        suggestBox.setText(defaultText);

        initWidget(suggestBox);
    }

    public String getRel() {
        if (suggestBox.getText() == null
                || suggestBox.getText().trim().length() == 0) {
            return defaultValue;
        }
        // Text that is no known translation, such as a custom label, yields null; getLabel depends
        // on that.
        return map.get(suggestBox.getText());
    }

    /**
     * Key and label are exclusive: text that maps to a key gives null here, and blank text gives
     * null too unless defaultValue is null, because getRel then returns defaultValue.
     */
    public String getLabel() {
        if (getRel() == null) {
            return suggestBox.getText();
        }
        return null;
    }

    public void setLabel(String label) {
        if (label != null) {
            suggestBox.setText(label);
        }
    }

    public void setRel(String rel) {
        // Only keys present in the map change the text; null, the relOther value and unknown keys
        // leave whatever setLabel or the constructor put there.
        if (rel != null && !rel.equals(LocalizedConstants.INSTANCE.relOther())) {
            for (String message : map.values()) {
                if (rel.equals(message)) {
                    suggestBox.setText(LocalizedConstants.INSTANCE.getString(rel));
                    return;
                }
            }
        }
    }
}
