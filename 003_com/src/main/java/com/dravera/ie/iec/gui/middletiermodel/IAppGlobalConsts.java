/*
 * Gathers the application's shared numeric codes as compile-time constants in one interface: short
 * enumeration families for editor, ladder, function-block, project and online settings, and long
 * message codes that split arithmetically into severity, destination and program-part values. No
 * method or state links them; callers store plain numbers and compare them against these names.
 * Every family shares the plain short, byte, int or long type, so only the name prefix tells the
 * families apart, and the compiler accepts a value from one family where another is meant. Being
 * primitive constants with constant initializers, the values are inlined into every class that
 * uses them, so a changed number takes effect there only after those classes are recompiled.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Interface fuer globale Definitionen
 */
public interface IAppGlobalConsts
{

    //---------------------------------------------------------------------
    // IEL aktuelle Sprache
    //---------------------------------------------------------------------

    public static final short EILLang_eILInvalid = 0;
    /**
     * Values run 0 to 3 in steps of one. eILInvalid is 0, so a short field left at its default
     * zero reads as invalid rather than as any language, and a range test 1 <= v <=
     * EILLang_eILuser accepts exactly the three real values.
     */
    public static final short EILLang_eILpilz = 1;
    public static final short EILLang_eILiec = 2;
    public static final short EILLang_eILuser = 3;    // IEL mit Anwender-Schluesselwoertern

    //---------------------------------------------------------------------
    // Richtung fuer Fupa
    //---------------------------------------------------------------------

    public static final short EParamDir_ePDUNDEF = 0;       // Undefined
    /**
     * ePDUNDEF is 0, so an unset direction reads as undefined. IN is 1 and OUT is 2, the same
     * numbers as EParType_enPrtInput and EParType_enPrtOutput; both families are plain shorts, so
     * a value from one compares equal to its counterpart in the other without any warning.
     */
    public static final short EParamDir_ePDIN = 1;          // Incoming param
    public static final short EParamDir_ePDOUT = 2;         // Outgoing param

    //-------------------------------------------------------------------------
    // Fupa entspricht PTBIT,PTWORD,PTBYTE, ...
    //-------------------------------------------------------------------------
    public static final short EParamType_ePTUNDEF = 0;         // Undefined
    /**
     * Each nonzero type is a distinct power of two (1, 2, 4, 8, 16), unlike the neighbouring
     * families that count up by one. If types are ever ORed together, the result need not equal
     * any single constant: BYTE | WORD gives 2 | 4 = 6, which only a test like (v &
     * EParamType_ePTWORD) != 0 still recognises. ePTUNDEF, being 0, can only be found by equality.
     */
    public static final short EParamType_ePTBIT = 1;
    public static final short EParamType_ePTBYTE = 2;
    public static final short EParamType_ePTWORD = 4;
    public static final short EParamType_ePTTIMER = 8;
    public static final short EParamType_ePTDB = 16;

    //---------------------------------------------------------------------
    // ELadderEdit enLanguage
    //---------------------------------------------------------------------

    public static final short EEditLanguage_enElaInvalid = 0;
    /**
     * The concrete editing languages take 1 to 3, with enElaInvalid at 0 below them and
     * enElaDefault at 4 above them. Default is therefore its own value, not an alias of List,
     * Ladder or Fbs, and nothing here maps it onto one of them.
     */
    public static final short EEditLanguage_enElaIList = 1;
    public static final short EEditLanguage_enElaLadder = 2;
    public static final short EEditLanguage_enElaFbs = 3;
    public static final short EEditLanguage_enElaDefault = 4;
    // Default-Eintrag !!

    //---------------------------------------------------------------------
    // FBS enParType
    //---------------------------------------------------------------------

    public static final short EParType_enPrtInvalid = 0;
    /**
     * Only input and output exist beside invalid. Their values 1 and 2 match EParamDir_ePDIN and
     * EParamDir_ePDOUT by number only; the two families are unrelated constants of the same type.
     */
    public static final short EParType_enPrtInput = 1;
    public static final short EParType_enPrtOutput = 2;

    //---------------------------------------------------------------------
    // FBS Type des Ladder Elementes
    //---------------------------------------------------------------------

    public static final short ELadderElementType_enLptInvalid = 0;         //Nicht selektiert

    /**
     * Each later element type is defined as its predecessor plus one, so the family is numbered
     * purely by position: NO = 1, NC = 2, and so on up to enLptStop = 46. Inserting, removing or
     * reordering any line shifts every value after it; a new entry placed after enLptKnot, for
     * example, would move enLptVert from 7 to 8 and enLptStop to 47, changing the meaning of any
     * number already stored.
     */
    public static final short ELadderElementType_enLptNO = ELadderElementType_enLptInvalid + 1;
    /**
     * The right-hand side is a short plus an int and therefore of type int. The assignment to
     * short still compiles without a cast because it is a constant expression whose value fits
     * into a short; the ESelectionType family below reaches the same result with explicit (short)
     * casts.
     */
    public static final short ELadderElementType_enLptNC = ELadderElementType_enLptNO + 1;
    public static final short ELadderElementType_enLptHoriz = ELadderElementType_enLptNC + 1;
    public static final short ELadderElementType_enLptAssign = ELadderElementType_enLptHoriz + 1;
    public static final short ELadderElementType_enLptN_Assign = ELadderElementType_enLptAssign + 1;
    /**
     * Counting from enLptInvalid at 0, enLptKnot evaluates to 6, enLptVert to 7, enLptCurLine to
     * 8, enLptGndLine to 9 and enLptKnotNop to 10.
     */
    public static final short ELadderElementType_enLptKnot = ELadderElementType_enLptN_Assign + 1;       //Knoten
    // komplett
    public static final short ELadderElementType_enLptVert = ELadderElementType_enLptKnot + 1;         //Vertikale Verbindungslinie
    public static final short ELadderElementType_enLptCurLine = ELadderElementType_enLptVert + 1;       // Stromfuehrende Leitung
    public static final short ELadderElementType_enLptGndLine = ELadderElementType_enLptCurLine + 1;     // Stromlose Leitung
    public static final short ELadderElementType_enLptKnotNop = ELadderElementType_enLptGndLine + 1;     // Knoten
    // ohne Verbindung
    public static final short ELadderElementType_enLptKnotL = ELadderElementType_enLptKnotNop + 1;      //Knoten nur links

    /**
     * The directional node types run from enLptKnotL = 11 to enLptKnotLRUD = 25 in the order
     * written, not as bit flags. KnotL (11) | KnotR (12) gives 15, which is enLptKnotLU, not
     * enLptKnotLR (19). A node with several connections has to be matched against its own named
     * constant; deriving it arithmetically from the single-direction values yields the wrong type.
     */
    public static final short ELadderElementType_enLptKnotR = ELadderElementType_enLptKnotL + 1;        //Knoten nur rechts
    public static final short ELadderElementType_enLptKnotU = ELadderElementType_enLptKnotR + 1;        //Knoten nur oben
    public static final short ELadderElementType_enLptKnotD = ELadderElementType_enLptKnotU + 1;        //Knoten unten
    public static final short ELadderElementType_enLptKnotLU = ELadderElementType_enLptKnotD + 1;       //Knoten links und oben
    public static final short ELadderElementType_enLptKnotRU = ELadderElementType_enLptKnotLU + 1;      //Knoten rechts und oben
    public static final short ELadderElementType_enLptKnotRD = ELadderElementType_enLptKnotRU + 1;      //Knoten rechts und unten
    public static final short ELadderElementType_enLptKnotLD = ELadderElementType_enLptKnotRD + 1;      //Knoten links und unten
    public static final short ELadderElementType_enLptKnotLR = ELadderElementType_enLptKnotLD + 1;      //Knoten links und rechts
    public static final short ELadderElementType_enLptKnotUD = ELadderElementType_enLptKnotLR + 1;      //Knoten oben und unten
    /**
     * The three- and four-way nodes take 21 to 25: LRD 21, LRU 22, RUD 23, LUD 24, LRUD 25. A
     * range test 11 <= v <= 25 covers every directional node, including these, and excludes the
     * plain enLptKnot at 6 and enLptKnotNop at 10.
     */
    public static final short ELadderElementType_enLptKnotLRD = ELadderElementType_enLptKnotUD + 1;     //Knoten LRD
    public static final short ELadderElementType_enLptKnotLRU = ELadderElementType_enLptKnotLRD + 1;    //Knoten LRU
    public static final short ELadderElementType_enLptKnotRUD = ELadderElementType_enLptKnotLRU + 1;    //Knoten RUD
    public static final short ELadderElementType_enLptKnotLUD = ELadderElementType_enLptKnotRUD + 1;    //Knoten LUD
    public static final short ELadderElementType_enLptKnotLRUD = ELadderElementType_enLptKnotLUD + 1;   //Knoten LRUD

    /**
     * The chain continues with enLptTimer at 26. The six comparisons occupy 27 to 32, LT, EQ, GT
     * for the _I variants and then the same order for _B, so each _B comparison is its _I
     * counterpart plus 3; enLptSet is 33, enLptReset 34, and the counters take 35 and 36.
     */
    public static final short ELadderElementType_enLptTimer = ELadderElementType_enLptKnotLRUD + 1;     //nur block F140
    public static final short ELadderElementType_enLptCompLT_I = ELadderElementType_enLptTimer + 1;     //nur block F180
    public static final short ELadderElementType_enLptCompEQ_I = ELadderElementType_enLptCompLT_I + 1;  //nur block F181
    public static final short ELadderElementType_enLptCompGT_I = ELadderElementType_enLptCompEQ_I + 1;  //nur block F182
    public static final short ELadderElementType_enLptCompLT_B = ELadderElementType_enLptCompGT_I + 1;  //nur block F183
    public static final short ELadderElementType_enLptCompEQ_B = ELadderElementType_enLptCompLT_B + 1;  //nur block F184
    public static final short ELadderElementType_enLptCompGT_B = ELadderElementType_enLptCompEQ_B + 1;  //nur block F185
    public static final short ELadderElementType_enLptSet = ELadderElementType_enLptCompGT_B + 1;       //nur Block F100
    public static final short ELadderElementType_enLptReset = ELadderElementType_enLptSet + 1;          //nur Block F101
    public static final short ELadderElementType_enLptCountUp = ELadderElementType_enLptReset + 1;      //nur Block F110
    public static final short ELadderElementType_enLptCountDown = ELadderElementType_enLptCountUp + 1;   //nur Block F111
    /**
     * The conditional jump, timer start and conditional call take 37, 38 and 39; enLptJump follows
     * at 40, after the conditional call rather than next to enLptJumpCond.
     */
    public static final short ELadderElementType_enLptJumpCond = ELadderElementType_enLptCountDown + 1;
    public static final short ELadderElementType_enLptTimerStart = ELadderElementType_enLptJumpCond + 1;
    public static final short ELadderElementType_enLptCallCond = ELadderElementType_enLptTimerStart + 1;

    public static final short ELadderElementType_enLptJump = ELadderElementType_enLptCallCond + 1;
    /**
     * enLptOpen is 41 and enLptCall 42. The unconditional jump and call (40, 42) thus sit apart
     * from their conditional forms (37, 39), so code that treats a jump or a call regardless of
     * condition has to list both numbers.
     */
    public static final short ELadderElementType_enLptOpen = ELadderElementType_enLptJump + 1;          //nur block F200
    public static final short ELadderElementType_enLptCall = ELadderElementType_enLptOpen + 1;           //nur block F201
    public static final short ELadderElementType_enLptIntEnable = ELadderElementType_enLptCall + 1;      //nur Block F202
    public static final short ELadderElementType_enLptIntDisable = ELadderElementType_enLptIntEnable + 1;
    public static final short ELadderElementType_enLptOutpDisable = ELadderElementType_enLptIntDisable + 1;
    /**
     * enLptStop closes the chain at 46, the highest element type. A valid element type satisfies 1
     * <= v <= enLptStop, and a type appended after this line would become 47 without moving any
     * existing value.
     */
    public static final short ELadderElementType_enLptStop = ELadderElementType_enLptOutpDisable + 1;

    //---------------------------------------------------------------------
    // FBS ELadderElementObjectTyp
    //---------------------------------------------------------------------

    public static final short ELadderElementObjectType_enLPO_INVALID = 0;
    /**
     * KNOT 1, BINARY 2, COMPARE 3 and TIMER 4 follow enLPO_INVALID at 0. The numbering is
     * independent of ELadderElementType: enLPO_KNOT (1) equals enLptNO, not enLptKnot (6), so
     * values of the two families cannot be compared with each other.
     */
    public static final short ELadderElementObjectType_enLPO_KNOT = 1;
    public static final short ELadderElementObjectType_enLPO_BINARY = 2;
    public static final short ELadderElementObjectType_enLPO_COMPARE = 3;
    public static final short ELadderElementObjectType_enLPO_TIMER = 4;

