/*
 * Handles the first response of the location list request. On a result, the items go to
 * fragment.showLocations. On a missing response or result, the same URL is requested once more
 * with LocationRetryCallback.
 */
package net.nortavio.afvalalert.fragment;

import com.koushikdutta.ion.Response;

import net.nortavio.afvalalert.api.results.LocationItemResult;

final class LocationLoadCallback implements com.koushikdutta.async.future.FutureCallback {

    final AfvalAlertFragment fragment;

    final String url;


    LocationLoadCallback(AfvalAlertFragment fragment, String url) {


        this.fragment = fragment;
        this.url = url;

    }


    @Override

    public final void onCompleted(Exception e, Object result) {


        Response response = (Response) result;

        new StringBuilder("onCompleted  | ").append(response);


        // A response without a result counts as a failure even when no exception was given.
        if (response == null || response.getResult() == null) {


            if (e != null) {

                e.printStackTrace();

            }

            // The retry is sent only while fragment.getActivity() is non-null.
            if (fragment.getActivity() != null) {


                // The retry repeats the original request. Its callback does not retry again, so at
                // most two attempts are made.
                com.koushikdutta.ion.Ion.with(fragment.getActivity()).load(this.url)

                        .setHeader("Accept", "application/json")

                        .as(LocationItemResult.class)

                        .setCallback(new LocationRetryCallback(this));


            }


        } else {


            LocationItemResult locations = (LocationItemResult) response.getResult();

            fragment.showLocations(locations.items);


        }


    }

}
