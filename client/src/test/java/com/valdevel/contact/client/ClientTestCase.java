package com.valdevel.contact.client;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Runs the client module and works its widgets through the page, as a user would.
 */
public abstract class ClientTestCase extends GWTTestCase {

	@Override
	public String getModuleName() {
		return "com.valdevel.contact.ContactEditor";
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	static void click(Element element) {
		element.dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false));
	}

	/**
	 * Presses and releases the left mouse button over the element, as a PushButton needs.
	 */
	static void press(Element element) {
		element.dispatchEvent(Document.get().createMouseOverEvent(0, 0, 0, 0, 0, false, false, false, false, NativeEvent.BUTTON_LEFT, null));
		element.dispatchEvent(Document.get().createMouseDownEvent(1, 0, 0, 0, 0, false, false, false, false, NativeEvent.BUTTON_LEFT));
		element.dispatchEvent(Document.get().createMouseUpEvent(1, 0, 0, 0, 0, false, false, false, false, NativeEvent.BUTTON_LEFT));
	}

	/**
	 * The first element of the page with the tag and exactly this text.
	 */
	static Element withText(String tag, String text) {
		NodeList<Element> elements = Document.get().getElementsByTagName(tag);
		for (int i = 0; i < elements.getLength(); i++) {
			if (elements.getItem(i).getInnerText().trim().equals(text)) {
				return elements.getItem(i);
			}
		}
		throw new AssertionError("no " + tag + " with text " + text);
	}

	/**
	 * The first input of the page whose value is this text (a typed value or a hint).
	 */
	static InputElement input(String value) {
		NodeList<Element> elements = Document.get().getElementsByTagName("input");
		for (int i = 0; i < elements.getLength(); i++) {
			InputElement input = InputElement.as(elements.getItem(i));
			if (value.equals(input.getValue())) {
				return input;
			}
		}
		throw new AssertionError("no input with value " + value);
	}

	/**
	 * Focuses the box, types the text (replacing what it shows) and leaves it.
	 */
	static void type(InputElement input, String text) {
		input.dispatchEvent(Document.get().createFocusEvent());
		input.setValue(text);
		input.dispatchEvent(Document.get().createBlurEvent());
	}

	/**
	 * Clicks the remove icon of the list row that holds the element.
	 */
	static void removeRow(Element element) {
		for (Element row = element; row != null; row = row.getParentElement()) {
			NodeList<Element> images = row.getElementsByTagName("img");
			for (int i = 0; i < images.getLength(); i++) {
				if (images.getItem(i).getClassName().contains("fsce-RemoveItem")) {
					click(images.getItem(i));
					return;
				}
			}
		}
		throw new AssertionError("no row holds " + element);
	}

	static String text() {
		return Document.get().getBody().getInnerText();
	}
}
