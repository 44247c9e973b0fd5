/*
 * Shared error codes and dialog-choice values for the encryption classes.
 */
package com.dravera.ie.iec.gui.encryption;

public class EncryptionConstants 
{
	public static final long ERROR_CPY_BLOCK = -2147418061L;
	public static final long ERROR_BLOCK_NOT_DELETED = -2147418093L;
	public static final long ERROR_BLOCK_NOT_DELETED_LOCKED = -2147418094L;
	public static final long ERROR_BLOCK_ALREADY_ENCODED = -2147418062L;
	public static final long ERROR_REWIRE_BLOCK_INVALID = -1711239118L;
	public static final long ERROR_BLOCK_IS_WRITE_PROECTED = -2147418056L;
	public static final long ERROR_BLOCK_IN_USE = -2147418059L;
	public static final long ERROR_MEDIA_EJECTED = -2147479510L;

	/**
	 * Choices that DuplicateBlockBackupDialog records for its buttons, with CANCEL_OPTION also
	 * used on window close; none is 0, the dialog's value before any choice.
	 */
	public static final int OVER_WRITE_OPTION = 1;
	public static final int OVER_WRITE_ALL_OPTION = 2;
	public static final int SKIP_OPTION = 3;
	public static final int CANCEL_OPTION = 4;
	
}
