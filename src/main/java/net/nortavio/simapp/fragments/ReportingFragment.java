/*
 * Shows one module's reports in a pull-to-refresh list. showLoadingState and refreshReports
 * request reports from the app object only while a valid token is stored; without one they set the
 * error state and open NoTokenDialogFragment. showReports stores the list in reports, which
 * ReportAdapter reads directly, and chooses between the tutorial, the empty view and the rows. An
 * OK result for request code 1345 puts the returned report at the top of that list, then either
 * uploads its image or reloads the reports.
 */
package net.nortavio.simapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.activities.MainActivity;
import net.nortavio.simapp.model.recieve.Report;
import net.nortavio.simapp.tools.AnalyticsHelper;
import net.nortavio.simapp.tools.ApiClient;
import net.nortavio.simapp.tools.DialogUtil;
import net.nortavio.simapp.tools.ImageUrls;
import net.nortavio.simapp.tools.PrefsHelper;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportingFragment extends SIMFragment {

    /**
     * Bound in onCreateView by the generated view binder and set to null on unbind, so code that
     * may run outside that window, like updateVisibility, checks list first.
     */
    @Bind(R.id.reporting_list) ListView list;
    @Bind(R.id.reporting_empty) View empty;
    @Bind(R.id.reporting_tutorial_add) View tutorial;
    @Bind(R.id.reporting_btn_add_box) View addBtnBox;
    @Bind(R.id.reporting_btn_add) View addBtn;
    @Bind(R.id.reporting_refresh) SwipeRefreshLayout refreshLayout;

    /**
     * Shared with ReportAdapter, which reads it on every call; it stays null until showReports or
     * onActivityResult sets it, and until then the adapter has zero rows.
     */
    ArrayList<Report> reports;
    ReportAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reporting, container, false);
        ButterKnife.bind(this, view);

        // Setup refreshlayout
        refreshLayout.setOnRefreshListener(new ReportingRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.accentColor, R.color.toolbarColor);

        // Hide widgets until the reports are loaded
        list.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        tutorial.setVisibility(View.GONE);
        addBtnBox.setVisibility(View.GONE);

        // Hide new button when the token is invalid
        addBtn.setVisibility(PrefsHelper.hasValidToken(getActivity()) ? View.VISIBLE : View.GONE);
        // Add-button visibility follows the token only as it was when the view was created;
        // nothing in this class updates it later.
        addBtn.setOnClickListener(new ReportingNewClickListener(this));

        return view;
    }

    @Override
    public final void showLoadingState() {
        super.showLoadingState();
        // If the token is valid, load the reports. Otherwise, show the error state and the no-token dialog.
        if (PrefsHelper.hasValidToken(getActivity())) {
            // Passes false and a ReportingLoadCallback where refreshReports passes true and a
            // ReportingRefreshLoadCallback.
            getSimApp().loadReports(
                false,
                getModuleId(),
                new ReportingLoadCallback(this)
            );
        } else {
            setState(ViewState.ERROR);
            showNoTokenDialog();
        }
    }

    /**
     * Same token check as showLoadingState, but it does not call super.showLoadingState first.
     */
    final void refreshReports() {
        if (PrefsHelper.hasValidToken(getActivity())) {
            getSimApp().loadReports(
                true,
                getModuleId(),
                new ReportingRefreshLoadCallback(this)
            );
        } else {
            setState(ViewState.ERROR);
            showNoTokenDialog();
        }
    }

    /**
     * Removing an earlier "dialog" fragment in the same transaction keeps repeated token failures
     * from stacking dialogs; the back-stack entry lets Back undo the transaction.
     */
    private void showNoTokenDialog() {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            trans.remove(prev);
        }
        trans.addToBackStack(null);

        NoTokenDialogFragment dialog = new NoTokenDialogFragment();
        dialog.show(trans, "dialog");
    }

    /**
     * Keeps the given list itself, not a copy, so the adapter shows later changes to it. A null or
     * empty list shows the tutorial until the "reporting_tutorial1" preference is true, then the
     * empty view; any non-empty list calls setReportingTutorialShown.
     */
    void showReports(ArrayList<Report> reps) {
        reports = reps;
        boolean shouldShowTutorial = true;

        // Display empty view if there are no reports
        if (reports == null || reports.size() == 0) {
            // But first, check if the tutorial has been shown before and if it hasn't, show it.
            Context context = getActivity();
            // With no attached activity the preference cannot be read, so shouldShowTutorial keeps
            // its default of true.
            if (context != null) {
                SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                shouldShowTutorial = !prefs.getBoolean("reporting_tutorial1", false);
            }

            if (shouldShowTutorial) {
                // Show tutorial
                tutorial.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            } else {
                // Show empty view
                empty.setVisibility(View.VISIBLE);
                tutorial.setVisibility(View.GONE);
            }
        } else {
            // Hide tutorial and empty view
            PrefsHelper.setReportingTutorialShown(getActivity());
            empty.setVisibility(View.GONE);
            tutorial.setVisibility(View.GONE);
        }

        // Show the add button box
        addBtnBox.setVisibility(View.VISIBLE);

        // Show data
        list.setVisibility(View.VISIBLE);
        // A new adapter is set on each call instead of notifying the old one.
        adapter = new ReportAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ReportItemClickListener(this));
        refreshLayout.setRefreshing(false);

        setState(ViewState.CONTENT);
    }

    @Override
    protected final void updateVisibility() {
        super.updateVisibility();
        if (list != null) {
            list.setVisibility(getState() == ViewState.CONTENT ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 1345 is handled here; every other result just reaches
        // the super call above.
        if (requestCode == 1345) {
            if (resultCode == Activity.RESULT_OK) {
                // Send analytics
                String filledInDescription = data.getStringExtra("filledInDescription");
                // newReport may be absent, and the code below checks it before adding or
                // uploading, but data itself must not be null.
                Report newReport = data.getParcelableExtra("newReport");
                FragmentActivity ctx = getActivity();
                String moduleTitle = getModuleTitle();
                String moduleId = getModuleId();
                if (ctx != null) {
                    AnalyticsHelper.getTracker(ctx).trackEvent(
                            "reporting_" + moduleTitle + ":" + moduleId,
                            "reportNewSend_" + moduleTitle + ":" + moduleId,
                            "reportNewSend_" + filledInDescription
                    );
                }

                // Without a list yet, start from a new list.
                if (reports == null) {
                    reports = new ArrayList<Report>();
                }

                // Add new report and update listview.
                if (newReport != null) {
                    reports.add(0, newReport);
                }
                // Showing the local list first puts the new report at index 0 on screen before
                // either server call below.
                showReports(reports);

                // If the new report has an image, upload it.
                if (newReport != null && newReport.hasImage()) {
                    // Exactly one follow-up runs: a report with an image is uploaded with
                    // ReportingReloadCallback, while a report without one, or no report at all,
                    // leads to refreshReports.
                    ApiClient.uploadReportImage(getActivity(), newReport.getId(), newReport.imageUri, new ReportingReloadCallback(this));
                }

                // Otherwise, simply refresh the reports.
                else {
                    refreshReports();
                }
            }
        }
    }

    /**
     * Holds no data of its own: it reads the fragment's reports field on each call, and item ids
     * are simply positions.
     */
    final class ReportAdapter extends BaseAdapter {

        @Override public final int getCount() {
            return reports == null ? 0 : reports.size();
        }

        @Override public final Object getItem(int position) {
            return getReport(position);
        }

        @Override public final long getItemId(int position) {
            return position;
        }

        public final Report getReport(int position) {
            // Null only while reports is null; a position past the end throws from ArrayList.get.
            return reports == null ? null : reports.get(position);
        }

        @Override public final View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated once and get a ReportViewHolder as tag; recycled rows reuse it
            // instead of looking up the children again.
            if(convertView == null) {
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                convertView = layoutInflater.inflate(R.layout.list_item_report, parent, false);
                ReportViewHolder holder = new ReportViewHolder(convertView);
                convertView.setTag(holder);
            }

            ReportViewHolder holder = (ReportViewHolder) convertView.getTag();
            Report report = getReport(position);

            // Image
            if (report.getImage().length() == 0) {
                if (report.hasImage()) {
                    RequestCreator request = Picasso.with(getActivity()).load(report.imageUri);
                    request.fit();
                    request.centerCrop()
                            .placeholder(R.drawable.ic_no_picture)
                            .into(holder.image, null);
                } else {
                    holder.image.setImageResource(R.drawable.ic_no_picture);
                }
            } else {
                String imageUrl = ImageUrls.getImageUrl(getActivity(), report.getImage(), ImageUrls.ImageMode.Sized, holder.image.getWidth());
                Picasso.with(getActivity())
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_no_picture)
                        .into(holder.image, null);
            }

            // Texts
            holder.title.setText(report.getDisplayTitle(getActivity()));
            holder.date.setText(report.formatCreated(getResources().getConfiguration().locale));

            Context context = getActivity();
            String text;
            // Completed reports always show the completed text; otherwise the comment count
            // decides, e.g. 0 comments gives report_state_0 and 3 comments the report_state plural
            // for quantity 3, with 3 as its format argument.
            if (report.completed) {
                text = context.getString(R.string.report_state_completed);
            } else {
                int comments = report.getComments().size();
                if (comments == 0) {
                    text = context.getString(R.string.report_state_0);
                } else {
                    text = context.getResources().getQuantityString(R.plurals.report_state, comments, comments);
                }
            }
            holder.state.setText(text);

            return convertView;
        }

        final class ReportViewHolder {
            ImageView image;
            TextView title;
            TextView date;
            TextView state;

            ReportViewHolder(View view) {
                image = (ImageView) view.findViewById(R.id.report_image);
                title = (TextView) view.findViewById(R.id.report_title);
                date = (TextView) view.findViewById(R.id.report_date);
                state = (TextView) view.findViewById(R.id.report_state);
            }
        }
    }

    /**
     * Static so the framework can recreate it through the no-argument constructor, which fragments
     * require.
     */
    public static final class NoTokenDialogFragment extends DialogFragment {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The host must be a MainActivity; the retry callback gets the current fragment only
            // when it is a SIMFragment, otherwise null, and then retry does nothing.
            MainActivity activity = (MainActivity)getActivity();
            Fragment currentFragment = activity.getCurrentFragment();
            SIMFragment simFragment = null;
            if (currentFragment instanceof SIMFragment) {
                simFragment = (SIMFragment)currentFragment;
            }
            return DialogUtil.buildDialog(
                    getActivity(),
                    R.string.report_no_token_dialog_title, R.string.report_no_token_dialog_message,
                    R.string.report_no_token_dialog_button_retry,
                    R.string.report_no_token_dialog_button_cancel,
                    new NoTokenDialogCallback(this, simFragment)
            );
        }

    }
}
