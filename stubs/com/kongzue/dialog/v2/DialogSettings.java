package com.kongzue.dialog.v2;

/**
 * Stand-in for Kongzue Dialog v2's DialogSettings (a small working replacement): the global look
 * settings the app assigns. The stand-in dialogs are plain platform dialogs: blur, style and themes
 * are kept here but not applied.
 */
public class DialogSettings {

    public static boolean use_blur = false;
    public static int style = 0;
    public static int tip_theme = 0;
    public static int dialog_theme = 0;
}
