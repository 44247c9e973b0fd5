/*
 * Builds a date input: a JSpinner whose editor is a row of year, month and day text fields
 * separated by "-" labels, with each field having its own number model. Each field's
 * CalendarDocument refuses keystrokes that could not lead to a value in its range. When a field's
 * document changes, it updates that field's model only while that field is the focused one.
 * Gaining focus records the field and its model in editableComponent and editorModel. The up and
 * down keys and the spinner's arrow buttons then call spin, which steps that model with
 * wrap-around and rewrites the field text. The setters pad and write the text and the model
 * together, and getText joins the raw texts as year-month-day.
 */
package com.dravera.ie.iec.gui.online.pssdatetime;

import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.AbstractSpinnerModel;
import javax.swing.BorderFactory;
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

import layout.TableLayout;

public class DateField extends JPanel
{
  // the SpinnerModels for each of the dateField elements
  SpinnerNumberModel dayModel, monthModel, yearModel;
  // the text fields for inputting each of the date values
  PGTextField dayField, monthField, yearField;
  //the separators for the calendar field
  Pilz_Label hourSep, minSep;
  // a Calendar object for setting/getting the date
  Calendar calendar=Calendar.getInstance();
  // the panel to hold the dateField values and buttons
  JPanel spinnerPanel;

  

  // the text component that represents the dateField value
  protected JTextComponent editableComponent;
  // the SpinnerModel whose value is edited by this spinner
  protected AbstractSpinnerModel editorModel;
  //the buttons
  protected JButton nextButt, prevButt;

  // spin direction constants
  protected static final int NEXT=1;
  /**
   * spin compares the direction only against NEXT and PREVIOUS; any other value leaves the number
   * unchanged but still rewrites and selects the field text.
   */
  protected static final int PREVIOUS=2;

  //class variables for the months vector and the months array
  String months[];
  ArrayList monthsVec;
  //the default background colour
  private Color _bc;
  //the actual spinner
  PGSpinner spinner;

  /**
   * The order matters: the fields and models must exist before initialise fills spinnerPanel, and
   * spinnerPanel must exist before it becomes the spinner's editor. resetTimeValues runs last so
   * that the fields start on the current date.
   */
  public DateField()
  {
    super();
    dayField=new PGTextField(2);
    monthField=new PGTextField(2);
    yearField=new PGTextField(4);
    hourSep=new Pilz_Label("-");
    minSep=new Pilz_Label("-");
    dayModel=new SpinnerNumberModel(1,1,31,1);
    monthModel=new SpinnerNumberModel(1,1,12,1);
    // The year range 2000 to 2063 matches the yearField document and the check in setYear, so the
    // model, the typed text and the setter accept the same values.
    yearModel=new SpinnerNumberModel(2000,2000,2063,1);
    // The label's own background is kept so that setEnabled(false) can restore it to the fields,
    // the labels and the panel.
    _bc=hourSep.getBackground();
    initialise();
    spinner=new PGSpinner();
    spinner.setPreferredSize(new Dimension(95,20));
    // This replaces the spinner's default editor with the three-field panel, so the arrow buttons
    // sit beside the date fields.
    spinner.setEditor(spinnerPanel);
    setLayout(new BorderLayout());
    add(spinner,BorderLayout.CENTER);
    resetTimeValues();
  }

  /**
   * This returns the spinner's preferred width, which the constructor sets to 95 pixels.
   */
  public int getwidth()
  {
    return spinner.getPreferredSize().width;
  }

  public void resetTimeValues()
  {
    calendar=Calendar.getInstance();
    int hour=calendar.get(Calendar.DAY_OF_MONTH);
    int minute=calendar.get(Calendar.MONTH);
    Calendar cal=calendar;
    int second=calendar.get(Calendar.YEAR);
    // Calendar.MONTH counts from zero, so January arrives as 0 and is passed on as 1 to stay
    // within monthModel's 1 to 12 range.
    setTimeValues(hour,minute+1,second);
  }