    //---------------------------------------------------------------------
    // FBS CELadderElementColor
    //---------------------------------------------------------------------

    public static final short ELadderElemColor_enLEC_INVALID = 0;
    /**
     * The states ACTIVE 1 through SEMANTIC_ERR 4 follow enLEC_INVALID at 0. SEMANTIC_ERR has the
     * same number as IL_ATTR_SEMANTIK_ERR further down, but that one is a byte in a different
     * family, so matching numbers say nothing about a shared meaning.
     */
    public static final short ELadderElemColor_enLEC_ACTIVE = 1;
    public static final short ELadderElemColor_enLEC_INACTIVE = 2;
    public static final short ELadderElemColor_enLEC_NORMAL = 3;
    public static final short ELadderElemColor_enLEC_SEMANTIC_ERR = 4;

    //---------------------------------------------------------------------
    // Enum fuer Slot-Data-Typen
    //---------------------------------------------------------------------

    public static final short EFBSlotDataType_enFBSlotDataByte = 0;
    /**
     * The slot data types start with enFBSlotDataByte at 0 and put enFBSlotDataUndefined last at
     * 4. A field left at its default zero therefore reads as Byte, not as Undefined; a slot
     * without a known type only reads as Undefined once 4 is set explicitly.
     */
    public static final short EFBSlotDataType_enFBSlotDataWord = 1;
    public static final short EFBSlotDataType_enFBSlotDataBinary = 2;
    public static final short EFBSlotDataType_enFBSlotDataNumeric = 3;
    public static final short EFBSlotDataType_enFBSlotDataUndefined = 4;

    //---------------------------------------------------------------------
    // Enum Slot-Typen
    //---------------------------------------------------------------------
    public static final short EFBSlotType_enFBSlotMandatory = 0;         // Pflicht-Slot
    /**
     * Mandatory is 0 and Optional 1, so a zero-initialised slot type counts as mandatory.
     */
    public static final short EFBSlotType_enFBSlotOptional = 1;       // optionaler Slot

    //---------------------------------------------------------------------
    // Enum Funktionsbloecke
    // Identifiziert die Funktionsbloecke
    //---------------------------------------------------------------------
    public static final short EFunctionBlockType_enFBInput = 0;
    /**
     * The function-block identifiers run 0 to 55 with enFBInput at 0. enFBInvalid is not 0 but 54,
     * and enFBAssign comes after it at 55. A default zero therefore means Input, and a range check
     * written as v < enFBInvalid leaves out Assign.
     */
    public static final short EFunctionBlockType_enFBLogicInvertedInput = 1;
    public static final short EFunctionBlockType_enFBLogicAnd = 2;
    public static final short EFunctionBlockType_enFBLogicOr = 3;
    public static final short EFunctionBlockType_enFBLogicSet = 4;
    public static final short EFunctionBlockType_enFBLogicReset = 5;
    /**
     * LogicAssign at 6 and LogicInvertedAssign at 7 are separate numbers from enFBAssign at 55;
     * the two assign identifiers never compare equal.
     */
    public static final short EFunctionBlockType_enFBLogicAssign = 6;     // nur Online F92
    public static final short EFunctionBlockType_enFBLogicInvertedAssign = 7;
    public static final short EFunctionBlockType_enFBLogicRSFlipFlop = 8;
    public static final short EFunctionBlockType_enFBLogicSRFlipFlop = 9;
    /**
     * Timer 10 and counter 11 are followed by the word and byte operations: transfer and the two
     * conversions at 12 to 14, the word comparisons GT, EQ, LT at 15 to 17, and the byte
     * comparisons in the same order at 18 to 20. Each byte comparison is its word counterpart plus
     * 3, e.g. WordGT 15 and ByteGT 18.
     */
    public static final short EFunctionBlockType_enFBOnDelayTimer = 10;
    public static final short EFunctionBlockType_enFBCounter = 11;
    public static final short EFunctionBlockType_enFBWordTransfer = 12;
    public static final short EFunctionBlockType_enFBByteToWord = 13;
    public static final short EFunctionBlockType_enFBWordToByte = 14;
    public static final short EFunctionBlockType_enFBWordGT = 15;
    public static final short EFunctionBlockType_enFBWordEQ = 16;
    public static final short EFunctionBlockType_enFBWordLT = 17;
    public static final short EFunctionBlockType_enFBByteGT = 18;
    public static final short EFunctionBlockType_enFBByteEQ = 19;
    public static final short EFunctionBlockType_enFBByteLT = 20;
    /**
     * Word arithmetic takes 21 to 26 (inc, dec, add, sub, mul, div) and word logic 27 to 29. The
     * byte logic at 30 to 32 again lies exactly 3 above its word counterpart, e.g. enFBWordAnd 27
     * and enFBByteAnd 30.
     */
    public static final short EFunctionBlockType_enFBWordInc = 21;
    public static final short EFunctionBlockType_enFBWordDec = 22;
    public static final short EFunctionBlockType_enFBWordAdd = 23;
    public static final short EFunctionBlockType_enFBWordSub = 24;
    public static final short EFunctionBlockType_enFBWordMul = 25;
    public static final short EFunctionBlockType_enFBWordDiv = 26;
    public static final short EFunctionBlockType_enFBWordAnd = 27;
    public static final short EFunctionBlockType_enFBWordOr = 28;
    public static final short EFunctionBlockType_enFBWordXor = 29;
    public static final short EFunctionBlockType_enFBByteAnd = 30; // nur Online
    public static final short EFunctionBlockType_enFBByteOr = 31; // nur Online
    public static final short EFunctionBlockType_enFBByteXor = 32; // nur Online
    /**
     * Rotate and shift occupy 33 to 36, left before right in each pair, followed by invert and
     * negate at 37 and 38 and the two BCD conversions at 39 and 40.
     */
    public static final short EFunctionBlockType_enFBRotateLeft = 33;
    public static final short EFunctionBlockType_enFBRotateRight = 34;
    public static final short EFunctionBlockType_enFBShiftLeft = 35;
    public static final short EFunctionBlockType_enFBShiftRight = 36; // nur Online
    public static final short EFunctionBlockType_enFBWordInvert = 37;   // nur Online
    public static final short EFunctionBlockType_enFBWordNegate = 38;    // nur Online
    public static final short EFunctionBlockType_enFBConvertBCDToInt = 39;
    public static final short EFunctionBlockType_enFBConvertIntToBCD = 40;
    /**
     * Jump 41, Open 42 and Cal 43 come well before their unconditional variants at 50
     * (NoConditionJump) and 51 (NoConditionCal); no unconditional Open appears in the list.
     */
    public static final short EFunctionBlockType_enFBJump = 41;
    public static final short EFunctionBlockType_enFBOpen = 42;
    public static final short EFunctionBlockType_enFBCal = 43;           // nur Online
    /**
     * The interrupt, output and stop blocks take 44 to 47. The operand increment and decrement at
     * 48 and 49 are distinct from the word increment and decrement at 21 and 22.
     */
    public static final short EFunctionBlockType_enFBEnableInterupt = 44;
    public static final short EFunctionBlockType_enFBDisableInterupt = 45;
    public static final short EFunctionBlockType_enFBDisableOutput = 46;
    public static final short EFunctionBlockType_enFBStop = 47;
    public static final short EFunctionBlockType_enFBIncOperand = 48;
    public static final short EFunctionBlockType_enFBDecOperand = 49;
    public static final short EFunctionBlockType_enFBNoConditionJump = 50;
    public static final short EFunctionBlockType_enFBNoConditionCal = 51;
    /**
     * CountUp at 52 and CountDown at 53 are distinct from enFBCounter at 11, so a check for any
     * counting block has to cover all three numbers.
     */
    public static final short EFunctionBlockType_enFBCountUp = 52;
    public static final short EFunctionBlockType_enFBCountDown = 53;
    public static final short EFunctionBlockType_enFBInvalid = 54;
    /**
     * enFBAssign (55) is the highest identifier and the only one placed after enFBInvalid; an
     * array indexed by block identifier needs 56 entries to reach it.
     */
    public static final short EFunctionBlockType_enFBAssign = 55;   // Zuweisung

    //---------------------------------------------------------------------
    // Art der Gliederungs-Aktualisierung
    //---------------------------------------------------------------------

    public static final short EOutlineUpdateType_enByName = 0;   // Gliederung per Linkage update
    /**
     * By-name is 0 and by-order 1, so an update type left at zero selects the by-name variant.
     */
    public static final short EOutlineUpdateType_enByOrder = 1;  // Gliederung per Blockaufruf update

    //---------------------------------------------------------------------
    // Enum Datentyp Call Connector
    //---------------------------------------------------------------------

    public static final short ECalTextType_enTxtInvalid = 0;
    /**
     * Address 1 and Symbol 2 follow enTxtInvalid at 0, so an unset text type is distinguishable
     * from both real kinds.
     */
    public static final short ECalTextType_enTxtAddress = 1;
    public static final short ECalTextType_enTxtSymbol = 2;

    //---------------------------------------------------------------------
    // Enum zum Austausch von Struktur Daten
    //---------------------------------------------------------------------

    public static final short ECompositeType_enCstInvalid = 0;
    /**
     * The composite types number IL 1, CalIL 2, LD 3 and FB 4 above enCstInvalid at 0. They do not
     * line up with EEditLanguage, where Ladder is 2 and Fbs 3, so one family cannot be used in
     * place of the other.
     */
    public static final short ECompositeType_enCstIL = 1;
    public static final short ECompositeType_enCstCalIL = 2;
    public static final short ECompositeType_enCstLD = 3;
    public static final short ECompositeType_enCstFB = 4;

    //---------------------------------------------------------------------
    // Enum Selektionstyp im Ladder Elem Edit
    //---------------------------------------------------------------------

    public static final short EFrameSelType_eSELTYPEUNDEF = 0;
    /**
     * CONTENT 1 and FRAME 2 follow eSELTYPEUNDEF at 0, so an unset frame selection reads as
     * undefined.
     */
    public static final short EFrameSelType_eSELTYPECONTENT = 1;
    public static final short EFrameSelType_eSELTYPEFRAME = 2;

    //---------------------------------------------------------------------
    // Selektionstyp
    //---------------------------------------------------------------------

    public static final short ESelectionType_enSelBlock = 0;
    /**
     * Each selection type is its predecessor plus one, giving Block 0, ConnIn 1, ConnOut 2, SlotIn
     * 3, SlotOut 4 and Undefined 5. Unlike EFrameSelType above, the undefined entry comes last, so
     * a zero default means a block selection; and, as with the ladder element chain, inserting an
     * entry shifts every value after it.
     */
    public static final short ESelectionType_enSelConnIn = (short) (ESelectionType_enSelBlock + 1);
    public static final short ESelectionType_enSelConnOut = (short) (ESelectionType_enSelConnIn + 1);
    public static final short ESelectionType_enSelSlotIn = (short) (ESelectionType_enSelConnOut + 1);
    public static final short ESelectionType_enSelSlotOut = (short) (ESelectionType_enSelSlotIn + 1);
    public static final short ESelectionType_enSelUndefined = (short) (ESelectionType_enSelSlotOut + 1);

    //---------------------------------------------------------------------
    // Enum operation type for variable table
    //---------------------------------------------------------------------

    /**
     * da variable Tabelle mit Bitwert startet
     */
    public static final short EVariableTableOperationType_enIncrementBit = 0;
    /**
     * da IL Editor mit Wortwert startet *
     */
    public static final short EVariableTableOperationType_enIncrementWord = 1;

    //---------------------------------------------------------------------
    // Querverweis-Suche
    //---------------------------------------------------------------------

    public static final short ECrefSearch_eCS_UNDEF = 0;
    /**
     * FS is 1, ST is 2 and the combined FS_ST is 3, exactly FS | ST. A test such as (v &
     * ECrefSearch_eCS_ST) != 0 therefore matches both ST and FS_ST, while eCS_UNDEF (0) matches
     * neither.
     */
    public static final short ECrefSearch_eCS_FS = 1;
    public static final short ECrefSearch_eCS_ST = 2;
    public static final short ECrefSearch_eCS_FS_ST = 3;

    //---------------------------------------------------------------------
    // Auswahlmoeglichkeiten (Bitmaske)
    //---------------------------------------------------------------------

