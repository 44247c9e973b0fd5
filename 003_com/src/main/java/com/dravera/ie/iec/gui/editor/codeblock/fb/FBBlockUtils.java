/*
 * Static helpers that answer questions about a function-block graph, where each block has input
 * and output slots and each connection joins an upstream block's output slot to a downstream
 * block's input slot. Most methods walk a block's slot arrays and each slot's connections, and
 * classify neighbours through isInputBlock, isOutputBlock and isOperationalBlock. Path-based
 * methods (getPathLengthTo, hasOtherBlocksBetween, branchDiff) ask PathFinder for the shortest
 * route between two blocks. branchDiff then turns each step of that route into a connection with
 * getConnection and ranks consecutive pairs with getConnectionDiff. A few unrelated GUI and string
 * helpers (relative position, digit filtering, class name) sit alongside.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.util.pathfinder.PathFinder;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Contains helper methods for Function Block blocks
 * All methods are static.
 */
public final class FBBlockUtils {    
    /**
     * Result codes of getConnectionDiff and branchDiff; branchDiff adds per-step codes and clamps
     * the sum back into this -1..1 range, so only the sign is meaningful.
     */
    public final static int BRANCH_DIFF_LT = 1;
    public final static int BRANCH_DIFF_GT = -1;
    public final static int BRANCH_DIFF_NOT_FOUND = 0;         

    //****************************************************************************************
    public final static boolean isOperationalBlock(FBBlockModel block) {
    //****************************************************************************************
        if (block.getNumSlots((byte) 0) > 1)
          return true;
          
         // With at most one slot of type 0, a block counts as operational only when it is neither
         // an input block nor an output block; more than one such slot makes it operational
         // regardless.
         return !isInputBlock(block) && !isOutputBlock(block);        
    }

    //****************************************************************************************
    public final static FBBlockModel getTopOperationInputBlock(FBBlockModel block) {
    //****************************************************************************************
        FBBlockModel result = null;
        // Scans input slots from first to last and each slot's connections in order, so the result
        // is the first operational block feeding this block, or null when none feeds it.
        FBSlot slots[] = block.getSlotsIn();

        // The result == null test in both loop conditions stops the scan at the first match.
        for (int i = 0 ; i < slots.length && result == null; i++) {
            FBBlockConnection[] conns = slots[i].getConnections();
              
            for (int j = 0 ; j < conns.length && result == null; j++) {
                if (isOperationalBlock(conns[j].getOutputSlot().getBlock()))
                    result = conns[j].getOutputSlot().getBlock();  
            }
        }

        return result;
    }

    //****************************************************************************************
    public final static FBBlockModel getTopOperationOutputBlock(FBBlockModel block) {
    //****************************************************************************************
        FBBlockModel result = null;
        // Mirror of getTopOperationInputBlock on the output side: returns the first operational
        // block fed by this block, following each connection to the downstream block's input slot.
        FBSlot slots[] = block.getSlotsOut();

        for (int i = 0 ; i < slots.length && result == null ; i++) {
            FBBlockConnection[] conns = slots[i].getConnections();
              
            for (int j = 0 ; j < conns.length && result == null; j++) {
                if (isOperationalBlock(conns[j].getInputSlot().getBlock()))
                    result = conns[j].getInputSlot().getBlock();   
            }
        }

        return result;
    }

    //****************************************************************************************
    public final static FBBlockModel getBottomOperationInputBlock(FBBlockModel block) {
    //****************************************************************************************
        FBBlockModel result = null;
        // Walks slots and connections from the last index down, so it returns the last operational
        // upstream block in slot order, which is the same block as the top one when only one
        // exists.
        FBSlot slots[] = block.getSlotsIn();

        for (int i = slots.length - 1 ; i >= 0 && result == null ; i--) {
            FBBlockConnection[] conns = slots[i].getConnections();
                
                for (int j = conns.length - 1 ; j >= 0 && result == null; j--) {
                    if (isOperationalBlock(conns[j].getOutputSlot().getBlock()))
                        result = conns[j].getOutputSlot().getBlock();  
                }
        }

        return result;
    }
   
