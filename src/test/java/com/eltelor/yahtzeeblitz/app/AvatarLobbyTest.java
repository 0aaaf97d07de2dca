/*
 * Robolectric tests that drive the app through the AppRun harness, covering the avatar screen, the
 * lobby and the closed-lobby view. Each test starts a fresh run and connects to the TV. It then
 * publishes receiver states made of status text, gameplay state, lobby state, lobby data and
 * players. It taps views and checks which fragment is showing, what the views show, and which game
 * manager requests or commands were sent. A player built with the last flag true counts as this
 * device's; `other` builds players of other devices.
 */
package com.eltelor.yahtzeeblitz.app;

import static com.google.android.gms.cast.games.GameManagerClient.GAMEPLAY_STATE_LOADING;
import static com.google.android.gms.cast.games.GameManagerClient.GAMEPLAY_STATE_RUNNING;
import static com.google.android.gms.cast.games.GameManagerClient.LOBBY_STATE_CLOSED;
import static com.google.android.gms.cast.games.GameManagerClient.LOBBY_STATE_OPEN;
import static com.google.android.gms.cast.games.GameManagerClient.PLAYER_STATE_AVAILABLE;
import static com.google.android.gms.cast.games.GameManagerClient.REQUEST_GAME;
import static com.google.android.gms.cast.games.GameManagerClient.REQUEST_PLAYER_AVAILABLE;
import static com.google.android.gms.cast.games.GameManagerClient.REQUEST_PLAYER_QUIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.eltelor.yahtzeeblitz.app.fragments.AvatarFragment;
import com.eltelor.yahtzeeblitz.app.fragments.HomeFragment;
import com.eltelor.yahtzeeblitz.app.fragments.LobbyFragment;
import com.eltelor.yahtzeeblitz.app.utils.AppPrefs;
import com.eltelor.yahtzeeblitz.app.utils.AvatarImageUtils;
import com.eltelor.yahtzeeblitz.app.views.AvatarView;
import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.PlayerInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing an avatar, and the lobby. */
@RunWith(RobolectricTestRunner.class)
public class AvatarLobbyTest {
    /**
     * Status text for the lobby states in the first three tests; the third test publishes "Ready
     * to Start" instead to reveal the lobby's start button.
     */
    private static final String WAITING = "Waiting for Players";

    @Test
    public void avatarScreenShowsSixAvatarsMarksTakenOnesAndStartJoinsTheLobby() {
        AppRun run = AppRun.start();
        run.connectTv();
        // Bumblebee is held by another device, so its tile must come out disabled.
        PlayerInfo bee = other("p9", Constants.sAvatarBumblebee);
        run.publish(WAITING, GAMEPLAY_STATE_LOADING, LOBBY_STATE_OPEN, AppRun.lobbyData(bee), bee);
        // Back home, then play again: the avatar screen opens on the published state.
        run.tap(R.id.action_menu_item_back);
        assertTrue(run.screen() instanceof HomeFragment);
        run.tap(R.id.play_on_tv_button);
        assertTrue(run.screen() instanceof AvatarFragment);
        // Under GAMEPLAY_STATE_LOADING the start button stays hidden behind the loading indicator;
        // the RUNNING state published next swaps the two.
        assertEquals(View.INVISIBLE, run.view(R.id.team_avatar_start_button).getVisibility());
        assertEquals(View.VISIBLE, run.view(R.id.team_avatar_loading).getVisibility());
        run.publish(WAITING, GAMEPLAY_STATE_RUNNING, LOBBY_STATE_OPEN, AppRun.lobbyData(bee), bee);
        assertEquals(View.VISIBLE, run.view(R.id.team_avatar_start_button).getVisibility());
        assertEquals(View.INVISIBLE, run.view(R.id.team_avatar_loading).getVisibility());

        // Expected adapter order, positions 0 to 5; Bumblebee sits at position 2, which the next
        // test relies on.
        String[] names = {Constants.sAvatarMrPotatoHead, Constants.sAvatarRainbowDash, Constants.sAvatarBumblebee,
                Constants.sAvatarPinkiePie, Constants.sAvatarMrsPotatoHead, Constants.sAvatarOptimusPrime};
        RecyclerView grid = run.view(R.id.team_avatar_recycler_view);
        assertEquals(6, grid.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            // findViewHolderForAdapterPosition gives null for positions not laid out, so this
            // needs all six tiles bound.
            AvatarView tile = (AvatarView) grid.findViewHolderForAdapterPosition(i).itemView;
            TextView name = tile.findViewById(R.id.avatar_name_text_view);
            assertEquals(names[i].toUpperCase(), name.getText().toString());
            assertEquals(AvatarImageUtils.getPlayerImageSmall(names[i]), AppRun.imageOf(tile.findViewById(R.id.avatar_image_view)));
            // The avatar name is the failure message; only Bumblebee is disabled because only bee
            // holds it.
            assertEquals(names[i], names[i].equals(Constants.sAvatarBumblebee), tile.isDisabled());
        }

        run.tapAvatar(Constants.sAvatarRainbowDash);
        run.tap(R.id.team_avatar_start_button);
        // Before the receiver answers, the request carries no player id, only the chosen name as
        // JSON; the name is also saved to AppPrefs.
        GameManagerClient.Request request = run.requests(REQUEST_PLAYER_AVAILABLE).get(0);
        assertNull(request.playerId);
        assertEquals("{\"player_name\":\"Rainbow Dash\"}", request.data.toString());
        assertEquals(Constants.sAvatarRainbowDash, AppPrefs.INSTANCE.getPlayerName());
        // Asking is not joining: the screen stays on the avatar grid until a state lists the
        // player.
        assertTrue(run.screen() instanceof AvatarFragment);

        // The receiver lists the new player as this device's: the lobby shows.
        PlayerInfo me = AppRun.player(request.answerPlayerId, Constants.sAvatarRainbowDash, PLAYER_STATE_AVAILABLE, true);
        // answerPlayerId is the id the request was answered with; a state listing that player as
        // this device's moves the app to the lobby.
        run.publish(WAITING, GAMEPLAY_STATE_RUNNING, LOBBY_STATE_OPEN, AppRun.lobbyData(bee, me), bee, me);
        assertTrue(run.screen() instanceof LobbyFragment);
    }

