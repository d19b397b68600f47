/*
 * Edits one organization entry of a contact. The first row holds a primary radio button, name,
 * title, symbol and a label/rel chooser; the second row holds the job description and department.
 * setItem copies an FSOrganization into the widgets, and getItem builds a new FSOrganization from
 * them, taking the label and rel from the LabelEditor.
 */
package com.valdevel.contact.client;

import com.valdevel.appcore.client.HintTextBox;
import com.valdevel.contact.shared.Contact;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.RadioButton;

public class OrganizationEditor extends Composite implements ItemEditor<Contact.FSOrganization>
{
	private HintTextBox orgDepartment = new HintTextBox();
	private HintTextBox orgJobDescription = new HintTextBox();
	private HintTextBox orgName = new HintTextBox();
	private HintTextBox orgSymbol = new HintTextBox();
	private HintTextBox orgTitle = new HintTextBox();

	/**
	 * Every OrganizationEditor's button uses the group name organization, so checking primary in
	 * one editor unchecks it in the others on the page.
	 */
	private RadioButton primary = new RadioButton("organization");
	private LabelEditor label;

	
	public OrganizationEditor()
	{
		FlexTable table = new FlexTable();
		table.setStyleName("fsce-EditorTable");
		FlexTable.FlexCellFormatter cellFormatter = table.getFlexCellFormatter();
		
		// The last rel is left out of the choices; its slot stays null.
		String[] rels = new String[Contact.FSOrganization.Rel.values().length];
		for (int i=0; i<Contact.FSOrganization.Rel.values().length-1; i++)
		{
			rels[i] = Contact.FSOrganization.Rel.values()[i].getMessageKey();
		}

		// WORK is handed to the LabelEditor as its default rel.
		label = new LabelEditor(rels, Contact.FSOrganization.Rel.WORK.getMessageKey());
		
		table.setCellSpacing(2);
		table.setCellPadding(1);
		
		table.setWidget(0, 0, primary);
		cellFormatter.setWidth(0, 0, "25px");
		
		table.setWidget(0, 1, orgName);
		orgName.setStyleName("fsce-TextBox");
		table.setWidget(0, 2, orgTitle);
		orgTitle.setStyleName("fsce-TextBox");
		table.setWidget(0, 3, orgSymbol);
		orgSymbol.setStyleName("fsce-TextBox");
		table.setWidget(0, 4, label);
		cellFormatter.setWidth(0, 4, "80px");
		
		// Row 1 puts no widget in cell 0, leaving the primary column empty. The job description
		// spans two columns, and the department cell after it spans three.
		table.setWidget(1, 1, orgJobDescription);
		orgJobDescription.setStyleName("fsce-TextBox");
		cellFormatter.setColSpan(1, 1, 2);
		table.setWidget(1, 2, orgDepartment);
		orgDepartment.setStyleName("fsce-TextBox");
		cellFormatter.setColSpan(1, 2, 3);
		
		initWidget(table);
	}


	@Override
	public Contact.FSOrganization getItem() 
	{
		String relValue = label.getRel();
		String labelValue = label.getLabel();
		
		// Returns null only when all five getText calls return null. Otherwise every value, empty
		// or not, goes into the new object along with the primary flag.
		if(orgDepartment.getText() == null 
				&& orgJobDescription.getText() == null 
				&& orgName.getText() == null
				&& orgSymbol.getText() == null
				&& orgTitle.getText() == null
				)
		return null;
		
		return new Contact.FSOrganization(labelValue, orgDepartment.getText(),
				orgJobDescription.getText(), orgName.getText(), orgSymbol.getText(),
				orgTitle.getText(), primary.getValue(), relValue, null, null, null);
	}


	@Override
	public void setItem(Contact.FSOrganization item) 
	{
		// A null item is replaced by an empty FSOrganization, so every widget is overwritten
		// instead of keeping the previous entry's values.
		if (item == null)
			item = new Contact.FSOrganization();
		
		Util.setHintTextBox(orgDepartment, item.getOrgDepartment(), LocalizedConstants.INSTANCE.orgDepartmentHint());
		Util.setHintTextBox(orgJobDescription, item.getOrgJobDescription(), LocalizedConstants.INSTANCE.orgJobDescriptionHint());
		Util.setHintTextBox(orgName, item.getOrgName(), LocalizedConstants.INSTANCE.orgNameHint());
		Util.setHintTextBox(orgSymbol, item.getOrgSymbol(), LocalizedConstants.INSTANCE.orgSymbolHint());
		Util.setHintTextBox(orgTitle, item.getOrgTitle(), LocalizedConstants.INSTANCE.orgTitleHint());

		primary.setValue(item.isPrimary());
		
		label.setLabel(item.getLabel());
		label.setRel(item.getRel());
	}	
}
