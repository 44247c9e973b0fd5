/*
 * Inverts the truth value its single child expression evaluates to.
 */
package com.dravera.ie.iec.gui.common.util.interpreter;

class NotExp implements IBoolExp
{

    IBoolExp _exp;

    public NotExp(IBoolExp exp)
    {
        _exp = exp;
    }

    public boolean evaluate(IContext i)
    {
        return !(_exp.evaluate(i));
    }

}
