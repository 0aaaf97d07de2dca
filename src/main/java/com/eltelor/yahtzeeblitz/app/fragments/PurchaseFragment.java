/*
 * Shows how many play tokens remain and the purchase price, and hands buy, restore and back
 * actions to the hosting MainActivity. onCreate sets the toolbar flags. onCreateView inflates the
 * layout, binds the views, registers this fragment for both button clicks and fills the token
 * text, token image and price from AppPrefs. onClick routes by view id to MainActivity, and
 * setPrice lets a caller replace the shown price once the view exists.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.utils.AppPrefs;
import com.eltelor.yahtzeeblitz.app.views.YahtzeeStandardButton;

public class PurchaseFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.tokens_left_text_view)
    TextView mPlaysLeftTextView;
    @InjectView(R.id.purchase_tokens_image_view)
    ImageView mCoinsLeft;
    @InjectView(R.id.buy_button)
    YahtzeeStandardButton mBuyButton;
    @InjectView(R.id.restore_purchase_button)
    YahtzeeStandardButton mRestorePurchaseButton;
    @InjectView(R.id.purchase_price)
    TextView mPurchasePrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These toolbar flags come from BaseFragment: the back action is shown, the cast control
        // is shown only when a game manager client already exists, and the energy meter is hidden.
        mIsBackShown = true;
        mIsCastShown = getGameManagerClient() != null;
        mIsEnergyMeterShown = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase, container, false);
        ButterKnife.inject(this, view);
        mBuyButton.setOnClickListener(this);
        mRestorePurchaseButton.setOnClickListener(this);
        int energyCount = AppPrefs.INSTANCE.getCurrentEnergy();
        // Only a count of exactly 1 picks the singular string, and 0, 2, 3 or any other count uses
        // the plural one. Neither string is given the count itself.
        mPlaysLeftTextView.setText(getString((energyCount == 1 ? R.string.one_play_token_left : R.string.play_tokens_left)));

        // Counts 1 to 3 each get their own token image. Any other value, such as 0, 5 or a
        // negative count, falls through to ytz_token_0.
        switch (energyCount) {
            case 3:
                mCoinsLeft.setImageResource(R.drawable.ytz_token_3);
                break;
            case 2:
                mCoinsLeft.setImageResource(R.drawable.ytz_token_2);
                break;
            case 1:
                mCoinsLeft.setImageResource(R.drawable.ytz_token_1);
                break;
            default:
                mCoinsLeft.setImageResource(R.drawable.ytz_token_0);
                break;
        }

        mPurchasePrice.setText(AppPrefs.INSTANCE.getPrice());

        return view;
    }

    @Override
    public void onClick(View v) {
        // Every branch casts the host activity to MainActivity, so this fragment works only inside
        // that activity. Ids that match no case are ignored.
        switch (v.getId()) {
            case R.id.action_menu_item_back:
                ((MainActivity) getActivity()).showLastFragment();
                break;
            case R.id.buy_button:
                ((MainActivity) getActivity()).startPurchase();
                break;
            case R.id.restore_purchase_button:
                ((MainActivity) getActivity()).startRestorePurchase();
                break;
        }
    }

    /**
     * Call this only between onCreateView and reset, while mPurchasePrice is bound.
     */
    public void setPrice(String price) {
        mPurchasePrice.setText(price);
    }

}
