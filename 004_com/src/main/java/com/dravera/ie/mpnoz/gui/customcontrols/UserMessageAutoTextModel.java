package com.dravera.ie.mpnoz.gui.customcontrols;

import com.dravera.ie.mpnoz.blocks.UserMessage;

import java.util.Map;

/**
 * The model of a user message text field: the number of the message it edits (1 to 20) and the
 * program's user messages, where its translation key is looked up and updated.
 */
public class UserMessageAutoTextModel {

	private final byte _messageId;

	private final Map<Byte, UserMessage> _messageMap;

	public UserMessageAutoTextModel(byte messageId, Map<Byte, UserMessage> messageMap) {
		_messageId = messageId;
		_messageMap = messageMap;
	}

	public byte getMessageId() {
		return _messageId;
	}

	public Map<Byte, UserMessage> getMessageMap() {
		return _messageMap;
	}
}
