/*
 * Shows contact notes read-only in an ItemPanel, HTML-escaped inside a pre block so that line
 * breaks and spacing survive.
 */
package com.valdevel.contact.client;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class NotesPanel extends ItemPanel
{
	public NotesPanel()
	{
		super();
	}
	
	public boolean setNotes(String content)
	{
		if  (content == null || content.isEmpty())
			return false;
		
		setItem(Resources.INSTANCE.notes(),
				"<pre style=\"margin: 0px\">" + SafeHtmlUtils.htmlEscape(content) + "</pre>");
		return true;
	}
}
