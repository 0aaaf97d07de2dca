/*
 * Opens the tutorial from home and moves the circle indicator through each of the five pages,
 * checking that the pager follows it. It uses the recursive scoreCards walk to see which pages
 * have score cards in the view tree. It then reads the cards' labels and dice visibility and goes
 * back home.
 */
package com.eltelor.yahtzeeblitz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.eltelor.yahtzeeblitz.app.fragments.HomeFragment;
import com.eltelor.yahtzeeblitz.app.fragments.TutorialFragment;
import com.eltelor.yahtzeeblitz.app.views.TutorialScoreView;
import com.viewpagerindicator.CirclePageIndicator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial: five pages under the circle indicator, and back. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Test
    public void fivePagesFollowTheIndicatorAndBackReturnsHome() {
        AppRun run = AppRun.start();
        run.tap(R.id.home_learn_more);
        assertTrue(run.screen() instanceof TutorialFragment);
        ViewPager pager = run.view(R.id.tutorial_view_pager);
        CirclePageIndicator indicator = run.view(R.id.circle_page_indicator);

        // The pager holds the selected page and its neighbours; the scoring page is the fourth.
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 0; page < 5; page++) {
            // Moving the indicator drives the pager, which the next asserts check after the looper
            // runs.
            indicator.setCurrentItem(page);
            AppRun.idle();
            assertEquals(page, pager.getCurrentItem());
            // Only the scoring page (index 3) and its neighbours keep views in the pager, so cards
            // exist when abs(page − 3) ≤ 1: page 0 gives 3, so none; page 2 gives 1, so present.
            assertEquals(Math.abs(page - 3) <= 1, !scoreCards(pager, new ArrayList<TutorialScoreView>()).isEmpty());
        }

        // The scoring page: one card a lower-section category; only chance shows no dice.
        List<String> labels = new ArrayList<>();
        List<Integer> dice = new ArrayList<>();
        // After the loop page 4 is selected, and the scoring page is its neighbour, so its cards
        // are still attached.
        for (TutorialScoreView card : scoreCards(pager, new ArrayList<TutorialScoreView>())) {
            labels.add(((TextView) card.findViewById(R.id.score_label)).getText().toString());
            dice.add(card.findViewById(R.id.tutorial_dice_layout).getVisibility());
        }
        assertEquals(Arrays.asList("3 of a Kind", "4 of a Kind", "Full House", "Small Straight", "Large Straight",
                "5 of a Kind", "Chance"), labels);
        // Each entry pairs with the label at the same index, so only the last card, Chance, has
        // its dice hidden.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                View.VISIBLE, View.GONE), dice);

        assertEquals(View.VISIBLE, run.view(R.id.action_menu_item_back).getVisibility());
        run.tap(R.id.action_menu_item_back);
        assertTrue(run.screen() instanceof HomeFragment);
    }

    /**
     * Depth-first and in child order, so cards come out in layout order; it does not look inside a
     * card, and the list passed in is filled and returned.
     */
    private static List<TutorialScoreView> scoreCards(View view, List<TutorialScoreView> cards) {
        if (view instanceof TutorialScoreView) {
            cards.add((TutorialScoreView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scoreCards(((ViewGroup) view).getChildAt(i), cards);
            }
        }
        return cards;
    }
}
