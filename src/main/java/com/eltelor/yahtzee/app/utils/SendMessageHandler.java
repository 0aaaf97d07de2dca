/*
 * Gathers outgoing game messages by type and sends them on a repeating timer. setTypedMessage
 * stores a message under its type, replacing any unsent message of that type, and records the
 * player id. Each timer tick sends every stored message through the MessageSender, empties the map
 * and schedules the next tick after getMessageSendDelay. onResume starts this loop, and onPause
 * sends what is waiting and cancels the loop.
 */
package com.eltelor.yahtzee.app.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;

import org.json.JSONObject;

/*
  Handler that sends the latest queued message of each type at regular intervals.
*/
public class SendMessageHandler extends Handler {
    private static final int SEND_MESSAGE_HANDLER_ID = 0;
    /**
     * Shared by every queued message: a batch is sent with the id from the most recent
     * setTypedMessage.
     */
    private String mPlayerId;

    public interface MessageSender {
        PendingResult<GameManagerClient.GameManagerResult> sendMessage(String playerId,
                                                                       JSONObject data);

        int getMessageSendDelay();
    }

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, JSONObject> mMessageMap = new HashMap<Integer, JSONObject>();
    private MessageSender mMessageSender;

    public SendMessageHandler(MessageSender messageSender) {
        mMessageSender = messageSender;
    }

    @Override
    public void handleMessage(Message msg) {
        processMessages();
        sendEmptyMessageDelayed(SEND_MESSAGE_HANDLER_ID, mMessageSender.getMessageSendDelay());
    }

    private void processMessages() {
        for (JSONObject data : mMessageMap.values()) {
            mMessageSender.sendMessage(mPlayerId, data);
        }

        mMessageMap.clear();
    }

    public void setTypedMessage(String playerId, int msgType, JSONObject msg) {
        mPlayerId = playerId;
        mMessageMap.put(msgType, msg);
    }

    public void onPause() {
        processMessages();
        removeMessages(SEND_MESSAGE_HANDLER_ID);
    }

    public void onResume() {
        sendEmptyMessageDelayed(SEND_MESSAGE_HANDLER_ID, mMessageSender.getMessageSendDelay());
    }
}