    public static final short EChoices_enUndef = 0;
    /**
     * The choices are single bits, so several can be combined with OR: OK | Cancel = 3, Yes | No |
     * Cancel = 14, and all six together 63, well inside a short. enUndef is 0 and can only be
     * tested by equality, since v & 0 is always 0.
     */
    public static final short EChoices_enOK = 1;
    public static final short EChoices_enCancel = 2;
    public static final short EChoices_enYes = 4;
    public static final short EChoices_enNo = 8;
    /**
     * YesAll 16 and NoAll 32 are the highest bits used; the next free bit is 64, not the next
     * integer 33.
     */
    public static final short EChoices_enYesAll = 16;
    public static final short EChoices_enNoAll = 32;

    //---------------------------------------------------------------------
    // Vergleichsergebnis
    //---------------------------------------------------------------------

    public static final short ECompareResult_eError = 0;
    /**
     * eError is 0, so a result left at zero reads as an error. BlockEqual 1 and CodeEqual 2 are
     * separate outcomes, not flags, and the two missing-side outcomes follow eDifferent (3) at 4
     * and 5.
     */
    public static final short ECompareResult_eBlockEqual = 1;
    public static final short ECompareResult_eCodeEqual = 2;
    public static final short ECompareResult_eDifferent = 3;
    public static final short ECompareResult_eSourceNotExist = 4;
    public static final short ECompareResult_eRefNotExist = 5;

    //---------------------------------------------------------------------
    // Projekttyp
    //---------------------------------------------------------------------

    public static final short EProjectType_ePRJTYPEUNDEF = 0;
    /**
     * Project types run 1 to 4 above ePRJTYPEUNDEF at 0.
     */
    public static final short EProjectType_ePSSWINPRO = 1;
    public static final short EProjectType_eDOSPG = 2;
    public static final short EProjectType_eOnline = 3;
    public static final short EProjectType_eLinked = 4;

    //---------------------------------------------------------------------
    // Sprache
    //---------------------------------------------------------------------

    public static final short ELanguage_eLANGUNDEF = 0;
    /**
     * The language codes are neither contiguous nor in listed order: GERMAN 7, ENGLISH 9, SPANISH
     * 10, FRENCH 12, ITALIAN 16, JAPANESE 32, with eLANGUNDEF at 0. They cannot index a small
     * array directly; a lookup needs a switch or map keyed by these exact numbers, and an incoming
     * value such as 8 matches none of them.
     */
    public static final short ELanguage_eENGLISH = 9;
    public static final short ELanguage_eGERMAN = 7;
    public static final short ELanguage_eFRENCH = 12;
    public static final short ELanguage_eSPANISH = 10;
    public static final short ELanguage_eJAPANESE = 32;
    public static final short ELanguage_eITALIAN = 16;

    //---------------------------------------------------------------------
    // Systemtyp
    //---------------------------------------------------------------------

    public static final short ESysType_eSYSUNDEF = 0;
    /**
     * ePSS (1) is the only system type besides eSYSUNDEF (0).
     */
    public static final short ESysType_ePSS = 1;

    //---------------------------------------------------------------------
    // Speichertyp
    //---------------------------------------------------------------------

    public static final short EMemType_eMEMUNDEF = 0;
    /**
     * Memory types run 1 to 5 above eMEMUNDEF at 0. eNOCARTRIDGE (5) is one of these values, not a
     * separate flag, so one value cannot state a memory type and the missing cartridge at once.
     */
    public static final short EMemType_eFLASH = 1;
    public static final short EMemType_eRAM = 2;
    public static final short EMemType_eEPROM = 3;
    public static final short EMemType_eADAPTER = 4;
    public static final short EMemType_eNOCARTRIDGE = 5;

    //---------------------------------------------------------------------
    // Fehler bei Variablen beobachten / forcen
    //---------------------------------------------------------------------

    public static final short EVarWatchForceErrors_eValidAddress = 0;
    /**
     * The four results pair a valid and an invalid outcome for two checks. Valid ones are even (0,
     * 2) and invalid ones odd (1, 3), so (v & 1) != 0 means invalid, and v >> 1 gives 0 for the
     * address pair and 1 for the value-range pair.
     */
    public static final short EVarWatchForceErrors_eInvalidAddress = 1;
    public static final short EVarWatchForceErrors_eValidValueRange = 2;
    public static final short EVarWatchForceErrors_eInvalidValueRange = 3;

    //---------------------------------------------------------------------
    // Bausteinkategorien
    //---------------------------------------------------------------------

    public static final short EBlockCategories_eCategoriesUndef = 32;
    /**
     * The block categories do not start at 0: eCategoriesUndef is 32 and the others run 33 to 40.
     * A zero-initialised category matches no constant at all, not even the undefined one, and an
     * array indexed by category needs 32 subtracted first, e.g. eCatConfig 36 maps to index 4.
     */
    public static final short EBlockCategories_eCatUser = 33;
    public static final short EBlockCategories_eCatSystem = 34;
    public static final short EBlockCategories_eCatSysUser = 35;
    public static final short EBlockCategories_eCatConfig = 36;
    /**
     * The SafetyBUS and GRUP categories come in pairs, start block first: SBUSStartBlock 37,
     * SBUSBlock 38, GRUPStartBlock 39, GRUPBlock 40.
     */
    public static final short EBlockCategories_eSBUSStartBlock = 37;
    public static final short EBlockCategories_eSBUSBlock = 38;
    public static final short EBlockCategories_eGRUPStartBlock = 39;
    public static final short EBlockCategories_eGRUPBlock = 40;

    //---------------------------------------------------------------------
    // Kontext
    //---------------------------------------------------------------------

    public static final short EContext_eCONTEXTUNDEF = 0;
    /**
     * Contexts run 1 to 4 above eCONTEXTUNDEF at 0.
     */
    public static final short EContext_eCONTEXTEDITOR = 1;
    public static final short EContext_eCONTEXTWATCH = 2;
    public static final short EContext_eCONTEXTDIAGNOSTICS = 3;
    public static final short EContext_eCONTEXTCONSTANTDIAGNOSTICS = 4;

    //---------------------------------------------------------------------
    // Verschluesselungsmodus
    //---------------------------------------------------------------------

    public static final short EEncryptedMode_eEncryptedError = 0;
    /**
     * eEncryptedError is 0, so an unset mode reads as an error; eNotEncrypted is 1 and
     * eSignedInvalid 2.
     */
    public static final short EEncryptedMode_eNotEncrypted = 1;
    public static final short EEncryptedMode_eSignedInvalid = 2;
    /**
     * Two names share each of the values 3 and 4: eEncryptedMode2 and eEncryptedLevel1 are both 3,
     * eEncryptedMode1 and eEncryptedLevel2 both 4, so the mode numbers fall while the level
     * numbers rise. Case labels in one switch must differ, so only one name of each pair can
     * appear there; a stored 3 cannot tell which name was used.
     */
    public static final short EEncryptedMode_eEncryptedMode2 = 3;
    public static final short EEncryptedMode_eEncryptedMode1 = 4;
    public static final short EEncryptedMode_eEncryptedLevel1 = 3;
    public static final short EEncryptedMode_eEncryptedLevel2 = 4;
    /**
     * eCertified (5) is the highest mode and has no second name.
     */
    public static final short EEncryptedMode_eCertified = 5;

    //---------------------------------------------------------------------
    // CPU3-Eigenschaften
    //---------------------------------------------------------------------

    public static final short ECPU3Features_eCPU2PFlow = 0;
    /**
     * The feature numbers are not contiguous: eCPU2PFlow is 0, then 3 to 6, with 1 and 2
     * unassigned. An array indexed by feature needs 7 slots, two of which no constant here names.
     */
    public static final short ECPU3Features_eExtTelegram = 3;
    public static final short ECPU3Features_eAddHighByte = 4;
    public static final short ECPU3Features_eMultiSegment = 5;
    public static final short ECPU3Features_eCompressData = 6;

    //---------------------------------------------------------------------
    // Fehler beim Umverdrahten von Adressen
    //---------------------------------------------------------------------

    public static final short ERewireAddrError_eValid = 0;
    /**
     * eValid is 0 and every failure is positive, so v != ERewireAddrError_eValid catches all four
     * failures, Invalid, InvalidAcc, AddrTypeMismatch and InvalidPeripherieBitAccess (1 to 4).
     */
    public static final short ERewireAddrError_eInvalid = 1;
    public static final short ERewireAddrError_eInvalidAcc = 2;
    public static final short ERewireAddrError_eAddrTypeMismatch = 3;
    public static final short ERewireAddrError_eInvalidPeripherieBitAccess = 4;

    //---------------------------------------------------------------------
    // Lizenzmodus
    //---------------------------------------------------------------------

    public static final short ELicenceMode_eLMINVALID = 0;
    /**
     * DEMO 1, SERVICE 2 and FULL 3 follow eLMINVALID at 0. A comparison such as v >=
     * ELicenceMode_eLMSERVICE relies on this numeric order and changes meaning if the numbers are
     * reassigned.
     */
    public static final short ELicenceMode_eLMDEMO = 1;
    public static final short ELicenceMode_eLMSERVICE = 2;
    public static final short ELicenceMode_eLMFULL = 3;

    //---------------------------------------------------------------------
    // Passwort
    //---------------------------------------------------------------------

    public static final short EPasswordType_ePTINVALID = 0;
    /**
     * Two families share this section: EPasswordType (ETHER 1, QLD 2) and EPasswordResult (WRONG
     * 1, CANCELED 2), each with its own 0 for invalid. Their numbers overlap completely, so a type
     * and a result holding the same number compare equal; only the prefix tells them apart.
     */
    public static final short EPasswordType_ePTETHER = 1;
    public static final short EPasswordType_ePTQLD = 2;
    /**
     * EPasswordResult defines only invalid, wrong and canceled; no constant here stands for an
     * accepted password.
     */
    public static final short EPasswordResult_ePRINVALID = 0;
    public static final short EPasswordResult_ePRWRONG = 1;
    public static final short EPasswordResult_ePRCANCELED = 2;

    //---------------------------------------------------------------------
    // Powerflow-Anforderung
    //---------------------------------------------------------------------

    public static final short EPowerflowRequest_enSingleSegment = 0;
    /**
     * SingleSegment is 0 and therefore indistinguishable from an unset request; MultiSegment is 1
     * and OnceOnly 2.
     */
    public static final short EPowerflowRequest_enMultiSegment = 1;
    public static final short EPowerflowRequest_enOnceOnly = 2;

    //---------------------------------------------------------------------
    // Adresstyp
    //---------------------------------------------------------------------

    public static final short EAddressType_enAddressTypeBit = 0;
    /**
     * Bit is 0, so an address type left at zero reads as a bit address; Byte 1, Word 2 and Other 3
     * follow. These differ from EParamType, where bit, byte and word are 1, 2 and 4.
     */
    public static final short EAddressType_enAddressTypeByte = 1;
    public static final short EAddressType_enAddressTypeWord = 2;
    public static final short EAddressType_enAddressTypeOther = 3;

    /**
     * The limit 1000 is a short; comparing an int counter against it widens the short to int, so
     * no cast is needed.
     */
    public static final short MAX_DIAGNOSTICS = 1000;

    //---------------------------------------------------------------------
    // SafetyBUS Instanzen und Adressbereiche
    //---------------------------------------------------------------------

    public static final int MAX_SAFETY_BUS_INSTANCES = 2;
    /**
     * MAX_SAFETY_BUS_INSTANCES is an int 2, while the instance values are shorts. ONE (0) and TWO
     * (1) are valid indices into an array of that length; enSBUS_INSTANCE_SBUS_BOTH equals 2, the
     * length itself, so it is out of range as an index and, like INVALID (-1), has to be handled
     * before any indexing.
     */
    public static final short enSBUS_INSTANCE_SBUS_INVALID_INSTANCE = -1;
    /**
     * DEFAULT and ONE both evaluate to 0, so the default instance is the first one; one switch can
     * carry only one of these two names as a case label, and a stored 0 does not reveal which name
     * set it.
     */
    public static final short enSBUS_INSTANCE_SBUS_DEFAULT = 0;
    public static final short enSBUS_INSTANCE_SBUS_ONE = 0;
    public static final short enSBUS_INSTANCE_SBUS_TWO = 1;
    public static final short enSBUS_INSTANCE_SBUS_BOTH = 2;
    public static final short enSBUS_ADDRESS_RANGE_SBUS_INVALID_RANGE = -1;
    /**
     * The address ranges repeat the instance pattern: INVALID_RANGE -1, DEFAULT_RANGE and
     * LOW_RANGE both 0, HIGH_RANGE 1. There is no combined entry, so the valid ranges are exactly
     * 0 and 1.
     */
    public static final short enSBUS_ADDRESS_RANGE_SBUS_DEFAULT_RANGE = 0;
    public static final short enSBUS_ADDRESS_RANGE_SBUS_LOW_RANGE = 0;
    public static final short enSBUS_ADDRESS_RANGE_SBUS_HIGH_RANGE = 1;

