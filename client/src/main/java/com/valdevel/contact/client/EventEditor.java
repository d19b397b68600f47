/*
 * Edits one dated event with a date box and a label chooser whose default is ANNIVERSARY. Dates
 * are shown in the locale's short form, but they pass in and out of FSEvent as yyyy-MM-dd text
 * through dateFormat.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.datepicker.client.DateBox;
import com.google.gwt.user.datepicker.client.DatePicker;

import java.util.Date;

public class EventEditor extends Composite implements ItemEditor<Contact.FSEvent> {
	/**
	 * Storage format of the event's when string, used by both getItem and setItem.
	 */
	private final static DateTimeFormat dateFormat = DateTimeFormat
			.getFormat("yyyy-MM-dd");
	private DateBox date;
	private LabelEditor label;

	public EventEditor() {
		FlexTable table = new FlexTable();
		table.setStyleName("fsce-SingleEditorPanel");
		FlexTable.FlexCellFormatter formatter = table.getFlexCellFormatter();
		String[] labels = new String[Contact.FSEvent.Rel.values().length];
		// Every Rel value except the last is offered by its message key.
		for (int i = 0; i < Contact.FSEvent.Rel.values().length - 1; i++) {
			labels[i] = Contact.FSEvent.Rel.values()[i].getMessageKey();
		}
		label = new LabelEditor(labels, Contact.FSEvent.Rel.ANNIVERSARY.getMessageKey());
		table.setCellSpacing(2);
		table.setCellPadding(1);
		table.setWidth("100%");
		DatePicker datePicker = new DatePicker();
		DateBox.Format format = new DateBox.DefaultFormat(
				DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_SHORT));
		// The box starts on today's date, so an editor that is never given an event still produces
		// one from getItem.
		date = new DateBox(datePicker, new Date(), format);
		table.setWidget(0, 0, date);
		date.setStyleName("fsce-TextBox");
		table.setWidget(0, 1, label);
		formatter.setWidth(0, 1, "80px");
		initWidget(table);
	}

	@Override
	public Contact.FSEvent getItem() {
		// An emptied or unreadable date box gives no event.
		if (date.getValue() == null)
			return null;
		return new Contact.FSEvent(label.getLabel(), label.getRel(),
				dateFormat.format(date.getValue()));
	}

	@Override
	public void setItem(Contact.FSEvent event) {
		// A null event leaves the editor untouched, and an event with no when keeps the current
		// date while still updating the label.
		if (event != null) {
			String when = event.getWhen();
			if (when != null) {
				date.setValue(dateFormat.parse(when));
			}
			label.setRel(event.getRel());
			label.setLabel(event.getLabel());
		}
	}
}
