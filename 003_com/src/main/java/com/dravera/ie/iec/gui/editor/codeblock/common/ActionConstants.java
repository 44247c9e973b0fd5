/*
 * Holds the numeric and textual codes that the code-block editor uses to describe editor actions.
 * These are an action-type value for instruction list, ladder logic and function block, the
 * instruction list mnemonic strings, the function block and ladder logic operation codes, and the
 * insert-mode values. The short groups reuse the same numbers (3 is FunctionBlock, FBLOGICOR and
 * LLHORIZONTAL_LINE), so a code only has meaning together with the group it came from. The two
 * static lookup methods resolve a constant by its field name through reflection, one for short
 * constants and one for String constants.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common;

/** This class contains declaration of the constants used while creating CodeEditorActions
 * for the Code block.
 */
public class ActionConstants {
	// Type for Code Editor Action.
	public static final short InstructionList = 1;
	/**
	 * FunctionBlock is 3 and LadderLogic is 2, so the numeric order of the action types does not
	 * follow their declaration order.
	 */
	public static final short FunctionBlock = 3;
	public static final short LadderLogic = 2;

	// IL operations constans.
	public static final String ILLOAD = "L";
	public static final String ILLOADINVERTED = "LN";
	public static final String ILLOGICAND = "U";
	public static final String ILLOGICANDNOT= "UN";
	public static final String ILLOGICOR= "O";
	public static final String ILLOGICORNOT = "ON";
	public static final String ILLOADOPEN ="L(";
	public static final String ILLOGICANDOPEN ="U(";
	public static final String ILLOGICOROPEN="O(";
	public static final String ILCLOSEPARENTHESIS = ")";

	public static final String ILSET= "S";
	public static final String ILASSIGN = "=";
	public static final String ILINVERTEDASSIGN= "=N";
	public static final String ILRESET = "R";

	public static final String ILONDELAYTIMER = "SE";

	public static final String ILINCREMENTCOUNTER = "ZV";
	public static final String ILDECREMENTCOUNTER= "ZR";

	/**
	 * This mnemonic is the same "L" as ILLOAD, so matching a text against these values cannot tell
	 * the two constants apart.
	 */
	public static final String ILLOADACCUMULATOR = "L";
	public static final String ILTRANSFERACCUMULATOR = "T";

	public static final String ILGREATERTHAN  = ">";
	public static final String ILLESSTHAN= "<";
	public static final String ILNOTEQUALS = "!=";

	public static final String ILINCREMENT= "I";
	public static final String ILDECREMENT= "D";

	public static final String ILADD = "+";
	public static final String ILSUBTRACT = "-";
	public static final String ILMULTIPLY = "*";
	/**
	 * Division is written with a colon, not a slash.
	 */
	public static final String ILDIVIDE = ":";

	public static final String ILACCUMULATORLOGICAND= "AND";
	public static final String ILACCUMULATORLOGICOR= "OR";
	public static final String ILACCUMULATORXOR= "XOR";
	public static final String ILSTARTSEGMENT= "SEG";

	public static final String ILROTATELEFT= "RL";
	public static final String ILROTATERIGHT= "RR";
	public static final String ILSHIFTRIGHT ="SRV";
	public static final String ILSHIFTLEFT= "SLV";

	public static final String ILONESCOMPLEMENT= "KEW";
	public static final String ILTWOSCOMPLEMENT = "KZW";
	public static final String ILTRANSPOSE= "TA";

	public static final String ILBCDTOBINARY = "DEF";
	public static final String ILBINARYTOBCD = "DUF";

	public static final String ILUNCONDITIONALJUMP = "SPA";
	public static final String ILCONDITIONALJUMP = "SPB";

	public static final String ILSELECTDATABLOCK = "A";
	public static final String ILUNCONDITIONALCALL = "CAL";
	public static final String ILCONDITIONALCALL = "CALC";

	public static final String ILBLOCKEND = "BE";

	public static final String ILENABLEALARMS = "AF";
	public static final String ILDISABLEALARMS = "AS";
	public static final String ILSHUTDOWNOUTPUTS = "BAS";
	public static final String ILSTOP = "STP";

	// FB operations constants.
	public static final short FBINPUT = 0;
	/**
	 * Function block codes share their numeric range with the ladder logic codes and insert modes
	 * below, so a value read back from these groups identifies an operation only together with its
	 * group.
	 */
	public static final short FBLOGICINVERTEDINPUT = 1;

