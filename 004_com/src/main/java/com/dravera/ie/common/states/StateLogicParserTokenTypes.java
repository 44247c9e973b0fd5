// $ANTLR 2.7.7 (20060906): "StateLogic.g" -> "StateLogicParser.java"$

package com.dravera.ie.common.states;

public interface StateLogicParserTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int SEMI = 4;
	int EOL = 5;
	int LAND = 6;
	int LOR = 7;
	int LNOT = 8;
	int IDENT = 9;
	int LPAREN = 10;
	int RPAREN = 11;
	int WS = 12;
	int DIGIT = 13;
	int INT = 14;
}
