/*
 * Each test starts the app under Robolectric through AppRun, connects a TV and joins a game with
 * PauseTest.play, then makes the connection fail by removing the TV's media route or by publishing
 * a paused receiver state. It then asserts which fragment shows, what the disconnect explanation
 * says and which player requests the client sends. The helpers at the bottom stand in for the
 * system: wifi broadcasts a network state change, joinWifi sets the SSID that WifiManager reports,
 * and pausedFor builds the receiver's game data for a pause. The last two tests also create
 * ReconnectionService by hand, as the system would restart it.
 */
package com.eltelor.yahtzeeblitz.app;

import static com.eltelor.yahtzeeblitz.app.PauseTest.CLOSED;
import static com.eltelor.yahtzeeblitz.app.PauseTest.PAUSED;
import static com.eltelor.yahtzeeblitz.app.PauseTest.PLAYING;
import static com.eltelor.yahtzeeblitz.app.PauseTest.RUNNING;
import static com.eltelor.yahtzeeblitz.app.PauseTest.gameData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import com.eltelor.yahtzeeblitz.app.fragments.AvatarFragment;
import com.eltelor.yahtzeeblitz.app.fragments.DisconnectFragment;
import com.eltelor.yahtzeeblitz.app.fragments.HomeFragment;
import com.eltelor.yahtzeeblitz.app.fragments.YahtzeeFragment;
import com.eltelor.yahtzeeblitz.app.utils.ReconnectionService;
import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.GameManagerState;
import com.google.android.gms.cast.games.PlayerInfo;
import java.time.Duration;
import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** A dropped connection: the disconnect screen, reconnecting, and the background service. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectionTest {

    @Test
    public void lostTvShowsDisconnectScreenThenAsksTheSavedPlayerBack() {
        AppRun run = AppRun.start();
        GameManagerClient tv = run.connectTv();
        // The returned player id is kept so later asserts can check that the reconnect asks for
        // this same player.
        String id = PauseTest.play(run, Constants.sAvatarBumblebee);

        run.router().removeRoute(AppRun.TV_ID);
        // Runs the queued main-looper work so the app reacts to the lost route before the screen
        // is checked.
        AppRun.idle();
        assertTrue(run.screen() instanceof DisconnectFragment);
        assertEquals(run.activity.getString(R.string.this_player_disconnected), run.text(R.id.disconnected_explanation_text_view));
        // The trying-to-reconnect view means the app is still waiting for the TV; compare the next
        // test, where 15 seconds later the text is reconnection_failed instead.
        assertEquals(View.VISIBLE, run.view(R.id.trying_to_reconnect).getVisibility());
        // Meanwhile the receiver pauses the game for the dropped player.
        PlayerInfo dropped = AppRun.player(id, Constants.sAvatarBumblebee, GameManagerClient.PLAYER_STATE_DROPPED, true);
        // Published on the client kept from connectTv, and the pause_reason from pausedFor marks a
        // drop rather than an ordinary pause.
        tv.publishState(new GameManagerState("Playing", PAUSED, CLOSED, pausedFor(dropped), Arrays.asList(dropped)));

        run.addTv();
        assertNotNull(run.client());
        // No tap was needed: adding the TV back within the wait is enough for a new client, whose
        // last PLAYER_AVAILABLE request carries the saved id.
        assertEquals(id, AppRun.last(run.requests(GameManagerClient.REQUEST_PLAYER_AVAILABLE)).playerId);
        PlayerInfo me = AppRun.player(id, Constants.sAvatarBumblebee, PLAYING, true);
        run.publish("Playing", RUNNING, CLOSED, gameData(me), me);
        assertTrue(run.screen() instanceof YahtzeeFragment);
    }

    @Test
    public void reconnectionThatTimesOutOffersRetryWhichReconnects() {
        AppRun run = AppRun.start();
        run.connectTv();
        String id = PauseTest.play(run, Constants.sAvatarMrPotatoHead);

        run.router().removeRoute(AppRun.TV_ID);
        // Advancing the looper clock 15 seconds lets the reconnect attempt time out, so the screen
        // moves to the failed text with retry shown.
        AppRun.idleFor(Duration.ofSeconds(15));
        assertTrue(run.screen() instanceof DisconnectFragment);
        assertEquals(run.activity.getString(R.string.reconnection_failed), run.text(R.id.disconnected_explanation_text_view));
        assertEquals(View.VISIBLE, run.view(R.id.disconnected_retry_text_view).getVisibility());

        // The TV is back, but only retry joins it again.
        run.addTv();
        // A null client shows that the app stopped trying after the timeout, so the TV coming back
        // alone does not rejoin.
        assertNull(run.client());
        run.tap(R.id.disconnected_retry_text_view);
        assertNotNull(run.client());
        assertEquals(id, AppRun.last(run.requests(GameManagerClient.REQUEST_PLAYER_AVAILABLE)).playerId);
    }

    @Test
    public void otherPlayersDropShowsDisconnectScreenThatResumesOrQuits() {
        AppRun run = AppRun.start();
        run.connectTv();
        PlayerInfo other = AppRun.player("player-9", Constants.sAvatarPinkiePie, PLAYING, false);
        String id = PauseTest.play(run, Constants.sAvatarOptimusPrime, other);
        PlayerInfo me = AppRun.player(id, Constants.sAvatarOptimusPrime, PLAYING, true);
        PlayerInfo dropped = AppRun.player("player-9", Constants.sAvatarPinkiePie, GameManagerClient.PLAYER_STATE_DROPPED, false);

        // This player is still PLAYING and only the other one dropped, which selects
        // other_player_disconnected and hides retry.
        run.publish("Playing", PAUSED, CLOSED, pausedFor(dropped, me), dropped, me);
        assertTrue(run.screen() instanceof DisconnectFragment);
        assertEquals(run.activity.getString(R.string.other_player_disconnected), run.text(R.id.disconnected_explanation_text_view));
        assertEquals(View.GONE, run.view(R.id.disconnected_retry_text_view).getVisibility());

        run.tap(R.id.disconnected_resume_text_view);
        assertEquals("resume", AppRun.last(run.commandNames()));
        // Resume goes out as a "resume" command on a game request sent as this player.
        assertEquals(id, AppRun.last(run.requests(GameManagerClient.REQUEST_GAME)).playerId);

        // Quit is the app's reset: the player quits and home shows.
        run.tap(R.id.disconnected_quit_text_view);
        assertEquals(id, AppRun.last(run.requests(GameManagerClient.REQUEST_PLAYER_QUIT)).playerId);
        // After quitting, the screen returns to home instead of staying on the disconnect screen.
        assertTrue(run.screen() instanceof HomeFragment);
    }

    @Test
    public void lostTvBeforeAPlayerJoinedShowsNoDisconnectScreen() {
        AppRun run = AppRun.start();
        run.connectTv();
        run.router().removeRoute(AppRun.TV_ID);
        AppRun.idle();
        // With no player joined yet, the lost route leaves the avatar picker in place, so the
        // disconnect screen only follows a join.
        assertTrue(run.screen() instanceof AvatarFragment);
    }

    @Test
    public void serviceStartedByTheAppReconnectsOnCreateAndWhenWifiComesBack() {
        AppRun run = AppRun.start();
        // App start must have started ReconnectionService; its intent is kept so the service can
        // be created again below with the same intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReconnectionService.class.getName(), started.getComponent().getClassName());
        run.connectTv();
        String id = PauseTest.play(run, Constants.sAvatarBumblebee);
        // Baseline count, so the asserts below see exactly one new request per reconnect: asked +
        // 1 after the service, asked + 2 after wifi.
        int asked = run.requests(GameManagerClient.REQUEST_PLAYER_AVAILABLE).size();

        // The TV is lost for longer than the app waits; it comes back later.
        run.router().removeRoute(AppRun.TV_ID);
        AppRun.idleFor(Duration.ofSeconds(15));
        run.addTv();
        // The timeout has passed, so the app alone does not rejoin; only the service created next
        // does.
        assertNull(run.client());

        // The system creates the sticky service again.
        Robolectric.buildService(ReconnectionService.class, started).create();
        // Idling lets the work started in the service's onCreate finish before the client is
        // checked.
        AppRun.idle();
        assertNotNull(run.client());
        assertEquals(asked + 1, run.requests(GameManagerClient.REQUEST_PLAYER_AVAILABLE).size());
        assertEquals(id, AppRun.last(run.requests(GameManagerClient.REQUEST_PLAYER_AVAILABLE)).playerId);

        // Wifi goes off and the TV with it; the TV is joined when it is back after wifi.
        wifi(false);
        run.router().removeRoute(AppRun.TV_ID);
        // Order matters: wifi goes off, then the route goes and the wait times out, then wifi
        // comes on, and only then does the TV return.
        AppRun.idleFor(Duration.ofSeconds(15));
        wifi(true);
        run.addTv();
        // No tap and no new service here: wifi coming back was enough for the join to happen once
        // the TV returned.
        assertNotNull(run.client());
        assertEquals(asked + 2, run.requests(GameManagerClient.REQUEST_PLAYER_AVAILABLE).size());
    }

    @Test
    public void wifiThatWasOnOrComesBackOnAnotherNetworkDoesNotReconnect() {
        AppRun run = AppRun.start();
        Robolectric.buildService(ReconnectionService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // The SSID is set before playing, so "Home" is the network in use when the game is joined.
        joinWifi("Home");
        run.connectTv();
        PauseTest.play(run, Constants.sAvatarBumblebee);
        run.router().removeRoute(AppRun.TV_ID);
        AppRun.idleFor(Duration.ofSeconds(15));
        run.addTv();

        // Wifi was never reported off, so this connected broadcast is not a comeback and must not
        // reconnect.
        wifi(true);
        assertNull(run.client());
        wifi(false);
        // The network changes to another SSID while wifi is off, so the next connected broadcast
        // is for a different network and must not reconnect either.
        joinWifi("Cafe");
        wifi(true);
        assertNull(run.client());
    }

    /** The wifi network changes state, as the system broadcasts it. */
    private static void wifi(boolean connected) {
        // Arguments: detailed state, wifi type, subtype 0, available, and connected matching the
        // flag.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Lets the registered receivers handle the broadcast before the caller asserts.
        AppRun.idle();
    }

    private static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Only changes what WifiManager reports; no broadcast is sent, so receivers see the new
        // SSID with the next wifi call.
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    /** Game data of a game the receiver paused for a dropped player. */
    private static JSONObject pausedFor(PlayerInfo... players) {
        try {
            return gameData(players).put("pause_reason", "player_dropped");
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so the tests calling this need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }
}
