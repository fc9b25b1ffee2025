/*
 * Robolectric tests of the reporting module: the report list inside the main screen, the report
 * wizard activity, the report detail screen and the draft model. Tests first put data on
 * StandInServer through plain HTTP calls like the app's own (send, registeredEarlier, sentEarlier)
 * and store the token in the app's preferences. They then launch screens, drive them with clicks
 * and wait on adapter counts or model fields. The helpers at the bottom play the device's part: an
 * app installed for an intent, a media store provider, a completed pull to refresh and a generated
 * JPEG. send reads the token from the app's preferences, so tests that create data call
 * registeredEarlier first.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.nortavio.simapp.AppTestSupport;
import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.fragments.ReportingFragment;
import net.nortavio.simapp.model.recieve.ModuleType;
import net.nortavio.simapp.model.recieve.Report;
import net.nortavio.simapp.modules.reporting.activities.ReportDetailActivity;
import net.nortavio.simapp.modules.reporting.activities.ReportingActivity;
import net.nortavio.simapp.modules.reporting.model.TempReport;
import net.nortavio.simapp.tools.PrefsHelper;

import nl.simgroep.SIMApp.Dronten.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

public class ReportingJobsTest extends AppTestSupport {

    @Test
    public void listShowsDeviceReportsAndPullToRefreshReloads() throws Exception {
        registeredEarlier();
        // The earlier report carries only a message besides the location that sentEarlier always
        // adds.
        sentEarlier("\"message\":\"Losse stoeptegel\"");
        MainActivity main = launchMain();
        View module = openModule(main, ModuleType.reporting).getView();
        ListView list = module.findViewById(R.id.reporting_list);
        // The adapter is set only once the load has finished, hence the null check before
        // counting.
        waitFor("the reports", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("Losse stoeptegel", text(row, R.id.report_title));
        // The date text only has to contain four digits in a row, so the check holds whatever date
        // format is used.
        assertTrue(text(row, R.id.report_date).matches(".*\\d{4}.*"));
        // A report the server has just stored is in state 0, shown with the report_state_0 string.
        assertEquals(main.getString(R.string.report_state_0), text(row, R.id.report_state));

        // A pull on the list loads the reports again from the server.
        sentEarlier("\"message\":\"Kapotte lantaarnpaal\"");
        SwipeRefreshLayout refresh = module.findViewById(R.id.reporting_refresh);
        // Goes through the fragment's own refresh listener, as a finished pull would.
        pull(refresh);
        waitFor("the refreshed reports", () -> list.getAdapter().getCount() == 2);
        // After the reload, the later report is first: the list shows the newest report on top.
        assertEquals("Kapotte lantaarnpaal", text(row(list, 0), R.id.report_title));
        // pull set refreshing to true, so this checks that the fragment turned the spinner off
        // after the reload.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void withoutTokenDialogRetryRegistersAndLoads() {
        MainActivity main = launchMain();
        // The app starts with no stored token, which is what makes the module show its no-token
        // dialog.
        assertFalse(PrefsHelper.hasValidToken(main));
        View module = openModule(main, ModuleType.reporting).getView();
        // The dialog fragment is found by its tag "dialog" and its MaterialDialog is read, so its
        // button can be clicked.
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("dialog");
        MaterialDialog shown = (MaterialDialog) ((ReportingFragment.NoTokenDialogFragment) dialog).getDialog();
        assertTrue(shown.isShowing());
        assertEquals(View.VISIBLE, module.findViewById(R.id.module_error).getVisibility());

        // The positive button is the retry; it registers the device and then loads the list.
        shown.getActionButton(DialogAction.POSITIVE).performClick();
        ListView list = module.findViewById(R.id.reporting_list);
        waitFor("the reports to load", () -> list.getAdapter() != null);
        // The retry stored a valid token.
        assertTrue(PrefsHelper.hasValidToken(main));
        // No reports yet: the tutorial points at the add button.
        assertEquals(View.VISIBLE, module.findViewById(R.id.reporting_tutorial_add).getVisibility());
    }

    @Test
    public void newReportWithPhotoLocationAndTextIsStoredAndListedFirst() throws Exception {
        registeredEarlier();
        sentEarlier("\"message\":\"Kapotte lantaarnpaal\"");
        MainActivity main = launchMain();
        View module = openModule(main, ModuleType.reporting).getView();
        ListView list = module.findViewById(R.id.reporting_list);
        waitFor("the list", () -> list.getAdapter() != null);
        module.findViewById(R.id.reporting_btn_add).performClick();
        // The intent is kept so that the wizard's result can be handed back to the list at the
        // end, as the host would do.
        Intent started = shadowOf(main).getNextStartedActivity();
        ReportingActivity wizard = Robolectric.buildActivity(ReportingActivity.class, started).setup().get();
        wizard.findViewById(R.id.reporting_tutorial_nav).performClick();
        // Without a title or a photo the report can't be sent.
        wizard.findViewById(R.id.reporting_header_summary).performClick();
        idle(500);
        TextView send = wizard.findViewById(R.id.summary_btn_send);
        // With neither title nor photo, the send button shows the incomplete text and its box
        // takes no clicks.
        assertEquals(wizard.getString(R.string.reporting_summary_send_incomplete), send.getText().toString());
        assertFalse(wizard.findViewById(R.id.summary_btn_send_box).isClickable());
        // Photo: the gallery app hands back the picture the user picked.
        installedFor(new Intent("android.intent.action.PICK").setType("image/*"), "gallery");
        wizard.findViewById(R.id.photo_btn_gallery).performClick();
        File picture = new File(wizard.getCacheDir(), "stoep.jpg");
        Files.write(picture.toPath(), jpeg());
        // Answers the intent the wizard started with the picked file's URI and RESULT_OK, as the
        // gallery app would.
        shadowOf(wizard).receiveResult(shadowOf(wizard).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the photo", () -> wizard.report.hasImage());

        // Closing now asks before the photo is dropped; going on keeps the wizard open.
        android.support.v7.widget.Toolbar toolbar = wizard.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar, which takes in its navigation button; with a
        // photo in the draft this asks before closing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle(100);
        // The discard question is a dialog fragment tagged "dialog", and its MaterialDialog is
        // read.
        MaterialDialog discard = (MaterialDialog) ((android.support.v4.app.DialogFragment) wizard.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertEquals(wizard.getString(R.string.report_ignore_changes_title), discard.getTitleView().getText().toString());
        // The negative button keeps the draft, so the wizard is not finishing.
        discard.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(wizard.isFinishing());

        // Description and contact.
        wizard.findViewById(R.id.reporting_header_description).performClick();
        ((TextView) wizard.findViewById(R.id.description_text)).setText("Losse stoeptegel");
        wizard.findViewById(R.id.reporting_header_contact).performClick();
        ((TextView) wizard.findViewById(R.id.contact_name)).setText("Jan Jansen");
        ((TextView) wizard.findViewById(R.id.contact_email)).setText("jan@example.nl");
        ((TextView) wizard.findViewById(R.id.contact_phone)).setText("0321 123456");

        // Location, after the summary (the step's view was rebuilt): the map is moved there and the
        // geocoder answers with the address.
        step(wizard, R.id.reporting_header_summary);
        step(wizard, R.id.reporting_header_location);
        ReportLocationFragment location = wizard.locationFragment;
        Address address = new Address(new Locale("nl", "NL"));
        address.setCountryCode("NL");
        address.setAddressLine(0, "De Rede 1, 8251 EW Dronten");
        address.setThoroughfare("De Rede");
        address.setSubThoroughfare("1");
        address.setPostalCode("8251 EW");
        address.setLocality("Dronten");
        // The geocoder's shadow returns this one address for the location lookup.
        shadowOf(location.geocoder).setFromLocation(Collections.singletonList(address));
        ((SupportMapFragment) location.getChildFragmentManager().findFragmentById(R.id.location_maps_container))
                .getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5251, 5.7176), 17)));
        waitFor("the address", () -> "De Rede 1, 8251 EW Dronten".equals(location.locationPreview.getText().toString()));

        // The summary's page was rebuilt too; the map it shows is at the picked place.
        step(wizard, R.id.reporting_header_summary);
        SupportMapFragment summaryMap = (SupportMapFragment) wizard.summaryFragment.getChildFragmentManager().findFragmentById(R.id.summary_location_box);
        // The summary map's camera target equals the place set on the location map.
        assertEquals(new LatLng(52.5251, 5.7176), summaryMap.getMap().getCameraPosition().target);

        // Send, and hand the result back to the list as the host does.
        assertEquals(wizard.getString(R.string.reporting_summary_send), send.getText().toString());
        wizard.findViewById(R.id.summary_btn_send_box).performClick();
        waitFor("the report to be sent", wizard::isFinishing);
        // Forwards the wizard's result code and intent to the main activity for the intent that
        // started it, which is how the list learns of the new report.
        shadowOf(main).receiveResult(started, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        waitFor("the list with the new report", () -> list.getAdapter().getCount() == 2);
        assertEquals("Losse stoeptegel", text(row(list, 0), R.id.report_title));
        // The photo is uploaded, then the list reloads with the server's image id.
        waitFor("the photo upload", () -> ((Report) list.getAdapter().getItem(0)).getImage().length() > 0);
        // With no body this is a GET; the first report in the answer is the one just sent, as the
        // checks below show.
        JsonObject stored = send("reports", null);
        StringBuilder fields = new StringBuilder();
        // The fields are joined with '|' so a single comparison covers all seven and still shows
        // which one differs.
        for (String field : new String[] {"message", "street", "streetNumber", "town", "reporterName", "reporterEmail", "reporterPhone"}) {
            fields.append(stored.get(field).getAsString()).append('|');
        }
        assertEquals("Losse stoeptegel|De Rede|1|Dronten|Jan Jansen|jan@example.nl|0321 123456|", fields.toString());
        assertEquals(52.5251, stored.getAsJsonObject("location").get("lat").getAsDouble(), 1e-6);
    }

    @Test
    public void detailShowsTitleDatePhotoCommentsAndMessage() throws Exception {
        registeredEarlier();
        // This report has no message but has a town; its detail title below is "Dronten".
        sentEarlier("\"town\":\"Dronten\"");
        // The id of the newer report is kept so its image and comment can be added.
        String id = sentEarlier("\"message\":\"Losse stoeptegel\\nVoor nummer 12\"").get("id").getAsString();
        // The image is uploaded as a base64 JPEG in a JSON body, the form the app's own upload
        // uses here.
        send("reports/" + id + "/image", "{\"image\":\"" + Base64.getEncoder().encodeToString(jpeg()) + "\"}");
        StandInServer.start().addReportComment(id, "De tegel wordt deze week gelegd.");
        MainActivity main = launchMain();
        ListView list = openModule(main, ModuleType.reporting).getView().findViewById(R.id.reporting_list);
        waitFor("the reports", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The newer report is row 0, and its state text gives the comment count rather than the
        // state.
        assertEquals("1 reactie", text(row(list, 0), R.id.report_state));

        // Row 0 is clicked, so the detail built next shows the report with a comment.
        shadowOf(list).performItemClick(0);
        View detail = Robolectric.buildActivity(ReportDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        assertEquals("Losse stoeptegel", text(detail, R.id.report_detail_title));
        // The list and the detail screen format the same date alike.
        assertEquals(text(row(list, 0), R.id.report_date), text(detail, R.id.report_detail_date));
        // The title is only the message's first line, while the description keeps both lines.
        assertEquals("Losse stoeptegel\nVoor nummer 12", text(detail, R.id.report_detail_description));
        assertEquals("De tegel wordt deze week gelegd.", text(detail.findViewById(R.id.report_detail_update_layout), R.id.report_update_comment));
        assertEquals(View.GONE, detail.findViewById(R.id.report_detail_no_updates).getVisibility());
        ImageView photo = detail.findViewById(R.id.report_detail_photo);
        // The photo is ready only once the downloaded bitmap, 640 pixels wide as jpeg() makes it,
        // is in the view.
        waitFor("the photo", () -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 640);

        // The report without comments says there are no updates yet.
        shadowOf(list).performItemClick(1);
        View other = Robolectric.buildActivity(ReportDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        assertEquals("Dronten", text(other, R.id.report_detail_title));
        assertEquals(View.VISIBLE, other.findViewById(R.id.report_detail_no_updates).getVisibility());

        // A report the server gives without a creation date shows no date.
        Report undated = new Gson().fromJson("{\"id\":\"9\",\"title\":\"Losse stoeptegel\"}", Report.class);
        View shown = Robolectric.buildActivity(ReportDetailActivity.class, ReportDetailActivity.createIntent(main, undated)).setup().get().getWindow().getDecorView();
        assertEquals("", text(shown, R.id.report_detail_date));
    }

    @Test
    public void answerToASendAfterTheUserLeftTheWizardIsDropped() throws Exception {
        registeredEarlier();
        // The same send is run twice: once with the server up and once with it stopped, so the
        // first answer is a stored report and the second is a failure.
        for (boolean serverUp : new boolean[] {true, false}) {
            if (!serverUp) StandInServer.start().stop();
            ActivityController<ReportingActivity> controller = Robolectric.buildActivity(ReportingActivity.class).setup();
            ReportingActivity wizard = controller.get();
            // The location is set on the model directly, so the test does not need the map.
            wizard.report.updateLocation(new LatLng(52.5251, 5.7176), 17, null);
            step(wizard, R.id.reporting_header_description);
            ((TextView) wizard.findViewById(R.id.description_text)).setText("Losse stoeptegel");
            step(wizard, R.id.reporting_header_summary);
            wizard.findViewById(R.id.summary_btn_send_box).performClick();
            // The user leaves before the answer (stored report or failure) reaches the screen.
            controller.pause().stop().destroy();
            // Waits two seconds of wall-clock time so the answer arrives after destroy; the test
            // fails if handling it throws.
            long end = System.currentTimeMillis() + 2000;
            waitFor("the answer", () -> System.currentTimeMillis() > end);
            // With the server up, the report was still stored even though no screen was left to
            // show it.
            if (serverUp) assertEquals("Losse stoeptegel", send("reports", null).get("message").getAsString());
        }
    }

    @Test
    public void cameraPhotoArrivesInTheWizardRestoredAfterTheAppWasEnded() throws Exception {
        installedFor(new Intent("android.media.action.IMAGE_CAPTURE"), "camera");
        // Registers the provider under the authority "media", so content URIs with that authority
        // go to it.
        MediaStoreScan media = Robolectric.setupContentProvider(MediaStoreScan.class, "media");
        ActivityController<ReportingActivity> controller = Robolectric.buildActivity(ReportingActivity.class).setup();
        controller.get().findViewById(R.id.reporting_tutorial_nav).performClick();
        controller.get().findViewById(R.id.photo_btn_camera).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        // The camera app writes the photo where the wizard asked; meanwhile the system ends the app's
        // process, and the wizard comes back from its saved state.
        Files.write(media.file(started.getParcelableExtra("output")).toPath(), jpeg());
        Bundle saved = new Bundle();
        // The state is saved before the wizard is destroyed, as the system does when it ends the
        // process.
        controller.saveInstanceState(saved).pause().stop().destroy();
        // The new wizard comes only from the saved bundle; nothing else carries over.
        ReportingActivity restored = Robolectric.buildActivity(ReportingActivity.class).setup(saved).get();
        // The camera's answer has no data intent, so the wizard has to find the photo from its
        // restored state.
        shadowOf(restored).callOnActivityResult(1, Activity.RESULT_OK, null);
        waitFor("the photo", () -> restored.report.hasImage());
        assertTrue(new File(restored.report.imageUri.getPath()).length() > 0);
    }

    @Test
    public void draftNeedsLocationAndReadsEveryContactFieldAndAddressLine() {
        TempReport report = new TempReport();
        report.message = "Losse stoeptegel";
        // A message without a location is not valid content.
        assertFalse(report.hasValidContent());
        // The e-mail address alone counts as contact details.
        report.reporterEmail = "jan@example.nl";
        assertTrue(report.hasContactDetails());
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "De Rede 1");
        // Once the location is set with an address, message and location are enough for valid
        // content, without a photo.
        report.updateLocation(new LatLng(52.5, 5.7), 17, address);
        assertTrue(report.hasValidContent());
        assertEquals("De Rede 1", report.getLocationText());
        address.setAddressLine(1, "8251 EW Dronten");
        // The location text joins the address lines with a newline, and it follows later changes
        // to the same Address object.
        assertEquals("De Rede 1\n8251 EW Dronten", report.getLocationText());
    }

    // ---- the host's and the server's part ----

    /**
     * The device's media store, as far as starting a camera uses it: a scanned file gets a content URI,
     * which stands for that file.
     */
    public static final class MediaStoreScan extends ContentProvider {
        /**
         * A file's content URI ends in its position in this list plus one.
         */
        private final List<String> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Records the path argument whatever the method is. The URI ends in the new size, so
            // the first call gives …/1 and the second …/2.
            files.add(path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + files.size()));
            return out;
        }

        File file(Uri uri) {
            // The reverse of call: last segment 1 gives files.get(0).
            return new File(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the other overrides below answer null
            // or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** An app on the device (com.example.NAME) that handles the intent. */
    static void installedFor(Intent intent, String name) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example." + name;
        app.activityInfo.name = name;
        // The shadow package manager now resolves this intent to the new app, so starting it
        // succeeds and is recorded.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** What the app stored when it registered on an earlier start. */
    static void registeredEarlier() throws Exception {
        // Registers with an empty JSON body; the answer's token and expiry go into the "prefs"
        // file.
        JsonObject token = send("register", "{}");
        // apply updates the in-memory preferences at once, so a launch right after sees the token
        // even before the disk write.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putString("application_token", token.get("token").getAsString())
                .putString("application_token_expiration", token.get("expiresAt").getAsString()).apply();
    }

    /** A report this device sent earlier, with these fields besides its location. */
    static JsonObject sentEarlier(String fields) throws Exception {
        // The caller's text is spliced into the JSON as is, so it must be valid member text with
        // escaped quotes and newlines.
        return send("reports", "{\"location\":{\"lat\":52.5,\"lon\":5.7}," + fields + "}");
    }

    /** A call this device made to the server earlier (or makes now, for a check); the first of the answer's data. */
    static JsonObject send(String path, String body) throws Exception {
        // The header values are fixed test values; the token is whatever the app's preferences
        // hold at call time.
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + path).openConnection();
        c.setRequestProperty("X-Municipality-Id", "1234");
        c.setRequestProperty("X-Device-Token", PrefsHelper.getApplicationToken(RuntimeEnvironment.getApplication()));
        if (body != null) {
            // setDoOutput makes HttpURLConnection send a POST; with a null body the call stays a
            // GET.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            // Reads the whole answer and returns element 0 of its "data" array; an empty array
            // makes this throw.
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                    .getAsJsonArray("data").get(0).getAsJsonObject();
        }
    }

    /**
     * Goes to a step with its header. The pager's scroll ends, and the pages two steps away go, as the
     * screen's drawing does it (the first draw ends the scroll, the next one cleans up).
     */
    static void step(ReportingActivity wizard, int header) {
        wizard.findViewById(header).performClick();
        idle(500);
        View pager = wizard.findViewById(R.id.container);
        // Two calls match the javadoc: the first ends the scroll and the second cleans up.
        pager.computeScroll();
        pager.computeScroll();
        idle(100);
    }

    /**
     * A completed pull: the layout shows its spinner and calls its listener once the spinner settles
     * (that animation runs only where frames are drawn, so its end is given here).
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // The fragment's refresh listener is read from the layout's private field by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, as after a real pull, so the listener runs while the spinner
        // shows.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A 640 x 480 photo as a camera stores it. */
    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new BufferedImage has all pixels zero, so this is a black 640 × 480 JPEG.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    static View row(ListView list, int position) {
        // A fresh view with no convertView, so it shows the adapter's data at that position rather
        // than the row on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
