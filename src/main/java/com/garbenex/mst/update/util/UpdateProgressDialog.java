/*
 * Builds a non-cancelable dialog in code: a vertical column of message text, a horizontal progress
 * bar and percent text. These views are public fields for the caller to fill in.
 */
package com.garbenex.mst.update.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog that shows the download of a forced update: message, percent and a progress bar.
 */
public class UpdateProgressDialog extends Dialog {

    public TextView messageView;
    public TextView percentView;
    public ProgressBar progressBar;

    public UpdateProgressDialog(Context context) {
        super(context);
        // Back and outside taps cannot close it; only code can dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels, e.g. 32 on a density 2.0 screen.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 lets the caller set the percent directly.
        progressBar.setMax(100);
        percentView = new TextView(context);
        layout.addView(messageView);
        layout.addView(progressBar);
        layout.addView(percentView);
        setContentView(layout);
    }
}
