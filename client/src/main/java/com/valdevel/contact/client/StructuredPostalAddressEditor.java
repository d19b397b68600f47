/*
 * Edits one structured postal address as a grid of hint text boxes, a primary radio button and a
 * relation/label editor. setItem loads an address into the controls and keeps its coordinates and
 * formatted address in fields; getItem reads the boxes back and reattaches those kept values. When
 * an AddressValidator is supplied, a validate link sends getItem's result to it and, on success,
 * reloads the editor with the returned address through setItem; on failure it only adds an error
 * style. setItem adds the validation-required style, and only a successful validation removes it.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlexTable.FlexCellFormatter;
import com.google.gwt.user.client.ui.RadioButton;

public class StructuredPostalAddressEditor extends Composite implements
		ItemEditor<FSStructuredPostalAddress> {

	private static CountryCodes countryCodes = GWT.create(CountryCodes.class);
	private final AddressValidator addressValidator;
	private HintTextBox street = new HintTextBox();
	private HintTextBox city = new HintTextBox();
	private HintTextBox country = new HintTextBox();
	private HintTextBox countryCode = new HintTextBox();
	private HintTextBox neighborhood = new HintTextBox();
	private HintTextBox pobox = new HintTextBox();
	private HintTextBox postcode = new HintTextBox();
	private HintTextBox region = new HintTextBox();
	/**
	 * Every RadioButton built with the group name "address" belongs to one browser radio group, so
	 * checking primary in one address editor unchecks it in the others.
	 */
	private RadioButton primary = new RadioButton("address");
	private LabelEditor label;
	/**
	 * Coordinates and formatted address appear in no box; they pass from setItem to getItem
	 * unchanged, so editing the text fields does not alter them.
	 */
	private double lat = 0;
	private double lng = 0;
	private Anchor validate = new Anchor();
	private String formattedAddress;

	public StructuredPostalAddressEditor(final AddressValidator addressValidator) {
		this.addressValidator = addressValidator;
		// Copies the Rel message keys into relations in enum order, stopping before the last
		// constant, and hands the array to LabelEditor together with the WORK key.
		String[] relations = new String[FSStructuredPostalAddress.Rel.values().length];
		for (int i = 0; i < FSStructuredPostalAddress.Rel.values().length - 1; i++) {
			relations[i] = FSStructuredPostalAddress.Rel.values()[i]
					.getMessageKey();
		}
		label = new LabelEditor(relations,
				FSStructuredPostalAddress.Rel.WORK.getMessageKey());

		FlexTable table = new FlexTable();
		table.setStyleName("fsce-EditorTable");
		table.setCellSpacing(2);
		table.setCellPadding(1);
		FlexCellFormatter formatter = table.getFlexCellFormatter();

		table.setWidget(0, 0, primary);
		formatter.setWidth(0, 0, "25px");
		table.setWidget(0, 1, street);
		// FlexTable counts cells per row, so after cell 1 spans two columns, cell 2 (the label
		// editor) sits in the third visual column.
		formatter.setColSpan(0, 1, 2);
		street.setStyleName("fsce-TextBox");
		table.setWidget(0, 2, label);
		formatter.setWidth(0, 2, "80px");
		label.setStyleName("fsce-TextBox");

		table.setWidget(1, 1, neighborhood);
		formatter.setColSpan(1, 1, 2);
		neighborhood.setStyleName("fsce-TextBox");
		table.setWidget(1, 2, pobox);
		pobox.setStyleName("fsce-TextBox");

		table.setWidget(2, 1, city);
		city.setStyleName("fsce-TextBox");
		formatter.setColSpan(2, 1, 2);
		table.setWidget(2, 2, postcode);
		postcode.setStyleName("fsce-TextBox");

		table.setWidget(3, 1, country);
		country.setStyleName("fsce-TextBox");
		table.setWidget(3, 2, countryCode);
		countryCode.setStyleName("fsce-TextBox");
		formatter.setWidth(3, 2, "40px");
		table.setWidget(3, 3, region);
		region.setStyleName("fsce-TextBox");

		// The validate link is built and placed in row 4 only when a validator is given; otherwise
		// it stays detached, though setItem still styles it.
		if (null != addressValidator) {
			validate.setText(LocalizedConstants.INSTANCE.validate());
			validate.setStyleName("fsce-ValidationAction");
			validate.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(ClickEvent event) {
					FSStructuredPostalAddress address = getItem();
					StructuredPostalAddressEditor.this.addressValidator
							.validateAddress(
									address,
									new AsyncCallback<FSStructuredPostalAddress>() {
										@Override
										public void onSuccess(
												FSStructuredPostalAddress address) {
											// Both marker styles are cleared before setItem runs,
											// so setItem can add the required style back if the
											// returned address still has a latitude of 0.
											validate.removeStyleName("fsce-ValidationError");
											validate.removeStyleName("fsce-ValidationRequired");
											StructuredPostalAddressEditor.this
													.setItem(address);
										}
										@Override
										public void onFailure(Throwable caught) {
											// The typed content is left as it is; only the error
											// style is added, and a later success clears it.
											validate.addStyleName("fsce-ValidationError");
										}
									});
				}
			});
			table.setWidget(4, 1, validate);
		}

		initWidget(table);
	}

	/**
	 * Joins the non-null values into buffer with bare commas, and empty strings still count as
	 * values; for example ("Oak Rd", null, "Springfield") appends "Oak Rd,Springfield".
	 */
	protected void appendIfAvailable(StringBuffer buffer, String... values) {
		boolean first = true;
		for (String value : values) {
			if (null != value) {
				if (!first) {
					buffer.append(",");
				}
				first = false;
				buffer.append(value);
			}
		}
	}

	@Override
	public FSStructuredPostalAddress getItem() {

		// Returns null only when every one of the eight boxes reports null text; if any box has
		// text, an address is built from the label editor's rel and label, the stored
		// formattedAddress, lat and lng, and the radio state as primary.
		if (city.getText() == null && country.getText() == null
				&& countryCode.getText() == null && neighborhood.getText() == null
				&& pobox.getText() == null && postcode.getText() == null
				&& region.getText() == null && street.getText() == null) {
			return null;
		} else {
			FSStructuredPostalAddress fsStructuredPostalAddress = new FSStructuredPostalAddress(
					label.getRel(), null, null, null, city.getText(),
					country.getText(), countryCode.getText(), formattedAddress,
					null, label.getLabel(), neighborhood.getText(),
					pobox.getText(), postcode.getText(), region.getText(),
					street.getText(), null, primary.getValue());
			fsStructuredPostalAddress.setLat(lat);
			fsStructuredPostalAddress.setLng(lng);
			return fsStructuredPostalAddress;
		}
	}

	@Override
	public void setItem(FSStructuredPostalAddress structuredAddress) {
		// A null argument loads a freshly constructed address instead, so the boxes, radio button,
		// label editor and stored coordinates are still all overwritten.
		if (structuredAddress == null) {
			structuredAddress = new FSStructuredPostalAddress();
		}

		Util.setHintTextBox(street, structuredAddress.getStreet(),
				LocalizedConstants.INSTANCE.streetHint());
		Util.setHintTextBox(city, structuredAddress.getCity(),
				LocalizedConstants.INSTANCE.cityHint());
		Util.setHintTextBox(country, structuredAddress.getCountry(),
				LocalizedConstants.INSTANCE.countryHint());

		Util.setHintTextBox(countryCode, structuredAddress.getCountryCode(),
				LocalizedConstants.INSTANCE.countryCodeHint());

		Util.setHintTextBox(neighborhood, structuredAddress.getNeighborhood(),
				LocalizedConstants.INSTANCE.neighborhoodHint());
		Util.setHintTextBox(pobox, structuredAddress.getPobox(),
				LocalizedConstants.INSTANCE.poboxHint());
		Util.setHintTextBox(postcode, structuredAddress.getPostcode(),
				LocalizedConstants.INSTANCE.postcodeHint());
		Util.setHintTextBox(region, structuredAddress.getRegion(),
				LocalizedConstants.INSTANCE.regionHint());

		primary.setValue(structuredAddress.isPrimary());
		label.setRel(structuredAddress.getRel());
		label.setLabel(structuredAddress.getLabel());

		// no coordinates yet: mark the address as needing validation
		if (structuredAddress.getLat() == 0) {
			validate.addStyleName("fsce-ValidationRequired");
		}
		lat = structuredAddress.getLat();
		lng = structuredAddress.getLng();
		formattedAddress = structuredAddress.getFormattedAddress();
	}
}
