/*
 * Holds one APN profile row: its id, display name, APN string, and editable and default flags, all
 * of which can be changed through setters.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

public class SettingAccessPointNameItem {
    private String profileId;
    private String profileName;
    /**
     * The interactor sets this only on the item whose id matches the device's default-profile
     * reply.
     */
    private boolean isDefault;
    private boolean isEditable;
    private String profileApn;

    public SettingAccessPointNameItem(String profileId, String profileName, String profileApn, boolean isEditable, boolean isDefault) {
        this.profileId = profileId;
        this.profileName = profileName;
        this.profileApn = profileApn;
        this.isEditable = isEditable;
        this.isDefault = isDefault;
    }

    /**
     * Sets isDefault to false. The interactor builds its items this way and flags the default one
     * later.
     */
    public SettingAccessPointNameItem(String profileId, String profileName, String profileApn, boolean isEditable) {
        this(profileId, profileName, profileApn, isEditable, false);
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getProfileApn() {
        return profileApn;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(boolean value) {
        this.isEditable = value;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean value) {
        this.isDefault = value;
    }
}
