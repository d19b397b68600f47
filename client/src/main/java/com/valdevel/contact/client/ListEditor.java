/*
 * Base widget for editing a list of items: a header with icon and title, a panel of item editors,
 * and an add link. Subclasses supply editors through createItemEditor; setList builds one editor
 * per item, getList reads them back, and each row gets a remove image wired to removeItemEditor.
 * addItemEditor and removeItemEditor keep the itemEditors list and the rows in itemEditorsPanel in
 * step.
 */
package com.valdevel.contact.client;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public abstract class ListEditor<T> extends Composite {

    /**
     * Each handler holds its own editor and row, so a click removes that row without relying on an
     * index that earlier removals would shift.
     */
    public class RemoveHandler implements ClickHandler {
        private final HorizontalPanel editorPanel;

        private final ItemEditor<T> itemEditor;

        public RemoveHandler(HorizontalPanel editorPanel,
                ItemEditor<T> itemEditor) {
            this.editorPanel = editorPanel;
            this.itemEditor = itemEditor;
        }

        @Override
        public void onClick(ClickEvent event) {
            ListEditor.this.removeItemEditor(itemEditor, editorPanel);
        }
    }

    private FlowPanel itemEditorsPanel = new FlowPanel();

    /**
     * Entries follow the on-screen row order, which is also the order getList returns.
     */
    private List<ItemEditor<T>> itemEditors = new ArrayList<ItemEditor<T>>();

    public ListEditor(Image image, String title, String addMessage) {

        // Add image.
        FlowPanel layout = new FlowPanel();
        layout.setWidth("100%");
        HorizontalPanel headerPanel = new HorizontalPanel();
        headerPanel.setStyleName("fsce-section");
        headerPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        headerPanel.add(image);
        image.setStyleName("fsce-Icon");
        
        // Add the title
        Label titleLabel = new Label(title);
        titleLabel.setStyleName("fsce-title");
        headerPanel.add(titleLabel);
        layout.add(headerPanel);

        itemEditorsPanel.setWidth("100%");
        layout.add(itemEditorsPanel);

        // Add add link
        Anchor add = new Anchor();
        add.setText(addMessage);
        add.setStyleName("fsce-AddItemAction");
        add.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // The new editor is loaded with null to show its empty state; editors implementing
                // RemovableItemEditor also receive this list editor and their row so they can
                // remove themselves.
                ItemEditor<T> itemEditor = createItemEditor();
                itemEditor.setItem(null);
                Widget editorPanel = addItemEditor(itemEditor);
                if (itemEditor instanceof RemovableItemEditor) {
                    ((RemovableItemEditor)itemEditor).setListEditor(ListEditor.this, editorPanel);
                }
            }
        });
        layout.add(add);
        initWidget(layout);
    }

    public void setList(List<T> list) {
        // Clearing both the list and the panel makes a repeated call replace the rows rather than
        // append; a null list leaves the editor empty.
        this.itemEditors.clear();
        itemEditorsPanel.clear();
        if (list != null) {
            for (T item : list) {
                ItemEditor<T> itemEditor = createItemEditor();
                itemEditor.setItem(item);
                Widget editorPanel = addItemEditor(itemEditor);
                if (itemEditor instanceof RemovableItemEditor) {
                    ((RemovableItemEditor)itemEditor).setListEditor(ListEditor.this, editorPanel);
                }
            }
        }
    }

    public List<T> getList() {
        List<T> list = new ArrayList<T>();
        for (ItemEditor<T> itemEditor : itemEditors) {
            T item = itemEditor.getItem();
            // Editors returning null are dropped, so the result can be shorter than the number of
            // rows.
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    protected abstract ItemEditor<T> createItemEditor();

    protected Widget addItemEditor(ItemEditor<T> itemEditor) {
        itemEditors.add(itemEditor);
        HorizontalPanel editorPanel = new HorizontalPanel();
        editorPanel.setWidth("100%");
        // This cast requires every editor from createItemEditor to also be a Widget.
        editorPanel.add((Widget) itemEditor);
        Image remove = new Image(Resources.INSTANCE.remove());
        remove.setStyleName("fsce-RemoveItem");
        remove.addClickHandler(new RemoveHandler(editorPanel, itemEditor));
        editorPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
        editorPanel.add(remove);
        editorPanel.setCellWidth(remove, "20px");
        itemEditorsPanel.add(editorPanel);
        return editorPanel;
    }

    public void removeItemEditor(ItemEditor<T> itemEditor, Widget editorPanel) {
        // Both steps are needed: removing only the row would leave the editor read by getList, and
        // removing only the editor would leave a dead row on screen.
        editorPanel.removeFromParent();
        itemEditors.remove(itemEditor);
    }
}
