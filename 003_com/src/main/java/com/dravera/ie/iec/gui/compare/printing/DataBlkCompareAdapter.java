package com.dravera.ie.iec.gui.compare.printing;

import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.ForeignBlockManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.datablock.DataWordDisplayer;
import com.dravera.ie.iec.gui.editor.datablock.TypeConversionException;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ICompareResult;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlockModel;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockModelBuffer;
import com.dravera.ie.swing.printing.PilzPrintManager;

import java.text.DecimalFormat;
import java.util.Vector;

/**
 * This class supports comparison of two datablocks passed to it. The
 * source block of the project is compared with a foreign block, given
 * either by its block ID or by its path. The buffers of both blocks are
 * loaded and the differing data words are printed.
 */
public class DataBlkCompareAdapter extends CompareAdapter
{

    private ICompareResult _result;
    /* The source datablock buffer */
    private IDataBlockModelBuffer _srcBuffer;
    /* The reference datablock buffer */
    private IDataBlockModelBuffer _refBuffer;
    private int _srcDBLength = 0; //size of the source datablock
    private int _refDBLength = 0; //size of reference datablock
    private short _refBlkId, //destination block id
            _srcBlkId; //source block ID

    private String _nameOfPrintingObj; //datablock name
    /* this string holds the path of the reference foreign
     * project datablock*/
    private String _comparingBlockPath = null;
    DecimalFormat format = new DecimalFormat("0000"); //decimal format to be shown for data word indexes
    /* false when the adapter is created without a block path */
    private boolean _comparingSingleBlk = true;
    /** the properties adapter for the two blocks being compared
     * To get additional information added to the titles properties of
     *  the source and the reference block
     */
    private BlockPropertiesAdapter _srcBlkProps;
    private BlockPropertiesAdapter _refBlkProps;
    static String DATA_WORD = "DW"; //for display of word index

    /**
     * Constructor to create a Datablock compare adapter. The reference block
     * is looked up by the destination block ID of the result.
     *  
     */
    public DataBlkCompareAdapter(ICompareResult result,
            BlockPropertiesAdapter srcProps, BlockPropertiesAdapter refProps)
    {
        // The two-argument form leaves _comparingBlockPath null, so the reference block is looked
        // up by destination block ID.
        this(result, null, srcProps, refProps);
        // Must be set after delegation, because the delegated constructor leaves the default true.
        _comparingSingleBlk = false;
    }
    /**
     * Constructor to create a Datablock compare adapter. The reference block
     * is looked up by the given path.
     *  
     */
    public DataBlkCompareAdapter(ICompareResult result, String blockPath,
            BlockPropertiesAdapter srcProps, BlockPropertiesAdapter refProps)
    {
        _result = result;
        _comparingBlockPath = blockPath; //path of the foreign project block
        _nameOfPrintingObj = getPrintPageName(result); //datablock name
        setPageName(_nameOfPrintingObj);
        _srcBlkProps = srcProps;
        _refBlkProps = refProps;
    }
    @Override
    protected void addCompareData(Vector pages)
    {
        addStringObjectToPage(_nameOfPrintingObj, pages, _xPos, _yPos,
                0);
        resizePosandHeights(NO_OF_EMPTY_LINES); //for project title space
        addDataToPage(ResUtils.getResString("HEADER"), pages);
        resizePosandHeights(NO_OF_EMPTY_LINES); //for header space
        addHeaderData(pages);
        resizePosandHeights(NO_OF_EMPTY_LINES);
        //the next part depends on result of the comparison
        if (_result.getCompareResult() == 2)
        { //for no difference
            //data word section 
            addDataToPage(ResUtils.getResString("DATA_NO_DIFF"), pages);
        }
        else
        { // for a differing result
            // add title for differences
            addDataToPage(ResUtils.getResString("DATA"), pages);
            //increase the ypos for new style
            resizePosandHeights(NO_OF_EMPTY_LINES);
            // add the table content
            addTableData(pages, _result);
        }
    }
    /**
     * method adds the header data for all blocks to the pages vector.
     * 
     * @param pages
     *            vector where data is added
     */

