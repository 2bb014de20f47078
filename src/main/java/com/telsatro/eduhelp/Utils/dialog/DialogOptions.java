/*
 * A plain holder for a dialog's four texts, read by DialogHelper.show. The title and message go
 * straight to the builder, and each non-null button text adds that button. With both button texts
 * null, the dialog has no buttons at all.
 */
package com.telsatro.eduhelp.Utils.dialog;

/**
 * The texts of one dialog. A null button text leaves that button out.
 */
public class DialogOptions {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }
}
