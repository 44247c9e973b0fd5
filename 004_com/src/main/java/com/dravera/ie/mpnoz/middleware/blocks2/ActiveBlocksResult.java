/*
 * Reports a list of active blocks, its length and a result code.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import java.util.List;

public interface ActiveBlocksResult {
	List<ActiveBlock> getActiveBlocksAndIOsVector();
	int getActiveBlocksAndIOsLength();
	int getResult();
}
