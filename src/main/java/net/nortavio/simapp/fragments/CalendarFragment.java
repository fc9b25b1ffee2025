/*
 * Shows a module's calendar items as rows grouped under month headers. showLoadingState asks the
 * app to load the module's calendars with a CalendarLoadCallback. setCalendars replaces the
 * fragment's list, invalidates the adapter and switches to the content state. CalendarAdapter
 * reads the calendars field directly, so the list and the grid both show whatever list was last
 * set. openCalendarItem opens an item's detail screen, or shows a snackbar when the item has
 * nothing to show, and logs each attempt to analytics.
 */
package net.nortavio.simapp.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.activities.ItemDetailActivity;
import net.nortavio.simapp.model.recieve.Calendar;
import net.nortavio.simapp.tools.AnalyticsHelper;
import net.nortavio.simapp.tools.ImageUrls;
import net.nortavio.simapp.tools.StringUtils;

import nl.simgroep.SIMApp.Dronten.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CalendarFragment extends SIMFragment {
    @Bind(R.id.calendar_list)
    StickyListHeadersListView list;
    @Bind(R.id.calendar_grid)
    GridView grid;
    @Bind(R.id.calendar_empty)
    View empty;
    CalendarAdapter adapter;
    ArrayList<Calendar> calendars;
    /**
     * When true, the grid is shown instead of the list, rows use list_item_calendar_hq, and images
     * use TwoToOne instead of Tiled. onCreateView sets it to false.
     */
    private boolean hq;

    /**
     * Opens the calendar at the given adapter position, which indexes calendars directly. The open
     * event is tracked first; then the item is either opened in ItemDetailActivity or rejected as
     * empty.
     */
    static void openCalendarItem(CalendarFragment fragment, int position) {
        Calendar calendar = fragment.calendars.get(position);
        FragmentActivity activity = fragment.getActivity();
        String moduleTitle = fragment.getModuleTitle();
        String moduleId = fragment.getModuleId();
        String title = calendar.getTitle();
        String id = calendar.getId();
        // getActivity is null when the fragment is detached, and tracking is skipped in that case.
        if (activity != null) {
            AnalyticsHelper.getTracker(activity)
                    .trackEvent("calendar_" + moduleTitle + ":" + moduleId, "calendarOpenItem_" + moduleTitle + ":" + moduleId,
                    "calendarOpenItem_" + title + ":" + id);
        }
        // An item without date, link and description has nothing to show
        if (calendar.getStartDate() == null && calendar.getImageUrl().length() <= 0 && calendar.getText().length() <= 0) {
            // Empty here means no start date, an empty image URL and empty text. getImageUrl and
            // getText must return non-null values, since length is called on them. The failure is
            // tracked with its own action and label.
            fragment.showSnackbar(R.string.calendar_error_empty_item);
            FragmentActivity failedActivity = fragment.getActivity();
            String failedModuleTitle = fragment.getModuleTitle();
            String failedModuleId = fragment.getModuleId();
            String failedTitle = calendar.getTitle();
            String failedId = calendar.getId();
            if (failedActivity != null) {
                AnalyticsHelper.getTracker(failedActivity)
                        .trackEvent("calendar_" + failedModuleTitle + ":" + failedModuleId,
                        "calendarOpenItemFailed_" + failedModuleTitle + ":" + failedModuleId,
                        "calendarOpenItemFailed_" + failedTitle + ":" + failedId);
            }
        } else {
            fragment.startActivity(ItemDetailActivity.createIntent(fragment.getActivity(), fragment.getModuleTitle(),
                    fragment.getModuleId(), calendar));
        }
    }

    /**
     * The adapter reads the calendars field, so invalidating after the swap makes it rebuild from
     * the new list. A null list shows no rows.
     */
    static void setCalendars(CalendarFragment fragment, ArrayList calendars) {
        fragment.calendars = calendars;
        fragment.adapter.notifyDataSetInvalidated();
        fragment.setState(SIMFragment.ViewState.CONTENT);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, view);
        // With hq false the list is shown and the grid hidden. The grid's visibility is derived
        // from the list's, so exactly one of the two shows.
        hq = false;
        list.setVisibility(hq ? View.GONE : View.VISIBLE);
        grid.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        adapter = new CalendarAdapter();
        list.setAdapter(adapter);
        // Both views share one adapter, but only the list gets an item click listener.
        grid.setAdapter(adapter);
        list.setOnItemClickListener(new CalendarItemClickListener(this));
        return view;
    }

    @Override
    public final void showLoadingState() {
        super.showLoadingState();
        // A load for this module's id starts each time the loading state is shown.
        getSimApp().loadCalendars(getModuleId(), new CalendarLoadCallback(this));
    }

    @Override
    protected final void updateVisibility() {
        super.updateVisibility();
        // empty is null before binding and after unbind. It shows only in the content state with a
        // null or empty list, so it stays hidden while loading.
        if (empty != null) {
            empty.setVisibility(getState() == SIMFragment.ViewState.CONTENT && (calendars == null || calendars.size() == 0)
                    ? View.VISIBLE : View.GONE);
        }
    }

    final class CalendarAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private Locale locale;

        public CalendarAdapter() {
            // The locale is captured once, when onCreateView builds the adapter, and is used for
            // all date formatting.
            locale = getResources().getConfiguration().locale;
        }

        @Override
        public final Object getItem(int position) {
            return getCalendar(position);
        }

        @Override
        public final int getCount() {
            // Zero rows until setCalendars provides a list.
            return calendars == null ? 0 : calendars.size();
        }

        private Calendar getCalendar(int position) {
            return calendars == null ? null : calendars.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final long getHeaderId(int position) {
            // Items whose start dates format to the same month and year share a header id and
            // therefore one header. All undated items share the id of the empty string.
            Date date = getCalendar(position).getStartDate();
            return (date == null
                    ? "" : new SimpleDateFormat("MMMM yyyy", locale).format(date)).hashCode();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater()
                        .inflate(hq ? R.layout.list_item_calendar_hq : R.layout.list_item_calendar, parent, false);
                convertView.setTag(new ItemHolder(convertView));
            }
            ItemHolder holder = (ItemHolder) convertView.getTag();
            Calendar calendar = getCalendar(position);
            // A freshly inflated image view has width 0 before layout, so the list's width is used
            // as the requested image width instead.
            int width = holder.image.getWidth();
            if (width == 0) {
                width = getFragment().list.getWidth();
            }
            String url = ImageUrls.getImageUrl(
                    getFragment().getActivity(),
                    calendar.getThumbnail(),
                    getFragment().hq ? ImageUrls.ImageMode.TwoToOne : ImageUrls.ImageMode.Tiled,
                    width);
            Picasso.with(getFragment().getActivity()).load(url)
                    .placeholder(R.drawable.ic_no_picture)
                    .into(holder.image, null);
            holder.title.setText(calendar.getTitle());
            holder.date.setText(calendar.formatStartDate(false, locale));

            if (holder.selector != null) {
                // A new listener is set on every bind, so a recycled row opens its current
                // position rather than the one it was first built for. Layouts without
                // calendar_selector leave selector null.
                holder.selector.setOnClickListener(new CalendarRowClickListener(this, position));
            }

            return convertView;
        }

        @Override
        public final View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater()
                        .inflate(R.layout.list_item_calendar_header, parent, false);
                convertView.setTag(new HeaderHolder(convertView));
            }
            HeaderHolder holder = (HeaderHolder) convertView.getTag();
            Calendar calendar = getCalendar(position);
            // Headers show the long form of the start date with its first letter capitalized.
            holder.title.setText(StringUtils.capitalizeFirst(calendar.formatStartDate(true, locale)));
            return convertView;
        }

        /**
         * Returns the outer fragment; getView reads its list, hq and activity through it.
         */
        CalendarFragment getFragment() {
            return CalendarFragment.this;
        }

        final class ItemHolder {
            ImageView image;
            TextView title;
            TextView date;
            View selector;

            ItemHolder(View convertView) {
                this.image = (ImageView) convertView.findViewById(R.id.calendar_image);
                this.title = (TextView) convertView.findViewById(R.id.calendar_title);
                this.date = (TextView) convertView.findViewById(R.id.calendar_date);
                this.selector = convertView.findViewById(R.id.calendar_selector);
            }
        }

        final class HeaderHolder {
            TextView title;

            public HeaderHolder(View convertView) {
                this.title = (TextView) convertView.findViewById(R.id.calendar_header_title);
            }
        }

    }

}
