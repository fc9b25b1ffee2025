/*
 * Shows a month calendar of garbage collection days with a legend for the day that was picked. The
 * host activity supplies the items through CalendarCallback: requestItems hands it a
 * CalendarLoadCallback on each start while items is still null. CalendarAdapter fills a fixed grid
 * of 42 days that begins on the Monday on or before the first of the month. It groups the items by
 * their date string so that each cell and the legend can look them up. The arrow buttons move
 * currentMonth and a tap on a cell sets selectedDate, and both then call notifyDataSetChanged,
 * which rebuilds the grid data through refresh.
 */
package net.nortavio.afvalalert.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.api.CalendarItem;

public class CalendarFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Contract the host activity must implement for the calendar to get its items; onAttach casts
     * the activity to it, and loadItems receives a future callback for the item array.
     */
    public interface CalendarCallback {
        abstract class ItemsCallback implements com.koushikdutta.async.future.FutureCallback<CalendarItem[]> {}
        void loadItems(ItemsCallback itemsCallback);
    }


    private TextView monthYearLabel;

    private LinearLayout legendContainer;

    /**
     * The host activity as CalendarCallback; it is null when the activity does not implement the
     * interface and after onDetach, and requestItems then does nothing.
     */
    private CalendarCallback callback;


    /**
     * Null is shown by showDay as a failed load, and an empty array as a postal code that is not
     * known.
     */
    CalendarItem[] items;

    CalendarAdapter adapter;

    /**
     * Gives other classes in this package a way to reach the private showDay.
     */
    static void displayDay(CalendarFragment fragment, Calendar date) {
        fragment.showDay(date);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onCreateView, because setAdapter and updateMonthTitle there both
        // read the adapter.
        adapter = new CalendarAdapter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.afvalalert_fragment_calendar, container, false);

        monthYearLabel = (TextView) view.findViewById(R.id.text_month_year);
        ImageButton button_next = (ImageButton) view.findViewById(R.id.button_next);
        ImageButton button_previous = (ImageButton) view.findViewById(R.id.button_previous);
        button_next.setOnClickListener(this);
        button_previous.setOnClickListener(this);

        calendarGrid = (GridView) view.findViewById(R.id.grid_calendar);
        calendarGrid.setAdapter(adapter);
        calendarGrid.setOnItemClickListener(this);

        updateMonthTitle();

        bigDateLabel = (TextView) view.findViewById(R.id.bigDateView);
        dateLabel = (TextView) view.findViewById(R.id.dateView);
        legendContainer = (LinearLayout) view.findViewById(R.id.legend_container);

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();

        requestItems();
    }

    final void requestItems() {
        // Asks only while nothing is stored, so items that are still null at the next onStart
        // cause another request.
        if (items == null && callback != null) {
            callback.loadItems(new CalendarLoadCallback(this));
        }
    }

    final class CalendarAdapter extends BaseAdapter {
        /**
         * Month on display; refresh pins it to day 1, and onClick moves it.
         */
        Calendar currentMonth;
        Calendar today;
        /**
         * Date of cell 0, always the Monday on or before the first of currentMonth.
         */
        Calendar gridStart;
        int daysInMonth;
        int daysInPreviousMonth;
        int leadingDays;
        Calendar selectedDate;
        /**
         * Keyed by CalendarItem.date, so those strings must use the same form that itemsFor
         * builds.
         */
        HashMap<String, ArrayList<CalendarItem>> itemsByDate;

        CalendarAdapter() {
            currentMonth = Calendar.getInstance();
            today = Calendar.getInstance();
            gridStart = Calendar.getInstance();

            refresh();
        }

        private void refresh() {
            Calendar previousMonth = Calendar.getInstance();
            // For January, month - 1 is -1, which Calendar's default lenient mode rolls over to
            // December of the year before.
            previousMonth.set(currentMonth.get(Calendar.YEAR), currentMonth.get(Calendar.MONTH) - 1, 1);
            daysInPreviousMonth = previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Pinning to the 1st lets DAY_OF_WEEK below give the weekday on which the month
            // starts.
            currentMonth.set(Calendar.DAY_OF_MONTH, 1);
            // Weeks start on Monday
            if (currentMonth.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                leadingDays = 6;
            } else {
                // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so Monday gives 0 and
                // Wednesday (4) gives 2; Sunday is handled above and gives 6.
                leadingDays = currentMonth.get(Calendar.DAY_OF_WEEK) - 2;
            }
            // Copies the 1st and steps back leadingDays; when the month starts on a Wednesday,
            // cells 0 and 1 hold the last Monday and Tuesday of the month before.
            gridStart.setTimeInMillis(currentMonth.getTimeInMillis());
            gridStart.add(Calendar.DATE, -leadingDays);

            daysInMonth = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Rebuilt on every refresh from the current items, so newly set items show after
            // notifyDataSetChanged.
            itemsByDate = new HashMap<>();
            if (items != null) {
                for (CalendarItem item : items) {
                    ArrayList<CalendarItem> itemsOnDate = itemsByDate.get(item.date);
                    if (itemsOnDate == null) {
                        itemsOnDate = new ArrayList<>();
                        itemsByDate.put(item.date, itemsOnDate);
                    }

                    itemsOnDate.add(item);
                }
            }
        }

        @Override
        public final void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            refresh();
        }

        @Override
        public final int getCount() {
            // Six weeks of seven days; the largest need is 6 leading days plus 31 days, which is
            // 37 cells, so every month fits.
            return 42;
        }

        @Override
        public final Object getItem(int position) {
            // Cells are not looked up by item; getView works out each date from its position
            // through dateAt.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            DayViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.afvalalert_grid_item_calendar, parent, false);
                holder = new DayViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // A recycled cell reuses the holder stored in its tag, so its child views are not
                // searched again.
                holder = (DayViewHolder) convertView.getTag();
            }

            // A recycled cell still holds the images of the day it last showed, so they are
            // removed before new ones are added.
            holder.imageContainer.removeAllViews();

            Calendar date = dateAt(position);

            holder.dateText.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));

            // Comparing the month alone is enough, because the 42 cells span only the tail of the
            // month before, this month and the start of the next one.
            if (date.get(Calendar.MONTH) != currentMonth.get(Calendar.MONTH)) {
                holder.dateText.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(),
                        R.color.afvalalert_calendar_not_this_month));
            } else {
                holder.dateText.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(),
                        R.color.afvalalert_calendar_primary_text));
            }
            // Today's background wins over the selected one; equals compares exact instants, which
            // match because selectedDate and every cell come from dateAt on the same gridStart.
            if (isToday(date)) {
                holder.container.setBackgroundResource(R.drawable.grid_item_today);
            } else if (date.equals(selectedDate)) {
                holder.container.setBackgroundResource(R.drawable.grid_item_selected);
            } else {
                holder.container.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getActivity(),
                        android.R.color.transparent));
            }

            // Null when no item falls on this date, so the cell shows no images.
            ArrayList<CalendarItem> itemsOnDate = itemsFor(date);
            if (itemsOnDate != null) {
                for (CalendarItem itemOnDate : itemsOnDate) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    ImageView imageView = (ImageView) inflater
                            .inflate(R.layout.afvalalert_imageview, holder.imageContainer, false);
                    holder.imageContainer.addView(imageView);

                    imageView.setImageResource(itemOnDate.getGarbageType().imageId);
                }
            }

            return convertView;
        }

        /**
         * Compares the fields instead of using equals because the times of day differ; today is
         * fixed when the adapter is built.
         */
        public final boolean isToday(Calendar date) {
            return date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && date.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && date.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * Returns a new Calendar each time, so callers such as onItemClick can keep it; position 0
         * gives gridStart.
         */
        private Calendar dateAt(int position) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(gridStart.getTimeInMillis());
            calendar.add(Calendar.DATE, position);
            return calendar;
        }

        /**
         * Calendar.MONTH is zero-based, so 1 is added; MONTH 2 with day 5 gives a key ending in
         * -03-05.
         */
        private ArrayList<CalendarItem> itemsFor(Calendar date) {
            String dateString = String.format("%d-%02d-%02d", date.get(Calendar.YEAR), date
                    .get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
            return itemsByDate.get(dateString);
        }
    }

    /**
     * Holds the three child views of one cell, so that getView looks them up only once for each
     * inflated view.
     */
    static final class DayViewHolder {
        public TextView dateText;
        public LinearLayout imageContainer;
        public RelativeLayout container;

        public DayViewHolder(View view) {
            dateText = (TextView) view.findViewById(R.id.text_date);
            imageContainer = (LinearLayout) view.findViewById(R.id.imageContainer);
            container = (RelativeLayout) view.findViewById(R.id.container);
        }
    }

    private GridView calendarGrid;

    private TextView dateLabel;

    private TextView bigDateLabel;

    private void showDay(Calendar date) {
        // When getActivity() returns null, nothing is drawn.
        if (getActivity() != null) {
            // Clears the rows of the day shown before, because each branch below adds new ones.
            legendContainer.removeAllViews();

            bigDateLabel.setText(date.get(Calendar.DAY_OF_MONTH) + "");
            if (adapter.isToday(date)) {
                bigDateLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(),
                        R.color.afvalalert_accent));
            } else {
                bigDateLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(),
                        R.color.afvalalert_calendar_secondary_text));
            }

            Locale locale = new Locale("nl");
            dateLabel.setText(date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale));

            // The empty-array case is checked before null, and only a non-empty array reaches the
            // per-day lookup.
            if (items != null && items.length == 0) {
                // Postal code is not in our database
                LayoutInflater inflater = LayoutInflater.from(getActivity());

                // With attachToRoot true, inflate returns legendContainer itself; findViewById
                // still finds the new row's text because the container was emptied above.
                View legendItemView = inflater.inflate(R.layout.afvalalert_list_item_calendar, legendContainer, true);
                TextView text = (TextView) legendItemView.findViewById(R.id.textView);
                text.setText(R.string.calendar_unknown_postal_code);
            } else if (items == null) {
                // Items load failed
                LayoutInflater inflater = LayoutInflater.from(getActivity());

                // This view is legendContainer, so the click handling set below covers the whole
                // legend area.
                View legendItemView = inflater.inflate(R.layout.afvalalert_list_item_calendar, legendContainer, true);
                legendItemView.setClickable(true);
                legendItemView.setEnabled(true);
                legendItemView.setOnClickListener(new RefreshClickListener(this, legendItemView));
                TextView text = (TextView) legendItemView.findViewById(R.id.textView);
                text.setText(R.string.calendar_connection_failed);
            } else {
                ArrayList<CalendarItem> itemsOnDate = adapter.itemsFor(date);

                LayoutInflater inflater = LayoutInflater.from(getActivity());

                if (itemsOnDate != null) {
                    for (CalendarItem itemOnDate : itemsOnDate) {
                        // Inflated without attaching, so each row is returned on its own and is
                        // filled before addView adds it.
                        View legendItemView = inflater.inflate(R.layout.afvalalert_list_item_calendar, legendContainer, false);
                        ImageView imageView = (ImageView) legendItemView.findViewById(R.id.imageView);
                        imageView.setImageResource(itemOnDate.getGarbageType().imageId);
                        TextView text = (TextView) legendItemView.findViewById(R.id.textView);
                        text.setText(itemOnDate.getGarbageType().titleId);

                        legendContainer.addView(legendItemView);
                    }
                } else {
                    // No garbage collection today
                    View legendItemView = inflater.inflate(R.layout.afvalalert_list_item_calendar, legendContainer, true);
                    TextView text = (TextView) legendItemView.findViewById(R.id.textView);
                    text.setText(R.string.calendar_no_garbage_today);
                }
            }
        }
    }

    private void updateMonthTitle() {
        String monthDisplayName = adapter.currentMonth.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH);
        int year = adapter.currentMonth.get(Calendar.YEAR);
        monthYearLabel.setText(String.format("%s %s", monthDisplayName, year));
    }

    // Handle onclick events in the arrow navigations
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_next) {
            // Because refresh keeps the day at 1, adding a month never clamps the day, and
            // December plus one moves on to January of the next year.
            adapter.currentMonth.add(Calendar.MONTH, 1);
        } else if (view.getId() == R.id.button_previous) {
            adapter.currentMonth.add(Calendar.MONTH, -1);
        }

        updateMonthTitle();

        // Runs refresh, which recomputes gridStart, leadingDays and itemsByDate for the new month.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped cell may belong to a neighbouring month; the legend shows it, but the grid
        // stays on currentMonth.
        adapter.selectedDate = adapter.dateAt(position);
        showDay(adapter.selectedDate);

        // Redraws the grid so that the selected background moves to the tapped cell.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the activity does not implement CalendarCallback, callback stays null and no
            // items are ever requested.
            callback = (CalendarCallback) activity;
        } catch (ClassCastException e) {
            toString();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Drops the activity reference so that requestItems makes no request after detaching.
        callback = null;
    }

}
