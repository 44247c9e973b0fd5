/*
 * Evaluates a parsed state-logic tree to a boolean. Each identifier leaf is looked up in the state
 * manager, and the results are combined by the AND, OR and NOT nodes. Each call leaves the node
 * after its subtree in _retTree, which the caller reads to find the next operand.
 */
package com.dravera.ie.common.states;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.TreeParser;
import antlr.collections.AST;

public class StateLogicTreeWalker
                   extends TreeParser       implements StateLogicParserTokenTypes
 {
public StateLogicTreeWalker() {
	tokenNames = _tokenNames;
}

	public final boolean  expr(AST _t) throws RecognitionException {
		boolean result=true;		
		
		AST expr_AST_in = (AST)_t;
		AST i = null;
		
		boolean e1,e2;
		
		
		try {      // for error handling
			// A null tree becomes ASTNULL, whose type reaches the default branch, so an empty
			// input yields false.
			if (_t==null) _t=ASTNULL;
			switch ( _t.getType()) {
			case LAND:
			{
				AST __t18 = _t;
				AST tmp1_AST_in = (AST)_t;
				match(_t,LAND);
				_t = _t.getFirstChild();
				e1=expr(_t);
				_t = _retTree;
				// The second operand starts where the first call's walk ended, taken from
				// _retTree.
				e2=expr(_t);
				_t = _retTree;
				// Returning to the saved operator node and stepping to its sibling makes _retTree
				// point past the whole subtree.
				_t = __t18;
				_t = _t.getNextSibling();
				result = e1 & e2;
				break;
			}
			case LOR:
			{
				AST __t19 = _t;
				AST tmp2_AST_in = (AST)_t;
				match(_t,LOR);
				_t = _t.getFirstChild();
				e1=expr(_t);
				_t = _retTree;
				e2=expr(_t);
				_t = _retTree;
				_t = __t19;
				_t = _t.getNextSibling();
				result =e1 | e2;
				break;
			}
			case LNOT:
			{
				AST __t20 = _t;
				AST tmp3_AST_in = (AST)_t;
				match(_t,LNOT);
				_t = _t.getFirstChild();
				e1=expr(_t);
				_t = _retTree;
				_t = __t20;
				_t = _t.getNextSibling();
				result = !e1;
				break;
			}
			case IDENT:
			{
				i = (AST)_t;
				match(_t,IDENT);
				_t = _t.getNextSibling();
				
				// An identifier's truth value comes from the state manager singleton, keyed by the
				// token text.
				PilzStateManager man = PilzStateManager.getSoleInstance();
				result = man.lookup(i.getText());
				
				break;
			}
			default:
			{
				throw new NoViableAltException(_t);
			}
			}
		}
		catch (RecognitionException ex) {
			// Recognition errors are reported and the result is set to false.
			reportError(ex);
			result = false;
			if (_t!=null) {_t = _t.getNextSibling();}
		}
		_retTree = _t;
		return result;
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
