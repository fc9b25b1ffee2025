package net.nortavio.simapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.model.recieve.ModuleInfo;
import net.nortavio.simapp.tools.ImageUrls;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Fragment which handles a piece of the gridView for the navscreen.
 */
public final class NavPageFragment extends Fragment {

    /** Adapter that handles all the shown items in the grid. */
    public NavPageGridAdapter adapter;

    /**
     * The items that are only shown on the current page.
     * This mean only the items from the moduleInfo list
     * from the startIndex to the startIndex + {@link NavPageFragment#getPageSize()}
     */
    private ArrayList<ModuleInfo> pageItems;

    /** The index that the first item of the page has in the total
     *  list. */
    int startIndex;

    /**
     * A created pageFragment.
     * @param pageIndex The index of the page.
     * @return The created pageFragment.
     */
    public static NavPageFragment newInstance(int pageIndex) {
        NavPageFragment fragment = new NavPageFragment();
        Bundle args = new Bundle();
        args.putInt("PageIndex", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page size is 0 outside MainActivity, which leaves every page empty.
     */
    private int getPageSize() {
        return getActivity() == null
                || !(getActivity() instanceof MainActivity)
                ? 0
                : ((MainActivity)getActivity()).getPageSize();
    }

    /**
     * Collects the items of this page from the list of the activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For example, pageIndex 2 with page size 6 gives startIndex 12 and finishIndex min(size,
        // 18). The last page may be shorter. A start past the end adds nothing.
        int pageIndex = getArguments().getInt("PageIndex");
        // Without MainActivity an empty list is used, so the page has no items.
        ArrayList<ModuleInfo> sourceItems = getActivity() == null
                || !(getActivity() instanceof MainActivity)
                ? new ArrayList<ModuleInfo>()
                : ((MainActivity) getActivity()).getModules();
        startIndex = pageIndex * getPageSize();
        int finishIndex = Math.min(sourceItems.size(), startIndex + getPageSize());

        // Items are collected once, in onCreate.
        pageItems = new ArrayList<ModuleInfo>();
        for (int i = startIndex; i < finishIndex; i++) {
            pageItems.add(sourceItems.get(i));
        }
    }

    /**
     * Is called between OnCreate and onActivityCreated.
     * Used to create and bind the layout.
     * @param inflater  Main instance of the layout inflater.
     * @param container Container of the layout.
     * @param savedInstanceState The instance state that was previously saved.
     * @return The view of this fragment.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView view = (GridView)inflater.inflate(R.layout.fragment_nav, container, false);

        adapter = new NavPageGridAdapter();
        view.setAdapter(adapter);
        return view;
    }

    /**
     * Adapter that passes contents of {@link NavPageFragment#pageItems} to the list.
     */
    public final class NavPageGridAdapter extends BaseAdapter {

        final NavPageFragment fragment = NavPageFragment.this;

        @Override
        public final Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public final int getCount() {
            // This is the count of this page only, not of the full module list.
            return pageItems.size();
        }

        private ModuleInfo getItemAt(int position) {
            return pageItems.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are page-relative positions.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.list_item_nav,
                        parent,
                        false
                );
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder)convertView.getTag();
            ModuleInfo entry = getItemAt(position);

            String imageUrl = ImageUrls.getIconUrl(
                    getActivity(),
                    ImageUrls.ImageVariant.DEFAULT,
                    entry.getIcon(),
                    getResources().getDimensionPixelSize(R.dimen.app_bar_nav_icon)
            );
            Picasso.with(getActivity())
                    .load(imageUrl)
                    .into(holder.image, null);
            holder.title.setText(entry.getTitle());
            // The item of the module selected in the activity is marked as selected
            holder.image.setSelected(startIndex + position == (getActivity() != null
                    && getActivity() instanceof MainActivity
                    ? ((MainActivity) getActivity()).selectedPosition
                    : -1));

            // The position is page-relative; startIndex + position gives the index in the full
            // module list.
            convertView.setOnClickListener(new NavPageClickListener(this, position));
            return convertView;
        }

        /**
         * Holder class. Helps with caching items when binding the layout.
         */
        class ViewHolder {
            @Bind(R.id.nav_image) ImageView image;
            @Bind(R.id.nav_title) TextView title;

            /**
             * The fields are filled with findViewById directly.
             */
            ViewHolder(View view) {
                image = (ImageView)view.findViewById(R.id.nav_image);
                title = (TextView)view.findViewById(R.id.nav_title);
            }
        }

    }

}
