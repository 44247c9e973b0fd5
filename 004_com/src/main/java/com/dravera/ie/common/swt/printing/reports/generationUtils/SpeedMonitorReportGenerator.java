/*
 * Loads the speed monitor blocks from a program's block interface and orders them by hardware
 * position and then axis number for a report, exposing the ordered list and its size. Sorting runs
 * once in the constructor and rewrites the list obtained from the block interface in place, so
 * that list must be modifiable. A null list is left alone and counts as zero elements.
 */
package com.dravera.ie.common.swt.printing.reports.generationUtils;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;

import java.util.List;

/**
 * Creates a report for the speed monitor blocks.
 */
public class SpeedMonitorReportGenerator {
    
    /**
     * The speed monitor blocks.
     */
    private final List<SpeedMonitorBlock> _speedMonitorBlockList;
    
    /**
     * Constructor for the SpeedMonitorReportGenerator.
     */
    public SpeedMonitorReportGenerator(final ProgramInterface programInterface) {
        _speedMonitorBlockList = programInterface.getBlockInterface().getSpeedMonitorBlocks();
        sortBlocksByHardwarePositionAndAxisNumber();
    }

    /**
     * Method to sort the motioncontrolblocklist after HWPos and the connected Axis
     */
    private void sortBlocksByHardwarePositionAndAxisNumber() {

        // Insertion sort: each block goes before the first entry with a higher hardware position,
        // or with the same position and an axis number not below its own. The input (pos 2, axis
        // 1), (pos 1, axis 0), (pos 2, axis 0) ends as (1,0), (2,0), (2,1). Blocks with equal
        // position and axis end up in reverse input order, because a new block stops in front of
        // its equal.
        if (_speedMonitorBlockList != null) {
            List<SpeedMonitorBlock> tmpList = Lists.newArrayList();
            int hwPosBlock, axis, position;
            for (SpeedMonitorBlock block : _speedMonitorBlockList) {
                hwPosBlock = block.getHWPositionWrappper().getPosition();
                axis = block.getAxis();
                position = 0;
                while (position < tmpList.size()
                        && tmpList.get(position).getHWPositionWrappper().getPosition() <= hwPosBlock) {
                    if (tmpList.get(position).getHWPositionWrappper().getPosition() < hwPosBlock) {
                        position++;
                    }
                    if (position < tmpList.size()
                            && tmpList.get(position).getHWPositionWrappper().getPosition() == hwPosBlock) {
                        if (tmpList.get(position).getAxis() >= axis) {
                            break;
                        } else {
                            position++;
                        }
                    }
                }
                tmpList.add(position, block);
            }
            // Clearing and refilling keeps the same list object, so getSpeedBlocks returns the
            // very list first obtained from the block interface, now sorted.
            _speedMonitorBlockList.clear();
            for (int i = 0; i < tmpList.size(); i++) {
                _speedMonitorBlockList.add(tmpList.get(i));
            }
        }
    }
    /**
     * 
     * @return the number of speed monitor blocks.
     */
    public int getNumSpeedMonitorElements() {
        return (_speedMonitorBlockList != null ? _speedMonitorBlockList.size() : 0);
    }
    
    /**
     * @return the _speedMonitorBlockList
     */
    public List<SpeedMonitorBlock> getSpeedBlocks() {
        return _speedMonitorBlockList;
    }
     
}
