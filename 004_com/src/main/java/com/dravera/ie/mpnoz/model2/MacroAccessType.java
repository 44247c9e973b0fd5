package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EObject;

/**
 * Protection flags and checksums of a macro; the CRC values are kept as strings, not numbers.
 */
public interface MacroAccessType extends EObject {
	String getCopyright();

	void setCopyright(String value);

	boolean isWriteProtected();

	void setWriteProtected(boolean value);

	String getTotalCRC();

	void setTotalCRC(String value);

	String getCreationSafeCRC();

	void setCreationSafeCRC(String value);

	String getLastModifiedSafeCRC();

	void setLastModifiedSafeCRC(String value);

	boolean isReadProtected();

	void setReadProtected(boolean value);
}
