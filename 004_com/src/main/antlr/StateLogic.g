// Boolean expressions over the named states of the state manager, e.g. "ONLINE | !PROJECT & (A | B)".
// The parser builds the tree that StateLogicTreeWalker evaluates: LAND and LOR with two operands,
// LNOT with one, IDENT leaves. '&' binds tighter than '|'.
// Generate: java -cp antlr-2.7.7.jar antlr.Tool -o <java dir>/com/dravera/ie/common/states StateLogic.g
header {
package com.dravera.ie.common.states;
}

class StateLogicParser extends Parser;
options {
	buildAST = true;
	k = 1;
}
tokens {
	SEMI; EOL; LAND; LOR; LNOT; IDENT; LPAREN; RPAREN; WS; DIGIT; INT;
}

expr : andExpr (LOR^ andExpr)* ;

andExpr : notExpr (LAND^ notExpr)* ;

notExpr : LNOT^ notExpr | atom ;

atom : IDENT | LPAREN! expr RPAREN! ;

class StateLogicLexer extends Lexer;
options {
	k = 1;
	importVocab = StateLogicParser;
	charVocabulary = '\u0000'..'\u00FF';
}

SEMI : ';' ;
EOL : ('\r')? '\n' { newline(); $setType(Token.SKIP); } ;
LAND : '&' ;
LOR : '|' ;
LNOT : '!' ;
LPAREN : '(' ;
RPAREN : ')' ;
WS : (' ' | '\t')+ { $setType(Token.SKIP); } ;
IDENT : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '_' | '0'..'9')* ;
protected DIGIT : '0'..'9' ;
INT : (DIGIT)+ ;
