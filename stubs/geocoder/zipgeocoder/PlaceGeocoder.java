// Stand-in for the phone's geocoding service (Android's Geocoder asks a network service that
// can't be had here): a Robolectric shadow of android.location.Geocoder, registered for every run
// of the app in src/test/resources/robolectric.properties. getFromLocation answers the places of
// stubs/geocoder/places.tsv nearest to the point, nearest first; a point farther than RANGE_KM
// from every place (at sea, say) has no address.
package zipgeocoder;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class PlaceGeocoder {

    static final double RANGE_KM = 25;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // No range check here; Android's Geocoder throws IllegalArgumentException for a latitude
        // outside -90 to 90 or a longitude outside -180 to 180.
        List<String[]> near = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/geocoder/places.tsv"), StandardCharsets.UTF_8)) {
            String[] place = line.split("\t");
            if (!line.startsWith("#") && place.length == 6 && km(latitude, longitude, place) <= RANGE_KM) near.add(place);
        }
        near.sort(Comparator.comparingDouble(place -> km(latitude, longitude, place)));
        List<Address> addresses = new ArrayList<>();
        for (String[] place : near.subList(0, Math.min(maxResults, near.size()))) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, place[0]);
            address.setLocality(place[1]);
            address.setAdminArea(place[2]);
            address.setCountryName(place[3]);
            address.setLatitude(Double.parseDouble(place[4]));
            address.setLongitude(Double.parseDouble(place[5]));
            addresses.add(address);
        }
        return addresses;
    }

    /** Great-circle distance from the point to the place, in kilometres. */
    private static double km(double latitude, double longitude, String[] place) {
        double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(Double.parseDouble(place[4]));
        double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(place[5]) - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
