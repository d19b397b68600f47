/*
 * Shows a language read-only, preferring the name looked up by its code with hyphens removed; the
 * escaped label is used when the code is null or empty or when that lookup throws.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSLanguage;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class LanguagePanel extends ItemPanel {

    public LanguagePanel() {

    }

    public void setLanguage(FSLanguage language) {
        String escapedLabel = language.getLabel() == null ? null : SafeHtmlUtils.htmlEscape(language.getLabel());
        String content = escapedLabel;
        if (language.getCode() != null && language.getCode().length() > 0) {
            try {
                content = LocalizedConstants.INSTANCE.getString(language.getCode().replaceAll("-", ""));
            } catch (Exception e) {
                content = escapedLabel;
            }
        }
        setItem(Resources.INSTANCE.language(), content);
    }

}
