/*
 * Runs a five-step report wizard (photo, location, description, contact, summary) in a ViewPager
 * under a header of tappable steps, progress bars and status icons. onCreate restores or creates
 * the TempReport and builds the pager adapter, which fills the five fragment fields. It then
 * attaches the click and page listeners and shows page 0. After that, PageChangeListener updates
 * currentStep and calls updateProgress, which redraws the header from currentStep and the report's
 * completeness checks. The report survives recreation as a parcelable, and activity results go to
 * every step fragment.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.nortavio.simapp.BaseActivity;
import net.nortavio.simapp.modules.reporting.fragments.ReportContactFragment;
import net.nortavio.simapp.modules.reporting.fragments.ReportDescriptionFragment;
import net.nortavio.simapp.modules.reporting.fragments.ReportLocationFragment;
import net.nortavio.simapp.modules.reporting.fragments.ReportPhotoFragment;
import net.nortavio.simapp.modules.reporting.fragments.ReportSummaryFragment;
import net.nortavio.simapp.modules.reporting.model.TempReport;
import net.nortavio.simapp.tools.AnalyticsHelper;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportingActivity extends BaseActivity {
    /**
     * The shared draft read by the header logic and by CloseClickListener; onCreate replaces it
     * from the saved bundle on recreation.
     */
    public TempReport report;
    @Bind(R.id.toolbar) Toolbar toolbar;

    @Bind(R.id.reporting_header_photo) View photoBtn;
    @Bind(R.id.reporting_header_photo_image) ImageView photoIcon;
    @Bind(R.id.reporting_header_photo_text) TextView photoText;
    /**
     * The five step fragment fields are assigned in ReportPagerAdapter's constructor;
     * PageChangeListener and onActivityResult null-check them before use.
     */
    ReportPhotoFragment photoFragment;
    @Bind(R.id.reporting_header_location) View locationBtn;
    @Bind(R.id.reporting_header_location_image) ImageView locationIcon;
    @Bind(R.id.reporting_header_location_text) TextView locationText;
    public ReportLocationFragment locationFragment;
    @Bind(R.id.reporting_header_description) View descriptionBtn;
    @Bind(R.id.reporting_header_description_image) ImageView descriptionIcon;
    @Bind(R.id.reporting_header_description_text) TextView descriptionText;
    ReportDescriptionFragment descriptionFragment;
    @Bind(R.id.reporting_header_contact) View contactBtn;
    @Bind(R.id.reporting_header_contact_image) ImageView contactIcon;
    @Bind(R.id.reporting_header_contact_text) TextView contactText;
    ReportContactFragment contactFragment;
    @Bind(R.id.reporting_header_summary) View summaryBtn;
    @Bind(R.id.reporting_header_summary_image) ImageView summaryIcon;
    @Bind(R.id.reporting_header_summary_text) TextView summaryText;
    public ReportSummaryFragment summaryFragment;
    com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar iconHelper;
    /**
     * Index of the selected page, 0 to 4, set by PageChangeListener whenever a page is selected.
     */
    int currentStep;

    @Bind(R.id.reporting_header_progress1) View progress1;
    @Bind(R.id.reporting_header_progress2) View progress2;
    @Bind(R.id.reporting_header_progress3) View progress3;
    @Bind(R.id.reporting_header_progress4) View progress4;

    @Bind(R.id.reporting_tutorial_nav) View tutorial;

    /**
     * The moduleName and moduleId extras stored here are read back by CloseClickListener when it
     * builds the cancel dialog.
     */
    public static Intent newIntent(Context packageContext, String moduleName, String moduleId) {
        Intent intent = new Intent(packageContext, ReportingActivity.class);
        intent.putExtra("moduleName", moduleName);
        intent.putExtra("moduleId", moduleId);

        return intent;
    }

    @Override
    protected final int getCoordinatorId() {
        return R.id.reporting_coordinator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackScreen(this);
        // The layout must be set before ButterKnife.bind, which looks up every @Bind field in it.
        setContentView(R.layout.activity_reporting);
        butterknife.ButterKnife.bind(this);

        // A fresh launch starts an empty TempReport; after recreation the one saved under "report"
        // in onSaveInstanceState is used.
        if (savedInstanceState == null) {
            report = new TempReport();
        } else {
            report = savedInstanceState.getParcelable("report");
        }

        setSupportActionBar(toolbar);

        // Creating the adapter fills the step fragment fields, and viewPager must be assigned here
        // before showPage is called below.
        ReportPagerAdapter adapter = new ReportPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(adapter);

        toolbar.setNavigationOnClickListener(new CloseClickListener(this));

        // typedValue.data holds the theme's toolbarActionItemColor, passed as the menu icon's
        // colour; the icon is then set to its X state.
        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.toolbarActionItemColor, typedValue, true);
        iconHelper = new ToolbarIconHelper(this, this, typedValue.data, com.balysv.materialmenu.MaterialMenuDrawable.Stroke.THIN);
        iconHelper.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.X);

        photoBtn.setOnClickListener(new PhotoClickListener(this));
        locationBtn.setOnClickListener(new LocationClickListener(this));
        descriptionBtn.setOnClickListener(new DescriptionClickListener(this));
        contactBtn.setOnClickListener(new ContactClickListener(this));
        summaryBtn.setOnClickListener(new SummaryClickListener(this));

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // Page 0 may already be current, so onPageSelected need not fire; updateProgress is called
        // directly so the header is drawn either way.
        showPage(0);
        updateProgress();

        // The overlay stays visible until "reporting_tutorial2" in the private "prefs" file is
        // true; TutorialClickListener sets that key.
        boolean tutorialDismissed = this != null && getSharedPreferences("prefs", android.content.Context.MODE_PRIVATE)
                .getBoolean("reporting_tutorial2", false);

        tutorial.setVisibility(tutorialDismissed ? View.GONE : View.VISIBLE);
        tutorial.setOnClickListener(new TutorialClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving report here lets onCreate restore the draft instead of starting blank.
        outState.putParcelable("report", report);
    }

    private ViewPager viewPager;


    /**
     * Page indices are 0 photo, 1 location, 2 description, 3 contact and 4 summary, matching
     * ReportPagerAdapter.getItem.
     */
    public final void showPage(int index) {
        // Moving to a different page triggers PageChangeListener, which updates currentStep and
        // the header; this method changes neither itself.
        viewPager.setCurrentItem(index);
    }

    /**
     * Bar k takes the accent colour once currentStep is past step k-1. For example, currentStep 2
     * colours progress1 and progress2 and leaves progress3 and progress4 gray. The current step's
     * label is bold.
     */
    public final void updateProgress() {
        progress1.setBackgroundResource(currentStep > 0 ? R.color.accentColor : R.color.reportHeaderGray);
        progress2.setBackgroundResource(currentStep > 1 ? R.color.accentColor : R.color.reportHeaderGray);
        progress3.setBackgroundResource(currentStep > 2 ? R.color.accentColor : R.color.reportHeaderGray);
        progress4.setBackgroundResource(currentStep > 3 ? R.color.accentColor : R.color.reportHeaderGray);

        // Each step icon gets its completion test from the report; the summary step counts as
        // complete when hasValidContent is true.
        updateStepIcon(photoIcon, currentStep, 0, report.hasImage());
        updateStepIcon(locationIcon, currentStep, 1, report.hasLocation());
        // getMessage() is dereferenced here and in updateStepIcon, so it must not return null.
        updateStepIcon(descriptionIcon, currentStep, 2, report.getMessage().length() > 0);
        updateStepIcon(contactIcon, currentStep, 3, report.hasContactDetails());
        updateStepIcon(summaryIcon, currentStep, 4, report.hasValidContent());

        photoText.setTypeface(null, currentStep == 0 ? Typeface.BOLD : Typeface.NORMAL);
        locationText.setTypeface(null, currentStep == 1 ? Typeface.BOLD : Typeface.NORMAL);
        descriptionText.setTypeface(null, currentStep == 2 ? Typeface.BOLD : Typeface.NORMAL);
        contactText.setTypeface(null, currentStep == 3 ? Typeface.BOLD : Typeface.NORMAL);
        summaryText.setTypeface(null, currentStep == 4 ? Typeface.BOLD : Typeface.NORMAL);
    }

    // Picks a header step's icon from its position relative to the current step and whether it is complete.
    private void updateStepIcon(ImageView iconView, int stepIndex, int thisIndex, boolean isComplete) {
        boolean isCurrentStep = stepIndex == thisIndex;
        boolean isPast = stepIndex > thisIndex;
        // isWarning only affects a past, incomplete step.
        boolean isWarning = (thisIndex == 0 && report.getMessage().length() == 0) || (thisIndex == 1) || (thisIndex == 2 && !report.hasImage());

        int resId;

        // When the contact step (3) is not current, a past but incomplete step shows a gray check
        // instead of a warning, and an upcoming one shows a gray check if already filled.
        if (thisIndex == 3 && !isCurrentStep) {
            if (isPast) {
                resId = isComplete ? R.drawable.ic_circle_green_check : R.drawable.ic_circle_gray_check;
            } else {
                resId = isComplete ? R.drawable.ic_circle_gray_check : R.drawable.ic_circle_gray;
            }
        } else {
            // Example: step 0 with currentStep 2 is past, so with an image it shows the green
            // check; without one it shows the gray exclamation when isWarning holds, otherwise the
            // gray check.
            if (isCurrentStep) {
                resId = isComplete ? R.drawable.ic_circle_white_check : R.drawable.ic_circle_green;
            } else if (isPast) {
                resId = isComplete ? R.drawable.ic_circle_green_check : (isWarning) ? R.drawable.ic_circle_gray_exclamation : R.drawable.ic_circle_gray_check;
            } else {
                resId = isComplete ? R.drawable.ic_circle_gray_check : R.drawable.ic_circle_gray;
            }
        }
        iconView.setImageResource(resId);
    }

    @Override
    public final void hideKeyboard() {
        // The focused view supplies the window token; with nothing focused the method does
        // nothing.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to every step fragment that exists, not only the one that started the
        // request, so each fragment must ignore request codes it does not own.
        if(photoFragment != null){
            photoFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(locationFragment != null){
            locationFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(descriptionFragment != null){
            descriptionFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(contactFragment != null){
            contactFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(summaryFragment != null){
            summaryFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves the five fixed fragments created in its constructor, or the pages the fragment manager
     * restored after a recreation. getItem(position) returns null for any index outside 0 to 4.
     */
    public final class ReportPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fragments the manager already holds are reused, so after recreation the fields point at
         * the pages the pager actually shows rather than at unattached copies.
         */
        public ReportPagerAdapter(FragmentManager fm) {
            super(fm);
            photoFragment = (ReportPhotoFragment) restored(fm, 0, ReportPhotoFragment.newInstance());
            locationFragment = (ReportLocationFragment) restored(fm, 1, ReportLocationFragment.newInstance());
            descriptionFragment = (ReportDescriptionFragment) restored(fm, 2, ReportDescriptionFragment.newInstance());
            contactFragment = (ReportContactFragment) restored(fm, 3, ReportContactFragment.newInstance());
            summaryFragment = (ReportSummaryFragment) restored(fm, 4, ReportSummaryFragment.newInstance());
        }

        /** The page's fragment under the tag this adapter's base class gives it, else the new one. */
        private Fragment restored(FragmentManager fm, int position, Fragment created) {
            // FragmentPagerAdapter tags each page "android:switcher:" plus the pager's view id, a
            // colon and the item id, which defaults to the position.
            Fragment page = fm.findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
            return page != null ? page : created;
        }

        @Override
        public final int getCount() {
            // Must match the cases in getItem(int) and the five header buttons.
            return 5;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;

                switch (position) {
                    case 0:
                        fragment = photoFragment;
                        break;
                    case 1:
                        fragment = locationFragment;
                        break;
                    case 2:
                        fragment = descriptionFragment;
                        break;
                    case 3:
                        fragment = contactFragment;
                        break;
                    case 4:
                        fragment = summaryFragment;
                        break;
                }
            return fragment;
        }
    }
}
