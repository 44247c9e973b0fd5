package com.dravera.ie.iec.gui.common.util.interpreter;

/**
* Interface implements the different possible expression types
* for the interpreter/parser pattern. Grammer: Expr ::= VARIABLE | Expr '!' | Expr '&' | Expr '|'
*/
interface IExpressionTypes
{
    public static final char NOT = '!';
    public static final char ADD = '&';
    public static final char OR = '|';

    public static final char VARIABLE = '\u0000'; //= "NULL"
}
