/*
 * Shows one tutorial entry for a scoring category: a label, a category image, a row of five small
 * dice images and an explanation line. The constructor inflates the layout and injects the child
 * views, then reads an integer scoreType attribute. A switch on that integer picks which strings
 * and drawables go into the children. Injection has to finish before the attribute is parsed,
 * because every branch writes to the injected fields.
 */
package com.eltelor.yahtzee.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;

/**
 * Holds an image for the name of the score, dice images, and score explanation text
 */
public class TutorialScoreView extends FrameLayout {
    /**
     * Compared against the integer read from the scoreType attribute in parseAttributes; each
     * value selects one tutorial entry.
     */
    private static final int THREE_OF_A_KIND = 0;
    /**
     * The values run 0 to 6 and are matched against the integer from scoreType, so any change here
     * has to be matched in the attribute's XML values.
     */
    private static final int FOUR_OF_A_KIND = 1;
    private static final int SMALL_STRAIGHT = 2;
    private static final int LARGE_STRAIGHT = 3;
    private static final int FULL_HOUSE = 4;
    private static final int YAHTZEE = 5;
    private static final int CHANCE = 6;

    /**
     * The injected fields are package-private so the generated injector in the same package can
     * assign them.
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

    public TutorialScoreView(Context context) {
        this(context, null);
    }

    public TutorialScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with this view as the root, so the layout's children are added directly under this
     * FrameLayout before ButterKnife looks them up.
     */
    public TutorialScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), R.layout.tutorial_score_view, this);
        ButterKnife.inject(this);

        // Runs last because it needs the injected children to exist.
        parseAttributes(context, attrs);
    }

    /**
     * Works out which category to show and fills the children for it. Without attributes, such as
     * when the one-argument constructor is used, or when scoreType is not set, the value falls
     * back to THREE_OF_A_KIND (0).
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        int whichScore = THREE_OF_A_KIND;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TutorialScoreView);
            whichScore = a.getInt(R.styleable.TutorialScoreView_scoreType, THREE_OF_A_KIND);
            // The TypedArray is recycled once the single integer has been read; whichScore keeps
            // the value afterwards.
            a.recycle();
        }

        // Sets the dice row visible first; only the CHANCE branch hides it again.
        mDiceLayout.setVisibility(VISIBLE);
        // A scoreType value outside 0 to 6 matches no case, so the label, images and text keep
        // whatever the layout itself defines.
        switch (whichScore) {
            case THREE_OF_A_KIND:
                mScoreLabel.setText(R.string.three_of_a_kind);
                mScoreImageView.setImageResource(R.drawable.ytz_scores_3x_tutorial);
                // The three-of-a-kind example uses one drawable for the first three dice and two
                // different drawables for the last two.
                mDieOne.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_4);
                mDieTwo.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_4);
                mDieThree.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_4);
                mDieFour.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_3);
                mDieFive.setImageResource(R.drawable.ytz_dice_small_tutorial_selected_2);
                mScoreExplanationText.setText(R.string.score_total_of_all);
                break;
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
                // Only this category starts with an unselected drawable; the four selected dice
                // that follow form the example.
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
                // GONE rather than INVISIBLE, so the dice row takes up no space and the
                // explanation text moves up.
                mDiceLayout.setVisibility(GONE);
                mScoreExplanationText.setText(R.string.any_dice_combination);
                break;
        }
    }
}
