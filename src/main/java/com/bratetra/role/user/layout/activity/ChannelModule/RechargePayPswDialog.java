/*
 * Shows a bottom sheet for confirming a recharge with a six-digit pay password typed on an
 * on-screen keypad. The Builder inflates the layout and looks up its views in its constructor,
 * setValues fills in the amount, cost and remark texts, and create wires the keypad and close
 * button and sets the content view. Each key press edits the password held in the Builder and
 * redraws the six dot views; when the sixth digit arrives the password goes to the finish listener
 * and the sheet is dismissed.
 */
package com.bratetra.role.user.layout.activity.ChannelModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bratetra.Interface.IPayPasswordInputFinishListener;
import com.bratetra.R;

public class RechargePayPswDialog extends BottomSheetDialog {

    public RechargePayPswDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the dialog, its views and the password typed so far; all key clicks write to this one
     * password field, so one Builder serves one dialog.
     */
    public static class Builder {
        private View mLayout;
        private ImageView ivClose;
        private TextView tvMoney;
        private TextView tvMoneyDesc;
        private TextView tvCost;
        private TextView tvRemark;
        /**
         * Six dot views, one per password digit; a dot is visible while its position is filled.
         */
        private final View[] arrayTViewPoints;
        /**
         * Keypad keys in the order 1 to 9, then 0; create relies on this order to map each index
         * to its digit.
         */
        private final TextView[] arrayTViewTabs;
        private LinearLayout lLayoutTabsDelete;
        private IPayPasswordInputFinishListener iPayPasswordInputFinishListener;
        private RechargePayPswDialog mDialog;
        /**
         * Digits typed so far, kept at six characters or fewer.
         */
        private String password="";

        public Builder(Context context) {
            mDialog = new RechargePayPswDialog(context, R.style.DialogStyle);

            // Inflated without a parent, so the layout is attached only when create calls
            // setContentView.
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_recharge_pay_psw, null, false);

            ivClose = (ImageView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_ivClose);

            tvMoney = (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvMoney);

            tvMoneyDesc = (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvMoneyDesc);

            tvCost = (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvCost);

            tvRemark = (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvRemark);

            arrayTViewPoints = new View[]{
                    mLayout.findViewById(R.id.Pay_Password_view1),
                    mLayout.findViewById(R.id.Pay_Password_view2),
                    mLayout.findViewById(R.id.Pay_Password_view3),
                    mLayout.findViewById(R.id.Pay_Password_view4),
                    mLayout.findViewById(R.id.Pay_Password_view5),
                    mLayout.findViewById(R.id.Pay_Password_view6)
            };

            arrayTViewTabs = new TextView[]{
                    (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvTab1),
                    (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvTab2),
                    (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvTab3),
                    (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvTab4),
                    (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvTab5),
                    (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvTab6),
                    (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvTab7),
                    (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvTab8),
                    (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvTab9),
                    (TextView) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_tvTab0)
            };

            lLayoutTabsDelete = (LinearLayout) mLayout.findViewById(R.id.Dialog_Recharge_Pay_Psw_lLayoutTabDelete);
        }


        /**
         * The sixth digit calls the finish listener directly, so
         * setIPayPasswordInputFinishListener must be called before the sheet is shown.
         */
        public RechargePayPswDialog create() {

            ivClose.setOnClickListener(v -> mDialog.dismiss());

            arrayTViewTabs[0].setOnClickListener(v -> setPasswordViews("1"));
            arrayTViewTabs[1].setOnClickListener(v -> setPasswordViews("2"));
            arrayTViewTabs[2].setOnClickListener(v -> setPasswordViews("3"));
            arrayTViewTabs[3].setOnClickListener(v -> setPasswordViews("4"));
            arrayTViewTabs[4].setOnClickListener(v -> setPasswordViews("5"));
            arrayTViewTabs[5].setOnClickListener(v -> setPasswordViews("6"));
            arrayTViewTabs[6].setOnClickListener(v -> setPasswordViews("7"));
            arrayTViewTabs[7].setOnClickListener(v -> setPasswordViews("8"));
            arrayTViewTabs[8].setOnClickListener(v -> setPasswordViews("9"));
            arrayTViewTabs[9].setOnClickListener(v -> setPasswordViews("0"));

            // "-1" deletes the last entered digit
            lLayoutTabsDelete.setOnClickListener(v -> setPasswordViews("-1"));


            mDialog.setContentView(mLayout);

            return mDialog;
        }

        public Builder setIPayPasswordInputFinishListener(IPayPasswordInputFinishListener iPayPasswordInputFinishListener) {
            this.iPayPasswordInputFinishListener = iPayPasswordInputFinishListener;
            return this;
        }

        /**
         * Leaves the description view untouched, so its visibility stays as the layout defines it.
         */
        public Builder setValues(String money, String cost, String remark){
            tvMoney.setText(money);
            tvCost.setText(cost);
            tvRemark.setText(remark);
            return this;
        }

        /**
         * Unlike the three-argument form, this also fills in and shows the description view.
         */
        public Builder setValues(String money, String cost, String remark,String moneyDesc){
            tvMoney.setText(money);
            tvCost.setText(cost);
            tvRemark.setText(remark);
            tvMoneyDesc.setText(moneyDesc);
            tvMoneyDesc.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Handles one key press: "-1" removes the last digit, and any other value is appended
         * while fewer than six digits are held.
         */
        private void setPasswordViews(String number) {
            if (number.equals("-1")) {
                // Deleting from an empty password does nothing.
                if (!password.isEmpty()) {
                    password = password.substring(0, password.length() - 1);
                }
            } else {
                // Digits pressed beyond the sixth are dropped.
                if (password.length() < 6) {
                    password += number;
                }
            }

            final int length = password.length();


            // After typing 1, 2 and 3 the length is 3, so dots 0 to 2 are visible and 3 to 5
            // invisible; INVISIBLE keeps their space so the row does not shift.
            for (int i = 0; i < arrayTViewPoints.length; i++) {
                if (i < length) {
                    arrayTViewPoints[i].setVisibility(View.VISIBLE);
                } else {
                    arrayTViewPoints[i].setVisibility(View.INVISIBLE);
                }
            }

            // The full password is handed over first, then the sheet closes; the password string
            // is not cleared here.
            if (length >= 6) {
                iPayPasswordInputFinishListener.inputContent(password);
                mDialog.dismiss();
            }

        }
    }
}
