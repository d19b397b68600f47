/*
 * Static helpers for setting label and text box contents and for joining address parts into one
 * line.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;

public class Util {

	public static boolean setLabelText(Label label, String value) {
		return setLabelText(label, value, "");
	}

	/**
	 * Sets the label only for a non-empty value and reports whether it did; null or "" leaves the
	 * old text in place.
	 */
	public static boolean setLabelText(Label label, String value, String append) {
		if (value != null && value.length() > 0) {
			label.setText(value + append);
			return true;
		}
		return false;
	}

	public static boolean setTranslatedLabelText(Label label, String key) {
		if (key != null && key.length() > 0) {
			label.setText(LocalizedConstants.INSTANCE.getString(key));
			return true;
		}
		return false;
	}

	public static void setLabelText(final TextBox textBox, String value) {
		textBox.setText(value);
	}

	public static void setHintTextBox(HintTextBox textBox, String value,
			String hint) {
		textBox.setHint(hint);
		textBox.setText(value);
	}

	public static String buildLine(String delimiter, boolean separateAll,
			boolean separateEnd, String... values) {
		StringBuffer line = new StringBuffer();
		boolean first = true;
		for (String value : values) {
			// Null and empty values are skipped without producing a separator; for example
			// buildLine(", ", true, true, "a", "", "b") yields "a, b, ", and with separateAll
			// false the same call yields "a b, ".
			if (value != null && value.length() > 0) {
				if (!first) {
					if (separateAll)
						line.append(delimiter);
					else
						line.append(" ");
				}
				line.append(value);
				first = false;
			}
		}
		if (separateEnd)
			line.append(delimiter);
		return line.toString();

	}
}
