/*
 * Lazily created catalog holding the two standstill monitoring prototypes, without and with reset,
 * both built with the default block manager, times of 0.0, module ID -1 and position -1.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.blocks2.StandstillMonitoringBlock;
import com.dravera.ie.mpnoz.blocks2.StandstillMonitoringResetBlock;

import java.util.ArrayList;
import java.util.List;

public class TimerBlockCatalog extends AbstractBlock {

    private static TimerBlockCatalog instance;
    
    public static TimerBlockCatalog getInstance() {
        if (instance == null)
            instance = new TimerBlockCatalog();
        
        return instance;
    }

    public TimerBlockCatalog() {
    	// The same list reference is passed to both prototypes.
    	List<String> list = new ArrayList<String>();
    	
        _blocks = new BlockStream[] {
               new StandstillMonitoringBlock(DefaultBlocks.getBlockManager(), 0.0, 0.0, (byte) -1, -1, list),
               new StandstillMonitoringResetBlock(DefaultBlocks.getBlockManager(), 0.0, 0.0, (byte) -1, -1, list)};
    }
}
