/*
 * Shows a list of choices in a dialog and reports the index of the tapped row. The Builder
 * inflates the layout and attaches it in its constructor. setListAdapter supplies the rows and
 * setDialogSelectListener supplies the callback. create wires the row click and returns the
 * dialog.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.bratetra.R;
import com.bratetra.listener.OnDialogSelectListener;
import com.bratetra.widget.adapter.LViewUniversalBaseAdapter;

public class ActionPickDialog extends Dialog {

    public ActionPickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private ActionPickDialog mDialog;
        private View mLayout;

        private OnDialogSelectListener onDialogSelectListener;

        private ListView lViewActionList;

        public Builder(Context context) {
            mDialog = new ActionPickDialog(context, R.style.DialogStyle);
            mLayout = (LayoutInflater.from(context)).inflate(R.layout.dialog_action_pick, null, false);
            lViewActionList = mLayout.findViewById(R.id.Dialog_ActionPick_lViewActionList);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }

        public ActionPickDialog create() {
            // Dismisses first, then passes the zero-based row position; tapping the third row
            // calls dialogSelect(2). The listener is called without a null check, so it must be
            // set before a row can be tapped.
            lViewActionList.setOnItemClickListener((parent, view, position, id) -> {
                mDialog.dismiss();
                onDialogSelectListener.dialogSelect(position);
            });
            return mDialog;
        }

        /**
         * Rows are typed as strings, and the adapter can be set before or after create because
         * create never touches it.
         */
        public Builder setListAdapter(LViewUniversalBaseAdapter<String> lViewUniversalBaseAdapter) {
            lViewActionList.setAdapter(lViewUniversalBaseAdapter);
            return this;
        }

        public Builder setDialogSelectListener(OnDialogSelectListener onDialogSelectListener) {
            this.onDialogSelectListener = onDialogSelectListener;
            return this;
        }
    }
}