    //---------------------------------------------------------------------
    // PSS-Betriebssystem Verbindungsfehler
    //---------------------------------------------------------------------

    public static final long PSSOS_CONN_WRONG_PSS = 570425361L;
    /**
     * These long values split arithmetically into the severity and destination values defined
     * below: PSSOS_CONN_WRONG_PSS, 570425361, is SEV_INFO 536870912 + DEST_STATWIN 33554432 + 17,
     * with PRG_GENERAL 0. PSSOS_CONN_PSS_SAFE_BUSSY is the same with 16, PSSOS_CONN_TIMEOUT with 5
     * and PSSOS_CONN_EXCLUSIVE_PSS with 32.
     */
    public static final long PSSOS_CONN_PSS_SAFE_BUSSY = 570425360L;
    /**
     * PSSOS_DEVICE_UNKNOWN, 536870915, is SEV_INFO + 3 with no destination bit, unlike the four
     * connection codes beside it.
     */
    public static final long PSSOS_DEVICE_UNKNOWN = 536870915L;
    public static final long PSSOS_CONN_TIMEOUT = 570425349L;
    public static final long PSSOS_CONN_EXCLUSIVE_PSS = 570425376L;

    //---------------------------------------------------------------------
    // Funktionskennungen
    //---------------------------------------------------------------------

    public static final short JDATABLOCK_GETTYPELIST = 32;
    /**
     * The function identifiers come in pairs, 32 and 33 for the data-block queries and 40 and 41
     * for the edit-data conversions, leaving 34 to 39 unassigned.
     */
    public static final short JDATABLOCK_GETDATAWORDS = 33;
    public static final short JEDITDATA_TRANSLATETYPETOBINARY = 40;
    public static final short JEDITDATA_CONVERTTOCOMMONBASE = 41;

    //---------------------------------------------------------------------
    // Schweregrad einer Meldung (obere Bits)
    //---------------------------------------------------------------------

    public static final long SEV_MASK = -536870912L;
    /**
     * SEV_MASK and the severities hold sign-extended 32-bit patterns: the mask is 0xE0000000 and
     * the severities 0x0, 0x20000000, 0x40000000, 0x60000000, 0x80000000, 0xA0000000, 0xC0000000,
     * all within the top three bits. So code & SEV_MASK yields one severity, e.g. -2147463167 &
     * SEV_MASK = -2147483648 = SEV_ERROR. This holds only while codes stay negative longs; the
     * same bits read unsigned as 2147504129 would mask to 2147483648, which equals no constant.
     */
    public static final long SEV_SUCCESS = 0L;
    public static final long SEV_INFO = 536870912L;
    public static final long SEV_CHECK = 1073741824L;
    public static final long SEV_WARNING = 1610612736L;
    /**
     * SEV_ERROR, SEV_SERIOUS and SEV_FATAL are negative as signed longs, so a signed test such as
     * severity >= SEV_WARNING is false for all three; Long.compareUnsigned orders all seven
     * severities in the order they are listed here.
     */
    public static final long SEV_ERROR = -2147483648L;
    public static final long SEV_SERIOUS = -1610612736L;
    public static final long SEV_FATAL = -1073741824L;

    //---------------------------------------------------------------------
    // Ausgabeziele einer Meldung
    //---------------------------------------------------------------------

    public static final long PARAMS = 268435456L;
    /**
     * The destination values and PARAMS are single bits just below the severity field, bit 28 for
     * PARAMS down to bit 24 for DEST_STATLIN, so they can be ORed into a code and tested one by
     * one, e.g. (code & DEST_MSGBOX) != 0. PGM_EDIT_SAVE_INVALID_BLOCK, 1677742130, is SEV_WARNING
     * 1610612736 + DEST_MSGBOX 67108864 + PRG_EDITOR 20480 + 50.
     */
    public static final long DEST_LOGFILE = 134217728L;
    public static final long DEST_MSGBOX = 67108864L;
    public static final long DEST_STATWIN = 33554432L;
    public static final long DEST_STATLIN = 16777216L;

    //---------------------------------------------------------------------
    // Programmteil, der eine Meldung erzeugt
    //---------------------------------------------------------------------

    public static final long PRG_GENERAL = 0L;
    /**
     * The program parts are consecutive multiples of 4096, from PRG_GENERAL 0 to PRG_PLC 110592 =
     * 27 * 4096, so they form a numeric field from bit 12 upward rather than single bits. A bit
     * test misleads: PRG_PRJPART 12288 is PRG_DATASERV 4096 | PRG_CROSSREF 8192, so (code &
     * PRG_CROSSREF) != 0 is also true for PRJPART codes; the whole field has to be compared for
     * equality.
     */
    public static final long PRG_DATASERV = 4096L;
    public static final long PRG_CROSSREF = 8192L;
    public static final long PRG_PRJPART = 12288L;
    public static final long PRG_BLOCK = 16384L;
    public static final long PRG_EDITOR = 20480L;
    public static final long PRG_HWCONFIG = 24576L;
    public static final long PRG_SBCONFIG = 28672L;
    public static final long PRG_SYMEDIT = 32768L;
    public static final long PRG_REWIRE = 36864L;
    public static final long PRG_COMPARE = 40960L;
    public static final long PRG_LINKER = 45056L;
    public static final long PRG_ONLINE = 49152L;
    public static final long PRG_BINBLOCK = 53248L;
    public static final long PRG_PSSINFO = 57344L;
    public static final long PRG_ONLSRV = 61440L;
    /**
     * PRG_PRJMANAGER is 65536 = 16 * 4096, the first part that needs bit 16; a field mask of only
     * 0xF000 would drop it and read project-manager codes as PRG_GENERAL, since 65536 & 0xF000 =
     * 0.
     */
    public static final long PRG_PRJMANAGER = 65536L;
    public static final long PRG_UTILS = 69632L;
    public static final long PRG_DBEDIT = 73728L;
    public static final long PRG_FORMPARAM = 77824L;
    public static final long PRG_SBUSIMPORT = 81920L;
    public static final long PRG_TESTS = 86016L;
    public static final long PRG_FBE = 90112L;
    public static final long PRG_DOWNLOAD = 94208L;
    public static final long PRG_PING = 98304L;
    public static final long PRG_LDE = 102400L;
    public static final long PRG_UPLOAD = 106496L;
    /**
     * PRG_PLC is the 28th value of the field, counting PRG_GENERAL; below bit 12 every code keeps
     * a low part of 0 to 4095.
     */
    public static final long PRG_PLC = 110592L;

    //---------------------------------------------------------------------
    // Meldungs- und Fehlercodes
    //---------------------------------------------------------------------

