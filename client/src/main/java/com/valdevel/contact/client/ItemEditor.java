/*
 * Contract for widgets that load an item with setItem and rebuild it with getItem.
 */
package com.valdevel.contact.client;

public interface ItemEditor<T> {
    public void setItem(T item);
    public T getItem();
}
