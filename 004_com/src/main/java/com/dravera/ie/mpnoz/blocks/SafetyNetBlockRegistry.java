/*
 * Finds safety network parts among the program's blocks by scanning the block list inherited
 * through SimpleBlockBase. It lists the status safety network blocks and every DebounceInputBlock
 * or CopyOutputBlock that flags itself as a safety network module input or output. It applies no
 * IO usage check, so a flagged block is returned even if the program never uses its IO.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Provides the safety network blocks and the safety network module inputs and
 * outputs among the blocks of this program.
 */
public class SafetyNetBlockRegistry extends SimpleBlockBase implements SafetyNetProvider
{
 
  /**
   * Java checks this value during deserialization; changing it stops instances serialized earlier
   * from loading.
   */
  private static final long serialVersionUID = -8235412131624377904L;

  /**
   * Creates an empty registry tied to the manager; SimpleBlockBase does all setup.
   */
  public SafetyNetBlockRegistry(ProgramTableManager tableManager)
  {
    super(tableManager);
  }

  /**
   * Forwards the 32 serialized arrays by position, so their order must match SimpleBlockBase's
   * constructor.
   */
  public SafetyNetBlockRegistry(ProgramTableManager tableManager, byte[] monitoredElementBytes0,
      byte[] monitoredElementBytes1, byte[] monitoredElementBytes2,
      byte[] monitoredElementBytes3, byte[] monitoredElementBytes4,
      byte[] monitoredElementBytes5, byte[] monitoredElementBytes6,
      byte[] monitoredElementBytes7, byte[] monitoredElementBytes8,
      byte[] monitoredElementBytes9, byte[] monitoredElementBytes10,
      byte[] monitoredElementBytes11, byte[] monitoredElementBytes12,
      byte[] monitoredElementBytes13, byte[] monitoredElementBytes14,
      byte[] monitoredElementBytes15, byte[] monitoredElementBytes16,
      byte[] monitoredElementBytes17, byte[] monitoredElementBytes18,
      byte[] monitoredElementBytes19, byte[] monitoredElementBytes20,
      byte[] monitoredElementBytes21, byte[] monitoredElementBytes22,
      byte[] monitoredElementBytes23, byte[] monitoredElementBytes24,
      byte[] monitoredElementBytes25, byte[] monitoredElementBytes26,
      byte[] monitoredElementBytes27, byte[] monitoredElementBytes28,
      byte[] monitoredElementBytes29, byte[] monitoredElementBytes30,
      byte[] monitoredElementBytes31)
  {
    super(tableManager, monitoredElementBytes0, monitoredElementBytes1,
        monitoredElementBytes2, monitoredElementBytes3, monitoredElementBytes4,
        monitoredElementBytes5, monitoredElementBytes6, monitoredElementBytes7,
        monitoredElementBytes8, monitoredElementBytes9, monitoredElementBytes10,
        monitoredElementBytes11, monitoredElementBytes12,
        monitoredElementBytes13, monitoredElementBytes14,
        monitoredElementBytes15, monitoredElementBytes16,
        monitoredElementBytes17, monitoredElementBytes18,
        monitoredElementBytes19, monitoredElementBytes20,
        monitoredElementBytes21, monitoredElementBytes22,
        monitoredElementBytes23, monitoredElementBytes24,
        monitoredElementBytes25, monitoredElementBytes26,
        monitoredElementBytes27, monitoredElementBytes28,
        monitoredElementBytes29, monitoredElementBytes30,
        monitoredElementBytes31);
  }

  /**
   * Returns every block of type StatusBlockSafetyNet, in block-list order.
   */
  @Override
  public List<StatusBlockSafetyNet> getSafetyNetBlocks()
  {
    // Collects into a new list on each call; it is empty when no block matches.
    return super._blocks.stream()
        .filter(block -> block instanceof StatusBlockSafetyNet)
        .map(block -> (StatusBlockSafetyNet) block).collect(Collectors.toList());
  }

  /**
   * Only the type and the isSafetyNetModuleInput flag decide what is included.
   */
  @Override
  public List<DebounceInputBlock> getUsedCopyModuleBlockSafetyNetModuleInputs()
  {
    // The type filter runs before the cast, so the cast cannot throw ClassCastException.
    return super._blocks.stream()
        .filter(block -> block instanceof DebounceInputBlock)
        .map(block -> ((DebounceInputBlock)block))
        .filter(debounceInputBlock -> debounceInputBlock.isSafetyNetModuleInput())
        .collect(Collectors.toList());
  }

  /**
   * Outputs follow the same rule: type CopyOutputBlock and isSafetyNetModuleOutput true.
   */
  @Override
  public List<CopyOutputBlock> getUsedCopyModuleBlockSafetyNetModuleOutputs()
  {
    // Each call returns a new list in block order, so callers can change it without touching
    // _blocks.
    return super._blocks.stream()
        .filter(block -> block instanceof CopyOutputBlock)
        .map(block -> ((CopyOutputBlock)block))
        .filter(copyOutputBlock -> copyOutputBlock.isSafetyNetModuleOutput())
        .collect(Collectors.toList());
  }

}
