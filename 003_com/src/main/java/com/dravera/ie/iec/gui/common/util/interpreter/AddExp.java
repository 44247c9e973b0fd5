/*
 * True only when both children evaluate true; the right child is not evaluated once the left is
 * false.
 */
package com.dravera.ie.iec.gui.common.util.interpreter;

class AddExp implements IBoolExp
{
    IBoolExp _left,_right;

    public AddExp(IBoolExp left, IBoolExp right)
    {
        _left = left;
        _right = right;
    }

    public boolean evaluate(IContext context)
    {
        return _left.evaluate(context) && _right.evaluate(context);
    }
}
