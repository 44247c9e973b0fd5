package com.dravera.ie.iec.gui.common.util.interpreter;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Vector;

/**
* This Class parses a String (boolean Expression) and determines the
* operation type and the corresponding operands.
* E.g. String "A=1"
*  Type = "VARIABLE", Variable = "A=1");
*
* E.g. String "!(A=1)"
*  Type = "NOT", LeftOperand = "A=1"
*
* For composite Expressions only the Top Level Operation is returned as type,
* the Operand Expressions are returned as they appear in the original String passed
* to the ArgumentParser (String will not be evaluated recursively!)
* E.g. String "(A=1 | B=1) & C=3"
*  Type = "ADD", LeftOperand = "A=1 | B=1", RightOperand = "C=3"
*
*/
class ArgumentParser
{
    private char _type = IExpressionTypes.VARIABLE; //Likewise "NULL" (Default)
    private final int TOP_LEVEL = 0;
    private int _bracketLevel = TOP_LEVEL;
    private String _leftOperand, _rightOperand;
    private StringBuffer _variable = new StringBuffer();

    /**
    * @param boolean expression
    */
    ArgumentParser(String theExpression)
    {
        StringCharacterIterator theIterator = new StringCharacterIterator(theExpression);
        char theCurrentChar = theIterator.first();
        
        while(theCurrentChar != CharacterIterator.DONE)
        {
            if(Character.isWhitespace(theCurrentChar))
            {
                theCurrentChar = theIterator.next();
                continue;
            }
            if(charIsBracket(theCurrentChar))
            {
                theCurrentChar = theIterator.next();
                continue;
            }
            if(_bracketLevel == TOP_LEVEL)
            {
                _type = determineType(theCurrentChar,theExpression,theIterator.getIndex());
                if(_type != IExpressionTypes.VARIABLE) //-> Type configured...return!
                    return;
            }
            theCurrentChar = theIterator.next();
        }
    }

    /**
    * @return expression String
    *         without top level brackets
    */
    String getLeftOperand()
    {
        return _leftOperand;
    }

    /**
    * @return expression String
    *         without top level brackets
    */
    String getRightOperand()
    {
        return _rightOperand;
    }

    int getType()
    {
        return _type;
    }

    public String getVariable()
    {
        return _variable.toString().trim();
    }

    /**
    * Tracks the bracket nesting level.
    * @return true if the given char is an opening or closing bracket
    */
    private boolean charIsBracket(char aChar)
    {
        boolean isBracket = true;

        switch(aChar)
        {
            case '(':
                _bracketLevel++;
                break;
            case ')':
                _bracketLevel--;
                break;
            default:
                isBracket = false;
        }
        return isBracket;
    }

    /**
    * @param String An expression
    * @param int Index to start string extraction
    */
    private void assignLeftArg(String theExpression, int index)
    {
        //Gather left arguments
        Vector leftArg_tmp = new Vector();
        StringBuffer leftArg = new StringBuffer(theExpression.substring(index+1));
        removeBrackets(leftArg);
        _leftOperand = leftArg.toString();
    }

    /**
    * @param String An expression
    * @param int Index to start string extraction
    */
    private void assignLeftAndRightArgs(String theExpression, int index)
    {
        //Gather left arguments
        Vector leftArg_tmp = new Vector();
        StringBuffer leftArg = new StringBuffer(theExpression.substring(0,index));
        removeBrackets(leftArg);
        _leftOperand = leftArg.toString();

        //Gather right arguments
        StringBuffer rightArg = new StringBuffer(theExpression.substring(index+1));
        removeBrackets(rightArg);
        _rightOperand = rightArg.toString();
    }

    /**
    * Removes the first Bracket and its matching closing Bracket in the given StringBuffer,
    * if nothing but whitespace follows the closing Bracket
    * @Parameter StringBuffer Only top level brackets are removed, the brackets
    *                         contained in inner (recursive) expressions will be left.
    *                         E.g. if StringBuffer is "(!(A=1))"
    *                         -> ArgumentParser will initialize as type NOT with Operand "!(A=1)"
    *                         -> Right and Left brackets of that expression will be kept intact!
    */
    private void removeBrackets(StringBuffer str)
    {
        int indexOfBracket = str.indexOf("(");
        if(indexOfBracket != -1)
        {
            int level = 0;
            int closing = indexOfBracket;
            for(; closing < str.length(); closing++)
            {
                char c = str.charAt(closing);
                if(c == '(')
                    level++;
                else if(c == ')' && --level == 0)
                    break;
            }
            if(closing < str.length() && str.substring(closing+1).trim().length() == 0)
            {
                str.delete(closing,str.length());
                str.deleteCharAt(indexOfBracket);
            }
        }
    }

    /**
    * @param char representing the expression type (&,| or !)
    */
    private char determineType(char c, String theExpression, int loc)
    {
        char theType = IExpressionTypes.VARIABLE; //Default;

        switch (c)
        {
            case IExpressionTypes.ADD:
                theType = c;
                assignLeftAndRightArgs(theExpression, loc);
                break;
            case IExpressionTypes.NOT:
                theType = c;
                assignLeftArg(theExpression, loc);
                break;
            case IExpressionTypes.OR:
                theType = c;
                assignLeftAndRightArgs(theExpression, loc);
                break;
            default:
                theType = IExpressionTypes.VARIABLE;
                _variable.append(c);
        }
        return theType;
    }
}
