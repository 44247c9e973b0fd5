/*
 * Converts and checks the byte streams that describe a block program table. adjustByteStream and
 * normalizeByteStream decide whether a position stream uses short segments (5 bytes, 6 when
 * extended) or long ones (6, 7 when extended). They then mask it or reshape it to the segment
 * length the workspace expects. validateTable runs two round trips and returns null if either
 * fails: validateNegations moves negations to the GUI and back, and rebuildBlockStreams adds label
 * blocks to the table and removes them again. Each round trip compares block lists built before
 * and after with blocksMatch, and other helpers format blocks and connections for debug logs.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.primitives.Bytes;
import com.google.common.primitives.Ints;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks2.AbstractMotionSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks2.DiagnosticPointBlock2;
import com.dravera.ie.mpnoz.gui.simulation.Simulator;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class BlockStreamUtil {

  private static final Logger LOG = LoggerFactory.getLogger(BlockStreamUtil.class);

  /**
   * Name of the SLF4J marker attached to the error logs written when two block lists or streams
   * fail to compare.
   */
  private static final String FATAL_MARKER_NAME = "PILZ_FATAL";
  
  /**
   * Reports whether a segment's leading byte marks an extended segment, which is one byte longer
   * than a plain one; a zero byte also counts as extended. Callers use the answer to step 5 or 6
   * bytes, or 6 or 7 bytes, per segment.
   */
  public static boolean isExtendedByte(final byte b) {
    if (b ==  (byte)0x32 || b == (byte)0x33 || b == (byte)0x34 || b == (byte)0x35 || b == (byte)0x36 || b == (byte)0x66 || b==0 ) {
      return true;
    } else {
      return false;
    }
  }


  
  /**
   * Returns positionByteStream in the segment length the workspace reports. needsReset ends true
   * when the input is judged to use long segments and false when it is judged short. A stream of
   * exactly one segment is classified by its length alone, and a longer one by walking the block
   * stream alongside it. The short-to-short case masks the caller's array in place and returns it.
   * The reshaping cases build a new array, and any other workspace length yields null.
   */
  public static byte[] adjustByteStream(final BlockWorkspace blockManager, final byte[] blockByteStream, byte[] positionByteStream) {
    boolean needsReset = false;
    int j = 0;
    int i = 0;

    // Masking with ~0xf keeps the upper four bits of a byte and clears the lower four; for example
    // 0x5A becomes 0x50.
    int toBitMask = 0xf;
    
    // True for any non-null workspace that isn't a BlockManager2; only then is the low nibble of
    // the element byte cleared while copying segments.
    boolean onlyMask = (blockManager instanceof BlockWorkspace) && !(blockManager instanceof BlockManager2);
    
    // Reads element 0, so an empty block stream throws ArrayIndexOutOfBoundsException here.
    boolean extended = isExtendedByte(blockByteStream[0]);
    
    // A single plain segment of 6 bytes, or a single extended one of 7, can only be long; 5 or 6
    // bytes can only be short.
    if ((!extended && positionByteStream.length == 6) || (extended && positionByteStream.length == 7)) {
      needsReset = true;
    } else if ((!extended && positionByteStream.length == 5) || (extended && positionByteStream.length == 6)) {
      needsReset = false;      
    } else {
      // walk both streams in parallel until the block types diverge
      while (i < blockByteStream.length) {
        // j advances by short-segment strides, so while every block type lines up the input keeps
        // counting as short. The first mismatch marks it long and pushes i past the end to stop
        // the walk.
        if (blockByteStream[i] != positionByteStream[j]) {
          needsReset = true;
          i = blockByteStream.length;
        } else {
          extended = isExtendedByte(blockByteStream[i]);
          // The element byte sits at offset 4 of a plain segment and at offset 5 of an extended
          // one; its low nibble is cleared for the lookup when onlyMask is set.
          byte physicalBlockElement = (byte) (positionByteStream[j + 4 + (extended ? 1 : 0)] & (~toBitMask));
          // The default block for this type gives the number of input and output bytes that follow
          // the type byte in the block stream. The last argument is true only when the type byte
          // is zero.
          BlockStream block = DefaultBlocks.getDefaultBlockFromBytes((short)blockByteStream[i], onlyMask ? physicalBlockElement : positionByteStream[j + 4 + (extended ? 1 : 0)], blockByteStream[i] == 0);
          // Skips the type byte or bytes plus the block's physical input and output bytes; for
          // example, a plain block with 2 input bytes and 1 output byte moves i on by 2 + 1 + 1 =
          // 4.
          i += block.getPhysicalInputSize() + block.getPhysicalOutputSize() + (extended ? 2 : 1);
          j += 5 + (extended ? 1 : 0);
        }
      }
    }


  
    // The input is already in the long layout that the workspace uses, so each segment is copied
    // with its trailing byte kept.
    if (blockManager.getPositionByteStreamSegmentLength() == 6 && needsReset == true) {
      int size = 0;
      int c = 0;
      // Sizing pass. A plain long segment (6 bytes) followed by an extended one (7 bytes) gives 13
      // bytes in and 6 + 7 = 13 bytes out.
      while (c < positionByteStream.length) {
        if (isExtendedByte(positionByteStream[c])) {
          size += 7;
          c += 7;
        } else {
          size += 6;
          c += 6;
        }
      }
      
      // The new array is filled segment by segment: bytes 0 to 3 are copied unchanged, and only
      // the element byte may be masked.
      byte[] newByteStream = new byte[size];
      int index = 0;
      int k = 0;
      while (k < positionByteStream.length) {
        extended = isExtendedByte(positionByteStream[k]);
        
        newByteStream[index] = positionByteStream[k];
        newByteStream[index+1] = positionByteStream[k+1];
        newByteStream[index+2] = positionByteStream[k+2];
        newByteStream[index+3] = positionByteStream[k+3];
        if (!extended){
          // For a plain segment the element byte is at offset 4 and the trailing byte at offset 5;
          // an extended segment shifts both by one.
          newByteStream[index+4] = onlyMask ? (byte) (positionByteStream[k+4] & (~toBitMask)) : positionByteStream[k+4];
          newByteStream[index+5] = positionByteStream[k+5];
          
          index += 6;
          k += 6;         
        } else {
          newByteStream[index+4] = positionByteStream[k+4];
          newByteStream[index+5] = onlyMask ? (byte) (positionByteStream[k+5] & (~toBitMask)) : positionByteStream[k+5];
          newByteStream[index+6] = positionByteStream[k+6];
          
          index += 7;
          k += 7;           
        }


      }
      return newByteStream;
    } else if (blockManager.getPositionByteStreamSegmentLength() == 5 && needsReset == false) {
        int k = 0;
        while (k < positionByteStream.length) {
          extended = isExtendedByte(positionByteStream[k]);
          
          if (!extended) {
            positionByteStream[k+4] = (byte) (positionByteStream[k+4] & (~toBitMask));
            k += 5;
          } else {
            positionByteStream[k+5] = (byte) (positionByteStream[k+5] & (~toBitMask));
            k += 6;
          }        
        }      
      return positionByteStream;
    } else if (blockManager.getPositionByteStreamSegmentLength() == 5) {
      
        // The workspace uses short segments but the input was detected as long, so each segment is
        // shortened by dropping its trailing byte.
        int size = 0;
        int c = 0;
        // A plain 6-byte input segment becomes 5 bytes and an extended 7-byte one becomes 6; for
        // example, 6 + 7 = 13 input bytes give 5 + 6 = 11.
        while (c < positionByteStream.length) {
          if (isExtendedByte(positionByteStream[c])) {
            size += 6;
            c += 7;
          } else {
            size += 5;
            c += 6;
          }
        }
        
        byte[] newByteStream = new byte[size];
        int index = 0;
        int k = 0;
        while (k < positionByteStream.length) {
          extended = isExtendedByte(positionByteStream[k]);
          
          newByteStream[index] = positionByteStream[k];
          newByteStream[index+1] = positionByteStream[k+1];
          newByteStream[index+2] = positionByteStream[k+2];
          newByteStream[index+3] = positionByteStream[k+3];
          // Only offsets 0 to 4 are written (0 to 5 when extended), so the trailing byte of each
          // long segment is dropped while k still skips over it.
          if (!extended){
            newByteStream[index+4] = onlyMask ? (byte) (positionByteStream[k+4] & (~toBitMask)) : positionByteStream[k+4];
            
            index += 5;
            k += 6;         
          } else {
            newByteStream[index+4] = positionByteStream[k+4];
            newByteStream[index+5] = onlyMask ? (byte) (positionByteStream[k+5] & (~toBitMask)) : positionByteStream[k+5];
            
            index += 6;
            k += 7;           
          }
          
          
        }      
      return newByteStream;      
      
    } else if (blockManager.getPositionByteStreamSegmentLength() == 6) {
      
        int size = 0;
        int c = 0;
        // For example, a 5-byte plain segment followed by a 6-byte extended one (11 bytes) becomes
        // 6 + 7 = 13 bytes.
        while (c < positionByteStream.length) {
          if (isExtendedByte(positionByteStream[c])) {
            size += 7;
            c += 6;
          } else {
            size += 6;
            c += 5;
          }
        }
        
        // Java zero-fills new arrays, so the trailing byte added to each segment stays 0 because
        // the loop never writes it.
        byte[] newByteStream = new byte[size];
        int index = 0;
        int k = 0;
        while (k < positionByteStream.length) {
          extended = isExtendedByte(positionByteStream[k]);
          
          newByteStream[index] = positionByteStream[k];
          newByteStream[index+1] = positionByteStream[k+1];
          newByteStream[index+2] = positionByteStream[k+2];
          newByteStream[index+3] = positionByteStream[k+3];
          if (!extended){
            newByteStream[index+4] = onlyMask ? (byte) (positionByteStream[k+4] & (~toBitMask)) : positionByteStream[k+4];
            
            index += 6;
            k += 5;         
          } else {
            newByteStream[index+4] = positionByteStream[k+4];
            newByteStream[index+5] = onlyMask ? (byte) (positionByteStream[k+5] & (~toBitMask)) : positionByteStream[k+5];
            
            index += 7;
            k += 6;           
          }
          
          
        }      
      return newByteStream;
      
    } else {

        // Reached only when the workspace segment length is neither 5 nor 6.
        return null; 
    }
  }  
  
  
  /**
   * Matches on grid coordinates only, so any recorded block at the same x and y counts as present
   * even if it is a different object. collectIllegalBlocks uses this to avoid recording the same
   * position twice.
   */
  private static boolean containsBlockAt(TableBlock2 lblock, List<BlockPage> illegalLabelBlocks) {
    for (BlockPage bp : illegalLabelBlocks) {
        TableBlock2 b = bp.getBlock();
        if (b.getX() == lblock.getX() && b.getY() == lblock.getY()) {
            return true;
        }
    }
    return false;
}
  
  
  /**
   * Clears illegalLabelBlocks and refills it with label blocks that break placement rules: a label
   * fed by an output on another page, an InputLabelBlock outside columns 2 to width, and a
   * DestinationConnectionBlock outside columns 1 to width-1. Findings are also printed to standard
   * output.
   */
  public static void collectIllegalBlocks(final ProgramTableManager ptm, List<BlockPage> illegalLabelBlocks) {    
    List<TableBlock2> blocks = ptm.getBlocks();
    illegalLabelBlocks.clear();

    for (TableBlock2 block : blocks) {
      // Width is the column count of the block's own page; for example, with width 8 an input
      // label may sit at x 2 to 8 and a destination block at x 1 to 7.
      int width = ptm.getColumnCountOfPage(block.getPageNumber());
      int myPage = block.getPageNumber();
      List<BlockConnection> bcl = TableBlock2.findAllGUIBlocksConnectedToOutputs(block, block.getBlockManager().getBlocks());
      if (bcl != null) {
        for (BlockConnection bc: bcl) {
           TableBlock2 connB = bc.getTargetBlock();
           if (connB.getPageNumber() != myPage && connB instanceof AbstractLabelBlock) {
             System.out.println(
                     block.getDetails() 
                     + " isn't on same page as: " + bc.getTargetBlock().getDetails());
             // The BlockPage pairs the label with the page of the source block being examined, not
             // with the label's own page. Entries from this check are added without the
             // containsBlockAt test used by the placement checks.
             illegalLabelBlocks.add(new BlockPage((AbstractLabelBlock)connB, myPage));
           }
        }
      }
      if (block instanceof InputLabelBlock) {
        if (!(block.getX() >= 2 && block.getX() <= width)) {
            System.out.println("LabelBlockInput " 
                    + block.getDetails()
                    + " is in an illegal position, (width: " + width + ")");       
            if (!containsBlockAt(block, illegalLabelBlocks)) {
                illegalLabelBlocks.add(new BlockPage((AbstractLabelBlock)block, myPage));
            }
        }
      }  else if (block instanceof DestinationConnectionBlock) {
          if (!(block.getX() >= 1 && block.getX() <= width - 1)) {
            System.out.println("DestinationConnectionBlock " 
                    + block.getDetails()
                    + " is in an illegal position, (width: " + width + ") is in an illegal position, (width: " + width + ")");       
            if (!containsBlockAt(block, illegalLabelBlocks)) {
                illegalLabelBlocks.add(new BlockPage((AbstractLabelBlock)block, myPage));
            }
          }        
      }
    }      
  }  

  /**
   * Runs the negation round trip first and the label-block round trip only if the first passes.
   * Null from either step means the table failed; otherwise the same manager is returned.
   */
  public static final ProgramTableManager validateTable(final ProgramTableManager ptm) {
    ProgramTableManager negationsChecked = validateNegations(ptm);
    if (negationsChecked == null) {
      return null;
    }
    return rebuildBlockStreams(negationsChecked);
  }

  // Moves the negations to the GUI and back again and checks that the resulting blocks still match the original ones.
  private static final ProgramTableManager validateNegations(final ProgramTableManager ptm) {
    // Tables without negations skip the check and are returned unchanged.
    if (!ptm.containsNegation()) {
      return ptm;
    }
    List<TableBlock2> bl = ptm.getBlockManager().getBlocks();
    int z = bl.size();
    byte[] blockByteStream = ptm.getBlockByteStream();
    // Both snapshots copy each block's table int stream into new arrays, so later changes to the
    // blocks cannot alter them.
    int tss0[][] = new int[z][];
    int tss1[][] = new int[z][];
    byte[] originalLabelByteStream = ptm.getLabelByteStream();
    for (int i=0; i < z; i++) {
      int ts[] = bl.get(i).getTableIntStream();
      tss0[i] = new int[ts.length];
      for (int j = 0; j < ts.length; j++) {
        tss0[i][j] = ts[j];
      }
    }

    // Builds a block list with no workspace from the current block and position streams and loads
    // the snapshot into it; this is the state before the round trip.
    List<TableBlock2> firstBlocks = DefaultBlocks.getInstance().createBlocks(null, ptm.getBlockManager().getPositionByteStreamSegmentLength(), blockByteStream, ptm.getPositionByteStream(), false, true);
    if (!setTableIntStreams(firstBlocks, tss0)) {
      LOG.error("Couldn't set table int streams on block1, returning null");
      System.out.println("null1");
      return null;
    }

    // Negations go to the GUI form and back again, and consistency is checked after each
    // direction; any failure ends the check with null.
    pushNegationsToGui(ptm);
    if (!ptm.verifyConsistency(false)) {
      System.out.println("Returning null#6");
      return null;
    }
    pushGuiNegationsToBlocks(ptm);
    if (!ptm.verifyConsistency(false)) {
      System.out.println("Returning null#7");
      return null;
    }

    // The block byte stream is read again after the round trip, and a second list is built from it
    // carrying the new int streams.
    byte[] changedBlockByteStream = ptm.getBlockByteStream();
    for (int i=0; i < z; i++) {
      int ts[] = bl.get(i).getTableIntStream();
      tss1[i] = new int[ts.length];
      for (int j = 0; j < ts.length; j++) {
        tss1[i][j] = ts[j];
      }
    }

    List<TableBlock2> secondBlocks = DefaultBlocks.getInstance().createBlocks(null, ptm.getBlockManager().getPositionByteStreamSegmentLength(), changedBlockByteStream, ptm.getPositionByteStream(), false, true);
    if (!setTableIntStreams(secondBlocks, tss1)) {
      LOG.error("Couldn't set table int streams on block1, returning null");
      System.out.println("null2");
      return null;
    }

    // Both lists get the live workspace as their block manager before they are compared.
    for (TableBlock2 block: firstBlocks) {
      block.setBlockManager(ptm.getBlockManager());
    }
    for (TableBlock2 block: secondBlocks) {
      block.setBlockManager(ptm.getBlockManager());
    }

    // Success needs matching connections and an unchanged label byte stream. Negations are then
    // pushed to the GUI once more and consistency is checked before the manager is returned.
    if (blocksMatch(firstBlocks, secondBlocks) && ByteStreamUtils.bytesEqual(originalLabelByteStream, ptm.getLabelByteStream())) {
      pushNegationsToGui(ptm);
      if (!ptm.verifyConsistency(false)) {
        System.out.println("Returning null#8");
        return null;
      }
      return ptm;
    }
    System.out.println("RETURNING NULLLLLL!!");
    return null;
  }

  /**
   * Loads snapshot row i into block i and copies the resulting input and output pairs back onto
   * the block. Returns false if either argument is null, the counts differ, a row is null, the row
   * length or first value disagrees with the block's table byte stream, or the input or output
   * counts disagree. Blocks handled before a failure keep their new values.
   */
  private static boolean setTableIntStreams(List<TableBlock2> blocks, int[][] tisss) {
    if ((blocks == null) || (tisss == null)) {
      return false;
    } else if (blocks.size() != tisss.length) {
      return false;
    } else {
      for (int i = 0; i < tisss.length; i++) {
        if (tisss[i] != null) {
          TableBlock2 block = blocks.get(i);
          boolean debug = false;
          if (debug) {
            LOG.debug(block.getBlockType() + " " + Simulator.debugURLFromBlock(block));
          }
          // The stream is written into the object returned by getBlockForBSGenerator, and its
          // input and output pairs are read back from that object afterwards.
          BlockStream with_ts = block.getBlockForBSGenerator();
          byte[] tableByteStream = with_ts.getTableByteStream();
          int l = tableByteStream.length;
          if (l != tisss[i].length) {
            LOG.error("setTableIntStreamOn Failure 2");
            return false;
          }
          
          // The first value is compared after narrowing to a byte, so a stored int 0x85 matches a
          // table byte of (byte) 0x85.
          if (tableByteStream[0] != (byte)tisss[i][0]) {
            LOG.error("setTableIntStreamOn Failure 3");
            return false;
          }
          for (int j =0; j < tableByteStream.length; j++) {
            with_ts.setTableIntStreamIndex(j, tisss[i][j]);
          }          
          int ni = with_ts.getNumInputs();
          int no = with_ts.getNumOutputs();
          if (ni != block.getNumInputs()) {
            LOG.error("setTableIntStreamOn Failure 4");
            return false;
          }
          if (no != block.getNumOutputs()) {
            LOG.error("setTableIntStreamOn Failure 5");
            return false;
          }
          
          // Only the first two ints of each input pair are copied onto the block.
          for (byte j = 0; j < ni; j++ ) {
            int intInput[] = with_ts.getIntInput(j);
            block.setIntInput(j, intInput[0], intInput[1]);
          }
          
          for (byte j = 0; j < no; j++) {
            int intOutput[] = with_ts.getIntOutput(j);
            
            // the outputs of the motion speed monitor are stored in a different order
            if (with_ts instanceof AbstractMotionSpeedMonitorBlock) {
              // Output mapping: source 0 goes to 0, 1 to 2, 2 to 3 and 3 to 1. Any higher output
              // index of such a block is not copied.
              if (j == 0) {
                  block.setIntOutput((byte)0, intOutput[0], intOutput[1]);
              } else if (j == 1) {
                  block.setIntOutput((byte)2, intOutput[0], intOutput[1]);
              } else if (j == 2) {
                  block.setIntOutput((byte)3, intOutput[0], intOutput[1]);
              } else if (j == 3) {
                  block.setIntOutput((byte)1, intOutput[0], intOutput[1]);
              }              
            } else {
              block.setIntOutput(j, intOutput[0], intOutput[1]);
            }
          }
          
        } else {
          LOG.error("setTableIntStreamOn Failure 1");
          return false; 
        }
      }    
      return true;
    }    
  }
  
  /**
   * Orders connections by target x, then target y, then target connector index; for example,
   * targets at (2,5) and (2,3) compare as 5 - 3 = 2, so the second sorts first.
   */
  public static Comparator<BlockConnection> BY_TARGET_POSITION = (BlockConnection a, BlockConnection b) -> {
     int r = a.getTargetBlock().getPosition().getXPos() - b.getTargetBlock().getPosition().getXPos();
     if (r != 0) { return r; }
     r = a.getTargetBlock().getPosition().getYPos() - b.getTargetBlock().getPosition().getYPos();
     if (r != 0) { return r; }
     return a.getTargetBlockConnectorPos() - b.getTargetBlockConnectorPos();
  };
   
  /**
   * For every used input pair of tb, finds each output pair in tbl with the same two values; pairs
   * whose first value is 0 or 255 are skipped on both sides. Each match becomes a connection
   * wrapped with the block ob that owns the output. The result is sorted with BY_TARGET_POSITION.
   * indexOf finds the exact element, because int arrays compare by identity.
   */
  public static List<BlockConnection> getInboundConnections(TableBlock2 tb, List<TableBlock2> tbl) {
    List<int[]> intInputs = tb.getIntInputs();
    return intInputs.stream()
            .filter((b) -> 0 != b[0] && 255 != b[0])
            .flatMap((e) ->  tbl.stream().flatMap((ob) ->  { 
              List<int[]> intOutputs = ob.getIntOutputs();
              return intOutputs.stream()
                      .filter((b) -> 0 != b[0] && 255 != b[0])
                      .filter((ie) -> ie[0] == e[0] && ie[1] == e[1])
                      .map((ie) -> new BlockConnection(tb, (byte)intInputs.indexOf(e), (byte)intOutputs.indexOf(ie)))
                      .map((x) -> new BlockConnection(ob, x));
            }))
            .sorted(BY_TARGET_POSITION)
            .collect(Collectors.toList());    
  }
  
  /**
   * Mirror of getInboundConnections: matches tb's used output pairs against the input pairs of
   * every block in tbl and wraps each match with tb before sorting.
   */
  public static List<BlockConnection> getOutboundConnections(TableBlock2 tb, List<TableBlock2> tbl) {
    List<int[]> intOutputs = tb.getIntOutputs();
    return intOutputs.stream()
            .filter((b) -> 0 != b[0] && 255 != b[0])
            .flatMap((e) ->  tbl.stream().flatMap((ob) ->  { 
              List<int[]> intInputs = ob.getIntInputs();
              return intInputs.stream()
                      .filter((b) -> 0 != b[0] && 255 != b[0])
                      .filter((ie) -> ie[0] == e[0] && ie[1] == e[1])
                      .map((ie) -> new BlockConnection(ob, (byte)intInputs.indexOf(ie), (byte)intOutputs.indexOf(e)));              
            }))
            .map((x) -> new BlockConnection(tb, x))
            .sorted(BY_TARGET_POSITION)
            .collect(Collectors.toList());    
  }
  
  public static String formatByteArrays(List<byte[]> bl) {
      return bl.stream().map((b) -> ByteStreamUtils.toHexString(b))
              .collect(Collectors.joining(", "));
  }
  
  /**
   * Each int is narrowed to a byte before formatting, so 256 and 0 print alike.
   */
  public static String formatIntArrays(List<int[]> gl) {
      return formatByteArrays(gl.stream().map((r) -> Bytes.toArray(Ints.asList(r))).collect(Collectors.toList()));
  }  

  /**
   * Type, '@', the debug URL, then the position's toString with the word GridPosition removed;
   * nothing follows the URL when the position is null.
   */
  public static String describeBlock(TableBlock2 block) {
    GridPosition gp = block.getPosition();
    return block.getBlockType() + "@" + Simulator.debugURLFromBlock(block)
    + (gp == null ? "" : gp.toString().replace("GridPosition", ""));
  }
  public static String describeConnection(BlockConnection conn) {
    return describeBlock(conn.getSourceBlock()) + "[" + conn.getSourceBlockConnectorPos() + "]"
    + " -> "
    + describeBlock(conn.getTargetBlock()) + "[" + conn.getTargetBlockConnectorPos() + "]"
    ;
  }
  
  /**
   * Builds a text for each block (byte and int streams plus inbound and outbound connections) and
   * splits it into single lines so two lists can be diffed line by line. Each block's text starts
   * with an empty line.
   */
  public static List<String> describeBlocks(List<TableBlock2> bl) {
    return bl.stream().map((b) -> {
      return 
      "\n"
      + describeBlock(b) + "\n"
      + "  out(bytes) : " + formatByteArrays(b.getByteOutputs()) + "\n"
      + "  in (bytes) : " + formatByteArrays(b.getByteInputs()) + "\n"
      + "  out(ints)  : " + formatIntArrays(b.getIntOutputs()) + "\n"
      + "  in (ints)  : " + formatIntArrays(b.getIntInputs()) + "\n"
      + "  inbound :  " + getInboundConnections(b, bl).stream()
              .map((conn) -> describeConnection(conn)).collect(Collectors.joining("\n    ")) + "\n"
      + "  outbound:  " + getOutboundConnections(b, bl).stream()
              .map((conn) ->describeConnection(conn)).collect(Collectors.joining("\n    "))
      ;
    })
    .flatMap((b) -> Arrays.asList(b.split("\n")).stream())
    .collect(Collectors.toList());
  }


  /**
   * Rebuilds the blocks from the streams into the workspace and snapshots their int streams. It
   * then adds label blocks to the physical table and removes them again. Finally it checks that
   * blocks built from the original and the resulting block stream connect the same way and that
   * the label stream is unchanged. On success the label blocks are added back and the manager is
   * returned; otherwise null.
   */
  private static final ProgramTableManager rebuildBlockStreams(final ProgramTableManager ptm) {
    BlockWorkspace bm = ptm.getBlockManager();

    boolean createGUIConnections = false;
      Function<List<TableBlock2> , List<String>> summaryStr = (List<TableBlock2> bl) -> {
        return bl.stream()
                .map((b) -> {
          return 
          "\n"
          + describeBlock(b) + "\n"
          + "  inbound :  " + getInboundConnections(b, bl).stream()
                  .map((conn) -> describeConnection(conn)).collect(Collectors.joining("\n    ")) + "\n"
          + "  outbound:  " + getOutboundConnections(b, bl).stream()
                  .map((conn) ->describeConnection(conn)).collect(Collectors.joining("\n    "))
          ;
        })
        .flatMap((b) -> Arrays.asList(b.split("\n")).stream())
        .collect(Collectors.toList());
      };
    

    byte[] blockByteStream = ptm.getBlockByteStream();
    byte[] positionByteStream = ptm.getPositionByteStream();
    // Rebuilds the blocks inside workspace bm, so the block list read next reflects the current
    // streams.
    DefaultBlocks.getInstance().createBlocks(bm, ptm.getBlockManager().getPositionByteStreamSegmentLength(), blockByteStream, positionByteStream, false, createGUIConnections);
    List<TableBlock2> bl = ptm.getBlockManager().getBlocks();
    int z = bl.size();

    
    int tss0[][] = new int[z][];
    for (int i=0; i < z; i++) {
      TableBlock2 block = bl.get(i);
      int ts[] = block.getTableIntStream();
      tss0[i] = new int[ts.length];
      for (int j = 0; j < ts.length; j++) {
        tss0[i][j] = ts[j];
      }
    }  
    
    // Copies are kept because the add and remove steps below rewrite the manager's streams.
    byte[] originalBlockByteStream = ByteStreamUtils.copyBytes(ptm.getBlockByteStream());
    byte[] originalLabelByteStream = ByteStreamUtils.copyBytes(ptm.getLabelByteStream());
    
    if (!addLabelBlocksToTable(ptm)) {
      System.out.println("DIdn't addLabelBlocks to physical table");      
      return null;
    }    

      int tss1[][] = new int[z][];
      for (int i=0; i < z; i++) {
        TableBlock2 block = bl.get(i);
        int ts[] = block.getTableIntStream();
          tss1[i] = new int[ts.length];
          for (int j = 0; j < ts.length; j++) {
            tss1[i][j] = ts[j];
          }
      }

      if (!removeLabelBlocks(ptm)) {
        System.out.println("Didn't removeLabelBlocks from gui table");
        return null;
      }

      // firstBlocks come from the saved original block stream, and reCreateGuiBlocks from the
      // stream left after the add and remove cycle.
      List<TableBlock2> firstBlocks = DefaultBlocks.getInstance().createBlocks(bm, ptm.getBlockManager().getPositionByteStreamSegmentLength(), originalBlockByteStream, ptm.getPositionByteStream(), false, createGUIConnections);
      List<TableBlock2> reCreateGuiBlocks = DefaultBlocks.getInstance().createBlocks(bm,  ptm.getBlockManager().getPositionByteStreamSegmentLength(), ptm.getBlockByteStream(), ptm.getPositionByteStream(), false, createGUIConnections);
      // firstBlocks receive the snapshot taken before the label blocks were added.
      if (!setTableIntStreams(firstBlocks, tss0)) { 
        LOG.error("Couldn't set table int streams on block1, returning null");
        return null;
      } 
      
      // reCreateGuiBlocks receive the int streams the workspace blocks hold now.
      int tss6[][] = new int[z][];
      for (int i=0; i < z; i++) {
        TableBlock2 block = bl.get(i);
        int ts[] = block.getTableIntStream();
          tss6[i] = new int[ts.length];
          for (int j = 0; j < ts.length; j++) {
            tss6[i][j] = ts[j];
          }
      }    
      if (!setTableIntStreams(reCreateGuiBlocks, tss6)) {
        LOG.error("Couldn't set table int streams on block1, returning null");
        return null;
      }      
      
      boolean debug = false;
      // The debug diff is produced only when debug logging is on and the call stack contains
      // saveAndReopen.
      if (LOG.isDebugEnabled()
              && MPNOZUtil.callStackContains("saveAndReopen")
              ) {        
        debug = true;
      }
      
      int CONTEXT_REGION = 4;
      final String diagnosticBlockName = "DIAGNOSTIC_POINT_BLOCK";
      if (debug) {
        // ANSI escape sequences colour the heading and reset the colour afterwards.
        String debugString = "\033[105m{}: Compare blocks after instream reset\033[0m\n{}";
        LOG.debug(debugString, ptm.getClass().getSimpleName()
              , String.join("\n", MPNOZUtil.indent(2,
                      MPNOZUtil.filterWithContext(MPNOZUtil.makeReadableDiff2(describeBlocks(firstBlocks), describeBlocks(reCreateGuiBlocks))
                              .replaceAll("\n", "  \n")
                              , CONTEXT_REGION , diagnosticBlockName)))
        );
      }
      for (TableBlock2 block: firstBlocks) {
        block.setBlockManager(ptm.getBlockManager());
      }
      
      for (TableBlock2 block: reCreateGuiBlocks) {
        block.setBlockManager(ptm.getBlockManager());
      }
    
      if (blocksMatch(firstBlocks, reCreateGuiBlocks, BlockStreamUtil::describeBlocks)
              && ByteStreamUtils.bytesEqual(originalLabelByteStream, ptm.getLabelByteStream())) {
            // The label blocks go back into the physical table, and the consistency check then
            // decides between returning the manager and null.
            addLabelBlocksToTable(ptm);
          if (!ptm.verifyConsistency(false)) {
            System.out.println("Returning null#11");
            return null;
          } else {
            return ptm;
          }
      }
      System.out.println("Compare failed!!");
      ByteStreamUtils.printByteComparison(originalLabelByteStream, ptm.getLabelByteStream());
      return null;
  }    
  
  
  /**
   * Moves negation flags from their stored form onto the GUI form of each negatable logic block. A
   * block with any negated input or output gets those GUI negations, and a clone without stored
   * negation indices replaces it through updateBlock. Scanning then restarts from the first block,
   * and looping ends after a pass with no change. The loop ends only if a replaced block reports
   * no negated connectors on later passes. refreshGUINegation is set to true before the pass and
   * to false after it.
   */
  private static final void pushNegationsToGui(final ProgramTableManager ptm) {
    ptm.getBlockManager().refreshGUINegation(true);

    List<TableBlock2> blocks = null;
    blocks = ptm.getBlocks();

    boolean change = true;
    while (change) {
      change = false;
      for (TableBlock2 b : blocks) {
        if (!(b instanceof ConnectedBlock) &&  !b.isBlockWithRealNegation()) {
          if (b instanceof NegatableLogicBlock) {
            boolean breakOut = false;
            NegatableLogicBlock nb = (NegatableLogicBlock)b;
            int numIn = b.getNumInputs();
            int numOut = b.getNumOutputs();
            for (byte i = 0; i < numIn; i++) {
              if (b.isInputNegated(i)) {
                breakOut = true;
                nb.negateGuiInput(i);
              }
            }

            for (byte i = 0; i < numOut; i++) {
              if (b.isOutputNegated(i)) {
                breakOut = true;
                nb.negateGuiOutput(i);

              }
            }

            if (breakOut) {
              // The clone keeps the original block's note model.
              TableBlock2 temp =  b.getCloneOfBlock(ptm.getBlockManager());
              temp.clearNegationIndices();
              temp.setNoteModel(b.getNoteModel());
              ptm.updateBlock(temp);
              change = true;
              break;
            }
          }
        }
      }
    }

    // The block list is fetched again after the replacements, and the RLo connected lists of all
    // blocks and label blocks are cleared.
    List<TableBlock2> tbl = ptm.getBlocks();
    for (TableBlock2 b : tbl) {
      b.getRLoConnectedBlocks().clear();
    }

    List<AbstractLabelBlock> alb = ptm.getLabelBlocks();
    for (AbstractLabelBlock i : alb) {
      i.getRLoConnectedBlocks().clear();
    }
    ptm.getBlockManager().refreshGUINegation(false);
  }
  
  /**
   * Reverse direction: a negatable block with GUI negations is replaced by a clone whose stored
   * negation flags copy those GUI flags. The clone keeps the equipment id, translation key and
   * note model. Like pushNegationsToGui, it restarts after every replacement and loops until a
   * pass changes nothing.
   */
  private static final void pushGuiNegationsToBlocks(final ProgramTableManager ptm) {
    List<TableBlock2> blocks = ptm.getBlocks();
    boolean change = true;
    while (change) {
      change = false;
      for (TableBlock2 b : blocks) {
        if (!(b instanceof ConnectedBlock) && !b.isBlockWithRealNegation()) {
          if (b instanceof NegatableLogicBlock) {
            NegatableLogicBlock nb = (NegatableLogicBlock)b;
            boolean noRealNegation = nb.getGuiInputNegation().isEmpty() && nb.getGuiOutputNegation().isEmpty();
            int numIn = b.getNumInputs();
            int numOut = b.getNumOutputs();
            if (!noRealNegation) {
              // The translation key is read from the original before cloning and set on the clone
              // together with the equipment id.
              String guiStr = b.getEquipmentIdTranslationKey();
              TableBlock2 temp =  b.getCloneOfBlock(ptm.getBlockManager());
              temp.setEquipmentIdAndTranslationKey(b.getEquipmentId(), guiStr);
              temp.setNoteModel(b.getNoteModel());
              NegatableLogicBlock nt = (NegatableLogicBlock)temp;
              nt.clearNegationIndices();
              for (byte i = 0; i < numIn; i++) {
                if (nt.isGuiInputNegated(i)) {
                  temp.setInputNegated(i);
                }
              }

              for (byte i = 0; i < numOut; i++) {
                if (nt.isGuiOutputNegated(i)) {
                  temp.setOutputNegated(i);
                }
              }

              // Clearing the clone's GUI negation after copying means a later pass sees no GUI
              // negation for it.
              nt.clearGuiNegation();
              ptm.updateBlock(temp);
              change = true;
              break;
            }
          }
        }
      }
    }

    // Unlike pushNegationsToGui, only the blocks' RLo connected lists are cleared here, not those
    // of the label blocks.
    for (TableBlock2 b : blocks) {
      b.getRLoConnectedBlocks().clear();
    }
  }
  

  /**
   * Appends every stored label block to the workspace block list and calls modifyAndAddToGUITable
   * on every block. Then it empties the stored label list and each block's virtual connections and
   * regenerates the CRC. An empty or null label list returns true at once. A refused GUI add or
   * any exception returns false, and the labels already appended remain in the block list.
   */
  protected static final boolean addLabelBlocksToTable(final ProgramTableManager ptm) {
    List<TableBlock2> tb = ptm.getBlockManager().getBlocks();
    List<AbstractLabelBlock> labelBlocks = ptm.getLabelBlocks();
    
    try { 
      if (labelBlocks == null || labelBlocks.size() == 0) {
        return true;  
      }

      for (AbstractLabelBlock lb : labelBlocks) {
          tb.add(lb);
      }
      for (TableBlock2 blk : tb) {
          if (!blk.modifyAndAddToGUITable()) {
            return false;
          }
      }

      labelBlocks.clear();
      for (TableBlock2 b : tb) {
        b.getVirtualConnectedBlocks().clear();
      }

      
      ptm.generateTotalCRC(false);
      return true;      
    } catch (Exception e) {
      LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
      return false;
    }
  }
  
  // Removes the label blocks from the GUI table and replaces them by virtual connections.
  protected static final boolean removeLabelBlocks(final ProgramTableManager ptm) {

    // Repeatedly takes the first label block left in the list and turns its GUI links into
    // VirtualConnection objects stored on both ends. It removes the label from the GUI and moves
    // it to the workspace label list until none remain. It then joins the gaps with GUI
    // connections and regenerates the CRC.
    BlockWorkspace bm = ptm.getBlockManager();
    List<AbstractLabelBlock> labelBlocks = bm.getLabelBlocks();

    int c = 0;
    int d = 0;
    int fromX = 0;
    int fromY = 0;
    int toX = 0;
    int toY = 0;
    boolean rloIn = true;
    boolean rloOut = true;   
    GridPosition gp = null;
    GridPosition gpTo = null;

    List<TableBlock2> bl = ptm.getBlockManager().getBlocks();
    if (BlockStreamUtil.containsLabelBlock(bl)) {
      // The loop ends only if removeGUIBlock takes the label out of bl, because findLabelBlock
      // always returns the first label still in the list.
      while (BlockStreamUtil.containsLabelBlock(bl)) {
        AbstractLabelBlock lb = BlockStreamUtil.findLabelBlock(bl);
        TableBlock2 tab = null;
        if (lb instanceof InputLabelBlock) {

          InputLabelBlock ilb = (InputLabelBlock)lb;
          BlockConnection bc = ilb.getPreviousGUIBlockConnected((byte)0);

          if (bc != null) {
            tab = bc.getTargetBlock();

            if (tab != null) {
              // The virtual connection records the block at the target end and its connector
              // position, built for the table's version number.
              VirtualConnection vc = VirtualConnectionFactory.getInstance().createVirtualConnectedBlock(ptm.getVersionAsInt(), ilb, tab, bc.getTargetBlockConnectorPos());
              ilb.setVirtualConnectedBlock(vc);
              tab.addVirtualConnectedBlock(vc);
            }
          }
          bm.removeGUIBlock(ilb);
          labelBlocks.add(ilb);
          
        } else {
          
            DestinationConnectionBlock olb = (DestinationConnectionBlock)lb;

          // Connections are collected before the block leaves the GUI, so its output links can
          // still be found.
          List<BlockConnection> bcl = TableBlock2.findAllGUIBlocksConnectedToOutputs(olb, olb.getBlockManager().getBlocks());

          bm.removeGUIBlock(olb);

          labelBlocks.add(olb);

          if (bcl != null) {
            for (BlockConnection b : bcl) {
              if (b != null) {
                tab = b.getTargetBlock();
                if (tab != null) {
                  VirtualConnection vc = VirtualConnectionFactory.getInstance().createVirtualConnectedBlock(ptm.getVersionAsInt(), olb, tab, b.getTargetBlockConnectorPos());
                  olb.addVirtualConnectedBlock(vc);
                  tab.addVirtualConnectedBlock(vc);
                }
              }
            }
          }
          
          bm.removeGUIBlock(olb);
         } 
      }

      // Each input label's connected block is joined through addGUIConnection to every block
      // recorded on its destination elements, using the connector numbers stored in both virtual
      // connections.
      for (AbstractLabelBlock olb : labelBlocks) {

        if (olb instanceof InputLabelBlock) {
          InputLabelBlock inLabel = (InputLabelBlock)olb;
          VirtualConnection vc = inLabel.getVirtualConnectedBlock();
          if (vc != null) {
            List<DestinationConnectionBlock> clb = inLabel.getConnectionPointOutputElements();          
            if (clb != null) {
              for (DestinationConnectionBlock b : clb) {
                List<VirtualConnection> vclist = b.getVirtualConnectedBlocks();
                if (vclist != null) {  
                  for (VirtualConnection tab : vclist) {
                    if (tab != null) {
                      ptm.addGUIConnection(vc.getConnectedBlock(), tab.getConnectedBlock(), vc.getConnectorNumber(), tab.getConnectorNumber());
                    }
                  }
                }
              }
            }
          }
        }
      }
      
      ptm.generateTotalCRC(false);  
      return true;
    } else {
      // With no label blocks nothing changes and the CRC is not regenerated.
      return true;  

    }
  }  
  
  /**
   * Tables count as equal when blocksMatch accepts their block lists and their label byte streams
   * are equal.
   */
  protected static boolean areTablesEqual(final ProgramTableManager empty, final ProgramTableManager full) {
    boolean bt = false;

    {
      {
        int i1[]  = empty.getBlockManager().getBlockIntStream();
        int i2[]  = full.getBlockManager().getBlockIntStream();
        ByteStreamUtils.intsEqual(i1, i2);
      }      
      
      List<TableBlock2> tb1 = empty.getBlockManager().getBlocks();
      List<TableBlock2> tb2 = full.getBlockManager().getBlocks();
      
      bt = blocksMatch(tb1, tb2);
      
    }
    if (!bt) {
      return false;
    }
    return areByteStreamsEqual(empty.getLabelByteStream(), full.getLabelByteStream());
  }  
  

  
  /**
   * Two null streams are equal and a single null is not; unequal non-null streams are also logged
   * as errors with the fatal marker.
   */
  public static boolean areByteStreamsEqual(byte[] b1, byte[] b2) {
    if (b1 == null || b2 == null) {
      if (b1 == null && b2 == null) {
        return true;
      } else {
        return false;
      }
    }
    
    if (ByteStreamUtils.bytesEqual(b1, b2)) {
      return true;
    } else {
      LOG.error(MarkerFactory.getMarker(FATAL_MARKER_NAME), "areByteStreamsEqual: Bytestream are NOT equal");              
      return false;
    }
  }

  private static boolean containsLabelBlock(List<TableBlock2> blocks) {
    for (TableBlock2 b : blocks) {
      if (b instanceof AbstractLabelBlock) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the first label block in list order, or null if there is none.
   */
  protected static AbstractLabelBlock findLabelBlock(List<TableBlock2> blocks) {
    for (TableBlock2 b : blocks) {
      if (b instanceof AbstractLabelBlock) {
        return (AbstractLabelBlock)b;
      }
    }
    return null;
  }

  static boolean blocksMatch(List<TableBlock2> tb1, List<TableBlock2> tb2) {
    return blocksMatch(tb1, tb2, null);
  }
  /**
   * Compares two block lists index by index, so corresponding blocks must sit at the same
   * positions. The lists need the same size. Each block that isn't an output block or output tag
   * element needs the same output count. For every output, its GUI connections and its backend
   * next-block connections must match.
   */
  static boolean blocksMatch(List<TableBlock2> tb1, List<TableBlock2> tb2
          , Function<List<TableBlock2>, List<String>> summaryStr) {
    int z1 = tb1.size();
    int z2 = tb2.size();

    if (z1 != z2) {
      LOG.error(MarkerFactory.getMarker(FATAL_MARKER_NAME), "Block sizes are different");              
      return false;
    }

    
    for (int i=0; i < z1; i++) {
      TableBlock2 blk1 = tb1.get(i);
      TableBlock2 blk2 = tb2.get(i);

      // Output block and tag elements are skipped entirely, so differences in them never fail the
      // comparison.
      if (blk1.isOutputBlockElement() || blk1.isOutputTagElement()) {        
        continue;
      }
      {
        int numB = blk1.getNumOutputs();

        
        if (numB != blk2.getNumOutputs()) {
          LOG.error(MarkerFactory.getMarker(FATAL_MARKER_NAME), "Number of outputs differ!!");              
          return false;
        }        
        for (byte oi = 0; oi < numB; oi++) {           

          List<BlockConnection> firstBlockPos = TableBlock2.findGUIBlocksConnectedToOutput(blk1, oi, tb1);                  
          List<BlockConnection> secondBlockPos = TableBlock2.findGUIBlocksConnectedToOutput(blk2, oi, tb2);               
          if (!blockPosesMatch(firstBlockPos, secondBlockPos)) {
            System.out.println("first ...." + blk1);
            System.out.println("second ...." + blk2);              
            System.out.println("failed GUI Block position compare");              
            return false;                              
          }            
          
          List<BlockConnection> fbl = blk1.getNextBlockConnected(oi, tb1); 
          List<BlockConnection> fbl2 = blk2.getNextBlockConnected(oi, tb2);               
          if (!blockPosesMatch(fbl, fbl2)) {
            System.out.println("failed Backend Block position compare");              
            return false;
          }
        }        
      }     
    }
    return true;    
  }

  /**
   * Both lists null counts as a match and one null does not. Otherwise the lists need the same
   * size and pairwise isEqualTo entries in the same order. A size mismatch also logs the current
   * call stack.
   */
  private static boolean blockPosesMatch(List<BlockConnection> firstBlockPos, List<BlockConnection> secondBlockPos) {
    
    if (firstBlockPos != null || secondBlockPos != null) {
      if ((firstBlockPos == null && secondBlockPos != null) || (firstBlockPos != null && secondBlockPos == null)) {
        System.out.println("failed #0");              
        LOG.error(MarkerFactory.getMarker(FATAL_MARKER_NAME), "One of the vectors of block posses returned null");              
        return false;
      }
      if (firstBlockPos.size() != secondBlockPos.size()) {
        System.out.println("failed #1 ");              
        System.out.println("firstBlockPos " + firstBlockPos.size() + "..." + firstBlockPos);
        System.out.println("secondBlockPos " + secondBlockPos.size() + "..." + secondBlockPos);
        LOG.error(MarkerFactory.getMarker(FATAL_MARKER_NAME), "The size of the block posses vectors differ");              
        System.err.println("Maybe related to defect 14446.\nRead comment in IBlockManager.compareBlockPositions()");
        LOG.error(MPNOZUtil.stackString(MPNOZUtil.callStackLessTableMgrCtorsAndJunit()));
        return false;
      }
      for (int i = 0; i < firstBlockPos.size(); i++) {
        if (!firstBlockPos.get(i).isEqualTo(secondBlockPos.get(i))) {
          LOG.error(MarkerFactory.getMarker(FATAL_MARKER_NAME), "Block posses are different!!");              
          return false;
        }
      }
    }
    return true;

  }  
  

  /**
   * True when any virtual connection whose virtual block is an InputLabelBlock uses the given
   * connector number.
   */
  public static boolean hasLabelInputConnector(List<VirtualConnection> vbl, byte connectedBlockConnectorIndex) {
    for (VirtualConnection e : vbl) {
      if (e.getVirtualBlock() instanceof InputLabelBlock) 
        if (e.getConnectorNumber() == connectedBlockConnectorIndex) return true;
    }
    return false;
  }

  /**
   * True when any virtual connection whose virtual block is a DestinationConnectionBlock uses the
   * given connector number.
   */
  public static boolean hasLabelOutputConnector(List<VirtualConnection> vbl, byte connectedBlockConnectorIndex) {
    for (VirtualConnection e : vbl) {
      if (e.getVirtualBlock() instanceof DestinationConnectionBlock) 
        if (e.getConnectorNumber() == connectedBlockConnectorIndex) return true;
    }
    return false;
  }
  /**
   * From table version 10 onward, prefixes the stream with getNumberOfOverflowBytes zero bytes;
   * older versions get the same array back. For example, 3 overflow bytes and a 4-byte input give
   * 7 bytes, with the input starting at index 3.
   */
  public static byte[] padOverflowBytes(final ProgramTableManager ptm, byte[] inBS) {
    
    if (ptm.getVersionAsInt() < 10) {
      return inBS;
    } else {
      
    int numOver = ptm.getNumberOfOverflowBytes();
    int iSize = inBS.length;


    int oSize = iSize + numOver;

    byte obs[] = new byte[oSize];

    for (int i = 0; i < numOver; i++) {
      obs[i] = (byte)0;
    }

    int ii = 0;
    int i = numOver;
    while (i < obs.length) {
      obs[i++] = inBS[ii++];
    }
    return obs;
    }
  }
    
    
  /**
   * Same padding as padOverflowBytes, applied from version 19 with the count needed for previous
   * byte streams.
   */
  public static byte[] padPreviousOverflowBytes(final ProgramTableManager ptm, byte[] inBS) {
    
    if (ptm.getVersionAsInt() < 19) {
      return inBS;
    } else {
      
    int numOver = ptm.getNumberOfOverflowBytesNeededForPreviousByteStreams();
    int iSize = inBS.length;


    int oSize = iSize + numOver;

    byte obs[] = new byte[oSize];

    for (int i = 0; i < numOver; i++) {
      obs[i] = (byte)0;
    }

    int ii = 0;
    int i = numOver;
    while (i < obs.length) {
      obs[i++] = inBS[ii++];
    }
    return obs;
    }
  }    
    
  /**
   * Works like adjustByteStream with these differences: it classifies from positionByteStream[0],
   * reads two-byte types for extended blocks, stops the walk on an unknown type and shortens a
   * DiagnosticPointBlock2's input size below version 104. It also masks long input in place for a
   * long workspace instead of copying it.
   */
  public static byte[] normalizeByteStream(final BlockWorkspace blockManager, final byte[] blockByteStream, byte[] positionByteStream) {
    // Both streams empty returns the input at once. An empty position stream with a non-empty
    // block stream still reaches index 0 below and throws.
    if (blockByteStream.length == 0 && positionByteStream.length == 0) {
      return positionByteStream;
    }
    boolean needsReset = false;
    int j = 0;
    int i = 0;

    int toBitMask = 0xf;
    
    // Unlike adjustByteStream, this is also true when the workspace is null.
    boolean onlyMask = !(blockManager instanceof BlockManager2);
    
    boolean extended = isExtendedByte(positionByteStream[0]);
    
    if ((!extended && positionByteStream.length == 6) || (extended && positionByteStream.length == 7)) {
      needsReset = true;
    } else if ((!extended && positionByteStream.length == 5) || (extended && positionByteStream.length == 6)) {
      needsReset = false;      
    } else {
      // walk both streams in parallel until the block types diverge or a block is unknown
      while (i < blockByteStream.length) {
        if (blockByteStream[i] != positionByteStream[j]) {
          needsReset = true;
          i = blockByteStream.length;
        } else {
          extended = isExtendedByte(blockByteStream[i]);                    
          short blockType;
          if (extended) {
            // An extended type occupies two bytes, combined into an unsigned short.
            blockType = (short)ByteStreamUtils.bytesToUnsignedShort(blockByteStream[i], blockByteStream[i+1]);
          } else {
            blockType = (short)blockByteStream[i];
          }
          
          byte physicalBlockElement = (byte) (positionByteStream[j + 4 + (extended ? 1 : 0)] & (~toBitMask));
          BlockStream b = DefaultBlocks.getDefaultBlockFromBytes(blockType, onlyMask ? physicalBlockElement : positionByteStream[j + 4 + (extended ? 1 : 0)], false);
          // An unknown type gives no size to skip, so the input is treated as long and the walk
          // ends.
          if (b == null) {
            needsReset = true;
            i = blockByteStream.length;
          } else {
            int inSize = b.getPhysicalInputSize();
            int versionAsInteger = blockManager.getTableManager().getVersionAsInt();
            // Below version 104 a DiagnosticPointBlock2 occupies one input byte fewer in the block
            // stream; for example, a physical input size of 3 advances i as if it were 2.
            if (b instanceof DiagnosticPointBlock2 && versionAsInteger < 104) {
              inSize--;
            }
            i += inSize + b.getPhysicalOutputSize() + (extended  ? 2 : 1);

            j += 5 + (extended  ? 1 : 0);            
          }
        }
      }
    }
    
    // Long input for a long workspace: the element bytes are masked in place regardless of
    // onlyMask, and the same array is returned.
    if (blockManager.getPositionByteStreamSegmentLength() == 6 && needsReset == true) {
      int k = 0;
      while (k < positionByteStream.length) {
        extended = isExtendedByte(positionByteStream[k]);
        
        if (!extended) {
          positionByteStream[k+4] = (byte) (positionByteStream[k+4] & (~toBitMask));
          k += 6;
        } else {
          positionByteStream[k+5] = (byte) (positionByteStream[k+5] & (~toBitMask));
          k += 7;
        }
      }
      return positionByteStream;
    } else if (blockManager.getPositionByteStreamSegmentLength() == 5 && needsReset == false) {
        int k = 0;
        while (k < positionByteStream.length) {
          extended = isExtendedByte(positionByteStream[k]);
          
          if (!extended) {
            positionByteStream[k+4] = (byte) (positionByteStream[k+4] & (~toBitMask));
            k += 5;
          } else {
            positionByteStream[k+5] = (byte) (positionByteStream[k+5] & (~toBitMask));
            k += 6;
          }        
        }      
      return positionByteStream;
    } else if (blockManager.getPositionByteStreamSegmentLength() == 5) {
      
        // Same shortening as in adjustByteStream: 6 + 7 = 13 input bytes become 5 + 6 = 11.
        int size = 0;
        int c = 0;
        while (c < positionByteStream.length) {
          if (isExtendedByte(positionByteStream[c])) {
            size += 6;
            c += 7;
          } else {
            size += 5;
            c += 6;
          }
        }
        
        byte[] newByteStream = new byte[size];
        int index = 0;
        int k = 0;
        while (k < positionByteStream.length) {
          extended = isExtendedByte(positionByteStream[k]);
          
          newByteStream[index] = positionByteStream[k];
          newByteStream[index+1] = positionByteStream[k+1];
          newByteStream[index+2] = positionByteStream[k+2];
          newByteStream[index+3] = positionByteStream[k+3];
          if (!extended){
            newByteStream[index+4] = onlyMask ? (byte) (positionByteStream[k+4] & (~toBitMask)) : positionByteStream[k+4];
            
            index += 5;
            k += 6;         
          } else {
            newByteStream[index+4] = positionByteStream[k+4];
            newByteStream[index+5] = onlyMask ? (byte) (positionByteStream[k+5] & (~toBitMask)) : positionByteStream[k+5];
            
            index += 6;
            k += 7;           
          }
          
          
        }      
      return newByteStream;      
      
    } else if (blockManager.getPositionByteStreamSegmentLength() == 6) {
      
        // Same lengthening as in adjustByteStream; the added trailing bytes stay zero.
        int size = 0;
        int c = 0;
        while (c < positionByteStream.length) {
          if (isExtendedByte(positionByteStream[c])) {
            size += 7;
            c += 6;
          } else {
            size += 6;
            c += 5;
          }
        }
        
        byte[] newByteStream = new byte[size];
        int index = 0;
        int k = 0;
        while (k < positionByteStream.length) {
          extended = isExtendedByte(positionByteStream[k]);
          
          newByteStream[index] = positionByteStream[k];
          newByteStream[index+1] = positionByteStream[k+1];
          newByteStream[index+2] = positionByteStream[k+2];
          newByteStream[index+3] = positionByteStream[k+3];
          if (!extended){
            newByteStream[index+4] = onlyMask ? (byte) (positionByteStream[k+4] & (~toBitMask)) : positionByteStream[k+4];
            
            index += 6;
            k += 5;         
          } else {
            newByteStream[index+4] = positionByteStream[k+4];
            newByteStream[index+5] = onlyMask ? (byte) (positionByteStream[k+5] & (~toBitMask)) : positionByteStream[k+5];
            
            index += 7;
            k += 6;           
          }
          
          
        }      
      return newByteStream;
      
    } else {

        // Reached only when the workspace segment length is neither 5 nor 6.
        return null; 
    }
  }

}
