package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

/**
 * Shared short codes for languages, block attributes and block types. READ_ONLY, READ_WRITE and
 * RETAIN must keep the same values as the constants in DataBlockProperties.
 */
public interface IAttributes {

	/**
	 * Constant for the LD(Ladder Diagram) programming language
	 */
	public static final short LADDER_LOGIC = 2;
	
	/**
	 * Constant for the IL(Instruction List) programming language
	 */
	public static final short INSTRUCTION_LIST = 1;

        public static final short FUNC_BLK = 3;
	/**
	 * Constant for undefined programming language
	 */	
	public static final short UNDEF = 0;

	/**
        * Constants for Block Attributes
        */
        public static final short READ_ONLY = 1;
        public static final short READ_WRITE = 2;
        public static final short RETAIN = 3;

         /**
          * Constants for types of blocks
          */
        public static final short OB = 6;
        public static final short PB = 7;
        public static final short DB = 10;
        public static final short SB = 9;
        public static final short FB = 8;
}
