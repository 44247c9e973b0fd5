package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintableObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * This class creates the table pages, one for the Input Table
 * Parameters, one for the Output Table Parameters
 */
public class PilzParameterBook
{
    /**The actual pages*/
    protected Vector _pages = new Vector();

    /**Table column headings*/
    protected Vector _columnTitles = new Vector();

    /**The Block ID*/
    protected short _blockID;

    /**Holds x-padding for front page - as leaves normally use full
    printing area*/
    protected int _xInset = 0;

    /**Holds y-padding for front page - as tables normally use full
    printing area*/
    protected int _yInset = 0;

    /**Font metrics used for calculating object sizes*/
    protected FontMetrics _metrics;

    /**The frame containing the code*/
    protected CodeBlockFrame _frame;

    /**Overall y position on the page for the cover leaf of the table pages*/
    protected int _yPosition;

    /**Overall width of the virtual page minus the margin*/
    protected int _totalWidth;

    /**Overall height of the virtual page minus the margins*/
    protected int _totalHeight;

    /**Vector of the start x-positions of each column in the table*/
    protected Vector _columnPositions = new Vector();

    /**The padding between two objects on a page*/
    protected final int PADDING_BETWEEN_OBJS = 10;

    private static Font _errorFont =
        PGApplicationDefaults.getSoleInstance().getDefaultErrorFont();

    /**Width of the Name column in pixels*/
    protected int _nameWidth;
    /**Width of the Type column in pixels*/
    protected int _typeWidth;
    /**Width of the Comment column in pixels*/
    protected int _commentWidth;
    /**x-position of the Name column*/
    private int _namePosition;
    /**x-position of the Type column*/
    private int _typePosition;
    /**x-position of the Comment column*/
    private int _commentPosition;

    /**The table model*/
    protected TableModel _tableModel;

    /**Holds the number of columns in the current table*/
    protected int _noOfColumns = 0;

    /**Holds the number of rows in the current table*/
    protected int _noOfRows = 0;

    /**Holds the number of pixels for a character (approx)*/
    protected int _CHAR_WIDTH;

    /**Holds the size of the left and right margin*/
    protected int MARGIN_WIDTH =25;

    /**
     * Create a parameter book for the block of the given frame.
     * @param frame The master frame
     */
    public PilzParameterBook(CodeBlockFrame frame)
    {
        _blockID = frame.getBlockID();
        _frame = frame;

        // Font metrics come from the screen toolkit, not a printer graphics context, so widths are
        // approximate pixel values for DEFAULT_FONT.
        _metrics = Toolkit.getDefaultToolkit().
            getFontMetrics(PilzPrintManager.DEFAULT_FONT);
        // The print manager instance must be a PGPrintManager here, otherwise this cast throws
        // ClassCastException while the book is being built.
        _totalWidth = ((PGPrintManager) PilzPrintManager.
            getInstance()).getCurrentContentSize().
            width;
        _totalHeight = ((PGPrintManager) PilzPrintManager.
            getInstance()).getCurrentContentSize().
            height;
        // The width of 'w' serves as the approximate width of every character, so character counts
        // turn into pixels, e.g. 20 chars at 7 px gives 140 px.
        _CHAR_WIDTH = _metrics.charWidth('w');

        // Properties go first so that the first page exists and getLowestY gives the point below
        // which the tables start.
        addProperties();

        // Without a parameter window the book holds only the properties page.
        if(frame.getCodeManager().getParamWind() != null)
        {
            addTables();
        }
    }

