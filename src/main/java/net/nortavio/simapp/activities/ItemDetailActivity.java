/*
 * Shows one list item or calendar entry as HTML in a WebView. Either createIntent overload packs
 * the entry's fields into extras. onCreate reads them back with empty defaults, picks one of two
 * layouts from a boolean resource, binds the views and hands the values to ItemHtmlBuilder. The
 * menu offers a calendar insert only when the start date parses, and a map search only when the
 * location is non-blank; hasValidDate is shared by menu building and the calendar action. Both Up
 * and Back step back through WebView history before leaving the screen.
 */
package net.nortavio.simapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import net.nortavio.simapp.BaseActivity;
import net.nortavio.simapp.model.recieve.Calendar;
import net.nortavio.simapp.model.recieve.Item;
import net.nortavio.simapp.model.recieve.ItemImage;
import net.nortavio.simapp.model.recieve.ModuleType;
import net.nortavio.simapp.tools.AnalyticsHelper;
import net.nortavio.simapp.tools.BlurTransformation;
import net.nortavio.simapp.tools.HttpDateFormat;
import net.nortavio.simapp.tools.ImageUrls;
import net.nortavio.simapp.tools.ItemHtmlBuilder;
import net.nortavio.simapp.tools.OpenLinkClient;

import nl.simgroep.SIMApp.Dronten.R;

public class ItemDetailActivity extends BaseActivity {

