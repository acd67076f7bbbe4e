/*
 * Holds only a header title and always reports itself as a section, so code working with Item
 * values can tell it apart from FaultItem without casting.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

/**
 * Virtual Machanic view's SectionItem
 */
public class SectionItem implements Item {
    private final String sectionTitle;

    public SectionItem(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
