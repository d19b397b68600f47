/*
 * Renders IM entries by creating, filling and appending one ImPanel per FSIm, in list order, to a
 * caller-supplied FlowPanel, without removing panels already there.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.FSIm;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class ImsPanel extends Composite {

    
    private final FlowPanel layout;

    public ImsPanel(FlowPanel layout) {
        this.layout = layout;
    }
    
    public void setIms(List<FSIm> ims) {
        for (FSIm im : ims) {
            ImPanel imPanel = new ImPanel();
            imPanel.setIm(im);
            layout.add(imPanel);
        }
    }
}
