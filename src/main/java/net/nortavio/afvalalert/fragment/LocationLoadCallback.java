package net.nortavio.afvalalert.fragment;

import com.b.b.au;

import net.nortavio.afvalalert.api.results.LocationItemResult;

/**
 * Handles the first locations request. When the response has no result, the same URL is requested
 * once more with a JSON Accept header.
 */
final class LocationLoadCallback implements com.b.a.b.g {

    final AfvalAlertFragment fragment;

    final String url;


    LocationLoadCallback(AfvalAlertFragment fragment, String url) {


        this.fragment = fragment;
        this.url = url;

    }


    @Override

    public final void a(Exception e, Object result) {


        au response = (au) result;

        new StringBuilder("onCompleted  | ").append(response.toString());


        if (response.b == null) {


            if (e != null) {

                e.printStackTrace();

            }

            // The retry is sent only while fragment.e() is non-null.
            if (fragment.e() != null) {


                com.b.b.o.a(fragment.e()).b(this.url)

                        .a("Accept", "application/json")

                        .a(LocationItemResult.class)

                        .a(new LocationRetryCallback(this));


            }


        } else {


            LocationItemResult locations = (LocationItemResult) response.b;

            // On success the second request is never sent.
            fragment.showLocations(locations.items);


        }


    }

}
