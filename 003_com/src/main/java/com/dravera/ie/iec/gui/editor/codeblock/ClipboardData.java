package com.dravera.ie.iec.gui.editor.codeblock;

import java.io.Serializable;

/**
 * Stellt die Inhalte der Zwischenablage bereit.
 */
public class ClipboardData implements Serializable
{

  /**
   * Only the IL text can be read back; the character data is stored but has no getter.
   */
  private char[] _ucClipboardData;
  private String _iLText;



  /**
   *
   * Konstruktor
   *
   * @param iLText IL text.
   * @param cData Character array.
   */
  public ClipboardData(String iLText, char[] cData)
  {
    _ucClipboardData = cData;
    _iLText = iLText;
  }


  /**
   *
   * Gibt den IL-Text zurueck
   *
   * @return IL-Text
   */
  public String getText()
  {
    return _iLText;
  }
}
