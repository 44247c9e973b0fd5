package com.dravera.ie.iec.gui.common.util.interpreter;

/**
* This interface describes an expression tree node, which
* can be evaluated.
*/
public interface IBoolExp
{
    /**
    * Evaluates this expression. Each node in the AST has a evaluate
    * operation, which builds the interpreter pattern.
    */
    public boolean evaluate(IContext i);
}
