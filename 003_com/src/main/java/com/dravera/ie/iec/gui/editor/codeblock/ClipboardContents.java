package com.dravera.ie.iec.gui.editor.codeblock;

import java.io.Serializable;

/**
 * Stellt die Inhalte der Zwischenablage bereit.
 */
public class ClipboardContents implements Serializable
{

  /**
   * Type codes 0, 1 and 2 appear in toString as COMPOSITE_LEVEL, COMPOSITE_CONTENTS and
   * PLAIN_TEXT.
   */
  private int _type;
  private byte[] _data;
  private String _ilText;
  private char[] pClipboardData;



  /**
   * Konstruktor fuer anderen Inhalt der Zwischenablage als Plain-Text.
   *
   * @param data byte[] - Daten in den Zwischenspeicher
   * @param type int - Kennzeichnung der Daten
   */
  public ClipboardContents(byte[] data, int type)
  {
    _type = type;
    _data = data;
  }

  /**
   * Konstruktor fuer Inhalt der Zwischenablage als Plain-Text.
   *
   * @param ilText String - Nur Text in den Zwischenspeicher
   */
  public ClipboardContents(String ilText)
  {
    // 2 = plain text
    _type = 2;
    _ilText = ilText;
  }

  /**
   * Konstruktor
   *
   * @param ilText String
   * @param data byte[]
   * @param type int
   */
  public ClipboardContents(String ilText, byte[] data, int type)
  {
    _type = type;
    _data = data;
    _ilText = ilText;
  }

  /**
   * Gibt die Art der Daten im ClipboardContents zurueck
   *
   * @return int - Art der Daten
   */
  public int getType()
  {
    return _type;
  }


  /**
   * Gibt die Daten im ClipboardContents zurueck
   *
   * @return byte[] - Daten
   */
  public byte[] getData()
  {
    return _data;
  }


  /**
   * Gibt den IL-Text des ClipboardContents zurueck
   *
   * @return String - IL-Text
   */
  public String getILText()
  {
    return _ilText;
  }

  /**
   * Override of Methode toString
   *
   * @return Text to be displayed
   */
  public String toString()
  {
    String str = "";
    if (_ilText != null)
    {
      str = " IL Text = " + _ilText;
    }
    else
    {
      str = " IL Text = null";
    }
    String type = "";
    // Codes other than 0 to 2 leave the type text empty.
    switch (_type)
    {
      case 2:
        type = "PLAIN_TEXT";
        break;

      case 0:
        type = "COMPOSITE_LEVEL";
        break;

      case 1:
        type = "COMPOSITE_CONTENTS";
        break;
    }
    str += " Type = " + type;

    return str;
  }
}
