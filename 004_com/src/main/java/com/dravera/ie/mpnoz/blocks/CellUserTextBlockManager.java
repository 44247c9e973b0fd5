package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Supports the translation from {@link TableBlock2}s to a byte stream
 * representing cell user texts.
 */
public class CellUserTextBlockManager extends BlockManager
{

  private static final long serialVersionUID = 9088515382891927876L;

  public CellUserTextBlockManager(ProgramTableManager tableManager)
  {
    super(tableManager);
  }

  public CellUserTextBlockManager(ProgramTableManager tableManager, byte[] blockArrayBytes,
      byte[] activeBlockIdArrayBytes, byte[] labelBlockArrayBytes,
      byte[] connectionPointArrayBytes)
  {
    super(tableManager, blockArrayBytes, activeBlockIdArrayBytes,
        labelBlockArrayBytes, connectionPointArrayBytes);
    // Only this byte-array constructor registers the manager with the fieldbus configuration
    // managers. The table-manager-only constructor does not.
    setBlockManagerToFieldbusOutputElementList();

  }

  protected void setBlockManagerToFieldbusOutputElementList()
  {
    // Device programs skip the registration entirely.
    if (getTableManager().isDeviceProgram())
    {
      return;
    }

    for (HardwareModule2 hw : getTableManager().getFieldbusCommsModules())
    {
      // Only modules that have a configuration manager
      if (hw instanceof ConfigurationManagerHolder)
      {
        ConfigurationManagerHolder cfh = (ConfigurationManagerHolder) hw;
        // Modules whose configuration manager is null are skipped.
        if (cfh.getConfigurationManager() != null)
        {
          cfh.getConfigurationManager()
              .setBlockManagerToFieldbusOutputElementList(this);
        }
      }
    }
  }

  @Override
  public Set<String> getCellUserTextsWithNonAsciiUnicodeStrings()
  {
    // A TreeSet keeps the strings sorted and collapses duplicates found across both blocks and
    // labels.
    Set<String> nonAsciiUnicodeStrings = Sets.newTreeSet();
    for (TableBlock2 block : _blocks)
    {
      block.updateListWithNonAsciiUnicodeStrings(nonAsciiUnicodeStrings);
    }
    for (AbstractLabelBlock block : _labelBlocks)
    {
      block.updateListWithNonAsciiUnicodeStrings(nonAsciiUnicodeStrings);
    }
    return nonAsciiUnicodeStrings;
  }

  @Override
  public void clearUserTextWithUnicodeCharacters()
  {
    // Clears both normal blocks and label blocks, matching the two collections scanned above.
    for (TableBlock2 block : _blocks)
    {
      block.removeNonAsciiUnicodeStrings();
    }
    for (AbstractLabelBlock block : _labelBlocks)
    {
      block.removeNonAsciiUnicodeStrings();
    }
  }

  /**
   * @return A byte stream containing the user texts of all blocks that are not
   *         labels, followed by the user text of the first associated label of
   *         each connection point, in order of connection point ID.
   */
  @Override
  public byte[] getCellUserTextByteStream()
  {
    byte[] cellUserTextBytes;

    int totalByteStreamSize = 0;

    // Collect all blocks that are not labels
    List<TableBlock2> blocks = new ArrayList<>();
    for (TableBlock2 tb : _blocks)
    {
      // Labels are left out here. Label text is written later, once per connection point.
      if (!(tb instanceof AbstractLabelBlock))
      {
        blocks.add(tb);
      }
    }
    int bNum = blocks.size();

    // The array has one slot per connection point. A connection point with no associated label
    // leaves its slot null, and the merge loop skips null slots.
    final int totalNumLabelBlocks = _connectionPointIdObjectMap.size();
    ByteStreamCodec textConverter = getTableManager().getTextConverter();
    AbstractLabelBlock copyLabelBlock = null;
    byte[][] entriesText = new byte[bNum + totalNumLabelBlocks][];

    int arrayIndex = 0;

    for (int i = 0; i < bNum; i++)
    {
      entriesText[arrayIndex] =
          blocks.get(i).getUserTextByteStream(textConverter);
      totalByteStreamSize += entriesText[arrayIndex++].length;
    }
    AbstractLabelBlock label = null;

    TreeMap<Byte, ConnectionPoint> sortedConnectionPointsMap = new TreeMap<>();

    for (ConnectionPoint cp : _connectionPointIdObjectMap.values())
    {
      // The key is the ID cast to byte, and Byte ordering is signed. An ID of 200 becomes -56 and
      // sorts before 0. IDs that cast to the same byte keep only the last one put.
      sortedConnectionPointsMap.put((byte) cp.getConnectionPointId(), cp);
    }
    // sort connection point with their Id in increasing order

    for (ConnectionPoint cp : sortedConnectionPointsMap.values())
    {
      List<?> associatedList =
          cp.getAllAssociatedLabelsWithUniqueIdFromList();

      if (associatedList != null && associatedList.size() > 0)
      {
        // if several labels in the list then take the first one
        label = (AbstractLabelBlock) associatedList.get(0);

        // Only the first associated label of each connection point contributes text.
        entriesText[arrayIndex] = label.getUserTextByteStream(textConverter);
        totalByteStreamSize += entriesText[arrayIndex++].length;
      }
    }

    // Merge everything into one long user text array
    cellUserTextBytes = new byte[totalByteStreamSize];

    int index = 0;

    int totalBlocks = bNum + totalNumLabelBlocks;

    // For example, 3 blocks and 2 connection points with a label on only one give 5 slots, and the
    // last slot stays null.
    for (int i = 0; i < totalBlocks; i++)
    {
      if (entriesText[i] != null)
      {
        for (int j = 0; j < entriesText[i].length; j++)
        {
          cellUserTextBytes[index++] = entriesText[i][j];
        }
      }

    }

    return cellUserTextBytes;
  }

}
