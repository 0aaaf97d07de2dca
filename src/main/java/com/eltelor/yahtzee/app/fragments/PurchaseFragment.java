/*
 * Shows how many play tokens the player has left and passes buy, restore and back clicks on to the
 * hosting MainActivity. onCreate sets the BaseFragment toolbar flags before any view exists.
 * onCreateView inflates the layout, binds the fields through ButterKnife, and registers this
 * fragment as the buttons' click listener. It reads the energy count from AppPrefs once, and that
 * count picks both the label and the token image. The count is not read again while the view stays
 * on screen.
 */
package com.eltelor.yahtzee.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzee.app.utils.AppPrefs;
import com.eltelor.yahtzee.app.views.YahtzeeStandardButton;

public class PurchaseFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.purchase_tokens_image_view)
    ImageView mCoinsLeft;
    @InjectView(R.id.tokens_left_text_view)
    TextView mPlaysLeftTextView;

    @InjectView(R.id.buy_button)
    YahtzeeStandardButton mBuyButton;
    @InjectView(R.id.restore_purchase_button)
    YahtzeeStandardButton mRestorePurchaseButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsBackShown = true;
        // The cast control is shown only when getGameManagerClient returns a non-null client at
        // creation time.
        mIsCastShown = getGameManagerClient() != null;
        mIsEnergyMeterShown = false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_purchase, container, false);
        // Binding must come before the listener calls below, because the annotated fields are null
        // until inject runs.
        ButterKnife.inject(this, v);
        mBuyButton.setOnClickListener(this);
        mRestorePurchaseButton.setOnClickListener(this);

        int energyCount = AppPrefs.INSTANCE.getCurrentEnergy();
        // Only a count of exactly 1 gets the singular string. Counts of 0, 2, 3 or any other value
        // get the plural one.
        mPlaysLeftTextView.setText(energyCount == 1? getString(R.string.one_play_token_left): getString(R.string.play_tokens_left));

        // Only counts 1 to 3 have their own image. The default case covers 0, negatives and
        // anything above 3, so a count of 5 shows the same ytz_token_0 image as 0.
        switch (energyCount) {
            default:
                mCoinsLeft.setImageResource(R.drawable.ytz_token_0);
                break;

            case 1:
                mCoinsLeft.setImageResource(R.drawable.ytz_token_1);
                break;

            case 2:
                mCoinsLeft.setImageResource(R.drawable.ytz_token_2);
                break;

            case 3:
                mCoinsLeft.setImageResource(R.drawable.ytz_token_3);
                break;
        }

        return v;
    }


    //    from OnClickListener
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each case casts getActivity() to MainActivity, so this fragment works only inside that
        // activity and throws ClassCastException elsewhere.
        switch(id) {
            case R.id.action_menu_item_back:
                ((MainActivity)getActivity()).showLastFragment();
                break;

            case R.id.buy_button:
                ((MainActivity)getActivity()).startPurchase();
                break;

            case R.id.restore_purchase_button:
                ((MainActivity)getActivity()).startRestorePurchase();
                break;
        }

    }
}
