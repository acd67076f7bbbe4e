/*
 * Holds one vehicle fault together with a flag saying whether its row has a border, and always
 * reports itself as a non-section entry, unlike SectionItem.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

/**
 * Virtual Machanic view's FaultItem
 */
public class FaultItem implements Item {



    private final VirtualMechanicFault fault;
    private final boolean border;

    public FaultItem(VirtualMechanicFault fault, boolean border) {
        this.fault = fault;
        this.border = border;
    }

    public VirtualMechanicFault getVirtualMechanicFault() {
        return this.fault;
    }

    public boolean hasBorder() {
        return border;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
