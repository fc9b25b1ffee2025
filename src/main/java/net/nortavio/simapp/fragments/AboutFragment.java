/*
 * Shows the about page as local HTML in a web view, with nothing to fetch. showLoadingState is
 * overridden to switch straight to the content state and build the page: a header, the about.html
 * asset, an optional credentials paragraph and a version heading. ItemHtmlBuilder.finishHtml then
 * hands the page to the web view.
 */
package net.nortavio.simapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.tools.AssetReader;
import net.nortavio.simapp.tools.ItemHtmlBuilder;

import nl.simgroep.SIMApp.Dronten.R;

public class AboutFragment extends SIMFragment {
    @Bind(R.id.about_webview)
    WebView webview;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void showLoadingState() {
        setState(SIMFragment.ViewState.CONTENT);
        Context context = getActivity();
        StringBuilder htmlBuilder = ItemHtmlBuilder.createHtmlHeader(context);
        htmlBuilder.append("<div class=\"content\">");
        htmlBuilder.append(AssetReader.readAsset(context, "about.html"));
        // The credentials paragraph is added only when splash_credentials is non-empty, and that
        // string is filled into about_credentials.
        if (context.getString(R.string.splash_credentials).length() > 0) {
            htmlBuilder.append("<p>");
            htmlBuilder.append(context.getString(R.string.about_credentials,
                    context.getString(R.string.splash_credentials)));
            htmlBuilder.append("<p>");
        }
        htmlBuilder.append("<h1>");
        // The version name and code are fixed literals, filled into the about_version string.
        htmlBuilder.append(context.getString(R.string.about_version,
                "2.0.1", Integer.valueOf(77)));
        htmlBuilder.append("</h1>");
        htmlBuilder.append("</div >");
        ItemHtmlBuilder.finishHtml(htmlBuilder, webview);
    }

}
