package com.dravera.ie.common.states;

import antlr.CommonAST;

import java.io.DataInputStream;

public class StateLogic {
    private CommonAST ast;

    public void parse(final DataInputStream in) {
        // create a lexer
        StateLogicLexer lexer;
        // create a parser
        StateLogicParser parser;

        // The lexer reads directly from the given stream.
        lexer = new StateLogicLexer(in);

        // Tell the lexer what file it's lexing
        lexer.setFilename("<stdin>");

        // create parser to use that lexer
        parser = new StateLogicParser(lexer);

        // Tell the parser what file it's parsing (tokens know their line info)
        parser.setFilename("<stdin>");

        // invoke the first rule to build the AST
        parser.expr();
        // parse replaces any earlier tree. resultExpr and toString use this tree, so parse must be
        // called before them.
        ast = (CommonAST) parser.getAST();
    }

    public CommonAST getAST() {
        return ast;
    }

    /**
     * Each call walks the stored tree again with a new walker and returns the result of the
     * expression.
     */
    public boolean resultExpr() {
        // create the tree walker
        final StateLogicTreeWalker walker = new StateLogicTreeWalker();
        // walk the tree
        return walker.expr(ast);
    }

    @Override
    public String toString() {
        return ast.toStringTree();
    }
}
