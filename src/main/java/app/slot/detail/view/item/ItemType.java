/*
 * Marker values placed in the detail list next to events; the adapter tests them by identity.
 */
package app.slot.detail.view.item;

/**
 * Items of the detail list that are no event.
 */
public enum ItemType {
    HEADER
}
