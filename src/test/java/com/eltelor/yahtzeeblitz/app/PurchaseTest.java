/*
 * Tests the three plays, their refill and the unlock purchase. setUp pins the default time zone to
 * UTC and tearDown restores it, since the refill is counted by calendar day. A play is spent by
 * publishing a Playing state with the lobby open and then Waiting for Players. The meter coin, its
 * countdown and the energy and start time in AppPrefs are checked along the way. A paying store is
 * put into the activity by reflection to cover a completed purchase.
 */
package com.eltelor.yahtzeeblitz.app;

import static com.google.android.gms.cast.games.GameManagerClient.GAMEPLAY_STATE_RUNNING;
import static com.google.android.gms.cast.games.GameManagerClient.LOBBY_STATE_OPEN;
import static com.google.android.gms.cast.games.GameManagerClient.PLAYER_STATE_PLAYING;
import static com.google.android.gms.cast.games.GameManagerClient.REQUEST_PLAYER_QUIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.eltelor.yahtzeeblitz.app.fragments.HomeFragment;
import com.eltelor.yahtzeeblitz.app.fragments.LobbyFragment;
import com.eltelor.yahtzeeblitz.app.fragments.PurchaseFragment;
import com.eltelor.yahtzeeblitz.app.fragments.YahtzeeFragment;
import com.eltelor.yahtzeeblitz.app.utils.AppPrefs;
import com.eltelor.yahtzeeblitz.app.utils.inappbilling.PaidIabHelper;
import com.google.android.gms.cast.games.PlayerInfo;
import java.time.Duration;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The three plays, their refill a day after the first is spent, and the purchase that unlocks them. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * An hour in milliseconds, 3,600,000; the long suffix makes the products below long
     * arithmetic.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * Prefix of the purchase log entry; the paid test matches it with its parameters appended.
     */
    private static final String PURCHASE_EVENT = "tagEvent Purchase";

    /** The refill comes a calendar day after the first spend; a day without a clock change keeps the times exact. */
    private TimeZone mZone;

    @Before
    public void setUp() {
        // The zone is saved before being replaced so tearDown can put it back.
        mZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void outOfPlaysQuitsToPurchaseWhereBuyAndRestoreFindNothingAndBackReturns() {
        AppRun run = AppRun.start();
        run.connectTv();
        String id = run.join(Constants.sAvatarRainbowDash);
        PlayerInfo me = AppRun.player(id, Constants.sAvatarRainbowDash, PLAYER_STATE_PLAYING, true);
        // The meter opens the purchase screen even with plays left, and back returns to the lobby.
        run.tap(R.id.energy_meter);
        assertTrue(run.screen() instanceof PurchaseFragment);
        run.tap(R.id.action_menu_item_back);
        assertTrue(run.screen() instanceof LobbyFragment);

        assertEquals("", run.text(R.id.energy_meter_timer));
        // Each game spends one play: 3 to 2, 2 to 1, 1 to 0, and the coin shows each count in
        // turn.
        int[] tokens = {R.drawable.ytz_token_2, R.drawable.ytz_token_1, R.drawable.ytz_token_0};
        for (int token : tokens) {
            play(run, me);
            assertEquals(token, AppRun.imageOf(run.view(R.id.energy_meter_coin)));
        }
        AppRun.idleFor(Duration.ofSeconds(1));
        // A little over a second after the first spend, about 23 h 59 min 58 s remain; the text
        // drops the seconds.
        assertEquals("23 h 59 min", run.text(R.id.energy_meter_timer));

        // No play left: the player quits and the purchase screen shows.
        run.publish("Playing", GAMEPLAY_STATE_RUNNING, LOBBY_STATE_OPEN, AppRun.lobbyData(me), me);
        assertEquals(id, run.requests(REQUEST_PLAYER_QUIT).get(0).playerId);
        assertTrue(run.screen() instanceof PurchaseFragment);
        assertEquals(run.activity.getString(R.string.play_tokens_left), run.text(R.id.tokens_left_text_view));
        assertEquals(R.drawable.ytz_token_0, AppRun.imageOf(run.view(R.id.purchase_tokens_image_view)));
        // No price answered, so the price text stays empty.
        assertEquals("", run.text(R.id.purchase_price));

        // The stand-in store sells nothing and owns nothing.
        run.tap(R.id.buy_button);
        run.tap(R.id.restore_purchase_button);
        assertTrue(run.screen() instanceof PurchaseFragment);
        assertFalse(AppPrefs.INSTANCE.isUnlocked());
        assertTrue(AppRun.logs("Localytics", PURCHASE_EVENT).isEmpty());
        // Buy while the store still answers the restore: asked to retry.
        run.view(R.id.restore_purchase_button).performClick();
        run.view(R.id.buy_button).performClick();
        assertEquals(run.activity.getString(R.string.please_retry), ShadowToast.getTextOfLatestToast());
        AppRun.idle();

        run.tap(R.id.action_menu_item_back);
        assertTrue(run.screen() instanceof HomeFragment);
    }

    @Test
    public void playsReturnToThreeOnlyADayAfterTheFirstSpend() {
        // All plays spent 23 hours ago: an hour to wait.
        AppPrefs.INSTANCE.setEnergy(0);
        AppPrefs.INSTANCE.setStartTime(System.currentTimeMillis() - 23 * HOUR);
        AppRun run = AppRun.start();
        assertEquals(0, AppPrefs.INSTANCE.getCurrentEnergy());
        assertEquals(R.drawable.ytz_token_0, AppRun.imageOf(run.view(R.id.energy_meter_coin)));
        // 23 hours gone leaves one hour, less the moments since, shown as 0 h 59 min.
        assertEquals("0 h 59 min", run.text(R.id.energy_meter_timer));
        // Destroyed before the next start time is set, so the next activity reads the new value.
        run.controller.pause().stop().destroy();

        // 25 hours after: three plays, and the next day is counted from the end of this one.
        long start = System.currentTimeMillis() - 25 * HOUR;
        // 25 hours gone is more than a day: the plays refill to three.
        AppPrefs.INSTANCE.setStartTime(start);
        run = AppRun.start();
        assertEquals(3, AppPrefs.INSTANCE.getCurrentEnergy());
        assertEquals(R.drawable.ytz_token_3, AppRun.imageOf(run.view(R.id.energy_meter_coin)));
        // The start moves forward exactly 24 hours, so the current day began one hour ago rather
        // than now.
        assertEquals(start + 24 * HOUR, AppPrefs.INSTANCE.getStartTime());

        // The next spend at three starts a new day from now.
        run.connectTv();
        PlayerInfo me = AppRun.player(run.join(Constants.sAvatarRainbowDash), Constants.sAvatarRainbowDash, PLAYER_STATE_PLAYING, true);
        long before = System.currentTimeMillis();
        play(run, me);
        assertEquals(2, AppPrefs.INSTANCE.getCurrentEnergy());
        // The spend from three starts a new day at the time of the spend.
        assertTrue(AppPrefs.INSTANCE.getStartTime() >= before);
    }

    @Test
    public void aPaidUnlockHidesTheMeterAndStopsSpendingPlays() {
        AppRun run = AppRun.start();
        run.connectTv();
        String id = run.join(Constants.sAvatarRainbowDash);
        PlayerInfo me = AppRun.player(id, Constants.sAvatarRainbowDash, PLAYER_STATE_PLAYING, true);
        // Test code only: a store that sells the unlock, asked for the price as billing setup does.
        ReflectionHelpers.setField(run.activity, "mIabHelper", new PaidIabHelper(run.activity, "$1.99"));
        run.activity.queryForPrice();
        AppRun.idle();

        run.tap(R.id.energy_meter);
        assertEquals("$1.99", run.text(R.id.purchase_price));
        assertEquals(R.drawable.ytz_token_3, AppRun.imageOf(run.view(R.id.purchase_tokens_image_view)));
        // Buying unlocks, logs the purchase with the three plays and the screen it came from, and
        // returns to the lobby with the meter gone.
        run.tap(R.id.buy_button);
        assertTrue(AppPrefs.INSTANCE.isUnlocked());
        assertFalse(AppRun.logs("Localytics", PURCHASE_EVENT + " {energyCount=3, source=purchaseScreen}").isEmpty());
        assertTrue(run.screen() instanceof LobbyFragment);
        assertEquals(View.GONE, run.view(R.id.energy_meter).getVisibility());

        run.publish("Playing", GAMEPLAY_STATE_RUNNING, LOBBY_STATE_OPEN, AppRun.lobbyData(me), me);
        assertTrue(run.screen() instanceof YahtzeeFragment);
        // After the unlock a game spends nothing: energy stays 3 and the start time is -1.
        assertEquals(3, AppPrefs.INSTANCE.getCurrentEnergy());
        assertEquals(-1, AppPrefs.INSTANCE.getStartTime());
    }

    /** One game from the lobby and back to the lobby. */
    private static void play(AppRun run, PlayerInfo me) {
        // The Playing state with the lobby open moves to the game screen and spends a play.
        run.publish("Playing", GAMEPLAY_STATE_RUNNING, LOBBY_STATE_OPEN, AppRun.lobbyData(me), me);
        assertTrue(run.screen() instanceof YahtzeeFragment);
        // Waiting for Players brings the lobby back.
        run.publish("Waiting for Players", GAMEPLAY_STATE_RUNNING, LOBBY_STATE_OPEN, AppRun.lobbyData(me), me);
        assertTrue(run.screen() instanceof LobbyFragment);
    }
}
