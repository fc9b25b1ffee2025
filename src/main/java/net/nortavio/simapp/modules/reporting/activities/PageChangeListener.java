/*
 * Keeps ReportingActivity in step with its ViewPager. When a page is selected, it records the
 * index as currentStep, redraws the header progress and calls the matching step fragment's
 * onPageSelected hook. The two scroll callbacks do nothing.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ReportingActivity activity;

    PageChangeListener(ReportingActivity reportingActivity) {
        activity = reportingActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        // The keyboard is hidden only when the index actually changes, so reselecting the current
        // page leaves input alone.
        if (position != activity.currentStep) {
            activity.hideKeyboard();
        }
        // currentStep must be written before updateProgress, which reads it to colour the bars,
        // icons and labels.
        activity.currentStep = position;
        activity.updateProgress();

        if (activity.currentStep == 0 && activity.photoFragment != null) {
            activity.photoFragment.onPageSelected();
        } else if (activity.currentStep == 1 && activity.locationFragment != null) {
            activity.locationFragment.onPageSelected();
        }else if (activity.currentStep == 2 && activity.descriptionFragment != null) {
            activity.descriptionFragment.onPageSelected();
        }else if (activity.currentStep == 3 && activity.contactFragment != null) {
            activity.contactFragment.onPageSelected();
        }else if (activity.currentStep == 4 && activity.summaryFragment != null) {
            activity.summaryFragment.onPageSelected();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
