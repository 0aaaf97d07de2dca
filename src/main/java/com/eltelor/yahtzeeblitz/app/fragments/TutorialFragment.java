/*
 * Shows a swipeable tutorial of five fixed pages with a dot indicator, and reports a tutorial view
 * to analytics on each resume. onCreateView binds the pager and indicator, installs a new adapter
 * built from a fixed list of layout ids and then attaches the indicator to the pager. The adapter
 * inflates each page's layout when the pager asks for it and removes the page when the pager
 * releases it. A click that carries the back id returns to the previous screen through
 * MainActivity.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.utils.AnalyticsUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TutorialFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.tutorial_view_pager)
    ViewPager mViewPager;

    @InjectView(R.id.circle_page_indicator)
    CirclePageIndicator mCirclePageIndicator;

    private TutorialPagerAdapter mAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsEnergyMeterShown = false;
        mIsBackShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ButterKnife.inject(this, view);
        mAdapter = new TutorialPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // CirclePageIndicator rejects a pager that has no adapter, so this call must come after
        // setAdapter.
        mCirclePageIndicator.setViewPager(mViewPager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, not once per creation, so coming back to this screen logs another
        // view.
        AnalyticsUtils.INSTANCE.sendEventTutorialView(AnalyticsUtils.ATTRIBUTE_CAST_BLITZ);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_menu_item_back:
                ((MainActivity) getActivity()).showLastFragment();
                break;
        }
    }

    private class TutorialPagerAdapter extends PagerAdapter {

        /**
         * Pages appear in insertion order: how to play, power-ups, defense, scoring, need help.
         * getCount and getItem both read this list.
         */
        private List<Integer> mTutorialLayouts = new ArrayList<>();

        public TutorialPagerAdapter() {
            mTutorialLayouts.add(R.layout.tutorial_how_to_play);
            mTutorialLayouts.add(R.layout.tutorial_power_ups);
            mTutorialLayouts.add(R.layout.tutorial_defense);
            mTutorialLayouts.add(R.layout.tutorial_scoring);
            mTutorialLayouts.add(R.layout.tutorial_need_help);
        }

        @Override
        public int getCount() {
            return mTutorialLayouts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with no parent, so layout params on the root of the page XML
            // are not applied. It is then added to the pager and returned as its own key.
            View view = getActivity().getLayoutInflater().inflate(getItem(position), null);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getItem(int position) {
            return mTutorialLayouts.get(position);
        }
    }

}
