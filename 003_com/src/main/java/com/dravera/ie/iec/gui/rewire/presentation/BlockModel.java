package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Provides a <code>TableModel</code> for the blocks shown in the Rewire dialog.
 * 
 */
class BlockModel extends AbstractTableModel implements TableModel
{
  private String _names[] = new String[]
    {
      ResUtils.getResString("FILE_DETAILS_HEADER_NAME"),
      ResUtils.getResString("FILE_DETAILS_HEADER_SYMBOL"),
    };

  /**
   * Each row is {adapter, {short symbol, colour}, block id}; columns 0 and 1 are read from it, and
   * index 2 holds the id for selection.
   */
  private Vector _data = new Vector();
  private String _blockType[];
  private short _blockCategory[];
  /**
   * Holds the Integer row indices of blocks that cannot be edited; it is rebuilt on every update.
   */
  private Vector _doNotSelect = new Vector();
  private blockVector _currentBlocks;

  
  private RewireMediator _mediator;
  /*
   * ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
   * CONSTRUCTOR
   */

  /**
   * Constructor.
   */
  public BlockModel(RewireMediator mediator)
  {
    super();

    _blockType = new String[]
      {
        "OB",
        "PB",
        "FB",
        "SB"
      };
    _mediator = mediator;

  }
  /*
   * ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
   * INSTANCE
   */

  /**
   * @param blocks
   */
  public void update(blockVector blocks)
  {
    // Don't update the model if it has the same values as the model before.
    if (_currentBlocks != null && blocks != null)
      if (_currentBlocks.equals(blocks))
        return;
    _currentBlocks = blocks;

    // Get the currently selected indices
    Vector selected = getSelectedBlocks().getBlockIds();
    int selectedIndices[] = new int[selected.size()]; // new model indices.
    int selInd = 0; // selected indicies index 

    _data.clear();
    _doNotSelect.clear();

    Iterator it = sortIds(blocks.getBlockIds(),true).iterator();
    Object[] ary;
    IBlockID block;
    int newIndex;
    /*
     * Have to check for selected items, but the data only keeps
     * part of the block Ids.
     */
    while (it.hasNext())
    {
      ary = (Object[]) it.next();
      block = (IBlockID) ary[1];

      // Add the block to the UI.
      newIndex = addValidBlocks((BlockPropertiesAdapter) ary[0], block);

      // Reselect selected blocks.
      Enumeration e = selected.elements();
      while (e.hasMoreElements())
      {
        IBlockID sel = (IBlockID) e.nextElement();

        // A block that was filtered out (index -1) is not reselected. Duplicate names in the old
        // selection can add one index more than once.
        if (sel.get_wcName().equals(block.get_wcName())
          && newIndex > -1)
        {
          selectedIndices[selInd] = newIndex;
          selInd++;
        }
      }

    } // while ..

    int[] indices = new int[selInd];
    for (int i = 0; i < selInd; i++)
    {
      indices[i] = selectedIndices[i];
    }

    // Find unselectable indices.
    int[] unselectable = new int[_doNotSelect.size()];
    for (int j = 0; j < unselectable.length; j++)
    {
      unselectable[j] = ((Integer) _doNotSelect.get(j)).intValue();
    }
    // Pass the information off to the UI.
    _mediator.getRewireDialog().setUnselectableIndices(unselectable);
    _mediator.getRewireDialog().setSelectedBlocksIndex(indices);
  }

  /**
   * Returns a new vector of all select Blocks.
   *  @return the selected blocks
   */
  public blockVector getSelectedBlocks()
  {
    int sel[] = _mediator.getRewireDialog().getSelectedBlocksIndex();
    blockVector rv = new blockVector();
    Object obj[];
    // Skip selected indices that lie beyond the current data.
    int dataSize = _data.size();
    for (int i = 0; i < sel.length; i++)
    {
    	// The dialog may still hold indices from a larger, older model; these are ignored.
    	if(sel[i] < dataSize)
    	{
	      obj = (Object[]) _data.get(sel[i]);
	      rv.add((IBlockID) obj[2]);
    	}
    }
    return rv;
  }

  private int addValidBlocks(BlockPropertiesAdapter blockProps, IBlockID block)
  {
    String name = blockProps.getBlockName();
    short category = blockProps.getBlockCategory();
    blockProps.isReadOnly();
    int rv = -1;

    if (isBlockTypeValid(name) && isCategoryValid(category))
    {
      Object row[] = null;
      row = new Object[]
        {
          blockProps, // Store the data.
          new Object[]
          {
          blockProps.getShortSymbol(),
          getCellColour(blockProps),
        },
        block
        };
      _data.add(row);

      // These are the same conditions that make getCellColour return LIGHT_GRAY; keep the two
      // lists the same.
      if (blockProps.isReadOnly()
        || blockProps.isFileReadOnly()
        || blockProps.isCodeValid() == false
        || blockProps.isCertified()
        || blockProps.isEncryptedLevelOne()
        || blockProps.isEncryptedLevelTwo())
      {
        _doNotSelect.add(new Integer(_data.indexOf(row)));
      }

      super.fireTableDataChanged();
      // indexOf compares with equals, which for arrays is identity, so this is the position of the
      // row just added.
      rv = _data.indexOf(row);
    }
    return rv;
  }