  public void initialise()
  {
    GridBagConstraints gc=new GridBagConstraints();
    dayField.setDocument(new CalendarDocument(1,31,2));
    monthField.setDocument(new CalendarDocument(1,12,2));
    yearField.setDocument(new CalendarDocument(2000,2063,4));
    
    spinnerPanel=new JPanel();
    // TableLayout takes column widths and then row heights in pixels: a 2-pixel margin, year 25,
    // separator 5, month 17, separator 5, day 17, all in one 20-pixel row. The "column,row"
    // strings below place each component.
    double[][] spinnerSize={{2,25,5,17,5,17},{20}};
    spinnerPanel.setLayout(new TableLayout(spinnerSize));
    spinnerPanel.add(yearField,"1,0");
    spinnerPanel.add(hourSep,"2,0");
    spinnerPanel.add(monthField,"3,0");
    spinnerPanel.add(minSep,"4,0");
    spinnerPanel.add(dayField,"5,0");
    spinnerPanel.setPreferredSize(new Dimension(60,20));
  
  }

  /**
   * Enables or disables the date fields and adjusts their colours
   */
  public void setEnabled(boolean status)
  {
    dayField.setEnabled(status);
    monthField.setEnabled(status);
    yearField.setEnabled(status);
    hourSep.setEnabled(status);
    minSep.setEnabled(status);
    // nextButt and prevButt are assigned in PGSpinnerUI when the spinner's UI is installed during
    // construction. Calling this any earlier would hit null buttons.
    nextButt.setEnabled(status);
    prevButt.setEnabled(status);
    // The text stays black in both states, and only the backgrounds switch between white and the
    // saved label colour.
    dayField.setForeground(Color.BLACK);
    monthField.setForeground(Color.BLACK);
    yearField.setForeground(Color.BLACK);
    if(!status)
    {
      dayField.setBackground(_bc);
      monthField.setBackground(_bc);
      yearField.setBackground(_bc);
      hourSep.setBackground(_bc);
      minSep.setBackground(_bc);
      spinnerPanel.setBackground(_bc);
    }
    else
    {
      dayField.setBackground(Color.WHITE);
      monthField.setBackground(Color.WHITE);
      yearField.setBackground(Color.WHITE);
      hourSep.setBackground(Color.WHITE);
      minSep.setBackground(Color.WHITE);
      spinnerPanel.setBackground(Color.WHITE);
    }
  }
  public int getYear()
  {
    String dateString=yearField.getText();
    // An empty field, which the document allows once the user deletes its text, reads the model.
    if(dateString.length()==0)
    {
      return ((Integer)yearModel.getValue()).intValue();
    }
    // A partly typed value is returned as it stands; a year field holding "206" yields 206, not
    // the model value.
    Integer year=new Integer(dateString);
    return year.intValue();
  }

  public int getmonth()
  {
    String dateString=monthField.getText();
    if(dateString.length()==0)
    {
      return ((Integer)monthModel.getValue()).intValue();
    }
    Integer month=new Integer(dateString);
    return month.intValue();
  }
  
  public int getDay()
  {
    String dateString=dayField.getText();
    if(dateString.length()==0)
    {
      return ((Integer)dayModel.getValue()).intValue();
    }
    Integer day=new Integer(dateString);
    return day.intValue();
  }  

  /**
   * The three values are applied in the order day, month, year, and each is checked separately. If
   * setMonth throws, the day has already been changed.
   */
  public void setTimeValues(int hour,int minute,int second)
  {
    setDay(hour);
    setMonth(minute);
    setYear(second);
  }

  /**
   * Single-digit days are padded to two characters, so 7 is written as "07". The document parses
   * "07" as 7 and accepts it.
   */
  public void setDay(int hour)
  {
    if((hour>=1)&&(hour<=31))
    {
      if(hour<10)
      {
        addText(dayField,"0"+String.valueOf(hour),false);
      }
      else
      {
        addText(dayField,String.valueOf(hour),false);
      }
      // The model is set directly because the document updates a model only when its field holds
      // focus.
      dayModel.setValue(new Integer(hour));
    }
    else throw new RuntimeException("Invalid hour value");
  }

