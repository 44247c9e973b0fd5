/*
 * Evaluates a parsed display-logic expression tree to a boolean against the current application
 * states, recursing through AND, OR and NOT nodes and looking up each identifier leaf in the state
 * manager. Each call to expr consumes one subtree and leaves the node after it in _retTree, which
 * the caller reads to reach the next operand.
 */
package com.dravera.ie.swing.gui.framework.actions;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.TreeParser;
import antlr.collections.AST;

import com.dravera.ie.common.states.PilzStateManager;

/**
 * A class which evaluates the AST of the
 * intermediate representation of the display logic expressions
 * against the current application states
 *
 */
public class StateLogicTreeWalker extends TreeParser implements StateLogicParserTokenTypes
 {

  public StateLogicTreeWalker() {
    // Lets error reports print token names, indexed by token type.
    tokenNames = _tokenNames;
  }

  public final  boolean  expr(AST _t) throws RecognitionException {
    boolean b;
    
    AST i = null;
    boolean b1, b2;
    b = true;
    
    try {      // for error handling
      // A missing tree becomes ASTNULL, so it reaches the default case and evaluates to false
      // through the error handler.
      if (_t == null) _t = ASTNULL;
      switch ( _t.getType()) {
      case LAND:
      {
        AST __t3 = _t;
        match(_t,LAND);
        _t = _t.getFirstChild();
        b1=expr(_t);
        _t = _retTree;
        // _retTree is the first operand's next sibling, which is the second operand.
        b2=expr(_t);
        _t = _retTree;
        _t = __t3;
        // Returning to the saved node and taking its sibling moves past the whole operator
        // subtree.
        _t = _t.getNextSibling();
        // Both operands were already evaluated, so & and | do not short-circuit; for example, a
        // AND NOT b with a true and b false gives true.
        b = b1 & b2;
        break;
      }
      case LOR:
      {
        AST __t5 = _t;
        match(_t,LOR);
        _t = _t.getFirstChild();
        b1=expr(_t);
        _t = _retTree;
        b2=expr(_t);
        _t = _retTree;
        _t = __t5;
        _t = _t.getNextSibling();
        b = b1 | b2;
        break;
      }
      case LNOT:
      {
        AST __t7 = _t;
        match(_t,LNOT);
        _t = _t.getFirstChild();
        b1=expr(_t);
        _t = _retTree;
        _t = __t7;
        _t = _t.getNextSibling();
        b = !b1;
        break;
      }
      case IDENT:
      {
        AST __t9 = _t;
        i = _t==ASTNULL ? null :_t;
        match(_t,IDENT);
        _t = __t9;
        _t = _t.getNextSibling();
        // The identifier's text is the state name looked up.
        b = PilzStateManager.getSoleInstance().lookup(i.getText());
        break;
      }
      default:
      {
        throw new NoViableAltException(_t);
      }
      }
    }
    catch (RecognitionException ex) {
      // After an error the walker skips one node and returns false, so a malformed expression
      // evaluates as disabled.
      reportError(ex);
      b = false;
      if (_t!=null) {_t = _t.getNextSibling();}
    }
    // Tells the caller where the next subtree starts.
    _retTree = _t;
    return b;
  }
  
  
  public static final String[] _tokenNames = {
    "<0>",
    "EOF",
    "<2>",
    "NULL_TREE_LOOKAHEAD",
    "SEMI",
    "EOL",
    "LAND",
    "LOR",
    "LNOT",
    "IDENT",
    "LPAREN",
    "RPAREN",
    "WS",
    "DIGIT",
    "INT"
  };
  
  
}
