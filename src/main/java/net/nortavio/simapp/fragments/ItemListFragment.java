package net.nortavio.simapp.fragments;

import android.os.Bundle;
import android.os.Handler;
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

import java.util.HashMap;

import net.nortavio.simapp.BaseActivity;
import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.activities.ItemDetailActivity;
import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.model.recieve.Item;
import net.nortavio.simapp.tools.AnalyticsHelper;
import net.nortavio.simapp.tools.ImageUrls;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Fragment which shows a list of items, which can contain child items.
 */
public class ItemListFragment extends SIMFragment {

    /** Grid that shows the items of the current item. */
    @Bind(R.id.itemlist_list)
    GridView list;

    /** View that is displayed when there are no items to show. */
    @Bind(R.id.itemlist_empty)
    View empty;

    /** Adapter that handles the listItems. */
    ItemListFragment.ItemAdapter adapter;

    /** The current itemList that is selected. */
    Item currentItem;

    /** Each item can have an associated parent, which indicates where the item was found. */
    HashMap<Item, Item> parentItems;

    /** Indicates if the SIM has high resolution content. */
    private boolean highRes;

    /**
     * Opens the item at the given position: its detail page when it has text,
     * its child items when it has any, otherwise an error is shown.
     *
     * @param fragment The fragment that shows the item.
     * @param position The position of the item in the adapter.
     */
    static void openItemAt(ItemListFragment fragment, int position) {
        // Text takes precedence over children. An item with both text and children opens its
        // detail page, never its children; the indicator in getView follows the same rule.
        Item item = fragment.adapter.getItemAt(position);
        FragmentActivity activity = fragment.getActivity();
        String moduleName = fragment.getModuleTitle();
        String moduleId = fragment.getModuleId();
        String title = item.getTitle();
        String itemId = item.getId();
        if (activity != null) {
            AnalyticsHelper.getTracker(activity)
                    .trackEvent("itemlist_" + moduleName + ":" + moduleId,
                    "itemlistOpenItem_" + moduleName + ":" + moduleId,
                    "itemlistOpenItem_" + title + ":" + itemId);
        }
        if (item.getText().length() > 0) {
            fragment.startActivity(ItemDetailActivity.createIntent(fragment.getActivity(),
                    fragment.getModuleTitle(), fragment.getModuleId(), item));
        } else if (item.getItems().size() > 0) {
            // The activity is cast to BaseActivity, and the back button is only shown when it
            // isn't already visible.
            if (!((BaseActivity) fragment.getActivity()).isArrowMode()) {
                ((BaseActivity) fragment.getActivity()).onArrowStateEnabled();
            }
            // The parent must be recorded before showItemDelayed changes currentItem, so that
            // handleBack can step back. Opening from the top level stores null as the
            // parent, so back from there returns false.
            fragment.parentItems.put(item, fragment.currentItem);
            fragment.showItemDelayed(item);
        } else {
            // The item has neither text nor children, so there is nothing to open.
            fragment.showSnackbar(R.string.itemlist_error_empty_item);
            FragmentActivity failedActivity = fragment.getActivity();
            String failedModuleName = fragment.getModuleTitle();
            String failedModuleId = fragment.getModuleId();
            String failedTitle = item.getTitle();
            String failedItemId = item.getId();
            if (failedActivity != null) {
                AnalyticsHelper.getTracker(failedActivity)
                        .trackEvent("itemlist_" + failedModuleName + ":" + failedModuleId,
                        "itemlistOpenItemFailed_" + failedModuleName + ":" + failedModuleId,
                        "itemlistOpenItemFailed_" + failedTitle + ":" + failedItemId);
            }
        }
    }

    /**
     * Shows the given item in the fragment.
     *
     * @param fragment The fragment to show the item in.
     * @param item The item to show.
     */
    static void showItem(ItemListFragment fragment, Item item) {
        fragment.setCurrentItem(item);
    }

