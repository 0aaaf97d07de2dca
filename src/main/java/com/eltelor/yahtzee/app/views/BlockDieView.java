/*
 * A FrameLayout that shows one scorecard category as a die-shaped icon, swapping between a normal
 * and a selected drawable. The constructor inflates block_die_view into itself and injects
 * mDieIcon. Each call to setSelected or setBlockDieSelected then picks the drawable from the
 * view's own id and the selection flag. The id must be one of the thirteen block ids, set from the
 * layout or in code, for the icon to change.
 */
package com.eltelor.yahtzee.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;

/**
 * Single-die-like View that functions as an "option block" slot.
 * Has a very limited and static range of visual display.
 */
public class BlockDieView extends FrameLayout {
    /**
     * Filled by ButterKnife.inject in the constructor, so it is non-null before any selection call
     * made after construction.
     */
    @InjectView (R.id.block_die_icon)
    ImageView mDieIcon;

    public BlockDieView(Context context) {
        this(context, null);
    }

    public BlockDieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating first is required because inject looks up block_die_icon among this view's
     * children; reversing the two calls leaves mDieIcon unbound.
     */
    public BlockDieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.block_die_view, this);
        ButterKnife.inject(this);
    }


    /**
     * Sends selection only to the icon swap; the superclass method is not called.
     */
    @Override
    public void setSelected(boolean selected) {
        setBlockDieSelected(selected);
    }

    /**
     * The view's id picks the category and the flag picks the variant. For example, id block_fives
     * with isSelected true gives ytz_block_die_selected_5, and with false gives
     * ytz_block_die_normal_5.
     */
    public void setBlockDieSelected(boolean isSelected) {
        // Zero marks "no matching id"; no case below ever assigns it.
        int drawableResource = 0;
        // Set icon based on view ID.
        switch (getId()) {
            case R.id.block_ones:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_1 : R.drawable.ytz_block_die_normal_1;
                break;
            case R.id.block_twos:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_2 : R.drawable.ytz_block_die_normal_2;
                break;
            case R.id.block_threes:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_3 : R.drawable.ytz_block_die_normal_3;
                break;
            case R.id.block_fours:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_4 : R.drawable.ytz_block_die_normal_4;
                break;
            case R.id.block_fives:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_5 : R.drawable.ytz_block_die_normal_5;
                break;
            case R.id.block_sixes:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_6 : R.drawable.ytz_block_die_normal_6;
                break;

            case R.id.block_three_of_a_kind:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_3x : R.drawable.ytz_block_die_normal_3x;
                break;

            case R.id.block_four_of_a_kind:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_4x : R.drawable.ytz_block_die_normal_4x;
                break;

            case R.id.block_full_house:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_f : R.drawable.ytz_block_die_normal_f;
                break;

            case R.id.block_small_straight:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_ss : R.drawable.ytz_block_die_normal_ss;
                break;

            case R.id.block_large_straight:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_ls : R.drawable.ytz_block_die_normal_ls;
                break;

            case R.id.block_yahtzee:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_y : R.drawable.ytz_block_die_normal_y;
                break;

            case R.id.block_chance:
                drawableResource = isSelected ? R.drawable.ytz_block_die_selected_c : R.drawable.ytz_block_die_normal_c;
                break;

        }

        // An id outside the thirteen cases, including NO_ID, leaves the current icon untouched
        // instead of clearing it.
        if (drawableResource != 0)
            mDieIcon.setImageResource(drawableResource);
    }
}
