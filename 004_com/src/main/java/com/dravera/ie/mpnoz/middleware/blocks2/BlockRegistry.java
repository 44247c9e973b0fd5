package com.dravera.ie.mpnoz.middleware.blocks2;

import java.util.Vector;

/**
 * 
 *
 * This class searches through each vector which contains the active blocks
 * entries.
 * The currentBlock is added to the vector if there is no more usable entry
 * otherwise the entry is reused.
 * 
 */

public class BlockRegistry {

    /**
     * Created lazily on the first getInstance; all callers share one registry.
     */
    private static BlockRegistry instance;

    /**
     * Empty private constructor which stops other classes from instantiating this
     * class
     */
    private BlockRegistry() {
    };

    /**
     * Singleton getInstance
     * 
     * @return singleton instance
     */
    public static BlockRegistry getInstance() {
        if (instance == null) {
            instance = new BlockRegistry();
        }
        return instance;

    }

    private Vector<ActiveBlock> _activeBlocksAndIOs = new Vector<>();
    /**
     * Entries handed out by get since the last reset; with only get and reset in use they fill the
     * front of the vector.
     */
    private int _sizeOfVector = 0;

    public void reset() {

        int sizeOfVector = _activeBlocksAndIOs.size();
        for (int i = 0; i < sizeOfVector; i++) {
            // Every entry is freed and its block index set to -1 before the tail is trimmed.
            _activeBlocksAndIOs.get(i).reset();

        }
        // drop the entries beyond the number handed out since the last reset
        if (sizeOfVector > _sizeOfVector) {
            for (int k = _sizeOfVector; k < sizeOfVector; k++) {
                // Removing at the fixed index shifts the tail down each time; e.g. size 5 with 3
                // used removes index 3 twice, leaving 3.
                _activeBlocksAndIOs.remove(_sizeOfVector);
            }
        }
        _sizeOfVector = 0;
    }

    public ActiveBlock get(int currentBlock) {
        // Freed entries carry index -1, so negatives are rejected before the lookup could match
        // one.
        if (currentBlock < 0) {
            return null;
        }
        int sizeOfVect = _activeBlocksAndIOs.size();

        // if the block already exists we return it
        for (int i = 0; i < sizeOfVect; i++) {
            ActiveBlock returnedBlock = _activeBlocksAndIOs.get(i);
            if (returnedBlock.getBlockIndex() == currentBlock)
                return returnedBlock;
        }

        ActiveBlock freeBlock = null;
        // if not find if we can reuse a existing free one
        for (int i = 0; i < sizeOfVect; i++) {
            ActiveBlock returnedBlock = _activeBlocksAndIOs.get(i);
            if (returnedBlock.isFree()) {
                freeBlock = returnedBlock;
                // Ends the loop so that the first free entry is the one reused.
                i = sizeOfVect;
            }
        }
        // if not create a new one and add it to the vector and return created entry
        if (freeBlock == null) {
            freeBlock = new ActiveBlockImpl();
            _activeBlocksAndIOs.add(freeBlock);
        }

        freeBlock.setBlockIndex(currentBlock);// insert the current block
        freeBlock.setIsFree(false);
        _sizeOfVector++;
        return freeBlock;
    }

    public Vector<ActiveBlock> getActiveBlocks() {
        return _activeBlocksAndIOs;
    }

    public int getActiveBlocksLength() {
        return _sizeOfVector;
    }

}
