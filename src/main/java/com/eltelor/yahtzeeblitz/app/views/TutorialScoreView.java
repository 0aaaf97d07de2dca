/*
 * Shows one tutorial card for a scoring category: a title, a category image, five die images and
 * an explanation line. All of these are chosen once, at construction, from the scoreType XML
 * attribute. The constructor inflates tutorial_score_view into this frame, lets ButterKnife fill
 * the annotated fields, and only then calls parseAttributes. parseAttributes reads the attribute
 * and sets every child for the matching category. Nothing is updated after construction, so a
 * card's content is fixed for its lifetime.
 */
package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;

public class TutorialScoreView extends FrameLayout
{
    /**
     * These are category codes compared against the integer read from the scoreType attribute. The
     * XML values for that attribute must use these same numbers, 0 through 6, or the switch below
     * matches nothing.
     */
    private static final int THREE_OF_A_KIND = 0;
    private static final int FOUR_OF_A_KIND = 1;
    private static final int SMALL_STRAIGHT = 2;
    private static final int LARGE_STRAIGHT = 3;
    private static final int FULL_HOUSE = 4;
    private static final int YAHTZEE = 5;
    private static final int CHANCE = 6;

    /**
     * These fields are package-private so the injector class in the same package can assign them.
     * They stay null until the constructor's inject call runs.
     */
    @InjectView(R.id.tutorial_score_image_view)
    ImageView mScoreImageView;

    @InjectView(R.id.score_label)
    TextView mScoreLabel;

    @InjectView(R.id.tutorial_dice_layout)
    LinearLayout mDiceLayout;

    @InjectView(R.id.tutorial_die_one)
    ImageView mDieOne;

    @InjectView(R.id.tutorial_die_two)
    ImageView mDieTwo;

    @InjectView(R.id.tutorial_die_three)
    ImageView mDieThree;

    @InjectView(R.id.tutorial_die_four)
    ImageView mDieFour;

    @InjectView(R.id.tutorial_die_five)
    ImageView mDieFive;

    @InjectView(R.id.score_explanation)
    TextView mScoreExplanationText;

    public TutorialScoreView(Context context)
    {
        this(context, null);
    }

    public TutorialScoreView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TutorialScoreView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Inflate must come before inject, and inject before parseAttributes. The fields are found
        // among the inflated children, and parseAttributes dereferences them, so any other order
        // throws NullPointerException.
        inflate(getContext(), R.layout.tutorial_score_view, this);
        ButterKnife.inject(this);

        parseAttributes(context, attrs);
    }
    private void parseAttributes(Context context, AttributeSet attrs)
    {
        final int scoreType;
        // A view built from code passes null attrs, which falls back to the three-of-a-kind card.
        if (attrs != null)
        {
            final TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.TutorialScoreView);
            // If the attribute is unset, the score type is THREE_OF_A_KIND.
            scoreType = tya.getInt(R.styleable.TutorialScoreView_scoreType, THREE_OF_A_KIND);
            // The TypedArray goes back to the pool as soon as its one value is read, and must not
            // be touched after this.
            tya.recycle();
        }
        else
        {
            scoreType = THREE_OF_A_KIND;
        }
        // The row is reset to visible first so that only the CHANCE branch hides it. A scoreType
        // outside 0..6 matches no case: the label, image, dice and explanation keep whatever the
        // layout defines, and the dice row stays visible.
        mDiceLayout.setVisibility(VISIBLE);
        switch (scoreType)
        {
            // For example, with scoreType unset the value is 0, so this branch runs and the dice
            // use the selected drawables ending in 4, 4, 4, 3 and 2.
            case THREE_OF_A_KIND:
                mScoreLabel.setText(R.string.three_of_a_kind);
                mScoreImageView.setImageResource(R.drawable.ytz_scores_3x_tutorial);
                mDieOne.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_4);
                mDieTwo.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_4);
                mDieThree.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_4);
                mDieFour.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_3);
                mDieFive.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_2);
                mScoreExplanationText.setText(R.string.score_total_of_all);
                break;
            // Four dice use the selected drawable ending in 6 and the fifth uses the one ending in
            // 4.
            case FOUR_OF_A_KIND:
                mScoreLabel.setText(R.string.four_of_a_kind);
                mScoreImageView.setImageResource(R.drawable.ytz_scores_4x_tutorial);
                mDieOne.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_6);
                mDieTwo.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_6);
                mDieThree.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_6);
                mDieFour.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_6);
                mDieFive.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_4);
                mScoreExplanationText.setText(R.string.score_total_of_all);
                break;
            case SMALL_STRAIGHT:
                mScoreLabel.setText(R.string.small_straight);
                mScoreImageView.setImageResource(R.drawable.ytz_scores_ss_tutorial);
                // Only the first die here uses an unselected drawable. The other four use selected
                // drawables ending in 2, 3, 4 and 5.
                mDieOne.setImageResource(R.drawable.ytz_dice_small_tutorial_unselected_2);
                mDieTwo.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_2);
                mDieThree.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_3);
                mDieFour.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_4);
                mDieFive.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_5);
                mScoreExplanationText.setText(R.string.score_of_small_straight);
                break;
            case LARGE_STRAIGHT:
                mScoreLabel.setText(R.string.large_straight);
                mScoreImageView.setImageResource(R.drawable.ytz_scores_ls_tutorial);
                mDieOne.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_1);
                mDieTwo.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_2);
                mDieThree.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_3);
                mDieFour.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_4);
                mDieFive.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_5);
                mScoreExplanationText.setText(R.string.score_of_large_straight);
                break;
            case FULL_HOUSE:
                mScoreLabel.setText(R.string.full_house);
                mScoreImageView.setImageResource(R.drawable.ytz_scores_fh_tutorial);
                mDieOne.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_5);
                mDieTwo.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_5);
                mDieThree.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_5);
                mDieFour.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_2);
                mDieFive.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_2);
                mScoreExplanationText.setText(R.string.score_of_full_house);
                break;
            // All five dice share the same selected drawable, the one ending in 1.
            case YAHTZEE:
                mScoreLabel.setText(R.string.yahtzee);
                mScoreImageView.setImageResource(R.drawable.ytz_scores_y_tutorial);
                mDieOne.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_1);
                mDieTwo.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_1);
                mDieThree.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_1);
                mDieFour.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_1);
                mDieFive.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_1);
                mScoreExplanationText.setText(R.string.score_of_yahtzee);
                break;
            case CHANCE:
                mScoreLabel.setText(R.string.chance);
                mScoreImageView.setImageResource(R.drawable.ytz_scores_c_tutorial);
                // CHANCE is the only card with no dice. GONE also removes the row's space from the
                // layout, which INVISIBLE would keep.
                mDiceLayout.setVisibility(GONE);
                mScoreExplanationText.setText(R.string.any_dice_combination);
                break;
        }
    }

}