    /**
     * Add the properties to the front page
     */
    protected void addProperties()
    {
        _xInset = MARGIN_WIDTH;
        _yInset = MARGIN_WIDTH;

        addHeaderObjectToPage("Block Properties", _xInset, _yInset);

        BlockPropertiesAdapter my_BlockPropertiesAdapter =
            new BlockPropertiesAdapter(_blockID);

        Vector blkPropsVector = my_BlockPropertiesAdapter.getBlkPropsVector();

        Vector rowTitles = new Vector();
        rowTitles.add(PilzResourceManager.instance()
                      .getResourceString("CMD_BLK_PROPS_PRINT_Block____3"));
        rowTitles.add(PilzResourceManager.instance()
                      .getResourceString("CMD_BLK_PROPS_PRINT_CRC____6"));
        rowTitles.add(PilzResourceManager.instance()
                      .getResourceString("CMD_BLK_PROPS_PRINT_Date_of_last_modification____7"));
        rowTitles.add(PilzResourceManager.instance()
                      .getResourceString("CMD_BLK_PROPS_PRINT_State____8"));
        rowTitles.add(PilzResourceManager.instance()
                      .getResourceString("CMD_BLK_PROPS_PRINT_Language"));

        Vector rowContents = new Vector();
        // The first three entries of the properties vector are joined with spaces into one Block
        // line; entry 3 is never printed.
        rowContents.add(blkPropsVector.get(0) + " " +
                        blkPropsVector.get(1) + " " +
                        blkPropsVector.get(2));
        rowContents.add(blkPropsVector.get(4));
        rowContents.add(blkPropsVector.get(5));
        rowContents.add(blkPropsVector.get(6));
        rowContents.add(getProgLang());

        // Only the title width is needed; content widths do not affect layout.
        int maxTitleWidth = getMaxWidth(rowTitles);
        getMaxWidth(rowContents);

        int titleRowPosition = _xInset;
        // The contents column starts 5 px right of the widest title, so every value lines up.
        int contentsRowPosition = (_xInset + maxTitleWidth + 5);

        // 30 px gap below the lowest object already placed on the page.
        _yPosition = (int) getCurrentPage().getLowestY() + 30;

        for(int i = 0; i < rowContents.size(); i++)
        {
            addTextObjectToPage((String)rowTitles.get(i),
                                titleRowPosition,
                                _yPosition);
            addTextObjectToPage((String)rowContents.get(i),
                                contentsRowPosition,
                                _yPosition);
            _yPosition += _metrics.getHeight();
        }
    }

    /**
     * get the progagramming language.
     * @return the language.
     */
    public String getProgLang()
    {
        // Language code 3 maps to FB, 2 to LL, and any other value, unknown codes included, falls
        // back to IL.
        if(_frame.getCodeBlock().GetProgLang() == 3)
        {
            return PilzResourceManager.instance()
                .getResourceString("CMD_BLK_PROPS_PRINT_FB");
        }
        else if(_frame.getCodeBlock().GetProgLang() == 2)
        {
            return PilzResourceManager.instance()
                .getResourceString("CMD_BLK_PROPS_PRINT_LL");
        }
        else
        {
            return PilzResourceManager.instance()
                .getResourceString("CMD_BLK_PROPS_PRINT_IL");
        }
    }

    /**
     * get maximum width
     * @return width
     */
    protected int getMaxWidth(Vector rowsToCompare)
    {
        // Returns 0 for an empty vector; every element must be a String or the cast throws.
        int currStringWidth = 0;
        int currMaxWidth = 0;

        for(int i = 0; i < rowsToCompare.size(); i++)
        {
            currStringWidth = _metrics.stringWidth((String)
                                                   rowsToCompare.get(i));
            if(currStringWidth > currMaxWidth)
            {
                currMaxWidth = currStringWidth;
            }
        }
        return currMaxWidth;
    }

    /**
     * Add the table data
     */
    protected void addTables()
    {
        PilzGenericTable inputParametersTable = _frame.getCodeManager().
            getParamWind().
            getInputTable();
        PilzGenericTable outputParametersTable = _frame.getCodeManager().
            getParamWind().
            getOutputTable();
        // Each table header is placed 30 px below whatever is already lowest on the current page.
        _yPosition = (int) getCurrentPage().getLowestY() + 30;

        addHeaderObjectToPage(inputParametersTable.getName(),
                              _xInset,
                              _yPosition);
        addTable(inputParametersTable);
        _yPosition = (int) getCurrentPage().getLowestY() + 30;

        // Reserves room for header, column headings, gap and one row so the output table header is
        // not left alone at the bottom of a page.
        checkPageHeight(outputParametersTable,
                        _metrics.getHeight() + 6 + 30 + _metrics.getHeight());
        addHeaderObjectToPage(outputParametersTable.getName(),
                              _xInset,
                              _yPosition);
        addTable(outputParametersTable);
    }

    /**
     * Add a single table
     * @param PilzGenericTable to add
     */
    protected void addTable(PilzGenericTable currentTable)
    {
        _tableModel = currentTable.getModel();
        _noOfColumns = _tableModel.getColumnCount();
        _noOfRows = currentTable.getRowCount();

        // Tables without rows print only their header, and the stored column data stays as it was.
        if(_noOfRows < 1)return;

        if(_noOfRows > 0)
        {
            prepareTable(currentTable);
            addTableData(currentTable);
        }
    }

    /**
     * Add the table data
     * @param PilzGenericTable whose data is to be added
     */
    protected void addTableData(PilzGenericTable currentTable)
    {
        // Rows start one ascent plus 10 px below the header, because text objects are positioned
        // by baseline.
        _yPosition =
            (int) getCurrentPage().getLowestY() + _metrics.getAscent() + 10;

        addColumnHeaders(currentTable);

        for(int i = 0; i < _noOfRows; i++)
        {
            addRowToPage(currentTable,
                         (PilzCellData) _tableModel.getValueAt(i, 0), // Name
                         (PilzCellData) _tableModel.getValueAt(i, 1), // Type
                         ( (PilzCellData) _tableModel.getValueAt(i, 2)). //Cmt
                         toString());
        }
    }

