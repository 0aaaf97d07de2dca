package com.eltelor.yahtzeeblitz.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import com.eltelor.yahtzeeblitz.app.fragments.BaseGameFragment;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.cast.games.GameManagerState;
import com.google.android.gms.cast.games.PlayerInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * One run of the app as a user starts it, beside the stand-in TV of stubs/: MainActivity past its
 * splash, a cast device the run adds, the receiver states it publishes and the requests the app
 * sent. Call from the main (test) thread.
 */
final class AppRun {
    static final String TV_ID = "tv";
    static final String TV_NAME = "Living Room";

    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    private AppRun(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** MainActivity created, started and resumed; a first one of the process shows the splash. */
    static AppRun create() {
        // The keep flags are static and outlive a run.
        ReflectionHelpers.setStaticField(BaseGameFragment.class, "sKeepArray", new boolean[10]);
        // The game's sounds play through Robolectric's media player, which must be told of them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return new AppRun(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** MainActivity created, started and resumed, with the splash gone. */
    static AppRun start() {
        AppRun run = create();
        idleFor(Duration.ofSeconds(3));
        return run;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    MediaRouter router() {
        return MediaRouter.getInstance(activity);
    }

    /** A cast device that can run the receiver app appears on the network. */
    MediaRouter.RouteInfo addTv() {
        MediaRouter.RouteInfo route = router().addRoute(TV_ID, TV_NAME,
                CastMediaControlIntent.categoryForCast(Constants.CHROMECAST_APPLICATION_ID_STAGING));
        idle();
        return route;
    }

    /** The device appears and is picked, as the chooser does; the receiver app runs. */
    GameManagerClient connectTv() {
        router().selectRoute(addTv());
        idle();
        GameManagerClient client = client();
        assertNotNull("no GameManagerClient after connecting", client);
        return client;
    }

    GameManagerClient client() {
        return activity.getGameManagerClient();
    }

    /** The receiver's game moves to this state; the app hears it. */
    void publish(String status, int gameplayState, int lobbyState, JSONObject gameData, PlayerInfo... players) {
        client().publishState(new GameManagerState(status, gameplayState, lobbyState, gameData, Arrays.asList(players)));
        idle();
    }

    static PlayerInfo player(String id, String name, int state, boolean thisDevice) {
        return new PlayerInfo(id, state, json("{\"player_name\": \"" + name + "\"}"), thisDevice);
    }

    /**
     * From the avatar screen: picks the avatar, taps start, and lets the receiver take the player
     * into its open lobby. Returns the player id the receiver gave.
     */
    String join(String avatar, PlayerInfo... others) {
        String id = requestPlayer(avatar);
        PlayerInfo[] players = Arrays.copyOf(others, others.length + 1);
        players[others.length] = player(id, avatar, GameManagerClient.PLAYER_STATE_AVAILABLE, true);
        publish("Waiting for Players", GameManagerClient.GAMEPLAY_STATE_RUNNING, GameManagerClient.LOBBY_STATE_OPEN,
                lobbyData(players), players);
        return id;
    }

    /** Game data as the receiver keeps it in its lobby: the players' names, in order. */
    static JSONObject lobbyData(PlayerInfo... players) {
        JSONArray list = new JSONArray();
        for (PlayerInfo player : players) {
            list.put(player.getPlayerData());
        }
        try {
            return new JSONObject().put("players", list);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * From the avatar screen: joins the lobby, then the receiver starts playing with this game data
     * and the others, all of them playing.
     * Returns the player id the receiver gave.
     */
    String enterGame(String avatar, JSONObject gameData, PlayerInfo... others) {
        String id = join(avatar, others);
        PlayerInfo[] players = Arrays.copyOf(others, others.length + 1);
        players[others.length] = player(id, avatar, GameManagerClient.PLAYER_STATE_PLAYING, true);
        publish("Playing", GameManagerClient.GAMEPLAY_STATE_RUNNING, GameManagerClient.LOBBY_STATE_CLOSED, gameData, players);
        return id;
    }

    /** Picks the avatar and taps start; returns the player id the receiver gave. */
    private String requestPlayer(String avatar) {
        tapAvatar(avatar);
        tap(R.id.team_avatar_start_button);
        return last(requests(GameManagerClient.REQUEST_PLAYER_AVAILABLE)).answerPlayerId;
    }

    /** Taps the avatar tile whose name is shown. */
    void tapAvatar(String avatar) {
        View tile = null;
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, avatar, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getId() == R.id.avatar_name_text_view && avatar.equals(view.getTag())) {
                tile = (View) view.getParent();
                while (!(tile instanceof com.eltelor.yahtzeeblitz.app.views.AvatarView)) {
                    tile = (View) tile.getParent();
                }
            }
        }
        assertNotNull("no avatar tile " + avatar, tile);
        tap(tile);
    }

    List<GameManagerClient.Request> requests(String type) {
        List<GameManagerClient.Request> matching = new ArrayList<>();
        for (GameManagerClient.Request request : client().getRequests()) {
            if (request.type.equals(type)) {
                matching.add(request);
            }
        }
        return matching;
    }

    /** The game requests' JSON, oldest first. */
    List<JSONObject> commands() {
        List<JSONObject> commands = new ArrayList<>();
        for (GameManagerClient.Request request : requests(GameManagerClient.REQUEST_GAME)) {
            commands.add(request.data);
        }
        return commands;
    }

    /** The command names of the game requests, oldest first. */
    List<String> commandNames() {
        List<String> names = new ArrayList<>();
        for (JSONObject command : commands()) {
            names.add(command.optString("command"));
        }
        return names;
    }

    /** The last game request's JSON. */
    JSONObject lastCommand() {
        return last(commands());
    }

    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** What was logged under the tag, oldest first. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What was logged under the tag and starts with the prefix, oldest first. */
    static List<String> logs(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (String message : logs(tag)) {
            if (message.startsWith(prefix)) {
                messages.add(message);
            }
        }
        return messages;
    }

    /** The screen in the main container. */
    Fragment screen() {
        return activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    <T extends View> T view(int id) {
        T view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The drawable resource an ImageView shows. */
    static int imageOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    void tap(int id) {
        tap(view(id));
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
