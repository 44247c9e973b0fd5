/*
 * Builds input-switch safety blocks (limit, tip and key switches) for one of two topology codes,
 * 16 or 17, and keeps a template instance of every block class it can build. A lazily created
 * single instance fills the inherited _blocks array once, in its constructor. Callers then pick
 * one of six create methods by block family and pass the block type, topology, input number,
 * instance ID, parameter list and, in most methods, a filter time or slot mask. Each method
 * narrows the input number to a byte, switches first on topology and then on block type, and lets
 * the bounceDetection flag choose between two classes or between one class and null. Any topology
 * other than 16 or 17, and any block type other than the three switch types, yields null.
 */
package com.dravera.ie.mpnoz.project.logic.blocks.factory.input;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.AbstractBlock;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.DefaultBlocks;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks2.InputCopyKeySwitchAutoResetType16Block;
import com.dravera.ie.mpnoz.blocks2.InputCopyKeySwitchAutoResetType17Block;
import com.dravera.ie.mpnoz.blocks2.InputCopyLimitSwitchAutoResetType16Block;
import com.dravera.ie.mpnoz.blocks2.InputCopyLimitSwitchAutoResetType17Block;
import com.dravera.ie.mpnoz.blocks2.InputCopyLimitSwitchType16Block;
import com.dravera.ie.mpnoz.blocks2.InputCopyLimitSwitchType17Block;
import com.dravera.ie.mpnoz.blocks2.InputCopyTipSwitchAutoResetType16Block;
import com.dravera.ie.mpnoz.blocks2.InputCopyTipSwitchAutoResetType17Block;
import com.dravera.ie.mpnoz.blocks2.InputCopyTipSwitchType16Block;
import com.dravera.ie.mpnoz.blocks2.InputCopyTipSwitchType17Block;
import com.dravera.ie.mpnoz.blocks2.KeySwitchBlock;
import com.dravera.ie.mpnoz.blocks2.KeySwitchFunctionBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.CopyModuleKeySwitchLhsLinkBlockType16;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.CopyModuleKeySwitchLhsLinkBlockType17;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.CopyModuleLimitSwitchBlockType16;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.CopyModuleLimitSwitchLhsLinkBlockType17;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.CopyModuleTipSwitchLhsLinkBlockType16;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.CopyModuleTipSwitchLhsLinkBlockType17;
import com.dravera.ie.mpnoz.copymodule.blocks.InputCopyModuleKeySwitchBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.InputCopyModuleKeySwitchVariantBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.InputCopyModuleLimitSwitchBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.InputCopyLimitSwitchBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.InputCopyTipSwitchBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.InputCopyTipSwitchBlockB;
import com.dravera.ie.mpnoz.blocks4.InputCopyKeySwitchBounceBlock;
import com.dravera.ie.mpnoz.blocks4.InputCopyKeySwitchBounceSwitchBlock;
import com.dravera.ie.mpnoz.blocks4.InputCopyTipSwitchBlockWithBounceB;
import com.dravera.ie.mpnoz.blocks4.LimitSwitchBlockWithBounce;
import com.dravera.ie.mpnoz.blocks4.LimitSwitchBlockWithBounceAlt;
import com.dravera.ie.mpnoz.blocks4.TipSwitchBlockWithBounce;
import com.dravera.ie.mpnoz.block.FilterTimeKeySwitchBlock;
import com.dravera.ie.mpnoz.block.FilterTimeKeySwitchV2Block;
import com.dravera.ie.mpnoz.block.KeySwitch;
import com.dravera.ie.mpnoz.block.LimitSwitch16;
import com.dravera.ie.mpnoz.block.LimitSwitch17;
import com.dravera.ie.mpnoz.block.LimitSwitchFilterTime16;
import com.dravera.ie.mpnoz.block.LimitSwitchFilterTime17;
import com.dravera.ie.mpnoz.block.TipSwitch16;
import com.dravera.ie.mpnoz.block.TipSwitch17;
import com.dravera.ie.mpnoz.block.TipSwitchFilterTime16;
import com.dravera.ie.mpnoz.block.TipSwitchFilterTime17;
import com.dravera.ie.mpnoz.analog.blocks.KeySwitch17Block;
import com.dravera.ie.mpnoz.analog.blocks.LimitSwitch17Block;
import com.dravera.ie.mpnoz.analog.blocks.LimitSwitchBlock;
import com.dravera.ie.mpnoz.analog.blocks.ResettableKeySwitch17Block;
import com.dravera.ie.mpnoz.analog.blocks.ResettableKeySwitchBlock;
import com.dravera.ie.mpnoz.analog.blocks.ResettableLimitSwitch17Block;
import com.dravera.ie.mpnoz.analog.blocks.ResettableLimitSwitchBlock;
import com.dravera.ie.mpnoz.analog.blocks.ResettableTipSwitch17Block;
import com.dravera.ie.mpnoz.analog.blocks.ResettableTipSwitchBlock;
import com.dravera.ie.mpnoz.analog.blocks.TipSwitch17Block;
import com.dravera.ie.mpnoz.analog.blocks.TipSwitchBlock;

