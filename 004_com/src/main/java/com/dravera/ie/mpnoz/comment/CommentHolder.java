package com.dravera.ie.mpnoz.comment;

/**
 * A project comment with its translation key, readable as text or as a byte stream. It can also be
 * checked for, and cleared of, characters that need multi-byte encoding.
 */
public interface CommentHolder {

    /**
     * Set the comment
     */
    boolean setComment(String comment);

    /**
     * Get the comment translationKey
     */
    String getCommentTranslationKey();

    /**
     * Set the comment translationKey.
     *
     * @param commentTranslationKey the translationKey to set
     */
    void setCommentTranslationKey(String commentTranslationKey);

    /**
     * Get the comment
     */
    String getComment();

    /**
     * Get the comment as byte stream
     */
    byte[] getCommentByteStream();

    /**
     * clear comment data
     */
    boolean clearData();

    /**
     * check whether the project comment contains multi-byte characters with unicode encoding
     *
     * @return true if project comment contains multi-byte char else false
     */
    boolean doesProjectCommentContainNonAsciiUnicodeStrings();

    /**
     *  if project comment contains any multi-byte character, delete it
     */
    void clearProjectCommentIfItContainsNonAsciiUnicodeCharacters();
}