    @Test
    public void anAvatarTakenMeanwhileIsMarkedAndIgnored() {
        AppRun run = AppRun.start();
        run.connectTv();
        // Another device takes Bumblebee while the avatar screen is open.
        PlayerInfo bee = other("p9", Constants.sAvatarBumblebee);
        // Published with RUNNING, so the grid is ready to use at once.
        run.publish(WAITING, GAMEPLAY_STATE_RUNNING, LOBBY_STATE_OPEN, AppRun.lobbyData(bee), bee);

        // Marked unavailable, a tap on it is ignored; start asks for the selected free avatar.
        RecyclerView grid = run.view(R.id.team_avatar_recycler_view);
        // Position 2 is Bumblebee in the grid order checked in the first test.
        assertTrue(((AvatarView) grid.findViewHolderForAdapterPosition(2).itemView).isDisabled());
        // The tap on the disabled tile changes nothing, so the selection stays on position 0, Mr
        // Potato Head, and the single request asks for it.
        run.tapAvatar(Constants.sAvatarBumblebee);
        run.tap(R.id.team_avatar_start_button);
        List<GameManagerClient.Request> requests = run.requests(REQUEST_PLAYER_AVAILABLE);
        assertEquals(1, requests.size());
        assertEquals(Constants.sAvatarMrPotatoHead, requests.get(0).data.optString("player_name"));

        // Every avatar taken, the selected one last: none is left to ask for.
        PlayerInfo[] all = {bee, other("p3", Constants.sAvatarRainbowDash), other("p4", Constants.sAvatarPinkiePie),
                other("p5", Constants.sAvatarMrsPotatoHead), other("p6", Constants.sAvatarOptimusPrime),
                other("p7", Constants.sAvatarMrPotatoHead)};
        // All six avatars are now held by other devices, including Mr Potato Head, which is still
        // selected; start must send nothing, so the count stays at 1.
        run.publish(WAITING, GAMEPLAY_STATE_RUNNING, LOBBY_STATE_OPEN, AppRun.lobbyData(all), all);
        run.tap(R.id.team_avatar_start_button);
        assertEquals(1, run.requests(REQUEST_PLAYER_AVAILABLE).size());
    }

