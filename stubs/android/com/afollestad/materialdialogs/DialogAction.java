/*
 * Stand-in for com.afollestad.materialdialogs.DialogAction (afollestad material-dialogs 0.9.x, which
 * the build's repositories do not serve): the three buttons of a dialog.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
