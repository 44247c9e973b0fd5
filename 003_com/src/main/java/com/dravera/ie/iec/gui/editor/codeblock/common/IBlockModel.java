package com.dravera.ie.iec.gui.editor.codeblock.common;

/**
 * Slots are looked up by type, which is INPUT_SLOT or OUTPUT_SLOT from ISlot, and by index within
 * that type.
 */
public interface IBlockModel {
  /**
   * @return A slot component of the given type
   */
  ISlot getSlot(byte slotType, int slotNumber);
  /**
   * @return The slots of the given type
   */
  ISlot[] getSlots(byte slotType);
  /**
   * @return the number of slots
   */
  int getNumSlots(byte slotType);
}
