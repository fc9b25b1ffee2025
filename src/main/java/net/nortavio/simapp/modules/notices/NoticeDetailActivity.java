/*
 * Shows one notice passed in through the launching intent: a fixed map with its marker when it has
 * a location, its type icon, title, start time with a clock icon, street and city, start, end and
 * modification dates, description and a website link. createIntent stores the notice and onCreate
 * reads it back under the same key before filling the views. goToWebsite opens the publication
 * URL, and the home button finishes the activity.
 */
package net.nortavio.simapp.modules.notices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Date;

import net.nortavio.simapp.BaseActivity;
import net.nortavio.simapp.modules.notices.model.receive.Notice;
import net.nortavio.simapp.views.ClockDrawable;

import nl.simgroep.SIMApp.Dronten.R;

public class NoticeDetailActivity extends BaseActivity{
    private Notice notice;

    /**
     * Builds the intent for one notice; it goes in as a Parcelable extra under "notice", the key
     * onCreate reads.
     */
    public static Intent createIntent(Context context, Notice notice){
        Intent intent = new Intent(context, NoticeDetailActivity.class);

        intent.putExtra("notice", notice);

        return intent;
    }

    /**
     * Supplies the id of the coordinator layout in activity_notice_detail to BaseActivity.
     */
    @Override
    protected final int getCoordinatorId() {
        return R.id.noticedetail_coordinator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // Reads the notice back under the key used by createIntent.
        notice = intent.getExtras().getParcelable("notice");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (notice != null) {
            setTitle(notice.getTypeName());
        }

        SupportMapFragment frag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id
                .notice_detail_map);

        GoogleMap map = frag.getMap();

        // Without a location the whole map area is hidden, so nothing is drawn on the map.
        if (!notice.hasLocation()) {
            findViewById(R.id.notice_detail_map_area).setVisibility(View.GONE);

        } else {
            // The map only shows the notice: scrolling, rotation, the my-location button and zoom
            // controls are turned off, so the camera stays on the marker.
            map.setMyLocationEnabled(true);

            UiSettings options = map.getUiSettings();
            options.setScrollGesturesEnabled(false);
            options.setRotateGesturesEnabled(false);
            options.setMyLocationButtonEnabled(false);
            options.setZoomControlsEnabled(false);

            LatLng position = notice.getLatLng();
            MarkerOptions marker = new MarkerOptions();
            marker.position(position);
            // The marker icon comes from the notice's type.
            marker.icon(notice.getType().createMarkerIcon(this));
            map.addMarker(marker);

            // Centres the camera on the marker at zoom level 15 without animation.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
        }

        Date startDate = notice.getStartDate();
        // A start date at epoch time zero is treated the same as no date, and hides the time
        // header.
        if (startDate == null || startDate.getTime() == 0) {
            findViewById(R.id.notice_header_time).setVisibility(View.GONE);

        } else {
            // The clock icon is drawn by a ClockDrawable sized from a dimension resource and
            // tinted with clock_color.
            ImageView clock = (ImageView) findViewById(R.id.notice_clock);
            ClockDrawable clockDrawable =
                    new ClockDrawable(getResources().getDimension(R.dimen.notices_clock_size));
            clockDrawable.setColor(ContextCompat.getColor(this, R.color.clock_color));
            clock.setImageDrawable(clockDrawable);
        }

        ((ImageView) findViewById(R.id.notice_type)).setImageResource(notice.getType().resourceId);
        ((TextView) findViewById(R.id.notice_title)).setText(notice.getTitle());
        ((TextView) findViewById(R.id.notice_subtitle)).setText(notice.getStartDateText());

        // Street followed by the house number, when known
        String street;
        // The house number is appended after a space only when the street is known; a missing
        // street gives a fixed placeholder text even if a house number is present.
        if (notice.location != null && notice.location.street != null && notice.location.street.length() != 0) {
            String houseNumber = notice.location.houseNumber != null && notice.location.houseNumber.length() != 0
                    ? " " + notice.location.houseNumber : "";
            street = notice.location.street + houseNumber;
        } else {
            street = "Onbekend";
        }
        ((TextView) findViewById(R.id.notice_street)).setText(street);

        // A null or empty city falls back to the same placeholder text as the street.
        String city = notice.location != null && notice.location.city != null && notice.location.city.length() != 0
                ? notice.location.city : "Onbekend";
        ((TextView) findViewById(R.id.notice_city)).setText(city);

        ((TextView) findViewById(R.id.notice_date_start)).setText(notice.getStartDateText());
        ((TextView) findViewById(R.id.notice_date_end)).setText(notice.getEndDateText());
        ((TextView) findViewById(R.id.notice_date_modified)).setText(notice.getModificationDateText());

        TextView descriptionText = ((TextView) findViewById(R.id.notice_description));
        // A null description shows a fixed placeholder text; an empty one is shown as empty.
        descriptionText.setText(notice.description == null ? "Niet van toepassing" : notice.description);

        // The website view is hidden when the notice has no publication URL.
        boolean hasUrl = notice.publicationUrl!= null && notice.publicationUrl.length() >0;

        if(!hasUrl){
            findViewById(R.id.notice_website).setVisibility(View.GONE);
        }
    }

    /**
     * The up arrow enabled in onCreate closes this activity; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Takes a View so it can serve as a click handler; it opens the notice's publication URL with
     * an ACTION_VIEW intent.
     */
    public void goToWebsite(View view) {
        new StringBuilder("url: ").append(notice.publicationUrl);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(notice.publicationUrl));
        startActivity(i);
    }
}
