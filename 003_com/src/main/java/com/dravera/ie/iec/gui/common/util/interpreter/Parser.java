package com.dravera.ie.iec.gui.common.util.interpreter;

import java.util.HashSet;
import java.util.Iterator;

public class Parser
{
    private HashSet _variables;

    public Parser()
    {
        _variables = new HashSet();
    }

    /**
    * Creates and returns a boolean expression for the given
    * expression. Expressions must only be of the Format:
    * Variable & !(Variable=0), Variable1|Variable2|...
    * E.g. String:
    *               "A=1&!(D=1&(B=ON|C=0))" is a valid expression
    * Grammer: Expr ::= VARIABLE | Expr '!' | Expr '&' | Expr '|'
    */
    public IBoolExp parse(String theExpression)
    {
        IBoolExp exp = null;
        ArgumentParser aParser = new ArgumentParser(theExpression);
        IBoolExp leftExp, rightExp;
        leftExp = rightExp = null;

        switch(aParser.getType())
        {
        case IExpressionTypes.ADD:
            leftExp = parse(aParser.getLeftOperand());
            rightExp = parse(aParser.getRightOperand());
            exp = new AddExp(leftExp,rightExp);
            break;
        case IExpressionTypes.OR:
            leftExp = parse(aParser.getLeftOperand());
            rightExp = parse(aParser.getRightOperand());
            exp = new OrExp(leftExp,rightExp);
            break;
        case IExpressionTypes.NOT:
            leftExp = parse(aParser.getLeftOperand());
            exp = new NotExp(leftExp);
            break;
        case IExpressionTypes.VARIABLE:
            exp = new VariableExp(aParser.getVariable());
            rememberVariable(aParser.getVariable());

            break;
        }
        return exp;
    }

    public Iterator getVariables()
    {
        return _variables.iterator();
    }

    private void rememberVariable(String variable)
    {
        _variables.add(variable);
    }
}
