/*
 * Shows one congratulation dialog held in a static field, setting the won amount and the button's
 * click listener again on each call. The dialog is built only when none exists or the existing one
 * belongs to a different context. dismissWinDialog closes it if one exists.
 */
package com.raltenor.io.spin;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.raltenor.io.R;
import com.google.android.material.button.MaterialButton;

public class after_spin {
    private static Dialog winDialog;

    public static void showWinDialog(Context context, String winAmount, View.OnClickListener listener) {
        // A dialog made for another screen, such as a destroyed one, is made again for this one
        if (winDialog == null || ((ContextWrapper) winDialog.getContext()).getBaseContext() != context) {
            winDialog = new Dialog(context);
            winDialog.setContentView(R.layout.congrats_popup);
            winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView tvWinAmount = winDialog.findViewById(R.id.tv_win_amount);
        tvWinAmount.setText(winAmount);

        MaterialButton spinMoreButton = winDialog.findViewById(R.id.spin_more_button);
        spinMoreButton.setOnClickListener(listener);

        winDialog.show();
    }

    public static void dismissWinDialog() {
        if (winDialog != null) {
            winDialog.dismiss();
        }
    }
}
