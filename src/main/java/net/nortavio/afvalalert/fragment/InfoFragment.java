/*
 * Shows the municipality info page in a WebView with plugins, file access and JavaScript turned
 * off.
 */
package net.nortavio.afvalalert.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import net.nortavio.afvalalert.R;

/**
 * Fragment showing the info page of this municipality in a WebView.
 */
public class InfoFragment extends Fragment {

  /**
   * Inflate the layout for this fragment
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    WebView view = (WebView) inflater.inflate(R.layout.afvalalert_fragment_info, container,
        false);

    WebSettings settings = view.getSettings();
    settings.setPluginState(WebSettings.PluginState.OFF);
    settings.setAllowFileAccess(false);
    settings.setJavaScriptEnabled(false);

    String baseURL = getString(R.string.afvalalert_info_url);
    // The municipality id is joined to the info URL resource with no separator, so any separator
    // must already be part of that resource.
    view.loadUrl(baseURL + getString(R.string.afvalalert_municipality_id));

    return view;
  }
}
