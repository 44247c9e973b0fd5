/*
 * Converts a negatable logic block into the concrete logic element for the program, choosing the
 * class by block type, input count and flags read from the source. When the table manager supports
 * mB1 or device programs, the block goes to LegacyBlockFactory and gets its unique ID, diagnostic
 * ID and, for pulse edges, its pulse duration. All other blocks go through the switch below, where
 * the negation type decides between plain classes and classes that carry negation. On both paths
 * the element receives the source's workspace and passes through the inherited setIOs.
 */
package com.dravera.ie.mpnoz.j.a.a.b.factory;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.analog.blocks.PulseEdgeEvaluationBlock;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.ElementVisibility;
import com.dravera.ie.mpnoz.blocks.NegatableLogicBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.AndExtendedFieldbusBlock;
import com.dravera.ie.mpnoz.blocks2.And2Block;
import com.dravera.ie.mpnoz.blocks2.AndGate2;
import com.dravera.ie.mpnoz.blocks2.AndGate2WithNegation;
import com.dravera.ie.mpnoz.blocks2.AndGate3;
import com.dravera.ie.mpnoz.blocks2.And3WithNegation;
import com.dravera.ie.mpnoz.blocks2.And4;
import com.dravera.ie.mpnoz.blocks2.And4WithNegation;
import com.dravera.ie.mpnoz.blocks2.And5;
import com.dravera.ie.mpnoz.blocks2.And5WithNegation;
import com.dravera.ie.mpnoz.blocks2.Equ2;
import com.dravera.ie.mpnoz.blocks2.Equ3;
import com.dravera.ie.mpnoz.blocks2.Equ4;
import com.dravera.ie.mpnoz.blocks2.Equ5;
import com.dravera.ie.mpnoz.blocks2.Inverter;
import com.dravera.ie.mpnoz.blocks2.Or2;
import com.dravera.ie.mpnoz.blocks2.Or2WithNegation;
import com.dravera.ie.mpnoz.blocks2.Or3;
import com.dravera.ie.mpnoz.blocks2.Or3WithNegation;
import com.dravera.ie.mpnoz.blocks2.Or4;
import com.dravera.ie.mpnoz.blocks2.Or4WithNegation;
import com.dravera.ie.mpnoz.blocks2.OrGate5;
import com.dravera.ie.mpnoz.blocks2.OrGate5WithNegation;
import com.dravera.ie.mpnoz.blocks2.PulseEdgeEvaluation;
import com.dravera.ie.mpnoz.blocks2.RsFlipFlop;
import com.dravera.ie.mpnoz.blocks2.RsFlipFlopInverted;
import com.dravera.ie.mpnoz.blocks2.Xor2Gate;
import com.dravera.ie.mpnoz.blocks2.Xor2NoddGate;
import com.dravera.ie.mpnoz.blocks2.Xor2WithNegation;
import com.dravera.ie.mpnoz.blocks2.Xor3NoddGate;
import com.dravera.ie.mpnoz.blocks2.Xor3WithNegation;
import com.dravera.ie.mpnoz.blocks2.Xor4NoddGate;
import com.dravera.ie.mpnoz.blocks2.Xor4WithNegation;
import com.dravera.ie.mpnoz.blocks2.Xor5NoddGate;
import com.dravera.ie.mpnoz.blocks2.Xor5WithNegation;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class MainBlockFactory<T extends NegatableLogicBlock, L extends BaseLogicBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L>
{
  @SuppressWarnings("unchecked")
  @Override
  public L generateBlockForBS(T inputLabelBlock) throws BlockCreationException
  {
    // The table manager decides whether the legacy branch is taken and, for two-input AND blocks,
    // whether the extended fieldbus form is used.
    ProgramTableManager tableManager = inputLabelBlock.getBlockManager().getTableManager();

    SafetyBlockType blockType = inputLabelBlock.getBlockType();

    byte x = (byte) inputLabelBlock.getX();
    int y = inputLabelBlock.getY();
    int inputNbr = inputLabelBlock.getNumInputs();
    // Holds the inverse of isStandardBlock(). A block that reports false gives true here, which
    // selects the true legacy keys and the AndGate2 branch below.
    boolean standardBlock = !inputLabelBlock.isStandardBlock();
    boolean[] eventualInputs = inputLabelBlock.getInputNegation();

    // Only output 0 is queried; this single flag goes to the constructors that accept one.
    boolean outputNegation = inputLabelBlock.isOutputNegated((byte) 0);

    // The unique ID and the diagnostic ID are read for both branches but stored on the element
    // only in the legacy branch.
    int uniqueID = inputLabelBlock.getUniqueId();
    int diagIDXorNegationID = inputLabelBlock.getDiagnosticModuleID();

    // mB1 or device programs build their blocks from the legacy table; the negation type is
    // irrelevant there
    if (tableManager.supportsmB1OrDevicePrograms())
    {
      BaseModuleType targetBase = BaseModuleType.M_B1_BASE_TYPE;
      // A pulse edge block carries one synthetic input negation flag: a rising edge gives {false}
      // and a falling edge gives {true}. This replaces whatever getInputNegation returned.
      if (blockType == SafetyBlockType.PULSE_EDGE_EVALUATION)
      {
        boolean isRisingEdge = ((NegatableLogicBlock) inputLabelBlock).isRisingEdge();
        eventualInputs = new boolean[]
        { !isRisingEdge };
      }

      // LegacyBlockFactory has no instance fields, so creating one per call costs only the object
      // itself.
      BaseLogicBlock block = new LegacyBlockFactory().createBlockForBSGeneration(targetBase, blockType, standardBlock, inputNbr, eventualInputs,
          outputNegation, x, y);
      block.setBlockManager(inputLabelBlock.getBlockManager());
      // The workspace is attached before setIOs, in the same order as the non-legacy path at the
      // end.
      L instanceBlock = setIOs(inputLabelBlock, (L) block);
      instanceBlock.setUniqueId(uniqueID);

      instanceBlock.setmB1PlusDiagnosticID(diagIDXorNegationID);

      // In the legacy table PULSE_EDGE_EVALUATION maps to PulseEdgeEvaluationBlock, and this cast
      // relies on that mapping.
      if (blockType == SafetyBlockType.PULSE_EDGE_EVALUATION)
      {
        ((PulseEdgeEvaluationBlock) instanceBlock).setPulseDuration(((NegatableLogicBlock) inputLabelBlock).getPulseDuration());
      }
      return instanceBlock;
    }

    boolean negationBlocks;

    ElementVisibility negationType = inputLabelBlock.getNegationType();

    // Only ElementVisibility.REAL turns on the classes that carry negation. Any other value, null
    // included, selects the plain classes wherever a choice exists.
    if (negationType == ElementVisibility.REAL)
    {
      negationBlocks = true;
    }
    else
    {
      negationBlocks = false;
    }

    BaseLogicBlock block = null;
    // Cases that test inputNbr assign a block only for the counts they list, 2 to 5, and any other
    // count leaves block null. A null blockType makes the enum switch itself throw
    // NullPointerException.
    switch (blockType)
    {
      case AND:
        // Only the two-input form checks the standard flag and the fieldbus case; three to five
        // inputs use the negation rule alone.
        if (inputNbr == 2)
        {
          // True here means isStandardBlock() returned false. With REAL negation the class takes
          // the flags in its constructor; otherwise AndGate2 gets only the position.
          if (standardBlock)
          {
            if (negationBlocks)
            {
              block = new AndGate2WithNegation(x, y, eventualInputs, outputNegation);
            }
            else
            {
              block = new AndGate2(x, y);
            }
          }
          else
          {
            // 2 input &-block can also be extended with Feldbus or Block &-Block
            boolean extendedAnd2Block = inputLabelBlock.getBlockManager().isMacroBlockManager() || tableManager.is_mB0BaseModuleFamily();

            // check whether input 1 is connected to an extended fieldbus input
            if (extendedAnd2Block == false)
            {
              // Input 1 is examined only when neither the macro manager nor the mB0 family has
              // already chosen the extended form.
              if (inputLabelBlock.isConnectedToAStandardInput((byte) 0x01))
              {
                // byteToIO turns the two bytes of the connected input into an IO reference, and
                // the table manager then says whether that is an extended fieldbus input. If input
                // 1 is not connected to a standard input, the plain And2Block is kept.
                byte[] connectedStandardInput = inputLabelBlock.getByteInput((byte) 0x01);

                extendedAnd2Block = tableManager.isExtendedFieldbusInput(tableManager.byteToIO(connectedStandardInput[0], connectedStandardInput[1]));

              }
            }

            if (extendedAnd2Block == true)
            {
              block = new AndExtendedFieldbusBlock(x, y, eventualInputs, outputNegation);
            }
            else
            {
              // And2Block gets its flags through setters rather than its constructor: the input
              // negation array as read, and output 0 negated only when outputNegation is true.
              block = new And2Block(x, y);
              block.setInputNegation(eventualInputs);
              if (outputNegation == true)
              {
                block.setOutputNegated((byte) 0);
              }

            }

          }
        }
        else if (inputNbr == 3)
        {
          if (negationBlocks)
          {
            block = new And3WithNegation(x, y, eventualInputs, outputNegation);
          }
          else
          {
            block = new AndGate3(x, y);
          }

        }
        else if (inputNbr == 4)
        {
          if (negationBlocks)
          {
            block = new And4WithNegation(x, y, eventualInputs, outputNegation);
          }
          else
          {
            block = new And4(x, y);
          }

        }
        else if (inputNbr == 5)
        {
          if (negationBlocks)
          {
            block = new And5WithNegation(x, y, eventualInputs, outputNegation);
          }
          else
          {
            block = new And5(x, y);
          }

        }
        break;
      case OR:
        // OR follows the same pattern as AND with three to five inputs, for every count from 2 to
        // 5.
        if (inputNbr == 2)
        {
          if (negationBlocks)
          {
            block = new Or2WithNegation(x, y, eventualInputs, outputNegation);
          }
          else
          {
            block = new Or2(x, y);
          }

        }
        else if (inputNbr == 3)
        {
          if (negationBlocks)
          {
            block = new Or3WithNegation(x, y, eventualInputs, outputNegation);
          }
          else
          {
            block = new Or3(x, y);
          }

        }
        else if (inputNbr == 4)
        {
          if (negationBlocks)
          {
            block = new Or4WithNegation(x, y, eventualInputs, outputNegation);
          }
          else
          {
            block = new Or4(x, y);
          }

        }
        else if (inputNbr == 5)
        {
          if (negationBlocks)
          {
            block = new OrGate5WithNegation(x, y, eventualInputs, outputNegation);
          }
          else
          {
            block = new OrGate5(x, y);
          }

        }
        break;
      case INVERTER:
        // INVERTER ignores the input count and every negation flag, so the element gets only its
        // position.
        block = new Inverter(x, y);

        break;
      case XOR:
        // For XOR only two inputs follow the negation rule; three to five inputs always use the
        // classes that carry negation.
        if (inputNbr == 2)
        {
          if (negationBlocks)
          {
            block = new Xor2WithNegation(x, y, eventualInputs, outputNegation);
          }
          else
          {
            block = new Xor2Gate(x, y);
          }
        }
        else if (inputNbr == 3)
        {
          block = new Xor3WithNegation(x, y, eventualInputs, outputNegation);
        }
        else if (inputNbr == 4)
        {
          block = new Xor4WithNegation(x, y, eventualInputs, outputNegation);
        }
        else if (inputNbr == 5)
        {
          block = new Xor5WithNegation(x, y, eventualInputs, outputNegation);
        }
        break;

      case RS_FLIP_FLOP:
        // The REAL rule picks RsFlipFlopInverted with the flags, while the plain RsFlipFlop gets
        // no flags.
        if (negationBlocks)
        {
          block = new RsFlipFlopInverted(x, y, eventualInputs, outputNegation);
        }
        else
        {
          block = new RsFlipFlop(x, y);
        }
        break;

      case XOR_NODD:
        // XOR_NODD, like EQU below, ignores the negation type: every count from 2 to 5 gets a
        // class built with the flags.
        if (inputNbr == 2)
        {
          block = new Xor2NoddGate(x, y, eventualInputs, outputNegation);
        }
        else if (inputNbr == 3)
        {
          block = new Xor3NoddGate(x, y, eventualInputs, outputNegation);
        }
        else if (inputNbr == 4)
        {
          block = new Xor4NoddGate(x, y, eventualInputs, outputNegation);
        }
        else if (inputNbr == 5)
        {
          block = new Xor5NoddGate(x, y, eventualInputs, outputNegation);
        }
        break;

      case PULSE_EDGE_EVALUATION:
      {
        // This is the same rising-edge translation as in the legacy branch; the input count is not
        // consulted.
        boolean isRisingEdge = ((NegatableLogicBlock) inputLabelBlock).isRisingEdge();
        eventualInputs = new boolean[]
        { !isRisingEdge };
        block = new PulseEdgeEvaluation(x, y, eventualInputs, outputNegation);
      }
        break;

      case EQU:
        if (inputNbr == 2)
        {
          block = new Equ2(x, y, eventualInputs, outputNegation);
        }
        else
          if (inputNbr == 3)
          {
            block = new Equ3(x, y, eventualInputs, outputNegation);
          }
          else
            if (inputNbr == 4)
            {
              block = new Equ4(x, y, eventualInputs, outputNegation);
            }
            else
              if (inputNbr == 5)
              {
                block = new Equ5(x, y, eventualInputs, outputNegation);
              }
        break;
      default:
        // Any other block type returns null before the workspace is set or setIOs runs.
        return null;
    }

    block.setBlockManager(inputLabelBlock.getBlockManager());

    // L is erased at runtime, so this cast performs no check here.
    return setIOs(inputLabelBlock, (L) block);
  }

}
