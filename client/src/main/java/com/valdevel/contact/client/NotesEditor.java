/*
 * Provides a notes editor: a fixed-height table row with the notes icon beside a full-size text
 * area, filled by setNotes and read back by getNotes.
 */
package com.valdevel.contact.client;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.TextArea;

public class NotesEditor extends Composite
{
	private TextArea notes = new TextArea();

	public NotesEditor()
	{
		FlexTable table = new FlexTable();
		FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();

		table.setWidth("100%");

		table.setWidget(0, 0, new Image(Resources.INSTANCE.notes()));
		table.setHTML(0, 1, LocalizedConstants.INSTANCE.notes());

		formatter.setWidth(0, 0, "25px");
		formatter.setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_TOP);
		formatter.setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_CENTER);

		// Calling setWidget on cell (0,1) replaces the heading HTML written there a few lines up,
		// so the row shows only the icon and the text area.
		table.setWidget(0, 1, notes);
		table.getFlexCellFormatter().setHeight(0, 1, "150px");

		notes.setStyleName("fsce-NotesEditor");
		notes.setSize("100%", "100%");

		initWidget(table);
	}

	public void setNotes(String content)
	{
		// Null or whitespace-only notes clear the area. Other content keeps its original spacing;
		// trim is used only for the test.
		if (content == null || content.trim().length() == 0)
		{
			notes.setText("");
		}
		else
		{
			notes.setText(content);
		}
	}

	public String getNotes()
	{
		return notes.getText();
	}
}
