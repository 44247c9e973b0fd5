package com.dravera.ie.common.states;

/**
 * The token types of the state logic expressions, as the lexer, the parser and the tree walker
 * ({@link StateLogicTreeWalker}) number them.
 */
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
