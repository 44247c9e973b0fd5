/*
 * Parses a boolean expression over state names with the generated StateLogicLexer and
 * StateLogicParser and keeps the resulting tree. resultExpr evaluates that tree with
 * StateLogicTreeWalker against the current values in PilzStateManager. parse must run before
 * resultExpr or toString has a tree to work on.
 */
package com.dravera.ie.common.states;

import antlr.CommonAST;
import antlr.RecognitionException;
import antlr.TokenStreamException;
import antlr.debug.misc.ASTFrame;

import java.io.DataInputStream;
import java.io.StringBufferInputStream;

public class StateLogic {

	private CommonAST ast;
	
	public void parse(DataInputStream in) throws TokenStreamException, RecognitionException {
	
		  StateLogicLexer lexer = new StateLogicLexer(in);
		  // The filename label appears in ANTLR error reports for this input.
		  lexer.setFilename("<stdin>");
		  StateLogicParser parser = new StateLogicParser(lexer);
		  parser.setFilename("<stdin>");
		  // Parse the input expression
		  parser.expr();
		  ast = (CommonAST) parser.getAST();
	}

	public CommonAST getAST() {
		
		return ast;
	}

	/**
	 * Each call uses a new walker and reads the states as they are at that moment, so repeated
	 * calls follow later state changes.
	 */
	public boolean resultExpr() throws RecognitionException{
		
		StateLogicTreeWalker walker = new StateLogicTreeWalker();
		return walker.expr(ast);
	}
	
	public String toString() {
		
		return ast.toStringTree();
	}
		
  /**
   * Evaluates "ONLINE | PROJECT", the OR of two state values, in several ways and shows the tree
   * in an ASTFrame window.
   */
  public static void main(String[] args){
  	
  	StateLogic sl = new StateLogic();
  	try{
	 	  sl.parse(new DataInputStream(new StringBufferInputStream("ONLINE | PROJECT")));
			System.out.println("s1.result " + sl.resultExpr());
			ASTFrame frame = new ASTFrame("Test", sl.getAST());
        StateLogicTreeWalker walker = new  StateLogicTreeWalker();
			
			boolean check = walker.expr(sl.getAST());
			boolean check1 = sl.resultExpr();
  		CommonAST t = (CommonAST) walker.getAST();
  		
  		System.out.println("string " + check);
			System.out.println("parser parses " + check1);
			frame.setVisible(true);
  	}
  	catch (Exception e) {
			e.printStackTrace();
			
  	}
	 	System.out.println("sl.toString() " + sl.toString());
  }
}
