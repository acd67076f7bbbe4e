package com.samsung.android.app.autohub.common.interfaces;

/**
 * AutoHub Application Interface.
 */
public interface AutoHubApplicationInterface {
    /**
     * Get Manager Group.
     *
     * @return {@link ManagerGroup} object.
     */
    ManagerGroup getManagerGroup();
}
