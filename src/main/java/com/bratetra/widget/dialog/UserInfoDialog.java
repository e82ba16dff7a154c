/*
 * Builds a dialog that shows a chosen subset of personal-record rows, such as name, address, id,
 * sex, nation and birthday, plus a second group of Pen fields. Each setter writes a value and
 * makes its row visible, so rows that are never set keep whatever visibility the layout gives
 * them. showZView and showFView reveal the two container groups. The name and address rows are
 * editable and report edits through a MyTextWatcher. create() gives both buttons a handler that
 * calls the stored listener if there is one, and otherwise just dismisses the dialog.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.R;
import com.bratetra.widget.MyTextWatcher;

public class UserInfoDialog extends Dialog {
    /**
     * Private, so the only way to get an instance is through Builder.create().
     */
    private UserInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Click listener of the sure button, as setSureButton takes it.
     */
    public interface OnSureClickListener extends View.OnClickListener {
        /**
         * Called by the default onClick, so a lambda that implements only this method can be
         * passed wherever a View.OnClickListener is expected.
         */
        void onSureClickListener(View v);

        @Override
        default void onClick(View v) {
            onSureClickListener(v);
        }
    }

    /**
     * Click listener of the cancel button, as setCancelButton takes it.
     */
    public interface OnCancelClickListener extends View.OnClickListener {
        /**
         * Same pattern as the sure listener: onClick forwards here, so one method is enough for a
         * lambda.
         */
        void onCancelClickListener(View v);

        @Override
        default void onClick(View v) {
            onCancelClickListener(v);
        }
    }

    public static class Builder {

        private UserInfoDialog mDialog;
        private View mLayout;

        private TextView mTitle;

        private LinearLayout linearLayoutZ;

        private LinearLayout linearLayoutCustName;
        private EditText editCustName;
        private LinearLayout linearLayoutPsptAddress;
        private EditText editPsptAddress;
        private LinearLayout linearLayoutPsptId;
        private TextView txtPsptId;
        private LinearLayout linearLayoutSex;
        private TextView txtSex;
        private LinearLayout linearLayoutNation;
        private TextView txtNation;
        private LinearLayout linearLayoutBirthday;
        private TextView txtBirthday;

        private LinearLayout linearLayoutF;
        private LinearLayout linearLayoutPenStartTime;
        private TextView txtPenStartTime;
        private LinearLayout linearLayoutPenEndTime;
        private TextView txtPenEndTime;
        private LinearLayout linearLayoutPenOrg;
        private TextView txtPenOrg;

        private TextView dialogBtnCancel;
        private TextView dialogBtnSure;

        /**
         * These stay null until setCancelButton or setSureButton is called; null means a click
         * only dismisses.
         */
        private View.OnClickListener mBtnCancelClickListener;
        private View.OnClickListener mBtnSureClickListener;

        /**
         * Inflates the layout, attaches it and looks up every row once, so every setter can be
         * called straight after construction.
         */
        public Builder(Context context) {
            mDialog = new UserInfoDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_dialog_user_info, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            mTitle = mLayout.findViewById(R.id.dialog_title);

            linearLayoutZ = mLayout.findViewById(R.id.linear_layout_z);

            linearLayoutCustName = mLayout.findViewById(R.id.linear_layout_cust_name);
            editCustName = mLayout.findViewById(R.id.edit_cust_name);

            linearLayoutPsptAddress = mLayout.findViewById(R.id.linear_layout_pspt_address);
            editPsptAddress = mLayout.findViewById(R.id.edit_pspt_address);

            linearLayoutPsptId = mLayout.findViewById(R.id.linear_layout_pspt_id);
            txtPsptId = mLayout.findViewById(R.id.txt_pspt_id);

            linearLayoutSex = mLayout.findViewById(R.id.linear_layout_sex);
            txtSex = mLayout.findViewById(R.id.txt_sex);

            linearLayoutNation = mLayout.findViewById(R.id.linear_layout_nation);
            txtNation = mLayout.findViewById(R.id.txt_nation);

            linearLayoutBirthday = mLayout.findViewById(R.id.linear_layout_birthday);
            txtBirthday = mLayout.findViewById(R.id.txt_birthday);

            linearLayoutF = mLayout.findViewById(R.id.linear_layout_f);
            linearLayoutPenStartTime = mLayout.findViewById(R.id.linear_layout_pen_start_time);
            txtPenStartTime = mLayout.findViewById(R.id.txt_pen_start_time);

            linearLayoutPenEndTime = mLayout.findViewById(R.id.linear_layout_pen_end_time);
            txtPenEndTime = mLayout.findViewById(R.id.txt_pen_end_time);

            linearLayoutPenOrg = mLayout.findViewById(R.id.linear_layout_pen_org);
            txtPenOrg = mLayout.findViewById(R.id.txt_pen_org);

            dialogBtnCancel = mLayout.findViewById(R.id.dialog_btn_cancel);
            dialogBtnSure = mLayout.findViewById(R.id.dialog_btn_sure);
        }

        /**
         * Also makes the title visible, so a dialog built without setTitle keeps the layout's own
         * visibility for it.
         */
        public Builder setTitle(String title) {
            this.mTitle.setText(title);
            this.mTitle.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Shows only the Z group container; rows inside it still need their own setters to become
         * visible.
         */
        public Builder showZView() {
            linearLayoutZ.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Shows the F container that holds the Pen rows; each Pen row is still revealed by its own
         * setter.
         */
        public Builder showFView() {
            linearLayoutF.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * The text is set before the watcher is added, so filling in the first value does not
         * reach the watcher. Each call adds one more watcher without removing earlier ones.
         */
        public Builder setCustName(String custName, MyTextWatcher myTextWatcher) {
            editCustName.setText(custName);
            editCustName.addTextChangedListener(myTextWatcher);
            linearLayoutCustName.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Only enables or disables editing; the row's visibility and its watchers are left as they
         * are.
         */
        public Builder setCustNameEnable(boolean enable) {
            editCustName.setEnabled(enable);
            return this;
        }

        /**
         * Same order as setCustName: the value is written first and the watcher added afterwards,
         * so only the user's edits reach it.
         */
        public Builder setPsptAddress(String psptAddress, MyTextWatcher myTextWatcher) {
            editPsptAddress.setText(psptAddress);
            editPsptAddress.addTextChangedListener(myTextWatcher);
            linearLayoutPsptAddress.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setPsptAddressEnable(boolean enable) {
            editPsptAddress.setEnabled(enable);
            return this;
        }

        /**
         * The id, sex, nation and birthday rows are plain TextViews, so these values are shown but
         * cannot be edited.
         */
        public Builder setPsptId(String psptId) {
            this.txtPsptId.setText(psptId);
            this.linearLayoutPsptId.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setSex(String sex) {
            txtSex.setText(sex);
            linearLayoutSex.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setNation(String nation) {
            txtNation.setText(nation);
            linearLayoutNation.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setBirthday(String birthday) {
            txtBirthday.setText(birthday);
            linearLayoutBirthday.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Setting a Pen row reveals only that row; it appears on screen only if showFView has also
         * made its container visible.
         */
        public Builder setPenStartTime(String penStartTime) {
            this.txtPenStartTime.setText(penStartTime);
            this.linearLayoutPenStartTime.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setPenEndTime(String penEndTime) {
            this.txtPenEndTime.setText(penEndTime);
            this.linearLayoutPenEndTime.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setPenOrg(String penOrg) {
            this.txtPenOrg.setText(penOrg);
            this.linearLayoutPenOrg.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * GONE removes the button from the layout so it takes no space; create() still attaches
         * its click handler.
         */
        public Builder hideBtnCancel() {
            dialogBtnCancel.setVisibility(View.GONE);
            return this;
        }

        public Builder hideBtnSure() {
            dialogBtnSure.setVisibility(View.GONE);
            return this;
        }

        /**
         * The text is applied at once; the listener is only stored and is read at each click by
         * the handler that create() installs.
         */
        public Builder setCancelButton(String clickText, View.OnClickListener listener) {
            this.dialogBtnCancel.setText(clickText);
            this.mBtnCancelClickListener = listener;
            return this;
        }

        /**
         * Both arguments are ARGB colour values, not resource ids; setBackgroundColor replaces the
         * button's background drawable with a flat colour.
         */
        public Builder setSureButtonColor(int backColor, int textColor) {
            dialogBtnSure.setTextColor(textColor);
            dialogBtnSure.setBackgroundColor(backColor);
            return this;
        }

        public Builder setCancelButtonColor(int backColor, int textColor) {
            dialogBtnCancel.setTextColor(textColor);
            dialogBtnCancel.setBackgroundColor(backColor);
            return this;
        }

        /**
         * Passed straight to the dialog, so it takes effect at once rather than in create().
         */
        public Builder setCancelable(boolean flag) {
            mDialog.setCancelable(flag);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean flag) {
            mDialog.setCanceledOnTouchOutside(flag);
            return this;
        }

        /**
         * A listener given here replaces the default dismiss, so it has to dismiss the dialog
         * itself if the dialog should close.
         */
        public Builder setSureButton(String clickText, View.OnClickListener listener) {
            this.dialogBtnSure.setText(clickText);
            mBtnSureClickListener = listener;
            return this;
        }

        /**
         * The click handlers read the listener fields on each click, so setting a listener even
         * after create() changes what a later click does.
         */
        public UserInfoDialog create() {
            // With no cancel listener, a click just dismisses; otherwise the click goes only to
            // the listener.
            dialogBtnCancel.setOnClickListener(v -> {
                if (mBtnCancelClickListener != null) {
                    mBtnCancelClickListener.onClick(v);
                } else {
                    mDialog.dismiss();
                }
            });
            // With no sure listener, a click just dismisses; otherwise the click goes only to the
            // listener.
            dialogBtnSure.setOnClickListener(v -> {
                if (mBtnSureClickListener != null) {
                    mBtnSureClickListener.onClick(v);
                } else {
                    mDialog.dismiss();
                }
            });
            // Sets the same inflated layout as the dialog's content view before returning; the
            // dialog is not shown here.
            mDialog.setContentView(mLayout);
            return mDialog;
        }

    }
}
