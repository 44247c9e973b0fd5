/*
 * Builds a motion monitoring element straight from a smart motion monitor block, with no factory
 * or base-type choice. It copies position, axis, hardware position, block manager and smart motion
 * configuration, then hands off to the inherited setIOs for the I/O.
 */
package com.dravera.ie.mpnoz.j.a.a.b.standard2;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks5.MotionMonitoringElement;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.middleware.config.TrackMonitoringConfig;

public class StandardBlockGenerator<T extends SmartMotionMonitorBlock, L extends MotionMonitoringElement> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {
    public StandardBlockGenerator() {
    }

    @Override
    public L generateBlockForBS(T block) throws BlockCreationException {
        // Narrowing to byte wraps any x above 127 to a negative value.
        byte x = (byte)block.getX();
        int y = block.getY();
        byte hardwarePosition = block.getHardwarePosition();
        byte axis = block.getAxis();
        TrackMonitoringConfig settings = block.getSmartMotionConfiguration();
        // The constructor takes axis before hardware position, the reverse of the order in which
        // they are read above.
        MotionMonitoringElement retval = new MotionMonitoringElement(x, y, axis, hardwarePosition);
        retval.setBlockManager(block.getBlockManager());
        // The configuration object is passed as it is. Whether it is copied depends on the setter.
        retval.setSmartMotionConfigurationData(settings);
        return this.setIOs(block, (L) retval);
    }
}
