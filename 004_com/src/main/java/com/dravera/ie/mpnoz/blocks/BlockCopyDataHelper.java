/*
 * Carries copy-and-paste state between blocks as untyped lists: the get methods capture a block's
 * state and processCopyDataForRSFlipFlop restores it onto the pasted block. For an RS flip-flop,
 * the list holds the activation flag at index 0 and the diagnostic instance ids at index 1. Logic
 * blocks get a one-element list holding a single negation byte.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;

import java.util.ArrayList;
import java.util.List;

public class BlockCopyDataHelper {

  public void processCopyDataForRSFlipFlop(List<Object> objs,
      final TableBlock2 block) {
    if (objs != null) {
      // The list must be in the order getCopyDataForRSFlipFlop builds it: the flag first, then the
      // id array.
      boolean simultaneous = (boolean) objs.get(0);
      byte[] diagInstanceIds = (byte[]) objs.get(1);
      assert (diagInstanceIds.length == 1);
      DiagnosticInstance2 diagnosticInstance = null;
      final BaseType3[] baseDiagnosticTypes = block.getBaseTypes();
      if (baseDiagnosticTypes[0] != null)
        diagnosticInstance = baseDiagnosticTypes[0]
            .getBaseDiagnosticTypeInstanceFromList(diagInstanceIds[0]);
      // A temporary block pastes with activation off and id 0 instead of the copied values. So
      // does an id that matches no instance of the first base type.
      if (block.isTempBlock() || diagnosticInstance == null) {
        block.activatePVIS(false);
        block.setDiagnosticInstanceIds(new byte[] { 0 });
      } else {
        block.activatePVIS(simultaneous);
        block.setDiagnosticInstanceIds(diagInstanceIds);
      }
    }
  }

  public List<Object> getCopyDataForRSFlipFlop(final TableBlock2 block) {
    List<Object> objs;
    objs = new ArrayList<>();
    objs.add(block.isPVISActivated());
    objs.add(block.getDiagnosticInstanceIds());
    return objs;
  }

  public List<Object> getCopyDataForLogicBlockWithOneByteNegation(
      boolean[] _inputNegation, boolean isVisibleOnDisplay) {
    List<Object> objs;
    objs = new ArrayList<>();
    objs.add(new NegationDataCodec().formNegationByteFromData(_inputNegation,
        isVisibleOnDisplay));
    return objs;
  }

}
