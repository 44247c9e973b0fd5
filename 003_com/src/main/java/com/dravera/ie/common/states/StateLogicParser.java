/*
 * Recursive descent over the lexer's tokens with one token of lookahead: orExpr calls andExpr,
 * which calls notExpr, which calls atom, one level per precedence step, and atom re-enters orExpr
 * for a parenthesized group. Each level checks lookahead and calls consume() before descending, so
 * on return lookahead holds the first token not yet used. Example: "A | B & !C" gives LOR(A,
 * LAND(B, LNOT(C))).
 */
package com.dravera.ie.common.states;

import antlr.ASTFactory;
import antlr.CommonAST;
import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;

/**
 * Parses a state logic expression into the tree that {@link StateLogicTreeWalker} evaluates:
 * an operator node (LAND, LOR, LNOT) has its operands as children, a state name is an IDENT
 * leaf. '!' binds tightest, then '&amp;', then '|'; parentheses group. A line end or ';' ends the
 * expression.
 */
public class StateLogicParser implements StateLogicParserTokenTypes {

    private final TokenStream lexer;

    private final ASTFactory factory = new ASTFactory();

    private Token lookahead;

    private AST ast;

    private String filename;

    public StateLogicParser(TokenStream lexer) {
        this.lexer = lexer;
        factory.setASTNodeClass(CommonAST.class);
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    /** The tree of the expression last parsed by expr(). */
    public AST getAST() {
        return ast;
    }

    /** Parses one expression. */
    public void expr() throws RecognitionException, TokenStreamException {
        // The first token is fetched here, so a later call starts after the previous expression's
        // terminator, which was left in lookahead and never consumed.
        lookahead = lexer.nextToken();
        ast = orExpr();
        int type = lookahead.getType();
        // Any other leftover token, such as the second name in "A B", is a syntax error.
        if (type != Token.EOF_TYPE && type != EOL && type != SEMI) {
            throw new NoViableAltException(lookahead, filename);
        }
    }

    private void consume() throws TokenStreamException {
        lookahead = lexer.nextToken();
    }

    private AST orExpr() throws RecognitionException, TokenStreamException {
        AST left = andExpr();
        // The loop builds left-leaning trees: "A | B | C" becomes LOR(LOR(A, B), C).
        while (lookahead.getType() == LOR) {
            AST op = factory.create(lookahead);
            consume();
            op.addChild(left);
            op.addChild(andExpr());
            left = op;
        }
        return left;
    }

    private AST andExpr() throws RecognitionException, TokenStreamException {
        AST left = notExpr();
        while (lookahead.getType() == LAND) {
            AST op = factory.create(lookahead);
            consume();
            op.addChild(left);
            op.addChild(notExpr());
            left = op;
        }
        return left;
    }

    private AST notExpr() throws RecognitionException, TokenStreamException {
        if (lookahead.getType() == LNOT) {
            AST op = factory.create(lookahead);
            consume();
            // Recursing allows repeated negation, as in "!!A".
            op.addChild(notExpr());
            return op;
        }
        return atom();
    }

    private AST atom() throws RecognitionException, TokenStreamException {
        switch (lookahead.getType()) {
        case IDENT:
            AST ident = factory.create(lookahead);
            consume();
            return ident;
        case LPAREN:
            consume();
            AST inner = orExpr();
            // Parentheses leave no node of their own; the inner tree is returned as it is.
            if (lookahead.getType() != RPAREN) {
                throw new NoViableAltException(lookahead, filename);
            }
            consume();
            return inner;
        default:
            // Reached for an empty expression, or where an operator or ')' stands in place of a
            // name or '('.
            throw new NoViableAltException(lookahead, filename);
        }
    }
}
