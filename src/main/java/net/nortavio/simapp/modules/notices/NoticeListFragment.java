/*
 * Shows one sort of the notice list in a sticky-header list: the sort type is kept in the fragment
 * arguments as an ordinal, and notices plus the user location survive re-creation through the
 * saved state. sortNotices orders the shared notices list in place with NoticeComparator, and the
 * inner adapter groups rows under headers whose ids and titles follow the same sort type. Tapping
 * a row opens NoticeDetailActivity for that notice.
 */
package net.nortavio.simapp.modules.notices;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;

import net.nortavio.simapp.modules.notices.model.receive.Notice;
import net.nortavio.simapp.tools.StringUtils;
import net.nortavio.simapp.views.ClockDrawable;

import nl.simgroep.SIMApp.Dronten.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fields are public so the comparator and other code can read and set sortType, notices and
 * userLocation directly.
 */
public class NoticeListFragment extends Fragment {
    public NoticeSortType sortType;
    public NoticeAdapter adapter;
    /**
     * The list the adapter shows and sortNotices reorders in place; the adapter reads it on every
     * call.
     */
    public ArrayList<Notice> notices;
    /**
     * Used only by the Location sort; when null, location sorting leaves the order unchanged.
     */
    public Location userLocation;
    @Bind(R.id.notices_sort_list) StickyListHeadersListView list;
    @Bind(R.id.notices_empty) public View empty;

    /**
     * Stores the sort type both as an ordinal in the arguments and in the field, so it can be
     * restored when the system re-creates the fragment without the field value.
     */
    public static NoticeListFragment newInstance(NoticeSortType sortType) {
        NoticeListFragment f = new NoticeListFragment();

        Bundle args = new Bundle();
        args.putInt("sortType", sortType.ordinal());
        f.setArguments(args);

        f.sortType = sortType;

        return f;
    }

    /**
     * Restores sortType from the arguments, and notices and userLocation from the saved state when
     * there is one.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sortTypeName = sortType == null ? "null" : sortType.name();
        new StringBuilder().append(sortTypeName).append(" onCreate, ").append(savedInstanceState == null);
        // The ordinal must match NoticeSortType's declaration order; a value outside the constants
        // would throw here.
        sortType = NoticeSortType.values()[getArguments().getInt("sortType")];

        if (savedInstanceState != null) {
            // After re-creation, notices and the user location come back under the keys written in
            // onSaveInstanceState.
            notices = savedInstanceState.getParcelableArrayList("notices");
            userLocation = savedInstanceState.getParcelable("lastKnownUserLocation");
        }
    }

    /**
     * Inflates the sorted list layout, binds list and empty through ButterKnife, and attaches a
     * new adapter that also handles item clicks.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String sortTypeName = sortType == null ? "null" : sortType.name();
        new StringBuilder().append(sortTypeName).append(" onCreateView, ").append(savedInstanceState == null);
        View view = inflater.inflate(R.layout.fragment_notices_sorted, container, false);
        ButterKnife.bind(this, view);

        // sortType is read from the arguments again, so the adapter sees the stored type here too.
        sortType = NoticeSortType.values()[getArguments().getInt("sortType")];
        adapter = new NoticeAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);

        // notices is expected to be non-null here; the empty view shows only when the list has no
        // notices.
        if (empty != null)
            empty.setVisibility(notices.size() > 0 ? View.GONE : View.VISIBLE);

        return view;
    }

    /**
     * Saves notices and userLocation so onCreate can restore them after re-creation.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String sortTypeName = sortType == null ? "null" : sortType.name();
        new StringBuilder().append(sortTypeName).append(" onSaveInstanceState");
        // These keys must match the ones read back in onCreate.
        outState.putParcelableArrayList("notices", notices);
        outState.putParcelable("lastKnownUserLocation", userLocation);
    }

    /**
     * Sorts in place, so the adapter reads the new order on its next draw; a null list is left
     * alone.
     */
    public final void sortNotices() {
        String sortTypeName = sortType == null ? "null" : sortType.name();
        new StringBuilder().append(sortTypeName).append(" sortNotices, ")
                .append(notices == null ? "null" : notices.size());
        if (notices != null) {
            Collections.sort(notices, new NoticeComparator(this));
        }
    }

    /**
     * Serves rows and sticky headers from the fragment's notices and opens the detail screen on a
     * tap. Header ids and section titles both follow sortType, so neighbouring rows with the same
     * id share one header.
     */
    public final class NoticeAdapter extends BaseAdapter implements StickyListHeadersAdapter, AdapterView.OnItemClickListener {
        NoticeAdapter() {}

        /**
         * A null notices list shows as an empty list.
         */
        @Override
        public int getCount() {
            return notices == null ? 0 : notices.size();
        }

        @Override
        public Object getItem(int i) {
            return getNotice(i);
        }

