package org.elvatro.mss.msau.sdk.ui;

/**
 * What the user did in an SDK dialog: the button, the pin typed (if any) and an extra the dialog
 * attaches (a chosen text, a hand-written signature spec).
 */
public class DialogResult {

    private final UserDialogActionType dialogActionType;
    private final char[] pincode;
    private Object extra;

    public DialogResult(UserDialogActionType dialogActionType, char[] pincode) {
        this.dialogActionType = dialogActionType;
        this.pincode = pincode;
    }

    public UserDialogActionType getDialogActionType() {
        return dialogActionType;
    }

    /**
     * The pin the user typed; null when the dialog asks for none.
     */
    public char[] getPincode() {
        return pincode;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
