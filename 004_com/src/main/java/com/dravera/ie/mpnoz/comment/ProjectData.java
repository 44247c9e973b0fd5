/*
 * Adds program info (name, author, reviewer, company, customer) to comment storage, kept in a
 * ProgramInfo with its own byte stream and encoded with the manager's text converter. Constructors
 * either decode the given comment and program-data bytes or start both empty. Renaming a device
 * program sends an "EquipmentID" ValueChange to the block manager and, if one exists, to the
 * device-program connector manager before the new name is stored. Program user text still uses the
 * inherited methods that only log. The non-ASCII check looks at the comment text and can wipe the
 * comment data.
 */
package com.dravera.ie.mpnoz.comment;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.project.ValueChange;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.SingleByteEncoding;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class ProjectData extends ProjectComments {

    private static final long serialVersionUID = -3355423342586886487L;

    /**
     * Set on every construction path and replaced by setupProjectDataByteStreams and
     * clearProjectData.
     */
    protected ProgramInfo programInfo;

    public ProjectData(final ProgramTableManager tableManager, final byte[] commentByteStream, final byte[] programDataByteStream) {
        super(tableManager, commentByteStream);
        // The superclass decodes the comment bytes first, then the program-data bytes are parsed
        // into programInfo.
        setupProjectDataByteStreams(programDataByteStream);
    }

    public ProjectData(final ProgramTableManager tableManager) {
        super(tableManager);
        initialiseProjectDataByteStreams();
    }

    private void initialiseProjectDataByteStreams() {
        programInfo = ProgramInfo.newEmpty();
    }

    @Override
    public void setProgramShortName(final String newName) {
        // This check is what makes the DeviceProgramTable cast below valid.
        if (getTableManager().isDeviceProgram()) {
            String currentName = programInfo.getProgramName();
            // Notification happens only when the old and new names are both non-empty and differ;
            // "A"→"B" notifies, while ""→"B", "A"→"A" and "A"→null store the name without
            // notifying.
            if (!Strings.isNullOrEmpty(newName) && !Strings.isNullOrEmpty(currentName) && !Objects.equal(currentName,
                    newName)) {

                HardwareModule2 moduleForDeviceProgram = ((DeviceProgramTable) getTableManager()).getAssociatedHWModule();
                // The change is keyed to the device program's hardware module and carries the old
                // and new names.
                ValueChange vc = new ValueChange<>(moduleForDeviceProgram, "EquipmentID", currentName, newName);
                getTableManager().getBlockManager().deviceProgramChanged(vc);
                DpConnectorManager cm = getTableManager().getDeviceProgramConnectorsManager();
                // The connector manager may be absent; the block manager has already been notified
                // either way.
                if (cm != null) {
                    cm.notifyChange(vc);
                }

            }

        }
        // The name is always stored, even when it is null or empty, and only after any
        // notifications.
        programInfo.setProgramName(newName);
    }

    @Override
    public String getShortProgramName() {
        return programInfo.getProgramName();
    }

    @Override
    public void setAuthor(String sProgramEditor) {
        programInfo.setAuthor(sProgramEditor);
    }

    @Override
    public String getAuthor() {
        return programInfo.getAuthor();
    }

    @Override
    public void setReviewedBy(String reviewedBy) {
        programInfo.setReviewedBy(reviewedBy);
    }

    @Override
    public String getReviewedBy() {
        return programInfo.getReviewedBy();
    }

    @Override
    public void setCompanyName(String companyName) {
        programInfo.setCompanyName(companyName);
    }

    @Override
    public String getCompanyName() {
        return programInfo.getCompanyName();
    }

    @Override
    public void setCustomerName(final String customerNameProperty) {
        programInfo.setCustomerName(customerNameProperty);
    }

    @Override
    public String getCustomerName() {
        return programInfo.getCustomerName();
    }

    @Override
    public byte[] getProgramDataByteStream() {
        // An empty ProgramInfo gives a zero-length array instead of being passed to toByteStream.
        if (programInfo.isEmpty()) return ByteStreamUtils.EMPTY_BYTES;
        return programInfo.toByteStream(getTableManager().getTextConverter());
    }

    private ProgramInfo parseByteData(byte[] programDatabytestream) {
        return ProgramInfo.fromByteStream(getTableManager().getTextConverter(), programDatabytestream);
    }

    public void setupProjectDataByteStreams(byte[] programDatabytestream) {
        // Public, so callers can replace the program info from new bytes after construction; the
        // comment data is not touched.
        programInfo = parseByteData(programDatabytestream);
    }

    @Override
    public void clearProjectData() {
        // Like the constructor, this uses ProgramInfo.newEmpty() so each project has its own
        // instance.
        programInfo = ProgramInfo.newEmpty();
    }

    @Override
    public boolean doesProjectCommentContainNonAsciiUnicodeStrings() {
        // Only the comment text is checked, not the program info fields.
        return SingleByteEncoding.needsUnicodeEncoding(commentData.getComment());
    }

    @Override
    public void clearProjectCommentIfItContainsNonAsciiUnicodeCharacters() {
        if (doesProjectCommentContainNonAsciiUnicodeStrings()) {
            // The whole comment data is cleared, translation key included, and only when the check
            // above reports true.
            clearCommentData();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.programInfo = null;
        } finally {
            super.finalize();
        }
    }

}
