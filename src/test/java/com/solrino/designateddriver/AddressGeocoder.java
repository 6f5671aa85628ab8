/*
 * Robolectric shadow of Geocoder that reports a geocoder as present and answers every reverse
 * lookup with exactly one address, whose first line is 北京市 followed by the coordinates.
 */
package com.solrino.designateddriver;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoding service for the tests: an address line made from the coordinates.
 */
@Implements(Geocoder.class)
public class AddressGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.CHINA);
        // Locale.US fixes the decimal point and %.4f the precision, so (39.9, 116.4) gives
        // 北京市(39.9000,116.4000), the text the task and location tests expect; maxResults is
        // ignored.
        address.setAddressLine(0, String.format(Locale.US, "北京市(%.4f,%.4f)", latitude, longitude));
        return Collections.singletonList(address);
    }
}
