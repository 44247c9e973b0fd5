/*
 * Turns an Alt plus numpad digit sequence into a single character typed into a Swing text
 * component: keyPressed collects the digits typed while Alt is held in _buff, and keyReleased,
 * when Alt is released, parses them as a character code, writes that character over the current
 * selection and empties the buffer.
 */
package com.dravera.ie.swingswt.gui;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

class TextFieldAdapter implements KeyListener {
  private StringBuffer _buff = new StringBuffer();
  private JTextComponent _field;

  public TextFieldAdapter(JTextComponent field) {
    _field = field;
  }

  // ///////////////////////////////////////////////////
  // keyTyped
  //
  public void keyTyped(KeyEvent e) {
  }

  // ///////////////////////////////////////////////////
  // keyPressed
  //
  public void keyPressed(KeyEvent e) {
    char val = e.getKeyChar();

    // Alt + numpad keystroke processing
    if ((e.getModifiersEx() & InputEvent.ALT_DOWN_MASK) == 512) {
      if (Character.isDigit(val)) {
        _buff.append(val);
      }
    } else {
      _buff = new StringBuffer();
    }

  }

  // ///////////////////////////////////////////////////
  // keyReleased
  //
  public void keyReleased(KeyEvent e) {
    // filter for AltKeyUp events
    if ((e.getKeyCode() == 18) && (_buff.length() > 0)) {
      char[] chars = new char[_buff.length()];
      _buff.getChars(0, _buff.length(), chars, 0);
      // The digits are read as a decimal code, so Alt+6+5 gives "65" and the character 'A'; the
      // char cast keeps only the low 16 bits.
      char val = (char) Integer.parseInt(new String(chars));
      String str = new String(new char[]{val});

      int start = _field.getSelectionStart();
      int end = _field.getSelectionEnd();
      try {
        if (start < end) {
          _field.getDocument().remove(start, (end - start));
        }
        _field.getDocument().insertString(start, str, null);
      } catch (BadLocationException e1) {
        ILogger.Singleton.getInstance().log(e1.getMessage());
        PilzLog4j.getLogger(TextFieldAdapter.class.getName()).error(e1.getMessage());
      }

      _buff = new StringBuffer();
    }

  }

}
