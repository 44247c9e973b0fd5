/*
 * Edits a time of day as three two-digit text fields for hours, minutes and seconds. The fields
 * sit in a panel that replaces a spinner's editor. When a field gains focus it becomes the spin
 * target, together with its number model. The spinner's arrow buttons (with auto-repeat while
 * held) and the up and down keys then step that target, wrapping at its bounds. Each field's
 * document accepts only digits that form an in-range value, and it keeps the target model in step.
 * Setters write zero-padded text plus the matching model, and getters parse the text back.
 */
package com.dravera.ie.iec.gui.online.pssdatetime;

import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSpinnerUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * TimeField
 * 
 * Implements a time class with no date.
 *
 */

public class TimeField extends JPanel
{

    /**
     * Each model holds its field's value and bounds, 0 to 23 or 0 to 59; spin reads min and max
     * from here to wrap around.
     */
    SpinnerNumberModel hourModel;
    SpinnerNumberModel minModel;
    SpinnerNumberModel secondModel;

    PGTextField hourField;
	PGTextField minField;
	PGTextField secondField;

	Pilz_Label hourSep;
	Pilz_Label minSep;

    Calendar calendar = Calendar.getInstance();

    /**
     * The field and model that spin acts on; both stay null until a field first gains focus.
     */
    protected JTextComponent editableComponent;

    protected SpinnerNumberModel editorModel;
    /**
     * Assigned when PGSpinnerUI creates the arrow buttons, so they are null until that UI is
     * installed, which is why setEnabled checks them.
     */
    protected JButton nextButt;
    protected JButton prevButt;

    /**
     * Direction codes for spin; any other value keeps the number but still rewrites and selects
     * the text.
     */
    protected final static int NEXT       = 1;
    protected final static int PREVIOUS   = 2;

    private Color backColor;
    JPanel spinnerPanel;

    public TimeField()
    {
        hourField   = new PGTextField(2);
        minField    = new PGTextField(2);
        secondField = new PGTextField(2);

        hourSep = new Pilz_Label(":");
        minSep  = new Pilz_Label(":");

       	hourModel   = new SpinnerNumberModel(0, 0, 23, 1);
       	minModel    = new SpinnerNumberModel(0, 0, 59, 1);
        secondModel = new SpinnerNumberModel(0, 0, 59, 1);

        // Read before any background is changed, so disabled parts later take the label's default
        // background.
        backColor = hourSep.getBackground();

        // The documents must be in place before resetTimeValues writes text, since setDocument
        // starts from an empty document and would discard earlier text.
        initialise();

        spinnerPanel = new JPanel();
        spinnerPanel.setLayout(new BoxLayout(spinnerPanel, BoxLayout.X_AXIS));
        spinnerPanel.add(hourField);
        spinnerPanel.add(hourSep);
        spinnerPanel.add(minField);
        spinnerPanel.add(minSep);
        spinnerPanel.add(secondField);
        spinnerPanel.setPreferredSize(new Dimension(60,20));

        // The panel of fields becomes the spinner's editor, so the spinner contributes only the
        // arrow buttons, which PGSpinnerUI wires to spin.
        PGSpinner spinner = new PGSpinner();
        spinner.setEditor(spinnerPanel);

         setLayout(new BorderLayout());
         add(spinner, BorderLayout.CENTER);

         resetTimeValues();
     }

