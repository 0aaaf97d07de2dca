/*
 * Robolectric tests of the game screen, plus direct checks of ScoreUtils arithmetic. Each test's
 * first `play` call starts the app, connects, and enters a game as ME against OTHER_PLAYER. Later
 * calls publish the next receiver state. `data` builds that state's JSON from single-quoted text.
 * Tests read the commands the app sent to the receiver through run.commands and lastCommand. They
 * read scorecard rows through `row`, which scrolls the RecyclerView so the row is bound. `run` and
 * `me` are per-test instance fields, since JUnit makes a new instance for each test method.
 */
package com.eltelor.yahtzeeblitz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.eltelor.yahtzeeblitz.app.fragments.HomeFragment;
import com.eltelor.yahtzeeblitz.app.models.ScorecardData;
import com.eltelor.yahtzeeblitz.app.utils.SoundManager;
import com.eltelor.yahtzeeblitz.app.utils.ScoreUtils;
import com.eltelor.yahtzeeblitz.app.views.ScoreView;
import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.GameManagerState;
import com.google.android.gms.cast.games.PlayerInfo;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game screen: a turn's rolls, keeps and scores, the other player's turn, and game over. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * ME names this device's player and is the value `play` puts in current_player for this
     * device's turns.
     */
    static final String ME = "Bumblebee";
    static final String OTHER = "Optimus Prime";
    /**
     * The false flag marks the opponent as another device's player.
     */
    static final PlayerInfo OTHER_PLAYER = AppRun.player("p2", OTHER, GameManagerClient.PLAYER_STATE_PLAYING, false);

    // Grid positions of the scorecard rows (upper section left, lower section right).
    static final int ACES = 0;
    /**
     * Rows 12 to 15 (upper bonus, chance, upper total, lower total) are read as shown scores, not
     * as picks.
     */
    static final int FULL_HOUSE = 5;
    static final int SMALL_STRAIGHT = 7;
    static final int LARGE_STRAIGHT = 9;
    static final int YAHTZEE = 11;
    private static final int UPPER_BONUS = 12;
    private static final int CHANCE = 13;
    private static final int UPPER_TOTAL = 14;
    private static final int LOWER_TOTAL = 15;

    /**
     * Null until the first `play` call, which is what makes that call start the app.
     */
    private AppRun run;
    /**
     * The player id enterGame returned; published states and the quit check use it for this
     * device's player.
     */
    private String me;

    @Test
    public void turnRollsKeepsAndScoresThenGameOverPlaysAgainOrQuits() throws Exception {
        // Single-quoted JSON that `data` turns into real JSON; its total is 3 + 50 + 100 = 153.
        String card = "{'aces': 3, 'yahtzee': 50, 'yahtzee_bonus': 100}";
        // An empty roll with 3 rolls left: the turn before any roll.
        play(ME, "[]", 3, card, "{}", "");
        assertEquals("BUMBLEBEE", run.text(R.id.current_player_text));
        assertEquals(run.activity.getString(R.string.your_turn), run.text(R.id.current_player_info_text));
        assertEquals("153", run.text(R.id.your_score));

        run.tap(R.id.roll_button);
        JSONObject roll = run.lastCommand();
        assertEquals("roll", roll.getString("command"));
        Integer[] dice = dice(roll);
        // The first roll keeps and freezes nothing: ten false flags each.
        assertEquals(flags(), roll.getJSONArray("keep").toString());
        assertEquals(flags(), roll.getJSONArray("freeze").toString());

        // The receiver takes the roll and counts it: two of three rolls left.
        play(ME, roll.getJSONArray("roll").toString(), 2, card, "{}", "");
        assertEquals("2", run.text(R.id.roll_count_text_view));
        // The pie-chart background has to match the count of rolls left, here 2.
        assertEquals(R.drawable.ytz_roll_countdown_240, shadowOf(run.view(R.id.roll_countdown_yellow_pie_chart).getBackground()).getCreatedFromResId());
        run.tap(R.id.die_two);
        // Die two is index 1, so tapping it sends a keep command with flag 1 set.
        assertEquals("{\"command\":\"keep\",\"keep\":" + flags(1) + "}", run.lastCommand().toString());
        run.tap(R.id.roll_button);
        roll = run.lastCommand();
        // A kept die carries its value into the next roll.
        assertEquals(dice[1], dice(roll)[1]);
        assertEquals(flags(1), roll.getJSONArray("keep").toString());
        dice = dice(roll);
        play(ME, roll.getJSONArray("roll").toString(), 1, card, "{}", "");

        ScoreView chance = row(CHANCE);
        // The first tap only picks chance and previews its score, the sum of the dice; the second
        // tap sends it.
        AppRun.tap(chance);
        int score = 0;
        for (int die : dice) {
            score += die;
        }
        assertEquals(String.valueOf(score), score(chance));
        AppRun.tap(chance);
        assertEquals("{\"command\":\"score\",\"category\":\"chance\",\"score\":" + score + ",\"blocked_score\":\"\"}", run.lastCommand().toString());

        // The other player's turn: this player's own card and name, no dice and no roll.
        card = "{'aces': 3, 'yahtzee': 50, 'yahtzee_bonus': 100, 'chance': 20}";
        play(OTHER, "[]", 3, card, "{}", "");
        assertEquals("BUMBLEBEE", run.text(R.id.current_player_text));
        assertEquals(run.activity.getString(R.string.foil_your_opponent), run.text(R.id.current_player_info_text));
        assertEquals("173", run.text(R.id.your_score));
        assertEquals(View.INVISIBLE, run.view(R.id.game_playing_layout).getVisibility());
        // On the other player's turn the roll button sends nothing.
        int sent = run.commands().size();
        run.tap(R.id.roll_button);
        assertEquals(sent, run.commands().size());

        // The other card scores 30 + 29 = 59, second to ME's 173; the extra text names ME as
        // winner.
        publish("Game Over", data(OTHER, "[]", 0, card, "{'sixes': 30, 'chance': 29}", ", 'winning_player': '" + ME + "'"));
        assertEquals(View.VISIBLE, run.view(R.id.game_over_view).getVisibility());
        // Power mode steps aside, leaving the buttons free.
        assertEquals(View.INVISIBLE, run.activity.getFragmentManager().findFragmentById(R.id.fragment_power_mode_container).getView().getVisibility());
        assertEquals("173 points", run.text(R.id.game_over_winner_points_text_view));
        assertEquals("2nd", run.text(R.id.game_over_player_two_place));
        assertEquals("59 points", run.text(R.id.game_over_player_two_points));

        run.tap(R.id.game_over_play_again);
        // Play again goes out as a command, while main menu sends a quit request for this device's
        // player and returns home.
        assertEquals("play_again", run.lastCommand().getString("command"));
        run.tap(R.id.game_over_main_menu);
        List<GameManagerClient.Request> quits = run.requests(GameManagerClient.REQUEST_PLAYER_QUIT);
        assertEquals(me, AppRun.last(quits).playerId);
        assertTrue(run.screen() instanceof HomeFragment);
    }

    @Test
    public void scoreUtilsScoresEachCategoryTheUpperBonusAndTotals() {
        // Three fours: fours score 12, and three of a kind and chance both sum the dice, 4+4+4+2+6
        // = 20.
        Integer[] threeFours = {4, 4, 4, 2, 6};
        assertEquals(12, ScoreUtils.getFoursScore(threeFours));
        assertEquals(0, ScoreUtils.getAcesScore(threeFours));
        assertEquals(20, ScoreUtils.getThreeOfAKindScore(threeFours));
        assertEquals(0, ScoreUtils.getFourOfAKindScore(threeFours));
        assertEquals(20, ScoreUtils.getChanceScore(threeFours));
        assertEquals(0, ScoreUtils.getFullHouseScore(threeFours));
        assertEquals(25, ScoreUtils.getFullHouseScore(new Integer[] {2, 5, 2, 5, 5}));
        // Four threes and a one is no full house, while five fives count as one below.
        assertEquals(0, ScoreUtils.getFullHouseScore(new Integer[] {3, 3, 3, 3, 1}));

        Integer[] fives = {5, 5, 5, 5, 5};
        // Four of a kind sums all five dice: 5 × 5 = 25.
        assertEquals(25, ScoreUtils.getFourOfAKindScore(fives));
        assertEquals(25, ScoreUtils.getFullHouseScore(fives));
        assertEquals(50, ScoreUtils.getYahtzeeScore(fives));
        assertEquals(0, ScoreUtils.getYahtzeeScore(threeFours));
        // A yahtzee fills a straight only once the yahtzee box holds 50.
        assertEquals(0, ScoreUtils.getSmallStraightScore(fives, false));
        assertEquals(30, ScoreUtils.getSmallStraightScore(fives, true));
        assertEquals(40, ScoreUtils.getLargeStraightScore(fives, true));

        // 1, 2, 3 and 4 are present, which makes a small straight, but not the five in a row a
        // large one needs.
        Integer[] smallRun = {4, 2, 1, 2, 3};
        assertEquals(30, ScoreUtils.getSmallStraightScore(smallRun, false));
        assertEquals(0, ScoreUtils.getLargeStraightScore(smallRun, false));
        assertEquals(40, ScoreUtils.getLargeStraightScore(new Integer[] {6, 2, 4, 3, 5}, false));
        // 1, 2, 3, 5, 6 has no four in a row.
        assertEquals(0, ScoreUtils.getSmallStraightScore(new Integer[] {1, 2, 3, 5, 6}, false));

        // Unscored boxes count nothing; the upper bonus needs 63.
        ScorecardData card = card("{'aces': 2, 'twos': 6, 'threes': 9, 'fours': 12, 'fives': 15, 'sixes': 18, 'chance': 20, 'yahtzee_bonus': 100}");
        // Upper boxes 2+6+9+12+15+18 = 62, one short of 63, so no bonus; the total is 62 + 20 +
        // 100 = 182.
        assertEquals(62, ScoreUtils.getUpperScore(card));
        assertEquals(0, ScoreUtils.getUpperSectionBonus(card));
        assertEquals(182, ScoreUtils.getTotalScore(card));
        card = card("{'aces': 3, 'twos': 6, 'threes': 9, 'fours': 12, 'fives': 15, 'sixes': 18, 'chance': 20, 'yahtzee_bonus': 100}");
        // Aces at 3 lift the upper score to 63, earning 35; the total is 63 + 35 + 20 + 100 = 218.
        assertEquals(35, ScoreUtils.getUpperSectionBonus(card));
        assertEquals(218, ScoreUtils.getTotalScore(card));

        // Only the last open box, whatever the bonus, makes a blocked box scoreable.
        assertFalse(ScoreUtils.hasOnlyOneItemToScore(card));
        assertTrue(ScoreUtils.hasOnlyOneItemToScore(card(ALL_BUT_FULL_HOUSE)));
    }

    @Test
    public void scorecardShowsUpperBonusTotalsYahtzeeCountersAndGameOverTie() {
        // Upper 63 plus the 35 bonus gives 98, lower 50 + 20 gives 70, and yahtzee_bonus adds 200:
        // 98 + 70 + 200 = 368.
        String card = "{'aces': 3, 'twos': 6, 'threes': 9, 'fours': 12, 'fives': 15, 'sixes': 18, 'yahtzee': 50, 'chance': 20, 'yahtzee_bonus': 200}";
        play(ME, "[]", 3, card, "{}", "");
        assertEquals("368", run.text(R.id.your_score));
        assertEquals("35", score(row(UPPER_BONUS)));
        assertEquals("98", score(row(UPPER_TOTAL)));
        assertEquals("70", score(row(LOWER_TOTAL)));
        ScoreView yahtzee = row(YAHTZEE);
        // A yahtzee_bonus of 200 lights two of the three counters.
        assertEquals(R.drawable.ytz_y_counter_on, AppRun.imageOf(yahtzee.findViewById(R.id.yahtzee_counter_1)));
        assertEquals(R.drawable.ytz_y_counter_on, AppRun.imageOf(yahtzee.findViewById(R.id.yahtzee_counter_2)));
        assertEquals(R.drawable.ytz_y_counter_off, AppRun.imageOf(yahtzee.findViewById(R.id.yahtzee_counter_3)));

        // Equal totals: no single winner, both first.
        publish("Game Over", data(OTHER, "[]", 0, card, "{'chance': 368}", ""));
        assertEquals(View.INVISIBLE, run.view(R.id.game_over_winner_text_view).getVisibility());
        assertEquals(View.VISIBLE, run.view(R.id.game_over_tie_text_view).getVisibility());
        assertEquals("1st", run.text(R.id.game_over_player_one_place));
        assertEquals("1st", run.text(R.id.game_over_player_two_place));
        assertEquals("368 points", run.text(R.id.game_over_player_two_points));
    }

    @Test
    public void secondYahtzeeAddsBonusAndLastBlockedBoxScoresZero() throws Exception {
        // Five fours with the yahtzee box already at 50 and two rolls left.
        play(ME, "[4, 4, 4, 4, 4]", 2, "{'yahtzee': 50, 'yahtzee_bonus': 100}", "{}", "");
        // With the yahtzee box at 50 a yahtzee also fills a straight.
        AppRun.tap(row(SMALL_STRAIGHT));
        assertEquals("30", score(row(SMALL_STRAIGHT)));
        ScoreView chance = row(CHANCE);
        // Scoring a second yahtzee sends two commands: yahtzee_bonus raised from 100 to 200, then
        // chance at 5 × 4 = 20.
        AppRun.tap(chance);
        AppRun.tap(chance);
        List<JSONObject> commands = run.commands();
        assertEquals("{\"command\":\"score\",\"category\":\"yahtzee_bonus\",\"score\":200,\"blocked_score\":\"\"}",
                commands.get(commands.size() - 2).toString());
        assertEquals("{\"command\":\"score\",\"category\":\"chance\",\"score\":20,\"blocked_score\":\"\"}", run.lastCommand().toString());

        // Full house is blocked and the only box left: it may be picked, and scores 0 not 25.
        play(ME, "[2, 2, 5, 5, 5]", 2, ALL_BUT_FULL_HOUSE, "{}", ", 'blocked_score': 'full_house'");
        ScoreView fullHouse = row(FULL_HOUSE);
        AppRun.tap(fullHouse);
        assertEquals("0", score(fullHouse));
        AppRun.tap(fullHouse);
        // The category is sent as "full house", with a space, while blocked_score keeps the
        // underscore form.
        assertEquals("{\"command\":\"score\",\"category\":\"full house\",\"score\":0,\"blocked_score\":\"full_house\"}", run.lastCommand().toString());
    }

    @Test
    public void mistakesAskToRollOrSelectAndShakesRollOnlyWithRollsLeft() {
        // The phone has an accelerometer.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's SensorManager has no sensors until one is added, so shakes reach the app
        // only after this.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        play(ME, "[]", 3, "{}", "{}", "");

        // Picking a box before the first roll.
        ScoreView aces = row(ACES);
        AppRun.tap(aces);
        // Two taps on a box before any roll only bring up a toast and send nothing.
        AppRun.tap(aces);
        assertEquals(run.activity.getString(R.string.roll_the_dice), ShadowToast.getTextOfLatestToast());
        assertTrue(run.commands().isEmpty());

        // A shake, then a calm reading half a second later, rolls; the shake sound is let go.
        shake(sensors, accelerometer);
        assertEquals("roll", run.lastCommand().optString("command"));
        // Once the roll starts, the static shake-sound player is released to null.
        assertNull(ReflectionHelpers.getStaticField(SoundManager.class, "sShakeDicePlayer"));

        // The receiver's next state clears the pick: a tap on the box picks it again, not scores it.
        play(ME, "[1, 1, 2, 3, 6]", 0, "{}", "{}", "");
        aces = row(ACES);
        AppRun.tap(aces);
        // Only the volume differs from the previous state, yet the pick is still cleared.
        play(ME, "[1, 1, 2, 3, 6]", 0, "{}", "{}", ", 'volume': 0.4"); // the TV's volume changed
        aces = row(ACES);
        AppRun.tap(aces);
        assertTrue(aces.isScoreSelected());
        assertEquals("roll", run.lastCommand().optString("command"));

        // No rolls left: neither the button nor a shake rolls.
        run.tap(R.id.roll_button);
        shake(sensors, accelerometer);
        // Only the shake's earlier roll was sent; neither the button nor the second shake added
        // one.
        assertEquals(1, run.commands().size());

        // A tap while the scorecard is refreshed for a new state has no row yet and is dropped.
        ScoreView chance = row(CHANCE);
        // Publishes through the client directly and runs just one main-looper task, so the tap
        // below arrives while the refresh is still under way.
        run.client().publishState(new GameManagerState("Playing", GameManagerClient.GAMEPLAY_STATE_RUNNING,
                GameManagerClient.LOBBY_STATE_CLOSED, data(ME, "[1, 1, 2, 3, 6]", 0, "{}", "{}", ", 'volume': 0.3"),
                Arrays.asList(AppRun.player(me, ME, GameManagerClient.PLAYER_STATE_PLAYING, true), OTHER_PLAYER)));
        shadowOf(Looper.getMainLooper()).runOneTask();
        AppRun.tap(chance);
        assertFalse(chance.isScoreSelected());
    }

    /**
     * Every box scored except full house, so it is the only box left open.
     */
    private static final String ALL_BUT_FULL_HOUSE = "{'aces': 1, 'twos': 2, 'threes': 3, 'fours': 4, 'fives': 5, 'sixes': 6,"
            + " 'three_of_a_kind': 0, 'four_of_a_kind': 0, 'small_straight': 30, 'large_straight': 0, 'yahtzee': 0, 'chance': 9}";

    /** Starts the game the first time, then publishes the next state of it. */
    private void play(String current, String roll, int rollCount, String myCard, String otherCard, String extra) {
        JSONObject data = data(current, roll, rollCount, myCard, otherCard, extra);
        // First call: start, connect, and enter the game, keeping the player id.
        if (run == null) {
            run = AppRun.start();
            run.connectTv();
            me = run.enterGame(ME, data, OTHER_PLAYER);
        } else {
            publish("Playing", data);
        }
    }

    private void publish(String status, JSONObject data) {
        // The gameplay state is running and the lobby closed; ME is listed as this device's player
        // under id `me`.
        run.publish(status, GameManagerClient.GAMEPLAY_STATE_RUNNING, GameManagerClient.LOBBY_STATE_CLOSED, data,
                AppRun.player(me, ME, GameManagerClient.PLAYER_STATE_PLAYING, true), OTHER_PLAYER);
    }

    private static JSONObject data(String current, String roll, int rollCount, String myCard, String otherCard, String extra) {
        // `extra` is spliced in after max_roll, so it must start with ", ". Every single quote
        // becomes a double quote, so names and values cannot hold apostrophes.
        return AppRun.json(("{'current_player': '" + current + "', 'roll': " + roll + ", 'roll_count': " + rollCount + ", 'max_roll': 3" + extra
                + ", 'players': [{'player_name': '" + ME + "', 'score_card': " + myCard + "},"
                + " {'player_name': '" + OTHER + "', 'score_card': " + otherCard + "}]}").replace('\'', '"'));
    }

    private static ScorecardData card(String json) {
        // Same quote swap as `data`, building a ScorecardData from a bare score_card object.
        return new ScorecardData(AppRun.json(json.replace('\'', '"')));
    }

    /** Ten keep or freeze flags as sent, these set. */
    static String flags(int... set) throws JSONException {
        // For example, flags(1) gives ten entries, all false except index 1.
        boolean[] flags = new boolean[10];
        for (int i : set) {
            flags[i] = true;
        }
        return new JSONArray(flags).toString();
    }

    /** The five values a roll command sent, each a die's face. */
    private static Integer[] dice(JSONObject roll) throws JSONException {
        JSONArray values = roll.getJSONArray("roll");
        // Each roll must send exactly five dice with faces 1 to 6.
        assertEquals(5, values.length());
        Integer[] dice = new Integer[5];
        for (int i = 0; i < 5; i++) {
            dice[i] = values.getInt(i);
            assertTrue(dice[i] >= 1 && dice[i] <= 6);
        }
        return dice;
    }

    /** A strong reading, then a calm one more than half a second later. */
    private static void shake(SensorManager sensors, Sensor accelerometer) {
        // Timestamps are in nanoseconds. The first reading is well above gravity alone; the calm
        // one follows 600 ms later, past the half second.
        long now = System.nanoTime();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {30f, 0f, 9.8f}).setTimestamp(now).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0f, 0f, 9.8f}).setTimestamp(now + 600_000_000L).build());
        // Lets the main looper run whatever the shake triggered, such as the roll command.
        AppRun.idle();
    }

    /** The scorecard row at this grid position, scrolled into view. */
    private ScoreView row(int position) {
        return row(run, position);
    }

    static ScoreView row(AppRun run, int position) {
        RecyclerView scorecard = run.view(R.id.scorecard);
        // A row is only bound once laid out, so scroll first and idle 100 ms, or the view holder
        // lookup returns null.
        scorecard.scrollToPosition(position);
        AppRun.idleFor(Duration.ofMillis(100));
        return (ScoreView) scorecard.findViewHolderForAdapterPosition(position).itemView;
    }

    static String score(ScoreView row) {
        return ((TextView) row.findViewById(R.id.recycler_item_score)).getText().toString();
    }
}
