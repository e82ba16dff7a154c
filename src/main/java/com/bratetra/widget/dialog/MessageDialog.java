/*
 * Builds a simple message dialog with an optional title, a message and two buttons, all in one
 * inflated layout. The Builder inflates the layout and finds its views in its constructor; each
 * setter writes straight onto those views, while the button listeners are only stored. create then
 * attaches click handlers that dismiss the dialog and then call the stored listener, so a listener
 * set later on the same Builder still runs. The Builder holds one dialog instance, so every create
 * call returns that same object.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bratetra.R;

/**
 * 系统Dialog，MessageDialog
 */
public class MessageDialog extends Dialog {

    /**
     * Private, so instances come only from Builder, which always passes the AppCompat dialog
     * theme.
     */
    private MessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private MessageDialog mDialog;
        private View mLayout;
        private TextView mTitle;
        private TextView mMessage;
        private TextView dialogBtnCancel;
        private TextView dialogBtnSure;
        private View.OnClickListener mBtnCancelClickListener;
        private View.OnClickListener mBtnSureClickListener;

        public Builder(@NonNull Context context) {
            mDialog = new MessageDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dialog_message, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTitle = mLayout.findViewById(R.id.dialog_title);
            // The title stays hidden unless setTitle is called, so a dialog with only a message
            // shows no empty title row.
            mTitle.setVisibility(View.GONE);
            mMessage = mLayout.findViewById(R.id.dialog_message);
            dialogBtnCancel = mLayout.findViewById(R.id.dialog_btn_cancel);
            dialogBtnSure = mLayout.findViewById(R.id.dialog_btn_sure);
        }

        public Builder setTitle(String text) {
            mTitle.setText(text);
            mTitle.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMessage(String text) {
            mMessage.setText(text);
            return this;
        }

        public Builder setMessage(Spanned spanned) {
            mMessage.setText(spanned);
            return this;
        }

        public Builder hideBtnCancel() {
            dialogBtnCancel.setVisibility(View.GONE);
            return this;
        }

        public Builder hideBtnSure() {
            dialogBtnSure.setVisibility(View.GONE);
            return this;
        }

        /**
         * Only the label is applied now. The listener is read when the button is clicked and may
         * be null, in which case a click just dismisses the dialog.
         */
        public Builder setCancelButton(String text, View.OnClickListener listener) {
            dialogBtnCancel.setText(text);
            mBtnCancelClickListener = listener;
            return this;
        }

        public Builder setSureButton(String text, View.OnClickListener listener) {
            dialogBtnSure.setText(text);
            mBtnSureClickListener = listener;
            return this;
        }

        public Builder setSureButtonColor(int bgColor, int textColor){
            dialogBtnSure.setTextColor(textColor);
            dialogBtnSure.setBackgroundColor(bgColor);
            return this;
        }
        public Builder setCancelButtonColor(int bgColor, int textColor){
            dialogBtnCancel.setTextColor(textColor);
            dialogBtnCancel.setBackgroundColor(bgColor);
            return this;
        }

        public MessageDialog create() {
            // Dismissal happens before the caller's listener runs, so a listener that opens
            // another dialog does so after this one is gone.
            dialogBtnCancel.setOnClickListener(v -> {
                mDialog.dismiss();
                if(mBtnCancelClickListener != null){
                    mBtnCancelClickListener.onClick(v);
                }
            });
            dialogBtnSure.setOnClickListener(v -> {
                mDialog.dismiss();
                if(mBtnSureClickListener != null){
                    mBtnSureClickListener.onClick(v);
                }
            });
            // setContentView makes mLayout the window's content again, replacing what
            // addContentView placed there in the constructor.
            mDialog.setContentView(mLayout);
            // The back key cancels the dialog, but a touch outside the window does not.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);

            return mDialog;
        }
    }
}
