package com.dravera.ie.swt.printing;

import java.util.Vector;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;

/**
 * Word Wrap String processor used to break into multiple Printable strings when
 * necessary (Filter)
 */
public class WrappableData {
    /**
     * All of the wrap state is static and shared, so calls must not overlap; each call to
     * getPrintableDataStrings resets it.
     */
    private static Vector<PrintableDataString> _vector;
    private static StringBuffer _wordBuffer;
    private static int _xLocation;
    private static double _rightMargin;
    private static double _leftMargin;
    private static StringBuffer _line;
    private static int _index;
    private static int _end;
    private static double _actualWidth = 0L;
    private static boolean _isBigWord;
    private static boolean _hasAlreadyPrintedWord = false;

private WrappableData()
{
};
/**
 * Splits the given text into printable data strings, wrapping it when it
 * would run past the right margin of the current paper and orientation.
 * @return java.util.Vector
 * @param textToWrap java.lang.String
 */
public static java.util.Vector<PrintableDataString> getPrintableDataStrings(java.lang.String textToWrap) 
{


    _actualWidth = 0;
    double left = 0;
    _vector = new Vector<PrintableDataString>();

    Printer printer = PrintManager.getInstance().getPrinter();
    Point point = printer.getDPI();
    Rectangle rect = printer.computeTrim(0, 0, 0, 0);
    _line = new StringBuffer();

    // Sizes are in printer dots: point.x dots per inch gives a left margin of one inch plus the
    // trim offset and a right inset of two inches.
    _leftMargin = point.x + rect.x;
    left = point.x * 2; 
    // orientation 1 = portrait, 2 = landscape; paper 9 = A4, 8 = A3, 1 = letter
    if (PrintManager.getInstance().getOrientation() == 1)
    {
        if (PrintManager.getInstance().getPaper() == 9)
        {
            // Paper widths are given in inches times the DPI, for example 8.5 x 600 = 5100 dots
            // for letter in portrait at 600 DPI.
            _actualWidth = (8.267716535433072D * point.x);
        }
        else if (PrintManager.getInstance().getPaper() == 8)
        {
            _actualWidth = (11.692913385826772D * point.x);
        }
        else if (PrintManager.getInstance().getPaper() == 1)
        {
            _actualWidth = (8.5D * point.x);
        }
    }
    else if (PrintManager.getInstance().getOrientation() == 2)
    {
        if (PrintManager.getInstance().getPaper() == 9)
        {
            _actualWidth = (11.692913385826772D * point.x);
        }
        else if (PrintManager.getInstance().getPaper() == 8)
        {
            _actualWidth = (16.535433070866144D * point.x);
        }
        else if (PrintManager.getInstance().getPaper() == 1)
        {
            _actualWidth = (11.0D * point.x);
        }
    }
    // Any paper or orientation not listed leaves the width at 0, which gives a negative right
    // margin, so every text is word-wrapped.
    _rightMargin = (int)(_actualWidth - left);
    // The text column starts at (left + right margin) / 1.5; at 600 DPI on letter in portrait this
    // is (600 + 3900) / 1.5 = 3000, ignoring the trim offset.
    _xLocation = 
        (int)((_leftMargin + _rightMargin)/1.5D);
    GC gc = PrintManager.getInstance().getPrinterGC(); 
    int dataWidth = 0;
    if (textToWrap != null)
        dataWidth = gc.textExtent(textToWrap).x;
    if ((_xLocation + dataWidth) > _rightMargin)
    {
        wordWrap(gc, printer,textToWrap); 
    }
    else
    {
        String text = checkForCarriageReturns(textToWrap);
        PrintableDataString data = new PrintableDataString(text);
        _vector.add(data);
    }
    // Set after every call, so the next wrapped text begins by closing the line when it meets a
    // long word.
    _hasAlreadyPrintedWord =true;
    return _vector;


}
/**
 * Main WordWrap Method.  Divides a string into wrappable segments that will still print
 * on the line.  Any Word that is continuous and larger than n characters
 * will be "chopped"
 */
private static void wordWrap(GC gc, Printer printer, String text) 
{

    _wordBuffer = new StringBuffer();
    _isBigWord = false;
    _index = 0;
    _end = text.length();
    char c;
    // Null characters are skipped; CR, LF and CR LF each flush the pending word and end the line.
    while (_index < _end) {
        c = text.charAt(_index);
        _index++;
        if (c == 0)

            continue;
        else if (c == '\n' || c == '\r')
        {
            if (c == '\r'
                && _index < _end && text.charAt(_index) == '\n'){
                _index++;
            }
            printWordBuffer(gc,printer);  

            newline(printer); continue;
        }

        // tabs are dropped but still end the current word below
        if ((c != '\t') && (c != '\r') && (c != '\n'))
        {
            _wordBuffer.append(c);
            // A word of more than 11 characters is written out as a chunk on its own line, so long
            // unbroken words are cut into 12-character pieces.
            if (_wordBuffer.length() > 11) {
                _isBigWord =true;
                if (_hasAlreadyPrintedWord)
                {
                    newline(printer);	
                }
                _hasAlreadyPrintedWord=false;
                printWordBuffer(gc, printer);  
            }
        }
        // Waits until whitespace or the end of the text before writing the word; the last
        // character is always flushed.
        if ((!Character.isWhitespace(c)) && (_index != _end))
            continue;

        _hasAlreadyPrintedWord=true;
        printWordBuffer(gc,printer);    
    }
}	
/**
 *  The "WordBuffer" is the temporary container that is used to collect 
 *  characters during the WordWrap process.  The collected word is appended
 *  to the current line, which is ended when the margin is reached.
 */
private static void printWordBuffer(GC gc, Printer printer) {

    if (_wordBuffer.length() > 0) 
    {
        String word = _wordBuffer.toString();
        int wordWidth = gc.stringExtent(word).x;
        System.out.println("jdoe - WrappableData.java - printWordBuffer: The word is |"+word+"|");
        System.out.println("jdoe - WrappableData.java - printWordBuffer: The word width is "+wordWidth);
        _xLocation += wordWidth;
        System.out.println("jdoe - WrappableData.java - printWordBuffer: The new xlocation is "+_xLocation);
        System.out.println("jdoe - WrappableData.java - printWordBuffer: right margin "+ _rightMargin);

        // Append the word to the current line; start a new line near the margin.
        _line.append(word);
        // Ends the line 80 dots before the margin, at the end of the text, or after a long-word
        // chunk.
        if ((_xLocation > (_rightMargin - 80.0D)) || (_index == _end) || (_isBigWord)) 
        {
            newline(printer);       
        }

        _isBigWord = false;
        _wordBuffer = new StringBuffer();
    }
}
/**
 * Adds the current line as a printable data string and starts a new line.
 */
private static void newline(Printer printer) 
{
    // Restarts the x position at the same column start that getPrintableDataStrings computes.
    _xLocation = (int)((int)(_leftMargin+_rightMargin)/1.5D);
    String theLine = _line.toString();
    PrintableDataString data = new PrintableDataString(theLine);
    _vector.add(data);
    _line = new StringBuffer();
}

/**
 * Removes line breaks and tabs from the text; a CR LF pair becomes a single space.
 */
private static String checkForCarriageReturns(String text) {

    StringBuffer textBuffer = new StringBuffer();

    int index = 0;
    int end = 0;
    if (text!=null)
        end = text.length();
    char c;
    while (index < end)
    {
        c = text.charAt(index);
        index++;
        // A lone CR or LF is dropped without a space, so the words on both sides are joined.
        if (c == '\n' || c == '\r')
        {
            if (c == '\r'
                && index < end && text.charAt(index) == '\n'){
                index++;
                textBuffer.append(" ");
            }
        }
        else if ((c != '\t') && (c != '\r') && (c !=  '\n'))
            textBuffer.append(c);
    }
    String formattedText = textBuffer.toString();
    return formattedText;
}
}