    /**
     * Creates the map of parent items and reads whether the SIM has
     * high resolution content.
     *
     * @param savedInstanceState Determines if fragment is started for the first time, or
     *                           it was re-initialized.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map exists before any view is created, so handleBack can always query it.
        // onCreateView replaces it again.
        parentItems = new HashMap<Item, Item>();
        highRes = getResources().getBoolean(R.bool.hasHighResContent);
    }

    /**
     * Called before onActivityCreated. Creates and binds the layout, and creates
     * an instance of the adapter.
     *
     * @param inflater The main instance of the layoutinflater.
     * @param container The container which will hold the View.
     * @param savedInstanceState Determines if fragment is started for the first time, or
     *                           it was re-initialized.
     * @return The View Object that is created.
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_itemlist, container, false);
        ButterKnife.bind(this, view);
        adapter = new ItemAdapter();
        list.setAdapter(adapter);
        // High-resolution content uses two columns; otherwise there is a single column.
        list.setNumColumns(highRes ? 2 : 1);
        list.setBackgroundResource(highRes ? R.color.moduleBackground : android.R.color.white);

        int sideMargin = getResources().getDimensionPixelSize(R.dimen.activity_side_margin);
        int verticalSpacing = 0;

        if (highRes) {
            verticalSpacing = getResources().getDimensionPixelSize(R.dimen.activity_8dp_margin);
            list.setVerticalSpacing(verticalSpacing);
            list.setHorizontalSpacing(verticalSpacing);
            // A side margin of 0 falls back to the spacing. For example, side margin 0 and spacing
            // 8 px gives 8 px padding on all four sides. Without high resolution the vertical
            // padding stays 0.
            sideMargin = sideMargin != 0 ? sideMargin : verticalSpacing;
        }

        list.setPadding(sideMargin, verticalSpacing, sideMargin, verticalSpacing);
        list.setOnItemClickListener(new ItemListItemClickListener(this));

        // A fresh start clears navigation. Otherwise the current item and the parent map are both
        // restored, since back navigation needs both.
        if (savedInstanceState == null) {
            parentItems = new HashMap<Item, Item>();
            currentItem = null;
        } else {
            currentItem = savedInstanceState.getParcelable("currentItem");
            // The keys must match those written in onSaveInstanceState. Lookups in
            // handleBack depend on Item's equals and hashCode for the restored keys.
            parentItems = (HashMap<Item, Item>) savedInstanceState.getSerializable("parentItems");
            // This switches straight to CONTENT with the restored item.
            setCurrentItem(currentItem);
        }

        return view;
    }

    /**
     * Saves {@link ItemListFragment#currentItem} and
     * {@link ItemListFragment#parentItems}.
     *
     * @param outState The bundle to save the instance state in.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onCreateView.
        outState.putParcelable("currentItem", currentItem);
        outState.putSerializable("parentItems", parentItems);
    }

    /**
     * Sets new State of view.
     * If {@link ItemListFragment#list} != null the list will be set to visible
     * when the state is {@link ViewState#CONTENT}, otherwise it is hidden.
     *
     * @param state The new state for the view.
     */
    @Override
    public final void setState(int state) {
        super.setState(state);
        if (list != null) {
            // The list is GONE in every state except CONTENT.
            list.setVisibility(
                    getState() == ViewState.CONTENT
                            ? View.VISIBLE
                            : View.GONE
            );
        }
    }

    /**
     * Requests the items of this module.
     */
    @Override
    public final void showLoadingState() {
        super.showLoadingState();
        getSimApp().loadItemLists(getModuleId(), new ItemListLoadCallback(this));
    }

    /**
     * Sets the current item and switches to {@link ViewState#CONTENT}.
     */
    private void setCurrentItem(Item item) {
        this.currentItem = item;
        setState(ViewState.CONTENT);
    }

