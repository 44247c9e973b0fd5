/*
 * Holds a project's comment text and translation key in a CommentData, which is decoded from bytes
 * and encoded back with the table manager's text converter. One constructor decodes a supplied
 * comment byte stream and the other starts with empty comment data. The accessors for short name,
 * author, reviewer, company, customer and user text store nothing here: setters only log, and
 * getters log and return "". Subclasses override them to add real storage. Both non-ASCII checks
 * do nothing in this class.
 */
package com.dravera.ie.mpnoz.comment;

import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectComments extends TableManagedBase implements ProjectDataAccess {

    /**
     * Used only by the program-info accessors, which log on every call.
     */
    private static final Logger logger = LoggerFactory.getLogger(ProjectComments.class);
    private static final long serialVersionUID = -908464600516270788L;

    /**
     * isProjectDataEmpty compares the length of the encoded program data with this value.
     */
    protected static final int EMPTY_PROJECT_DATA_LENGTH = 4;

    /**
     * Every comment accessor goes through this object; clearing assigns a new instance instead of
     * changing the old one.
     */
    protected CommentData commentData;
    protected String _commentTranslationKey = "-1";

    public ProjectComments(final ProgramTableManager tableManager, final byte[] commentByteStream) {
        super(tableManager);
        // The same manager's converter later encodes in getCommentByteStream, so decoding and
        // encoding use one converter; a null tableManager fails at this call.
        this.commentData = CommentData.fromByteStream(tableManager.getTextConverter(), commentByteStream);
    }

    public ProjectComments(final ProgramTableManager tableManager) {
        super(tableManager);
        this.commentData = new CommentData();
    }

    @Override
    public String getComment() {
        return commentData.getComment();
    }

    @Override
    public byte[] getCommentByteStream() {
        // The bytes are rebuilt on every call, not cached.
        return commentData.toByteStream(getTableManager().getTextConverter());
    }

    @Override
    public boolean setComment(String comment) {
        // The comment goes straight to CommentData without checks, so this always returns true.
        this.commentData.setComment(comment);
        return true;
    }

    @Override
    public void setCommentTranslationKey(String key) {
        commentData.setCommentTranslationKey(key);
    }


    @Override
    public String getCommentTranslationKey() {
        return commentData.getCommentTranslationKey();
    }

    @Override
    public boolean clearData() {
        // Only the comment data is reset; program info held by a subclass is left as it is.
        clearCommentData();
        return true;
    }

    protected boolean clearCommentData() {
        // Replaces the data with a fresh, empty instance, giving comment "" and key "-1".
        this.commentData = new CommentData();
        return true;
    }

    @Deprecated
    /**
     * For debug purposes only!
     */
    public void printCommentByteStream() {
        System.out.println(commentData);
    }

    @Override
    public byte[] getProgramDataByteStream() {
        // With no separate program info in this class, this returns the same bytes as
        // getCommentByteStream.
        return commentData.toByteStream(getTableManager().getTextConverter());
    }

    @Override
    public void setProgramShortName(final String shortProgramName) {
        // The value is discarded; only the log entry remains.
        logger.info("Short Name is not supported in this version");
    }

    @Override
    public String getShortProgramName() {
        logger.info("Short Name is not supported in this version");
        // Returns "" instead of null, so callers can use the result directly.
        return "";
    }

    @Override
    public void setAuthor(String sProgramEditor) {
        logger.info("Editor is not supported in this version");
    }

    @Override
    public String getAuthor() {
        logger.info("Editor is not supported in this version");
        return "";
    }

    @Override
    public void setReviewedBy(String reviewedBy) {
        logger.info("ReviewedBy is not supported in this version");
    }

    @Override
    public String getReviewedBy() {
        logger.info("ReviewedBy is not supported in this version");
        return "";
    }

    @Override
    public void setCompanyName(String companyName) {
        logger.info("CompanyName is not supported in this version");
    }

    @Override
    public String getCompanyName() {
        logger.info("CompanyName is not supported in this version");
        return "";
    }

    @Override
    public void setCustomerName(final String customerNameProperty) {
        logger.info("CustomerName is not supported in this version");
    }

    @Override
    public String getCustomerName() {
        logger.info("CustomerName is not supported in this version");
        return "";
    }

    @Override
    public void setProgramUserText(final String programUserText) {
        logger.info("ProgramUserText is not supported in this version");
    }

    @Override
    public String getProgramUserText() {
        logger.info("ProgramUserText is not supported in this version");
        return "";
    }

    public boolean isProjectDataEmpty() {
        // The result depends on the getProgramDataByteStream override in use; in this class it is
        // true only when the encoded comment is exactly 4 bytes.
        return getProgramDataByteStream().length == EMPTY_PROJECT_DATA_LENGTH;
    }

    /**
     * Nothing to clear, because this class holds no program info.
     */
    @Override
    public void clearProjectData() {

    }

    @Override
    public boolean doesProjectCommentContainNonAsciiUnicodeStrings() {
        // Always false here; ProjectData overrides it to inspect the comment text.
        return false;
    }

    @Override
    public void clearProjectCommentIfItContainsNonAsciiUnicodeCharacters() {
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.commentData = null;
        } finally {
            // Running in finally makes the superclass finalizer run whatever happens in the try
            // block.
            super.finalize();
        }
    }

}
