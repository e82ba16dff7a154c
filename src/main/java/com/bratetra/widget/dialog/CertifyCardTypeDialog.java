/*
 * Shows a dialog of four tappable card-type options and reports the tapped one as an index. The
 * Builder inflates the layout and collects the four option views in order. setDialogSelectListener
 * stores the callback, and create() binds each option to it, so the listener has to be set by the
 * time an option is tapped.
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

public class CertifyCardTypeDialog extends Dialog {
    public CertifyCardTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private CertifyCardTypeDialog mDialog;
        private View mLayout;
        /**
         * Option views in layout order; a view's position in this array is the value later passed
         * to the listener.
         */
        private TextView[] arrayTVType;
        private OnDialogSelectListener onDialogSelectListener;


        public Builder(Context context) {

            mDialog = new CertifyCardTypeDialog(context,R.style.DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_certify_card_type, null, false);
            arrayTVType = new TextView[]{
                    mLayout.findViewById(R.id.DialogCertifyCardType_tvTypeOne),
                    mLayout.findViewById(R.id.DialogCertifyCardType_tvTypeTwo),
                    mLayout.findViewById(R.id.DialogCertifyCardType_tvTypeThree),
                    mLayout.findViewById(R.id.DialogCertifyCardType_tvTypeFour),
            };
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }


        public CertifyCardTypeDialog create() {
            // Each tap dismisses the dialog before reporting its position, from 0 for the first
            // option to 3 for the fourth.
            arrayTVType[0].setOnClickListener(view -> {
                mDialog.dismiss();
                onDialogSelectListener.dialogSelect(0);
            });
            arrayTVType[1].setOnClickListener(view -> {
                mDialog.dismiss();
                onDialogSelectListener.dialogSelect(1);

            });
            arrayTVType[2].setOnClickListener(view -> {
                mDialog.dismiss();
                onDialogSelectListener.dialogSelect(2);

            });
            arrayTVType[3].setOnClickListener(view -> {
                mDialog.dismiss();
                onDialogSelectListener.dialogSelect(3);
            });
            return mDialog;
        }

        /**
         * 设置监听
         *
         * @return
         */
        public Builder setDialogSelectListener(OnDialogSelectListener onDialogSelectListener) {
            this.onDialogSelectListener = onDialogSelectListener;
            return this;
        }

    }
}
