/*
 * Represents a relay output block whose double-output and redundant-diversity flags are fixed when
 * it is built from a RelayOutputBlockBuilder or copied. With redundant diversity, adding or
 * updating the block requires exactly two outputs on modules that support redundant diverse
 * outputs. The table manager must also accept both outputs as diverse relays, and their suffixes
 * must form a matching pair; failures are reported to the table manager, stdout and the log. The
 * internal name, the status value and the timer value come from these flags, the feedback setting
 * and whether the table manager supports m-B1 or device programs.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.paste.checks.RelayOutputPasteChecker;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class RelayOutputBlock extends AbstractBlock4 implements BlockAnnotation
{
    private static final Logger LOG               = LoggerFactory.getLogger(RelayOutputBlock.class);

    private static final long    serialVersionUID   = 640797109610570890L;
    
    /**
     * Values returned by getStatusValue and getTimerValue; the byte casts leave these small values
     * unchanged.
     */
    private static int feedbackStatus = (byte) 0x01;
    private static int supportedStatus = (byte) 0x01;
    private static int defaultStatus = (byte) 0x01;

    private static int feedbackTimer = (byte) 0x02;
    private static int defaultTimer = (byte) 0x01;
    private static int supportedTimer = (byte) 0x00;
    
    /**
     * Factory method for an exact copy of the given RedundantDiverBlock
     */
    public static RelayOutputBlock copyOf(RelayOutputBlock original)
    {
        return new RelayOutputBlock(original);
    }
    
    static BlockValidator<RelayOutputBlock> validator         = new NoOpValidator2<>();

    private final boolean hasRedundantDiversity;
    private final boolean isDoubleOut;
    
    public static RelayOutputBlockBuilder newBuilder(SafetyBlockType type, int x, int y, List<String>labels)
    {
        return new RelayOutputBlockBuilder(type, x, y, labels);
    }   
    
    /**
     * Creates the block from its builder
     */
    protected RelayOutputBlock(RelayOutputBlockBuilder builder)
    {
        // Flags are copied after the superclass constructor runs, then
        // setDoesBlockContainSigmaRelayOutput is called on the built block.
        super(builder);
        this.isDoubleOut = builder.isDoubleOut;
        this.hasRedundantDiversity = builder.hasRedundantDiversity;
        
        setDoesBlockContainSigmaRelayOutput();
    }

    /**
     * Copy constructor for a RedundantDiverBlock
     */
    public RelayOutputBlock(RelayOutputBlock original)
    {
        super(original);
        this.isDoubleOut = original.isDoubleOut;
        this.hasRedundantDiversity = original.hasRedundantDiversity;
    }

    @Override
    public boolean withRedundantDivers()
    {
        return hasRedundantDiversity;
    }
    
    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace tableManager2)
    {
        // Both clone methods ignore their arguments and return a copy made by the copy
        // constructor.
        return new RelayOutputBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace target, byte[] xref, byte[] internalxref)
    {
        return new RelayOutputBlock(this);
    }

    @Override
    protected void setPasteRule()
    {
        setPasteRule(new RelayOutputPasteChecker(this));
    }

    @Override
    public String getInternalBlockName()
    {
        // For example, a double-output diverse block with feedback is named
        // GENERIC-RELAYDOUT-REDUNDANT-DIVERSE-FB, and a plain single output without feedback is
        // GENERIC-RELAYOUT.
        StringBuilder builder = new StringBuilder();
        builder.append("GENERIC-RELAY");
        
        if(isDoubleOut())
        {
            builder.append("DOUT-REDUNDANT");
        }
        else
        {
            builder.append("OUT");
        }
        
        if(withRedundantDivers())
        {
            builder.append("-DIVERSE");
        }
        
        if(withFeedback())
        {
            builder.append("-FB");
        }
        
        return builder.toString();
    }
    
    @Override
    public boolean canAddBlock(BlockWorkspace table) throws BlockException
    {
        // Blocks without redundant diversity are always accepted here, and the same holds in
        // canUpdateBlock.
        if(hasRedundantDiversity)
        {
            return areRedundantDiverOutputsPairsValid(table);
        }
        return true;
    }

    @Override
    public boolean canUpdateBlock(BlockWorkspace table)
    {
        if(hasRedundantDiversity)
        {
            return areRedundantDiverOutputsPairsValid(table);
        }
        return true;
    }

    public boolean areRedundantDiverOutputsPairsValid(BlockWorkspace table)
    {
        // Temporary blocks skip validation. A count other than two fails without a message; each
        // other failure sets the table message, prints it and logs it with a fatal marker.
        if(isTempBlock())
        {
            return true;
        }
        
        List<String> outputs = getOutputs();
        if(outputs.size() != 2)
        {
            return false;
        }
        
        for(String s : outputs)
        {
            if(isOutputRedundantDiverseOutput(s) == false)
            {
                String message = "Output RedundantDiverBlock(" + getX() + ", " + getY() + ") is not valid(" + s + ")";
                table.getTableManager().setMessage(message);
                System.out.println(message);
                LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
                return false;
            }
        }
        
        String firstOut = outputs.get(0);
        // The suffix includes the last dot, for example .o0 from a.b.o0.
        String firstSuffix = firstOut.substring(firstOut.lastIndexOf("."));

        if(table.getTableManager().isOutputDiverseRelay(firstOut) == false)
        {
            String message = "Output RedundantDiverBlock(" + getX() + ", " + getY() + ") is not valid(" + (firstOut) + ")";
            table.getTableManager().setMessage(message);
            System.out.println(message);
            LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
            return false;
        }

        String secondOut = outputs.get(1);
        String secondSuffix = secondOut.substring(secondOut.lastIndexOf("."));

        if(table.getTableManager().isOutputDiverseRelay(secondOut) == false)
        {
            String message = "Output RedundantDiverBlock(" + getX() + ", " + getY() + ") is not valid(" + (secondOut) + ")";
            table.getTableManager().setMessage(message);
            System.out.println(message);
            LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
            return false;
        }
        
        // && binds tighter than ||. A first output ending ".o0" needs a second ending ".o1" and
        // the reverse, ".o2" needs ".o3" and the reverse; any other first suffix passes.
        if((firstSuffix.equals(".o0")) && !secondSuffix.equals(".o1") ||
           (firstSuffix.equals(".o1")) && !secondSuffix.equals(".o0") ||
           (firstSuffix.equals(".o2")) && !secondSuffix.equals(".o3") ||
           (firstSuffix.equals(".o3")) && !secondSuffix.equals(".o2"))
        {
            String message = "Output pairs for RedundantDiverBlock(" + getX() + ", " + getY() + ") are not valid (" + firstOut + ", " + secondOut + ")";
            table.getTableManager().setMessage(message);
            System.out.println(message);
            LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
            return false;
        }
        
        return true;
    }
    
    @Override
    public boolean canMigrate(BaseModuleType module)
    {
        return true;
    }

    @Override
    public int getStatusValue()
    {
        // Feedback is checked before the table manager's support, so a block with feedback always
        // gets feedbackStatus.
        if(this.withFeedback())
        {
            return RelayOutputBlock.feedbackStatus;
        }
        if(getBlockManager().getTableManager().supportsmB1OrDevicePrograms())
        {
            return RelayOutputBlock.supportedStatus;
        }
        return RelayOutputBlock.defaultStatus;
    }

    @Override
    public int getTimerValue()
    {
        // The order is reversed from getStatusValue: with m-B1 or device program support the timer
        // is supportedTimer even with feedback; otherwise it is feedbackTimer or defaultTimer.
        if(getBlockManager().getTableManager().supportsmB1OrDevicePrograms())
        {
            return RelayOutputBlock.supportedTimer;
        }
        if(this.withFeedback())
        {
            return RelayOutputBlock.feedbackTimer;
        }
        return RelayOutputBlock.defaultTimer;
    }

    @Override
    public boolean isModuleWithStatusForBackwardCompatability()
    {
        boolean i = false;
        // True only for blocks of type RELAY that have feedback.
        if(this.getBlockType()==SafetyBlockType.RELAY && withFeedback())
        {
            i = true;
        }
        return i;
    }

    /**
     * @return true, if this is a double output module.
     */
    @Override
    public boolean isDoubleOut()
    {
        return isDoubleOut;
    }

    /**
     * @return true if this block has outputs which are considered 'Redundant Diverse'
     */
    public boolean areOutputsRedundantDiverseOutputs()
    {
        // Unlike the pair check, this needs neither two outputs nor matching suffixes; with
        // diversity and no outputs it returns true.
        if(hasRedundantDiversity == false)
        {
            return false;
        }
        for(String s : getOutputs())
        {
            if(isOutputRedundantDiverseOutput(s) == false)
            {
                return false;                
            }
        }
        return true;
    }

    private boolean isOutputRedundantDiverseOutput(String output)
    {
        // An output whose module cannot be resolved counts as not redundant diverse.
        HardwareModuleInfo module = getBlockManager().getTableManager().getModuleFromIOString(output);
        if((module != null) && module.supportsRedundantDiverseOutputs())
        {
            return true;
        }
        return false;
    }
}