  /**
   * If the block cannot be edited then Color.LIGHT_GRAY else Color.BLACK.
   * @param blockProps
   * @return
   */
  private Color getCellColour(BlockPropertiesAdapter blockProps)
  {
    if (blockProps.isReadOnly()
      || blockProps.isFileReadOnly()
      || blockProps.isCodeValid() == false
      || blockProps.isCertified()
      || blockProps.isEncryptedLevelOne()
      || blockProps.isEncryptedLevelTwo())
    {
      return Color.LIGHT_GRAY;
    }
    else
      return Color.BLACK;

  }

  private boolean isBlockTypeValid(String name)
  {
    boolean valid = false;

    // Without a type list every name is valid. The loop below would still dereference the null
    // array, but it is not entered because valid is already true.
    if (_blockType == null)
    {
      valid = true;
    }

    int i = 0;
    while (!valid && i < _blockType.length)
    {
      if (name.startsWith(_blockType[i]))
      {
        valid = true;
      }

      i++;
    }

    return valid;
  }

  /**
   * @param category
   * @return
   */
  protected boolean isCategoryValid(short category)
  {
    boolean valid;

    if (_blockCategory == null)
      valid = true;
    else
    {
      // binarySearch needs _blockCategory to be sorted in ascending order.
      int index = Arrays.binarySearch(_blockCategory, category);
      // if we found it then it's a valid category
      valid = index >= 0;
    }

    return valid;
  }

  /**
   * Returns {adapter, id} pairs ordered by block name. With sort false the result is always empty.
   */
  private ArrayList sortIds(Vector blocks, boolean sort)
  {
    // Vars
    Hashtable names = new Hashtable();
    ArrayList mergeList = new ArrayList();
    ArrayList rv = new ArrayList();
    BlockPropertiesAdapter blockProps;

    BlockAdapterCash cash = BlockAdapterCash.get();
    // Add Ids to a Map, which to sort and get back later...
    Iterator it = blocks.iterator();
    while (it.hasNext())
    {
      IBlockID id = (IBlockID) it.next();
      if (sort)
      {
        blockProps = cash.getBlockPropertiesAdapter(id.get_usBlockId());
        mergeList.add(blockProps.getBlockName());
        // Keyed by block name, so a later id with the same name replaces an earlier one.
        names.put(
          blockProps.getBlockName(),
          new Object[] { blockProps, id });
      }
    }
    // Get the sorted ids back from the Map.
    Object blkNames[] = sortBlockNames(mergeList).toArray();
    for (int i = 0; i < blkNames.length; i++)
    {
      Object o = names.get(blkNames[i]);
      if (o != null)
        rv.add(o);
    }
    
    return rv;
  }

  /**
   * Groups names by prefix in the order OB, PB, FB, SB, DB (either case) and sorts each group;
   * names with another prefix are dropped. For example FB2, OB1, XY becomes OB1, FB2.
   */
  private ArrayList sortBlockNames(ArrayList unsorted)
  {
    String pattern[] = new String[] { "OB", "PB", "FB", "SB", "DB" };
    ArrayList merge[] = new ArrayList[pattern.length];
    for (int i = 0; i < merge.length; i++)
    {
      merge[i] = new ArrayList();
    }
    // Sort items from unsorted into buckets
    ListIterator it = unsorted.listIterator();
    Object obj;
    while (it.hasNext())
    {
      obj = (String) it.next();
      for (int i = 0; i < pattern.length; i++)
      {
        if (obj.toString().startsWith(pattern[i])
          || obj.toString().startsWith(pattern[i].toLowerCase()))
        {
          merge[i].add(obj);
          // If a name matched two prefixes, a second remove would throw; the five prefixes cannot
          // overlap, so it does not happen.
          it.remove();
        }
      }
    }
    // Generate a new list sorted.
    ArrayList sorted = new ArrayList();
    Object[] tmpArray;
    for (int i = 0; i < merge.length; i++)
    {
      tmpArray = merge[i].toArray();
      Arrays.sort(tmpArray);
      if (tmpArray.length > 0)
        sorted.addAll(Arrays.asList(tmpArray));
    }
    return sorted;
  }
  /*
   * ------------------------------
   * Required Methods
   */
  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  public int getColumnCount()
  {
    return 2;
  }
  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getRowCount()
   */
  public int getRowCount()
  {
    return _data.size();
  }

  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#isCellEditable(int, int)
   */
  public boolean isCellEditable(int row, int col)
  {
    return false;
  }
  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int row, int col)
  {
    Object res = null;
    Object o = _data.get(row);
    if (o == null)
      return null;
    Object ary[] = (Object[]) o;
    res = ary[col];
    return res;
  }
  /* (non-Javadoc)
   * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
   */
  public void setValueAt(Object data, int row, int col)
  {
  }
  /*
   *  (non-Javadoc)
   * @see javax.swing.table.AbstractTableModel#getColumnName(int)
   */
  public String getColumnName(int col)
  {
    return _names[col];
  }
}