	public static final short FBLOGICAND = 2;
	public static final short FBLOGICOR = 3;
	public static final short FBLOGICSET = 4;
	public static final short FBLOGICRESET = 5;
	/**
	 * Codes in this group are not sequential in declaration order: FBLOGICASSIGN is 55, and
	 * FBCOUNTUP and FBCOUNTDOWN are 52 and 53. The next free number therefore cannot be read off
	 * the neighbouring lines; the highest value in use is 55.
	 */
	public static final short FBLOGICASSIGN = 55;
	public static final short FBLOGICINVERTEDASSIGN = 7;
	public static final short FBLOGICRSFLIPFLOP = 8;
	public static final short FBLOGICSRFLIPFLOP = 9;
	public static final short FBONDELAYTIMER = 10;

	public static final short FBCOUNTER = 11;
	public static final short FBCOUNTUP = 52;
	public static final short FBCOUNTDOWN = 53;


	public static final short FBBYTETOWORD = 13;
	public static final short FBWORDTOBYTE = 14;

	public static final short FBWORDGT = 15;
	public static final short FBWORDEQ = 16;
	public static final short FBWORDLT = 17;
	public static final short FBBYTEGT = 18;
	public static final short FBBYTEEQ = 19;
	public static final short FBBYTELT = 20;

	public static final short FBWORDINC = 21;
	public static final short FBWORDDEC = 22;
	public static final short FBWORDADD = 23;
	public static final short FBWORDSUB = 24;
	public static final short FBWORDMUL = 25;
	public static final short FBWORDDIV = 26;

	public static final short FBWORDAND = 27;
	public static final short FBWORDOR = 28;
	public static final short FBWORDXOR = 29;

	public static final short FBBYTEAND = 30;
	public static final short FBBYTEOR = 31;
	public static final short FBBYTEXOR = 32;

	public static final short FBROTATELEFT = 33;
	public static final short FBROTATERIGHT = 34;
	public static final short FBSHIFTLEFT = 35;
	public static final short FBSHIFTRIGHT = 36;
	public static final short FBWORDINVERT = 37;
	public static final short FBWORDNEGATE = 38;
	public static final short FBCONVERTBCDTOINT = 39;
	public static final short FBCONVERTINTTOBCD = 40;

	public static final short FBJUMP = 41;
	public static final short FBOPEN = 42;
	public static final short FBCAL = 43;
	public static final short FBENABLEINTERUPT = 44;
	public static final short FBDISABLEINTERUPT = 45;
	public static final short FBDISABLEOUTPUT = 46;
	public static final short FBSTOP = 47;

	public static final short FBASSIGNINCREMENTEDOPERAND = 48;
	public static final short FBASSIGNDECREMENTEDOPERAND = 49;
	public static final short FBJUMPSTANDALONE = 50;
	public static final short FBCALSTANDALONE = 51;
	/**
	 * FBINVALID is an ordinary code (54) inside the same range as the operations, not a negative
	 * value, so it never equals the -1 that getValueForConstant returns for an unknown name.
	 */
	public static final short FBINVALID = 54;



	// LL operations constants.
	// the "Logical_And" and "Logical_And_Not" gets separate checking for interface cells
	public static final short LLLOGIC_AND = 1;
	/**
	 * These use 1 and 2, the same values as the OR-type and AND-type contact constants below, so
	 * all three pairs compare equal to each other.
	 */
	public static final short LLLOGICAL_AND_NOT = 2;

	// the "Logic_And" and "Logic_And_Not" constants used for checking the given CodeEditorAction have correct property set
	// while inserting, for a Or Type Ladder Contact cell to the editor for LL.
	public static final short LLLOGIC_AND_OR_TYPE = 1;
	public static final short LLLOGIC_AND_NOT_OR_TYPE = 2;

	// the "Logic_And" and "Logic_And_Not" constants used for checking the given CodeEditorAction have correct property set
	// while inserting, for a And Type Ladder Contact cell to the editor for LL.
	public static final short LLLOGIC_AND_AND_TYPE = 1;
	public static final short LLLOGIC_AND_NOT_AND_TYPE = 2;

	public static final short LLLESS_THAN_BYTE = 30;
	public static final short LLGREATER_THAN_BYTE = 32;
	public static final short LLEQUALS_BYTE = 31;
	public static final short LLLESS_THAN_INT = 27;
	public static final short LLGREATER_THAN_INT = 29;
	public static final short LLEQUALS_INT=28;

