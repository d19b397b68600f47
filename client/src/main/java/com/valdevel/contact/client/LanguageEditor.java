/*
 * Edits a language chosen from the comma-separated codes in availableLanguages. Hyphens are
 * stripped from each code before it goes to SelectionEditor, and getItem maps the selection back
 * to the original code.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSLanguage;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;

public class LanguageEditor extends Composite implements ItemEditor<FSLanguage> {

    private SelectionEditor language;
    private String[] messageKeys;
    private String[] replacedMessageKeys;

    public LanguageEditor() {

        FlexTable table = new FlexTable();

        messageKeys = LocalizedConstants.INSTANCE.availableLanguages().split(",");
        replacedMessageKeys = new String[messageKeys.length];
        for (int i = 0; i < messageKeys.length; i++) {
            replacedMessageKeys[i] = messageKeys[i].replaceAll("-", "");
        }
        language = new SelectionEditor(replacedMessageKeys);
        table.setWidget(0, 0, language);
        table.setStyleName("fsce-SingleEditorPanel");
        initWidget(table);
    }

    @Override
    public FSLanguage getItem() {
        String messageKey = language.getSelection();
        for(int i = 0; i < messageKeys.length; i++) {
            // For example a code "en-US" is offered as "enUS"; selecting "enUS" returns an
            // FSLanguage with code "en-US" and a null label, and a selection matching no code
            // gives null.
            if (messageKeys[i].replaceAll("-","").equals(messageKey)) {
                return new FSLanguage(messageKeys[i], null);
            }
        }
        return null;
    }

    @Override
    public void setItem(FSLanguage lang) {
        if (lang != null && lang.getCode() != null) {
            // A null item or one without a code leaves the current selection unchanged.
            language.setSelection(lang.getCode().replaceAll("-", ""));
        }
    }

}