    public static final long PGM_NO_ERROR = 0L;
    /**
     * PGM_NO_ERROR is 0, SEV_SUCCESS with no other field set. PGM_COM_ERROR, -1073741823, is
     * SEV_FATAL -1073741824 + 1, and the three codes after it are SEV_FATAL + 2, + 3 and + 4 under
     * PRG_GENERAL.
     */
    public static final long PGM_COM_ERROR = -1073741823L;
    public static final long PGM_INTERNAL_ERROR = -1073741822L;
    public static final long PGM_INTERNAL_DATASERVER_ERROR = -1073741821L;
    public static final long PGM_COM_ERROR_ONLSERV = -1073741820L;
    /**
     * PGM_FATAL_INTERNAL_ERROR, -1006632955, is SEV_FATAL + DEST_MSGBOX 67108864 + 5, continuing
     * the low numbers of the four codes above while adding a destination bit.
     */
    public static final long PGM_FATAL_INTERNAL_ERROR = -1006632955L;
    /**
     * The four codes here are SEV_ERROR + PRG_CROSSREF + 30 to 33: -2147483648 + 8192 + 30 =
     * -2147475426.
     */
    public static final long PGM_EREFMT_E_INVALID_COMMAND = -2147475426L;
    public static final long PGM_EREFMT_E_INVALID_SYMBOL = -2147475425L;
    public static final long PGM_EREFMT_E_INVALID_TYPE = -2147475424L;
    public static final long PGM_EREFMT_E_INVALID_ADDRESS = -2147475423L;
    /**
     * The PGM_BLCK errors are SEV_ERROR + PRG_BLOCK 16384 + 101 to 103, e.g. -2147483648 + 16485 =
     * -2147467163, while PGM_BLCK_E_COMMENTFILE_WRONG_VERS, 1610629323, is SEV_WARNING 1610612736
     * + 16384 + 203.
     */
    public static final long PGM_BLCK_E_PATH_NAME = -2147467163L;
    public static final long PGM_BLCK_E_OPEN_BLOCK = -2147467162L;
    public static final long PGM_BLCK_E_OPEN_BLOCK_WRITE_ACCESS = -2147467161L;
    public static final long PGM_BLCK_E_COMMENTFILE_WRONG_VERS = 1610629323L;
    /**
     * The positive PGM_PMAN codes carry SEV_WARNING plus destination bits: 1677787137 = 1610612736
     * + DEST_MSGBOX 67108864 + PRG_PRJMANAGER 65536 + 1. PGM_PMAN_SBUS_LNK_WITH_OLD_CFG,
     * 1778450434, sets DEST_LOGFILE and DEST_STATWIN instead: 1610612736 + 134217728 + 33554432 +
     * 65536 + 2.
     */
    public static final long PGM_PMAN_SBUS_OVERWRITE_CURRENT_CFG = 1677787137L;
    public static final long PGM_PMAN_SBUS_LNK_WITH_OLD_CFG = 1778450434L;
    public static final long PGM_PMAN_BLCK_IS_USED_DELETE = 1677787139L;
    public static final long PGM_PMAN_BLCK_IS_USED_RENAME = 1677787140L;
    public static final long PGM_PMAN_BLCK_LOSE_FORMPARAMS = 1677787141L;
    public static final long PGM_PMAN_IMPORT_SBUS_CONF = 1677787142L;
    public static final long PGM_PMAN_STOP_ST = 1677787143L;
    public static final long PGM_PMAN_STOP_FS = 1677787144L;
    /**
     * From here the codes are SEV_ERROR + PRG_PRJMANAGER + n, starting at n = 1: -2147483648 +
     * 65536 + 1 = -2147418111. The low numbers 1, 2, 3 and so on repeat those of the warning codes
     * above, so the low part alone does not identify a code; severity and destination bits belong
     * to its identity.
     */
    public static final long PGM_PMAN_PRJ_FS_NOT_OPENED = -2147418111L;
    public static final long PGM_PMAN_PRJ_ST_NOT_OPENED = -2147418110L;
    public static final long PGM_PMAN_PRJ_NOT_OPENED = -2147418109L;
    public static final long PGM_PMAN_PRJ_NOT_OPENED_WRONG_PATH = -2147418108L;
    public static final long PGM_PMAN_PRJ_NOT_OPENED_PRJ_LOCKED = -2147418107L;
    public static final long PGM_PMAN_PRJ_NOT_CLOSED = -2147418106L;
    public static final long PGM_PMAN_NO_PRJ_ACTIVE = -2147418105L;
    public static final long PGM_PMAN_PSSCONFIG_NOT_FOUND = -2147418104L;
    public static final long PGM_PMAN_PSSCONFIG_NOT_STARTED = -2147418103L;
    public static final long PGM_PMAN_CHANGING_MODE_PSSCONFIG = -2147418102L;
    public static final long PGM_PMAN_CLOSE_PRJ_PSSCONFIG = -2147418101L;
    public static final long PGM_PMAN_BLOCK_NOT_OPENED = -2147418100L;
    public static final long PGM_PMAN_BLOCK_ALREADY_EXISTS = -2147418099L;
    public static final long PGM_PMAN_INVALID_BLOCKNAME = -2147418098L;
    public static final long PGM_PMAN_INVALID_BLOCKTYPE = -2147418097L;
    public static final long PGM_PMAN_SBUS_IMPORT_ERROR_NOLINK = -2147418096L;
    public static final long PGM_PMAN_E_GETTING_BLOCKLIST = -2147418095L;
    public static final long PGM_PMAN_E_BLOCK_NOT_DELETED_LOCKED = -2147418094L;
    public static final long PGM_PMAN_E_BLOCK_NOT_DELETED = -2147418093L;
    public static final long PGM_PMAN_E_CREATE_BLOCK = -2147418092L;
    public static final long PGM_PMAN_BLCK_NOT_EXIST = -2147418091L;
    public static final long PGM_PMAN_E_BLCK_SAVE_AS = -2147418090L;
    public static final long PGM_PMAN_E_OPEN_SYMTABLE = -2147418089L;
    public static final long PGM_PMAN_PRJ_LNK_FILE_NOT_OPENED = -2147418088L;
    public static final long PGM_PMAN_PRJ_LNK_FILE_NOT_CLOSED = -2147418087L;
    public static final long PGM_PMAN_PRJ_NOT_CREATED = -2147418086L;
    public static final long PGM_PMAN_IMP_FOREIGN_PRJ_NOT_OPEN = -2147418085L;
    public static final long PGM_PMAN_IMP_FOREIGN_PRJ_TYPE = -2147418084L;
    public static final long PGM_PMAN_IMP_PRJ_NOT_EMPTY = -2147418083L;
    public static final long PGM_PMAN_IMP_FS_ST_CONFLICT = -2147418082L;
    public static final long PGM_PMAN_IMP_ZULI_FORMAT = -2147418081L;
    public static final long PGM_PMAN_PSSSBUSCONFIG_NOT_FOUND = -2147418080L;
    public static final long PGM_PMAN_PSSSBUSCONFIG_NOT_STARTED = -2147418079L;
    public static final long PGM_PMAN_PSSSBUSCONFIG_START_NO_FS = -2147418078L;
    public static final long PGM_PMAN_E_SAVE_SYMTABLE = -2147418077L;
    /**
     * These four add DEST_MSGBOX: -2080309212 = SEV_ERROR + 67108864 + 65536 + 36. Their low parts
     * 36 to 40 continue after PGM_PMAN_E_SAVE_SYMTABLE at 35.
     */
    public static final long PGM_PMAN_SBUS_CONF_IS_ONLINE_DLOAD = -2080309212L;
    public static final long PGM_PMAN_LINK_PSSCONFIG = -2080309211L;
    public static final long PGM_PMAN_LNK_DEMO_VERSION = -2080309210L;
    public static final long PGM_PMAN_ONLINE_DEMO_VERSION = -2080309209L;
    public static final long PGM_PMAN_IMPORT_PSSCONFIG = -2080309208L;
    /**
     * The low part jumps from 40 to 50 here (-2147483648 + 65536 + 50 = -2147418062), and
     * PGM_PMAN_PROP_SAVE_ERROR at 54 again adds DEST_MSGBOX.
     */
    public static final long PGM_PMAN_ENCRYPT_ENCRYPTBLOCK = -2147418062L;
    public static final long PGM_PMAN_CPY_BLOCK = -2147418061L;
    public static final long PGM_PMAN_WRONG_ENCRYPTEDMODE = -2147418060L;
    public static final long PGM_PMAN_BLOCK_IN_USE = -2147418059L;
    public static final long PGM_PMAN_PROP_SAVE_ERROR = -2080309194L;
    /**
     * All editor codes count their low part upward under PRG_EDITOR 20480 regardless of severity:
     * these SEV_ERROR codes take 1 to 23 (-2147483648 + 20480 + 1 = -2147463167), the SEV_INFO
     * codes after them 24 to 27, and the sequence resumes at 28. Across the listed editor codes
     * the low parts run 1 to 58 without gaps or repeats.
     */
    public static final long PGM_EDIT_E_CALIL_OUT_OF_RANGE = -2147463167L;
    public static final long PGM_EDIT_E_BLOCK_INIT_FAILED = -2147463166L;
    public static final long PGM_EDIT_E_LAD_AND_NOT_ALLOWED = -2147463165L;
    public static final long PGM_EDIT_E_LINE_INVALID = -2147463164L;
    public static final long PGM_EDIT_EN_CHAR = -2147463163L;
    public static final long PGM_EDIT_NO_CHARACTERS_COPIED = -2147463162L;
    public static final long PGM_EDIT_SAVE_ERROR = -2147463161L;
    public static final long PGM_EDIT_SC_COLON = -2147463160L;
    public static final long PGM_EDIT_SC_LABEL_TO_LONG = -2147463159L;
    public static final long PGM_EDIT_SC_ILLEG_OPC = -2147463158L;
    public static final long PGM_EDIT_SC_MISSING_BRACKET = -2147463157L;
    public static final long PGM_EDIT_SC_SYMBOL_0_LEN = -2147463156L;
    public static final long PGM_EDIT_SC_ILLEG_ADR_TYPE = -2147463155L;
    public static final long PGM_EDIT_SC_ADDITIONAL_CHARS = -2147463154L;
    public static final long PGM_EDIT_SC_BLOCK_NOT_FOUND = -2147463153L;
    public static final long PGM_EDIT_LABEL_INVALID = -2147463152L;
    public static final long PGM_EDIT_LABEL_DOUBLE = -2147463151L;
    public static final long PGM_EDIT_SC_SYMBOL_INVALID = -2147463150L;
    public static final long PGM_EDIT_SC_SYMBOL_INSTR = -2147463149L;
    public static final long PGM_EDIT_CIL_INVALID_ADR_TYP = -2147463148L;
    public static final long PGM_EDIT_CIL_NO_ADDRESS = -2147463147L;
    public static final long PGM_EDIT_INVALID_CODE = -2147463146L;
    public static final long PGM_EDIT_INVALID_CHAR = -2147463145L;
    /**
     * These four are SEV_INFO codes, 536891416 = 536870912 + 20480 + 24, continuing the editor
     * sequence from the error codes above.
     */
    public static final long PGM_EDIT_NO_PFLOW_DATA = 536891416L;
    public static final long PGM_EDIT_PFLOW_NOT_STARTED = 536891417L;
    public static final long PGM_EDIT_VIEWPORT_CHANGED = 536891418L;
    public static final long PGM_EDIT_ONLINE = 536891419L;
    public static final long PGM_EDIT_COMP_INDEX_OUT_OF_RANGE = -2147463140L;
    public static final long PGM_EDIT_LINE_INDEX_OUT_OF_RANGE = -2147463139L;
    public static final long PGM_EDIT_ACCESS_ERROR = -2147463138L;
    public static final long PGM_EDIT_LINE_NOT_FOUND = -2147463137L;
    public static final long PGM_EDIT_ELEM_NOT_FOUND = -2147463136L;
    public static final long PGM_EDIT_SYNTAX_INVALID_CRC = -2147463135L;
    public static final long PGM_EDIT_LD_NO_SELECTION = 536891426L;
    public static final long PGM_EDIT_INVALID_PARAM_NAME = -2147463133L;
    public static final long PGM_EDIT_LD_SCAN_ERR = -2147463132L;
    public static final long PGM_EDIT_LD_MAKE_CODE_ERR = -2147463131L;
    public static final long PGM_EDIT_E_LAD_OR_NOT_ALLOWED = -2147463130L;
    public static final long PGM_EDIT_ELEM_NO_ADDRESS = -2147463129L;
    public static final long PGM_EDIT_ELEM_ADDRESS_INDEX = -2147463128L;
    public static final long PGM_EDIT_SC_ADDR_INSTR = -2147463127L;
    public static final long PGM_EDIT_NO_CHARACTER_TO_INSERT = -2147463126L;
    public static final long PGM_EDIT_WRONG_COORDINATES = -2147463125L;
    public static final long PGM_EDIT_LABEL_MISSING = -2147463124L;
    public static final long PGM_EDIT_UNDO_NOT_POSSIBLE = -2147463123L;
    public static final long PGM_EDIT_REDO_NOT_POSSIBLE = -2147463122L;
    public static final long PGM_EDIT_INVALID_BLOCK = -2147463121L;
    /**
     * From 48 onward the editor codes mix severities and DEST_MSGBOX: -2080354256 = SEV_ERROR +
     * 67108864 + 20480 + 48, 536891441 = SEV_INFO + 20480 + 49, and 1677742130 = SEV_WARNING +
     * 67108864 + 20480 + 50.
     */
    public static final long PGM_EDIT_TOO_MUCH_INSTRUCTIONS = -2080354256L;
    public static final long PGM_EDIT_SAVE_CANCELED_BY_USER = 536891441L;
    public static final long PGM_EDIT_SAVE_INVALID_BLOCK = 1677742130L;
    public static final long PGM_EDIT_LD_INCOMPLETE_EQUATION = -2080354253L;
    public static final long PGM_EDIT_LD_INVALID_MODEL_OR_ALGORITHM = -2080354252L;
    public static final long PGM_EDIT_INVALID_COMMENTFILE = 1677742133L;
    public static final long PGM_EDIT_UNABLE_TO_RESTORE_PARAM = 1610633270L;
    public static final long PGM_EDIT_UNABLE_TO_CHANGE_OUTLINE = 536891447L;
    public static final long PGM_EDIT_UNABLE_TO_EDIT_ACTUAL_PARAMS = 536891448L;
    public static final long PGM_EDIT_UNABLE_TO_PROG_LANG = -2080354247L;
    /**
     * PGM_EDIT_CODE_LIMIT_EXCEEDED, 604000314, is SEV_INFO 536870912 + DEST_MSGBOX 67108864 +
     * 20480 + 58, the highest editor low part listed.
     */
    public static final long PGM_EDIT_CODE_LIMIT_EXCEEDED = 604000314L;
    /**
     * The symbol-table and comment-table codes share PRG_SYMEDIT 32768 and one sequence: SYMTAB
     * takes 1 to 11, COMTAB 12 to 17, and PGM_SYMTAB_SAVE_ERROR 18 with DEST_MSGBOX. For example
     * -2147450879 = -2147483648 + 32768 + 1.
     */
    public static final long PGM_SYMTAB_MISSING_STARTID = -2147450879L;
    public static final long PGM_SYMTAB_WRONG_HEADERSIZE = -2147450878L;
    public static final long PGM_SYMTAB_BUFFER_OVERFLOW = -2147450877L;
    public static final long PGM_SYMTAB_UNEXPECTED_DATA = -2147450876L;
    public static final long PGM_SYMTAB_CRC_ERROR = -2147450875L;
    public static final long PGM_SYMTAB_WRONG_PARTID = -2147450874L;
    public static final long PGM_SYMTAB_UNKNOWN_VERSIONID = -2147450873L;
    public static final long PGM_SYMTAB_MISSING_ENDID = -2147450872L;
    public static final long PGM_SYMTAB_UNSUPPORTED_VERSIONID = -2147450871L;
    public static final long PGM_SYMTAB_DS_LOAD_FAILED = -2147450870L;
    public static final long PGM_SYMTAB_INVALID_COMMENT_TAG = -2147450869L;
    public static final long PGM_COMTAB_MISSING_STARTID = -2147450868L;
    public static final long PGM_COMTAB_INVALID_VERSIONID = -2147450867L;
    public static final long PGM_COMTAB_WRONG_HEADERSIZE = -2147450866L;
    public static final long PGM_COMTAB_WRONG_GUID = -2147450865L;
    public static final long PGM_COMTAB_BUFFER_OVERFLOW = -2147450864L;
    public static final long PGM_COMTAB_DS_LOAD_FAILED = -2147450863L;
    public static final long PGM_SYMTAB_SAVE_ERROR = -2080341998L;
    /**
     * The CPR codes are SEV_ERROR + PRG_COMPARE 40960 + 1 to 3.
     */
    public static final long PGM_CPR_INIT_ERROR = -2147442687L;
    public static final long PGM_CPR_GET_PROJ_ERROR = -2147442686L;
    public static final long PGM_CPR_INVALID_BLOCK = -2147442685L;
    /**
     * Linker codes all use PRG_LINKER 45056 but vary in their PARAMS and destination bits:
     * 939569154 = SEV_INFO 536870912 + PARAMS 268435456 + DEST_LOGFILE 134217728 + 45056 + 2.
     * Although many names end in ERR, every positive linker code here carries SEV_INFO; only
     * PGM_LNK_DATASERVER_GETDATA_ERROR and PGM_LNK_GET_SYMBOLS are negative.
     */
    public static final long PGM_LNK_GET_BLOCK_FROM_SERVER = 939569154L;
    public static final long PGM_LNK_GET_FS_CFG_BLOCK = 939569155L;
    public static final long PGM_LNK_NO_CODECHECK = 939569156L;
    /**
     * PGM_LNK_NUM_WARN_ERR, 973123590, sets PARAMS, DEST_LOGFILE and DEST_STATWIN together:
     * 536870912 + 268435456 + 134217728 + 33554432 + 45056 + 6. PGM_LNK_RETURN, 704688135, has the
     * same bits without PARAMS and a low part of 7.
     */
    public static final long PGM_LNK_NUM_WARN_ERR = 973123590L;
    public static final long PGM_LNK_RETURN = 704688135L;
    public static final long PGM_LNK_WRITE_LNKFILE_CRC = 939569160L;
    public static final long PGM_LNK_FAILED_RETURN = 704688137L;
    public static final long PGM_LNK_PSSINFO_SET_TYP = 939569162L;
    public static final long PGM_LNK_PSSINFO_SET_VERSION = 939569163L;
    public static final long PGM_LNK_PSSINFO_SET_BACKPL = 939569164L;
    /**
     * PGM_LNK_CHECK_DB2_TIME, 671133709, is SEV_INFO + DEST_LOGFILE + 45056 + 13 with neither
     * PARAMS nor DEST_STATWIN, so which bits are set varies from one linker code to the next and
     * can only be read from each value.
     */
    public static final long PGM_LNK_CHECK_DB2_TIME = 671133709L;
    public static final long PGM_LNK_CHECK_DB2_SLOTS = 671133710L;
    public static final long PGM_LNK_CHECK_DB2_ALERT = 671133711L;
    public static final long PGM_LNK_CHECK_DB2_TSTPULS = 671133712L;
    public static final long PGM_LNK_CHECK_DB2_TSTPULS_MODUL = 939569169L;
    public static final long PGM_LNK_CHECK_DB2_XW = 671133714L;
    public static final long PGM_LNK_CHECK_DB4_SLOTS = 671133715L;
    public static final long PGM_LNK_CHECK_DB5_XW = 671133716L;
    /**
     * PGM_LNK_BEGIN_CURRENT_BLOCK, 838905877, combines SEV_INFO, PARAMS and DEST_STATWIN without
     * DEST_LOGFILE: 536870912 + 268435456 + 33554432 + 45056 + 21.
     */
    public static final long PGM_LNK_BEGIN_CURRENT_BLOCK = 838905877L;
    public static final long PGM_LNK_BEGIN_BLOCK_CHECK = 939569174L;
    public static final long PGM_LNK_CRC_OF_BLOCK = 939569175L;
    public static final long PGM_LNK_BLOCK_NO_CHECK = 939569176L;
    public static final long PGM_LNK_BLOCK_NO_CHECK_EMPTY = 939569177L;
    public static final long PGM_LNK_END_BLOCK_CHECK = 939569178L;
    public static final long PGM_LNK_BEGIN_CURRENT_DB = 939569179L;
    public static final long PGM_LNK_BEGIN_DB_CHECK = 939569180L;
    public static final long PGM_LNK_END_DB_CHECK = 939569181L;
    public static final long PGM_LNK_CRC_OF_DB = 939569182L;
    public static final long PGM_LNK_INIT_FS_CODECHECK = 671133727L;
    public static final long PGM_LNK_INIT_ST_CODECHECK = 671133728L;
    public static final long PGM_LNK_WRITE_BLOCK_TO_LNKFILE = 973123617L;
    public static final long PGM_LNK_SAFETYBUS_CPU = 671133730L;
    public static final long PGM_LNK_NO_SAFETYBUS_CPU = 671133731L;
    public static final long PGM_LNK_SAFETYBUS_ISCFG = 939569188L;
    public static final long PGM_LNK_GRPSD_DB = 939569189L;
    public static final long PGM_LNK_SAFETYBUS_DB = 939569190L;
    public static final long PGM_LNK_SAFETYBUS_OVERRUN_DB = 939569191L;
    public static final long PGM_LNK_BEGIN_SYMB_CHECK = 671133736L;
    public static final long PGM_LNK_END_SYMB_CHECK = 671133737L;
    /**
     * The low part jumps here from 41 to 500: 973124084 = 973078528 (SEV_INFO + PARAMS +
     * DEST_LOGFILE + DEST_STATWIN) + 45056 + 500.
     */
    public static final long PGM_LNK_NO_CHECK_OF_CRYPTEDBLOCK = 973124084L;
    public static final long PGM_LNK_SBUS_NOT_KONFIG = 704688629L;
    public static final long PGM_LNK_PRGBIN_MISSED = 973124086L;
    public static final long PGM_LNK_NO_DIRECT_CAL_A = 973124087L;
    public static final long PGM_LNK_ACCS_FRAG_EA_AREA = 973124088L;
    public static final long PGM_LNK_BLOCK_IS_LOCKED = 973124089L;
    public static final long PGM_LNK_ST_BLTIME_NULL = 704688641L;
    public static final long PGM_LNK_MIN_ALERTREACT_ELONG = 704688642L;
    public static final long PGM_LNK_ALERTREACT_ELONG_TO = 973124099L;
    public static final long PGM_LNK_ALERT_NEVER_ACTIVE = 973124101L;
    public static final long PGM_LNK_NO_SFTYALERT_AT_INCR = 704688646L;
    public static final long PGM_LNK_ALERT_ON_DECR_AND_NOT_TST = 973124104L;
    public static final long PGM_LNK_PBW_ACCESS_AT_ALERTOB = 973124105L;
    public static final long PGM_LNK_IND_ACCESS_NO_EA_CHECK = 704688650L;
    public static final long PGM_LNK_SB255_NO_FKT = 973124107L;
    public static final long PGM_LNK_SB254_NO_FKT = 973124108L;
    public static final long PGM_LNK_TESTTKT_NOTCFG = 704688654L;
    public static final long PGM_LNK_TESTTKT_NOTCFGINPUT = 973124111L;
    public static final long PGM_LNK_DOUBLE_SSNR_ERROR = 973124114L;
    public static final long PGM_LNK_SSNR_RANGE_ERROR = 973124115L;
    public static final long PGM_LNK_SSNR_RANGE_CPU3_ERROR = 973124116L;
    public static final long PGM_LNK_SSNR_TYPE_ERROR = 973124117L;
    public static final long PGM_LNK_SYMBOL_ADRESS = 973124124L;
    public static final long PGM_LNK_DBL_SYMBOL = 973124125L;
    public static final long PGM_LNK_DBL_ADRESS = 973124126L;
    public static final long PGM_LNK_SYMBOLROW_INVALID = 973124127L;
    public static final long PGM_LNK_E_MODUL_NOCONFG = 973124134L;
    public static final long PGM_LNK_A_MODUL_NOCONFG = 973124135L;
    public static final long PGM_LNK_INTERPT_OB_NOCFG = 973124139L;
    public static final long PGM_LNK_SBINTERPT_OB_NOCFG = 973124144L;
    /**
     * PGM_LNK_NO_CODE, 704689129, is SEV_INFO + DEST_LOGFILE + DEST_STATWIN (704643072) + 45056 +
     * 1001; from here on every linker low part lies above 1000.
     */
    public static final long PGM_LNK_NO_CODE = 704689129L;
    public static final long PGM_LNK_NO_OBMAIN_ERR = 704689130L;
    public static final long PGM_LNK_INITBLOCK_ERR = 973124587L;
    public static final long PGM_LNK_NO_DBCFG_ERR = 704689132L;
    public static final long PGM_LNK_DATBIN_MISSED = 973124589L;
    public static final long PGM_LNK_ACCS_DATBIN_MISSED = 838906862L;
    public static final long PGM_LNK_HEADER_BLOCK_RES_ERR = 973124591L;
    public static final long PGM_LNK_FORMP_CRC_ERR = 973124594L;
    public static final long PGM_LNK_PSSINFO_ERR = 704689139L;
    public static final long PGM_LNK_DB002_NOT_FOUND = 704689140L;
    public static final long PGM_LNK_PSSINFO_SET_SYS_ERR = 704689141L;
    public static final long PGM_LNK_PSSINFO_SET_BACKPL_ERR = 704689142L;
    public static final long PGM_LNK_MAP_KEY_ERR = 973124601L;
    public static final long PGM_LNK_BLOCK_SIGN_INVALID = 973124602L;
    /**
     * PGM_LNK_DATASERVER_GETDATA_ERROR, -1979665413, is SEV_ERROR -2147483648 + DEST_LOGFILE +
     * DEST_STATWIN + 45056 + 1019; being negative, it sorts below every other linker code in a
     * signed comparison.
     */
    public static final long PGM_LNK_DATASERVER_GETDATA_ERROR = -1979665413L;
    public static final long PGM_LNK_PSSINFO_VERS_ERR = 704689148L;
    public static final long PGM_LNK_WRITE_LINKFILE_ERROR = 704689149L;
    public static final long PGM_LNK_INIT_ERROR = 704689150L;
    public static final long PGM_LNK_PARAM_WRONG_BLKTYP = 973124635L;
    public static final long PGM_LNK_SET_VAR_ERR = 973124636L;
    public static final long PGM_LNK_READ_VAR_M_ERR = 973124637L;
    public static final long PGM_LNK_READ_VAR_A_ERR = 973124638L;
    public static final long PGM_LNK_READ_VAR_E_ERR = 973124639L;
    public static final long PGM_LNK_READ_VAR_D_ERR = 973124640L;
    public static final long PGM_LNK_READ_VAR_P_ERR = 973124641L;
    public static final long PGM_LNK_READ_VAR_T_ERR = 973124642L;
    public static final long PGM_LNK_READ_VAR_Z_ERR = 973124643L;
    public static final long PGM_LNK_READ_VAR_X_ERR = 973124644L;
    public static final long PGM_LNK_READ_IND_ADR = 973124645L;
    public static final long PGM_LNK_SET_CONST_ERR = 973124646L;
    public static final long PGM_LNK_NW_NOT_FOUND = 973124647L;
    public static final long PGM_LNK_NW_MAX_ERR = 973124648L;
    public static final long PGM_LNK_NW_ORDER_ERR = 973124649L;
    public static final long PGM_LNK_FS_A_DB_IND = 973124650L;
    public static final long PGM_LNK_CODE_TAB_ERR = 973124651L;
    public static final long PGM_LNK_WRITE_TESTPLS_ERR = 973124652L;
    public static final long PGM_LNK_HEAD_FORMP_ERR = 973124653L;
    public static final long PGM_LNK_AKTUP_COUNT_ERR = 973124654L;
    public static final long PGM_LNK_AKTUP_INOUT_ERR = 973124655L;
    public static final long PGM_LNK_AKTUP_TYP_ERR = 973124656L;
    public static final long PGM_LNK_FORMP_MAXCOUNT_ERR = 973124657L;
    public static final long PGM_LNK_AKTUP_MAXCOUNT_ERR = 973124658L;
    public static final long PGM_LNK_FORMP_ACCS_MAX_ERR = 973124659L;
    public static final long PGM_LNK_SE_GRID_ERR = 973124660L;
    public static final long PGM_LNK_ACCS_A_NODB_ERR = 973124661L;
    public static final long PGM_LNK_FORMP_TYPACCS_A_DB = 973124662L;
    public static final long PGM_LNK_FORMP_TYPDB_ERR = 973124663L;
    public static final long PGM_LNK_FORMP_TYPBIT_ERR = 973124664L;
    public static final long PGM_LNK_FORMP_TYPBYTEWORD_ERR = 973124665L;
    public static final long PGM_LNK_FORMP_TYPTZ_ERR = 973124666L;
    public static final long PGM_LNK_BRACKET_CLOSE_ERR = 973124667L;
    public static final long PGM_LNK_BRACKET_OPEN_ERR = 973124668L;
    public static final long PGM_LNK_BRACKET_MAX_ERR = 973124669L;
    public static final long PGM_LNK_BE_NOT_FOUND = 973124670L;
    public static final long PGM_LNK_CAL_IRREG_BLOCK = 973124671L;
    public static final long PGM_LNK_MAX_CODELENGTH_ERR = 973124672L;
    public static final long PGM_LNK_DB_DW_TYP_ERROR = 973124673L;
    public static final long PGM_LNK_DB2_TIME_ERR = 704689218L;
    public static final long PGM_LNK_DB2_MODUL_ERR = 973124675L;
    public static final long PGM_LNK_DB4_MODUL_ERR = 973124676L;
    public static final long PGM_LNK_P_MODUL_NOCONFG = 973124679L;
    public static final long PGM_LNK_ALARM_MODUL_NOCONF = 973124680L;
    public static final long PGM_LNK_SBUS_DEV_OUTOF_RANGE = 704689227L;
    public static final long PGM_LNK_INTERPT_OB_MISSED = 973124684L;
    public static final long PGM_LNK_SBINTERPT_OB_MISSED = 973124686L;
    public static final long PGM_LNK_SBINTERPT_CFG_GAP = 973124689L;
    public static final long PGM_LNK_SBINTERPT_CFG_ERR = 973124690L;
    public static final long PGM_LNK_SBINTERPT_CFG_NODEV = 973124691L;
    public static final long PGM_LNK_INTERPT_CFG_GAP = 973124692L;
    public static final long PGM_LNK_NO_SBPSS_IS_SBCFG = 704689237L;
    public static final long PGM_LNK_XW_FS_CFG_ERR = 704689238L;
    public static final long PGM_LNK_XW_ST_CFG_ERR = 704689239L;
    public static final long PGM_LNK_READ_VAR_XW_IN_ERR = 973124697L;
    public static final long PGM_LNK_SET_VAR_XW_OUT_ERR = 973124698L;
    public static final long PGM_LNK_XW_ST_CFG_DBL_ERR = 973124699L;
    public static final long PGM_LNK_XWOUT_ST_CFG_OVLP = 973124700L;
    public static final long PGM_LNK_XWIN_ST_CFG_OVLP = 973124701L;
    public static final long PGM_LNK_INTERPT_PULS_ERR = 973124702L;
    public static final long PGM_LNK_ERR_INIT_TESTPLS = 973124703L;
    public static final long PGM_LNK_TESTTKT_NEIGHBOUR = 704689248L;
    public static final long PGM_LNK_ERR_TWO_TESTPLS = 973124705L;
    public static final long PGM_LNK_OPERAND_UNKOWN = 973124706L;
    public static final long PGM_LNK_CODE_UNKOWN = 973124707L;
    public static final long PGM_LNK_BE_TWO_TIMES = 973124708L;
    /**
     * PGM_LNK_GET_SYMBOLS, -1979665307, sets the same bits as PGM_LNK_DATASERVER_GETDATA_ERROR
     * with a low part of 1125.
     */
    public static final long PGM_LNK_GET_SYMBOLS = -1979665307L;
    public static final long PGM_LNK_SB_DB_IS_MISSING = 973124724L;
    public static final long PGM_LNK_SB_DB_IS_DOUBLE = 704689269L;
    public static final long PGM_LNK_SB_ERROR_GET_INOUT = 704689270L;
    public static final long PGM_LNK_SB_OVERRUN_DB_IS_MISSING = 973124727L;
    public static final long PGM_LNK_SBSTARTDB_OUTOFRANGE = 704689272L;
    public static final long PGM_LNK_SB255_FKT2 = 704689273L;
    /**
     * PGM_LNK_BREAK_FROM_USER, 704689328, is 704643072 + 45056 + 1200, and PGM_LNK_PERIP_ACT_PARAM
     * after it is 973078528 + 45056 + 1201, so two consecutive low parts can still differ in their
     * PARAMS bit.
     */
    public static final long PGM_LNK_BREAK_FROM_USER = 704689328L;
    public static final long PGM_LNK_PERIP_ACT_PARAM = 973124785L;
    /**
     * The DB editor codes are SEV_ERROR + PRG_DBEDIT 73728 + 5 and + 6.
     */
    public static final long PGM_DBEDIT_E_SAVE_BLOCK = -2147409915L;
    public static final long PGM_DBEDIT_E_LOAD_BLOCK = -2147409914L;
    /**
     * The form-parameter codes mix SEV_WARNING and SEV_ERROR over low parts 1 to 7 under
     * PRG_FORMPARAM 77824: 1912680449 = SEV_WARNING 1610612736 + PARAMS 268435456 + DEST_STATWIN
     * 33554432 + 77824 + 1, and -1845415933 = SEV_ERROR + PARAMS + DEST_STATWIN + 77824 + 3.
     */
    public static final long PGM_FORMPARAM_NAME_LEN = 1912680449L;
    public static final long PGM_FORMPARAM_SYMBOL_LEN = 1912680450L;
    public static final long PGM_FORMPARAM_INVALID_DIRECTION = -1845415933L;
    public static final long PGM_FORMPARAM_INVALID_TYPE = -1845415932L;
    /**
     * PGM_FORMPARAM_INVALID_INDEX and PGM_FORMPARAM_INVALID_DIRECTION_SEQUENCE lack the PARAMS
     * bit: -2113851387 = -2147483648 + 33554432 + 77824 + 5.
     */
    public static final long PGM_FORMPARAM_INVALID_INDEX = -2113851387L;
    public static final long PGM_FORMPARAM_MAX_INDEX = -1845415930L;
    public static final long PGM_FORMPARAM_INVALID_DIRECTION_SEQUENCE = -2113851385L;
    /**
     * The online codes run one low-part sequence under PRG_ONLINE 49152 whatever their severity:
     * -2113880063 = SEV_ERROR + DEST_STATWIN 33554432 + 49152 + 1, and PGM_ONLINE_BLOCK_NOT_EXIST,
     * 570474498, is SEV_INFO + 33554432 + 49152 + 2.
     */
    public static final long PGM_ONLINE_UNKNOWN_TRANSRES = -2113880063L;
    public static final long PGM_ONLINE_BLOCK_NOT_EXIST = 570474498L;
    public static final long PGM_ONLINE_BLOCK_ACCESS_DENIED = 570474499L;
    public static final long PGM_ONLINE_BLOCK_INV_ECHO = -2113880060L;
    public static final long PGM_ONLINE_VARWATCH_EDITTABLE_NOT_EXIST = 570474501L;
    public static final long PGM_ONLINE_VARWATCH_EDITTABLE_CREATED_NOTYET = 570474502L;
    public static final long PGM_ONLINE_PFLOW_EDITTABLE_NOT_EXIST = 570474503L;
    public static final long PGM_ONLINE_PFLOW_PROGTABLE_CREATED_NOTYET = 570474504L;
    public static final long PGM_ONLINE_TRANS_ERROR = 570474505L;
    public static final long PGM_ONLINE_PSS_BUSY = 570474506L;
    public static final long PGM_ONLINE_PSS_ACCESS_DENIED = 570474507L;
    public static final long PGM_ONLINE_EPROM_NOT_POSSIBLE = 570474508L;
    public static final long PGM_ONLINE_PG_NOT_POSSIBLE = 570474509L;
    public static final long PGM_ONLINE_UNKNOWN_ERROR = -2113880050L;
    public static final long PGM_ONLINE_STSTART_NOT_POSSIBLE = 570474511L;
    public static final long PGM_ONLINE_STSTART_ALREADY = 570474512L;
    public static final long PGM_ONLINE_FSSTART_NOT_POSSIBLE = 570474513L;
    public static final long PGM_ONLINE_FSSTART_ALREADY = 570474514L;
    public static final long PGM_ONLINE_MEM_FULL = 570474515L;
    public static final long PGM_ONLINE_OPCODE_ERROR = 570474516L;
    public static final long PGM_ONLINE_PSS_ERROR = 570474517L;
    public static final long PGM_ONLINE_BLOCK_TYPE_ERROR = 570474518L;
    public static final long PGM_ONLINE_MODE_ERROR = 570474519L;
    public static final long PGM_ONLINE_P10CARTRIDGE_ERROR = 570474520L;
    public static final long PGM_ONLINE_CALL_ERROR = 570474521L;
    public static final long PGM_ONLINE_FLASH_ERROR = 570474522L;
    public static final long PGM_ONLINE_FLASH_FULL = 570474523L;
    public static final long PGM_ONLINE_CRC_ERROR = 570474524L;
    public static final long PGM_ONLINE_BLOCKHEADER_ERROR = 570474525L;
    public static final long PGM_ONLINE_BS_VER = 570474526L;
    public static final long PGM_ONLINE_SBUS_DEV_ID = 570474527L;
    public static final long PGM_ONLINE_SBUS_NOT_RUN = 570474528L;
    public static final long PGM_ONLINE_SBUS_TRANS_ERROR = 570474529L;
    public static final long PGM_ONLINE_SBUS_DATA_ERROR = 570474530L;
    public static final long PGM_ONLINE_SBUS_GROUP_ERROR = 570474531L;
    public static final long PGM_ONLINE_SBUS_BUS_ERROR = 570474532L;
    public static final long PGM_ONLINE_NO_PROG = 570474533L;
    public static final long PGM_ONLINE_CERT_BLOCK = 570474534L;
    /**
     * PGM_ONLINE_UNKNOWN_PSSEC, -2113880025, is SEV_ERROR + DEST_STATWIN + 49152 + 39, sitting
     * between the SEV_INFO codes with 38 and 40.
     */
    public static final long PGM_ONLINE_UNKNOWN_PSSEC = -2113880025L;
    public static final long PGM_ONLINE_FORCE_EDITTABLE_NOT_EXIST = 570474536L;
    public static final long PGM_ONLINE_FORCE_EDITTABLE_CREATED_NOTYET = 570474537L;
    public static final long PGM_ONLINE_FORCE_ACCESS_DENIED = 570474538L;
    public static final long PGM_ONLINE_RECORDING_MEM_OVERFLOW = 570474539L;
    public static final long PGM_ONLINE_COMPORT_NOT_EXIST = 570474540L;
    public static final long PGM_ONLINE_COMPORT_IN_USE = 570474541L;
    public static final long PGM_ONLINE_COMPORT_INIT_ERROR = 570474542L;
    public static final long PGM_ONLINE_COMPORT_CLOSE_ERROR = 570474543L;
    public static final long PGM_ONLINE_SENDREC_ERROR = 570474544L;
    /**
     * PGM_ONLINE_SBUS_CONF_IS_ONLINE_DELETE, -2080325583, carries DEST_MSGBOX instead of
     * DEST_STATWIN: -2147483648 + 67108864 + 49152 + 49, its low part still following 48 before
     * it.
     */
    public static final long PGM_ONLINE_SBUS_CONF_IS_ONLINE_DELETE = -2080325583L;
    public static final long PGM_ONLINE_SWITCH_POS_SPS = 570474546L;
    public static final long PGM_ONLINE_P10CARTRIDGE_STOP = 570474547L;
    public static final long PGM_ONLINE_INVALID_ST_BLOCK = 570474548L;
    public static final long PGM_ONLINE_WRONG_BLOCK_LENGTH = 570474549L;
    public static final long PGM_ONLINE_NO_ST_BLOCK = 570474550L;
    public static final long PGM_ONLINE_OS_BLOCK_CALL_ERROR = 570474551L;
    public static final long PGM_ONLINE_ASSEMBLER_BLOCK_ERROR = 570474552L;
    public static final long PGM_ONLINE_DB4_DB5_WRONG_LENGTH = 570474553L;
    public static final long PGM_ONLINE_FORBIDDEN_BLOCK_DOWNLOAD = 570474554L;
    public static final long PGM_ONLINE_P10CARTRIDGE_NOTDEL = 570474555L;
    public static final long PGM_ONLINE_NO_SBUS_CPU = 570474556L;
    public static final long PGM_ONLINE_SETTIME_FAILED = 570474557L;
    public static final long PGM_ONLINE_GETTIME_FAILED = 570474558L;
    /**
     * Download codes start at a low part of 0: PGM_DOWNLOAD_READY, 536965120, is exactly SEV_INFO
     * + PRG_DOWNLOAD 94208. The block-level steps add PARAMS (805400579 = 536870912 + 268435456 +
     * 94208 + 3), and the two error codes are SEV_ERROR + 94208 + 7 and + 9.
     */
    public static final long PGM_DOWNLOAD_READY = 536965120L;
    public static final long PGM_DOWNLOAD_CONNECT = 536965121L;
    public static final long PGM_DOWNLOAD_START = 536965122L;
    public static final long PGM_DOWNLOAD_INIT_DOWNLOAD_BLOCK = 805400579L;
    public static final long PGM_DOWNLOAD_DOWNLOAD_BLOCK = 805400580L;
    public static final long PGM_DOWNLOAD_ECHO_BLOCK = 805400581L;
    public static final long PGM_DOWNLOAD_FINISH = 536965126L;
    public static final long PGM_DOWNLOAD_ERROR = -2147389433L;
    public static final long PGM_DOWNLOAD_CANCEL = 536965128L;
    public static final long PGM_DOWNLOAD_INV_LNK_FILE = -2147389431L;
    /**
     * The upload codes follow the same pattern under PRG_UPLOAD 106496: READY is SEV_INFO +
     * 106496, the block step adds PARAMS with a low part of 3, and PGM_UPLOAD_ERROR is SEV_ERROR +
     * 106496 + 5.
     */
    public static final long PGM_UPLOAD_READY = 536977408L;
    public static final long PGM_UPLOAD_CONNECT = 536977409L;
    public static final long PGM_UPLOAD_START = 536977410L;
    public static final long PGM_UPLOAD_UPLOAD_BLOCK = 805412867L;
    public static final long PGM_UPLOAD_FINISH = 536977412L;
    public static final long PGM_UPLOAD_ERROR = -2147377147L;
    public static final long PGM_UPLOAD_CANCEL = 536977414L;
    /**
     * PGM_ERS_NOTEXTFILE, -1878995200, equals SEV_ERROR + PARAMS + 52992, and 52992 is PRG_ONLINE
     * 49152 + 3840, so by value these codes fall into the online field despite their prefix.
     * PGM_ERS_DEVICE_UNKNOWN and PGM_ERS_NO_DEVFILE_FOUND drop PARAMS: -2147483648 + 52995 and +
     * 52996.
     */
    public static final long PGM_ERS_NOTEXTFILE = -1878995200L;
    public static final long PGM_ERS_MISSEDFILE = -1878995199L;
    public static final long PGM_ERS_FILEOPENERR = -1878995198L;
    public static final long PGM_ERS_DEVICE_UNKNOWN = -2147430653L;
    public static final long PGM_ERS_NO_DEVFILE_FOUND = -2147430652L;
    /**
     * The PGM_DDF values start at SEV_ERROR + PARAMS + 32640, where 32640 is PRG_SBCONFIG 28672 +
     * 3968, and rise by one through PGM_DDF_LONG_NAME_NOT_SET. PGM_DDF_NO_MEM holds its slot in
     * that run without PARAMS (-2147483648 + 32647), and PGM_DDF_ERR_INTERN_FILE_LINE jumps to
     * 32767, the top of that 4096 block.
     */
    public static final long PGM_DDF_UNGUELTIGER_STRING = -1879015552L;
    public static final long PGM_DDF_STRING_END_FEHLT = -1879015551L;
    public static final long PGM_DDF_STRING_ZU_LANG = -1879015550L;
    public static final long PGM_DDF_ARG_ANFANG_FEHLT = -1879015549L;
    public static final long PGM_DDF_NO_ARG_FOUND = -1879015548L;
    public static final long PGM_DDF_FILE_OPEN = -1879015547L;
    public static final long PGM_DDF_UNBEK_KEY_WORD = -1879015546L;
    public static final long PGM_DDF_NO_MEM = -2147451001L;
    public static final long PGM_DDF_KEIN_END_DEVICE = -1879015544L;
    public static final long PGM_DDF_KEY_WORD_NICHT_ERLAUBT = -1879015543L;
    public static final long PGM_DDF_UNG_DEVICE_OBJEKT = -1879015542L;
    public static final long PGM_DDF_NO_DEVICE_NAME = -1879015541L;
    public static final long PGM_DDF_NO_HERSTELLER_NAME = -1879015540L;
    public static final long PGM_DDF_SERVER_KLASSE = -1879015539L;
    public static final long PGM_DDF_SERVER_INSTANZ = -1879015538L;
    public static final long PGM_DDF_SERVER_ITEM = -1879015537L;
    public static final long PGM_DDF_SERVER_KLASSE_NOT_SET = -1879015536L;
    public static final long PGM_DDF_SERVER_INSTANZ_NOT_SET = -1879015535L;
    public static final long PGM_DDF_SERVER_ITEM_NOT_SET = -1879015534L;
    public static final long PGM_DDF_SERVER_E_BIT_NOT_SET = -1879015533L;
    public static final long PGM_DDF_SERVER_A_BIT_NOT_SET = -1879015532L;
    public static final long PGM_DDF_SERVER_E_BIT_ITEM = -1879015531L;
    public static final long PGM_DDF_SERVER_A_BIT_ITEM = -1879015530L;
    public static final long PGM_DDF_VERSION_MD = -1879015529L;
    public static final long PGM_DDF_VERSION_LD = -1879015528L;
    public static final long PGM_DDF_UNGUELTIGE_ZAHL = -1879015527L;
    public static final long PGM_DDF_UNGUELTIGE_LISTE = -1879015526L;
    public static final long PGM_DDF_BITMAP_NOT_LOAD = -1879015525L;
    public static final long PGM_DDF_CRC_BAD = -1879015524L;
    public static final long PGM_DDF_CRC_MISSING = -1879015523L;
    public static final long PGM_DDF_FILE_TOO_BIG = -1879015522L;
    public static final long PGM_DDF_UNG_EDITOR = -1879015521L;
    public static final long PGM_DDF_SYNTAX_ERR = -1879015520L;
    public static final long PGM_DDF_NAME_NOT_SET = -1879015519L;
    public static final long PGM_DDF_LONG_NAME_NOT_SET = -1879015518L;
    public static final long PGM_DDF_ERR_INTERN_FILE_LINE = -1879015425L;
    /**
     * SafetyBUS-import codes are SEV_ERROR + PARAMS + DEST_STATWIN + PRG_SBUSIMPORT 81920 + n:
     * -1845411839 = -2147483648 + 268435456 + 33554432 + 81920 + 1. n runs 1 to 3, then jumps to
     * 101 with PGM_SBUSIMPORT_DATASERVER_GETDATA_ERROR and continues to 110.
     */
    public static final long PGM_SBUSIMPORT_NO_SBUSCFGFILE = -1845411839L;
    public static final long PGM_SBUSIMPORT_BLOCK_IS_LOCKED = -1845411838L;
    public static final long PGM_SBUSIMPORT_SBUSDB_ERROR = -1845411837L;
    public static final long PGM_SBUSIMPORT_DATASERVER_GETDATA_ERROR = -1845411739L;
    public static final long PGM_SBUSIMPORT_NO_DB002 = -1845411738L;
    public static final long PGM_SBUSIMPORT_SBUSDB_NOT_FOUND = -1845411737L;
    public static final long PGM_SBUSIMPORT_STARTDB_NOT_FOUND = -1845411736L;
    public static final long PGM_SBUSIMPORT_NO_SAFETYBUS_VERS = -1845411735L;
    public static final long PGM_SBUSIMPORT_DOUBLE_SBUSDB = -1845411734L;
    public static final long PGM_SBUSIMPORT_PSSINFO_ERROR = -1845411733L;
    public static final long PGM_SBUSIMPORT_ERROR_DELETE_DB = -1845411732L;
    public static final long PGM_SBUSIMPORT_ERROR_WRITE_DB = -1845411731L;
    public static final long PGM_SBUSIMPORT_INIT_ERROR = -1845411730L;
    /**
     * Ladder-editor codes count their low part under PRG_LDE 102400 across severities:
     * INSUFF_MEMORY is SEV_ERROR + 102400 + 1, UNRECOGNIZED_INSTR SEV_FATAL -1073741824 + 102400 +
     * 2, and NO_SELECTION SEV_INFO + 102400 + 3.
     */
    public static final long PGM_LDE_INSUFF_MEMORY = -2147381247L;
    public static final long PGM_LDE_UNRECOGNIZED_INSTR = -1073639422L;
    public static final long PGM_LDE_NO_SELECTION = 536973315L;
    /**
     * The low part skips 4 and 5: UNRECOGNIZED_BLOCK is SEV_FATAL + 102400 + 6 and INVALID_MODEL +
     * 7, and the SEV_INFO codes after them begin again at 6 with PGM_LDE_TIMER_EXIST and run to
     * 27. Low parts 6 and 7 thus occur twice, so only the full value identifies an LDE code.
     */
    public static final long PGM_LDE_UNRECOGNIZED_BLOCK = -1073639418L;
    public static final long PGM_LDE_INVALID_MODEL = -1073639417L;
    public static final long PGM_LDE_TIMER_EXIST = 536973318L;
    public static final long PGM_LDE_INVALID_PLACE = 536973319L;
    public static final long PGM_LDE_SINGLE_ELEM_SEL_REQUIRED = 536973320L;
    public static final long PGM_LDE_ELEMENT_NEED_SELECTED = 536973321L;
    public static final long PGM_LDE_NEGATE_INVALID_ELEMENT = 536973322L;
    public static final long PGM_LDE_PASTE_GROUND_LINE = 536973323L;
    public static final long PGM_LDE_PASTE_OUTPUT_INVALID = 536973324L;
    public static final long PGM_LDE_PASTE_CONTACT_INVALID = 536973325L;
    public static final long PGM_LDE_PASTE_TIMER_INVALID = 536973326L;
    public static final long PGM_LDE_PASTE_COMPARISON_INVALID = 536973327L;
    public static final long PGM_LDE_COMMENT_EXIST = 536973328L;
    public static final long PGM_LDE_NO_COMMENT = 536973329L;
    public static final long PGM_LDE_COND_CALL_EXIST = 536973330L;
    public static final long PGM_LDE_COND_CALL_INVAL_POS = 536973331L;
    public static final long PGM_LDE_NETWORK_EXIST = 536973332L;
    public static final long PGM_LDE_NETWORK_NOT_EXIST = 536973333L;
    public static final long PGM_LDE_COMPARE_EXIST = 536973334L;
    public static final long PGM_LDE_DELETE_INCOMPLETE = 536973335L;
    public static final long PGM_LDE_PASTE_CANNOT_PASTE = 536973336L;
    public static final long PGM_LDE_PASTE_SEL_OUTP_ELEM = 536973337L;
    public static final long PGM_LDE_DELETE_CONTACT_ADD = 536973338L;
    public static final long PGM_LDE_DELETE_COIL_ADD = 536973339L;

