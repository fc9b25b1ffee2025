/*
 * Opens a notice's detail screen when its marker's info window is tapped. The marker is looked up
 * in the fragment's markerNotices to find its notice.
 */
package net.nortavio.simapp.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import net.nortavio.simapp.modules.notices.NoticeDetailActivity;
import net.nortavio.simapp.modules.notices.model.receive.Notice;

final class NoticeInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

    final NoticesMapReadyCallback parent;

    NoticeInfoWindowClickListener(NoticesMapReadyCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Get the notice for the marker, open the notice detail activity
        Notice notice = parent.fragment.markerNotices.get(marker);
        // The fragment, not the map, starts the detail activity, using its host activity as the
        // intent's context.
        parent.fragment.startActivity(NoticeDetailActivity.createIntent(parent.fragment.getActivity(), notice));
    }

}
