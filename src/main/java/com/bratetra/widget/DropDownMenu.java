package com.bratetra.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetra.R;
import com.bratetra.widget.adapter.Mydapter;

/**
 * 下拉选择菜单: a list that drops down under a filter bar. Picking a row shows its showName value in
 * the bar's text, closes the list and hands its selectName value to the listener's search.
 */
public class DropDownMenu {
    private final Context context;
    private final OnListCkickListence listener;
    private PopupWindow popupWindow;
    private boolean showShadow;
    private String showName = "name";
    private String selectName = "code";

    private DropDownMenu(Context context, OnListCkickListence listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * One menu per filter of a screen.
     */
    public static DropDownMenu getInstance(Context context, OnListCkickListence listener) {
        return new DropDownMenu(context, listener);
    }

    public interface OnListCkickListence {
        /**
         * @param searchCode the picked row's selectName value
         * @param type       the type given to showSelectList
         */
        void search(String searchCode, String type);

        /**
         * Called on showing when showSelectList is asked to, with the list's adapter and the bar.
         */
        void changeSelectPanel(Mydapter adapter, View view);
    }

    /**
     * Dims the screen behind the open list.
     */
    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * @param listView    the list panel (pup_selectlist), its ListView is R.id.list_view
     * @param listItem    one row (pup_item_listview), measured to size the panel: all rows, at most
     *                    half the screen
     * @param anchor      the filter bar the list drops under
     * @param showText    the bar's text that shows the pick
     * @param changePanel whether the listener's changeSelectPanel is called on showing
     */
    public void showSelectList(int screenWidth, int screenHeight, final Mydapter adapter, View listView, View listItem,
                               final View anchor, final TextView showText, final String type, boolean changePanel) {
        ListView list = listView.findViewById(R.id.list_view);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            showText.setText(adapter.getShowKey(position, showName));
            popupWindow.dismiss();
            listener.search(adapter.getShowKey(position, selectName), type);
        });

        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = Math.min(listItem.getMeasuredHeight() * adapter.getCount(), screenHeight / 2);
        if (listView.getParent() != null) {
            ((ViewGroup) listView.getParent()).removeView(listView);
        }
        popupWindow = new PopupWindow(listView, screenWidth, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
        if (showShadow) {
            setBackgroundAlpha(0.5f);
        }
        if (changePanel) {
            listener.changeSelectPanel(adapter, anchor);
        }
        popupWindow.showAsDropDown(anchor);
    }

    private void setBackgroundAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