    /**
     * Calls  {@link SIMFragment#updateVisibility()}.
     * Sets {@link ItemListFragment#empty} visibility. If state == {@link ViewState#CONTENT}
     * and there is no current item or it has no items, the empty view will be set to
     * visible, otherwise it is hidden.
     */
    @Override
    protected final void updateVisibility() {
        super.updateVisibility();
        if (empty != null) {
            empty.setVisibility(
                    getState() == ViewState.CONTENT
                            && (currentItem == null || currentItem.getItems().size() == 0)
                            ? View.VISIBLE
                            : View.GONE
            );
        }
    }

    /**
     * Shows the parent item of the current item, if there is one.
     *
     * @param parent The parent activity of this fragment.
     * @return - True. If
     * {@link ItemListFragment#parentItems} -> get( -> currentItem()) != null. ->
     * Shows the parent item after .05 s.
     * - False. If there is no parent item.
     */
    @Override
    public final boolean handleBack(MainActivity parent) {
        // parentItems never holds a null key, so a null currentItem yields no parent.
        Item parentItem = parentItems.get(currentItem);
        if (parentItem != null) {
            showItemDelayed(parentItem);
            // True tells the caller that the back action was handled here.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides list and runs new Handler(). With ItemSelectRunnable
     * after 50 ms.
     *
     * @param item The item to show after 50ms.
     */
    private void showItemDelayed(Item item) {
        if (list != null) {
            // The list is hidden during the 50 ms delay. setState makes it visible again once the
            // item is set.
            list.setVisibility(View.INVISIBLE);
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(new ItemSelectRunnable(this, item), 50L);
    }


    // inner classes

    final class ItemAdapter extends BaseAdapter {

        @Override
        public final Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public final int getCount() {
            // The count is 0 without a current item, so getItemAt is never asked for a row in that
            // case.
            return currentItem == null ? 0 : currentItem.getItems().size();
        }


        public final Item getItemAt(int position) {
            return currentItem == null ? null : currentItem.getItems().get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Ids are positions, so they aren't stable when the current item changes.
            return position;
        }


        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        highRes ? R.layout.list_item_item_hq : R.layout.list_item_item,
                        parent,
                        false
                );
                // The holder is cached in the tag, so findViewById runs once per inflated row.
                convertView.setTag(new ItemViewHolder(convertView));
            }

            ItemViewHolder holder = (ItemViewHolder)convertView.getTag();
            Item entry = getItemAt(position);

            int imageWidth = holder.image.getWidth();
            // The width is 0 before the first layout pass, so the grid width is used to size the
            // image request.
            if (imageWidth == 0) imageWidth = list.getWidth();
            String imageUrl = ImageUrls.getImageUrl(
                    getActivity(),
                    entry.getThumbnail(),
                    highRes ? ImageUrls.ImageMode.TwoToOne : ImageUrls.ImageMode.Tiled,
                    imageWidth
            );
            com.squareup.picasso.Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.ic_no_picture).into(holder.image, null);
            holder.title.setText(entry.getTitle());

            // The indicator marks only items that open child items rather than a detail page.
            holder.indicator.setVisibility(
                    entry.getItems().size() > 0 && entry.getText().length() == 0
                            ? View.VISIBLE
                            : View.GONE
            );

            if (holder.selector != null) {
                // item_selector only exists in some layouts; findViewById returns null when it is
                // absent.
                holder.selector.setOnClickListener(new ItemPageClickListener(this, position));
            }
            return convertView;
        }

        ItemListFragment getFragment() {
            return ItemListFragment.this;
        }

        final class ItemViewHolder {
            ImageView image;
            TextView title;
            View selector;
            View indicator;

            ItemViewHolder(View view) {
                image = (ImageView)view.findViewById(R.id.item_image);
                title = (TextView)view.findViewById(R.id.item_title);
                selector = view.findViewById(R.id.item_selector);
                indicator = view.findViewById(R.id.item_list_indicator);
            }
        }
    }

}
