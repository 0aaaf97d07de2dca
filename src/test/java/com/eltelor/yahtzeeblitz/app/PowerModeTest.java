/*
 * Tests the power-mode panel beside the game screen from both sides of a turn. The AppRun and this
 * player's id are kept in fields. The first call to play starts the app, connects a TV and enters
 * the game; every later call publishes the next game state. Each test is thus one continuous game,
 * with turns set by the current player's name, the dice, the roll count and extra JSON keys. Bonus
 * powers are tapped and checked by the last command sent. Foil powers are dragged with raw touch
 * events on the foil view, with idles so its layout and return animation settle.
 */
package com.eltelor.yahtzeeblitz.app;

import static com.eltelor.yahtzeeblitz.app.GameTest.ME;
import static com.eltelor.yahtzeeblitz.app.GameTest.OTHER;
import static com.eltelor.yahtzeeblitz.app.GameTest.OTHER_PLAYER;
import static com.eltelor.yahtzeeblitz.app.GameTest.flags;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.eltelor.yahtzeeblitz.app.fragments.PowerModeFragment;
import com.eltelor.yahtzeeblitz.app.utils.SoundManager;
import com.google.android.gms.cast.games.GameManagerClient;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Power mode beside the game screen: the current player's bonus powers and the others' foil powers. */
@RunWith(RobolectricTestRunner.class)
public class PowerModeTest {
    /**
     * Every power flag set. The other player always gets these, and so does this player unless a
     * test passes its own set.
     */
    private static final String ALL_POWERS = "{'available': true, 'extra_roll': true, 'power_die': true, 'power_roll': true,"
            + " 'freeze_die': true, 'timer': true, 'block_score': true}";

    /**
     * Null until the first play call, which creates it; later calls reuse it.
     */
    private AppRun run;
    /**
     * The id from entering the game, used to rebuild this player in every later publish.
     */
    private String me;

    @Test
    public void extraRollsForTheCurrentPlayerAndFreezeAgainstThem() throws Exception {
        // This player is current after two of three rolls, so the bonus powers are theirs to use.
        play(ME, "[1, 2, 3, 4, 5]", 2, "");
        assertTrue(run.activity.getFragmentManager().findFragmentById(R.id.fragment_power_mode_container) instanceof PowerModeFragment);
        run.tap(R.id.power_mode_button);
        assertEquals(View.VISIBLE, run.view(R.id.buttons_layout).getVisibility());
        run.tap(R.id.extra_rolls);
        JSONObject extra = run.lastCommand();
        assertEquals("extra_rolls", extra.getString("command"));
        // The extra roll count is random, so only its range of 1 to 6 is checked. A count of 1
        // uses the singular string and any other count uses the formatted one.
        int rolls = extra.getInt("extra_rolls");
        assertTrue(rolls >= 1 && rolls <= 6);
        assertEquals(View.VISIBLE, run.view(R.id.extra_rolls_layout).getVisibility());
        assertEquals(rolls == 1 ? run.activity.getString(R.string.one_extra_roll)
                : run.activity.getString(R.string.count_of_extra_rolls, rolls), run.text(R.id.extra_rolls_count));
        run.tap(R.id.extra_rolls_ok);
        // The power used, the dim backdrop goes with the powers.
        assertFalse(run.view(R.id.bonus_powers_background).isShown());

        // The other player has rolled: this player's foil powers show below the header, and
        // freeze is dropped on.
        play(OTHER, "[6, 5, 4, 3, 2]", 2, "");
        assertEquals(View.VISIBLE, run.view(R.id.foil_powers_view).getVisibility());
        View header = run.view(R.id.current_player_layout);
        // Each drop target starts at or below the bottom of the header in window coordinates, so
        // no target lies under it.
        for (int target : new int[] {R.id.block_hit_rect, R.id.freeze_hit_rect, R.id.timer_hit_rect}) {
            assertTrue(top(run.view(target)) >= top(header) + header.getHeight());
        }
        // Dropping freeze on its target sends freeze_initiated naming the player being frozen.
        drop(R.id.freeze_hit_rect);
        assertEquals("{\"command\":\"freeze_initiated\",\"current_player\":\"" + OTHER + "\"}", run.lastCommand().toString());

        // The receiver echoes the freeze with this player as its source, which opens the die
        // chooser.
        play(OTHER, "[6, 5, 4, 3, 2]", 2, ", 'freeze_initiated': '" + ME + "'");
        assertEquals(View.VISIBLE, run.view(R.id.swap_die_layout).getVisibility());
        assertEquals(run.activity.getString(R.string.freeze_a_die), run.text(R.id.freeze_or_power_die_message));
        // OK before choosing a die asks for one.
        run.tap(R.id.choose_index_button);
        assertEquals(run.activity.getString(R.string.freeze_a_die), ShadowToast.getTextOfLatestToast());
        assertEquals("freeze_initiated", run.lastCommand().getString("command"));
        // Die three is index 2, so the freeze flags mark only that die.
        run.tap(R.id.swap_die_three);
        run.tap(R.id.choose_index_button);
        assertEquals("{\"command\":\"freeze\",\"freeze\":" + flags(2) + "}", run.lastCommand().toString());
    }

