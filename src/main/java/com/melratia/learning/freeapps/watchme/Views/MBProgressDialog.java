package com.melratia.learning.freeapps.watchme.Views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The plain progress dialog shown while a request is under way.
 */
public class MBProgressDialog extends ProgressDialog {
    public MBProgressDialog(Context context) {
        super(context);
        setMessage("Loading...");
        // Back and a tap outside cannot close it, so it stays until the code dismisses it.
        setCancelable(false);
    }
}
