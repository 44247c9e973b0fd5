package com.dravera.ie.iec.gui.compare;

import com.dravera.ie.iec.gui.common.BlockOrder;

import javax.swing.Icon;

/**
 * Node for a BlockList
 */


class BlockListNode implements Comparable {
  /**
   * Each boolean property is one bit, at the position given by a BlockListNodeConstants value.
   */
  private long _flags;
  private String _path;
  private Icon _icon;
  private String _text;
  private long _segmentStart;
  private int _compResult;
  private short _id;
  private short[] _formParams;
  private String _toolTipText = null;
  private long _firstDifLine;

  private BlockListNode _parent = null;
  private LinkedCompareResult _result;



  /**
   * Default constructor for nodes
   * @param text String
   * @param id short
   * @param isEmpty boolean
   * @param isReadOnly boolean
   * @param isBlock boolean
   * @param isExpanded boolean
   * @param isEndNode boolean
   * @param hasChildren boolean
   * @param istopNode boolean
   * @param segmentStart long
   * @param firstDifLine long 
   * @param compResult int
   * @param isDatablock boolean
   * @param usePath boolean
   * @param path String
   * @param icon Icon
   * @param parent BlockListNode
   * @param result LinkedCompareResult
   */
  public BlockListNode(String text, short id, boolean isEmpty,
      boolean isReadOnly, boolean isBlock, boolean isExpanded, boolean isEndNode, boolean hasChildren,
      boolean istopNode, long segmentStart, long firstDifLine, int compResult,
      boolean isDatablock, boolean usePath, String path, Icon icon, BlockListNode parent, LinkedCompareResult result) {

    // All properties start cleared, so only the flags passed as true end up set.
    _flags = 0;

    set(BlockListNodeConstants.BLN_EMPTY, isEmpty);
    set(BlockListNodeConstants.BLN_READ_ONLY, isReadOnly);
    set(BlockListNodeConstants.BLN_BLOCK, isBlock);
    set(BlockListNodeConstants.BLN_EXPANDED, isExpanded);
    set(BlockListNodeConstants.BLN_END_NODE, isEndNode);
    set(BlockListNodeConstants.BLN_HAS_CHILDREN, hasChildren);

    set(BlockListNodeConstants.BLN_IS_DATABLOCK, isDatablock);
    set(BlockListNodeConstants.BLN_USE_PATH, usePath);
    set(BlockListNodeConstants.BLN_IS_TOPNODE, istopNode);

    _path = path;
    _id = id;
    _text = text;
    _compResult = compResult;
    _segmentStart = segmentStart;
    _firstDifLine = firstDifLine;
    _icon = icon;
    _parent = parent;
    _result = result;
  }

  public String getText() {
    return _text;
  }

  public long getSegmentStart() {
    return _segmentStart;
  }

  public int getCompResult() {
    return _compResult;
  }

  public short getID() {
    return _id;
  }

  public long getFirstDifLine() {
    return _firstDifLine;
  }
  
  public Icon getIcon() {
    return _icon;
  }

  public String getPath() {
    return _path;
  }

  public BlockListNode getParent() {
    return _parent;
  }

  public LinkedCompareResult getResult() {
    return _result;
  }

  public short[] getFormParams() {
    return _formParams;
  }

  public void setFormParams(short[] params) {
    _formParams = params;
  }

  public String toString() {
    return _text;
  }

  /**
   * The shift is done in int arithmetic, so prop must stay within 0..31; a larger value wraps
   * around and touches a lower bit.
   */
  public void set(short prop, boolean val) {
    if (val) {
      _flags |= (1 << prop);
    } else {
      _flags &= ~(1 << prop);
    }
  }

  /**
   * True only when the bit for prop is set; shares the 0..31 range rule with set.
   */
  public boolean get(short prop) {
    int flag = 1 << prop;
    return (_flags & flag) == flag;
  }
 
  /**
   * Compares two BlockListNodes
   * @param obj The BlockListNode to compare with.
   * @return Positive integer, zero or negative integer if this object is greater, equal or less 
   * than the given object
   */
  public int compareTo(Object obj) {
    // Objects that are not BlockListNode always sort after this node.
    if (!(obj instanceof BlockListNode)) {
      return -1;
    }
    BlockListNode blNode = (BlockListNode) obj;
    
    // Sort top nodes to top
    if(get(BlockListNodeConstants.BLN_IS_TOPNODE)) {
      return blNode.get(BlockListNodeConstants.BLN_IS_TOPNODE) ? 0 : -1;
    }
    if(blNode.get(BlockListNodeConstants.BLN_IS_TOPNODE)) {
      return 1;
    }
    
    // Sort other blocks by block order
    return BlockOrder.compareTo(_text, blNode.getText());
  }
  
  /**
   * Sets the tooltip text
   * @param toolTipText Tooltip text.
   */
  public void setToolTipText(String toolTipText) {
    _toolTipText = toolTipText;
  }

  /**
   * Returns the tooltip text
   * @return Tooltip text
   */
  public String getToolTipText() {
    return _toolTipText;
  }
}
