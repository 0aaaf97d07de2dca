/*
 * Binds the tutorial pager and its page indicator into a TutorialFragment, failing if either id is
 * absent or has the wrong type, and nulls both fields on reset.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzeeblitz.app.R;

public class TutorialFragment$$ViewInjector<T extends com.eltelor.yahtzeeblitz.app.fragments.TutorialFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tutorial_view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.tutorial_view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.circle_page_indicator, "field 'mCirclePageIndicator'");
        target.mCirclePageIndicator = finder.castView(view, R.id.circle_page_indicator, "field 'mCirclePageIndicator'");
    }

    /**
     * Drops both view references, so the fragment holds neither after reset.
     */
    @Override public void reset(T target) {
        target.mViewPager = null;
        target.mCirclePageIndicator = null;
    }
}
