/*
 * Result of a paste that extends IResult with a positional-error flag, a message and the pasted
 * TableBlock2 list, each with a getter and setter.
 */
package com.dravera.ie.mpnoz.common;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public interface IPasteResult extends IResult {

	boolean isPositionalError();
	
	void setPositionalError(boolean positionalError);

	String getMessage();
	
	void setMessage(String message);

	List<TableBlock2> getBlocks();

	void setBlocks(List<TableBlock2> blocks);
}
