/*
 * Connects a source StandardBlock to one input of a target TableBlock2 through
 * AbstractBlockConnection, and produces no virtual byte stream of its own.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractBlockConnection;
public class VirtualByteStreamBlock extends AbstractBlockConnection {

	private static final long serialVersionUID = -359241727322143289L;

	public VirtualByteStreamBlock(StandardBlock sourceBlock, TableBlock2 targetBlock, byte input) {
		super(sourceBlock, targetBlock, input);
	}
	
	@Override
	public void generateVirtualByteStream() {
		//Nothing to do here.
		
	}
	
	

}