    //---------------------------------------------------------------------
    // Attribute von IL-Zeilen und Bausteinzustand
    //---------------------------------------------------------------------

    public static final byte IL_ATTR_NORMAL = 1;
    /**
     * The line attributes 1 to 4 and the block states 5 to 7 share one numbering without overlap,
     * so a single byte can hold either kind and be compared against all seven names; 0 matches
     * none of them.
     */
    public static final byte IL_ATTR_COMMENT = 2;
    public static final byte IL_ATTR_SYNTAX_ERR = 3;
    public static final byte IL_ATTR_SEMANTIK_ERR = 4;
    public static final byte BLOCK_OK = 5;
    public static final byte BLOCK_INVALID = 6;
    public static final byte BLOCK_NOT_EXISTING = 7;

    //---------------------------------------------------------------------
    // Spaltenpositionen und Laengen im IL-Editor
    //---------------------------------------------------------------------

    public static final short COMMENT_START = 58;
    /**
     * The start columns ascend OPCODE_START 6, SEGMENT_START 12, SYMBOL_START 24, COMMENT_START
     * 58, leaving 6, 12 and 34 columns between them. The 34 columns from SYMBOL_START to
     * COMMENT_START hold a full MAX_SYMBOL_LEN of 32 with 2 to spare; moving any start column
     * changes the widths on both sides of it.
     */
    public static final short SYMBOL_START = 24;
    public static final short SEGMENT_START = 12;
    public static final short OPCODE_START = 6;
    /**
     * The length limits are shorts (block name 6, short block symbol 8, symbol 32, address 30,
     * label 14), so comparing an int length such as name.length() against them widens the short
     * with no cast.
     */
    public static final short MAX_BLOCK_NAME_LEN = 6;
    public static final short MAX_BLOCK_SHORT_SYM_LEN = 8;
    public static final short MAX_SYMBOL_LEN = 32;
    public static final short MAX_ADDRESS_LEN = 30;
    public static final short MAX_LABEL_LEN = 14;
    /**
     * SYMBOL_TABLE_ID is negative, -255, unlike the positive limits around it; any identifier
     * compared against it must be signed, since the same 16 bits read unsigned give 65281.
     */
    public static final short SYMBOL_TABLE_ID = -255;

