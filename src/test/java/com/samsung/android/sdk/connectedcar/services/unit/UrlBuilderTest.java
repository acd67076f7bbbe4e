/*
 * Checks how UrlBuilder joins path segments and query pairs in call order, mutating the builder
 * itself. It also checks that values are percent-encoded, arrays repeat their key, and null values
 * add nothing.
 */
package com.samsung.android.sdk.connectedcar.services.unit;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** How the services build request paths and queries. */
public class UrlBuilderTest {

    @Test
    public void builderChangesInPlaceAndKeepsSegmentOrder() {
        UrlBuilder url = new UrlBuilder(String.format("/dmsm/%s/dms-mngt", "v1-1"));
        // The returned builder is discarded and url is read later, so each call must change url
        // itself.
        url.addPage("connections").addParam("pageNum", 0);
        // A repeated key is kept twice, in call order, not replaced.
        url.addParam("relevance", "OWNER").addParam("relevance", "FOLLOWER");
        assertEquals("/dmsm/v1-1/dms-mngt/connections?pageNum=0&relevance=OWNER&relevance=FOLLOWER", url.toString());
        assertEquals("/car/v1/devices/dev-1/hotspot/data/datapoints",
                new UrlBuilder("/car/v1").addPath("devices").addPage("dev-1").addPath("hotspot").addPath("data")
                        .addPage("datapoints").toString());
    }

    @Test
    public void valuesAreEncodedAndNullsSkipped() {
        // The + and @ become %2B and %40; the null String and null array add no pair; true is
        // written as text.
        assertEquals("/car/v1/fuel?zoneId=UTC%2B9&userKey=a%40b.example&summary=true",
                new UrlBuilder("/car/v1").addPage("fuel").addParam("zoneId", new String[] {"UTC+9"})
                        .addParam("userKey", "a@b.example").addParam("name", (String) null)
                        .addParam("ids", (String[]) null).addParam("summary", true).toString());
        // A long array gives one pair per element, while a comma inside a String element is
        // encoded as %2C rather than splitting it.
        assertEquals("/g?geofenceIds=7&geofenceIds=8&connectionIds=a%2Cb",
                new UrlBuilder("/g").addParam("geofenceIds", new long[] {7, 8})
                        .addParam("connectionIds", new String[] {"a,b"}).toString());
    }
}
