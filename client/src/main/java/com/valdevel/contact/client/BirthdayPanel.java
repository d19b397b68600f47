/*
 * Shows a yyyy-MM-dd birthday as a display item in the locale's short date format.
 */
package com.valdevel.contact.client;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class BirthdayPanel extends ItemPanel {

	private static DateTimeFormat birthdayFormat = DateTimeFormat.getFormat("yyyy-MM-dd");

	public BirthdayPanel() {
		super();
	}

	/**
	 * Returns true only when a birthday was given and shown; null adds nothing and returns false.
	 */
	public boolean setBirthday(String birthday) {
		if (birthday != null) {
			Date date = birthdayFormat.parse(birthday);
			setItem(Resources.INSTANCE.birthday(), DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.DATE_SHORT).format(date));
			return true;
		}
		return false;
	}
}
