/*
 * Shows a single item module as HTML in a web view. showLoadingState requests the module's items
 * with an ItemLoadCallback. showItem builds HTML from an item's text and images, keeps it in html
 * and switches to the content state. The HTML is saved with the instance state and loaded back
 * into the web view after recreation. Back presses walk the web view's history before leaving the
 * fragment.
 */
package net.nortavio.simapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.model.recieve.Item;
import net.nortavio.simapp.model.recieve.ModuleType;
import net.nortavio.simapp.tools.ItemHtmlBuilder;
import net.nortavio.simapp.tools.OpenLinkClient;

import nl.simgroep.SIMApp.Dronten.R;

public class ItemFragment extends SIMFragment {
    @Bind(R.id.item_webview)
    WebView webview;
    /**
     * Last HTML built by showItem, saved under the html key; it is null until showItem runs.
     */
    String html;

    static void showItem(ItemFragment fragment, Item item) {
        fragment.html = ItemHtmlBuilder.buildItemHtml(fragment.getActivity(), fragment.webview, null, null, false, null,
                false, null, item.getText(), item.getImages());
        fragment.setState(SIMFragment.ViewState.CONTENT);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getModuleTitle());
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        ButterKnife.bind(this, view);
        webview.setWebViewClient(new OpenLinkClient(getActivity(), ModuleType.item, getModuleTitle(), getModuleId(), null, null));
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the saved HTML is loaded again, or an empty string if the key is
        // missing.
        if (savedInstanceState != null) {
            ItemHtmlBuilder.loadHtml(savedInstanceState.getString("html", ""), webview);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("html", html);
    }

    @Override
    protected final void updateVisibility() {
        super.updateVisibility();
    }

    @Override
    public final void showLoadingState() {
        super.showLoadingState();
        getSimApp().loadItems(getModuleId(), new ItemLoadCallback(this));
    }

    @Override
    public final boolean handleBack(MainActivity activity) {
        boolean handled;
        if (webview.canGoBack()) {
            webview.goBack();
            // Going back to the first history entry leaves nothing more to go back to, so reload
            // is called. With two pages, one back press returns to the first page and triggers the
            // reload.
            if (!webview.canGoBack()) {
                reload();
            }
            handled = true;
        } else {
            handled = super.handleBack(activity);
        }

        return handled;
    }

}