    @Test
    public void lobbyFillsSlotsSendsReadyAndOwnAvatarQuitsToAvatarScreen() {
        AppRun run = AppRun.start();
        run.connectTv();
        PlayerInfo bee = other("p9", Constants.sAvatarBumblebee);
        // join returns the player id the receiver gave this device, with bee already listed before
        // it.
        String id = run.join(Constants.sAvatarRainbowDash, bee);
        PlayerInfo me = AppRun.player(id, Constants.sAvatarRainbowDash, PLAYER_STATE_AVAILABLE, true);
        assertTrue(run.screen() instanceof LobbyFragment);

        int[] slots = {R.id.lobby_avatar_one, R.id.lobby_avatar_two, R.id.lobby_avatar_three, R.id.lobby_avatar_four};
        // Slots fill in player order, bee then this device; the last two slots stay empty.
        String[] names = {Constants.sAvatarBumblebee, Constants.sAvatarRainbowDash, null, null};
        for (int i = 0; i < slots.length; i++) {
            View slot = run.view(slots[i]);
            TextView name = slot.findViewById(R.id.lobby_avatar_name);
            assertEquals(names[i] != null ? View.VISIBLE : View.INVISIBLE, name.getVisibility());
            if (names[i] != null) {
                assertEquals(names[i].toUpperCase(), name.getText().toString());
            }
            // An empty slot still gets the lobby image for a null name, while its name text is
            // hidden.
            assertEquals(AvatarImageUtils.getPlayerImageLobby(names[i]), AppRun.imageOf(slot.findViewById(R.id.lobby_avatar_image)));
        }
        // Hidden while the status reads "Waiting for Players"; the "Ready to Start" state below
        // shows it.
        assertEquals(View.INVISIBLE, run.view(R.id.lobby_start_game).getVisibility());

        run.publish("Ready to Start", GAMEPLAY_STATE_RUNNING, LOBBY_STATE_OPEN, AppRun.lobbyData(bee, me), bee, me);
        assertEquals(View.VISIBLE, run.view(R.id.lobby_start_game).getVisibility());
        run.tap(R.id.lobby_start_game);
        // Start sends exactly one command, "ready", as a REQUEST_GAME tagged with this device's
        // player id.
        assertEquals("[ready]", run.commandNames().toString());
        assertEquals(id, run.requests(REQUEST_GAME).get(0).playerId);

        // The other device's avatar is not this device's to quit.
        run.tap(R.id.lobby_avatar_one);
        assertTrue(run.requests(REQUEST_PLAYER_QUIT).isEmpty());
        run.tap(R.id.lobby_avatar_two);
        // Quitting its own slot sends the quit with its id, returns to the avatar screen and
        // clears the stored name to "".
        assertEquals(id, run.requests(REQUEST_PLAYER_QUIT).get(0).playerId);
        assertTrue(run.screen() instanceof AvatarFragment);
        assertEquals("", AppPrefs.INSTANCE.getPlayerName());
    }

    @Test
    public void closedLobbyShowsGameFullWithRetryAndMainMenu() {
        AppRun run = AppRun.start();
        run.connectTv();
        // Four players of other devices fill every slot.
        PlayerInfo[] players = {other("p1", Constants.sAvatarBumblebee), other("p2", Constants.sAvatarPinkiePie),
                other("p3", Constants.sAvatarOptimusPrime), other("p4", Constants.sAvatarRainbowDash)};
        // With the lobby closed and none of the players this device's, the lobby screen shows the
        // game-full layout instead of the player slots.
        run.publish("Playing", GAMEPLAY_STATE_RUNNING, LOBBY_STATE_CLOSED, AppRun.lobbyData(players), players);
        assertTrue(run.screen() instanceof LobbyFragment);
        assertEquals(View.VISIBLE, run.view(R.id.game_is_full_layout).getVisibility());
        assertEquals(View.INVISIBLE, run.view(R.id.lobby_players_layout).getVisibility());

        run.tap(R.id.lobby_retry_button);
        assertTrue(run.screen() instanceof AvatarFragment);
        // A free avatar, but the lobby is closed: no player is asked for, the game is still full.
        run.tap(R.id.team_avatar_start_button);
        assertTrue(run.requests(REQUEST_PLAYER_AVAILABLE).isEmpty());
        assertTrue(run.screen() instanceof LobbyFragment);
        assertEquals(View.VISIBLE, run.view(R.id.game_is_full_layout).getVisibility());

        // Main menu leaves the full game and returns home.
        run.tap(R.id.lobby_main_menu_button);
        assertTrue(run.screen() instanceof HomeFragment);
    }

    /** A player of another device. */
    private static PlayerInfo other(String id, String avatar) {
        // The false flag marks the player as not this device's.
        return AppRun.player(id, avatar, PLAYER_STATE_AVAILABLE, false);
    }
}