    @Test
    public void bonusPowersRollTenDiceAndSwapOneOnlyWhileHeld() throws Exception {
        play(ME, "[1, 2, 3, 4, 5]", 2, "");
        // Die one is held before the power roll.
        run.tap(R.id.die_one);
        run.tap(R.id.power_mode_button);
        run.tap(R.id.power_roll);
        JSONObject roll = run.lastCommand();
        JSONArray values = roll.getJSONArray("roll");
        assertEquals(10, values.length());
        // The held die keeps its value 1 at index 0. The other nine are rolled afresh from 1 to 6,
        // and keep marks only index 0.
        assertEquals(1, values.getInt(0));
        for (int i = 1; i < 10; i++) {
            assertTrue(values.getInt(i) >= 1 && values.getInt(i) <= 6);
        }
        assertEquals(flags(0), roll.getJSONArray("keep").toString());

        // Ten dice show; a box is scored only from five kept ones.
        play(ME, "[1, 6, 6, 6, 6, 2, 3, 4, 5, 6]", 1, "");
        assertEquals(View.VISIBLE, run.view(R.id.power_roll_dice_layout).getVisibility());
        // Die one, value 1, is still held. Dice six to eight add 2, 3 and 4, making four held
        // dice, so scoring asks for five. Die nine adds 5, and 1-2-3-4-5 scores the small straight
        // at 30.
        run.tap(R.id.die_six);
        run.tap(R.id.die_seven);
        run.tap(R.id.die_eight);
        View smallStraight = GameTest.row(run, GameTest.SMALL_STRAIGHT);
        AppRun.tap(smallStraight);
        assertEquals(run.activity.getString(R.string.choose_five_dice), ShadowToast.getTextOfLatestToast());
        run.tap(R.id.die_nine);
        AppRun.tap(smallStraight);
        assertEquals("{\"command\":\"score\",\"category\":\"small_straight\",\"score\":30,\"blocked_score\":\"\"}", run.lastCommand().toString());

        // Swap: a die, then its new value.
        run.tap(R.id.power_mode_button);
        run.tap(R.id.swap_die);
        run.tap(R.id.swap_die_three);
        run.tap(R.id.choose_index_button);
        run.tap(R.id.swap_die_number_six);
        run.tap(R.id.choose_value_button);
        // Die three maps to index 2 and the chosen face to value 6.
        assertEquals("{\"command\":\"power_die\",\"die_value\":6,\"die_index\":2}", run.lastCommand().toString());

        // The power button closes the panel it opened.
        run.tap(R.id.power_mode_button);
        assertEquals(View.VISIBLE, run.view(R.id.buttons_layout).getVisibility());
        run.tap(R.id.power_mode_button);
        // One second lets the closing animation end with the buttons hidden.
        AppRun.idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, run.view(R.id.buttons_layout).getVisibility());
        // Opened again, the panel runs only its own four moves of the extra rolls button.
        run.tap(R.id.power_mode_button);
        // Reads the private animator by reflection. Four children after reopening means a second
        // open does not pile its moves onto the first one's.
        AnimatorSet extraRolls = ReflectionHelpers.getField(run.view(R.id.bonus_powers_view), "mBonusAnimator");
        assertEquals(4, extraRolls.getChildAnimations().size());
        run.tap(R.id.power_mode_button);

