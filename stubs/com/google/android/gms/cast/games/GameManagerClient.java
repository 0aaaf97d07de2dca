// Stand-in for Google Play services' cast.games GameManagerClient (not served by any registry
// here): the sender's handle on the game that runs in the receiver app's session. The receiver's
// game logic is not here: a run publishes the states and reads the requests.
//
// Every request is answered with success through the main looper and kept, in order, in the
// session's request list. A player-available request without a player id stands for a new
// player, and its answer carries a fresh player id ("player-1", "player-2", ... per session);
// every other answer carries the id it was sent with.
//
// Device side (call on the main thread; the client is the app's, e.g. from
// CastConnectionManager.getGameManagerClient(); old clients of the session reach it too):
//   client.publishState(state)
//       the receiver's game changes; every live client of the session moves to the state and its
//       listener gets onStateChanged(new, old) through the main looper.
//   client.getRequests()
//       every Request the session got so far (from this and earlier clients): type
//       (REQUEST_PLAYER_AVAILABLE, REQUEST_PLAYER_IDLE, REQUEST_PLAYER_QUIT, REQUEST_GAME),
//       playerId as sent, the JSON data as sent and the player id of the answer.
package com.google.android.gms.cast.games;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GameManagerClient {
    public static final int PLAYER_STATE_DROPPED = 1;
    public static final int PLAYER_STATE_QUIT = 2;
    public static final int PLAYER_STATE_AVAILABLE = 3;
    public static final int PLAYER_STATE_PLAYING = 6;

    public static final int LOBBY_STATE_OPEN = 1;
    public static final int LOBBY_STATE_CLOSED = 2;

    public static final int GAMEPLAY_STATE_LOADING = 1;
    public static final int GAMEPLAY_STATE_RUNNING = 2;
    public static final int GAMEPLAY_STATE_PAUSED = 3;

    public static final String REQUEST_PLAYER_AVAILABLE = "player_available";
    public static final String REQUEST_PLAYER_IDLE = "player_idle";
    public static final String REQUEST_PLAYER_QUIT = "player_quit";
    public static final String REQUEST_GAME = "game";

    private static final int STATUS_SUCCESS = 0;
    /** Any non-zero code is a failure. */
    private static final int STATUS_FAILED = 13;

    /**
     * Session ids are unique in the process (see Cast), so runs share no session.
     */
    private static final Map<String, Session> sSessions = new HashMap<>();

    private final Session mSession;
    private GameManagerState mState;
    private Listener mListener;
    private boolean mDisposed;

    private GameManagerClient(Session session) {
        mSession = session;
        mState = session.mState;
    }

    /**
     * Fails unless the API client is connected.
     */
    public static PendingResult<GameManagerInstanceResult> getInstanceFor(GoogleApiClient apiClient, String sessionId) {
        GameManagerClient client = null;
        if (apiClient != null && apiClient.isConnected() && sessionId != null) {
            Session session = sSessions.get(sessionId);
            if (session == null) {
                session = new Session();
                sSessions.put(sessionId, session);
            }
            client = new GameManagerClient(session);
            session.mClients.add(client);
        }
        final GameManagerClient instance = client;
        final Status status = new Status(instance != null ? STATUS_SUCCESS : STATUS_FAILED);
        return new PendingResult<GameManagerInstanceResult>(new GameManagerInstanceResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public GameManagerClient getGameManagerClient() {
                return instance;
            }
        });
    }

    public GameManagerState getCurrentState() {
        return mState;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public PendingResult<GameManagerResult> sendPlayerAvailableRequest(String playerId, JSONObject extraMessageData) {
        return request(REQUEST_PLAYER_AVAILABLE, playerId, extraMessageData);
    }

    public PendingResult<GameManagerResult> sendPlayerIdleRequest(String playerId, JSONObject extraMessageData) {
        return request(REQUEST_PLAYER_IDLE, playerId, extraMessageData);
    }

    public PendingResult<GameManagerResult> sendPlayerQuitRequest(String playerId, JSONObject extraMessageData) {
        return request(REQUEST_PLAYER_QUIT, playerId, extraMessageData);
    }

    public PendingResult<GameManagerResult> sendGameRequest(String playerId, JSONObject requestData) {
        return request(REQUEST_GAME, playerId, requestData);
    }

    /**
     * The client hears no more states; its session goes on for the clients that follow.
     */
    public void dispose() {
        mDisposed = true;
        mListener = null;
        mSession.mClients.remove(this);
    }

    /**
     * Device side: the receiver's game moves to newState.
     */
    public void publishState(final GameManagerState newState) {
        mSession.mState = newState;
        Handler handler = new Handler(Looper.getMainLooper());
        for (final GameManagerClient client : new ArrayList<>(mSession.mClients)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (client.mDisposed) {
                        return;
                    }
                    GameManagerState oldState = client.mState;
                    client.mState = newState;
                    if (client.mListener != null) {
                        client.mListener.onStateChanged(newState, oldState);
                    }
                }
            });
        }
    }

    /**
     * Device side: the requests the session got, oldest first.
     */
    public List<Request> getRequests() {
        return Collections.unmodifiableList(new ArrayList<>(mSession.mRequests));
    }

    private PendingResult<GameManagerResult> request(String type, String playerId, JSONObject data) {
        final String answerPlayerId = playerId == null && REQUEST_PLAYER_AVAILABLE.equals(type)
                ? "player-" + (++mSession.mNewPlayerCount) : playerId;
        mSession.mRequests.add(new Request(type, playerId, data, answerPlayerId));
        return new PendingResult<GameManagerResult>(new GameManagerResult() {
            @Override
            public Status getStatus() {
                return new Status(STATUS_SUCCESS);
            }

            @Override
            public String getPlayerId() {
                return answerPlayerId;
            }

            @Override
            public JSONObject getExtraMessageData() {
                return null;
            }
        });
    }

    public interface Listener {
        void onStateChanged(GameManagerState newState, GameManagerState oldState);

        void onGameMessageReceived(String playerId, JSONObject message);
    }

    public interface GameManagerResult extends Result {
        String getPlayerId();

        JSONObject getExtraMessageData();
    }

    public interface GameManagerInstanceResult extends Result {
        GameManagerClient getGameManagerClient();
    }

    /**
     * Device side: one request as the receiver got it.
     */
    public static final class Request {
        public final String type;
        public final String playerId;
        public final JSONObject data;
        public final String answerPlayerId;

        Request(String type, String playerId, JSONObject data, String answerPlayerId) {
            this.type = type;
            this.playerId = playerId;
            this.data = data;
            this.answerPlayerId = answerPlayerId;
        }

        @Override
        public String toString() {
            return type + "(" + playerId + ", " + data + ")";
        }
    }

    /**
     * The game in one receiver app session.
     */
    private static final class Session {
        private final List<GameManagerClient> mClients = new ArrayList<>();
        private final List<Request> mRequests = new ArrayList<>();
        private GameManagerState mState = GameManagerState.empty();
        private int mNewPlayerCount;
    }
}
