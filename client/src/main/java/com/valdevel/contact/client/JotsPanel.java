/*
 * Renders jots by creating, filling and appending one JotPanel per FSJot, in list order, to the
 * caller's FlowPanel, after whatever it already holds.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSJot;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class JotsPanel extends Composite {

	private final FlowPanel layout;

	public JotsPanel(FlowPanel layout) {
		this.layout = layout;
	}

	public void setJots(List<FSJot> jots) {
		for (FSJot jot : jots) {
			JotPanel jotPanel = new JotPanel();
			jotPanel.setJot(jot);
			layout.add(jotPanel);
		}
	}
}
