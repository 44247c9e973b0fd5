/*
 * Keeps one lazily created instance whose block array holds one instance each of twelve monitoring
 * block classes, filled once in the private constructor.
 */
package com.dravera.ie.mpnoz.blocks5;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractBlock;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.monitoring.DpMotionMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.DpSarMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.DpSlaMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.DpSosMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.DpSsrMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.Dpss1MonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.Dpss2MonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.MotionMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.SafeSpeedMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.SdiMonitoringBlock;

public class BlockCatalog extends AbstractBlock {
    // singlton.
    private static BlockCatalog INSTANCE;

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static BlockCatalog getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BlockCatalog();
        }
        return INSTANCE;
    }

    /**
     * Every entry is built against DefaultBlocks.getBlockManager() with byte -1 and int -1 as its
     * second and third arguments. The two blocks5 element classes take an extra trailing argument
     * of 32. SdiMonitoringBlock alone passes -1 where the others pass 1. The array replaces
     * whatever _blocks held before.
     */
    private BlockCatalog() {
        _blocks = new BlockStream[]{
                new MotionMonitoringElement(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1, (byte) 32),
                new SafeSpeedMonitoringElement(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1, (byte) 32),
                new DpMotionMonitoringBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1),
                new MotionMonitoringBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1),
                new SdiMonitoringBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) -1),
                new DpSosMonitoringBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1),
                new SafeSpeedMonitoringBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1),
                new Dpss1MonitoringBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1),
                new Dpss2MonitoringBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1),
                new DpSsrMonitoringBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1),
                new DpSlaMonitoringBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1),
                new DpSarMonitoringBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 1)
        };
    }

}
