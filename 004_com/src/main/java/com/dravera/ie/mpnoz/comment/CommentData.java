/*
 * Holds a comment's text together with a translation key, which defaults to "-1", and converts the
 * text to and from bytes through a ByteStreamCodec; an empty comment encodes to
 * ByteStreamUtils.EMPTY_BYTES without calling the codec.
 */
package com.dravera.ie.mpnoz.comment;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.Serializable;

public class CommentData implements Serializable {

    private static final long serialVersionUID = -5848438407350481968L;
    public static CommentData EMPTY = new CommentData("", "-1");

    public CommentData() {
        this.comment = "";
    }

    public CommentData(final String comment) {
        // Guava's checkNotNull throws a NullPointerException with this message when the comment is
        // null.
        Preconditions.checkNotNull(comment, "We cannot have a null comment");
        this.comment = comment;
    }

    public CommentData(final String comment, final String commentTranslationKey) {
        this.comment = comment;
        this.commentTranslationKey = commentTranslationKey;
    }

    public static CommentData fromByteStream(final ByteStreamCodec codec, final byte[] bytes) {
        // The whole array is decoded, and the result keeps the default translation key, since only
        // the text is carried in the bytes.
        final String comment = codec.convertBytesToString(bytes, bytes.length);
        return new CommentData(comment);
    }

    public byte[] toByteStream(final ByteStreamCodec codec) {
        // An empty comment skips the codec and yields the shared empty array; a null comment set
        // through setComment makes this line throw.
        if (this.comment.isEmpty()) return ByteStreamUtils.EMPTY_BYTES;
        return codec.convertStringToBytes(comment);
    }

    private String comment;
    private String commentTranslationKey = "-1";

    public void setComment(final String projComment) {
        this.comment = projComment;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTranslationKey() {
        return commentTranslationKey;
    }

    public void setCommentTranslationKey(final String commentTranslationKey) {
        this.commentTranslationKey = commentTranslationKey;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("Comment", this.comment).add("translationKey",
                this.commentTranslationKey).toString();
    }

    public boolean isEmpty() {
        return comment.isEmpty();
    }
}
