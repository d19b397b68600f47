/*
 * Gives the client one shared bundle of icons through INSTANCE. No method has an @Source
 * annotation, so GWT looks up each image in this package by the method's name. Many item kinds
 * come as a plain and a Primary pair, and callers such as OrganizationPanel pass both to
 * ItemPanel.setItem.
 */
package com.valdevel.contact.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface Resources extends ClientBundle {
	/**
	 * GWT.create generates the bundle implementation once, and every caller shares this instance.
	 */
	public static final Resources INSTANCE = GWT.create(Resources.class);

	ImageResource notes();
	
	ImageResource relation();

	ImageResource event();

	ImageResource birthday();

	ImageResource name();

	ImageResource language();

	ImageResource jot();
	
	ImageResource userDefinedField();
	
	ImageResource website();
	
	ImageResource websitePrimary();
	
	ImageResource twitter();
	
	ImageResource twitterPrimary();
	
	ImageResource facebook();
	
	ImageResource facebookPrimary();

	ImageResource google();
	
	ImageResource googlePrimary();

	ImageResource googleplus();
	
	ImageResource googleplusPrimary();
	
	ImageResource blogger();
	
	ImageResource bloggerPrimary();

	ImageResource linkedin();
	
	ImageResource linkedinPrimary();

	ImageResource organization();
	
	ImageResource organizationPrimary();
	
	ImageResource phone();
	
	ImageResource phonePrimary();
	
	ImageResource im();

	ImageResource imPrimary();
	
	ImageResource mobile();
	
	ImageResource mobilePrimary();
	
	ImageResource fax();
	
	ImageResource faxPrimary();
	
	ImageResource email();
	
	ImageResource emailPrimary();
	
	ImageResource address();
	
	ImageResource addressPrimary();
	

	ImageResource male();

	ImageResource female();
	
	ImageResource editDialog();
	
	ImageResource remove();

	ImageResource googleDocs();

	ImageResource document();

	ImageResource spreadsheet();
	
	ImageResource pdf();
	
	ImageResource presentation();
}
