/*
 * Batches outgoing game messages and sends them on a timer. setTypedMessage keeps only the latest
 * message for each type. handleMessage sends everything queued and schedules itself again after
 * getMessageSendDelay. onResume starts that loop, and onPause flushes the queue and cancels the
 * pending tick.
 */
package com.eltelor.yahtzeeblitz.app.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.cast.games.GameManagerClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;

import org.json.JSONObject;

public class SendMessageHandler extends Handler {

	private static final int SEND_MESSAGE_HANDLER_ID = 0;
	
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, JSONObject> mMessageMap = new HashMap<Integer, JSONObject>();
	
	private MessageSender mMessageSender;
	private String mPlayerId;
	
	public interface MessageSender {
		PendingResult<GameManagerClient.GameManagerResult> sendMessage(String playerId, JSONObject message);
		int getMessageSendDelay();
	}
	
	public SendMessageHandler(MessageSender sender) {
		mMessageSender = sender;
	}
	
	@Override
	public void handleMessage(Message msg) { 
		processMessages();
		sendEmptyMessageDelayed(SEND_MESSAGE_HANDLER_ID, mMessageSender.getMessageSendDelay());
    }
  
	private void processMessages() {
		// HashMap iteration order is unspecified, so messages of different types may go out in any
		// order.
		for (JSONObject message : mMessageMap.values()) {
			mMessageSender.sendMessage(mPlayerId, message);
		}
		mMessageMap.clear();
	}
	
	public void setTypedMessage(String playerId, int type, JSONObject message) {
	    // One player id is kept for the whole batch, so the last call's id is used for every
	    // queued message.
	    mPlayerId = playerId;
		mMessageMap.put(type, message);
	}
	
	public void onPause() {
		processMessages();
		removeMessages(SEND_MESSAGE_HANDLER_ID);
	}
	
	public void onResume() {
		sendEmptyMessageDelayed(SEND_MESSAGE_HANDLER_ID, mMessageSender.getMessageSendDelay());
	}
}
