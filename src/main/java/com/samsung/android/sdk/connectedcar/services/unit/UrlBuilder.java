package com.samsung.android.sdk.connectedcar.services.unit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a request path with its query. Every add call changes this builder and returns it, so a
 * chain may be split over several statements and read at the end with toString(), which gives
 * "base/seg1/seg2?k1=v1&k2=v2".
 */
public class UrlBuilder {

    /**
     * Marks a class whose fields are query parameters of a list request.
     */
    public interface QueryMap {
    }

    private final StringBuilder path;
    private final StringBuilder query = new StringBuilder();

    /**
     * @param base path the segments follow, without a trailing slash, e.g. "/car/v1"
     */
    public UrlBuilder(String base) {
        path = new StringBuilder(base);
    }

    /**
     * Appends "/" and the segment, as given.
     */
    public UrlBuilder addPath(String segment) {
        path.append('/').append(segment);
        return this;
    }

    /**
     * Appends the resource segment; the same as addPath, and more segments may follow.
     */
    public UrlBuilder addPage(String segment) {
        return addPath(segment);
    }

    /**
     * Adds key=value with the value URL-encoded; a null value adds nothing. A key may be added
     * more than once, and parameters keep the order they were added in.
     */
    public UrlBuilder addParam(String key, String value) {
        if (value != null) {
            try {
                query.append(query.length() == 0 ? "" : "&").append(key).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /**
     * Adds key=value once for each value, in array order.
     */
    public UrlBuilder addParam(String key, String[] values) {
        if (values != null) {
            for (String value : values)
                addParam(key, value);
        }
        return this;
    }

    public UrlBuilder addParam(String key, long[] values) {
        if (values != null) {
            for (long value : values)
                addParam(key, value);
        }
        return this;
    }

    public UrlBuilder addParam(String key, long value) {
        return addParam(key, String.valueOf(value));
    }

    public UrlBuilder addParam(String key, boolean value) {
        return addParam(key, String.valueOf(value));
    }

    @Override
    public String toString() {
        return query.length() == 0 ? path.toString() : path + "?" + query;
    }
}