    /**
     * This overload adds no date, all-day or location extras. onCreate therefore reads empty
     * strings and false flags, hasValidDate returns false, and both the calendar and maps actions
     * are hidden. The stored ordinal is always itemlist's, which onCreate maps back through
     * ModuleType.values().
     */
    public static Intent createIntent(Context context, final String activityTitle, final String moduleId, final Item item) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("KEY_activity_title", activityTitle);
        intent.putExtra("KEY_moduleId", moduleId);
        intent.putExtra("KEY_moduleOrdinal", ModuleType.itemlist.ordinal());
        intent.putExtra("KEY_item_id", item.getId());
        intent.putExtra("KEY_item_title", item.getTitle());
        intent.putExtra("KEY_item_text", item.getText());
        intent.putParcelableArrayListExtra("KEY_item_images", item.getImages());
        intent.putExtra("KEY_item_header_image_id", item.getImageUrl());
        return intent;
    }

    /**
     * Adds start and end dates as the raw strings held by the Calendar, plus their all-day flags
     * and the location. They are parsed later with HttpDateFormat, both for the menu check and for
     * the calendar insert.
     */
    public static Intent createIntent(Context context, final String activityTitle, final String moduleId, final Calendar calendar) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("KEY_activity_title", activityTitle);
        intent.putExtra("KEY_moduleId", moduleId);
        intent.putExtra("KEY_moduleOrdinal", ModuleType.itemlist.ordinal());
        intent.putExtra("KEY_item_id", calendar.getId());
        intent.putExtra("KEY_item_date_start", calendar.startDate);
        intent.putExtra("KEY_item_date_start_allday", calendar.startAllDay);
        intent.putExtra("KEY_item_date_end", calendar.endDate);
        intent.putExtra("KEY_item_date_end_allday", calendar.endAllDay);
        intent.putExtra("KEY_item_location", calendar.getLocation());
        intent.putExtra("KEY_item_title", calendar.getTitle());
        intent.putExtra("KEY_item_text", calendar.getText());
        intent.putParcelableArrayListExtra("KEY_item_images", calendar.getImages());
        intent.putExtra("KEY_item_header_image_id", calendar.getImageUrl());
        return intent;
    }

    @Bind(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;

    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.listitem_hero_image)
    ImageView heroImage;

    @Bind(R.id.listitem_hero_text)
    TextView heroOverlay;

    @Bind(R.id.itemdetail_webview)
    WebView webview;

    /**
     * These fields are filled once in onCreate from the intent extras. Each String defaults to ""
     * and images to an empty list, so they are non-null afterwards.
     */
    private String activityTitle;

    private ModuleType moduleType;

    private String itemId;

    private String itemTitle;

    private String itemDateStart;

    private boolean startAllDay;

    private String itemDateEnd;

    private boolean endAllDay;

    private String location;

    private String text;

    private ArrayList<ItemImage> images;

    private String headerImageId;

    @Override
    protected final int getCoordinatorId() {
        return R.id.itemdetail_coordinator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.trackScreen(this);

        // This resource decides both the layout and the rendering path below. When true,
        // headerImageId goes into the HTML. When false, the header image is loaded into heroImage
        // and the HTML is built without it.
        boolean hasHighResContent = getResources().getBoolean(R.bool.hasHighResContent);
        int layoutResourceId = hasHighResContent ? R.layout.activity_itemdetail_hq : R.layout.activity_itemdetail;

        setContentView(layoutResourceId);
        // Binding must follow setContentView, because the views are looked up in the content that
        // was just inflated.
        ButterKnife.bind(this);

        activityTitle = getIntent().getStringExtra("KEY_activity_title");
        activityTitle = (activityTitle == null) ? "" : activityTitle;
        // The ordinal indexes ModuleType.values(). A missing extra gives 0, the first constant,
        // and an index past the last constant throws ArrayIndexOutOfBoundsException.
        moduleType = ModuleType.values()[getIntent().getIntExtra("KEY_moduleOrdinal", 0)];

        itemId = getIntent().getStringExtra("KEY_item_id");
        itemId = (itemId == null) ? "" : itemId;

        itemTitle = getIntent().getStringExtra("KEY_item_title");
        itemTitle = (itemTitle == null) ? "" : itemTitle;

        itemDateStart = getIntent().getStringExtra("KEY_item_date_start");
        itemDateStart = (itemDateStart == null) ? "" : itemDateStart;
        startAllDay = getIntent().getBooleanExtra("KEY_item_date_start_allday", false);

        itemDateEnd = getIntent().getStringExtra("KEY_item_date_end");
        itemDateEnd = (itemDateEnd == null) ? "" : itemDateEnd;
        endAllDay = getIntent().getBooleanExtra("KEY_item_date_end_allday", false);

        location = getIntent().getStringExtra("KEY_item_location");
        location = (location == null) ? "" : location;

        text = getIntent().getStringExtra("KEY_item_text");
        text = (text == null) ? "" : text;

        images = getIntent().getParcelableArrayListExtra("KEY_item_images");
        images = (images == null) ? new ArrayList<ItemImage>() : images;

        headerImageId = getIntent().getStringExtra("KEY_item_header_image_id");
        headerImageId = (headerImageId == null) ? "" : headerImageId;

        // Link handling in the page goes to OpenLinkClient along with the module and item
        // identity. moduleId is passed straight from the extra, so unlike the other values it may
        // be null.
        webview.setWebViewClient(new OpenLinkClient(
            this,
            moduleType,
            activityTitle,
            getIntent().getStringExtra("KEY_moduleId"),
            itemTitle,
            itemId
        ));
        // Sets the encoding used for loaded content that declares none.
        webview.getSettings().setDefaultTextEncodingName("utf-8");

        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The high-res path shows the module title in the action bar and lets the HTML include the
        // header image.
        if (hasHighResContent) {
            setTitle(activityTitle);
            ItemHtmlBuilder.buildItemHtml(this, webview, itemTitle, itemDateStart, startAllDay, itemDateEnd, endAllDay, location, text, images, headerImageId);
        } else {
            // The low-res path clears both titles and makes the expanded collapsing title
            // transparent, so the header area shows only the hero image.
            setTitle(null);

            if (collapsingToolbarLayout != null) {
                collapsingToolbarLayout.setTitle(null);
                collapsingToolbarLayout.setExpandedTitleColor(android.support.v4.content.ContextCompat.getColor(this, android.R.color.transparent));
            }

            // The width is 0 when heroImage is absent. Views are not yet laid out during onCreate,
            // so getWidth normally returns 0 here as well.
            String url = ImageUrls.getImageUrl(this,
                headerImageId,
                ImageUrls.ImageMode.TwoToOne,
                heroImage == null ? 0 : heroImage.getWidth());

            if (heroImage != null) {
                // Picasso loads asynchronously, showing the placeholder until the blurred image
                // arrives.
                Picasso.with(this)
                    .load(url)
                    .placeholder(R.drawable.ic_no_picture)
                    .transform(new BlurTransformation(this))
                    .into(heroImage, null);
            }

            if (heroOverlay != null) {
                heroOverlay.setText(null);
            }

            ItemHtmlBuilder.buildItemHtml(this, webview, itemTitle, itemDateStart, startAllDay, itemDateEnd, endAllDay, location, text, images);
        }

        // savedInstanceState is null only on first creation, so a recreated activity, for example
        // after rotation, does not count the push notification a second time.
        if (savedInstanceState == null && "Push".equals(getIntent().getStringExtra("KEY_moduleId"))) {
            AnalyticsHelper.trackNotification(this, ModuleType.item.name(), itemTitle, itemId);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // This only applies to layouts that contain the nested scroll view.
        if (nestedScrollView != null) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenHeight = size.y;

            TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.actionBarSize});
            // Example: an action bar height of 56dp at density 3 gives 168px. With a status bar of
            // 72px, contentTop becomes 240, and on a 1920px-tall screen the minimum height becomes
            // 1680.
            int contentTop = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();

            Rect rect = new Rect();
            // The top of the visible display frame is taken as the status bar height.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarH = rect.top;
            contentTop += statusBarH;

            // Let the content fill at least the screen below the status bar and toolbar
            View v = findViewById(R.id.itemdetail_coordinator);
            // The coordinator lookup only gates the step; the view found is not otherwise used.
            if (v != null) {
                nestedScrollView.setMinimumHeight(screenHeight - contentTop);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_item_detail, menu);

        // findItem assumes the inflated menu contains both action ids; if one were missing,
        // setVisible would be called on null.
        if (!hasValidDate()) {
            menu.findItem(R.id.action_calendar_add).setVisible(false);
        }

        if (!(location != null && location.trim().length() > 0)) {
            menu.findItem(R.id.action_maps_search).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true only when the start string is non-empty, parses with HttpDateFormat and is not
     * the epoch instant 0. A parse failure is printed and gives false. The end date is not checked
     * here.
     */
    private boolean hasValidDate() {
        boolean out = false;

        try {
            if (itemDateStart != null && itemDateStart.length() > 0 && new HttpDateFormat().parse(itemDateStart).getTime() != 0) {
                out = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return out;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean ret;

        // Up first walks back through pages opened inside the WebView, and only leaves to the
        // parent activity when there is no history left.
        if (item.getItemId() == android.R.id.home) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                NavUtils.navigateUpFromSameTask(this);
            }
            ret = true;
        } else if (item.getItemId() == R.id.action_calendar_add) {
            if (hasValidDate()) {
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType("vnd.android.cursor.item/event");
                if (itemTitle != null && itemTitle.length() > 0) {
                    // Example: a title "Market" becomes "<app name> - Market".
                    intent.putExtra(CalendarContract.Events.TITLE, getString(R.string.app_name) + " - " + itemTitle);
                }

                if (location != null && location.length() > 0) {
                    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
                }

                try {
                    Date start = new HttpDateFormat().parse(itemDateStart);
                    GregorianCalendar calStart = new GregorianCalendar();
                    calStart.setTime(start);
                    // An all-day start moves to 00:00 of its day in the device's default time
                    // zone; seconds and milliseconds are left as parsed. Example: 14:30:15 becomes
                    // 00:00:15 on the same date.
                    if (startAllDay) {
                        calStart.set(GregorianCalendar.HOUR_OF_DAY, 0);
                        calStart.set(GregorianCalendar.MINUTE, 0);
                    }
                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calStart.getTimeInMillis());

                    // If the end fails to parse, the begin time already added is kept, no end time
                    // is set, and the intent is still started below.
                    Date end = new HttpDateFormat().parse(itemDateEnd);
                    GregorianCalendar calEnd = new GregorianCalendar();
                    calEnd.setTime(end);
                    if (endAllDay) {
                        // An all-day end moves to 23:59 of its day, so the event covers the whole
                        // date.
                        calEnd.set(GregorianCalendar.HOUR_OF_DAY, 23);
                        calEnd.set(GregorianCalendar.MINUTE, 59);
                    }
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calEnd.getTimeInMillis());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                startActivity(intent);
            }
            // The selection counts as handled even when the date is invalid and nothing is
            // started.
            ret = true;
        } else if (item.getItemId() == R.id.action_maps_search) {
            // The trimmed location is URL-encoded and appended to a Google Maps search path, which
            // any app handling ACTION_VIEW may open.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.google.nl/maps/search/" + Uri.encode(location.trim())));
            startActivity(intent);
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        // Back mirrors Up: it steps through WebView history before the default back behaviour.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
