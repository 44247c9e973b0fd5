/*
 * Holds the texts shown by the attachment dialogs as public static String fields. A static
 * initializer loads them from one resource bundle and subscribes a single instance for language
 * changes. Reading any of these static fields triggers class initialization, so the initializer
 * has run before a caller sees a value. Callers read the fields directly, and getBundleName gives
 * the same bundle name the initializer passes in.
 */
package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

public class AttachmentMessages extends NLS {
    /**
     * Fully qualified base name of the bundle. The same constant feeds both initializeMessages and
     * getBundleName, so the two cannot drift apart.
     */
    private static final String BUNDLE_NAME = "com.dravera.ie.pascal.emf.shared.presentation.dialog.attachments_messages";
    /**
     * Must stay declared above the static block. Static initializers run in textual order, so this
     * instance already exists when it is subscribed; if moved below the block, subscribe would
     * receive null.
     */
    private static final AttachmentMessages instance = new AttachmentMessages();

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, AttachmentMessages.class);

        // register language change subscriber
        ResourceLanguageChange.getInstance().subscribe(instance);
    }

    /**
     * Returns the constant rather than a computed value, so the subscribed instance reports the
     * very bundle the static block loaded.
     */
    @Override
    public String getBundleName() {
        return BUNDLE_NAME;
    }

    /**
     * None of these fields is final or assigned in this class, so each stays null unless set from
     * outside, such as by the initializeMessages call.
     */
    public static String AttachmentErrorDialog_Attachment_Error;
    public static String AttachmentErrorDialog_Could_not_process_attachments;
    public static String AttachmentsDialog_Add_new;
    public static String AttachmentsDialog_An_attachment_with_the_same_name_already_exists_in_the_attachment_directory;
    public static String AttachmentsDialog_Are_you_sure_you_wish_to_remove_this_attachment;
    public static String AttachmentsDialog_Attachment;
    public static String AttachmentsDialog_Attachment_already_exists;
    public static String AttachmentsDialog_Attachment_Description;
    public static String AttachmentsDialog_Attached_to;
    public static String AttachmentsDialog_Attachment_name;
    public static String AttachmentsDialog_Attachment_no_longer_exists_in_the_following_location;
    public static String AttachmentsDialog_Attachment_not_created;
    public static String AttachmentsDialog_Attachment_OK;
    public static String AttachmentsDialog_Attachments_are_not_supported_by_this_element;
    public static String AttachmentsDialog_Confirm_delete;
    public static String AttachmentsDialog_Do_you_wish_to_create_a_link_to_this_attachment;
    public static String AttachmentsDialog_Edit_attachment;
    public static String AttachmentsDialog_Edit_attachment_description;
    public static String AttachmentsDialog_Invalid_attachment;
    public static String AttachmentsDialog_Link_attachment;
    public static String AttachmentsDialog_Link_to;
    public static String AttachmentsDialog_Link_to_existing_attachment;
    public static String AttachmentsDialog_Open;
    public static String AttachmentsDialog_Open_attachment;
    public static String AttachmentsDialog_Open_attachment___;
    public static String AttachmentsDialog_Please_rename_the_file_in_the_file_system_and_try_again;
    public static String AttachmentsDialog_Remove;
    public static String AttachmentsDialog_Select_an_attachment_to_link;
    public static String AttachmentsDialog_Status;
    public static String AttachmentsDialog_The_attachment_could_not_be_attached;
    public static String AttachmentsDialog_The_attachment_is_too_large;
    public static String AttachmentsDialog_This_will_open_the_attachment_in_an_external_viewer;
    public static String AttachmentsDialog_View;
    public static String AttachmentsDialog_View_description;
    /**
     * The fields are not sorted by prefix, so find a text by its full name rather than by its
     * place in the list.
     */
    public static String AttachmentErrorDialog_Attachments_could_not_be_cleaned;
    public static String AttachmentErrorDialog_Attachment_could_not_be_opened;
    public static String AttachmentsDialog_Attachments;
    public static String AttachmentsDialog_An_attachment_with_the_same_name_is_linked_and_exists;
    public static String AttachmentsDialog_An_attachment_with_the_same_name_is_linked_and_exists_options;
    public static String AttachmentsDialog_Are_you_sure_you_wish_to_remove_this_attachment_from_disk;
    public static String AttachmentsDialog_Attachment_Overwrite;
    public static String AttachmentsDialog_Attachment_Use_Existing;
    public static String AttachmentsDialog_Do_you_wish_to_overwrite;
}
