package com.eltelor.yahtzeeblitz.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;

/**
 * Shows one scorecard block die. Which image pair it uses comes only from the view id given in the
 * layout, so the id must be one of the block ids in setBlockDieSelected.
 */
public class BlockDieView extends FrameLayout {

    @InjectView(R.id.block_die_icon)
    ImageView mDieIcon;

    public BlockDieView(Context context) {
        this(context, null);
    }

    public BlockDieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockDieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation has to come before inject, because injection looks up block_die_icon among
        // this view's children and fails if it is not found.
        inflate(getContext(), R.layout.block_die_view, this);
        ButterKnife.inject(this);
    }

    /**
     * Switches the block die's image between "selected" and "unselected"
     * values. The selection of which image is correlated to the die's ID.
     *
     * @param isSelected Whether the block die is selected
     */
    public void setBlockDieSelected(boolean isSelected) {
        int id = getId();
        // Android resource ids are never 0, so 0 means "id not recognised". A view with any other
        // id keeps its current icon.
        int imageResource = 0;
        switch (id) {
            case R.id.block_ones:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_1
                        : R.drawable.ytz_block_die_normal_1;
                break;
            case R.id.block_twos:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_2
                        : R.drawable.ytz_block_die_normal_2;
                break;
            case R.id.block_threes:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_3
                        : R.drawable.ytz_block_die_normal_3;
                break;
            case R.id.block_fours:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_4
                        : R.drawable.ytz_block_die_normal_4;
                break;
            case R.id.block_fives:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_5
                        : R.drawable.ytz_block_die_normal_5;
                break;
            case R.id.block_sixes:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_6
                        : R.drawable.ytz_block_die_normal_6;
                break;
            case R.id.block_three_of_a_kind:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_3x
                        : R.drawable.ytz_block_die_normal_3x;
                break;
            case R.id.block_four_of_a_kind:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_4x
                        : R.drawable.ytz_block_die_normal_4x;
                break;
            case R.id.block_full_house:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_f
                        : R.drawable.ytz_block_die_normal_f;
                break;
            case R.id.block_small_straight:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_ss
                        : R.drawable.ytz_block_die_normal_ss;
                break;
            case R.id.block_large_straight:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_ls
                        : R.drawable.ytz_block_die_normal_ls;
                break;
            case R.id.block_yahtzee:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_y
                        : R.drawable.ytz_block_die_normal_y;
                break;
            case R.id.block_chance:
                imageResource = isSelected ? R.drawable.ytz_block_die_selected_c
                        : R.drawable.ytz_block_die_normal_c;
                break;
        }

        //If the id was in the list of ids we know, then the resource will have been set, and
        //shouldn't be 0.
        if (imageResource != 0) {
            mDieIcon.setImageResource(imageResource);
        }
    }


    /**
     * Routes every selection change through the id-based image swap. super.setSelected is not
     * called, so isSelected() and the selected drawable state of this view and its children are
     * left unchanged by this call.
     */
    @Override
    public void setSelected(boolean selected) {
        //We need to go through and make sure that the right images are chosen for the
        //different dice based on their id. So here, we will redirect to the function that
        //should be called instead.
        setBlockDieSelected(selected);
    }
}
