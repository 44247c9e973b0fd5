/*
 * Adds user message support on top of the power supply table. A message holder is built from the
 * last constructor stream, or from empty bytes, and most message operations delegate to it. The
 * exported message byte stream is empty whenever the table manager's supportsmB1OrDevicePrograms
 * returns true. The table also answers whether any function block uses a given IO as a
 * deactivation input.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class UserMessageBlockTable extends PowerSupplyBlockTable {
    private static final long serialVersionUID = -8996025729352475646L;
    /**
     * Set by both constructors through createUserMessagesManager, so it is not null once
     * construction finishes.
     */
    protected UserMessageHolder _userMessagesManager;

    public UserMessageBlockTable(ProgramTableManager tableManager) {
        super(tableManager);
        this._userMessagesManager = createUserMessagesManager(ByteStreamUtils.EMPTY_BYTES);
    }

    public UserMessageBlockTable(ProgramTableManager tableManager, byte[] stream1, byte[] stream2, byte[] stream3, byte[] stream4, byte[] stream5, byte[] stream6, byte[] stream7, byte[] stream8, byte[] stream9, byte[] stream10, byte[] stream11, byte[] stream12, byte[] stream13, byte[] stream14, byte[] stream15, byte[] stream16, byte[] stream17, byte[] stream18, byte[] stream19, byte[] stream20, byte[] stream21, byte[] stream22, byte[] stream23, byte[] stream24, byte[] stream25, byte[] stream26, byte[] stream27) {
        // The 26 streams go to the power supply table, which parses stream26 itself.
        super(tableManager, stream1, stream2, stream3, stream4, stream5, stream6, stream7, stream8, stream9, stream10, stream11, stream12, stream13, stream14, stream15, stream16, stream17, stream18, stream19, stream20, stream21, stream22, stream23, stream24, stream25, stream26);
        // Here stream27 is read as user message data.
        this._userMessagesManager = createUserMessagesManager(stream27);
    }

    @Override
    public boolean usesIOAsDeactivationInput(String inEA) {
        // Returns true at the first function block that reports the IO. A table with no function
        // blocks returns false.
        List<FunctionBlockBase> allFunBlocks = BlockPredicates.filterByType(getBlocks(), FunctionBlockBase.class);
        for (FunctionBlockBase currentfunctionBlock : allFunBlocks) {
            if (currentfunctionBlock.usesIOAsDeactivationInput(inEA)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from both constructors after the parent constructor has finished, so the holder can
     * be given this table.
     */
    UserMessageHolder createUserMessagesManager(byte[] userMessagesByteStream) {
        return new UserMessageManager(this, userMessagesByteStream);
    }

    @Override
    public byte[] getUserMessagesByteStream() {
        // Only this accessor is gated by supportsmB1OrDevicePrograms. The map, the used length and
        // the level 3 CRC stream still come from the holder.
        return getTableManager().supportsmB1OrDevicePrograms() ? ByteStreamUtils.EMPTY_BYTES : this._userMessagesManager.getUserMessagesByteStream();
    }

    @Override
    public List<UserMessageBlock> getDisplayMessageBlocks() {
        // Filters the main block list and keeps the blocks in list order.
        return this._blocks.stream().filter(block -> {
            return block instanceof UserMessageBlock;
        }).map(block2 -> {
            return (UserMessageBlock) block2;
        }).collect(Collectors.toList());
    }

    @Override
    public boolean setUserMessages(Map<Byte, UserMessage> usrMessageMap) {
        return this._userMessagesManager.setUserMessages(usrMessageMap);
    }

    @Override
    public UserMessageHolder getUserMessageManager() {
        return this._userMessagesManager;
    }

    @Override
    public Map<Byte, UserMessage> getUserMessagesMap() {
        return this._userMessagesManager.getUserMessages();
    }

    @Override
    public boolean setupUserMessagesBackup() {
        return this._userMessagesManager.setupUserMessagesBackup();
    }

    @Override
    public boolean clearUserMessages() {
        return this._userMessagesManager.clearUserMessages();
    }

    @Override
    public boolean restoreUserMessages() {
        return this._userMessagesManager.restoreUserMessages();
    }

    @Override
    public boolean removeUnusedUserMessagesIfNecessary() {
        // Delegates unconditionally. Any decision about whether removal is needed is made inside
        // the holder.
        return this._userMessagesManager.removeUnusedUserMessages();
    }

    @Override
    public int getUserMessagesUsedByteStreamLength() {
        return this._userMessagesManager.getUserMessagesUsedByteStreamLength();
    }

    @Override
    public byte[] getUserMessagesBSForLevel3CRC() {
        return this._userMessagesManager.getUserMessagesBSForLevel3CRC();
    }
}
