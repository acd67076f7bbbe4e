/*
 * Shared keys and codes for the geofence screens: intent extra names, view mode values, and
 * request codes for screens started for a result.
 */
package com.samsung.android.app.autohub.ui.geofence;

public class GeofenceConstant {
    public static final String EXTRA_COMMON_GEOFENCE_ID = "geofence_id";
    public static final String EXTRA_DB_UPDATED = "is_db_updated";
    public static final String EXTRA_FOLLOWING_IDS = "following_ids";
    public static final String EXTRA_FOLLOWING_TYPE = "following_type";

    public static final String EXTRA_MAP_LATITUDE = "map_longitude";
    public static final String EXTRA_MAP_LOCATION = "map_location";
    public static final String EXTRA_MAP_LONGITUDE = "map_latitude";
    public static final String EXTRA_MAP_RADIUS = "map_radius";
    public static final String EXTRA_MAP_ZOOM_LEVEL = "map_zoom_level";

    public static final String EXTRA_HISTORY_VIEW_MODE = "history_view_mode";
    public static final String EXTRA_SETTING_VIEW_MODE = "setting_view_mode";

    /**
     * Mode values repeat 0 and 1 across screens, so a mode only has meaning together with the
     * extra it was passed under.
     */
    public static final int GEO_FENCE_HISTORY_DELETE_MODE = 0;
    public static final int GEO_FENCE_HISTORY_VIEWING_MODE = 1;

    public static final int GEO_FENCE_MAIN_DELETE_MODE = 0;
    public static final int GEO_FENCE_MAIN_VIEWING_MODE = 1;
    public static final int GEO_FENCE_SETTING_ADD_MODE = 0;
    public static final int GEO_FENCE_SETTING_MODIFY_MODE = 1;
    /**
     * Request codes 1001 to 1005 are all distinct, so a returned result can be matched to the
     * screen that was started.
     */
    public static final int REQUEST_CODE_DETAIL_TO_SETTING = 1003;
    public static final int REQUEST_CODE_MAIN_TO_DETAIL = 1005;
    public static final int REQUEST_CODE_MAIN_TO_SETTING = 1004;
    public static final int REQUEST_CODE_SETTING_FOLLOWING = 1002;
    public static final int REQUEST_CODE_SETTING_MAP = 1001;
    /**
     * 2001 and 2002 are kept apart from the request codes above.
     */
    public static final int REQUEST_GET_ADDRESS_FAILED = 2002;
    public static final int REQUEST_GET_ADDRESS_SUCCEED = 2001;

}