    protected void addHeaderData(Vector pages)
    {
        // source block ID for compare
        _srcBlkId = _result.getSourceBlockID();
        // reference block ID for compare
        _refBlkId = _result.getDestinationBlockID();
        //load the buffer values from the corresponding records 
        if (!loadBlocks())
        { //if buffers cannot be loaded, show error message.
            addDataToPage(ResUtils.getResString("CANNOT_LOAD_DB"), pages);
            // When loading fails the header rows are skipped, and the buffer lengths used by
            // addTableData stay 0, so no data rows are printed.
            return;
        }
        double[] rowWidths = getHeaderWidths();
        double[] rowPos = getHeaderColPos(rowWidths);
        addProjectTitles(_comparingSingleBlk, pages, rowPos, rowWidths);
        addRowToPage(getBlkShortSyms(_srcBlkProps, _refBlkProps), pages, rowPos,
                rowWidths); //block symbols
        addRowToPage(getDateInfo(_srcBlkProps, _refBlkProps), pages, rowPos,
                rowWidths);
        addRowToPage(getDataLength(_srcBlkProps, _refBlkProps), pages, rowPos,
                rowWidths); //length row
        addRowToPage(getEncryptionState(_srcBlkProps, _refBlkProps), pages,
                rowPos, rowWidths);
        addRowToPage(getAttributeVector(_srcBlkProps, _refBlkProps), pages,
                rowPos, rowWidths);
    }
    /**
     * With a block path the ID -1 is passed, since the block is not identified by ID.
     */
    private BlockPropertiesAdapter getRefBlockProperties()
    {
        BlockPropertiesAdapter refProps;
        if (_comparingBlockPath == null)
        {
            refProps = new BlockPropertiesAdapter(_refBlkId,
                    BlockPropertiesAdapter.FOREIGN_PROJECT_BLOCK);
        }
        else
        //for a block given by its path
        {
            refProps = new BlockPropertiesAdapter((short) -1,
                    BlockPropertiesAdapter.FOREIGN_PROJECT_BLOCK);
        }
        return refProps;
    }
    /**
     * method loads the buffers of both blocks.
     * 
     * @return true if block loaded fine
     */
    private boolean loadBlocks()
    {
        try
        {
            IDataBlockModel refModel = getRefDataBlockModel();
            // buffer of the foreign block
            _refBuffer = refModel.GetDataBlockManager().getDataBlockBuffer();
            // The reference is loaded first; any nonzero result or exception aborts loading and
            // the source buffer is then not loaded.
            long result = _refBuffer.load();
            if (result != 0)
                return false;
            IDataBlockModel model = (IDataBlockModel) Application.instance()
                    .getProject().GetBlock(_result.getSourceBlockID());
            _srcBuffer = model.GetDataBlockManager().getDataBlockBuffer();
            if (_srcBuffer.load() != 0)
                return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }
    private IDataBlockModel getRefDataBlockModel()
    {
        IDataBlockModel refModel;
        if (_comparingBlockPath != null)
        {
            refModel = (IDataBlockModel) ForeignBlockManager.instance()
                    .getForeignBlock(_comparingBlockPath);
        }
        else
        {
            refModel = (IDataBlockModel) ForeignBlockManager.instance()
                    .getForeignBlock(_result.getDestinationBlockID());
        }
        return refModel;
    }
    /**
     * gets the attribute section and compares them. Gets a vector of Strings
     * for a table row.
     */
    public Vector getAttributeVector(BlockPropertiesAdapter srcProps,
            BlockPropertiesAdapter refProps)
    {
        Vector vec = new Vector();
        short srcAttribute = srcProps.getEAttribute();
        short refAttribute = refProps.getEAttribute();
        // Any attribute value other than 2 or 3 prints as read only.
        vec.add(getModifiedString(srcAttribute != refAttribute)); //true for differences
        vec.add(ResUtils.getResString("CMD_DB_PROP_PRINTAtrtribute____10"));
        vec.add(getAttributedStringVal(srcAttribute));
        vec.add(getAttributedStringVal(refAttribute));
        return vec;
    }
    private String getAttributedStringVal(short attribute)
    {
        String srcAttributeString = null;
        if (attribute == 2)
            srcAttributeString = ResUtils.getResString("READ_WRITE");
        else if (attribute == 3)
            srcAttributeString = ResUtils.getResString("RETAIN");
        else
            srcAttributeString = ResUtils.getResString("READ_ONLY");
        return srcAttributeString;
    }

    /**
     * method gets the data length value and generates the corresponding string
     * vector.
     * 
     * @return row vector for the data length
     */
    public Vector getDataLength(BlockPropertiesAdapter srcProps,
            BlockPropertiesAdapter refProps)
    {
        Vector vec = new Vector();
        // The lengths stored here are the ones addTableData compares over, so this row must be
        // added before the table.
        _srcDBLength = _srcBuffer.getBufferSize();
        _refDBLength = _refBuffer.getBufferSize();
        vec.add(getModifiedString(_srcDBLength != _refDBLength)); //true for differences
        vec.add(ResUtils.getResString("CMD_BLOCK_LENGTH"));
        vec.add(String.valueOf(_srcDBLength)); //source datablock length
        vec.add(String.valueOf(_refDBLength)); //length of reference datablock
        return vec;
    }

    /**
     * method compares the data words of two datablocks up to the shorter
     * length and adds the differing words to the vector of results; the
     * words of the longer buffer beyond that length are added as differences.
     * The method assumes the buffers have been already loaded.
     *  
     */
    public void addTableData(Vector vResult, ICompareResult result)
    {
        double[] rowPos; // to hold the row start value
        double[] rowWidths; // the row size
        try
        {
            /** the table has 6 columns, the first one for marking differences**/
            double[] headerWidths = getHeaderWidths();
            double[] headerColPos = getHeaderColPos(headerWidths);
            addProjectTitles(_comparingSingleBlk, vResult, headerColPos,headerWidths);
            resizePosandHeights();
            rowPos = getTableColPos();
            rowWidths = getTableWidths();
            addRowToPage(getTableTitles(), vResult, rowPos, rowWidths);

            resizePosandHeights();
            /*Retrieving the no. of data words*/

            int len = Math.min(_srcDBLength, _refDBLength);
            Vector vTableRow = new Vector();
            for (int i = 0; i < len; i++)
            {
                byte srcType = _srcBuffer.getContentTypeAt(i);
                byte refType = _refBuffer.getContentTypeAt(i);
                short srcWord = _srcBuffer.getContentValueAt(i);
                short refWord = _refBuffer.getContentValueAt(i);
                // Only the word value is compared; a word with the same value but a different type
                // is not reported.
                if (srcWord != refWord)
                {
                    vTableRow.clear();
                    vTableRow.add(getModifiedString(true));
                    // The index is zero padded to four digits, e.g. 7 prints as DW0007; 10000 and
                    // above print with more digits.
                    vTableRow.add(DATA_WORD + format.format(i));
                    vTableRow.add(getStringRepresentationOfType(srcType));
                    vTableRow.add(DataWordDisplayer.getValueForContent(srcWord,
                            srcType));
                    vTableRow.add(getStringRepresentationOfType(refType));
                    vTableRow.add(DataWordDisplayer.getValueForContent(refWord,
                            refType));
                    addRowToPage(vTableRow, vResult, rowPos, rowWidths);
                }
            }
            addExtraSourceBufferRows(len, vResult, rowPos, rowWidths);
            addExtraRefBufferRows(len, vResult, rowPos, rowWidths);
        }
        catch (TypeConversionException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Adds the left over datawords of the longer databuffer(source) as
     * differences
     *  
     */
    private void addExtraSourceBufferRows(int lastIndex, Vector vResult,
            double[] rowPos, double[] rowWidths) throws TypeConversionException
    {
        Vector vTableRow = new Vector();
        // Lists source words from lastIndex up to the source length, with the reference columns
        // left empty.
        for (int i = lastIndex; i < _srcDBLength; i++)
        {
            byte srcType = _srcBuffer.getContentTypeAt(i);
            short srcWord = _srcBuffer.getContentValueAt(i);
            vTableRow.clear();
            vTableRow.add(getModifiedString(true));
            vTableRow.add(DATA_WORD + format.format(i));
            vTableRow.add(getStringRepresentationOfType(_srcBuffer
                    .getContentTypeAt(i)));
            vTableRow.add(DataWordDisplayer.getValueForContent(srcWord, srcType));
            //since this is source; no reference values
            vTableRow.add(EMPTY_STRING);
            vTableRow.add(EMPTY_STRING);
            addRowToPage(vTableRow, vResult, rowPos, rowWidths);
        }
    }
    /**
     * Adds the left over data words of the longer data buffer(reference) as
     * differences
     *  
     */
    private void addExtraRefBufferRows(int lastIndex, Vector vResult,
            double[] rowPos, double[] rowWidths) throws TypeConversionException
    {
        Vector vTableRow = new Vector();
        // Lists reference words from lastIndex up to the reference length, with the source columns
        // left empty.
        for (int i = lastIndex; i < _refDBLength; i++)
        {
            byte refType = _refBuffer.getContentTypeAt(i);
            short refWord = _refBuffer.getContentValueAt(i);
            vTableRow.clear();
            vTableRow.add(getModifiedString(true));
            vTableRow.add(DATA_WORD + format.format(i));
            vTableRow.add(EMPTY_STRING);
            vTableRow.add(EMPTY_STRING);
            vTableRow.add(getStringRepresentationOfType(_refBuffer
                    .getContentTypeAt(i)));
            vTableRow.add(DataWordDisplayer.getValueForContent(refWord, refType));
            addRowToPage(vTableRow, vResult, rowPos, rowWidths);
        }
    }
    /**
     * @return Returns a vector of titles for the 6 column table
     */
    private Vector getTableTitles()
    {
        Vector titles = new Vector();
        titles.add(EMPTY_STRING);
        titles.add(ResUtils.getResString("PG_DB_COLUMN_DATA_WORD_INDEX"));
        titles.add(ResUtils.getResString("PG_DB_COLUMN_DATA_TYPE"));
        titles.add(ResUtils.getResString("PG_DB_COLUMN_DATA_CONTENT"));
        titles.add(ResUtils.getResString("PG_DB_COLUMN_DATA_TYPE"));
        titles.add(ResUtils.getResString("PG_DB_COLUMN_DATA_CONTENT"));
        return titles;
    }
    /**
     * @return Returns the column widths for the 6 column table
     */
    private double[] getTableWidths()
    {
        // Columns 0 and 1 reuse the header widths; the remaining width is split evenly into two
        // halves, each holding a type and a content column.
        double[] wids = getHeaderWidths();//Retrieving widths in Single Layout,Since both are having same widths
        /*Logic for remaining 4 cells in two cells*/
        double remPrjW = _dAvailW - wids[0] - wids[1];
        remPrjW = remPrjW / 2;
        // The type column is as wide as its title text, e.g. a 9 character title with text width 6
        // gives 54; the content column gets the rest of its half.
        double startColW = ResUtils.getResString("PG_DB_COLUMN_DATA_TYPE")
                .length()
                * _textWidth;
        remPrjW = remPrjW - startColW;
        /*Creating the size of 6 columns*/
        double[] rowWidths = {wids[0], wids[1], startColW, remPrjW, startColW,
                remPrjW};
        return rowWidths;
    }
    /**
     * @return Returns the column positions for the 6 column table
     */
    private double[] getTableColPos()
    {
        double[] rowWids = getTableWidths();
        double[] rowPos = new double[6];
        rowPos[0] = 0;
        rowPos[1] = rowWids[0];
        rowPos[2] = rowPos[1] + rowWids[1];
        rowPos[3] = rowPos[2] + rowWids[2];
        rowPos[4] = rowPos[3] + rowWids[3];
        rowPos[5] = rowPos[4] + rowWids[4];
        return rowPos;
    }
    /**
     * method returns the expanded string representation of a data word
     * type
     * 
     * @param type
     *            the format of the data word ie datatype
     * @return String expanded string for the data format
     */

    public String getStringRepresentationOfType(byte type)
    {
        String strType = null;
        switch (type)
        {
            // Unknown type bytes fall back to the hexadecimal label, the same as -64.
            case -64:
                /* HEX */
                strType = ResUtils.getResString("PG_DB_TYPE_HEXADECIMAL_NUMBER");
                break;
            case -32:
                /* fixed point word*/
                strType = ResUtils
                        .getResString("PG_DB_TYPE_FIXED_POINT_NUMBER");
                break;
            case -48:
                strType = ResUtils.getResString("PG_DB_TYPE_BINARY_PATTERN");
                break;
            case -80:
                strType = ResUtils.getResString("PG_DB_TYPE_TWO_IBM_ASCII_CHARS");
                break;
            case -96:
                strType = ResUtils.getResString("PG_DB_TYPE_TWO_BYTE_CONSTANT");
                break;
            default:
                strType = ResUtils.getResString("PG_DB_TYPE_HEXADECIMAL_NUMBER");
        }
        return strType;
    }
    @Override
    public void addProjectTitlesToNewPage(Vector pages)
    {
        double[] headerWidths = getHeaderWidths();
        double[] headerColPos = getHeaderColPos(headerWidths);
        addProjectTitles(_comparingSingleBlk, pages, headerColPos, headerWidths);
        resizePosandHeights();
        double[] rowPos = getTableColPos();
        double[] rowWidths = getTableWidths();
        addRowToPage(getTableTitles(), pages, rowPos, rowWidths);
    }

    @Override
    protected Vector getProjectTitles()
    {
        // Only a compare against a block given by path uses the local project name beside that
        // path as titles.
        return (_comparingBlockPath==null)?super.getProjectTitles():createPrjTitlesForSingleBlock();
    }
    
    private Vector createPrjTitlesForSingleBlock()
    {
		String srcPrjName="",otherName="";
	    System.out.println();
	    srcPrjName=Application.instance().getProject().GetFsStPrjProperties().get_pName();
	    otherName=_comparingBlockPath;	    
	    
	    
	    ((PGPrintManager)PilzPrintManager.getInstance()).setForiegnProjectname(otherName);
		Vector titles=new Vector();
		titles.add(EMPTY_STRING);
		titles.add(EMPTY_STRING);
		titles.add(srcPrjName);
		titles.add(otherName); 
		
		return titles;		
	}
    
}