    /**
     * Add a printable object to a page
     * @param PilzGenericTable containing the data structure
     * @param PilzCellData - data to be printed in the name column
     * @param PilzCellData - data to be printed in the type column
     * @param string - data to be printed in the comment column
     */
    protected void addRowToPage(PilzGenericTable currentTable,
                                PilzCellData pilzCellDataName,
                                PilzCellData pilzCellDataType,
                                String pilzCellDataComment)
    {
        // A page break resets _yPosition to 30, and the equality test on the next line depends on
        // that value.
        checkPageHeight(currentTable, _metrics.getHeight());

        //Add headings if top of page, these have already been added if there was a
        //page-break due to size of the last row
        if(_yPosition == 30)addColumnHeaders(currentTable);

        //Ignore empty rows
        if(pilzCellDataName.equals("") && pilzCellDataType.equals("")
            && pilzCellDataComment.equals(""))return;

        // Name and type take one line each; only the comment may advance _yPosition, so long names
        // can overlap the following rows.
        addTableObjectToPage(pilzCellDataName, _namePosition, _yPosition);
        addTableObjectToPage(pilzCellDataType, _typePosition, _yPosition);

        //Comments may have to be broken up onto multiple lines.
        addWrappedLineOfText(pilzCellDataComment, _commentPosition);
    }

    /**
     * Add a PilzCellData object to the table
     * @param PilzCellData
     * @param x
     * @param y
     */
    protected final void addTableObjectToPage(PilzCellData pilzCellData,
                                        double x,
                                        double y)
    {
        String textString = pilzCellData.toString();

        // Empty cells add no object to the page.
        if(textString.length() == 0)return;

        AttributedString stringToAdd = new AttributedString(textString);

        //This works out whether to print in the error font or normal
        if(pilzCellData.isError())
        {
            stringToAdd.addAttribute(TextAttribute.FONT, _errorFont);
        }
        else
        {
            stringToAdd.addAttribute(TextAttribute.FONT,
                                     PilzPrintManager.DEFAULT_FONT);
        }

        addToPage(new PilzPrintableTextObject(stringToAdd,
            x,
            y,
            _metrics.getHeight()));
    }

    /**
     * Add a bit of text and wrap it over lines
     * @param String needs to be broken
     * @param int position to print it in the x-direction
     */
    public void addWrappedLineOfText(String textToAdd, int columnPosition)
    {
        int currentStringWidth = _metrics.stringWidth(textToAdd);
        // Text that fits the comment column prints on one line; longer text is split into chunks
        // of _commentWidth / _CHAR_WIDTH characters, e.g. 300 px / 7 px = 42 characters.
        if(currentStringWidth > _commentWidth)
        {
            PilzLineBreaker currentLineBreaker;
            // The total character estimate only chooses between a real breaker and the blank one.
            int charactersPerLine =
                (currentStringWidth / _CHAR_WIDTH);

            currentLineBreaker = constructLineBreakObject(textToAdd,
                charactersPerLine);

            AttributedString currentStringToAdd = null;
            int currentCharsPerLine = _commentWidth / _CHAR_WIDTH;

            // Every wrapped line moves _yPosition down, and each line is checked against the
            // page height before it is placed.
            while((currentStringToAdd = currentLineBreaker.
                    getNext(currentCharsPerLine)) != null)
            {
                checkPageHeight(null, _metrics.getHeight());
                addToPage(new PilzPrintableTextObject(currentStringToAdd,
                    columnPosition,
                    _yPosition,
                    _metrics.getHeight()));
                _yPosition += _metrics.getHeight();
            }
        } //End if
        else
        {
            addTextObjectToPage(textToAdd, columnPosition, _yPosition);
            _yPosition += _metrics.getHeight();
        }
    }

    /**
     * Construct a line Break object for a problem string
     * @param string
     * @param int charactersPerline
     * @return PilzLineBreaker
     */
    private PilzLineBreaker constructLineBreakObject(String textToAdd,
        int charactersPerLine)
    {
        PilzLineBreaker currentLineBreaker = null;

        // A count of zero occurs when the text is narrower than one 'w', and then the blank
        // breaker is used.
        if(charactersPerLine > 0)
        {
            currentLineBreaker = new PilzLineBreaker(textToAdd, 0);
            currentLineBreaker.addFontAttibute(0,
                                               textToAdd.length(),
                                               PilzPrintManager.DEFAULT_FONT,
                                               Color.BLACK);
        }
        else //Text narrower than one character: use a blank line breaker
        {
            currentLineBreaker = new PilzLineBreaker("  ");
        }
        return currentLineBreaker;
    }

