package com.dravera.ie.iec.gui.middletiermodel;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds IBlockID entries in insertion order; getBlockIds returns the live Vector, not a copy.
 */
public class blockVector {
    private Vector _blockList = new Vector();

    public void add (IBlockID bid){
        _blockList.addElement (bid);
    }

    public void remove (IBlockID bid){
        // Vector.remove(Object) uses equals, unlike the ID comparison in equals(blockVector).
        _blockList.remove(bid);
    }

    public Vector getBlockIds(){
        return _blockList;
    }

    public IBlockID getBlockID(int i){
		return (IBlockID)_blockList.get(i);
	}

	public int getBlockListSize(){
		return _blockList.size();
	}
	
	/**
	 * @param baList all the block ids you are looking for in this list
	 * @return whether all the blocks in this vector are in there too
	 */
	public boolean equals(blockVector baList){
		if(baList.getBlockListSize() != getBlockListSize()) return false;

		
		// Works on a copy so removing matched entries leaves the argument untouched, and each
		// duplicate ID is matched only once.
		Vector tempBlockList = new Vector(baList.getBlockIds());
		
		Iterator it = getBlockIds().iterator();
		while(it.hasNext()){
			IBlockID next = (IBlockID)it.next();
			boolean foundIt= false;
			int size = tempBlockList.size();
			int index = -1;
			for(int i =0;i < size;i++){
				IBlockID block = (IBlockID)tempBlockList.get(i);
				if(block.get_usBlockId() == next.get_usBlockId()){
					foundIt = true;
					// With several matches the last index wins; any one of them will do, since the
					// IDs are equal.
					index = i;
				}
			}
			if(foundIt == false)
				return false;
			else{
				tempBlockList.remove(index);
			}
		}
		return true;
	}
}
