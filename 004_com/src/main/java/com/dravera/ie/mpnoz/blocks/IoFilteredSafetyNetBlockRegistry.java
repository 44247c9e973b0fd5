/*
 * Finds safety network parts among the program's blocks by scanning the inherited block list: it
 * lists every status safety network block, and only those safety network module inputs and outputs
 * whose IO string the program uses according to usesIO. It extends DiagnosticPointBlockSet, so
 * diagnostic point support and the IO operand collection come with it.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Provides the safety network blocks, and the safety network module inputs and
 * outputs whose IOs are used by this program.
 */
public class IoFilteredSafetyNetBlockRegistry extends DiagnosticPointBlockSet
    implements SafetyNetProvider
{
  /**
   * Java checks this value during deserialization; changing it breaks loading of instances
   * serialized earlier.
   */
  private static final long serialVersionUID = -4820576167713441422L;

  /**
   * Creates an empty registry tied to the manager; all setup is done by the superclass.
   */
  public IoFilteredSafetyNetBlockRegistry(ProgramTableManager tableManager)
  {
    super(tableManager);
  }

  /**
   * Forwards the 32 serialized arrays by position, so their order must match
   * DiagnosticPointBlockSet's constructor.
   */
  public IoFilteredSafetyNetBlockRegistry(ProgramTableManager tableManager, byte[] monitoredElementBytes0,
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
   * Unlike the input and output queries, this one applies no usesIO check.
   */
  @Override
  public List<StatusBlockSafetyNet> getSafetyNetBlocks()
  {
    // Builds a new list on each call in block-list order; it is empty when no block is a
    // StatusBlockSafetyNet.
    return super._blocks.stream()
        .filter(block -> block instanceof StatusBlockSafetyNet)
        .map(block -> (StatusBlockSafetyNet) block).collect(Collectors.toList());
  }

  /**
   * Keeps a block only if it is a DebounceInputBlock, reports itself as a safety network module
   * input and has an IO string that usesIO accepts.
   */
  @Override
  public List<DebounceInputBlock> getUsedCopyModuleBlockSafetyNetModuleInputs()
  {
    // The type filter comes before the cast, so the cast cannot fail; the flag check runs before
    // usesIO, so usesIO is called only for safety network inputs.
    return super._blocks.stream()
        .filter(block -> block instanceof DebounceInputBlock)
        .map(block -> ((DebounceInputBlock)block))
        .filter(debounceInputBlock -> debounceInputBlock.isSafetyNetModuleInput())
        .filter(debounceInputBlock -> usesIO(debounceInputBlock.getIOString()))
        .collect(Collectors.toList());
  }

  /**
   * Same rule for outputs: a CopyOutputBlock flagged as a safety network module output whose IO
   * string usesIO accepts.
   */
  @Override
  public List<CopyOutputBlock> getUsedCopyModuleBlockSafetyNetModuleOutputs()
  {
    // Each call returns a new list in block-list order, so callers may change it without touching
    // _blocks.
    return super._blocks.stream()
        .filter(block -> block instanceof CopyOutputBlock)
        .map(block -> ((CopyOutputBlock)block))
        .filter(copyOutputBlock -> copyOutputBlock.isSafetyNetModuleOutput())
        .filter(copyOutputBlock -> usesIO(copyOutputBlock.getIOString()))
        .collect(Collectors.toList());
  }

}
