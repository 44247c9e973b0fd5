/*
 * Parses a boolean state expression such as ONLINE | PROJECT into an ANTLR syntax tree and
 * evaluates it. parse must run before getAST, resultExpr or toString, since until then the stored
 * tree is null; each parse replaces that tree.
 */
package com.dravera.ie.swing.gui.framework.actions;

import com.dravera.ie.common.states.StateLogicLexer;
import com.dravera.ie.common.states.StateLogicParser;

import antlr.CommonAST;
import antlr.RecognitionException;
import antlr.TokenStreamException;
import antlr.debug.misc.ASTFrame;

import java.io.DataInputStream;
import java.io.StringBufferInputStream;

public class StateLogic {
    private CommonAST ast;

    public void parse(DataInputStream in) throws TokenStreamException,
            RecognitionException {

        StateLogicLexer lexer = new StateLogicLexer(in);
        // Labels the input so ANTLR error reports name a source; the parser gets the same label.
        lexer.setFilename("<stdin>");

        StateLogicParser parser = new StateLogicParser(lexer);
        parser.setFilename("<stdin>");

        parser.expr();

        ast = (CommonAST) parser.getAST();
    }

    public CommonAST getAST() {
        return ast;
    }

    /**
     * Builds a new walker on each call and returns its boolean result for the stored tree.
     */
    public boolean resultExpr() throws RecognitionException {
        StateLogicTreeWalker walker = new StateLogicTreeWalker();

        return walker.expr(ast);
    }

    @Override
    public String toString() {
        return ast.toStringTree();
    }

    /**
     * <code>main</code> is the entry point for debugging
     * 
     */

    public static void main(String args[]) {
        StateLogic sl = new StateLogic();
        try {
            // Debug run on an OR of two state names: the result is printed through resultExpr and
            // through a separately built walker, and the tree is shown in an ASTFrame window.
            sl.parse(new DataInputStream(new StringBufferInputStream(
                    "ONLINE | PROJECT")));
            System.out.println("s1.result " + sl.resultExpr());
            ASTFrame frame = new ASTFrame("Test", sl.getAST());
            StateLogicTreeWalker walker = new StateLogicTreeWalker();
            boolean check = walker.expr(sl.getAST());
            boolean check1 = sl.resultExpr();
            CommonAST t = (CommonAST) walker.getAST();
            System.out.println("string " + check);
            System.out.println("parser parses " + check1);
            frame.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("sl.toString() " + sl.toString());
    }

}
