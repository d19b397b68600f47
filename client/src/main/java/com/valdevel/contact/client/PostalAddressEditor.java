/*
 * Shows whichever postal address editor fits an address inside a SimplePanel. setItem chooses and
 * fills the editor, and getItem delegates to it, so setItem must run before getItem.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSStructuredPostalAddress;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

public class PostalAddressEditor extends Composite
    implements ItemEditor<FSStructuredPostalAddress> {

    private final AddressValidator addressValidator;
    /**
     * Null until the first setItem; later calls replace it only when the new address has content,
     * otherwise the previous editor is kept.
     */
    private ItemEditor<FSStructuredPostalAddress> editor;
    private SimplePanel simplePanel = new SimplePanel();
    
	public PostalAddressEditor(final AddressValidator addressValidator) {
	    this.addressValidator = addressValidator;
	    initWidget(simplePanel);
	}

    @Override
    public FSStructuredPostalAddress getItem() {
        return editor.getItem();
    }

    @Override
    public void setItem(FSStructuredPostalAddress item) {
        simplePanel.clear();
        
        // Order matters: any non-empty structured field wins, so an address with a street and a
        // formatted text goes to the structured editor, and only a formatted address alone gets
        // the formatted editor. A null item becomes an empty address and keeps the current editor.
        if (null == item) {
            item = new FSStructuredPostalAddress();
        } else if ((null != item.getCity() && item.getCity().length() > 0)
           || (null != item.getCountry() && item.getCountry().length() > 0)
           || (null != item.getHousename() && item.getHousename().length() > 0)
           || (null != item.getPobox() && item.getPobox().length() > 0)
           || (null != item.getPostcode() && item.getPostcode().length() > 0)
           || (null != item.getRegion() && item.getRegion().length() > 0)
           || (null != item.getStreet() && item.getStreet().length() > 0)) {
            editor = new StructuredPostalAddressEditor(addressValidator);
        } else if (null != item.getFormattedAddress()
                && item.getFormattedAddress().length() > 0) {
            editor = new FormattedPostalAddressEditor();
        }
        
        // On a first call with an empty or null address, the structured editor is the fallback.
        if (null == editor) {
            editor = new StructuredPostalAddressEditor(addressValidator);
        }
        editor.setItem(item);
        // The cast holds only while every editor chosen above is also a Widget.
        simplePanel.setWidget((Widget) editor);
    }
}
