/*
 * True when either child evaluates true; the right child is not evaluated once the left is true.
 */
package com.dravera.ie.iec.gui.common.util.interpreter;

class OrExp implements IBoolExp
{
    IBoolExp _left,_right;

    public OrExp(IBoolExp left, IBoolExp right)
    {
        _left = left;
        _right = right;
    }

    public boolean evaluate(IContext context)
    {
        return _left.evaluate(context) || _right.evaluate(context);
    }
}
