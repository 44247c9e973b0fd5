/*
 * Models a display-message block for physical module 0x54, storing its message id and negation
 * flag in the table byte stream at fixed offsets. The constructors pass straight to the parent
 * display-message block. Cloning rebuilds the block from raw bytes and passes it through the
 * parent's generic display-message element setup. The block reports one logical input and no
 * outputs.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class DisplayMessageMb1Block extends com.dravera.ie.mpnoz.blocks2.DisplayMessageBlock{
	private static final long serialVersionUID = 7834832746396864522L;
	/**
	 * Seven physical input bytes and no output bytes are reported for this module.
	 */
	private static int physicalInputSize=7;
	private static  int physicalOutputSize=0;

	/**
	 * Offsets into the table byte stream: negation flag at 5, message id at 8.
	 */
	private final static  byte negationIndex=5;
	private final static  byte messageIdIndex=8;
	private final static  byte negatedValue=1;
	private final static  byte notNegatedValue=0;
	private final static  int startIndexOfInputs=6;

     
     public DisplayMessageMb1Block(BlockWorkspace bm,byte moduleId,boolean isNegated,byte messageId,int index) {
    	 super(bm,moduleId,isNegated,messageId,index);
     }
     public DisplayMessageMb1Block(byte moduleId,boolean isNegated,byte messageId,int index) {
      	 super(moduleId,isNegated,messageId,index);
     }
     public DisplayMessageMb1Block(BlockWorkspace bm,byte[] bytes,byte[] inputs) {
     	super(bm,bytes, inputs);
      }
     
		@Override
	     public short getPhysicalModuleID() {
	         return (short) 0x54;
	     }

		@Override
	     public int getPhysicalInputSize() {
	         return physicalInputSize;
	     }

		@Override
	     public int getPhysicalOutputSize() {
	         return physicalOutputSize;
	     }


	   @Override
	   protected TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputData) {
		   // The fresh block built from bytes is returned only after
		   // createGenericDisplayMessageElement processes it with the workspace.
		   return createGenericDisplayMessageElement(new DisplayMessageMb1Block(bm,bytes, inputData),bm);
	    }

	    @Override
		public byte getMessageId() {
	        return getTableByteStreamIndex(messageIdIndex);
	    }
		@Override
		public void setMessageId(byte theMessageId) {
			setTableByteStreamIndex(messageIdIndex, theMessageId);
		}

	    @Override
	    public boolean isNegated() {
	        // Only the byte value 1 counts as negated, so 0 or 2 both read as false.
	        if(getTableByteStreamIndex(negationIndex) == negatedValue) {
	          return true;
	        }
	        return false;
	    }
	    @Override
	    public void setNegation(boolean negated) {
	    	// Writes exactly 1 or 0, which isNegated reads back unchanged.
	    	setTableByteStreamIndex(negationIndex, (negated)?negatedValue:notNegatedValue);
	    }

	    @Override
	    public int getNumInputs() {
	            return 1;
	    }
	    @Override
	    public int getNumOutputs() {
	        return 0;
	    }
	    @Override
	    public boolean isMB1PlusBlock() {
	    	return true;
	    }

		@Override
		public int getStartIndexOfInputsMb1() {
			// Inputs begin at offset 6, right after the negation byte at 5.
			return startIndexOfInputs;
		}
		
}
