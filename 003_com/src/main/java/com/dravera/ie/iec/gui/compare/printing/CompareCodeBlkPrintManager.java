package com.dravera.ie.iec.gui.compare.printing;

import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.IComposite;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeIL;
import com.dravera.ie.iec.gui.middletiermodel.IFormParamData;
import com.dravera.ie.iec.gui.middletiermodel.IFormParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This Class is a helper Class of CodeBlkCompareAdapter 
 * for code compare specific content formatting.
 */
public class CompareCodeBlkPrintManager
{
    CodeBlkCompareAdapter _adapter;
    /*
     * Container contains all the lines at which a segment exists(only first lines of the segment).
     */
    private Vector segmentLines;
    
    public CompareCodeBlkPrintManager(CodeBlkCompareAdapter adapter)
    {
        _adapter = adapter;
    }
    /**
     * generate content list of String array from a code block
     * @param block
     * @return list of String arrays, or null if a composite is missing
     */
    public ArrayList generateBlockText(ICodeBlock block)
    {
        /**
         * Contains content which will be added to page later.
         * Each element of the list is a String array. First element is the 
         * IL or its part(parameter) and second element is the line number.  
         */
        ArrayList contentToPrint = new ArrayList();
        // Each IL line is read as at most 24 characters starting at column 0, so longer text is
        // cut off in the printout.
        int startIndex = 0, lengthOfLine = 24, /* A line of IL is read with this length */
        selStartLine = 0,							// For Line Aligning 
        realLineNo = 0;								// For Line Aligning

        // Rebuilt on every call, so getSegmentLines reflects only the block passed most recently.
        segmentLines = new Vector();

        int tempSelStart;

        /**
         * Number of call composites passed so far; added to the segment line numbers.
         */
        int linesToAdd = 0;
        /*
         * Each composite of the block is passed for getting each line in it in an array list formed
         */
        for (int j = 0; j < block.getNumberOfComposites(); j++)
        {
            IComposite composit = block.getComposite(j);
            if (composit == null)
            {
                // One missing composite discards the whole block, and the caller gets null rather
                // than a partial list.
                return null;
            }
            if (composit instanceof ICompositeIL)
            {
                int[] selSegmentLines = ((ICompositeIL) composit).GetSegmentLines();
                int totalLines = ((ICompositeIL) composit).GetLineCount();
                /*
                 * Keeps track of the line numbers which are shown under SEGMENT mark
                 */
                Vector segLines = new Vector();
                for (int iCount = 0; iCount < totalLines; iCount++)
                {
                    // Text after "//" is cut off before the blank test, so a line holding only a
                    // comment counts as empty.
                    String line = ((ICompositeIL) composit).GetChars(iCount, 0, iCount, lengthOfLine, null, 0).getLines();

                    /**
                     * If the end of line has comments they should not be there.
                     */
                    if (line.indexOf("//") != -1)
                        line = line.substring(startIndex, line.indexOf("//"));

                    /*
                     * If there is anything to be printed add it to the list.
                     */
                    if (!line.trim().equals(""))
                    {
                        // The second element is the aligned line number, which also advances past
                        // call statements and parameters, so it can run ahead of realLineNo.
                        contentToPrint.add(new String[] { line.trim(), String.valueOf(selStartLine)});
                        /*
                         * If the line begins a segment then keep track of it.
                         */
                        for (int i = 0; i < selSegmentLines.length; i++)
                        {
                            if (selSegmentLines[i] == iCount)
                            {
                                // A segment start is recorded only when its line has printable
                                // text; a segment beginning on a blank line is not recorded.
                                segLines.add(String.valueOf(realLineNo));
                                break;
                            }
                        }

                        selStartLine++;
                        realLineNo++;
                    }
                    else if (((ICompositeIL) composit).IsNOP(iCount))
                    {
                        // if the line is a NOP, then it should be included as a blank line.
                        contentToPrint.add(new String[] { line.trim(), String.valueOf(selStartLine)});
                        selStartLine++;
                        realLineNo++;
                    }
                }
                /*
                 * Keep the line numbers at which segment lines exist.
                 */
                for (int iCount = 0; iCount < segLines.size(); iCount++)
                {
                    int lineNumber = Integer.valueOf(segLines.get(iCount).toString()).intValue();
                    // Each call composite seen so far adds one to the stored segment line, e.g.
                    // line 5 after two calls is stored as 7.
                    segmentLines.add(String.valueOf(lineNumber + linesToAdd));
                }
            } //end if (code segment)
            if (composit instanceof ICompositeCalIL)
            {
                tempSelStart = 0;									//for line allignment

                ICompositeCalIL call = (ICompositeCalIL) composit;

                int inpParCount = call.GetFrameData().getM_iInpPar();
                int outParCount = call.GetFrameData().getM_iOutPar();
                // The call statement itself takes one aligned line but adds no entry to
                // contentToPrint.
                selStartLine++; // To Account For The Function Statement 
                linesToAdd++;
                if (inpParCount > 0)
                {
                    // Parameter lines are numbered from the current aligned line, and both
                    // counters then advance by the number of lines actually produced.
                    ArrayList inputParamsStrings = createParamString(call, inpParCount, true, selStartLine);
                    selStartLine += inputParamsStrings.size();
                    realLineNo += inputParamsStrings.size();
                    contentToPrint.addAll(inputParamsStrings);
                }

                if (outParCount > 0)
                {
                    ArrayList outParamsStrings = createParamString(call, outParCount, false, selStartLine);
                    selStartLine += outParamsStrings.size();
                    realLineNo += outParamsStrings.size();
                    contentToPrint.addAll(outParamsStrings);
                }
            }
        }
        return contentToPrint;
    }
    public Vector getSegmentLines()
    {
        return segmentLines;
    }
    /**
     * Builds one entry per parameter with its number, counting up from iParameter; the first is
     * prefixed "[" and the last suffixed "]". Example with three parameters: "[a", "b,"... rather
     * "[a,", "b,", "c]".
     */
    public ArrayList createParamString(ICompositeCalIL call, int inpParCount, boolean bIsInput, int iParameter)
    {
        String paramValueString = new String("");
        ArrayList parLines = new ArrayList();

        for (int count = 0; count < inpParCount; count++)
        {
            if (count == 0)
            {
                paramValueString = paramValueString + "[";
            }
            // parameter kind 1 is input, 2 is output
            if (bIsInput)
            {
                paramValueString = paramValueString + call.GetParameter((short) 1, count).getM_awcAddrText();
            }
            else
            {
                paramValueString = paramValueString + call.GetParameter((short) 2, count).getM_awcAddrText();
            }

            if (count == (inpParCount - 1))
            {
                paramValueString = paramValueString + "]";
            }
            else
            {
                paramValueString = paramValueString + ",";
            }
            // Skips an entry that is only "[," or only "]", which happens when a parameter's
            // address text is empty; such entries consume no line number.
            if (!paramValueString.equals("[,") && !paramValueString.equals("]"))
            {
                parLines.add(new String[] { paramValueString, String.valueOf(iParameter)});
                iParameter++;
            }
            paramValueString = new String("");
        }
        return parLines;
    }
    /**
     * Row numbers of the returned entries run on from iParam, one per formal parameter row.
     */
    public List createParameterTable(ICodeBlock block, short tableSelector, int iParam)
    {
        List paramList = new ArrayList();
        IFormParams frm = block.GetFormalParameters();
        short rows = frm.GetTotalRows(tableSelector);
        for (int count = 0; count < rows; count++)
        {
            IFormParamData row = frm.GetRow(count, tableSelector);
            ParameterData prmdata = new ParameterData(row.getName(), row.getType(), tableSelector,
                    iParam);
            iParam++;
            paramList.add(prmdata);
        }
        return paramList;
    }

}
