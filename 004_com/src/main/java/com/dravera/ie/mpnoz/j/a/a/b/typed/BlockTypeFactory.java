/*
 * Chooses and creates the output block class for BS generation from the safety block type, the
 * base module type and a set of flags. Every created block receives the byte-narrowed x, y and the
 * output name list, and only SIL3 semiconductor blocks also take the two monitoring times. For
 * relay and semiconductor blocks the feedback and double-output flags are tested first and the
 * base type last, while for bipolar blocks the base type is tested first. A base type outside
 * M_B0, M_B1 and M1P causes BlockCreationException for relay, semiconductor and bipolar, but not
 * for auxiliary.
 */
package com.dravera.ie.mpnoz.j.a.a.b.typed;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;
import com.dravera.ie.mpnoz.blocks2.BpdOutBlock;
import com.dravera.ie.mpnoz.blocks2.BpdOutFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.BpOutBlock;
import com.dravera.ie.mpnoz.blocks2.BpOutFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.HldOutBlock;
import com.dravera.ie.mpnoz.blocks2.HlDoubleOutFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.HlOutputBlock;
import com.dravera.ie.mpnoz.blocks2.HlOutputFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.HlOutputSil3FeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.AuxiliaryOutputBlock;
import com.dravera.ie.mpnoz.blocks2.RedundantDiversOutputBlock;
import com.dravera.ie.mpnoz.blocks2.RedundantDiversOutputFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.RedundantOutputBlock;
import com.dravera.ie.mpnoz.blocks2.RedundantOutputFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.RlOutputBlock;
import com.dravera.ie.mpnoz.blocks2.RlOutputFeedbackBlock;
import com.dravera.ie.mpnoz.blocks2.StandardOutExtendedFieldbusBlock;
import com.dravera.ie.mpnoz.blocks2.StandardOutBlock;
import com.dravera.ie.mpnoz.block.DoubleOutputWithFeedback;
import com.dravera.ie.mpnoz.block.DoubleOutput;
import com.dravera.ie.mpnoz.block.OutputWithFeedback;
import com.dravera.ie.mpnoz.block.BpOutputBlock;
import com.dravera.ie.mpnoz.block.HlDoubleOutputFeedbackBlock;
import com.dravera.ie.mpnoz.block.HlDoubleOutputBlock;
import com.dravera.ie.mpnoz.block.Sil3HlOutputBlock;
import com.dravera.ie.mpnoz.block.RedundantDiverseOutputFeedbackBlock;
import com.dravera.ie.mpnoz.block.RedundantDiverseBlock;
import com.dravera.ie.mpnoz.analog.blocks.MultiOutBlock;
import com.dravera.ie.mpnoz.analog.blocks.BpDualOutFeedback;
import com.dravera.ie.mpnoz.analog.blocks.BpDualOut;
import com.dravera.ie.mpnoz.analog.blocks.BpSingleOutFeedback;
import com.dravera.ie.mpnoz.analog.blocks.BpSingleOut;
import com.dravera.ie.mpnoz.analog.blocks.HlDualOutFeedback;
import com.dravera.ie.mpnoz.analog.blocks.HlDualOut;
import com.dravera.ie.mpnoz.analog.blocks.HlSil3OutFeedback;
import com.dravera.ie.mpnoz.analog.blocks.HlSingleOutFeedback;
import com.dravera.ie.mpnoz.analog.blocks.HlSingleOut;
import com.dravera.ie.mpnoz.analog.blocks.RedundantDiversFbOutputBlock;
import com.dravera.ie.mpnoz.analog.blocks.RedundantOutputFbBlock;
import com.dravera.ie.mpnoz.analog.blocks.OutputBlock2;
import com.dravera.ie.mpnoz.analog.blocks.FbOutputBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.util.List;

public class BlockTypeFactory {
    public BlockTypeFactory() {
    }

