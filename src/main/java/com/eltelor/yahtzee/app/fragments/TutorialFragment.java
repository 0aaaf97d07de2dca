/*
 * Tutorial screen that pages through four layouts in a ViewPager, with a circle indicator showing
 * the current page. onCreateView binds the views and builds the adapter before linking the
 * indicator to the pager. The adapter keeps only layout resource ids and inflates each page when
 * the pager asks for it. An analytics event is sent on every resume. The back control returns to
 * the pause screen.
 */
package com.eltelor.yahtzee.app.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzee.app.utils.AnalyticsUtils;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsEnergyMeterShown = false;
        mIsBackShown = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorial, container, false);
        ButterKnife.inject(this, v);

        mAdapter = new TutorialPagerAdapter();
        // The adapter must be set before setViewPager, because CirclePageIndicator rejects a pager
        // that has no adapter.
        mViewPager.setAdapter(mAdapter);
        mCirclePageIndicator.setViewPager(mViewPager);

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including a return from the background, so one visit can send the
        // event more than once.
        AnalyticsUtils.INSTANCE.sendEventTutorialView(AnalyticsUtils.ATTRIBUTE_CAST_BLITZ);
    }


    //    from OnClickListener
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            // The cast requires the host to be MainActivity.
            case R.id.action_menu_item_back:
                ((MainActivity)getActivity()).showFragment(MainActivity.PAUSE);
                break;
        }

    }


    /**
     * Pages are identified by their inflated View itself, which is why isViewFromObject can
     * compare by identity.
     */
    private class TutorialPagerAdapter extends PagerAdapter {
        private List<Integer> mTutorialLayouts;


        public TutorialPagerAdapter() {
            super();
            // Insertion order sets page order, so position 0 is how-to-play and position 3 is
            // scoring.
            mTutorialLayouts = new ArrayList<Integer>();
            mTutorialLayouts.add(R.layout.tutorial_how_to_play);
            mTutorialLayouts.add(R.layout.tutorial_power_ups);
            mTutorialLayouts.add(R.layout.tutorial_defense);
            mTutorialLayouts.add(R.layout.tutorial_scoring);
        }

        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // Inflating with a null parent means the page root's layout_ attributes are not
            // applied. The view is then added to the pager by hand and returned as the page key.
            View view = getActivity().getLayoutInflater().inflate(getItem(position), null);
            viewGroup.addView(view);

            return view;
        }

        public void destroyItem(ViewGroup viewGroup, int position, Object o) {
            // The object is the View returned by instantiateItem, so the cast always holds.
            viewGroup.removeView((View)o);
        }

        @Override
        public int getCount() {
            return mTutorialLayouts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        public int getItem(int position) {
            // Valid positions are 0 to 3. Anything else throws IndexOutOfBoundsException.
            return mTutorialLayouts.get(position);
        }
    }
}