        // A new turn: used powers, and a swap with no dice yet, do nothing.
        play(ME, "[]", 3, "", "{'available': true, 'extra_roll': false, 'power_die': true, 'power_roll': false}");
        int sent = run.commands().size();
        run.tap(R.id.power_mode_button);
        run.tap(R.id.extra_rolls);
        run.tap(R.id.power_roll);
        run.tap(R.id.swap_die);
        assertEquals(sent, run.commands().size());
        assertEquals(View.INVISIBLE, run.view(R.id.swap_die_layout).getVisibility());
    }

    @Test
    public void foilBlockTimerAndCancelAgainstTheCurrentPlayer() throws Exception {
        play(OTHER, "[6, 5, 4, 3, 2]", 2, "");
        // The sound player is the one held as the drag began; after the drop it has been released
        // to END.
        MediaPlayer sound = letGo(R.id.block_hit_rect);
        assertEquals("{\"command\":\"block_initiated\",\"current_player\":\"" + OTHER + "\"}", run.lastCommand().toString());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        // Grabbed again before it went back, the power stays in the hand, away from its home.
        View foil = run.view(R.id.foil_powers_view);
        View power = run.view(R.id.drag_power);
        // Grab the power where it now sits and pull it 100 px down. Four seconds later it is still
        // in hand, and its top is noted.
        touch(foil, MotionEvent.ACTION_DOWN, power.getLeft(), power.getTop());
        touch(foil, MotionEvent.ACTION_MOVE, power.getLeft(), power.getTop() + 100);
        AppRun.idleFor(Duration.ofSeconds(4));
        int held = power.getTop();
        // Let go at 10, 10, away from every target: within a second the power has moved off the
        // held spot.
        touch(foil, MotionEvent.ACTION_UP, 10, 10);
        AppRun.idleFor(Duration.ofSeconds(1));
        assertNotEquals(held, power.getTop());
        // The receiver echoes the block with this player as its source, which opens the box
        // chooser.
        play(OTHER, "[6, 5, 4, 3, 2]", 2, ", 'block_initiated': '" + ME + "'");
        assertEquals(View.VISIBLE, run.view(R.id.block_category_view).getVisibility());
        // OK with no box chosen only asks for one.
        run.tap(R.id.block_ok_button);
        assertEquals(run.activity.getString(R.string.select_a_score_to_block), ShadowToast.getTextOfLatestToast());
        // The other player has scored aces already.
        run.tap(R.id.block_ones);
        // The other player's score card has aces set, so that box is refused.
        assertEquals(run.activity.getString(R.string.choose_another_score_to_block), ShadowToast.getTextOfLatestToast());
        run.tap(R.id.block_sixes);
        run.tap(R.id.block_ok_button);
        assertEquals("{\"command\":\"block\",\"blocked_score\":\"sixes\"}", run.lastCommand().toString());
        // After the block is sent, cancel sends block_cancel.
        run.tap(R.id.cancel_block);
        assertEquals("block_cancel", run.lastCommand().getString("command"));

        play(OTHER, "[6, 5, 4, 3, 2]", 2, ", 'freeze_initiated': '" + ME + "'");
        // An echoed freeze from this player can likewise be cancelled, sending freeze_cancel.
        run.tap(R.id.cancel_freeze_button);
        assertEquals("freeze_cancel", run.lastCommand().getString("command"));

        play(OTHER, "[6, 5, 4, 3, 2]", 2, "");
        drop(R.id.timer_hit_rect);
        assertEquals("power_timer", run.lastCommand().getString("command"));
        // Each published timer value is shown as it arrives: 9, then 8.
        play(OTHER, "[6, 5, 4, 3, 2]", 2, ", 'timer_initiated': '" + ME + "', 'timer': 9");
        assertEquals(View.VISIBLE, run.view(R.id.timer_layout).getVisibility());
        assertEquals("9", run.text(R.id.timer_text_view));
        play(OTHER, "[6, 5, 4, 3, 2]", 2, ", 'timer_initiated': '" + ME + "', 'timer': 8");
        assertEquals("8", run.text(R.id.timer_text_view));

        // A room without the timer: it is covered, and dropping on it does nothing.
        play(OTHER, "[6, 5, 4, 3, 2]", 1, ", 'available_powers': {'freeze_die': true, 'timer': false, 'block_score': true}");
        // The room offers freeze but not the timer: only the timer's overlay covers it.
        assertEquals(View.VISIBLE, run.view(R.id.timer_power_overlay).getVisibility());
        assertEquals(View.INVISIBLE, run.view(R.id.freeze_power_overlay).getVisibility());
        int sent = run.commands().size();
        drop(R.id.timer_hit_rect);
        assertEquals(sent, run.commands().size());
    }

    @Test
    public void currentPlayerSeesWhoFoilsThemTheBlockedBoxAndTheTimer() throws Exception {
        // The other player freezes this one. The message names them, and the roll is refused with
        // nothing at all sent, since this is the test's first state.
        play(ME, "[2, 3, 4, 5, 6]", 2, ", 'freeze_initiated': '" + OTHER + "'");
        assertEquals(View.VISIBLE, run.view(R.id.freeze_layout).getVisibility());
        assertEquals("OPTIMUS PRIME is freezing you!", run.text(R.id.freeze_text_view));
        run.tap(R.id.roll_button);
        assertTrue(run.commands().isEmpty());

        // The freeze holds die one: a roll keeps its value and sends it frozen, not kept.
        play(ME, "[2, 3, 4, 5, 6]", 2, ", 'freeze': [true, false, false, false, false, false, false, false, false, false]");
        assertEquals(View.INVISIBLE, run.view(R.id.freeze_layout).getVisibility());
        assertFalse(run.view(R.id.die_one).isEnabled());
        run.tap(R.id.roll_button);
        // The roll keeps the frozen value 2 at index 0 and reports it under freeze, with no die
        // under keep.
        assertEquals(2, run.lastCommand().getJSONArray("roll").getInt(0));
        assertEquals(flags(), run.lastCommand().getJSONArray("keep").toString());
        assertEquals(flags(0), run.lastCommand().getJSONArray("freeze").toString());

        play(ME, "[2, 3, 4, 5, 6]", 1, ", 'block_initiated': '" + OTHER + "'");
        assertEquals("OPTIMUS PRIME is blocking you!", run.text(R.id.block_text_view));
        play(ME, "[2, 3, 4, 5, 6]", 1, ", 'blocked_score': 'large_straight'");
        View largeStraight = GameTest.row(run, GameTest.LARGE_STRAIGHT);
        // The blocked box shows its block icon on its row, and tapping it only shows a toast.
        assertEquals(View.VISIBLE, largeStraight.findViewById(R.id.block_icon).getVisibility());
        AppRun.tap(largeStraight);
        assertEquals(run.activity.getString(R.string.this_score_blocked), ShadowToast.getTextOfLatestToast());

        play(ME, "[2, 3, 4, 5, 6]", 1, ", 'timer_initiated': '" + OTHER + "', 'timer': 5");
        // The timer count 5 sits on the overlay while the info line says it is running.
        assertEquals("5", run.text(R.id.timer_overlay));
        assertEquals(run.activity.getString(R.string.the_timer_is_running), run.text(R.id.current_player_info_text));
        play(ME, "[2, 3, 4, 5, 6]", 1, ", 'timer_initiated': '" + OTHER + "', 'timer': 0");
        // At 0 the info line turns to time's up, and a roll then sends no command.
        assertEquals(run.activity.getString(R.string.times_up), run.text(R.id.current_player_info_text));
        int sent = run.commands().size();
        run.tap(R.id.roll_button);
        assertEquals(sent, run.commands().size());
    }

    private void play(String current, String roll, int rollCount, String extra) {
        // This player gets every power.
        play(current, roll, rollCount, extra, ALL_POWERS);
    }

    /** Starts the game the first time, then publishes the next state of it. */
    private void play(String current, String roll, int rollCount, String extra, String myPowers) {
        // Written with single quotes for readability and turned into double quotes by replace, so
        // no name or extra text may hold a quote of its own. For example, the extra text ",
        // 'timer': 9" becomes ,"timer": 9. The other player's aces score is what makes the block
        // chooser refuse that box.
        JSONObject data = AppRun.json(("{'current_player': '" + current + "', 'roll': " + roll + ", 'roll_count': " + rollCount
                + ", 'max_roll': 3" + extra
                + ", 'players': [{'player_name': '" + ME + "', 'power': " + myPowers + ", 'score_card': {}},"
                + " {'player_name': '" + OTHER + "', 'power': " + ALL_POWERS + ", 'score_card': {'aces': 2}}]}").replace('\'', '"'));
        // The first call sets up the run and enters the game; later calls publish with both
        // players playing.
        if (run == null) {
            run = AppRun.start();
            run.connectTv();
            me = run.enterGame(ME, data, OTHER_PLAYER);
        } else {
            run.publish("Playing", GameManagerClient.GAMEPLAY_STATE_RUNNING, GameManagerClient.LOBBY_STATE_CLOSED, data,
                    AppRun.player(me, ME, GameManagerClient.PLAYER_STATE_PLAYING, true), OTHER_PLAYER);
        }
    }

    /** Drags the foil power from where it rests, lets go over the centre of the target and waits for its return. */
    private void drop(int target) {
        // Four seconds covers the power's return to its rest place.
        letGo(target);
        AppRun.idleFor(Duration.ofSeconds(4));
    }

    /** Drags the foil power from where it rests and lets go over the centre of the target; answers its sound. */
    private MediaPlayer letGo(int target) {
        // Both hit rects are in the foil view's coordinates, the same space the touches are sent
        // in.
        View foil = run.view(R.id.foil_powers_view);
        Rect from = new Rect();
        run.view(R.id.drag_power).getHitRect(from);
        Rect to = new Rect();
        run.view(target).getHitRect(to);
        touch(foil, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        // Read between down and move, so this is the player in place as the drag begins.
        MediaPlayer sound = ReflectionHelpers.getStaticField(SoundManager.class, "sPowerSoundPlayer");
        touch(foil, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        // The drop is judged where the power was last laid out.
        AppRun.idleFor(Duration.ofMillis(100));
        touch(foil, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        return sound;
    }

    private static int top(View view) {
        int[] location = new int[2];
        // Window coordinates let views with different parents be compared.
        view.getLocationInWindow(location);
        return location[1];
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event whose down time and event time are both now, at coordinates relative to the
        // view it is dispatched to. It is recycled once handled.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
