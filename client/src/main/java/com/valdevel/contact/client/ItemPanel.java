/*
 * Lays out one read-only contact item as a single table row: a 25px top-aligned icon, the content
 * as HTML or a widget, and an 80px label. Subclasses call one of the setItem overloads; the
 * HasPrimary ones pick the icon from the item's primary flag, and all of them reach
 * setIconAndLabel before filling the content cell.
 */
package com.valdevel.contact.client;

import com.valdevel.contact.shared.Contact.HasPrimary;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlexTable.FlexCellFormatter;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

public class ItemPanel extends Composite {

    private FlexTable table;
    private Image image = new Image();

    public ItemPanel() {

        table = new FlexTable();
        table.setCellPadding(0);
        table.setCellSpacing(2);
        table.setWidth("100%");
        image.setStyleName("fsce-Icon");

        table.setWidget(0, 0, image);
        
        FlexCellFormatter cellFormatter = table.getFlexCellFormatter();
        cellFormatter.setVerticalAlignment(0, 0, HasVerticalAlignment.ALIGN_TOP);
        cellFormatter.setWidth(0, 0, "25px");
        
        cellFormatter.setStyleName(0, 1, "fsce-Content");
        cellFormatter.setVerticalAlignment(0, 1, HasVerticalAlignment.ALIGN_TOP);

        cellFormatter.setStyleName(0, 2, "fsce-Label");
        cellFormatter.setVerticalAlignment(0, 2, HasVerticalAlignment.ALIGN_TOP);
        cellFormatter.setWidth(0, 2, "80px");

        initWidget(table);
    }

    /**
     * The short overloads pass a null label, which setIconAndLabel shows as a non-breaking space.
     */
    public void setItem(ImageResource icon, String content) {
        setItem(icon, content, null);
    }
    
    public void setItem(ImageResource icon, Widget content) {
        setItem(icon, content, null);
    }
    
    public void setItem(ImageResource icon, String content, String label) {
        setIconAndLabel(icon, label);
        // The content goes in as raw HTML, so callers escape any user text first, as ImPanel and
        // JotPanel do with SafeHtmlUtils.
        table.setHTML(0, 1, content);
    }

    public void setItem(ImageResource icon, Widget content, String label) {
        setIconAndLabel(icon, label);
        table.setWidget(0, 1, content);
    }

    public void setItem(HasPrimary item, ImageResource primaryIcon, ImageResource icon, String content, String label) {
        // For example an item whose isPrimary() is true is shown with primaryIcon, any other with
        // icon.
        setItem(item.isPrimary() ? primaryIcon : icon, content, label);
    }

    public void setItem(HasPrimary item, ImageResource primaryIcon, ImageResource icon, Widget content, String label) {
        setItem(item.isPrimary() ? primaryIcon : icon, content, label);
    }

    private void setIconAndLabel(ImageResource icon, String label) {
        image.setResource(icon);
        // Unlike the content, the label is escaped here, so callers pass plain text; null puts a
        // non-breaking space in the cell instead of leaving it empty.
        if (label != null) {
            table.setHTML(0, 2, SafeHtmlUtils.htmlEscape(label));
        } else {
            table.setHTML(0, 2, "&nbsp;");
        }
    }
}
