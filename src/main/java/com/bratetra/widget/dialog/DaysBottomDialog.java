/*
 * Bottom sheet with one wheel of strings and Cancel and Sure buttons that report the choice as an
 * index. setAdapter fills the wheel and records the scrolled-to index in sPosition. create() binds
 * the buttons, which read sPosition and the listener at tap time, and turns off closing by back
 * press or outside touch, so the user leaves through the buttons.
 */
package com.bratetra.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;

import java.util.List;

public class DaysBottomDialog extends BottomSheetDialog {
    public DaysBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private TextView tvCancel, tvSure, tvTitle;
        private WheelView wViewDays;
        /**
         * Index of the wheel's current item; it starts at 0, so Sure without scrolling reports the
         * first entry, and a later setAdapter call does not reset it.
         */
        private int sPosition = 0;

        private OnDialogConfirmListener onDialogConfirmListener;
        private DaysBottomDialog mDialog;
        private View mLayout;


        public Builder(Context context) {

            mDialog = new DaysBottomDialog(context, R.style.DialogStyle);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_days_list, null, false);
            tvCancel = mLayout.findViewById(R.id.Layout_DaysDialog_tvCancel);
            tvSure = mLayout.findViewById(R.id.Layout_DaysDialog_tvSure);
            tvTitle = mLayout.findViewById(R.id.Layout_DaysDialog_tvTitle);
            wViewDays = mLayout.findViewById(R.id.Layout_DaysDialog_wViewDays);
            // Non-cyclic, so scrolling stops at the first and last entries instead of wrapping
            // around.
            wViewDays.setCyclic(false);
        }


        public DaysBottomDialog create() {
            tvCancel.setOnClickListener(view -> {
                // Cancel reports -1, a value no list index can take, so the listener can tell it
                // apart from a real choice; both buttons notify before dismissing.
                onDialogConfirmListener.dialogConfirm(-1);
                mDialog.dismiss();
            });

            tvSure.setOnClickListener(view -> {
                onDialogConfirmListener.dialogConfirm(sPosition);
                mDialog.dismiss();
            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        public Builder setAdapter(List<String> list) {
            ArrayWheelAdapter adapter = new ArrayWheelAdapter(list);
            wViewDays.setAdapter(adapter);


            wViewDays.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    //设置选中监听
                    sPosition = index;
                }
            });
            return this;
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

    }

}