  public void setMonth(int minute)
  {
    if((minute>=1)&&(minute<=12))
    {
      if(minute<10)
      {
        addText(monthField,"0"+String.valueOf(minute),false);
      }
      else
      {
        addText(monthField,String.valueOf(minute),false);
      }
      monthModel.setValue(new Integer(minute));
    }
    else throw new RuntimeException("");
  }

  
  /**
   * Unlike setDay and setMonth, an out-of-range year does not throw; it is replaced by 2000 in
   * both the text and the model.
   */
  public void setYear(int second)
  {
    if((second>=2000)&&(second<=2063))
    {
    addText(yearField,String.valueOf(second),false);
    yearModel.setValue(new Integer(second));
    }
    else
    {
      addText(yearField,String.valueOf(2000),false);
      yearModel.setValue(new Integer(2000));     
    }
  }

  public void addText(JTextComponent tc,String s,boolean sel)
  {
    // setText removes the old content and then inserts the new string through CalendarDocument. If
    // the document refuses the string, the field is left empty.
    tc.setText(s);
    if(sel)
    {
      tc.selectAll();
    }
  }

  /**
   * This is the only place that sets the shared target used by spin and by CalendarDocument's
   * model updates. A component other than the three fields leaves the previous target in place.
   */
  protected void focus(Component comp)
  {
    if(comp==dayField)
    {
      editableComponent=dayField;
      editorModel=dayModel;
    }
    else if(comp==monthField)
    {
      editableComponent=monthField;
      editorModel=monthModel;
    }
    else if(comp==yearField)
    {
      editableComponent=yearField;
      editorModel=yearModel;
    }

  }

  protected void spin(int direction)
  {
    if(editorModel==null)
    {
      // Before any field has had focus, the arrows act on the year.
      focus(yearField);
    }
    String curr=editorModel.getValue().toString();
    int currentVal=Integer.parseInt(curr);
    // These casts hold because focus only ever assigns one of the three SpinnerNumberModels.
    String str=(((SpinnerNumberModel)editorModel).getMaximum()).toString();
    int maxVal=Integer.parseInt(str);
    String minst=(((SpinnerNumberModel)editorModel).getMinimum()).toString();
    int minVal=Integer.parseInt(minst);
    int nextVal=currentVal;
    // Stepping wraps around the range: NEXT on day 31 gives 1, and PREVIOUS on year 2000 gives
    // 2063.
    if(direction==NEXT)
    {
      if(currentVal==maxVal)
      {
        nextVal=minVal;
      }
      else
      {
        nextVal++;
      }
    }
    else if(direction==PREVIOUS)
    {
      if(currentVal==minVal)
      {
        nextVal=maxVal;
      }
      else
      {
        nextVal--;
      }
    }
    editorModel.setValue(new Integer(nextVal));
    // Only days and months can fall below 10, so a value of 3 is written as "03". Years are never
    // padded.
    if(nextVal<10)
    {
      // Selecting the new text makes the next typed digit replace it rather than being refused as
      // too long.
      addText(editableComponent,"0"+String.valueOf(nextVal),true);

    }
    else
    {
      addText(editableComponent,String.valueOf(nextVal),true);
    }
  }

  /**
   * Nothing is cleared on focus loss, so the arrow buttons keep acting on the field that last
   * gained focus.
   */
  class TextFocusListener implements FocusListener
  {
    public TextFocusListener()
    {}

    public void focusLost(FocusEvent ev)
    {}

    public void focusGained(FocusEvent ev)
    {
      focus(ev.getComponent());
    }
  }

  class SpinKeyListener extends KeyAdapter
  {
    public SpinKeyListener()
    {}

    public void keyReleased(KeyEvent ev)
    {}

    public void keyPressed(KeyEvent ev)
    {
      if(ev.getKeyCode()==KeyEvent.VK_UP)
      {
        spin(NEXT);
      }
      else if(ev.getKeyCode()==KeyEvent.VK_DOWN)
      {
        spin(PREVIOUS);
      }
    }
  }

  /**
   * The empty border makes the three fields read as one editor inside the spinner. Each field gets
   * the focus and key listeners that drive spin.
   */
  private class PGTextField extends Pilz_TextField
  {
    private int _columns;

