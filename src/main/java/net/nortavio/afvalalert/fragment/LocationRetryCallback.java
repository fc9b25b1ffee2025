/*
 * Handles the single retry of the location request. It shows the items on success and only logs
 * the exception on failure, so no further attempt follows.
 */
package net.nortavio.afvalalert.fragment;

import net.nortavio.afvalalert.api.results.LocationItemResult;

final class LocationRetryCallback implements com.koushikdutta.async.future.FutureCallback {

    final LocationLoadCallback parent;


    LocationRetryCallback(LocationLoadCallback parent) {

        this.parent = parent;

    }


    @Override

    public final void onCompleted(Exception e, Object data) {

        LocationItemResult result = (LocationItemResult) data;

        new StringBuilder("onCompleted2: ").append(result);

        if (e != null) {

            e.printStackTrace();

        } else {


            // Reached when e is null, and result must then be non-null.
            parent.fragment.showLocations(result.items);


        }


    }

}
