/*
 * Bottom sheet that shows a given text with a close icon and a share button. The Builder inflates
 * the layout and finds the views, and setContent fills the text. create() wires both controls,
 * sets the content view and returns the sheet.
 */
package com.bratetra.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;

public class LinkShareBottomDialog extends BottomSheetDialog {
    public LinkShareBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private ImageView ivClose;
        private TextView tvContent;
        private Button btnShare;

        private OnDialogConfirmListener onDialogConfirmListener;
        private LinkShareBottomDialog mDialog;
        private View mLayout;


        public Builder(Context context) {

            mDialog = new LinkShareBottomDialog(context, R.style.DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_link_share_bottom, null, false);

            ivClose = mLayout.findViewById(R.id.Layout_BottomDialog_ivClose);

            tvContent = mLayout.findViewById(R.id.Layout_BottomDialog_tvContent);

            btnShare = mLayout.findViewById(R.id.Layout_BottomDialog_btnShare);

        }


        public LinkShareBottomDialog create() {
            // Closing only dismisses; the confirm listener is not told.
            ivClose.setOnClickListener(view -> {
                mDialog.dismiss();
            });

            // Share reports the fixed code 1 and leaves the sheet open, so the listener decides
            // whether to dismiss it; setOnDialogConfirmListener has to have been called by the
            // time share is tapped.
            btnShare.setOnClickListener(view -> {
                onDialogConfirmListener.dialogConfirm(1);
            });
            mDialog.setContentView(mLayout);
            return mDialog;
        }


        /**
         * 设置监听
         *
         * @return
         */
        public Builder setOnDialogConfirmListener(OnDialogConfirmListener onDialogConfirmListener) {
            this.onDialogConfirmListener = onDialogConfirmListener;
            return this;
        }

        public Builder setContent(String content) {
            tvContent.setText(content);
            return this;
        }
    }
}
