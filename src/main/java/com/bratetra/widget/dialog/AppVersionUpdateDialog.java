/*
 * Shows a version name and change notes and asks the user to update now or later. The Builder
 * inflates and attaches the layout in its constructor, and setMessage fills the two labels. create
 * wires the buttons and locks the dialog so that only a button can close it.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;

public class AppVersionUpdateDialog extends Dialog {

    public AppVersionUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private AppVersionUpdateDialog mDialog;
        private View mLayout;

        private OnDialogConfirmListener onDialogConfirmListener;

        private TextView tvVersionName, tvVersionContent;
        private RelativeLayout rLayoutNextTime;
        private Button btnNextTime, btnUpdate;

        public Builder(Context context) {
            mDialog = new AppVersionUpdateDialog(context, R.style.DialogStyle);
            mLayout = (LayoutInflater.from(context)).inflate(R.layout.layout_dialog_versionupdate, null, false);
            tvVersionName = mLayout.findViewById(R.id.Layout_Dialog_Update_tvVersionName);
            tvVersionContent = mLayout.findViewById(R.id.Layout_Dialog_Update_tvUpdateContent);
            rLayoutNextTime = mLayout.findViewById(R.id.Layout_Dialog_Update_rLayoutNextTime);
            btnNextTime = mLayout.findViewById(R.id.Layout_Dialog_Update_btnNextTime);
            btnUpdate = mLayout.findViewById(R.id.Layout_Dialog_Update_btnUpdate);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }

        public AppVersionUpdateDialog create(boolean skippable) {
            // Both buttons dismiss first and then report, 0 for later and 1 for update; the
            // listener is called without a null check, so it must be set before the dialog is
            // shown.
            btnNextTime.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(0);
            });

            btnUpdate.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(1);
            });

            mDialog.setContentView(mLayout);
            // A forced update hides the whole later container, leaving update as the only button
            // and so the only exit.
            if (!skippable) {
                rLayoutNextTime.setVisibility(View.GONE);
            }
            // Applied in both modes, so back and outside taps never dismiss this dialog.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

        public Builder setOnDialogConfirmListener(OnDialogConfirmListener onDialogConfirmListener) {
            this.onDialogConfirmListener = onDialogConfirmListener;
            return this;
        }

        /**
         * Either label can be set before or after create, since create does not touch them.
         */
        public Builder setMessage(String versionName, String versionContent) {
            tvVersionName.setText(versionName);
            tvVersionContent.setText(versionContent);
            return this;
        }
    }
}
