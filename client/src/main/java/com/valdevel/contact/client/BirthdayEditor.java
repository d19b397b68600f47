/*
 * Edits an optional birthday held as a yyyy-MM-dd string. Below an icon header, a table holds the
 * date box and a remove icon in row 1 and an add label in row 2. setBirthday shows exactly one of
 * those two rows, and getBirthday treats a visible row 1 as the only sign that a birthday is set.
 * Remove calls setBirthday(null), and add calls it with a fixed default date.
 */
package com.valdevel.contact.client;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.datepicker.client.DateBox;
import com.google.gwt.user.datepicker.client.DatePicker;

import java.util.Date;

public class BirthdayEditor extends Composite {
	/**
	 * Format of the strings passed in and out, e.g. "1975-01-01"; the date box itself displays the
	 * locale's short date format.
	 */
	private static final DateTimeFormat dateFormat = DateTimeFormat.getFormat("yyyy-MM-dd");

	private DateBox date;
	/**
	 * Kept so rows 1 and 2 can be shown and hidden after construction.
	 */
	private HTMLTable.RowFormatter rowFormatter;

	public BirthdayEditor() {
		FlowPanel layout = new FlowPanel();
		layout.setWidth("100%");
		HorizontalPanel headerPanel = new HorizontalPanel();
		headerPanel.setStyleName("fsce-section");
		headerPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		Image image = new Image(Resources.INSTANCE.birthday());
		headerPanel.add(image);
		headerPanel.setCellWidth(image, "20px");
		image.setStyleName("fsce-Icon");
		final Label titleLabel = new Label(LocalizedConstants.INSTANCE.birthday());
		titleLabel.setStyleName("fsce-title");
		headerPanel.add(titleLabel);
		layout.add(headerPanel);
		FlexTable table = new FlexTable();
		this.rowFormatter = table.getRowFormatter();
		table.setStyleName("fsce-BirthdayPanel");
		table.setCellSpacing(2);
		table.setCellPadding(1);
		DatePicker datePicker = new DatePicker();
		DateBox.Format format = new DateBox.DefaultFormat(DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_SHORT));
		// Starts at today's date, but the row stays hidden until a birthday is set.
		date = new DateBox(datePicker, new Date(), format);
		table.setWidget(1, 0, date);
		date.setStyleName("fsce-TextBox");
		Image remove = new Image(Resources.INSTANCE.remove());
		remove.setStyleName("fsce-RemoveItem");
		remove.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				// Hides the date row and shows the add row; the old date stays in the box, but
				// getBirthday ignores it.
				setBirthday(null);
			}
		});
		table.setWidget(1, 1, remove);
		table.getFlexCellFormatter().setVerticalAlignment(1, 1, HasVerticalAlignment.ALIGN_TOP);
		table.getFlexCellFormatter().setWidth(1, 1, "20px");
		Label addBirthday = new Label(LocalizedConstants.INSTANCE.addBirthday());
		addBirthday.setStyleName("fsce-ValidationAction");
		addBirthday.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Fills the box with a default date and reveals the date row.
				setBirthday("1975-01-01");
			}
		});
		table.setWidget(2, 0, addBirthday);
		layout.add(table);
		// Row 2 is visible by default, so the editor opens with no birthday set.
		rowFormatter.setVisible(1, false);
		initWidget(layout);
	}

	/**
	 * A null birthday leaves the box untouched and only swaps the rows; the result is false in
	 * every case.
	 */
	public boolean setBirthday(String birthday) {
		if (birthday != null)
			date.setValue(dateFormat.parse(birthday));
		rowFormatter.setVisible(1, birthday != null);
		rowFormatter.setVisible(2, birthday == null);
		return false;
	}

	public String getBirthday() {
		// Row visibility is the record of whether a birthday is set; an emptied date box sets none.
		if (rowFormatter.isVisible(1) && date.getValue() != null)
			return dateFormat.format(date.getValue());
		return null;
	}

}
