package com.dravera.ie.mpnoz.common;

import com.dravera.ie.mpnoz.blocks.Block;

import java.util.List;

public interface IPasteResult extends IResult {

	boolean isPositionalError();
	
	void setPositionalError(boolean positionalError);

	String getMessage();
	
	void setMessage(String message);

	List<Block> getBlocks();

	void setBlocks(List<Block> blocks);
}