    //****************************************************************************************
    public final static int getOperationInputNumber(FBBlockModel block) {
    //****************************************************************************************
        int counter = 0;
        // Counts connections rather than distinct blocks, so one operational block wired into two
        // input slots adds 2.
        FBSlot slots[] = block.getSlotsIn();

        for (int i = 0 ; i < slots.length; i++) {
            FBBlockConnection[] conns = slots[i].getConnections();    
            for (int j = 0 ; j < conns.length; j++) {
                if (isOperationalBlock(conns[j].getOutputSlot().getBlock()))
                    counter++;        
            }
        }

        return counter;
    }
   

    //****************************************************************************************
    public final static boolean hasInputBlock(FBBlockModel block) {
    //****************************************************************************************
        FBSlot[] slots;
        boolean result = false;
   
        // Only the first connection of each input slot is examined; true as soon as any slot is
        // fed by an input block.
        slots = block.getSlotsIn();
   
        if (slots != null && slots.length > 0) {
            FBBlockConnection connections[] = null;
       
            for (int i = 0; i < slots.length; i++) {
                connections = slots[i].getConnections();
                // Slots with no connections are skipped, so a block with nothing wired in returns
                // false.
                if (connections.length > 0)
                    if (isInputBlock(connections[0].getOutputSlot().getBlock()))
                        return true;
            }
        }
        return result;
    }


    //****************************************************************************************
    public final static boolean hasOutputBlock(FBBlockModel block) {
    //****************************************************************************************
        FBSlot[] slots;
        boolean result = false;
       
        // Output-side counterpart of hasInputBlock: true when the block on the far end of some
        // output slot's first connection is an output block.
        slots = block.getSlotsOut();
       
        if (slots != null && slots.length > 0) {
            FBBlockConnection connections[] = null;
           
            for (int i = 0; i < slots.length; i++) {
                connections = slots[i].getConnections();
                if (connections.length > 0)
                    if (isOutputBlock(connections[0].getInputSlot().getBlock( )))
                    return true;
            }
        }
        return result;
    }


    //****************************************************************************************
    public final static boolean hasOperationBlockAtInput(FBBlockModel block) {
    //****************************************************************************************
        boolean result = false;
        FBSlot[] slots;
       
        // True when some input slot's first connection comes from a block that isInputBlock
        // rejects; output blocks and operational blocks both count, and connections whose upstream
        // block is null are skipped.
        slots = block.getSlotsIn();
       
        if (slots != null && slots.length > 0) {
            FBBlockConnection connections[] = null;
           
            for (int i = 0; i < slots.length; i++) {
                connections = slots[i].getConnections();     
                if (connections.length > 0) {
                    if (connections[0].getOutputSlot().getBlock() == null)
                        continue;
                    if (!isInputBlock(connections[0].getOutputSlot().getBlock()))
                    return true;
                }
            }
        }
       return result;
    }

    //****************************************************************************************
    public final static boolean hasBlockWithMultiOutputsAtInput(FBBlockModel block) {
    //****************************************************************************************
        boolean result = false;
        FBSlot[] slots;
       
        // True when some input slot's first upstream block has more than one output slot; slots
        // without connections and null upstream blocks are skipped.
        slots = block.getSlotsIn();
       
        if (slots != null && slots.length > 0) {
            FBBlockConnection connections[] = null;
           
            for (int i = 0; i < slots.length; i++) {
                connections = slots[i].getConnections();     
                if (connections.length > 0) {
                    if (connections[0].getOutputSlot().getBlock() == null)
                        continue;
                   
                   FBBlockModel model = connections[0].getOutputSlot().getBlock();
                    if (model.getSlotsOut() != null)
                        if (model.getSlotsOut().length > 1)
                        return true;   
                }
            }
        }
       return result;
    }


