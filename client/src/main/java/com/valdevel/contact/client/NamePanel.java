/*
 * Shows a contact's name read-only inside an ItemPanel: one horizontal line of name parts followed
 * by the nick name, an occupation line under it, and an icon chosen from the gender. The seven
 * labels are created once and reused. Each setName call blanks them and clears the content panel,
 * re-adds only the parts that have text, and then hands the icon and the content to setItem.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;

public class NamePanel extends ItemPanel
{
	private FlowPanel content = new FlowPanel();
	
	private Label givenName = new Label();
	private Label additionalName = new Label();
	private Label familyName = new Label();
	private Label namePrefix = new Label();
	private Label nameSuffix = new Label();
	private Label nickName = new Label();
	private Label occupation = new Label();
	
	public NamePanel()
	{
		super();
		
		givenName.setStyleName("fsce-title");
		additionalName.setStyleName("fsce-title");
		familyName.setStyleName("fsce-title");
		namePrefix.setStyleName("fsce-title");
		nameSuffix.setStyleName("fsce-title");
		nickName.setStyleName("fsce-title");
		occupation.setStyleName("fsce-normal");
	}
	
	public boolean setName(Contact.FSName name, String nick, String maleOrFemale, String maidenName, String occ)
	{
		boolean dataAvailable = false;
		
		// Clearing first detaches the labels added by the previous call, so stale parts never
		// remain. namePanel is a new panel on every call.
		content.clear();
		HorizontalPanel namePanel = new HorizontalPanel();
		
		givenName.setText("");
		additionalName.setText("");
		familyName.setText("");
		namePrefix.setText("");
		nameSuffix.setText("");
		nickName.setText("");
		occupation.setText("");
		
		
		// Yomi values alone do not start the name line; they only become tooltips on the parts
		// they belong to.
		if(name != null && 
				(name.getGivenName() != null
						|| name.getFamilyName() != null
						|| name.getAdditionalName() != null
						|| name.getNamePrefix() != null
						|| name.getNameSuffix() != null))
		{
			dataAvailable = true;
			// Parts go in the display order prefix, given, additional, family, suffix, and each is
			// added only when Util.setLabelText returns true for it.
			if( Util.setLabelText(namePrefix, name.getNamePrefix()))
				namePanel.add(namePrefix);
			
			if( Util.setLabelText(givenName, name.getGivenName()))
			{
				givenName.setTitle(name.getGivenNameYomi());
				namePanel.add(givenName);
			}
			if( Util.setLabelText(additionalName, name.getAdditionalName()))
			{
				additionalName.setTitle(name.getAdditionalNameYomi());
				namePanel.add(additionalName);
			}
			if( Util.setLabelText(familyName, name.getFamilyName()))
			{
				familyName.setTitle(name.getFamilyNameYomi());
				namePanel.add(familyName);
			}
			if( Util.setLabelText(nameSuffix, name.getNameSuffix()))
				namePanel.add(nameSuffix);
			
			content.add(namePanel);
		}
		
		// The nick name is appended in parentheses to the same line. If no name part added
		// namePanel above, it is added here, and the getParent check stops it being added twice.
		if(nick != null && nick.length() > 0)
		{
			Util.setLabelText(nickName, "(" + nick + ")");
			dataAvailable = true;
			namePanel.add(nickName);
			if (namePanel.getParent() == null)
				content.add(namePanel);
		}
		
		if (Util.setLabelText(occupation, occ))
		{
			dataAvailable = true;
			content.add(occupation);
		}
		
		ImageResource icon = Resources.INSTANCE.name();
		// Any non-null value other than the MALE key selects the female icon, and a supplied
		// gender on its own makes the method return true.
		if (maleOrFemale != null)
		{
			if(maleOrFemale.equals(Contact.FSGender.MALE.getMessageKey()))
			{
				icon = Resources.INSTANCE.male();
			}
			else
			{
				icon = Resources.INSTANCE.female();
			}
			dataAvailable = true;
		}
		
		setItem(icon, content);
		
		return dataAvailable;
	}
}
