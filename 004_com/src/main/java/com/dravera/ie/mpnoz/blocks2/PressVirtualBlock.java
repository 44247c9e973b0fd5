/*
 * Links a TableBlock2 to a virtual position and number through AbstractBlockConnection, passing
 * all three values through unchanged, and writes no virtual byte stream of its own.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.VirtualBlockPosition;
import com.dravera.ie.mpnoz.blocks.AbstractBlockConnection;

public class PressVirtualBlock extends AbstractBlockConnection {
	private static final long serialVersionUID = 6613312643023899144L;

	public PressVirtualBlock(VirtualBlockPosition vPos, TableBlock2 connection,
			byte virtualNumber){
		super(vPos, connection, virtualNumber);
	}
	
	@Override
	public void generateVirtualByteStream() {
		// This block generates no virtual byte stream
	}
}
