/*
 * Bottom sheet that lists code numbers in a single-row grid and reports whether the user closed it
 * or pressed next. The Builder inflates the layout and finds the views. setAliveNumberListAdapter
 * fills the grid, setDialogConfirmListener stores the callback, and create wires both buttons,
 * sets the content view and returns the dialog.
 */
package com.bratetra.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.listener.OnDialogConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class AliveNumberBottomDialogN extends BottomSheetDialog {

    public AliveNumberBottomDialogN(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context mContext;
        private AliveNumberBottomDialogN mDialog;
        private View mLayout;

        private OnDialogConfirmListener onDialogConfirmListener;

        private ImageView ivClose;
        private TextView tvSecond;
        private RecyclerView rViewNumber;
        private Button btnNext;

        public Builder(Context context) {
            this.mContext = context;
            mDialog = new AliveNumberBottomDialogN(context, R.style.DialogStyle);
            mLayout = (LayoutInflater.from(context)).inflate(R.layout.dialog_alive_number_n, null, false);
            ivClose = mLayout.findViewById(R.id.Alive_Number_N_ivClose);
            tvSecond = mLayout.findViewById(R.id.Alive_Number_N_tvSecond);
            rViewNumber = mLayout.findViewById(R.id.Alive_Number_N_rViewNumber);
            btnNext = mLayout.findViewById(R.id.Alive_Number_N_btnNext);
        }

        public AliveNumberBottomDialogN create(boolean cancelable) {
            // Both buttons dismiss first and then report, 0 for close and 1 for next; the listener
            // must be set before either is tapped.
            ivClose.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(0);
            });

            btnNext.setOnClickListener(v -> {
                mDialog.dismiss();
                onDialogConfirmListener.dialogConfirm(1);
            });

            mDialog.setContentView(mLayout);
            // Blocks both back and outside taps, leaving the two buttons as the only ways out.
            if (!cancelable) {
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
            }
            return mDialog;
        }

        public Builder setDialogConfirmListener(OnDialogConfirmListener onDialogConfirmListener) {
            this.onDialogConfirmListener = onDialogConfirmListener;
            return this;
        }

        public Builder setAliveNumberListAdapter(List<String> numberList) {
            // The span count equals the list size, so every number sits in one row; six numbers
            // give six columns. An empty list gives a span count of 0, which GridLayoutManager
            // rejects with an IllegalArgumentException.
            rViewNumber.setLayoutManager(new GridLayoutManager(mContext, numberList.size()));
            // The cast requires the caller to pass an ArrayList; other List types throw
            // ClassCastException here.
            RViewUniversalBaseAdapter<String> rViewUniversalBaseAdapter = new RViewUniversalBaseAdapter<String>((ArrayList<String>) numberList, R.layout.layout_item_alive_number_n) {
                @Override
                public void bindView(ViewHolder holder, int position) {
                    // Reads from the same list the adapter was given, so the two stay in step only
                    // if that list is not replaced.
                    holder.setText(R.id.Layout_Item_Alive_Number_N_tvValue, numberList.get(position));
                }
            };
            rViewNumber.setAdapter(rViewUniversalBaseAdapter);
            return this;
        }
    }

}
