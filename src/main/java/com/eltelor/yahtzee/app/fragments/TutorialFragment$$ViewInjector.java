/*
 * Binds TutorialFragment's ViewPager and its circle page indicator by id, each as a required view,
 * and nulls both fields in reset once the view is gone.
 */
package com.eltelor.yahtzee.app.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.eltelor.yahtzee.app.R;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialFragment$$ViewInjector<T extends com.eltelor.yahtzee.app.fragments.TutorialFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tutorial_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.tutorial_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.circle_page_indicator, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.circle_page_indicator, "field 'mCirclePageIndicator'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mCirclePageIndicator = null;
  }
}
