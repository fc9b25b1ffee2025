/*
 * Builds the inner view of a notice marker's map info window. It inflates the notice layout, caps
 * the width of the title and description, and fills them from the marker's title and its snippet
 * with the first letter capitalised.
 */
package net.nortavio.simapp.fragments;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import net.nortavio.simapp.tools.StringUtils;

import nl.simgroep.SIMApp.Dronten.R;

final class NoticeInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    final NoticesFragment fragment;

    NoticeInfoWindowAdapter(NoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame, so the map asks getInfoContents for
        // the inner view instead.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Get the view
        final View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.infowindow_notices, null);

        // Get the display width
        DisplayMetrics dm = new DisplayMetrics();
        // The width limit is the screen width minus the padding on both sides; for example 1080
        // pixels with a padding of 24 gives 1080 - 48 = 1032.
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Calculate the max width
        final int width = (int) (dm.widthPixels - 2 * fragment.getResources().getDimension(R.dimen.notices_infowindow_padding));

        // Find the title and description
        final TextView title = (TextView) view.findViewById(R.id.notice_title);
        final TextView description = (TextView) view.findViewById(R.id.notice_subtitle);

        // Title and description share the same limit, so long text wraps inside the window instead
        // of widening it past the screen.
        title.setMaxWidth(width);
        title.setText(marker.getTitle());
        description.setMaxWidth(width);
        description.setText(StringUtils.capitalizeFirst(marker.getSnippet()));

        // Return the view
        return view;
    }

}