import java.util.ArrayList;
import java.util.List;

/**
 * None of the create methods reads or writes a field, so their results depend only on their
 * arguments. The only instance state is the inherited _blocks array set in the constructor.
 */
public class BlockFactory2 extends AbstractBlock {
   /**
    * Null until the first getInstance call, then holds the object that call created.
    */
   private static BlockFactory2 instance;

   /**
    * Creates the factory on the first call and returns that same object afterwards. The first call
    * also runs the constructor, which calls DefaultBlocks.getBlockManager() once per template, so
    * the block manager must be obtainable at that point.
    */
   public static BlockFactory2 getInstance() {
      if (instance == null) {
         instance = new BlockFactory2();
      }

      return instance;
   }

   /**
    * Private, so instances come only through getInstance. It sets _blocks to templates built with
    * input number -1, instance ID -1, a zero slot mask or filter time where the constructor takes
    * one, and a false flag where one is taken. These sit in the same argument positions where the
    * create methods pass the narrowed input number and instance ID.
    */
   private BlockFactory2() {
      // One empty, untyped list is passed as the parameter list to every template constructor, and
      // nothing is added to it here.
      ArrayList autoInputParam = new ArrayList();
      // The templates come in the same groups the create methods use. The first eighteen are the
      // plain, auto-reset and bounce classes for limit, tip and key switches in topologies 16 and
      // 17, covering both createBlock overloads. They are followed by six link classes, six
      // interface classes, twelve MB0 classes and twelve MB1 classes. Unlike the create methods,
      // these constructors take the block manager as their first argument. A class added to a
      // create method but not here is left out of _blocks.
      this._blocks = new BlockStream[]{new InputCopyLimitSwitchType16Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new InputCopyLimitSwitchAutoResetType16Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new LimitSwitchBlockWithBounce(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, (short)0), new InputCopyLimitSwitchType17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new InputCopyLimitSwitchAutoResetType17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new LimitSwitchBlockWithBounceAlt(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, (short)0), new InputCopyTipSwitchType16Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new InputCopyTipSwitchAutoResetType16Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new TipSwitchBlockWithBounce(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, (short)0), new InputCopyTipSwitchType17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new InputCopyTipSwitchAutoResetType17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new InputCopyTipSwitchBlockWithBounceB(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, (short)0), new InputCopyKeySwitchAutoResetType16Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new KeySwitchFunctionBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new InputCopyKeySwitchBounceBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, (short)0), new InputCopyKeySwitchAutoResetType17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new KeySwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new InputCopyKeySwitchBounceSwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, (short)0), new CopyModuleLimitSwitchBlockType16(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new CopyModuleLimitSwitchLhsLinkBlockType17(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new CopyModuleTipSwitchLhsLinkBlockType16(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new CopyModuleTipSwitchLhsLinkBlockType17(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new CopyModuleKeySwitchLhsLinkBlockType16(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new CopyModuleKeySwitchLhsLinkBlockType17(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam), new InputCopyModuleLimitSwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new InputCopyLimitSwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new InputCopyTipSwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new InputCopyTipSwitchBlockB(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new InputCopyModuleKeySwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new InputCopyModuleKeySwitchVariantBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new LimitSwitch16(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new LimitSwitchFilterTime16(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new TipSwitch16(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new TipSwitchFilterTime16(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new com.dravera.ie.mpnoz.block.KeySwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new FilterTimeKeySwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new LimitSwitch17(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new LimitSwitchFilterTime17(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new TipSwitch17(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new TipSwitchFilterTime17(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new KeySwitch(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new FilterTimeKeySwitchV2Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new com.dravera.ie.mpnoz.analog.blocks.KeySwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false), new ResettableKeySwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new KeySwitch17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false), new ResettableKeySwitch17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new LimitSwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new ResettableLimitSwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new LimitSwitch17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new ResettableLimitSwitch17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new TipSwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false), new ResettableTipSwitchBlock(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0), new TipSwitch17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false), new ResettableTipSwitch17Block(DefaultBlocks.getBlockManager(), (byte)-1, -1, autoInputParam, false, (short)0)};
   }

   /**
    * Returns only bounce-detecting blocks, each of which also takes the slot mask. With
    * bounceDetection false, every branch falls through to null. For example, LIMIT_SWITCH in
    * topology 16 skips its if, runs into the TIP_SWITCH and KEY_SWITCH cases whose ifs test the
    * same false flag, and reaches default. With the flag true, the first matching case returns at
    * once, so the fall-through never changes which class is built.
    */
   public AbstractSwitchBlock createBlock(SafetyBlockType blockType, byte topology, MonitorMode monMode, int inputNo, int instID, List<String> autoInputParam, short slotMask, boolean bounceDetection) {
      // The input number is narrowed to a byte before it reaches any constructor, so only its low
      // eight bits survive. For example, 5 stays 5, 130 becomes -126 and 256 becomes 0.
      byte mbNumb = (byte)inputNo;
      // topology is a byte, so only the exact values 16 and 17 match. Any other value, including a
      // negative byte, reaches the outer default and returns null.
      switch(topology) {
      case 16:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(bounceDetection) {
               return new LimitSwitchBlockWithBounce(mbNumb, instID, autoInputParam, slotMask);
            }
         case TIP_SWITCH:
            if(bounceDetection) {
               return new TipSwitchBlockWithBounce(mbNumb, instID, autoInputParam, slotMask);
            }
         case KEY_SWITCH:
            if(bounceDetection) {
               return new InputCopyKeySwitchBounceBlock(mbNumb, instID, autoInputParam, slotMask);
            }
         // Reached for block types other than the three switch types and, by fall-through, for any
         // switch type when bounceDetection is false.
         default:
            return null;
         }
      // Topology 17 mirrors the 16 branch but builds the Alt, B and BounceSwitch classes, and the
      // same fall-through makes a false flag return null.
      case 17:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(bounceDetection) {
               return new LimitSwitchBlockWithBounceAlt(mbNumb, instID, autoInputParam, slotMask);
            }
         case TIP_SWITCH:
            if(bounceDetection) {
               return new InputCopyTipSwitchBlockWithBounceB(mbNumb, instID, autoInputParam, slotMask);
            }
         case KEY_SWITCH:
            if(bounceDetection) {
               return new InputCopyKeySwitchBounceSwitchBlock(mbNumb, instID, autoInputParam, slotMask);
            }
         default:
            return null;
         }
      default:
         return null;
      }
   }

   /**
    * Unlike the slot-mask overload, this one never returns null for a switch type in topology 16
    * or 17. Every block is given only the byte input number, the instance ID and the parameter
    * list. For limit and tip switches, bounceDetection false picks the plain Type16 or Type17
    * class, and true picks the AutoReset class.
    */
   public AbstractSwitchBlock createBlock(SafetyBlockType blockType, byte topology, MonitorMode monMode, int inputNo, int instID, List<String> autoInputParam, boolean bounceDetection) {
      byte mbNumb = (byte)inputNo;
      switch(topology) {
      case 16:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(!bounceDetection) {
               return new InputCopyLimitSwitchType16Block(mbNumb, instID, autoInputParam);
            }

            return new InputCopyLimitSwitchAutoResetType16Block(mbNumb, instID, autoInputParam);
         case TIP_SWITCH:
            if(!bounceDetection) {
               return new InputCopyTipSwitchType16Block(mbNumb, instID, autoInputParam);
            }

            return new InputCopyTipSwitchAutoResetType16Block(mbNumb, instID, autoInputParam);
         case KEY_SWITCH:
            // Key switches map the other way round. A false flag builds the AutoReset class, and a
            // true flag builds KeySwitchFunctionBlock, whereas for limit and tip switches the
            // AutoReset class comes with true.
            if(!bounceDetection) {
               return new InputCopyKeySwitchAutoResetType16Block(mbNumb, instID, autoInputParam);
            }

            return new KeySwitchFunctionBlock(mbNumb, instID, autoInputParam);
         default:
            return null;
         }
      case 17:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(!bounceDetection) {
               return new InputCopyLimitSwitchType17Block(mbNumb, instID, autoInputParam);
            }

            return new InputCopyLimitSwitchAutoResetType17Block(mbNumb, instID, autoInputParam);
         case TIP_SWITCH:
            if(!bounceDetection) {
               return new InputCopyTipSwitchType17Block(mbNumb, instID, autoInputParam);
            }

            return new InputCopyTipSwitchAutoResetType17Block(mbNumb, instID, autoInputParam);
         case KEY_SWITCH:
            // Topology 17 key switches follow the same mapping as topology 16: false gives the
            // AutoReset class and true gives the blocks2 KeySwitchBlock.
            if(!bounceDetection) {
               return new InputCopyKeySwitchAutoResetType17Block(mbNumb, instID, autoInputParam);
            }

            // This KeySwitchBlock is the one imported from blocks2, not the mb0 (block) or
            // mb1 (analog.blocks) KeySwitchBlock classes used below under their full names.
            return new KeySwitchBlock(mbNumb, instID, autoInputParam);
         default:
            return null;
         }
      default:
         return null;
      }
   }

   /**
    * Builds the analog.blocks classes and passes false as the fourth argument of every
    * constructor. bounceDetection false gives the plain class and true gives the Resettable class.
    * filterTime does not reach every block. The topology 16 plain key switch and the topology 17
    * plain limit and tip switches are built without it, while every Resettable class and
    * KeySwitch17Block receive it.
    */
   public AbstractSwitchBlock createMB1Block(SafetyBlockType blockType, byte topology, MonitorMode monMode, int inputNo, int instID, List<String> autoInputParam, short filterTime, boolean bounceDetection) {
      byte mbNumb = (byte)inputNo;
      switch(topology) {
      case 16:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(!bounceDetection) {
               return new LimitSwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
            }

            return new ResettableLimitSwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
         case TIP_SWITCH:
            if(!bounceDetection) {
               return new TipSwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
            }

            return new ResettableTipSwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
         case KEY_SWITCH:
            if(!bounceDetection) {
               return new com.dravera.ie.mpnoz.analog.blocks.KeySwitchBlock(mbNumb, instID, autoInputParam, false);
            }

            return new ResettableKeySwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
         default:
            return null;
         }
      case 17:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(!bounceDetection) {
               return new LimitSwitch17Block(mbNumb, instID, autoInputParam, false);
            }

            return new ResettableLimitSwitch17Block(mbNumb, instID, autoInputParam, false, filterTime);
         case TIP_SWITCH:
            if(!bounceDetection) {
               return new TipSwitch17Block(mbNumb, instID, autoInputParam, false);
            }

            return new ResettableTipSwitch17Block(mbNumb, instID, autoInputParam, false, filterTime);
         case KEY_SWITCH:
            if(!bounceDetection) {
               return new KeySwitch17Block(mbNumb, instID, autoInputParam, false, filterTime);
            }

            return new ResettableKeySwitch17Block(mbNumb, instID, autoInputParam, false, filterTime);
         default:
            return null;
         }
      default:
         return null;
      }
   }

   /**
    * Builds the block-package classes. bounceDetection false gives the plain LimitSwitch,
    * TipSwitch or key switch class, and true gives the FilterTime class. Unlike createMB1Block,
    * every branch passes false and filterTime, so the flag changes only the class and never which
    * arguments are given.
    */
   public AbstractSwitchBlock createMB0Block(SafetyBlockType blockType, byte topology, MonitorMode monMode, int inputNo, int instID, List<String> autoInputParam, short filterTime, boolean bounceDetection) {
      byte mbNumb = (byte)inputNo;
      switch(topology) {
      case 16:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(!bounceDetection) {
               return new LimitSwitch16(mbNumb, instID, autoInputParam, false, filterTime);
            }

            return new LimitSwitchFilterTime16(mbNumb, instID, autoInputParam, false, filterTime);
         case TIP_SWITCH:
            if(!bounceDetection) {
               return new TipSwitch16(mbNumb, instID, autoInputParam, false, filterTime);
            }

            return new TipSwitchFilterTime16(mbNumb, instID, autoInputParam, false, filterTime);
         case KEY_SWITCH:
            if(!bounceDetection) {
               return new com.dravera.ie.mpnoz.block.KeySwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
            }

            return new FilterTimeKeySwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
         default:
            return null;
         }
      case 17:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(!bounceDetection) {
               return new LimitSwitch17(mbNumb, instID, autoInputParam, false, filterTime);
            }

            return new LimitSwitchFilterTime17(mbNumb, instID, autoInputParam, false, filterTime);
         case TIP_SWITCH:
            if(!bounceDetection) {
               return new TipSwitch17(mbNumb, instID, autoInputParam, false, filterTime);
            }

            return new TipSwitchFilterTime17(mbNumb, instID, autoInputParam, false, filterTime);
         case KEY_SWITCH:
            if(!bounceDetection) {
               // KeySwitch is the block-package class imported under its simple name, the topology
               // 17 counterpart of the fully named KeySwitchBlock built for topology 16.
               return new KeySwitch(mbNumb, instID, autoInputParam, false, filterTime);
            }

            return new FilterTimeKeySwitchV2Block(mbNumb, instID, autoInputParam, false, filterTime);
         default:
            return null;
         }
      default:
         return null;
      }
   }

   /**
    * Builds copy-module link blocks, passing only the byte input number, instance ID and parameter
    * list. A block is returned only when bounceDetection is false. With the flag true, each case
    * falls through to default. For example, KEY_SWITCH in topology 17 fails its if and returns
    * null.
    */
   public AbstractSwitchBlock createLinkBlock(SafetyBlockType blockType, byte topology, MonitorMode monMode, int inputNo, int instID, List<String> autoInputParam, short filterTime, boolean bounceDetection) {
      byte mbNumb = (byte)inputNo;
      switch(topology) {
      case 16:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(!bounceDetection) {
               return new CopyModuleLimitSwitchBlockType16(mbNumb, instID, autoInputParam);
            }
         case TIP_SWITCH:
            if(!bounceDetection) {
               return new CopyModuleTipSwitchLhsLinkBlockType16(mbNumb, instID, autoInputParam);
            }
         case KEY_SWITCH:
            if(!bounceDetection) {
               return new CopyModuleKeySwitchLhsLinkBlockType16(mbNumb, instID, autoInputParam);
            }
         // Also reached by fall-through from any of the three switch cases when bounceDetection is
         // true.
         default:
            return null;
         }
      case 17:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(!bounceDetection) {
               return new CopyModuleLimitSwitchLhsLinkBlockType17(mbNumb, instID, autoInputParam);
            }
         case TIP_SWITCH:
            if(!bounceDetection) {
               return new CopyModuleTipSwitchLhsLinkBlockType17(mbNumb, instID, autoInputParam);
            }
         case KEY_SWITCH:
            if(!bounceDetection) {
               return new CopyModuleKeySwitchLhsLinkBlockType17(mbNumb, instID, autoInputParam);
            }
         default:
            return null;
         }
      default:
         return null;
      }
   }

   /**
    * Builds copy-module interface blocks, passing the byte input number, instance ID, list, false
    * and filterTime. A block is returned only when bounceDetection is true, the opposite condition
    * to createLinkBlock. So for any switch type in topology 16 or 17, exactly one of these two
    * methods returns a block. With the flag false, the cases fall through to default and return
    * null.
    */
   public AbstractSwitchBlock createInterfaceBlock(SafetyBlockType blockType, byte topology, MonitorMode monMode, int inputNo, int instID, List<String> autoInputParam, short filterTime, boolean bounceDetection) {
      byte mbNumb = (byte)inputNo;
      switch(topology) {
      case 16:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(bounceDetection) {
               return new InputCopyModuleLimitSwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
            }
         case TIP_SWITCH:
            if(bounceDetection) {
               return new InputCopyTipSwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
            }
         case KEY_SWITCH:
            if(bounceDetection) {
               return new InputCopyModuleKeySwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
            }
         default:
            // Reached by block types other than the three switch types, and by fall-through when
            // bounceDetection is false.
            return null;
         }
      // Topology 17 mirrors 16 with InputCopyLimitSwitchBlock, the B tip-switch class and the
      // Variant key-switch class.
      case 17:
         switch(blockType) {
         case LIMIT_SWITCH:
            if(bounceDetection) {
               return new InputCopyLimitSwitchBlock(mbNumb, instID, autoInputParam, false, filterTime);
            }
         case TIP_SWITCH:
            if(bounceDetection) {
               return new InputCopyTipSwitchBlockB(mbNumb, instID, autoInputParam, false, filterTime);
            }
         case KEY_SWITCH:
            if(bounceDetection) {
               return new InputCopyModuleKeySwitchVariantBlock(mbNumb, instID, autoInputParam, false, filterTime);
            }
         default:
            return null;
         }
      // As in every create method, a topology code other than 16 or 17 returns null here.
      default:
         return null;
      }
   }
}
