/*
 * Covers the pause screen from inside a running game. Each test connects a TV and joins with an
 * avatar, then publishes receiver states through AppRun to reach the game and then the pause
 * screen. Commands and requests the app sends are read back from AppRun's recorded lists, so each
 * check on the last entry depends on the tap just before it. The static helpers play and gameData
 * build a running game and its data without an instance. The second test shows that quit depends
 * on the player state the receiver last published.
 */
package com.eltelor.yahtzeeblitz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;
import com.eltelor.yahtzeeblitz.app.fragments.AvatarFragment;
import com.eltelor.yahtzeeblitz.app.fragments.PauseFragment;
import com.eltelor.yahtzeeblitz.app.fragments.TutorialFragment;
import com.eltelor.yahtzeeblitz.app.fragments.YahtzeeFragment;
import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.PlayerInfo;
import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause screen: pause, resume, quit, how to play and the TV's volume. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
    /**
     * Short names for the state constants handed to publish: one player state, two gameplay states
     * and a lobby state.
     */
    static final int PLAYING = GameManagerClient.PLAYER_STATE_PLAYING;
    static final int RUNNING = GameManagerClient.GAMEPLAY_STATE_RUNNING;
    static final int PAUSED = GameManagerClient.GAMEPLAY_STATE_PAUSED;
    static final int CLOSED = GameManagerClient.LOBBY_STATE_CLOSED;

    @Test
    public void pauseButtonPausesThenResumeHowToPlayVolumeAndQuit() {
        AppRun run = AppRun.start();
        run.connectTv();
        // The id is the one assigned when this player joined; later requests must carry it.
        String id = play(run, Constants.sAvatarBumblebee);
        PlayerInfo me = AppRun.player(id, Constants.sAvatarBumblebee, PLAYING, true);
        JSONObject data = gameData(me);

        // The pause tap only sends the command. The screen changes once the receiver publishes the
        // PAUSED state back.
        run.tap(R.id.action_menu_item_pause);
        assertEquals("pause", AppRun.last(run.commandNames()));
        run.publish("Playing", PAUSED, CLOSED, data, me);
        assertTrue(run.screen() instanceof PauseFragment);

        // Resume sends a resume command and also a game request tagged with this player's id.
        run.tap(R.id.pause_screen_resume_button);
        assertEquals("resume", AppRun.last(run.commandNames()));
        assertEquals(id, AppRun.last(run.requests(GameManagerClient.REQUEST_GAME)).playerId);

        run.tap(R.id.how_to_play);
        assertTrue(run.screen() instanceof TutorialFragment);
        // Back from the tutorial returns to the pause screen, not to the game.
        run.tap(R.id.action_menu_item_back);
        assertTrue(run.screen() instanceof PauseFragment);

        // The slider sets the TV's volume, and keeps its place when the TV reports the change.
        SeekBar volume = run.view(R.id.music_volume_seek_bar);
        // Moving the slider to 29 asks the selected route for that volume. After the idle the
        // route holds 29 and the slider has not jumped.
        volume.setProgress(29);
        AppRun.idle();
        assertEquals(29, run.router().getSelectedRoute().getVolume());
        assertEquals(29, volume.getProgress());
        // The volume is changed on the TV.
        run.router().getSelectedRoute().requestSetVolume(70);
        AppRun.idle();
        assertEquals(70, volume.getProgress());

        // Quit sends one PLAYER_QUIT request for this id and leaves for the avatar screen.
        run.tap(R.id.pause_screen_quit_button);
        GameManagerClient.Request quit = run.requests(GameManagerClient.REQUEST_PLAYER_QUIT).get(0);
        assertEquals(id, quit.playerId);
        assertTrue(run.screen() instanceof AvatarFragment);
    }

    @Test
    public void quitForAPlayerTheTvAlreadyLetGoSendsNothing() {
        AppRun run = AppRun.start();
        run.connectTv();
        String id = play(run, Constants.sAvatarRainbowDash);
        PlayerInfo me = AppRun.player(id, Constants.sAvatarRainbowDash, PLAYING, true);
        run.publish("Playing", PAUSED, CLOSED, gameData(me), me);
        assertTrue(run.screen() instanceof PauseFragment);

        // The receiver lets the player go while the pause screen shows.
        PlayerInfo gone = AppRun.player(id, Constants.sAvatarRainbowDash, GameManagerClient.PLAYER_STATE_QUIT, true);
        // The same player published in the QUIT state: the receiver has already let them go.
        run.publish("Playing", PAUSED, CLOSED, gameData(me), gone);
        run.tap(R.id.pause_screen_quit_button);
        // Because the player has already left, quit sends no request and the pause screen stays.
        assertTrue(run.requests(GameManagerClient.REQUEST_PLAYER_QUIT).isEmpty());
        assertTrue(run.screen() instanceof PauseFragment);
    }

    /**
     * From the avatar screen: joins with the avatar beside the others and the receiver starts the
     * game, this player's turn first. Returns the player id.
     */
    static String play(AppRun run, String avatar, PlayerInfo... others) {
        // The others join before this player; the id returned is this player's.
        String id = run.join(avatar, others);
        // copyOf makes an array one longer with a null last slot, which is then filled with this
        // player. With one other player, the array has length 2 and this player sits at index 1.
        PlayerInfo[] players = Arrays.copyOf(others, others.length + 1);
        players[others.length] = AppRun.player(id, avatar, PLAYING, true);
        // gameData names the last player as current, so this player has the first turn.
        run.publish("Playing", RUNNING, CLOSED, gameData(players), players);
        assertTrue(run.screen() instanceof YahtzeeFragment);
        return id;
    }

    /** The game data of a game whose turn is the last player's. */
    static JSONObject gameData(PlayerInfo... players) {
        JSONObject data = AppRun.lobbyData(players);
        try {
            // The current player is the last player's player_name. An empty array fails here on
            // index -1, and a missing name throws JSONException, rethrown unchecked so callers
            // need not declare it.
            return data.put("current_player", players[players.length - 1].getPlayerData().getString("player_name"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