    public Border getBorder()
    {
      return BorderFactory.createEmptyBorder();
    }

    public PGTextField(int columns)
    {
      super(columns,"","");
      _columns=columns;
      super.addFocusListener(new TextFocusListener());
      super.addKeyListener(new SpinKeyListener());
      super.setHorizontalAlignment(JTextField.CENTER);
    }
  }

  /**
   * This document filters every insertion into a field. _min and _max bound the value, _length is
   * the most digits allowed, and _buffer is scratch space reused to build the candidate text.
   */
  class CalendarDocument extends PlainDocument
  {
    protected int _min;
    protected int _max;
    protected int _length;
    protected StringBuffer _buffer;

    public CalendarDocument(int min,int max,int length)
    {
      _min=min;
      _max=max;
      _length=length;
      _buffer=new StringBuffer();
    }

    /**
     * Each insertion is tested against the text it would produce. For example, typing "5" after
     * "3" in the day field gives "35", which is above 31, so the document stays at "3".
     */
    public void insertString(int offset,String str,AttributeSet attr) throws BadLocationException
    {
      // does this string contain any non-digits?
      if(hasNonDigits(str))
      {
        // yep, beep and bail
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      // what the document would contain after the insertion
      String currentDoc=getDerivedString(offset,str);
      // is what we call the current document too long
      if(currentDoc.length()>_length)
      {
        // too long, bail (do not beep, may be spamming the string)
        return;
      }
      //nothing in currentDoc, just bail
      if(currentDoc.equals(""))
      {
        return;
      }

      // get the current document value as an int
      int derivedValue=Integer.parseInt(currentDoc);
      // is the current value valid?
      boolean isValid=true;
      //is the year, or the day or month, valid?
      if(_length==4)
      {
        // A four-character document is treated as the year. checkYear accepts prefixes of valid
        // years, so the year can be typed one digit at a time.
        isValid=checkYear(derivedValue,_max);
      }
      else if((derivedValue>_max)||(derivedValue<_min))
      {
        // Day and month are tested as whole values. A lone "0" parses to 0, falls below the
        // minimum of 1 and is refused.
        isValid=false;
      }
      if(!isValid)
      {
        return;
      }
      // value is valid, update the document
      super.insertString(offset,str,attr);
      if((editorModel!=null)&&(editableComponent!=null)&&(editableComponent.getDocument()==this))
      {
        // The focused field's model is updated only when this document belongs to the focused
        // field.
        editorModel.setValue(new Integer(currentDoc));
      }
    }

    /**
     * Accepted prefixes by length are: one digit must be 2, two digits at most 20, three digits
     * from 200 to 206, and four digits at least _min. Everything must be at most max. For example,
     * typing 2, 0, 6, 3 passes as 2, 20, 206 and 2063, while 2064 fails the max check.
     */
    protected boolean checkYear(int derivedValue,int max)
    {
      if((derivedValue>max)||(derivedValue<2))
      {
        return false;
      }
      else
      {
        if(((String.valueOf(derivedValue)).length()==1)&&(derivedValue!=2))
        {
          return false;
        }
        else if(((String.valueOf(derivedValue)).length()==2)&&(derivedValue>20))
        {
          return false;
        }
        else if(((String.valueOf(derivedValue)).length()==3)&&((derivedValue>206)||(derivedValue<200)))
        {
          return false;
        }
        else if(((String.valueOf(derivedValue)).length()==4)&&(derivedValue<_min))
        {
          return false;
        }
        else
        {
          return true;
        }
      }
    }

    /**
     * The current text is copied into _buffer and str is inserted at offset. For example, "21"
     * with "0" at offset 1 gives "201".
     */
    protected String getDerivedString(int offset,String str)
    {
      String currentDoc=getCurrentValue();
      _buffer.delete(0,_buffer.length());
      if(currentDoc!=null)
      {
        _buffer.append(currentDoc);
      }
      if(str!=null)
      {
        _buffer.insert(offset,str);
      }
      return _buffer.toString();
    }

    protected String getCurrentValue()
    {
      Object doc=null;
      try
      {
        return getText(0,getLength());
      }
      catch(BadLocationException e)
      {
        return null;
      }
    }

    /**
     * Null counts as non-digit, so a null insertion is refused with a beep.
     */
    protected boolean hasNonDigits(String str)
    {
      if(str==null)
      {
        return true;
      }
      else
      {
        for(int i=0;i<str.length();i++)
        {
          if(!Character.isDigit(str.charAt(i)))
          {
            return true;
          }
        }
        return false;
      }
    }

    public void remove(int offs,int length) throws BadLocationException
    {
      // The removal always goes ahead; only the model update is conditional. An empty field or an
      // out-of-range remainder leaves the model at its last value, which the getters fall back on
      // when the field is empty.
      super.remove(offs,length);
      String currentDoc=getCurrentValue();
      if((editorModel!=null)&&(editableComponent!=null)&&(editableComponent.getDocument()==this)
        &&(currentDoc!=null)&&(!currentDoc.equals("")))
      {
        int value=Integer.parseInt(currentDoc);
        if((value>=_min)&&(value<=_max))
        {
          editorModel.setValue(new Integer(value));
        }
      }
    }
  }