    /**
     * Check if object fits on the page
     */
    protected void checkPageHeight(PilzGenericTable currentTable,
                                int heightOfTableToAdd)
    {
        // The row is placed on a new page when its bottom would pass the content height;
        // _yPosition is always reset to 30 on the new page.
        if(_yPosition + heightOfTableToAdd > _totalHeight)
        {
            addNewPage();
            _yPosition = 30;
        }
    }

    /**
     * set up the table - sort out the column widths and column headings
     * @param Table to be prepared
     */
    protected void prepareTable(PilzGenericTable currentTable)
    {
        ColumnDefinition nameColDef =
            currentTable.getColumnDefinition(currentTable.
                                            convertColumnIndexToModel(0));
        currentTable.getColumnDefinition(currentTable.
                                         convertColumnIndexToModel(2));

        //width of the 'name' column in characters
        _nameWidth = nameColDef.getWidthInChars() * _CHAR_WIDTH;

        //the 'type' column is 20 characters wide
        _typeWidth = 20 * _CHAR_WIDTH;

        // Comment takes whatever remains after name, type, two paddings and both insets; it can
        // come out zero or negative on narrow pages.
        _commentWidth =
            _totalWidth - (_nameWidth + PADDING_BETWEEN_OBJS + _typeWidth +
            PADDING_BETWEEN_OBJS + _xInset * 2);

        // Both _columnPositions and _columnTitles are cleared, so each table's headers print its
        // own titles from indices 0 to 2.
        _columnPositions.clear();
        _columnTitles.clear();

        _namePosition = _xInset;
        _typePosition =
            _xInset + _nameWidth +
            PADDING_BETWEEN_OBJS;
        _commentPosition =
            _xInset + _nameWidth +
            PADDING_BETWEEN_OBJS + _typeWidth +
            PADDING_BETWEEN_OBJS;

        //Get the column titles in here
        for(int i = 0; i < _noOfColumns; i++)
        {
            ColumnDefinition currentCol =
                currentTable.getColumnDefinition(currentTable.
                                                 convertColumnIndexToModel(i));
            _columnTitles.add(currentCol.getTitle());
        }
    }

    /**
     * Add column headers to the page
     * @param PilzGenericTable with column data
     */
    protected void addColumnHeaders(PilzGenericTable currentTable)
    {
        // Requires at least three column titles.
        addTextObjectToPage((String)_columnTitles.get(0),
                            _namePosition,
                            _yPosition);
        addTextObjectToPage((String)_columnTitles.get(1),
                            _typePosition,
                            _yPosition);
        addTextObjectToPage((String)_columnTitles.get(2),
                            _commentPosition,
                            _yPosition);
        _yPosition += _metrics.getHeight();
    }

    /**
     * Add a text object to the page at the given position
     * @param StringToAdd
     * @param x
     * @param y
     */
    protected final void addTextObjectToPage(String textToAdd, double x, double y)
    {
        if(textToAdd.length() == 0)return;

        AttributedString stringToAdd = new AttributedString(textToAdd);

        stringToAdd.addAttribute(TextAttribute.FONT,
                                 PilzPrintManager.DEFAULT_FONT);
        addToPage(new PilzPrintableTextObject(stringToAdd,
                                              x,
                                              y,
                                              _metrics.getHeight()));
    }

    /**
     * Add a header to the page at the given position
     * @param PilzPrintableHeaderObject
     */
    protected final void addHeaderObjectToPage(String inputHeaderString,
        double x,
        double y)
    {
        addToPage(new PilzPrintableHeaderObject(inputHeaderString, x, y));
    }

    /**
     * Add the PilzPrintableObject to the current PilzVirtualPage
     * @param PilzPrintableObject to add
     */
    protected final void addToPage(PilzPrintableObject pilzPrintableObject)
    {
        (getCurrentPage()).addPrintableObject(pilzPrintableObject);
    }

    /**
     * Add a new page
     */
    protected void addNewPage()
    {
        PilzVirtualPage newPage = new PilzVirtualPage();
        _pages.add(newPage);
    }

    /**
     * Get current page
     */
    protected PilzVirtualPage getCurrentPage()
    {
        // Creates the first page lazily, so the current page is never missing.
        if(_pages.isEmpty())addNewPage();
        return (PilzVirtualPage) _pages.get(_pages.size() - 1);
    }

    /**
     * Get the pages
     * Returns Vector of PilzVirtualPage's
     */
    public Vector getPages()
    {
        return _pages;
    }

    /**
     * Reset the y position to the top of the page
     */
    private void resetYPosition()
    {
        _yPosition = 0;
    }
} //End PilzParameterBook
