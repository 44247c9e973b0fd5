package com.dravera.ie.common.states;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.TreeParser;
import antlr.collections.AST;

public class StateLogicTreeWalker extends TreeParser
implements StateLogicParserTokenTypes
{
private void initialize() {
tokenNames = _tokenNames;
}


public StateLogicTreeWalker() {
super();
initialize();
}

  /**
   * Evaluates a boolean expression tree: LAND and LOR combine two subtrees, LNOT negates one,
   * IDENT is looked up by name in the state manager. The node after this tree is left in _retTree.
   * On a recognition error it reports, skips one node and returns false.
   */
  public final boolean  expr(AST _t) {boolean r = true;

    
    
    AST expr_AST_in = null;
    
    
    boolean b1,b2;
    
    
    try {      // for error handling
      // A null node becomes ASTNULL, which matches no case, so it ends in NoViableAltException and
      // is reported below.
      if (_t==null) _t=ASTNULL;
      switch ( _t.getType()) {
      case 6: // LAND
      {
        AST __t2 = _t;
        match(_t,6);
        _t = _t.getFirstChild();
        b1=expr(_t);
        _t = _retTree;
        b2=expr(_t);
        _t = _retTree;
        // Return to the operator node so the walk continues with its sibling, not inside its
        // children.
        _t = __t2;
        _t = _t.getNextSibling();
        r=b1&b2;
        break;
      }
      case 7: // LOR
      {
        AST __t4 = _t;
        match(_t,7);
        _t = _t.getFirstChild();
        b1=expr(_t);
        _t = _retTree;
        b2=expr(_t);
        _t = _retTree;
        _t = __t4;
        _t = _t.getNextSibling();
        r=b1|b2;
        break;
      }
      case 8: // LNOT
      {
        AST __t6 = _t;
        match(_t,8);
        _t = _t.getFirstChild();
        b1=expr(_t);
        _t = _retTree;
        _t = __t6;
        _t = _t.getNextSibling();
        r=!b1;
        break;
      }
      case 9: // IDENT
      {
        AST tmp4_AST_in = _t;
        match(_t,9);
        _t = _t.getNextSibling();
        r=PilzStateManager.getSoleInstance().lookup(tmp4_AST_in.getText());
        break;
      }
      default:
      {
        throw new NoViableAltException(_t);
      }
       }
    }
    catch (RecognitionException ex) {
      reportError(ex);
      r = false;
      if (_t!=null) {_t = _t.getNextSibling();}
    }
    _retTree = _t;
    return r;
  }
  
  
  /**
   * Indexed by token type, so entries 6 to 9 (LAND, LOR, LNOT, IDENT) must stay where they are to
   * match the case labels in expr.
   */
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
