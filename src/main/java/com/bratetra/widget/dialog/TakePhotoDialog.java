/*
 * Builds a two-choice dialog for picking a photo or taking one. Each option first dismisses the
 * dialog and then passes TYPE_PICK_PHOTO or TYPE_TAKE_PHOTO to the OnDialogSelectListener. Set the
 * listener before create's dialog is tapped.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetra.R;
import com.bratetra.listener.OnDialogSelectListener;

public class TakePhotoDialog extends Dialog {

    /**
     * These are codes handed to dialogSelect so the caller can tell the two options apart.
     */
    public static final int TYPE_PICK_PHOTO = 1010;
    public static final int TYPE_TAKE_PHOTO = 1011;

    public TakePhotoDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private TakePhotoDialog mDialog;
        private View mLayout;
        private TextView tvPickPhoto, tvTakePhoto;
        private OnDialogSelectListener onDialogSelectListener;

        public Builder(Context context) {
            mDialog = new TakePhotoDialog(context, R.style.DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_take_photo, null, false);

            tvPickPhoto = (TextView) mLayout.findViewById(R.id.Dialog_TakePhoto_tvPickPhoto);
            tvTakePhoto = (TextView) mLayout.findViewById(R.id.Dialog_TakePhoto_tvTakePhoto);

            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        /*初始化数据*/
        public TakePhotoDialog create(){

            // The dialog is dismissed first and the choice is reported after. create leaves
            // cancelling at the Dialog default, so closing with back or an outside tap reports
            // nothing.
            tvPickPhoto.setOnClickListener(view -> {
                mDialog.dismiss();
                onDialogSelectListener.dialogSelect(TYPE_PICK_PHOTO);
            });
            tvTakePhoto.setOnClickListener(view -> {
                mDialog.dismiss();
                onDialogSelectListener.dialogSelect(TYPE_TAKE_PHOTO);
            });
            return mDialog;
        }

        /*set接口*/
        public Builder setDialogSelectListener(OnDialogSelectListener listener) {
            // Returns this so the call can be chained before create.
            this.onDialogSelectListener = listener;
            return this;
        }

    }

}
