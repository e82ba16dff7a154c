/*
 * Builds a dialog with a title, a bitmap image and one button. The setters write straight into the
 * inflated views and return the Builder for chaining. create wires the button to dismiss the
 * dialog and report 1, and when isBackShow is false it also turns off the back key and outside
 * touches. The confirm listener must be set before the button is tapped.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;

public class QrCodeDialog extends Dialog {

    public QrCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private QrCodeDialog mDialog;
        private View mLayout;
        private TextView tvTitle;
        private ImageView ivQrCode;
        private Button btnSure;
        private OnDialogConfirmListener onDialogConfirmListener;

        public Builder(Context context) {
            // Builds the dialog with the DialogStyle theme.
            mDialog = new QrCodeDialog(context, R.style.DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_qr_code, null, false);

            tvTitle = (TextView) mLayout.findViewById(R.id.Layout_Dialog_QrCode_tvTitle);
            ivQrCode = (ImageView) mLayout.findViewById(R.id.Layout_Dialog_QrCode_ivQrCode);
            btnSure = (Button) mLayout.findViewById(R.id.Layout_Dialog_QrCode_btnBeSure);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /*初始化数据*/
        public QrCodeDialog create(boolean isBackShow){

            // The dialog is dismissed before the listener runs; the listener always receives 1.
            btnSure.setOnClickListener(view -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(1);
            });

            mDialog.setContentView(mLayout);

            // With isBackShow true, Dialog's default back-key and outside-touch cancelling stays
            // on, and closing that way reports nothing to the listener.
            if(!isBackShow){
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
            }
            return mDialog;
        }

        /*set接口*/
        public Builder setOnDialogConfirmListener(OnDialogConfirmListener listener) {
            this.onDialogConfirmListener = listener;
            return this;
        }
        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }
        /**
         * Passes the bitmap to setImageBitmap.
         */
        public Builder setImageResource(Bitmap imageResource) {
            ivQrCode.setImageBitmap(imageResource);
            return this;
        }
        public Builder setBtnLabel(String label) {
            btnSure.setText(label);
            return this;
        }
    }
}