    /**
     * Sets the time to the time at which this field was created.
     */
     public void resetTimeValues()
     {
         setTimeValues(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
     }

    /**
     * This sets the two digit restriction.
     */
     public void initialise()
     {
          // Each field gets its own document with its own bounds, so hours and minutes are
          // range-checked separately.
          hourField.setDocument(new TwoDigitDocument(0, 23));
          minField.setDocument(new TwoDigitDocument(0, 59));
          secondField.setDocument(new TwoDigitDocument(0, 59));
      }

    public String getText()
    {
        // Joins the raw texts with colons, for example 09:05:30; a field emptied by deleting its
        // digits shows as an empty part.
        String txthour = hourField.getText();
        String txtmin = minField.getText();
        String txtsecond = secondField.getText();
        return txthour + ":" + txtmin + ":" + txtsecond;
    }

    public void setEnabled(boolean status)
    {
        hourField.setEnabled(status);
        minField.setEnabled(status);
        secondField.setEnabled(status);

        hourSep.setEnabled(status);
        minSep.setEnabled(status);

        if (nextButt != null)
            nextButt.setEnabled(status);
        if (prevButt != null)
            prevButt.setEnabled(status);

        // Text stays black in both states; only the backgrounds show whether the control is
        // enabled.
        hourField.setForeground(Color.BLACK);
        minField.setForeground(Color.BLACK);
        secondField.setForeground(Color.BLACK);

        if( status == false )
        {
            hourField.setBackground(backColor);
            minField.setBackground(backColor);
            secondField.setBackground(backColor);
            hourSep.setBackground(backColor);
            minSep.setBackground(backColor);
            spinnerPanel.setBackground(backColor);
        } else
        {
            hourField.setBackground(Color.WHITE);
            minField.setBackground(Color.WHITE);
            secondField.setBackground(Color.WHITE);
            hourSep.setBackground(Color.WHITE);
            minSep.setBackground(Color.WHITE);
            spinnerPanel.setBackground(Color.WHITE);
        }
    }

    public void setTimeValues(int hour, int min, int second)
    {
        // Each setter checks its own range and throws, so an invalid minute leaves the new hour
        // already applied.
        setHours(hour);
        setMinutes(min);
        setSeconds(second);
    }

    public void setHours(int h)
    {
        // The check comes before any change, so an out-of-range hour leaves both the field and its
        // model untouched.
        if (h < 0 || h > 23)
        {
            throw new RuntimeException("Invalid hour value");
        }
        else
        {
            // Pads to two digits, for example 7 becomes 07, which the hour document accepts as the
            // value 7; the text is not selected.
            if (h < 10)
                addText(hourField, "0"+String.valueOf(h), false);
            else
                addText(hourField, String.valueOf(h), false);

            hourModel.setValue(new Integer(h));
        }
    }

    public void setMinutes(int m)
    {
        if (m < 0 || m > 59)
        {
            throw new RuntimeException("");
        }
        else
        {
            // Same pattern as setHours with the bound 59, for example 5 is written as 05.
            if (m < 10)
                addText(minField,"0"+String.valueOf(m), false);
            else
                addText(minField, String.valueOf(m), false);

            minModel.setValue(new Integer(m));
        }
    }

    public void setSeconds(int s)
    {
        if (s < 0 || s > 59)
        {
            throw new RuntimeException("");
        }
        else
        {
            if (s < 10)
                addText(secondField,"0"+String.valueOf(s), false);
            else
                addText(secondField, String.valueOf(s), false);

            secondModel.setValue(new Integer(s));
        }
    }

    public int getHours()
    {
        // Deletions are not checked by the document, so a field emptied by deleting makes this
        // throw NumberFormatException.
        String h = hourField.getText();
       	return new Integer(h).intValue();
    }

    public int getMinutes()
    {
        String m = minField.getText();
       	return new Integer(m).intValue();
    }

    public int getSeconds()
    {
        String s = secondField.getText();
       	return new Integer(s).intValue();
    }

    /**
     * Adds text to a given text field.
     */
    public void addText(JTextComponent comp, String txt, boolean select)
    {
        // setText removes the old content and then inserts through the field's document, so text
        // that the document rejects leaves the field empty.
        comp.setText(txt);

        if (select)
            comp.selectAll();
    }

    /**
     * Remembers which text field and model the spinner currently acts on.
     */
    protected void focus(Component source)
    {
        // A component that is not one of the three fields leaves the current target unchanged.
        if (source == hourField)
        {
            editableComponent = hourField;
            editorModel = hourModel;
        }
        else if (source == minField)
        {
            editableComponent = minField;
            editorModel = minModel;
        }
        else if (source == secondField)
        {
            editableComponent = secondField;
            editorModel = secondModel;
        }
    }

    protected void spin(int which)
    {
        // Before any field has had focus, spinning acts on the hours.
        if (editorModel == null)
            focus(hourField);
        int value   = Integer.parseInt(editorModel.getValue().toString());
        int max     = Integer.parseInt(editorModel.getMaximum().toString());
        int min     = Integer.parseInt(editorModel.getMinimum().toString());

        int result = value;

        // Wraps at the model bounds: for minutes, NEXT from 59 gives 0 and PREVIOUS from 0 gives
        // 59; for hours the wrap is between 23 and 0.
        if (which == NEXT)
        {
            if (value == max)
            {
                result = min;
            }
            else
            {
                result = value + 1;
            }
        }
        else if (which == PREVIOUS)
        {
            if (value == min)
            {
                result = max;
            }
            else
            {
                result = value - 1;
            }
        }
        // When the text is written below, the document sets this same value on the model again,
        // because the edited field owns that document.
        editorModel.setValue(new Integer(result));

        // The text is padded and selected, so typing right after a spin replaces both digits.
        if (result < 10)
            addText(editableComponent,  "0"+String.valueOf(result), true);
        else
            addText(editableComponent,  String.valueOf(result), true);
    }

    /**
    * Spinner UI whose two arrow buttons spin the currently edited field.
    */
    class PGSpinnerUI extends BasicSpinnerUI
    {
         /**
          * Each button gets two SpinActionListener instances: one handles the click's action
          * event, the other uses press and release to drive auto-repeat.
          */
         protected Component createNextButton()
         {
            nextButt = (JButton) super.createNextButton();
            nextButt.addActionListener(new SpinActionListener(NEXT));
            nextButt.addMouseListener(new SpinActionListener(NEXT));
            return nextButt;
         }

         protected Component createPreviousButton()
         {
            prevButt = (JButton) super.createPreviousButton();
            prevButt.addActionListener(new SpinActionListener(PREVIOUS));
            prevButt.addMouseListener(new SpinActionListener(PREVIOUS));
            return prevButt;
         }
    }

    /**
    * This class controls the actions of the spinner.
    */
     class SpinActionListener extends MouseAdapter implements ActionListener
     {
         final javax.swing.Timer autoRepeatTimer;
         final int _spin;
         JSpinner spinner = null;

         SpinActionListener(int spin)
        {
             _spin = spin;
             // Repeating starts after 300 ms and then fires every 60 ms. Holding for one second
             // gives 12 timer steps (at 300, 360, ... 960 ms) plus one step from the click when
             // released.
             autoRepeatTimer = new javax.swing.Timer(60, this);
             autoRepeatTimer.setInitialDelay(300);
        }

        private JSpinner eventToSpinner(AWTEvent e)
        {
             // Climbs the parent chain from the event source and returns null when no JSpinner
             // encloses it.
             Object src = e.getSource();
             while ((src instanceof Component) && !(src instanceof JSpinner))
             {
                 src = ((Component)src).getParent();
             }
             return (src instanceof JSpinner) ? (JSpinner)src : null;
        }

         public void actionPerformed(ActionEvent e)
         {
             JSpinner spinner = this.spinner;
             // A click is looked up from its button, while timer events reuse the spinner stored
             // at press time.
             if (!(e.getSource() instanceof javax.swing.Timer))
             {
                spinner = eventToSpinner(e);
             }
             if (spinner != null)
             {
                // The spinner only gates the call; spin always works on the focused field's
                // target.
                spin(_spin);
             }
         }

         public void mousePressed(MouseEvent e)
         {
             // Only a left press on an enabled button starts repeating; release stops the timer in
             // every case.
             if (SwingUtilities.isLeftMouseButton(e) && e.getComponent().isEnabled())
             {
                spinner = eventToSpinner(e);
                autoRepeatTimer.start();
             }
         }

        public void mouseReleased(MouseEvent e)
        {
             autoRepeatTimer.stop();
         }
    }

     class PGSpinner extends JSpinner
     {
         public PGSpinner()
         {
             super.setUI(new PGSpinnerUI());
             super.setPreferredSize(new Dimension(80, 23));
         }
     }

     class TextFocusListener implements FocusListener
     {
         public TextFocusListener()
         {
         }

         public void focusLost(FocusEvent e)
         {
         }

         public void focusGained(FocusEvent e)
         {
             // Gaining focus makes this field the target for the buttons and the arrow keys.
             focus(e.getComponent());
         }
     }

     class SpinKeyListener extends KeyAdapter
     {
         public SpinKeyListener()
         {
         }

         public void keyPressed(KeyEvent e)
         {
            if (e.getKeyCode() == KeyEvent.VK_UP)
            {
                spin(NEXT);
            }
             else if (e.getKeyCode() == KeyEvent.VK_DOWN)
            {
                spin(PREVIOUS);
            }
         }
    }

    /**
     * Accepts an insertion only if it is all digits and the resulting text has at most two
     * characters and parses within the bounds. Non-digits beep; other rejections are dropped
     * silently.
     */
    class TwoDigitDocument extends PlainDocument
    {
      protected int _min = 0;
      protected int _max = 0;
      /**
       * Scratch buffer reused by getDerivedString on every insertion.
       */
      protected StringBuffer _buffer;

        public TwoDigitDocument(int min, int max)
        {
            super();
            _min = min;
            _max = max;
            _buffer = new StringBuffer();
        }

        public void insertString(int off, String str, AttributeSet a)
            throws BadLocationException
        {
            if (hasNonDigits(str))
            {
                Toolkit toolkit = Toolkit.getDefaultToolkit();
                toolkit.beep();
                return;
            }

            // Builds the text as it would read after the insertion: inserting 1 after 2 gives 21,
            // which the hour document accepts, while 5 after 2 gives 25, which it refuses.
            String text = getDerivedString(off, str);
          
            if (text.length() > 2)
            {
                return; 
            }

            int value = Integer.parseInt(text);

            if ((value > _max) || (value < _min))
            {
                return; 
            }

            // The document only changes here, so every rejection above leaves it as it was.
            super.insertString(off, str, a);

            if (editorModel != null && editableComponent != null && editableComponent.getDocument() == this)
            {
                // editorModel is updated only when this document belongs to the field being edited.
                editorModel.setValue(new Integer(text));
            }
        }

        protected String getDerivedString(int offset, String str)
        {
            String currentText = getCurrentValue();
            _buffer.delete(0, _buffer.length());
            if (currentText != null)
            {
                _buffer.append(currentText);
            }
            if (str != null)
            {
                _buffer.insert(offset, str);
            }
            return _buffer.toString();
        }

        protected String getCurrentValue()
        {
            // Null only if reading fails; getDerivedString then starts from an empty buffer.
            String result = null;
            try
            {
                result = getText(0, getLength());
            }
            catch (BadLocationException ex)
            {
                ;
            }
            return result;
        }

        protected boolean hasNonDigits(String str)
        {
            // Null counts as non-digit and is dropped with a beep; an empty string passes this
            // check.
            if (str == null)
            {
                return true; 
            }
            for (int i = 0; i < str.length(); i++)
            {
                if (!Character.isDigit(str.charAt(i)))
                {
                    return true; 
                }
            }
            return false;
        }
    }

    /**
    * Borderless, centred text field that tracks focus and spins on the arrow keys.
    */
    private class PGTextField extends Pilz_TextField
    {
        /**
         * With no border, the fields and separators read as one continuous time inside the
         * spinner.
         */
        public Border getBorder()
        {
            return BorderFactory.createEmptyBorder();
        }

        public PGTextField(int num)
        {
            super(num, "", "");
            super.addFocusListener(new TextFocusListener());
            super.addKeyListener(new SpinKeyListener());
            super.setHorizontalAlignment(JTextField.CENTER);
        }
    }
}
