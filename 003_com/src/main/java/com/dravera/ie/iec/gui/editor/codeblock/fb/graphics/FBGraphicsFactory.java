/*
 * Turns a numeric block type into a drawable block graphic. Callers get the shared factory from
 * getInstance, which creates it on first use, and then call createGraphic with the type, the top
 * container and the block model. A switch maps each handled type to a concrete graphic class and
 * passes the type to most constructors. Any type the switch does not handle gets an UnknownBlock
 * plus a message on standard error, so createGraphic never returns null.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * part of the factories to create block non parameterizable
 *  core representations.
 *  
 *
 */
public class FBGraphicsFactory implements IFBGraphicsLibrary
{
    /**
     * Holds the single factory once getInstance has run. The private constructor stops other
     * classes from creating more.
     */
    private static FBGraphicsFactory _singleInstance;   
    
    // constructors
    private FBGraphicsFactory() 
    {        
    }

    // utility methods
    public static IFBGraphicsLibrary getInstance() 
    {
        // The factory is created on the first call, and every later call returns that same object.
        if (_singleInstance == null) 
        {
            _singleInstance = new FBGraphicsFactory();
        }
        return _singleInstance;
    }

    /**
     * Each call builds a new graphic. The short type is widened to int for the block constructors,
     * so type 13 reaches ConvertByteToWord as the int 13.
     */
    public IFBGraphicsComponent createGraphic(short type, IPGContainer topContainer, 
                        IFBBlockModel mdl)
    {
        // Stays null when no case matches, and that null is what triggers the UnknownBlock
        // fallback below.
        IFBGraphicsComponent comp = null;
        
        switch (type)
        {
            // Types 0 and 1 both produce a LoadStatus. It is the only block in the switch built
            // without the type argument.
            case 0 :
                // NO Break Statement here
            case 1 :
                comp = new LoadStatus(topContainer, mdl);
                break;
            case 2 :
                comp = new LogicalAnd(topContainer, mdl, type);
                break;
            case 3 :
                comp = new LogicalOr(topContainer, mdl, type);
                break;
            case 4 :
                comp = new Set(topContainer, mdl, type);
                break;
            case 5 :
                comp = new Reset(topContainer, mdl, type);
                break;
            // Types 7 and 55 both map to Store, and each Store receives its own type number, 7 or
            // 55.
            case 7 :
                comp = new Store(topContainer, mdl, type);
                break;
            case 8 :
                comp = new LogicRSFlipFlop(topContainer, mdl, type);
                break;
            case 9 : 
               comp = new LogicSRFlipFlop(topContainer, mdl, type);
               break;
            case 10 :
                comp = new Timer(topContainer, mdl, type);
                break;
            case 13 : 
                // Types 13, 14 and 40 create graphics that position their own slots from the block
                // wired into their input.
                comp = new ConvertByteToWord(topContainer, mdl, type);
                break;
                
            case 14 :
                comp = new ConvertWordToByte(topContainer, mdl, type);
                break;
                
            case 15 : 
                comp = new GreaterThanWord(topContainer, mdl, type);
                break;
                
            case 16 : 
                comp = new EqualsWord(topContainer, mdl, type);
                break;
                
            case 17 : 
                comp = new LessThanWord(topContainer, mdl, type);
                break;
                
            case 18 : 
                comp = new GreaterThanByte(topContainer, mdl, type);
                break;
                
            case 19 : 
                comp = new EqualsByte(topContainer, mdl, type);
                break;
                
            case 20 : 
                comp = new LessThanByte(topContainer, mdl, type);
                break;
            case 21 :
                comp = new AssignIncrementWord(topContainer, mdl, type);
                break;
            case 22 :
                comp = new AssignDecrementWord(topContainer, mdl, type);
                break;
                
            case 23 :
                comp = new AddWord(topContainer, mdl, type);
                break;
                
            case 24 :
                comp = new SubtractWord(topContainer, mdl, type);
                break;
                
            case 25 :
                comp = new MultiplyWord(topContainer, mdl, type);
                break;
                
            case 26 :
                comp = new DivideWord(topContainer, mdl, type);
                break;
                
            case 27 :
                comp = new AndWord(topContainer, mdl, type);
                break;
                
            case 28 :
                comp = new OrWord(topContainer, mdl, type);
                break;
                
            case 29 :
                comp = new XORWord(topContainer, mdl, type);
                break;
                
            case 30 :
                comp = new AndByte(topContainer, mdl, type);
                break;
                
            case 31 :
                comp = new OrByte(topContainer, mdl, type);
                break;
                
            case 32 :
                comp = new XORByte(topContainer, mdl, type);
                break;
            case 33 :
                comp = new RotateLeft(topContainer, mdl, type);
                break;
            case 34 :    
                comp = new RotateRight(topContainer, mdl, type);
                break;
            case 35 :
                comp = new ShiftLeft(topContainer, mdl, type);
                break;
            case 36 :
                comp = new ShiftRight(topContainer, mdl, type);
                break;
            case 37 :
                comp = new Inversion(topContainer, mdl, type);
                break;
            case 38 :
                comp = new Negate(topContainer, mdl, type);
                break;
            case 39 : 
                comp = new BinaryDecimalConversion(topContainer, mdl, type);
                break;
                
            case 40 :
                comp = new DecimalBinaryConversion(topContainer, mdl, type);
                break;
                
            case 41 :
                comp = new Jump(topContainer, mdl, type);
                break;
                
            case 42 :
                comp = new OpenDataBlock(topContainer, mdl, type);
                break;
                
            case 43 :
                // Type 43 yields Cal and type 51 yields CalStandalone. Only the standalone variant
                // scales its left inset with the editor zoom.
                comp = new Cal(topContainer, mdl, type);
                break;
                
            case 44 :
                comp = new EnableInterrupt(topContainer, mdl, type);
                break;
                
            case 45 :
                comp = new DisableInterrupt(topContainer, mdl, type);
                break;
                
            case 46 :
                comp = new DisableOutput(topContainer, mdl, type);
                break;
                
            case 47 :
                comp = new Stop(topContainer, mdl, type);
                break;
            
            // Types 48 and 49 build IncrementWord and DecrementWord. These are separate classes
            // from AssignIncrementWord and AssignDecrementWord at types 21 and 22.
            case 48 :
                comp = new IncrementWord(topContainer, mdl, type);
                break;
                
            case 49 :
                comp = new DecrementWord(topContainer, mdl, type);
                break;
                
            case 50 :
                comp = new JumpStandalone(topContainer, mdl, type);
                break;
                
            case 51 :
                comp = new CalStandalone(topContainer, mdl, type);
                break;
                
            case 52 :
                comp = new CountUp(topContainer, mdl, type);
                break;
                
            case 53 :
                comp = new CountDown(topContainer, mdl, type);
                break;
            
            case 55 : 
                comp = new Store(topContainer, mdl, type);
                break;
                  
            // Reached for types 6, 11, 12 and 54, for any negative type, and for any type above
            // 55.
            default:
                break;
        }
        
        // Every unmatched type still yields a placeholder graphic, so callers of createGraphic
        // need no null check.
        if (comp == null)        
        {
            comp = new UnknownBlock(topContainer, mdl);
            // For type 6, this prints "FBGraphicsFactory: no block found for type: 6".
            System.err.println("FBGraphicsFactory: no block found for "
                   + "type: " + type);
                   
        }
        
        return comp;
    }
}

//~ End ======================================================================