    /**
     * Each flag matters only on some paths. nonStandard and extendedFieldbusInputUsed are read
     * only for auxiliary blocks whose base is neither M_B0 nor M_B1. withRedundantDivers is read
     * only for relay double outputs. sil3Kat4 is read only for semiconductor single feedback
     * outputs and for M_B1 bipolar single feedback outputs.
     */
    public AbstractOutputBlock createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blockType, boolean nonStandard, boolean withFeedback, boolean doubleOut, boolean sil3Kat4, int powerUpMonitoringTOn, int switchOffMonitoringTOff, boolean withRedundantDivers, int x, int y, List<String> outputs, boolean extendedFieldbusInputUsed) throws BlockCreationException {
        // The byte cast happens once here for every constructor below, so an x of 130 becomes -126
        // on every path.
        byte m = (byte)x;
        switch(blockType) {
            // For relays, feedback is decided first, then double output, then base type, and
            // finally withRedundantDivers picks the diverse variant. For example, feedback with a
            // double output on M1P without divers gives the blocks2 RedundantOutputFeedbackBlock.
            case RELAY:
                if (withFeedback) {
                    if (doubleOut) {
                        // Several class names exist in more than one package. The fully qualified
                        // com.dravera.ie.mpnoz.block names select the M_B0 classes, while the
                        // plain imported names point to blocks2 for M1P.
                        if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                            if (withRedundantDivers) {
                                return new RedundantDiverseOutputFeedbackBlock(m, y, outputs);
                            }

                            return new com.dravera.ie.mpnoz.block.RedundantOutputFeedbackBlock(m, y, outputs);
                        }

                        if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                            if (withRedundantDivers) {
                                return new RedundantDiversFbOutputBlock(m, y, outputs);
                            }

                            return new RedundantOutputFbBlock(m, y, outputs);
                        }

                        if (baseType == BaseModuleType.M1P_BASE_TYPE) {
                            if (withRedundantDivers) {
                                return new RedundantDiversOutputFeedbackBlock(m, y, outputs);
                            }

                            return new RedundantOutputFeedbackBlock(m, y, outputs);
                        }
                    } else {
                        if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                            return new com.dravera.ie.mpnoz.block.RlOutputFeedbackBlock(m, y, outputs);
                        }

                        if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                            return new FbOutputBlock(m, y, outputs);
                        }

                        if (baseType == BaseModuleType.M1P_BASE_TYPE) {
                            return new RlOutputFeedbackBlock(m, y, outputs);
                        }
                    }

                    // Both the double and the single feedback branches fall through to here when
                    // the base type matched none of the three tests.
                    throw new BlockCreationException(blockType, "Unknown BaseModuleType:" + baseType);
                } else if (doubleOut) {
                    if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                        if (withRedundantDivers) {
                            return new RedundantDiverseBlock(m, y, outputs);
                        }

                        return new com.dravera.ie.mpnoz.block.RedundantOutputBlock(m, y, outputs);
                    }

                    // The M_B1 relay classes without feedback are written out in full from
                    // analog.blocks, because the plain names are already imported from blocks2.
                    if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                        if (withRedundantDivers) {
                            return new com.dravera.ie.mpnoz.analog.blocks.RedundantDiversOutputBlock(m, y, outputs);
                        }

                        return new com.dravera.ie.mpnoz.analog.blocks.RedundantOutputBlock(m, y, outputs);
                    }

                    if (baseType == BaseModuleType.M1P_BASE_TYPE) {
                        if (withRedundantDivers) {
                            return new RedundantDiversOutputBlock(m, y, outputs);
                        }

                        return new RedundantOutputBlock(m, y, outputs);
                    }

                    throw new BlockCreationException(blockType, "Unknown BaseModuleType:" + baseType);
                } else {
                    if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                        return new com.dravera.ie.mpnoz.block.RlOutputBlock(m, y, outputs);
                    }

                    if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                        return new OutputBlock2(m, y, outputs);
                    }

                    if (baseType == BaseModuleType.M1P_BASE_TYPE) {
                        return new RlOutputBlock(m, y, outputs);
                    }

                    throw new BlockCreationException(blockType, "Unknown BaseModuleType:" + baseType);
                }
            // With feedback, doubleOut takes precedence over sil3Kat4. A feedback double output on
            // M_B0 with sil3Kat4 set still gives HlDoubleOutputFeedbackBlock, and both monitoring
            // times go unused.
            case SEMICONDUCTOR:
                if (withFeedback) {
                    if (doubleOut) {
                        if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                            return new HlDoubleOutputFeedbackBlock(m, y, outputs);
                        }

                        if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                            return new HlDualOutFeedback(m, y, outputs);
                        }

                        if (baseType == BaseModuleType.M1P_BASE_TYPE) {
                            return new HlDoubleOutFeedbackBlock(m, y, outputs);
                        }

                        throw new BlockCreationException(blockType, "Unknown BaseModuleType:" + baseType);
                    }

                    // The SIL3 blocks are the only ones in this factory that receive
                    // powerUpMonitoringTOn and switchOffMonitoringTOff.
                    if (sil3Kat4) {
                        if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                            return new Sil3HlOutputBlock(m, y, powerUpMonitoringTOn, switchOffMonitoringTOff, outputs);
                        }

                        if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                            return new HlSil3OutFeedback(m, y, powerUpMonitoringTOn, switchOffMonitoringTOff, outputs);
                        }

                        if (baseType == BaseModuleType.M1P_BASE_TYPE) {
                            return new HlOutputSil3FeedbackBlock(m, y, powerUpMonitoringTOn, switchOffMonitoringTOff, outputs);
                        }

                        throw new BlockCreationException(blockType, "Unknown BaseModuleType:" + baseType);
                    }

                    if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                        return new com.dravera.ie.mpnoz.block.HlOutputFeedbackBlock(m, y, outputs);
                    }

                    if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                        return new HlSingleOutFeedback(m, y, outputs);
                    }

                    if (baseType == BaseModuleType.M1P_BASE_TYPE) {
                        return new HlOutputFeedbackBlock(m, y, outputs);
                    }

                    throw new BlockCreationException(blockType, "Unknown BaseModuleType:" + baseType);
                } else if (doubleOut) {
                    if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                        return new HlDoubleOutputBlock(m, y, outputs);
                    }

                    if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                        return new HlDualOut(m, y, outputs);
                    }

                    if (baseType == BaseModuleType.M1P_BASE_TYPE) {
                        return new HldOutBlock(m, y, outputs);
                    }

                    throw new BlockCreationException(blockType, "Unknown BaseModuleType:" + baseType);
                } else {
                    if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                        return new com.dravera.ie.mpnoz.block.HlOutputBlock(m, y, outputs);
                    }

                    if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                        return new HlSingleOut(m, y, outputs);
                    }

                    if (baseType == BaseModuleType.M1P_BASE_TYPE) {
                        return new HlOutputBlock(m, y, outputs);
                    }

                    throw new BlockCreationException(blockType, "Unknown BaseModuleType:" + baseType);
                }
            // For bipolar blocks the base type is checked first. Only M_B1 rejects sil3Kat4, and
            // only for a single output with feedback, because a double output with feedback
            // returns before that check. M_B0 and M1P ignore sil3Kat4 entirely.
            case BIPOLAR:
                if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                    if (withFeedback) {
                        if (doubleOut) {
                            return new BpDualOutFeedback(m, y, outputs);
                        }

                        if (sil3Kat4) {
                            throw new BlockCreationException(blockType, "sil3 kat4 bipolar Block is not supported for BaseModuleType:" + baseType);
                        }

                        return new BpSingleOutFeedback(m, y, outputs);
                    }

                    if (doubleOut) {
                        return new BpDualOut(m, y, outputs);
                    }

                    return new BpSingleOut(m, y, outputs);
                }

                if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                    if (withFeedback) {
                        if (doubleOut) {
                            return new DoubleOutputWithFeedback(m, y, outputs);
                        }

                        return new OutputWithFeedback(m, y, outputs);
                    }

                    if (doubleOut) {
                        return new DoubleOutput(m, y, outputs);
                    }

                    return new BpOutputBlock(m, y, outputs);
                }

                if (baseType == BaseModuleType.M1P_BASE_TYPE) {
                    if (withFeedback) {
                        if (doubleOut) {
                            return new BpdOutFeedbackBlock(m, y, outputs);
                        }

                        return new BpOutFeedbackBlock(m, y, outputs);
                    }

                    if (doubleOut) {
                        return new BpdOutBlock(m, y, outputs);
                    }

                    return new BpOutBlock(m, y, outputs);
                }

                // Reached only when the base type is none of M_B1, M_B0 or M1P.
                throw new BlockCreationException(blockType, "Bipolar Block is not supported for BaseModuleType:" + baseType);
            // M_B0 and M_B1 each map to one class whatever the flags. Any other base type,
            // including an unlisted one, is decided by nonStandard first and then by
            // extendedFieldbusInputUsed, so no exception is possible. For example, M1P with
            // nonStandard false and the extended fieldbus flag true gives
            // StandardOutExtendedFieldbusBlock.
            case AUXILIARY:
                if (baseType == BaseModuleType.M_B0_BASE_TYPE) {
                    return new com.dravera.ie.mpnoz.block.AuxiliaryOutputBlock(m, y, outputs);
                }

                if (baseType == BaseModuleType.M_B1_BASE_TYPE) {
                    return new MultiOutBlock(m, y, outputs);
                }

                if (nonStandard) {
                    return new AuxiliaryOutputBlock(m, y, outputs);
                }

                if (extendedFieldbusInputUsed) {
                    return new StandardOutExtendedFieldbusBlock(m, y, outputs);
                }

                return new StandardOutBlock(m, y, outputs);
            // Any block type not handled above yields null rather than an exception, so a caller
            // must deal with a null result.
            default:
                return null;
        }
    }
}
