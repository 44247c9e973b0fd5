/*
 * Holds one shared instance of each of the three rule sets, created at class load, so all callers
 * share their message buffers.
 */
package com.dravera.ie.mpnoz.paste;

public class BlockPasteRulesFactory {

  private static BlockPasteRules blockModifierRules = new PasteValidator();
  private static BlockPasteRules patternRules = new PatternPasteRules();
  private static BlockPasteRules pasteRules = new PasteValidator2();

  public static BlockPasteRules getBlockModifierRules() {
    return blockModifierRules;
  }

  public static BlockPasteRules getPatternRules() {
    return patternRules;
  }

  public static BlockPasteRules getPasteRules() {
    return pasteRules;
  }
}