    // Untergrenzen der internen Warnungs- und Fehlernummern
    public static final long clMIN_INTERNAL_WARNING_NR = 500L;
    /**
     * Both lower bounds are longs, so they compare directly with the long codes above without
     * widening. Linker low parts reach both bounds: PGM_LNK_NO_CHECK_OF_CRYPTEDBLOCK carries 500
     * and PGM_LNK_NO_CODE 1001.
     */
    public static final long clMIN_INTERNAL_ERROR_NR = 1000L;

    //---------------------------------------------------------------------
    // Powerflow-Zustand einer Zeile
    //---------------------------------------------------------------------

    public static final int LINE_PASSED_CURRENT_CYCLE = 0;
    /**
     * The powerflow states are ints numbered 0 to 3, with the current cycle at 0, so a
     * zero-initialised state reads as passed in the current cycle; LINE_DATA_ERROR (3) is the last
     * value.
     */
    public static final int LINE_PASSED_OLD_CYCLE = 1;
    public static final int LINE_NEVER_PASSED = 2;
    public static final int LINE_DATA_ERROR = 3;

    //---------------------------------------------------------------------
    // Indizes der SafetyBUS Hardware-Information
    //---------------------------------------------------------------------

    public static final int SBUS_HARDWARE_INFO_SLOT = 0;
    /**
     * The hardware-info indices are ints from 0 to 6 and can index an array directly; an array
     * holding every entry needs 7 elements, SBUS_HARDWARE_INFO_IMAGE_2 + 1, with the two image
     * entries adjacent at 5 and 6.
     */
    public static final int SBUS_HARDWARE_INFO_TYPE = 1;
    public static final int SBUS_HARDWARE_INFO_NAME = 2;
    public static final int SBUS_HARDWARE_INFO_EQUIP_ID = 3;
    public static final int SBUS_HARDWARE_INFO_EQUIP_LOC = 4;
    public static final int SBUS_HARDWARE_INFO_IMAGE_1 = 5;
    public static final int SBUS_HARDWARE_INFO_IMAGE_2 = 6;

}