        /**
         * The row id is just the position, so it changes whenever the list is resorted.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        private Notice getNotice(int position) {
            return notices.get(position);
        }

        /**
         * Returns the group id of a row under the current sort; rows with equal ids share one
         * header, and with no sort type or a Location sort every row gets 0 and all fall under one
         * header.
         */
        @Override
        public long getHeaderId(int position) {
            long id = 0L;
            if (sortType != null) {
                Notice notice = getNotice(position);
                switch (sortType) {
                    case Date:
                        // Notices without a start date all share Long.MAX_VALUE, and so one
                        // header.
                        if (notice.getStartDate() == null) {
                            id = Long.MAX_VALUE;
                            break;
                        }
                        // Kept as a fixed fallback id when reading the calendar throws.
                        id = 63L;
                        try {
                            // One header per month of each year
                            GregorianCalendar calendar = new GregorianCalendar();
                            calendar.setTime(notice.getStartDate());
                            // The year is multiplied by 1000 and the zero-based month added, so
                            // each month of each year gets its own id; for example, March of year
                            // Y gives Y * 1000 + 2.
                            int year = calendar.get(GregorianCalendar.YEAR) * 1000;
                            id = calendar.get(GregorianCalendar.MONTH) + year;
                        } catch (Exception ignored) {
                        }
                        break;
                    case Type:
                        // One header per notice type, keyed by the type's enum ordinal.
                        id = notice.getType().ordinal();
                        break;
                    case Title:
                        if (notice.getTitle() != null && notice.getTitle().trim().length() != 0) {
                            // Groups by the first character of the title, uppercased in the
                            // current locale; all titles starting with a digit share one id,
                            // matching the "#" section in getSectionTitle.
                            char c = notice.getTitle().toUpperCase(getResources().getConfiguration().locale).charAt(0);
                            id = Character.isDigit(c) ? 35L : c;
                            break;
                        }
                        // Blank or missing titles all share one header.
                        id = Long.MAX_VALUE;
                        break;
                    default:
                        break;
                }
            }
            return id;
        }

        /**
         * Reuses a recycled row and its ItemViewHolder when possible, then fills the type icon,
         * title and, when there is a start date, the clock and date.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // A new row gets its view holder stored as the tag, which the reuse branch below casts
            // back.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout
                        .list_item_notice, parent, false);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            Notice notice = getNotice(position);
            holder.icon.setImageResource(notice.getType().resourceId);
            holder.title.setText(notice.getTitle());

            // A recycled row may have had these views hidden, so both are made visible again when
            // a date is present.
            if (notice.getStartDate() == null) {
                holder.clock.setVisibility(View.GONE);
                holder.date.setVisibility(View.GONE);
            } else {
                holder.date.setVisibility(View.VISIBLE);
                holder.clock.setVisibility(View.VISIBLE);
                // A new ClockDrawable is made for each row bind, sized in whole pixels and tinted
                // with the list's sub-text colour.
                ClockDrawable clockDrawable =
                        new ClockDrawable(getResources().getDimensionPixelSize(R.dimen.notices_clock_size));
                clockDrawable.setColor(ContextCompat.getColor(getActivity(), R.color.notice_list_item_sub));
                holder.clock.setImageDrawable(clockDrawable);
                holder.date.setText(notice.getStartDateText());
            }

            return convertView;
        }

        final class ItemViewHolder {
            ImageView icon;
            TextView title;
            ImageView clock;
            TextView date;

            public ItemViewHolder(View view) {
                icon = (ImageView) view.findViewById(R.id.notice_icon);
                title = (TextView) view.findViewById(R.id.notice_title);
                clock = (ImageView) view.findViewById(R.id.notice_clock);
                date = (TextView) view.findViewById(R.id.notice_date);
            }
        }

        /**
         * Fills a reused or new header with the section title for the row at this position; the
         * year subtitle appears only for the Date sort.
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;

            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout
                        .list_item_notice_header, parent, false);
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            Notice notice = getNotice(position);

            holder.title.setText(getSectionTitle(notice));

            // Formatting a null start date is caught here and leaves an empty subtitle.
            try {
                holder.subtitle.setText(sortType == NoticeSortType.Date
                        ? DateFormat.format("yyyy", notice.getStartDate()) : "");
            } catch (Exception e) {
                holder.subtitle.setText("");
            }

            // Only the Type sort colours the title with the type's colour; the others reset it to
            // black, since a recycled header may keep an older colour.
            if (sortType == NoticeSortType.Type) {
                holder.title.setTextColor(ContextCompat.getColor(getActivity(), notice.getType().colorId));
            } else {
                holder.title.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
            }

            return convertView;
        }

        /**
         * Gives the header text that matches getHeaderId: a fixed string for Location, the month
         * name or an unknown-date string for Date, the first letter or "#" for Title, and the
         * capitalised type name for Type.
         */
        private CharSequence getSectionTitle(Notice notice) {
            switch (sortType) {
                case Location:
                    return getString(R.string.sort_location);

                case Date:
                    if (notice.getStartDate() == null) {
                        return getString(R.string.sort_date_unknown);

                    } else {
                        try {
                            return DateFormat.format("MMMM", notice.getStartDate());
                        } catch (Exception ignored) {
                            return "?";
                        }
                    }

                case Title:
                    if (notice.getTitle() == null || notice.getTitle().trim().length() == 0) {
                        return getString(R.string.sort_title_unknown);
                    } else {
                        char c = notice.getTitle().toUpperCase(getResources().getConfiguration().locale).charAt(0);
                        return Character.isDigit(c) ? "#" : String.valueOf(c);
                    }

                case Type:
                    return StringUtils.capitalizeFirst(notice.getType().getName());
            }

            // Returned when sortType matches none of the cases above.
            return "  ";
        }

        final class HeaderViewHolder {
            TextView title, subtitle;

            public HeaderViewHolder(View view) {
                title = (TextView) view.findViewById(R.id.notice_header_title);
                subtitle = (TextView) view.findViewById(R.id.notice_header_subtitle);
            }
        }

        /**
         * Opens NoticeDetailActivity for the tapped notice, found by its position in notices.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Notice notice = getNotice(i);
            startActivity(NoticeDetailActivity.createIntent(
                            getActivity(),
                            notice
                    )
            );
        }
    }
}