    //****************************************************************************************
    public final static boolean hasOtherBlocksBetween(FBBlockModel refBlock, FBBlockModel comparedBlock) {
    //****************************************************************************************
        boolean         result = false;
        // Follows every outgoing connection of refBlock and asks whether the next block still has
        // at least one block between it and comparedBlock on the shortest path.
        FBSlot[]        slots = refBlock.getSlotsOut();
        FBBlockModel    nextBlock;
       
        if (slots != null) {
            FBBlockConnection       conn;
           
            for (int i = 0; i < slots.length; i++) {
               for (int j = 0; j < slots[i].getConnections().length; j++) {
                    conn = slots[i].getConnections()[j];             
                    if (conn.getInputSlot() != null) {
                        nextBlock = conn.getInputSlot().getBlock();
                        // A path length of 0 means nextBlock is comparedBlock, is adjacent to it,
                        // or has no path to it, so only a longer route sets the result.
                        if (getPathLengthTo(nextBlock, comparedBlock) > 0) {
                            result = true;
                            // The break leaves only the inner loop; the outer loop keeps going but
                            // result stays true once set.
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    
    //****************************************************************************************
    public final static int getPathLengthTo(FBBlockModel from, FBBlockModel to) {
    //****************************************************************************************
        int result = PathFinder.getShortestPathTo(from, to).size() - 2;
        
        // Takes the path list size minus 2 and clamps at 0: a three-entry path gives 1, a
        // two-entry, one-entry or empty list gives 0.
        result = Math.max(result, 0);
        
        return result;
    }


    //****************************************************************************************
    public final static boolean isInputBlock(FBBlockModel block) {
    //****************************************************************************************
        FBSlot[]        inSlots = block.getSlotsIn();
        FBSlot[]        outSlots = block.getSlotsOut();
        // An input block has no input slots (null or empty array) and, when the output array
        // exists, exactly one output slot; if both arrays are null the block still counts as an
        // input block.
        boolean    result = inSlots == null || (inSlots != null && inSlots.length == 0);
      
        if (outSlots != null)
            result = result && outSlots.length == 1;
         
        return result;
    }


    //****************************************************************************************
    public final static boolean isOutputBlock(FBBlockModel block) {
    //****************************************************************************************
        if (block.getType() == 53 || 
            block.getType() == 52 || 
            block.getType() == 10)
            return false;
            
        // Types 53, 52 and 10 are never output blocks here, even with no output slots; these same
        // codes are also in the isOutputType list. Every other block is an output block exactly
        // when it has no output slots.
        FBSlot[] outSlots = block.getSlotsOut();
        return (outSlots == null || (outSlots != null && outSlots.length == 0));
    }

    //****************************************************************************************
    public final static int getNumRows(FBBlockModel block) {
    //****************************************************************************************
        return block.getGraphics().getNumRows(block);
    }
  

    //****************************************************************************************
    public final static FBBlockModel getFirstOutput(FBBlockModel block) {
    //****************************************************************************************
        FBSlot[]    outSlots = block.getSlotsOut();
        // Follows output slot 0's first connection to the downstream block; returns null when
        // there is no output slot, no connection, or a null first entry.
        FBBlockModel result = null;
      
        if (outSlots != null && outSlots.length > 0) {
            FBBlockConnection[] conns = outSlots[0].getConnections();
            if (conns != null && conns.length > 0 && conns[0] != null) 
                result = conns[0].getInputSlot().getBlock();            
        }
         
        return result;
    }
  

    //****************************************************************************************
    public final static FBBlockModel getFirstInput(FBBlockModel block) {
    //****************************************************************************************
        FBSlot[]    inSlots = block.getSlotsIn();
        // Input-side counterpart of getFirstOutput, returning the upstream block feeding input
        // slot 0 through its first connection.
        FBBlockModel result = null;
      
        if (inSlots != null && inSlots.length > 0) {
            FBBlockConnection[] conns = inSlots[0].getConnections();
            if (conns != null && conns.length > 0 && conns[0] != null) 
                result = conns[0].getOutputSlot().getBlock();            
        }
         
        return result;
    }



    //****************************************************************************************
    public final static int getConnNum(FBBlockModel refBlock, FBBlockModel searchedBlock) {
    //****************************************************************************************
    // finds connection number for refBlock to searchedBlock, input connections first,
    // then output connections.
    // Returns -1 if no connection to searchedBlock exists
        int index = getConnNumInput(refBlock, searchedBlock);
      
        // Output numbering starts again at 0, so the returned index alone does not say whether the
        // match was an input or an output connection.
        if (index == -1)
            index = getConnNumOutput(refBlock, searchedBlock);
        
        return index;
    }


    //****************************************************************************************
    public final static int getConnNumInput(FBBlockModel refBlock, FBBlockModel searchedBlock) {
    //****************************************************************************************
    // finds input connection number for refBlock to searchedBlock.
    // Returns -1 if no connection to searchedBlock exists
        int index = -1;
        boolean found = false;
        // The index counts connections across all input slots in slot order: if slot 0 has two
        // connections and slot 1 one, a match on slot 1's connection yields 2.
        FBSlot[] inSlots = refBlock.getSlotsIn();
     
        if (inSlots != null) {
            for (int i = 0; !found && i < inSlots.length; i++) {
                for (int j = 0; !found && j < inSlots[i].getConnections().length; j++) {
                    // Incremented before the comparison so the first connection gets 0; the found
                    // flag in both loop conditions freezes the index at the match.
                    index++;
                    if (searchedBlock == inSlots[i].getConnections()[j].getOutputSlot().getBlock()) 
                        found = true;
                }
            }
        }
        return found ? index : -1;
    }

    
    //****************************************************************************************
    public final static int getConnNumOutput(FBBlockModel refBlock, FBBlockModel searchedBlock) {
    //****************************************************************************************
    // finds output connection number for refBlock to searchedBlock.
    // Returns -1 if no connection to searchedBlock exists
        int index = -1;
        boolean found = false;
        // Same running count as getConnNumInput, but over output-slot connections matched on the
        // downstream block.
        FBSlot[] outSlots = refBlock.getSlotsOut();
     
        if (outSlots != null) {
            for (int i = 0; !found && i < outSlots.length; i++) {
                for (int j = 0; !found && j < outSlots[i].getConnections().length; j++) {
                    index++;
                    if (searchedBlock == outSlots[i].getConnections()[j].getInputSlot().getBlock()) 
                        found = true;
                }
            }
        }
        
        return found ? index : -1;
    }
  

    //****************************************************************************************
    public final static int branchDiff(FBBlockModel firstBlock, FBBlockModel secondBlock) {
    //****************************************************************************************
        int branchDiff = 0;
        
        // Each step of the shortest path is turned into the connection into the current block and
        // the connection out of it, and getConnectionDiff ranks their slots on the shared block.
        // With a path of two entries the loop body never runs and the result is 0.
        ArrayList path = PathFinder.getShortestPathTo(firstBlock, secondBlock);
        if (path.size() > 1) {
            Iterator it = path.iterator();
            // The first entry is firstBlock itself; firstBlock is then reused as the previous
            // block of each step.
            it.next(); // skip the first block in path
            FBBlockModel currentBlock = (FBBlockModel)it.next();
            while (it.hasNext()) {
                FBBlockModel nextBlock = (FBBlockModel)it.next();
                branchDiff += getConnectionDiff(getConnection(firstBlock, currentBlock), getConnection(currentBlock, nextBlock));
                // Shift the window one step along the path; the parameter firstBlock is
                // overwritten here.
                firstBlock = currentBlock;
                currentBlock = nextBlock;
            }
        }
        // Clamp the sum to -1..1: step codes of +1, +1, -1 add to 1 and stay 1, while three +1
        // steps add to 3 and are clamped to 1.
        branchDiff = Math.max(BRANCH_DIFF_GT, Math.min(BRANCH_DIFF_LT, branchDiff));
        
        return branchDiff;
    }

    
    /**
     * Compare two connections and returns which one is in upper branch in terms of its slot numbers
     * @param firstConnection
     * @param secondConnection
     * @return Returns int value - one of :
     * 
     * FBBlockUtils.BRANCH_DIFF_LT    if firstConnection is in lower branch according to the secondConnection
     * FBBlockUtils.BRANCH_DIFF_GT    if firstConnection   in upper branch according to the secondConnection
     * FBBlockUtils.BRANCH_DIFF_NOT_FOUND
     */
    public static int getConnectionDiff(FBBlockConnection firstConnection, FBBlockConnection secondConnection) {
        // Stays NOT_FOUND when the two connections share no block, or when both slots have the
        // same index.
        int                 result = BRANCH_DIFF_NOT_FOUND;
        FBSlot              firstSlot = null, otherSlot = null;

        // The four cases find the block the two connections have in common and pick each
        // connection's slot on that block. The first matching case wins, so same-side matches take
        // precedence over mixed input/output matches.
        if (firstConnection.getInputSlot().getBlock() == secondConnection.getInputSlot().getBlock()) {
            firstSlot = firstConnection.getInputSlot();
            otherSlot = secondConnection.getInputSlot();
        } else if (firstConnection.getOutputSlot().getBlock() == secondConnection.getOutputSlot().getBlock()) {
            firstSlot = firstConnection.getOutputSlot();
            otherSlot = secondConnection.getOutputSlot();
        } else if (firstConnection.getInputSlot().getBlock() == secondConnection.getOutputSlot().getBlock()) {
            firstSlot = firstConnection.getInputSlot();
            otherSlot = secondConnection.getOutputSlot();
        } else  if (firstConnection.getOutputSlot().getBlock() == secondConnection.getInputSlot().getBlock()) {
            firstSlot = firstConnection.getOutputSlot();
            otherSlot = secondConnection.getInputSlot();
        }
        
        if (firstSlot != null && otherSlot != null) {
            // Slot indices come from the owning block; the lower index yields BRANCH_DIFF_GT, for
            // example indices 0 and 2 give -1, and 3 and 1 give 1.
            final int firstSlotNumber = firstSlot.getBlock().getSlotIndex(firstSlot);
            final int secondSlotNumber = otherSlot.getBlock().getSlotIndex(otherSlot);
            if (firstSlotNumber < secondSlotNumber) {
                result = BRANCH_DIFF_GT;
            }
            else if (firstSlotNumber > secondSlotNumber) {
                result = BRANCH_DIFF_LT;
            }
            else {
                result = BRANCH_DIFF_NOT_FOUND;
            }
        }
      
        return result;
    }

    /**
     * Returns the index of the first slot of fromBlock of the given slot type
     * that is connected to toBlock, or 0 if there is none.
     * 
     * @param fromBlock
     * @param toBlock
     * @param slotType 0 for input slots, otherwise output slots
     */
    //****************************************************************************************
    public final static int getConnectedSlot(FBBlockModel fromBlock, FBBlockModel toBlock, byte slotType) {
    //****************************************************************************************
        FBSlot[] slots = null;
        // The search is by block ID, not by object identity, and returns at the first matching
        // connection of the lowest-numbered slot.
        int             result = 0;
  
        if (slotType == 0)
            slots = fromBlock.getSlotsIn();
        else
            slots = fromBlock.getSlotsOut();
          
        if (slots != null) {
            for (int slotNum = 0; slotNum < slots.length; slotNum++) {      
                for (int connNum = 0; connNum < slots[slotNum].getConnections().length; connNum++) {
                    if (slots[slotNum].getConnectedBlockID(connNum) == toBlock.getID())
                        return slotNum;
                }
            }
        }
        
        return result;
    }
  
    //****************************************************************************************
    public final static int getFirstConnectedSlotNum(FBSlot refSlot, FBBlockModel toBlock) {
    //****************************************************************************************
        FBBlockConnection[] conns = refSlot.getConnections();
        
        // A slot with no connections gives -1. Otherwise the result is the connection number of
        // toBlock on the block at the other end of refSlot's first connection, not a slot number
        // of refSlot.
        if (conns.length == 0) return -1;
              
        // Slot type 0 follows the connection to its output slot's block; every other type follows
        // it to the input slot's block.
        if (refSlot.getSlotType() == 0)
            return FBBlockUtils.getConnNum(conns[0].getOutputSlot().getBlock(), toBlock);
        else 
            return FBBlockUtils.getConnNum(conns[0].getInputSlot().getBlock(), toBlock);
    }
  
    
    //****************************************************************************************
    public final static boolean isInputType(int type) {
    //****************************************************************************************
        return type == 0 || type == 1;
    }


    //****************************************************************************************
    public final static boolean isOutputType(int type) {
    //****************************************************************************************
        return type == 4 || 
               type == 5 || 
               type == 7 || 
               type == 55 ||
               type == 10 ||
               type == 52 ||
               type == 53;
    }

    //****************************************************************************************
    public final static boolean isStandaloneType(int type) {
    //****************************************************************************************
        return type == 42 || 
               type == 44 || 
               type == 45 || 
               type == 46 || 
               type == 47 || 
               type == 48 || 
               type == 49 || 
               type == 50 || 
               type == 51;
    }
  

    //****************************************************************************************
    public final static boolean isSlotInBranch(FBSlot slot) {
    //****************************************************************************************
        if (slot.getSlotType() == 1)
            return slot.getNumConnections() > 1;
        else {
            // An unconnected slot of a type other than 1 falls through to false.
            if (slot.getNumConnections() > 0)
                return slot.getConnection(0).getOutputSlot().getNumConnections() > 1;
        }
        
        return false;
    }
  
    //****************************************************************************************
    //helper method to find relative position of the component to a given container
    //****************************************************************************************
    public final static Point getRelativePosition(IPGComponent comp, IPGContainer container) {
      // The clone keeps the runtime type of the component's location point; it is then reset to
      // the origin before summing.
      IPGComponent obj = comp;
      Point relativePosition = (Point)obj.getLocation().clone();
      
      relativePosition.setLocation(0, 0);
      
      // Sums the x and y offsets of the component and each ancestor up to but excluding container.
      // For example, a component at (5,10) inside a panel at (20,30) directly inside container
      // gives (25,40). If container is not an ancestor, the walk runs to the root and includes
      // every offset.
      while (obj != container && obj != null) {
          relativePosition.translate(obj.getX(), obj.getY());
          obj = obj.getParent();
      }
      
      return relativePosition;
    }  
      

    //****************************************************************************************
    public final static String getFormattedNumberString(String nextStr) {
    //****************************************************************************************
        // remove all but digits
        if (nextStr != null) {
            StringBuffer strBuf = new StringBuffer(nextStr);

            // Deleting from the end backwards keeps the indices of characters not yet visited
            // unchanged; "12-3a" becomes "123". Character.isDigit also keeps non-ASCII digits, and
            // null is returned unchanged.
            for(int i = strBuf.length() - 1; i >= 0; i--) {
                if(!Character.isDigit(strBuf.charAt(i))) 
                    strBuf.deleteCharAt(i);
            }
        
            return strBuf.toString();
        }
        
        return nextStr;
    }
    
    //****************************************************************************************
    public final static boolean hasSameDirectInputBlock(FBBlockModel block, FBBlockModel comparedBlock) {
    //****************************************************************************************
        Iterator it = block.getInputSlots();
        
        // True when some connected input slot of block and some connected slot of type 0 on
        // comparedBlock report the same connected block ID; unconnected slots on either side are
        // skipped.
        while (it.hasNext()) {
            FBSlot sl1 = (FBSlot)it.next();
            
            if (sl1.getNumConnections() > 0)
                for (int i = 0 ; i < comparedBlock.getNumSlots((byte) 0); i++) {
                    FBSlot sl2 = (FBSlot)comparedBlock.getSlot((byte) 0, i);
                    if (sl2.getNumConnections() > 0)
                        if (sl1.getConnectedBlockID() == sl2.getConnectedBlockID())
                        return true;
                }
        }
        
        return false;
    }
    
    //****************************************************************************************
    public final static FBBlockConnection getConnection(FBBlockModel block, FBBlockModel inputOrOutputBlock) {
    //****************************************************************************************
        FBBlockConnection result = null;
        // Input slots are checked first by block ID and yield that slot's first connection. Output
        // slots are searched only if no input slot matched, and there blocks are compared by
        // identity.
        Iterator it = block.getInputSlots();
        while (it.hasNext() && result == null) {
            FBSlot sl = (FBSlot)it.next();
            if (sl.getConnectedBlockID() == inputOrOutputBlock.getID())
                result = sl.getConnection(0);
        }
        
        it = block.getOutputSlots();
        while (it.hasNext() && result == null) {
            FBSlot sl = (FBSlot)it.next();
            final FBBlockConnection[] connections = sl.getConnections();

            for (int i = 0 ; i < connections.length; i++)
                if (connections[i].getInputSlot().getBlock() == inputOrOutputBlock)
                    result = sl.getConnection(i);
        }
        
        return result;
    }
    
    /**
     * Checks if the given component lies on the top level connection chain
     * 
     * @param comp
     * @param sourceTypes
     * 
     * @return returns true if the chain of first output connections starting
     *         at comp stays on the top level, otherwise false.
     */
    public static final boolean isSelectionOnTopLevelConnection(IPGComponent comp, short[] sourceTypes) {
        // Follow the first output connection upwards; for every target block whose
        // type is not in sourceTypes, the connection has to end in slot 0.
        boolean result = true;
        IFBSlot slot = null; 
        
        // Arrays.binarySearch below needs sorted input; sorting happens in place, so the caller's
        // array is reordered.
        if (sourceTypes != null)
            Arrays.sort(sourceTypes);
        
        // A slot is used as the start directly; a graphics component starts from its model's slot
        // (1, 0); any other component leaves slot null and the method returns true.
        if (comp instanceof IFBSlot) 
            slot = (IFBSlot)comp;
        else 
        if (comp instanceof IFBGraphicsComponent)
            slot = (IFBSlot)((IFBGraphicsComponent)comp).getModel().getSlot((byte) 1, 0);
        
        if (slot != null) {
            boolean endOfData = false;
            
            while (result == true && endOfData == false) {
                // Each step takes the current block's slot (1, 0) and moves to the input slot at
                // the far end of its first connection. The walk ends when that slot is missing or
                // unconnected, or when a check fails.
                IFBSlot topLevelSlot = (IFBSlot)slot.getBlockModel().getSlot((byte) 1, 0);
                if (topLevelSlot != null && topLevelSlot.getNumConnections() >= 1) {
                    slot = topLevelSlot.getConnection(0).getInputSlot();
                    final short sourceType = slot.getBlockModel().getType();
                    // A downstream block whose type is in sourceTypes is not checked. Any other
                    // block must be entered at slot index 0, otherwise the result becomes false.
                    // With sourceTypes null no check is made and the result stays true.
                    if (sourceTypes != null && Arrays.binarySearch(sourceTypes, sourceType) < 0) 
                        result = (slot.getSlotIndex() == 0);
                } else {
                    endOfData = true;
                }
            }
        }
        
        return result;
    }
    
    public static final String getClassName(final Class clazz) {
        // Strips the package prefix from the fully qualified name, so a class a.b.Foo yields Foo
        // and a nested class keeps its $-qualified form.
        return clazz.getName().replaceFirst(clazz.getPackage().getName() + '.', "");
    }
}
