/*
 * Renders languages by appending one filled LanguagePanel per FSLanguage, in list order, to the
 * caller's FlowPanel; earlier panels stay, so repeated calls add rows.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSLanguage;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class LanguagesPanel extends Composite {

	private final FlowPanel layout;

	public LanguagesPanel(FlowPanel layout) {
		this.layout = layout;
	}
	
	public void setLanguages(List<FSLanguage> languages) {
		for (FSLanguage language : languages) {
			LanguagePanel languagePanel = new LanguagePanel();
			languagePanel.setLanguage(language);
			layout.add(languagePanel);
		}
	}
}
