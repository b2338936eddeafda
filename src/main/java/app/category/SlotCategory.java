/*
 * Maps a numeric event group to a category and the tab name the statistics use.
 */
package app.category;

/**
 * What an event is on the detail page, by its group: the slot machine (1), a card (2), the small
 * card a card is scratched with (3), or something the page does not list.
 */
public enum SlotCategory {
    SLOT(1, "slot"),
    CARD(2, "card"),
    SMALL_CARD(3, "small_card"),
    OTHER(0, "other");

    public final int group;
    public final String tab;

    SlotCategory(int group, String tab) {
        this.group = group;
        this.tab = tab;
    }

    public static SlotCategory of(int group) {
        // Linear scan over the four constants; any group without a match gives OTHER, so of(7)
        // returns OTHER with tab "other".
        for (SlotCategory c : values()) {
            if (c.group == group) {
                return c;
            }
        }
        return OTHER;
    }

    /** The tab name the statistics use. */
    public String getTabCategory() {
        return tab;
    }
}
