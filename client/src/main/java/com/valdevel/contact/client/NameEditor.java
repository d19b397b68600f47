/*
 * Builds an editable form for a contact's name, gender, nick name, short name and occupation, laid
 * out in a FlexTable whose secondary rows can be collapsed. setName fills every box from a
 * Contact.FSName and the separate strings, and decides from the values that are present whether
 * the detail rows start open. The getters read the boxes back: getName packs the name parts into a
 * fresh FSName, while nick name, short name, occupation and gender come out through their own
 * methods. showDetails is the only place that changes row visibility, and both setName and the
 * toggle label's click handler go through it, which keeps the showDetails field and the toggle
 * text in step.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.contact.shared.Contact;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;

public class NameEditor extends Composite
{

	/**
	 * Each box is placed once in the constructor's table and refilled by setName. None is ever
	 * recreated, so the getters always read the widgets that are on screen.
	 */
	private HintTextBox givenName = new HintTextBox();
	private HintTextBox givenNameYomi = new HintTextBox();
	private HintTextBox additionalName = new HintTextBox();
	private HintTextBox additionalNameYomi = new HintTextBox();
	private HintTextBox familyName = new HintTextBox();
	private HintTextBox familyNameYomi = new HintTextBox();
	private HintTextBox namePrefix = new HintTextBox();
	private HintTextBox nameSuffix = new HintTextBox();
	private HintTextBox nickName = new HintTextBox();
	private HintTextBox shortName = new HintTextBox();
	private HintTextBox occupation = new HintTextBox();

	/**
	 * Both buttons share the group name gender, so the browser lets at most one be checked. Any
	 * other RadioButton on the page with that name would join the same group.
	 */
	private RadioButton male = new RadioButton("gender");
	private RadioButton female = new RadioButton("gender");

	/**
	 * Holds the visibility that showDetails last applied. The click handler flips it, so it must
	 * stay in step with the rows.
	 */
	private Label toggleDetails;
	private boolean showDetails;
	/**
	 * Kept from the table so that showDetails can hide rows after construction. It is assigned
	 * before any call to showDetails can happen.
	 */
	private HTMLTable.RowFormatter rowFormatter;

	public NameEditor()
	{
		FlowPanel layout = new FlowPanel();
		layout.setWidth("100%");

		HorizontalPanel headerPanel = new HorizontalPanel();
		headerPanel.setStyleName("fsce-section");
		headerPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

		Image image = new Image(Resources.INSTANCE.name());
		headerPanel.add(image);
		image.setStyleName("fsce-Icon");

		Label titleLabel = new Label(LocalizedConstants.INSTANCE.name());
		titleLabel.setStyleName("fsce-title");
		headerPanel.add(titleLabel);

		layout.add(headerPanel);

		male.setStyleName("fsce-RadioButton");
		female.setStyleName("fsce-RadioButton");

		male.setText(LocalizedConstants.INSTANCE.maleHint());
		female.setText(LocalizedConstants.INSTANCE.femaleHint());

		// The toggle starts with the more text while showDetails is false, yet no row is hidden
		// until setName or the first click calls showDetails.
		toggleDetails = new Label(LocalizedConstants.INSTANCE.more());
		toggleDetails.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				showDetails(!showDetails);
			}
		});

		FlexTable table = new FlexTable();
		rowFormatter = table.getRowFormatter();

		table.setStyleName("fsce-SingleEditorPanel");
		table.setCellSpacing(2);
		table.setCellPadding(1);

		FlexTable.FlexCellFormatter cellFormatter = table
				.getFlexCellFormatter();

		// Row 0 sets up the four-column grid: gender buttons in columns 0 and 1, prefix and suffix
		// in columns 2 and 3.
		int row = 0;
		table.setWidget(row, 0, male);
		table.setWidget(row, 1, female);
		table.setWidget(row, 2, namePrefix);
		namePrefix.setStyleName("fsce-TextBox");
		table.setWidget(row, 3, nameSuffix);
		nameSuffix.setStyleName("fsce-TextBox");

		row++;
		table.setWidget(row, 0, givenName);
		givenName.setStyleName("fsce-TextBox");
		// FlexTable cell indexes count cells, not grid columns. Once cell 0 spans two columns,
		// cell 1 (additional name) lands in grid column 2 and cell 2 (family name) in column 3,
		// lining up with the prefix and suffix above.
		cellFormatter.setColSpan(row, 0, 2);
		table.setWidget(row, 1, additionalName);
		additionalName.setStyleName("fsce-TextBox");
		table.setWidget(row, 2, familyName);
		familyName.setStyleName("fsce-TextBox");

		row++;
		table.setWidget(row, 0, givenNameYomi);
		givenNameYomi.setStyleName("fsce-TextBox");
		cellFormatter.setColSpan(row, 0, 2);
		table.setWidget(row, 1, additionalNameYomi);
		additionalNameYomi.setStyleName("fsce-TextBox");
		table.setWidget(row, 2, familyNameYomi);
		familyNameYomi.setStyleName("fsce-TextBox");

		row++;
		table.setWidget(row, 0, nickName);
		nickName.setStyleName("fsce-TextBox");
		cellFormatter.setColSpan(row, 0, 2);
		table.setWidget(row, 1, shortName);
		shortName.setStyleName("fsce-TextBox");
		// Nick name and short name each span two columns, and 2 + 2 fills the four-column width.
		cellFormatter.setColSpan(row, 1, 2);
		
		row++;
		table.setWidget(row, 0, occupation);
		occupation.setStyleName("fsce-TextBox");
		cellFormatter.setColSpan(row, 0,  4);
		
		row++;
		// This toggle row is never hidden, so the user can always reopen the details.
		table.setWidget(row, 0, toggleDetails);
		toggleDetails.setStyleName("fsce-ToggleDetailsAction");
		cellFormatter.setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_TOP);
		cellFormatter.setColSpan(row, 0, 4);

		layout.add(table);

		initWidget(layout);
	}

	/**
	 * Null arguments become empty text, and gender is matched against FSGender message keys rather
	 * than display captions.
	 */
	public boolean setName(Contact.FSName name, String nick, String shortname,
			String gender, String occ)
	{
		// Details open when any value that lives only in a collapsible row is supplied, and a
		// non-null empty string counts because only nulls are tested. Example: a name with just
		// given and family parts, null nick, short name and occupation, and the UNKNOWN gender key
		// keeps the details closed; passing the MALE key instead opens them.
		if (occ != null
				|| shortname != null
				|| nick != null
				|| (name != null
						&& (name.getGivenNameYomi() != null
								|| name.getFamilyNameYomi() != null
								|| name.getAdditionalNameYomi() != null
								|| name.getNamePrefix() != null || name
								.getNameSuffix() != null))
				|| (gender != null && !gender.equals(Contact.FSGender.UNKNOWN
						.getMessageKey())))
		{
			showDetails(true);
		}
		else
		{
			showDetails(false);
		}

		Util.setHintTextBox(nickName, nick == null ? "" : nick,
				LocalizedConstants.INSTANCE.nickName());
		Util.setHintTextBox(shortName, shortname == null ? "" : shortname,
				LocalizedConstants.INSTANCE.shortNameHint());
		Util.setHintTextBox(givenName, name == null ? "" : name.getGivenName(),
				LocalizedConstants.INSTANCE.givenNameHint());
		Util.setHintTextBox(givenNameYomi, name == null ? "" : name
				.getGivenNameYomi(),
				LocalizedConstants.INSTANCE.givenNameYomiHint());
		Util.setHintTextBox(familyName, name == null ? "" : name.getFamilyName(),
				LocalizedConstants.INSTANCE.familyNameHint());
		Util.setHintTextBox(familyNameYomi, name == null ? "" : name
				.getFamilyNameYomi(),
				LocalizedConstants.INSTANCE.familyNameYomiHint());
		Util.setHintTextBox(additionalName, name == null ? "" : name
				.getAdditionalName(), LocalizedConstants.INSTANCE
				.additionalName());
		Util.setHintTextBox(additionalNameYomi, name == null ? "" : name
				.getAdditionalNameYomi(), LocalizedConstants.INSTANCE
				.additionalNameYomi());
		Util.setHintTextBox(namePrefix, name == null ? "" : name.getNamePrefix(),
				LocalizedConstants.INSTANCE.namePrefix());
		Util.setHintTextBox(nameSuffix, name == null ? "" : name.getNameSuffix(),
				LocalizedConstants.INSTANCE.nameSuffix());
		Util.setHintTextBox(occupation, occ == null ? "" : occ,
				LocalizedConstants.INSTANCE.occupation());

		// Both buttons are cleared first so a previous contact's gender never carries over. A
		// value that matches neither the MALE nor the FEMALE key leaves both unchecked.
		male.setValue(false);
		female.setValue(false);
		if (gender != null)
		{
			if (gender.equals(Contact.FSGender.MALE.getMessageKey()))
			{
				male.setValue(true);
			}
			else if(gender.equals(Contact.FSGender.FEMALE.getMessageKey()))
			{
				female.setValue(true);
			}
		}
		
		// Returns true whatever was passed.
		return true;
	}

	public Contact.FSName getName()
	{
		// Builds a fresh FSName on every call, so changing the returned object does not reach the
		// boxes. Nick name, short name and occupation are not part of it.
		Contact.FSName name = new Contact.FSName();

		name.setGivenName(givenName.getText());
		name.setGivenNameYomi(givenNameYomi.getText());
		name.setFamilyName(familyName.getText());
		name.setFamilyNameYomi(familyNameYomi.getText());
		name.setAdditionalName(additionalName.getText());
		name.setAdditionalNameYomi(additionalNameYomi.getText());
		name.setNamePrefix(namePrefix.getText());
		name.setNameSuffix(nameSuffix.getText());
		return name;
	}

	public String getNickName()
	{
		return nickName.getText();
	}

	public String getShortName()
	{
		return shortName.getText();
	}

	public String getOccupation()
	{
		return occupation.getText();
	}
	
	/**
	 * Returns null, not the UNKNOWN key, when neither button is checked. The keys returned are the
	 * same ones setName recognises, so passing the value back to setName restores the same button.
	 */
	public String getGender()
	{
		if(male.getValue())
			return Contact.FSGender.MALE.getMessageKey();
		if(female.getValue())
			return Contact.FSGender.FEMALE.getMessageKey();
		return null;
	}

	// Rows 0, 2, 3 and 4 hold the detail fields; row 1 (main name) is always shown.
	private void showDetails(boolean showDetails) {
		// Row 5, the toggle itself, is never touched here. The label reads less while details
		// show, so the next click reads as collapsing them.
		this.showDetails = showDetails;
		rowFormatter.setVisible(0, showDetails);
		rowFormatter.setVisible(2, showDetails);
		rowFormatter.setVisible(3, showDetails);
		rowFormatter.setVisible(4, showDetails);
		toggleDetails.setText(showDetails ? LocalizedConstants.INSTANCE.less() : LocalizedConstants.INSTANCE.more());
	}

}
