/*
 * Displays a contact picture centered in a fixed 96 by 96 pixel box wrapped in a DecoratorPanel. A
 * GWT ClientBundle supplies the stylesheet, a placeholder image shown until a URL is set, and nine
 * border slices. The stylesheet is injected once when the class loads, so the class names returned
 * by css() have matching rules in the page before any Photo is built.
 */
package com.valdevel.contact.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DecoratorPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;

public class Photo extends Composite {
	interface PhotoResources extends ClientBundle {
		/**
		 * NotStrict lets photo.css contain class names that have no accessor in PhotoCssResource.
		 */
		@Source("photo.css")
		@CssResource.NotStrict
		PhotoCssResource css();
		
	    @Source("dummy.png")
	    ImageResource dummy();
	    
	    @Source("topLeft.png")
	    ImageResource topLeft();
	    
	    /**
	     * The repeatStyle options mark the edge and middle slices that tile, horizontally for top
	     * and bottom centers and vertically for the middle column.
	     */
	    @Source("topCenter.png")
	    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
	    ImageResource topCenter();
	    
	    @Source("topRight.png")
	    ImageResource topRight();
	    
	    @Source("middleLeft.png")
	    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Vertical) 
	    ImageResource middleLeft();	    
	    
	    @Source("middleCenter.png")
	    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Vertical) 
	    ImageResource middleCenter();
	    
	    @Source("middleRight.png")
	    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Vertical) 
	    ImageResource middleRight();

	    @Source("bottomLeft.png")
	    ImageResource bottomLeft();
	    
	    @Source("bottomCenter.png")
	    @ImageResource.ImageOptions(repeatStyle = ImageResource.RepeatStyle.Horizontal)
	    ImageResource bottomCenter();
	    
	    @Source("bottomRight.png")
	    ImageResource bottomRight();
	}
	 
	interface PhotoCssResource extends CssResource {
		String decorator();
		String image();
	}
	
	/**
	 * GWT.create builds the bundle once for all Photo instances; the static block then runs
	 * ensureInjected a single time at class load.
	 */
	public static final PhotoResources RESOURCE = GWT.create(PhotoResources.class);
    static 
    {
        RESOURCE.css().ensureInjected();
    }
		
	private Image image;
	
	public Photo() {
		DecoratorPanel decoratorPanel = new DecoratorPanel();
		// The placeholder image is shown until setImage supplies a URL.
		image = new Image(RESOURCE.dummy());

		decoratorPanel.setStylePrimaryName(RESOURCE.css().decorator());
		SimplePanel photoContainer = new SimplePanel();
		// The fixed box plus a 100% centering panel keeps smaller pictures centered both ways.
		photoContainer.setSize("96px", "96px");
		photoContainer.setStyleName(RESOURCE.css().image());
		
		HorizontalPanel centeringPanel = new HorizontalPanel();
		centeringPanel.setSize("100%", "100%");
		centeringPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		centeringPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		centeringPanel.add(image);
		photoContainer.add(centeringPanel);
		decoratorPanel.setWidget(photoContainer);
		initWidget(decoratorPanel);
	}
	

	public void setImage(String url) {
		// The placeholder is set first and then replaced by the URL; the Image object stays the
		// same, so one taken earlier from getImage still shows the new picture.
		image.setResource(RESOURCE.dummy());
		image.setUrl(url);
	}
	
	/**
	 * Returns the Image created in the constructor.
	 */
	public Image getImage() {
		return image;
	}
}
