package com.dravera.ie.swing.gui.generictablemerge.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Plain document that can cap its length, filter characters through isValid and, in overstrike
 * mode, type over existing text instead of inserting.
 */
public class LimitedDocument extends PlainDocument {

  // private members
  private int _maxCharacters;
  private boolean _isLimitedPolicy;
  private boolean _overstrikeMode;

  // constants
  protected static final int DEFAULT_MAX_CHARS = 8;

  // ctors
  public LimitedDocument() {
    this(DEFAULT_MAX_CHARS);
  }

  public LimitedDocument(int maxChars) {
    super();
    setMaxCharacters(maxChars);
    setUseLimitedPolicy(true);
    setOverstrikeMode(false);
  }

  // methods
  public void setMaxCharacters(int max) {
    _maxCharacters = max;
  }

  public int getMaxCharacters() {
    return _maxCharacters;
  }

  public void insertString(int offset, String str, AttributeSet a)
    throws BadLocationException {

    if (isLimitedPolicy()) {
      // The cap is checked against the resulting document length; in overstrike mode only the
      // characters typed past the end of the text add to it. An insert over the cap beeps and
      // inserts nothing.
      int newLength = isOverstrikeMode() ? Math.max(getLength(), offset + str.length())
          : getLength() + str.length();
      if (newLength > getMaxCharacters()) {
        Toolkit.getDefaultToolkit().beep();
      } else {
        char[] upper = str.toCharArray();
        char[] lower = new char[upper.length];
        // Counts the accepted characters; only the first nwed entries of lower are filled.
        int nwed = 0;
        for (int ii = 0; ii < lower.length; ii++) {
          if (isValid(offset, upper[ii])) {
            lower[nwed++] = upper[ii];
          } else {
            Toolkit.getDefaultToolkit().beep();
          }
        }

        // Overstrike removes as many characters as were accepted, up to the end of the text,
        // before inserting, so typing "ab" at offset 2 replaces the two characters there.
        if (isOverstrikeMode()) {
          // Calls the superclass remove directly, because this class's remove does nothing while
          // overstrike mode is on.
          super.remove(offset, Math.min(nwed, getLength() - offset));
        }
        super.insertString(offset, new String(lower, 0, nwed), a);
      }
    } else {
      super.insertString(offset, str, a);
    }
  }

  public void remove(int offs, int len) throws BadLocationException {
    // In overstrike mode deletions such as backspace leave the text unchanged.
    if (isOverstrikeMode()) {
      return;
    }
    super.remove(offs, len);
  }

  /**
   * Hook for subclasses; the default accepts every character.
   */
  protected boolean isValid(int offset, char c) {
    return true;
  }

  public boolean isLimitedPolicy() {
    return _isLimitedPolicy;
  }

  public void setUseLimitedPolicy(boolean useLimit) {
    _isLimitedPolicy = useLimit;
  }

  public void setOverstrikeMode(boolean overStrike) {
    _overstrikeMode = overStrike;
  }

  public boolean isOverstrikeMode() {
    return _overstrikeMode;
  }

}
