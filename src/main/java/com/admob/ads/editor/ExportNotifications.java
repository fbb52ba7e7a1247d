/*
 * Supplies the notification channel name, the texts chosen by Kind and Text, and the small icon
 * chosen by Kind, each looked up with the Context the caller passes.
 */
package com.admob.ads.editor;

import android.content.Context;

/**
 * The texts and icons of the notifications shown while an export runs, and after.
 */
public interface ExportNotifications
{
    /** The name of the notification channel. */
    CharSequence channelName (Context context);

    /** The text shown for the given kind of export and state. */
    CharSequence text (Context context, Kind kind, Text which);

    /** The small icon for the given kind of export. */
    int smallIcon (Kind kind);

    enum Kind
    {
        VIDEO,
        AUDIO
    }

    enum Text
    {
        RUNNING,
        SAVING,
        SAVED,
        FAILED,
        CANCEL
    }
}