	public static final short LLTIMER = 26;
	public static final short LLTIMER_START = 38;
	public static final short LLSET = 33;
	public static final short LLRESET = 34;

	public static final short LLCOUNTER_DOWNWARDS = 36;
	public static final short LLCOUNTER_UPWARDS = 35;


	public static final short LLCONDITIONAL_JUMP	= 37;


	// transition type constants
	public static final short LLHORIZONTAL_CONNECTION 	= 19;
	/**
	 * Transition codes interleave with the operation codes above; for example, LLCONDITIONAL_CALL
	 * is 39 while LLCONDITIONAL_JUMP is 37 and LLTIMER_START is 38.
	 */
	public static final short LLHORIZONTAL_LINE		= 3;
	public static final short LLASSIGN 			= 4;
	public static final short LLASSIGN_NOT 		= 5;
	public static final short LLCONDITIONAL_CALL 		= 39;

	public static final short LLCROSS_CONNECTION   		= 25;
	public static final short LLLEFT_CORNER_DOWN 		=17;
	public static final short LLLEFT_CORNER_UP 		=	16;
	public static final short LLRIGHT_CORNER_DOWN 		=	18;
	public static final short LLRIGHT_CORNER_UP 		=	15;
	public static final short LLT_LEFT 			=	24;
	public static final short LLT_RIGHT 			=	23;
	public static final short LLUPRIGHT_T_CONNECTION 	=21;
	public static final short LLUPSIDEDOWN_T_CONNECTION	=	22;
	public static final short LLVERTICAL_LINE 		=	20;
	public static final short LLVERTICAL_CONNECTION 	=	7;

	public static final short LLLEFT_POWER_LINE  		= 8;
	public static final short LLRIGHT_POWER_LINE 		= 9;

	// Second - stage constants
	public static final short LLNULL					= 10;
	/**
	 * Second-stage codes continue the ladder logic numbering with 10 and 40 to 46, with LLOPEN
	 * (41) between the jump (40) and call (42) codes.
	 */
	public static final	short LLUNCONDITIONAL_JMP		  = 40;
	public static final	short LLUNCONDITIONAL_CAL		  = 42;
	public static final	short LLOPEN					= 41;
	public static final short LLIE					= 43;
	public static final short LLID					= 44;
	public static final short LLOFF					= 45;
	public static final short LLSTOP					= 46;


	// editor insert mode constants
	public final static short INSERT = 0;
	/**
	 * Insert-mode values 0 to 9 say how an action is applied to the editor rather than which
	 * operation it is; they overlap every other short group, e.g. AND is 1 like LLLOGIC_AND.
	 */
	public final static short AND = 1;
	public final static short OR = 2;
	public final static short REPLACE = 3;
	public final static short DELETE = 4;
	public final static short BRANCH = 5;
	public final static short INVERSE = 6;
	public final static short ADD = 7;
	public final static short PASTE_TEXT = 8;
	public final static short STAND_ALONE = 9;

	/* This method returns the short-value for the actionconstant, that is passed as the
	 * argument
	 */
	public static short getValueForConstant(String argument){
		// -1 is the result whenever the lookup fails, and no short constant in this class is -1,
		// so it cannot be mistaken for a real code. Example: "FBWORDADD" gives 23, while "ILADD"
		// gives -1 because that field holds a String.
		short rtnVal = -1;
		try{
			// getField finds public fields by exact name, and because every field here is static,
			// the object passed to get is ignored. get returns the short boxed as a Short, which
			// the cast unwraps; a String field makes the cast throw.
			rtnVal= ((Short)(ActionConstants.class.getField(argument)).get(ActionConstants.class)).shortValue();
		}
		catch(Exception ex){
			// An unknown name, a null name or a non-short field all end here with -1.
			return rtnVal;
		}
		return rtnVal;
	}

	/* This method returns the String-value for the actionconstant, that is passed as the
	 * argument
	 */
	public static String getStringValueForConstant(String argument){
		// null is the failure result: it is returned for an unknown or null name, or when the
		// field is a short, whose boxed Short cannot be cast to String. Example: "ILADD" gives "+"
		// and "FBWORDADD" gives null.
		String rtnVal = null;
		try{
			rtnVal= ((String)(ActionConstants.class.getField(argument)).get(ActionConstants.class));
		}
		catch(Exception ex){
			return rtnVal;
		}
		return rtnVal;
	}

}
