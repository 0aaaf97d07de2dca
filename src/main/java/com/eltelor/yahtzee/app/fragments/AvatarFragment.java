/*
 * Lets a player pick one of six avatars in a two-column grid while a cast game lobby fills.
 * onCreateView seeds the taken names and builds AvatarAdapter, and onResume refreshes the
 * visibility and the taken avatars. The start button runs checkName on the selection, which opens
 * the lobby only if no connected player holds that name. The fragment and its adapter share
 * mUnavailablePlayers, mHeight and mRecyclerViewScrolled.
 */
package com.eltelor.yahtzee.app.fragments;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.cast.games.GameManagerClient;
import com.eltelor.yahtzeeblitz.app.Constants;
import com.eltelor.yahtzee.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzee.app.interfaces.AvatarPlayerInfoListener;
import com.eltelor.yahtzee.app.interfaces.OnItemClickListener;
import com.eltelor.yahtzee.app.interfaces.YahtzeeProgressChangedListener;
import com.eltelor.yahtzee.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.PlayerData;
import com.eltelor.yahtzee.app.utils.AnalyticsUtils;
import com.eltelor.yahtzee.app.utils.AppPrefs;
import com.eltelor.yahtzee.app.utils.AvatarImageUtils;
import com.eltelor.yahtzee.app.views.AvatarView;
import com.eltelor.yahtzee.app.views.YahtzeeAnimatedButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Avatar picker shown while players join. Avatars whose names match a connected player's name are
 * greyed out. The start button is hidden and the loading text shown while the game loads.
 */
public class AvatarFragment extends BaseFragment implements AvatarPlayerInfoListener, View.OnClickListener {
    private static final float FULLY_OPAQUE = 1.0f;
    /**
     * Per-position start delay in milliseconds, so rows slide in one after another.
     */
    private static final int RECYCLER_VIEW_ANIMATION_START_DELAY = 200;

    /**
     * Created in onCreateView; onClick and checkName use it without a null check.
     */
    private AvatarAdapter mAvatarAdapter;
    /**
     * Connected players' names, rebuilt by checkName and appended to by onPlayerDataChanged
     * without a duplicate check. The adapter greys these out and skips them when it picks a new
     * selection.
     */
    private List<String> mUnavailablePlayers = new ArrayList<>();
    /**
     * Screen height in pixels, used as the start value of each row's slide-in.
     */
    private int mHeight = 0;
    /**
     * Turns true on the first scroll and stays true, which ends the entry animations.
     */
    private boolean mRecyclerViewScrolled = false;
    /**
     * Stored so that a showStartButton call made before the views exist is still applied in
     * onCreateView.
     */
    private int mStartVisibility = View.VISIBLE;
    private int mLoadingVisibility = View.INVISIBLE;

    @InjectView(R.id.team_avatar_recycler_view)
    RecyclerView mTeamAvatarRecyclerView;

    @InjectView(R.id.team_avatar_start_button)
    YahtzeeAnimatedButton mStartTextView;

    @InjectView(R.id.team_avatar_loading)
    TextView mLoadingTextView;

