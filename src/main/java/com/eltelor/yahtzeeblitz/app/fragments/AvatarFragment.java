/*
 * Shows a two-column grid of avatars for the player to pick from. Avatars held by connected
 * players are greyed out, and the chosen name is passed to the activity's getPlayer. The inner
 * adapter keeps a name-to-selected map with at most one true entry, plus the view that is
 * currently highlighted. It shares the fragment's mUnavailablePlayers list, mRecyclerViewScrolled
 * flag and measured height. onResume either redirects to the lobby, records a pause, or refreshes
 * the start button and the disabled avatars. onPlayerDataChanged marks each newly named player's
 * avatar as taken and moves to the lobby once a controllable player is connected.
 */
package com.eltelor.yahtzeeblitz.app.fragments;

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
import com.eltelor.yahtzeeblitz.app.R;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.interfaces.AvatarPlayerInfoListener;
import com.eltelor.yahtzeeblitz.app.interfaces.OnItemClickListener;
import com.eltelor.yahtzeeblitz.app.interfaces.YahtzeeProgressChangedListener;
import com.eltelor.yahtzeeblitz.app.models.GameData;
import com.eltelor.yahtzeeblitz.app.models.PlayerData;
import com.eltelor.yahtzeeblitz.app.utils.AnalyticsUtils;
import com.eltelor.yahtzeeblitz.app.utils.AppPrefs;
import com.eltelor.yahtzeeblitz.app.utils.AvatarImageUtils;
import com.eltelor.yahtzeeblitz.app.views.AvatarView;
import com.eltelor.yahtzeeblitz.app.views.YahtzeeAnimatedButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvatarFragment extends BaseFragment implements AvatarPlayerInfoListener, View.OnClickListener {

    /**
     * Per-position step in milliseconds used to stagger the slide-in animations; getStartDelay
     * turns it into each item's delay.
     */
    private final static int RECYCLER_VIEW_ANIMATION_START_DELAY = 200;
    private final static float FULLY_OPAQUE = 1;

    @InjectView(R.id.team_avatar_recycler_view) RecyclerView mTeamAvatarRecyclerView;
    private AvatarAdapter mAvatarAdapter;
    @InjectView(R.id.team_avatar_start_button) YahtzeeAnimatedButton mStartTextView;
    @InjectView(R.id.team_avatar_loading) TextView mLoadingTextView;
    /**
     * Names held by connected players. checkName rebuilds it and onPlayerDataChanged appends to
     * it. The adapter reads it to disable cards and to pick a replacement selection.
     */
    private List<String> mUnavailablePlayers = new ArrayList<String>();
    /**
     * Display height in pixels, used as the start value of the slide-in animator, which runs down
     * to 0.
     */
    private int mHeight = 0;
    /**
     * Set on the first scroll and never cleared here. After that, bound items appear without
     * animation.
     */
    private boolean mRecyclerViewScrolled = false;
    /**
     * Pause reason captured in onResume. Only the player-dropped value changes behaviour: it
     * blocks the lobby switch in onPlayerDataChanged.
     */
    private String mPauseReason = "";
    /**
     * The visibilities are cached so showStartButton can run before the views are injected;
     * onCreateView applies them afterwards.
     */
    private int mStartVisibility = View.VISIBLE;
    private int mLoadingVisibility = View.INVISIBLE;

    /**
     * Sets the toolbar flags inherited from BaseFragment before the view exists. onResume sets the
     * cast flag again and hides home.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsCastShown = true;
        mIsEnergyMeterShown = true;
        mIsBackShown = true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.action_menu_item_back:
                showFragment(MainActivity.HOME);
                // falls through to the default handling
            default:
                super.onClick(view);
                break;
            // The selection may be null when every avatar is taken. checkName with fromHostScreen
            // true goes on to chooseName only for a non-empty name that no connected player holds.
            case R.id.team_avatar_start_button:
                String selectedAvatar = mAvatarAdapter.getSelectedAvatar();
                checkName(selectedAvatar, true);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_avatar, container, false);
        // Injection must come before any use of the annotated fields below.
        ButterKnife.inject(this, v);
        measure();

        mTeamAvatarRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Seeds the unavailable list before the adapter exists, so the first binds already grey
        // out taken avatars. A null list leaves it empty.
        List<String> connectedPlayers = getConnectedPlayers();
        if (connectedPlayers != null) {
            for (String connectedPlayer : connectedPlayers) {
                mUnavailablePlayers.add(connectedPlayer);
            }
        }
        List<String> avatarNames = new ArrayList<String>();
        avatarNames.add(Constants.sAvatarMrPotatoHead);
        avatarNames.add(Constants.sAvatarRainbowDash);
        avatarNames.add(Constants.sAvatarBumblebee);
        avatarNames.add(Constants.sAvatarPinkiePie);
        avatarNames.add(Constants.sAvatarMrsPotatoHead);
        avatarNames.add(Constants.sAvatarOptimusPrime);

        mAvatarAdapter = new AvatarAdapter(avatarNames);
        mTeamAvatarRecyclerView.setAdapter(mAvatarAdapter);
        // The first real scroll turns off the entry animations for all later binds.
        mTeamAvatarRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mRecyclerViewScrolled = true;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mStartTextView.setOnClickListener(this);
        // Applies visibilities that showStartButton may have cached while no view existed.
        mStartTextView.setVisibility(mStartVisibility);
        mLoadingTextView.setVisibility(mLoadingVisibility);

        return v;
    }

    /**
     * Reads the full display size but keeps only the height.
     */
    private void measure() {
        Point size = new Point();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getSize(size);
        mHeight = size.y;
    }

    @Override
    public void onResume() {
        super.onResume();
        GameManagerClient gameManagerClient = getGameManagerClient();
        // With no game manager client the screen is left as it is.
        if (gameManagerClient == null) {
            return;
        }
        int controllablePlayerCount = getConnectedControllablePlayers().size();
        // With no controllable player connected, a playing game records the pause reason, and a
        // player-dropped pause asks the activity for the disconnected player. A closed lobby shows
        // the lobby instead. Both cases skip the refresh below; other states fall through to it.
        if (controllablePlayerCount < 1) {
            if (gameManagerClient.getCurrentState().getGameStatusText().equals(YahtzeeProgressChangedListener.STATUS_PLAYING)) {
                GameData gameData = getGameData();
                mPauseReason = gameData.getPauseReason();
                if (!TextUtils.isEmpty(mPauseReason) && mPauseReason.equals(GameData.PAUSE_REASON_PLAYER_DROPPED)) {
                    ((MainActivity) getActivity()).getDisconnectedPlayer();
                }
                return;
            } else if (gameManagerClient.getCurrentState().getLobbyState() == GameManagerClient.LOBBY_STATE_CLOSED) {
                showFragment(MainActivity.LOBBY);
                return;
            }
        }

        quitAnyPlayerOnThisDevice();

        int gameplayState = gameManagerClient.getCurrentState().getGameplayState();
        showStartButton(gameplayState);
        // An empty name with fromHostScreen false only rebuilds the unavailable list and disables
        // every connected player's avatar; it never reaches chooseName.
        checkName("", false);
        mIsCastShown = true;
        mIsHomeShown = false;
        updateToolbar();
    }

    /**
     * The loading state hides the start button and shows the loading text; every other gameplay
     * state does the reverse. When the button is shown and the stored game-loaded duration is not
     * marked cleared, that duration is sent to analytics and then cleared.
     */
    public void showStartButton(int gameplayState) {
        mStartVisibility = gameplayState == GameManagerClient.GAMEPLAY_STATE_LOADING ? View.INVISIBLE : View.VISIBLE;
        mLoadingVisibility = mStartVisibility == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE;
        // A null button means the views are not injected yet. The cached values are applied in
        // onCreateView instead.
        if (mStartTextView != null) {
            if (mStartVisibility == View.VISIBLE && !AppPrefs.INSTANCE.isGameLoadedCleared()) {
                AnalyticsUtils.INSTANCE.sendEventGameLoadedWaitDuration(AppPrefs.INSTANCE.getGameLoadedDuration());
                AppPrefs.INSTANCE.clearGameLoadedDuration();
            }
            mStartTextView.setVisibility(mStartVisibility);
            mLoadingTextView.setVisibility(mLoadingVisibility);
        }
    }

    /**
     * Rebuilds mUnavailablePlayers from the connected players, then disables avatars in the
     * adapter. It disables the given name if a connected player holds it, and every connected
     * player's avatar when not called from the start button. Example: connected players A and B,
     * with player A and fromHostScreen true. A is disabled and newPlayer becomes false, so
     * chooseName is skipped. Player C would reach chooseName instead.
     */
    private void checkName(String player, boolean fromHostScreen) {
        mUnavailablePlayers.clear();
        boolean newPlayer = true;
        List<String> connectedPlayers = getConnectedPlayers();
        for (String unavailablePlayer : connectedPlayers) {
            mUnavailablePlayers.add(unavailablePlayer);
        }
        for (String connectedPlayer : connectedPlayers) {
            if (connectedPlayer.equals(player)) {
                newPlayer = false;
                mAvatarAdapter.setUnavailableAvatar(player);
            }
            if (!fromHostScreen) {
                mAvatarAdapter.setUnavailableAvatar(connectedPlayer);
            }
        }

        if (fromHostScreen && newPlayer && !TextUtils.isEmpty(player)) {
            chooseName(player);
        }
    }

    /**
     * With the lobby closed, the stored player name is cleared and the lobby is shown. Otherwise
     * the name goes to the activity's getPlayer.
     */
    private void chooseName(String player) {
        GameManagerClient gameManagerClient = getGameManagerClient();
        int lobbyState = gameManagerClient.getCurrentState().getLobbyState();
        if (lobbyState == GameManagerClient.LOBBY_STATE_CLOSED) {
            AppPrefs.INSTANCE.setPlayerName("");
            showFragment(MainActivity.LOBBY);
        } else {
            ((MainActivity)getActivity()).getPlayer(player);
        }
    }

    @Override
    public void onGameDataChanged(GameData gameData) {

    }

    @Override
    public void onPlayerDataChanged(PlayerData playerData) {
        // The list and adapter exist only after onCreateView. Each named player is recorded and
        // disabled, which can move the selection if that avatar held it.
        if (isAdded()) {
            if (mTeamAvatarRecyclerView != null && mAvatarAdapter != null && !TextUtils.isEmpty(playerData.getPlayerName())) {
                mUnavailablePlayers.add(playerData.getPlayerName());
                mAvatarAdapter.setUnavailableAvatar(playerData.getPlayerName());
            }
        }
        int controllablePlayerCount = getConnectedControllablePlayers().size();
        if (controllablePlayerCount > 0) {
            // A player_dropped pause recorded in onResume keeps this screen from switching to
            // the lobby.
            if (TextUtils.isEmpty(mPauseReason) || !mPauseReason.equals(GameData.PAUSE_REASON_PLAYER_DROPPED)) {
                showFragment(MainActivity.LOBBY);
            }
        }
    }

    /**
     * Each item view is itself an AvatarView. Clicks are forwarded with getAdapterPosition, which
     * can be -1 while an update is pending; onItemClick does not use the position.
     */
    public static class AvatarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AvatarView mAvatarView;
        OnItemClickListener mOnItemClickListener;

        public AvatarViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            mAvatarView = (AvatarView) itemView;
            mOnItemClickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Selection lives in mSelectedHashMap, keyed by avatar name, with at most one true value.
     * mLastSelectedAvatarView is the highlighted view, kept so the next selection can unhighlight
     * it.
     */
    public class AvatarAdapter extends RecyclerView.Adapter<AvatarViewHolder> implements OnItemClickListener {

        /**
         * Highest position animated so far. Only positions beyond it animate, so rebinding an
         * earlier item shows it directly.
         */
        private int mLastPosition = -1;
        private List<String> mAvatarNames;
        private Map<String, Boolean> mSelectedHashMap;
        private AvatarView mLastSelectedAvatarView;

        public AvatarAdapter(List<String> avatarNames) {
            mAvatarNames = avatarNames;
            mSelectedHashMap = new HashMap<String, Boolean>();
            for (String avatarName : mAvatarNames) {
                // Only the avatar at index 0 starts selected.
                mSelectedHashMap.put(avatarName, mAvatarNames.indexOf(avatarName) == 0);
            }
        }

        /**
         * Marks a taken avatar. It clears the avatar's selected flag and greys its visible card.
         * If that avatar was the selection, selection moves to the first name not in
         * mUnavailablePlayers. Example: names [A, B, C], A selected, A and B unavailable; A is
         * greyed and C becomes selected. If the card is not on screen, only the map flag is
         * cleared. onBindViewHolder greys it later from mUnavailablePlayers.
         */
        public void setUnavailableAvatar(String playerName) {
            if (TextUtils.isEmpty(playerName)) {
                return;
            }
            boolean wasSelected = false;
            if (mSelectedHashMap.containsKey(playerName)) {
                wasSelected = mSelectedHashMap.get(playerName);
                mSelectedHashMap.put(playerName, false);
            }
            int playerPosition = mAvatarNames.indexOf(playerName);
            AvatarViewHolder avatarViewHolder = (AvatarViewHolder) mTeamAvatarRecyclerView.findViewHolderForAdapterPosition(playerPosition);
            if (null != avatarViewHolder) {
                // The taken avatar is greyed out, whether it was selected or not.
                avatarViewHolder.mAvatarView.setAvatarDisabled(true);
                if (wasSelected) {
                    mLastSelectedAvatarView = avatarViewHolder.mAvatarView;
                    // Stays empty when every name is unavailable, which makes the index below -1.
                    String newSelectionAvatarName = "";
                    for (String avatarName : mAvatarNames) {
                        if (!mUnavailablePlayers.contains(avatarName)) {
                            newSelectionAvatarName = avatarName;
                            break;
                        }
                    }
                    int position = mAvatarNames.indexOf(newSelectionAvatarName);
                    AvatarViewHolder viewHolderForAdapterPosition = (AvatarViewHolder) mTeamAvatarRecyclerView.findViewHolderForAdapterPosition(position);
                    // With every avatar taken, none is selected.
                    if (position >= 0) {
                        mSelectedHashMap.put(mAvatarNames.get(position), true);
                    }
                    if (viewHolderForAdapterPosition != null) {
                        // Highlights the replacement and removes the highlight from the disabled
                        // card. An offscreen replacement gets only its map flag, and
                        // onBindViewHolder highlights it when it is bound.
                        setRecyclerViewSelection(viewHolderForAdapterPosition.mAvatarView, mLastSelectedAvatarView);
                        mLastSelectedAvatarView = viewHolderForAdapterPosition.mAvatarView;
                    } else {
                        setRecyclerViewSelection(null, mLastSelectedAvatarView);
                    }
                } else {
                    AvatarView avatarView = avatarViewHolder.mAvatarView;
                    // The disabled card also loses any highlight it had.
                    setRecyclerViewSelection(null, avatarView);
                }
            }
        }

        /**
         * Returns the first key with a true flag in the map's iteration order, or null when
         * nothing is selected. With at most one true flag, that order does not matter.
         */
        public String getSelectedAvatar() {
            for (String key : mSelectedHashMap.keySet()) {
                if (mSelectedHashMap.get(key)) {
                    return key;
                }
            }
            return null;
        }

        @Override
        public AvatarViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View avatarView = new AvatarView(getActivity());
            // The view type is always 0 because getItemViewType is not overridden. So this
            // records the first view created while no selected view is known.
            if (null == mLastSelectedAvatarView && viewType == 0) {
                mLastSelectedAvatarView = (AvatarView) avatarView;
            }
            return new AvatarViewHolder(avatarView, this);
        }

        @Override
        public void onBindViewHolder(AvatarViewHolder avatarViewHolder, int position) {
            String avatarName = mAvatarNames.get(position);
            avatarViewHolder.mAvatarView.setAvatar(avatarName, AvatarImageUtils.getPlayerImageSmall(avatarName));
            avatarViewHolder.mAvatarView.setAvatarSelected(mSelectedHashMap.get(avatarName));
            if (mSelectedHashMap.get(avatarName)) {
                mLastSelectedAvatarView = avatarViewHolder.mAvatarView;
            }
            if (mUnavailablePlayers.contains(avatarName)) {
                avatarViewHolder.mAvatarView.setAvatarDisabled(true);
            } else {
                avatarViewHolder.mAvatarView.setAvatarDisabled(false);
            }
            startAnimation(avatarViewHolder.mAvatarView, position);
        }

        /**
         * Animates only a bind whose position is beyond every earlier animated one, and only
         * before any scroll. Every other bind forces full opacity, so the card is never left
         * part-faded.
         */
        private void startAnimation(AvatarView viewToAnimate, int position) {
            if (position > mLastPosition && !mRecyclerViewScrolled) {
                ObjectAnimator objectAnimator = (ObjectAnimator)AnimatorInflater.loadAnimator(getActivity(), R.animator.avatar_slide_in_up);
                objectAnimator.setTarget(viewToAnimate);
                // Overrides the inflated animator's values so it runs from the display height to
                // 0.
                objectAnimator.setFloatValues(mHeight, 0);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.setStartDelay(getStartDelay(position));

                // The fade starts at once while the slide waits for its per-position delay, so
                // later cards fade in before they move.
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(viewToAnimate, View.ALPHA, 0, FULLY_OPAQUE);
                fadeAnimator.setStartDelay(0);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimator, fadeAnimator);
                animatorSet.start();
                mLastPosition = position;
            } else {
                viewToAnimate.setAlpha(FULLY_OPAQUE);
            }
        }

        /**
         * Gives about position times 200 ms. The second term is 200 divided by 200 to the power
         * position+1. Position 0 gives 0 + 1 = 1 ms. Position 1 gives 200.005, cast down to 200.
         * Position 2 gives 400.
         */
        private long getStartDelay(int position) {
            return (long) (position * RECYCLER_VIEW_ANIMATION_START_DELAY + (RECYCLER_VIEW_ANIMATION_START_DELAY / Math.pow(RECYCLER_VIEW_ANIMATION_START_DELAY, position + 1)));
        }

        @Override
        public int getItemCount() {
            return null != mAvatarNames ? mAvatarNames.size() : 0;
        }

        /**
         * Ignores clicks on the highlighted card and on disabled cards. The tag of the view's
         * avatar_name_text_view supplies the map key. All flags are cleared before that one is set
         * true, which keeps at most one selection.
         */
        @Override
        public void onItemClick(View view, int position) {
            if (view != mLastSelectedAvatarView && !((AvatarView) view).isDisabled()) {
                setRecyclerViewSelection(view, mLastSelectedAvatarView);
                mLastSelectedAvatarView = (AvatarView) view;
                TextView textView = (TextView) view.findViewById(R.id.avatar_name_text_view);
                String name = (String) textView.getTag();
                for (String key : mSelectedHashMap.keySet()) {
                    mSelectedHashMap.put(key, false);
                }
                mSelectedHashMap.put(name, true);
            }
        }

        /**
         * Either argument may be null. getChildViewHolder needs a direct child of the list, which
         * the AvatarView item roots are.
         */
        public void setRecyclerViewSelection(View view, View viewToUnhighlight) {
            if (view != null) {
                AvatarViewHolder selectedViewHolder = (AvatarViewHolder) mTeamAvatarRecyclerView.getChildViewHolder(view);
                selectedViewHolder.mAvatarView.setAvatarSelected(true);
            }
            if (viewToUnhighlight != null) {
                AvatarViewHolder unhighlightViewHolder = (AvatarViewHolder) mTeamAvatarRecyclerView.getChildViewHolder(viewToUnhighlight);
                unhighlightViewHolder.mAvatarView.setAvatarSelected(false);
            }
        }
    }
}
