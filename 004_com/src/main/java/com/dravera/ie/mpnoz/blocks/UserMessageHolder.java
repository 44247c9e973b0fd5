/*
 * Defines the contract for an owner of user messages keyed by a byte id. It covers lookup and
 * usage counts by id, byte-stream encodings and their length, translation consistency checks,
 * removal of unused messages, and backup, clear and restore operations.
 */
package com.dravera.ie.mpnoz.blocks;

import java.util.Map;

public interface UserMessageHolder {
	
	public Map<Byte, UserMessage> getUserMessages();
	
	public int getNumTimesMessageIdIsUsed(byte msgId);
	
	public UserMessage getUserMessageFromId(byte messageId);
	
	public byte[] getUserMessagesByteStream();
	
	public boolean setUserMessages(Map<Byte, UserMessage> msgMap);
	
	public boolean checkMessageTranslationConsistency(boolean zCheckCRC);
	
	public boolean setupUserMessagesBackup();
	
	public boolean clearUserMessages();
	
	public boolean restoreUserMessages();
	
	public boolean removeUnusedUserMessages();
	
	public int getUserMessagesUsedByteStreamLength();
	
	//Used for Level 3 CRC calculation
	public byte[] getUserMessagesBSForLevel3CRC();
	
	
}