    public AvatarFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before BaseFragment.onResume pushes the flags to the toolbar.
        mIsCastShown = true;
        mIsEnergyMeterShown = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.team_avatar_start_button:
                // A null selection matches no player and, being empty, requests none.
                checkName(mAvatarAdapter.getSelectedAvatar(), true /* can get player */);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_avatar, container, false);
        ButterKnife.inject(this, v);

        // Runs before the adapter is set, because binding rows starts animations that read
        // mHeight.
        measure();

        mTeamAvatarRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        List<String> players = getConnectedPlayers();
        if (players != null) {
            for (String player : players) {
                mUnavailablePlayers.add(player);
            }
        }

        // List order fixes the grid positions, the initial selection (the first name) and the
        // replacement chosen when a selected avatar is taken.
        List<String> avatarNames = new ArrayList<>();
        avatarNames.add(Constants.sAvatarMrPotatoHead);
        avatarNames.add(Constants.sAvatarRainbowDash);
        avatarNames.add(Constants.sAvatarBumblebee);
        avatarNames.add(Constants.sAvatarPinkiePie);
        avatarNames.add(Constants.sAvatarMrsPotatoHead);
        avatarNames.add(Constants.sAvatarOptimusPrime);

        mAvatarAdapter = new AvatarAdapter(avatarNames);
        mTeamAvatarRecyclerView.setAdapter(mAvatarAdapter);
        mTeamAvatarRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mRecyclerViewScrolled = true;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mStartTextView.setOnClickListener(this);
        mStartTextView.setVisibility(mStartVisibility);
        mLoadingTextView.setVisibility(mLoadingVisibility);

        return v;
    }

    private void measure() {

        Point size = new Point();

        // Uses the display size, not the grid's own height.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(size);
        mHeight = size.y;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a connection, BaseFragment.onResume has already asked for the home screen.
        GameManagerClient gmc = getGameManagerClient();
        if (gmc != null) {
            String stateText = gmc.getCurrentState().getGameStatusText().toString();
            if (!TextUtils.isEmpty(stateText) && stateText.equals(YahtzeeProgressChangedListener.STATUS_PLAYER_DROPPED)) {
                ((MainActivity) getActivity()).getDisconnectedPlayer();
            }

            int gameplayState = gmc.getCurrentState().getGameplayState();
            showStartButton(gameplayState);
            // With an empty name and canGetPlayer false, checkName only greys out every connected
            // player's avatar.
            checkName("" /* avatar name */, false /* can get player */);

            mIsCastShown = true;
            mIsHomeShown = false;
            updateToolbar();
        }
    }

    public void showStartButton(int gameplayState) {
        // GAMEPLAY_STATE_LOADING makes the start button INVISIBLE and the loading text VISIBLE;
        // any other state does the reverse.
        mStartVisibility = gameplayState == GameManagerClient.GAMEPLAY_STATE_LOADING ? View.INVISIBLE : View.VISIBLE;
        mLoadingVisibility = mStartVisibility == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE;

        // Before onCreateView the views are null, so only the fields change.
        if (mStartTextView != null) {
            // The first time the start button shows while a load duration is uncleared, that
            // duration is sent to analytics and cleared, so the next call skips it.
            if (mStartVisibility == View.VISIBLE && !AppPrefs.INSTANCE.isGameLoadedCleared()) {
                AnalyticsUtils.INSTANCE.sendEventGameLoadedWaitDuration(AppPrefs.INSTANCE.getGameLoadedDuration());
                AppPrefs.INSTANCE.clearGameLoadedDuration();
            }

            mStartTextView.setVisibility(mStartVisibility);
            mLoadingTextView.setVisibility(mLoadingVisibility);
        }
    }

    /*************************
     * Private
     ************************/
    private void checkName(String name, boolean canGetPlayer) {
        // The taken list is rebuilt from the players connected now.
        mUnavailablePlayers.clear();
        boolean canChoose = true;

        List<String> players = getConnectedPlayers();
        for (String player : players) {
            mUnavailablePlayers.add(player);
        }

        // A player named like the requested avatar makes it taken. For example, players [A] with
        // name A leaves canChoose false and greys out A.
        for (String player : players) {
            if (player.equals(name)) {
                canChoose = false;
                mAvatarAdapter.setUnavailableAvatar(name);
            }

            // From onResume every player's avatar is greyed out; from the start button only a
            // clashing name is.
            if (!canGetPlayer) {
                mAvatarAdapter.setUnavailableAvatar(player);
            }

        }

        MainActivity ma = (MainActivity) getActivity();
        // Only the start button leads to the lobby, and only with a non-empty name that no player
        // holds.
        if (canGetPlayer && canChoose && !TextUtils.isEmpty(name)) {
            chooseName(ma, getGameManagerClient(), name);
        }
    }

    private void chooseName(MainActivity ma, GameManagerClient gmc, String avatarName) {
        int lobbyState = gmc.getCurrentState().getLobbyState();
        // With the lobby closed, the stored player name is cleared and no player is requested.
        // Otherwise the lobby screen is shown and the activity is asked for the player.
        if (lobbyState == GameManagerClient.LOBBY_STATE_CLOSED) {
            AppPrefs.INSTANCE.setPlayerName("");    // Clear player name so a new one will be added
            showFragment(MainActivity.LOBBY);
        } else {
            showFragment(MainActivity.LOBBY);
            ma.getPlayer(avatarName);
        }
    }

    /*************************
     * AvatarPlayerInfoListener
     ***********************/
    @Override
    public void onGameDataChanged(GameData gameData) {
    }

    @Override
    public void onPlayerDataChanged(PlayerData playerData) {
        // Ignored while detached, or before the grid and adapter exist.
        if (isAdded()) {    // Check if Fragment is attached to Activity
            if (mTeamAvatarRecyclerView != null) {
                if (mAvatarAdapter != null) {
                    if (!TextUtils.isEmpty(playerData.getPlayerName())) {
                        // Added before marking, so the adapter's replacement search skips this
                        // name.
                        mUnavailablePlayers.add(playerData.getPlayerName());
                        mAvatarAdapter.setUnavailableAvatar(playerData.getPlayerName());
                    }
                }
            }
        }
    }

    /**
     * Inner class so it can read the fragment's taken list, height, scroll flag and grid.
     * Selection lives in mSelectedHashMap, keyed by name. mLastSelectedAvatarView is the row drawn
     * as selected, and it is drawn unselected when another row is picked.
     */
    public class AvatarAdapter extends RecyclerView.Adapter<AvatarViewHolder> implements OnItemClickListener {
        private AvatarView mLastSelectedAvatarView;
        /**
         * Highest position animated so far; starting at -1 lets position 0 animate.
         */
        private int mLastPosition = -1;

        private List<String> mAvatarNames;
        private Map<String, Boolean> mSelectedHashMap;

        public AvatarAdapter(List<String> items) {
            this.mAvatarNames = items;

            mSelectedHashMap = new HashMap<String, Boolean>();

            for (String name : mAvatarNames) {
                // Only the name at index 0 starts selected.
                mSelectedHashMap.put(name, (mAvatarNames.indexOf(name) == 0 ? true : false));
            }
        }

        public void setUnavailableAvatar(String name) {
            if (!TextUtils.isEmpty(name)) {

                boolean hasChanged = false;

                // hasChanged is true only when the taken avatar was the selected one; names not in
                // the grid leave the map unchanged.
                if (mSelectedHashMap.containsKey(name)) {
                    hasChanged = mSelectedHashMap.get(name);
                    mSelectedHashMap.put(name, false);
                }

                // The holder is null for rows that are not laid out; those rows get their state
                // from onBindViewHolder when bound.
                int unavailablePosition = mAvatarNames.indexOf(name);
                AvatarViewHolder unavailableViewHolder = (AvatarViewHolder) mTeamAvatarRecyclerView.findViewHolderForAdapterPosition(unavailablePosition);

                if (unavailableViewHolder != null) {
                    // The taken avatar is greyed out, whether it was selected or not.
                    unavailableViewHolder.mAvatarView.setAvatarDisabled(true);
                    if (hasChanged) {
                        mLastSelectedAvatarView = unavailableViewHolder.mAvatarView;

                        String newAvatarName = "";

                        // The replacement is the first avatar in list order that no connected
                        // player holds. With the first two taken it is the third; with all taken
                        // it stays empty and indexOf gives -1.
                        for (String avatarName : mAvatarNames) {
                            if (!mUnavailablePlayers.contains(avatarName)) {
                                newAvatarName = avatarName;
                                break;
                            }
                        }

                        int newPosition = mAvatarNames.indexOf(newAvatarName);
                        AvatarViewHolder newViewHolder = (AvatarViewHolder) mTeamAvatarRecyclerView.findViewHolderForAdapterPosition(newPosition);

                        // With every avatar taken, none is selected.
                        if (newPosition >= 0) {
                            mSelectedHashMap.put(mAvatarNames.get(newPosition), true);
                        }

                        // An off-screen replacement is recorded only in the map, and the taken row
                        // is still drawn unselected.
                        if (newViewHolder != null) {
                            setRecyclerViewSelection(newViewHolder.mAvatarView, mLastSelectedAvatarView);
                            mLastSelectedAvatarView = newViewHolder.mAvatarView;
                        } else {
                            setRecyclerViewSelection(null, mLastSelectedAvatarView);
                        }
                    } else {
                        AvatarView avatarView = unavailableViewHolder.mAvatarView;
                        setRecyclerViewSelection(null, avatarView);
                    }
                }
            }
        }

        public String getSelectedAvatar() {
            // Returns the first name mapped to true in the map's iteration order, or null if there
            // is none.
            for (String name : mSelectedHashMap.keySet()) {
                if (mSelectedHashMap.get(name) == true) {
                    return name;
                }
            }
            return null;
        }

        @Override
        public AvatarViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = new AvatarView(getActivity());

            // getItemViewType is not overridden, so viewType is always 0. The first view created
            // counts as selected until a bind records the real one.
            if ((mLastSelectedAvatarView == null) && (viewType == 0)) {
                mLastSelectedAvatarView = (AvatarView) view;
            }

            return new AvatarViewHolder(view, this);
        }

        @Override
        public void onBindViewHolder(AvatarViewHolder avatarViewHolder, int position) {
            String name = mAvatarNames.get(position);
            avatarViewHolder.mAvatarView.setAvatar(name, AvatarImageUtils.getPlayerImageSmall(name));
            // Recycled views are redrawn, so both the selected and the disabled state are set on
            // every bind.
            avatarViewHolder.mAvatarView.setAvatarSelected(mSelectedHashMap.get(name));

            if (mSelectedHashMap.get(name)) {
                mLastSelectedAvatarView = avatarViewHolder.mAvatarView;
            }

            if (mUnavailablePlayers.contains(name)) {
                avatarViewHolder.mAvatarView.setAvatarDisabled(true);
            } else {
                avatarViewHolder.mAvatarView.setAvatarDisabled(false);
            }

            startAnimation(avatarViewHolder.mAvatarView, position);
        }

        private void startAnimation(AvatarView view, int position) {
            // Animates only positions above any already animated, and only before a scroll. For
            // example, rebinding position 2 after positions 0 to 5 have run just makes it opaque.
            if (position > mLastPosition && !mRecyclerViewScrolled) {
                ObjectAnimator objectAnimator;
                objectAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.avatar_slide_in_up);
                objectAnimator.setTarget(view);
                // The loaded animator's values are replaced so it runs from the screen height to
                // 0.
                objectAnimator.setFloatValues(mHeight, 0);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.setStartDelay(getStartDelay(position));

                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, FULLY_OPAQUE);
                fadeIn.setStartDelay(0);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator, fadeIn);
                animatorSet.start();
                mLastPosition = position;
            } else {
                view.setAlpha(FULLY_OPAQUE);
            }
        }

        private long getStartDelay(int position) {
            // About 200 ms per position: position 0 gives 0 + 200/200 = 1, and position 1 gives
            // 200 + 200/40000 = 200.005, truncated to 200.
            return (long) (position * RECYCLER_VIEW_ANIMATION_START_DELAY + ((double) RECYCLER_VIEW_ANIMATION_START_DELAY / Math.pow(RECYCLER_VIEW_ANIMATION_START_DELAY, position + 1)));
        }

        @Override
        public int getItemCount() {
            return (mAvatarNames != null) ? mAvatarNames.size() : 0;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Clicks on the selected row or on a greyed-out avatar change nothing.
            if (view != mLastSelectedAvatarView) {
                if (!((AvatarView) view).isDisabled()) {
                    setRecyclerViewSelection(view, mLastSelectedAvatarView);
                    mLastSelectedAvatarView = (AvatarView) view;
                    // The name comes from the tag on the row's name text view, not from the
                    // position.
                    TextView tv = (TextView) view.findViewById(R.id.avatar_name_text_view);
                    String name = (String) tv.getTag();

                    // All entries are cleared first, so a click leaves exactly one selected.
                    for (String key : mSelectedHashMap.keySet()) {
                        mSelectedHashMap.put(key, false);
                    }

                    mSelectedHashMap.put(name, true);
                }
            }
        }

        /**
         * Either view may be null; any non-null view must be a row of this grid for
         * getChildViewHolder.
         */
        public void setRecyclerViewSelection(View view, View lastSelected) {
            if (view != null) {
                AvatarViewHolder holder = (AvatarViewHolder) mTeamAvatarRecyclerView.getChildViewHolder(view);
                holder.mAvatarView.setAvatarSelected(true);
            }

            if (lastSelected != null) {
                AvatarViewHolder holder = (AvatarViewHolder) mTeamAvatarRecyclerView.getChildViewHolder(lastSelected);
                holder.mAvatarView.setAvatarSelected(false);
            }
        }
    }

    /**
     * Forwards clicks on the whole row to the adapter, together with the row's adapter position.
     */
    public static class AvatarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AvatarView mAvatarView;
        OnItemClickListener mOnItemClickListener;

        public AvatarViewHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);
            this.mAvatarView = (AvatarView) view;
            this.mOnItemClickListener = onItemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while an update is pending.
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