  /**
   * One instance listens for button actions, where a single click means one step. A separate
   * instance listens for mouse presses and drives auto-repeat while the button is held.
   */
  class SpinActionListener extends MouseAdapter implements ActionListener
  {
    final Timer autoRepeatTimer;
    final int _spin;
    JSpinner spinner=null;

    private JSpinner eventToSpinner(AWTEvent e)
    {
      Object src=e.getSource();
      while((src instanceof Component)&&!(src instanceof JSpinner))
      {
        src=((Component)src).getParent();
      }
      return(src instanceof JSpinner)?(JSpinner)src:null;
    }

    SpinActionListener(int spin)
    {
      _spin=spin;
      // Holding the button waits 300 ms, then steps every 60 ms until release.
      autoRepeatTimer=new Timer(60,this);
      autoRepeatTimer.setInitialDelay(300);
    }

    public void actionPerformed(ActionEvent ev)
    {
      JSpinner spinner=this.spinner;
      // Timer events carry no component, so they use the spinner saved at press time. Button
      // clicks find it by walking up the parent chain.
      if(!(ev.getSource() instanceof Timer))
      {
        spinner=eventToSpinner(ev);
      }
      if(spinner!=null)
      {
        spin(_spin);
      }
    }

    public void mousePressed(MouseEvent e)
    {
      // Repeating starts only for the left button on an enabled component, so disabled arrows do
      // not spin.
      if(SwingUtilities.isLeftMouseButton(e)&&e.getComponent().isEnabled())
      {
        spinner=eventToSpinner(e);
        autoRepeatTimer.start();
      }
    }

    public void mouseReleased(MouseEvent e)
    {
      autoRepeatTimer.stop();
    }
  }

  class PGSpinnerUI extends BasicSpinnerUI
  {
    public PGSpinnerUI()
    {
      super();
    }

    protected Component createNextButton()
    {
      // The buttons are stored in the outer fields so that setEnabled can reach them.
      nextButt=(JButton)super.createNextButton();
      nextButt.addActionListener(new SpinActionListener(NEXT));
      nextButt.addMouseListener(new SpinActionListener(NEXT));
      return nextButt;
    }

    protected Component createPreviousButton()
    {
      prevButt=(JButton)super.createPreviousButton();
      prevButt.addActionListener(new SpinActionListener(PREVIOUS));
      prevButt.addMouseListener(new SpinActionListener(PREVIOUS));
      return prevButt;
    }
  }

  class PGSpinner extends JSpinner
  {
    public PGSpinner()
    {
      super();
      // Installing PGSpinnerUI makes the arrow buttons call spin on the focused field rather than
      // stepping the spinner's own model.
      super.setUI(new PGSpinnerUI());
      super.setSize(new Dimension(100,23));
    }
  }
  
  public String getText()
  {
    String day=dayField.getText();
    String month=monthField.getText();
    String year=yearField.getText();
    // The raw texts are joined, so a field emptied by the user leaves an empty segment between the
    // dashes rather than its model value.
    return year+"-"+month+"-"+day;  
  }
  
}
