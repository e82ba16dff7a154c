/*
 * A list adapter that shows the name and code of each JSON item in a pup_item_listview row and
 * highlights one chosen position. Items arrive through setItems and must be set before the list
 * asks for a count, because getCount reads the list directly. getView reuses rows through
 * convertView and a ViewHolder stored in the row's tag. It paints the selected row with
 * selectColor and selectTextColor, and every other row with a transparent background and gray
 * text.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;

import java.util.List;

public class SearchAdapter extends Mydapter {
    private List<JSONObject> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Background of the selected row; gray until setSelectColor changes it.
     */
    private int selectColor = Color.GRAY;
    private int selectTextColor = Color.GRAY;

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;// 选中的位置

    public SearchAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public List<JSONObject> getItems() {
        return items;
    }
    /**
     * 获取相对应的数据，因为每个adpter的数据类型不一样，所以可以通过这个方法通过
     * 传入的key 获取对应的item
     */
    @Override
    public String getShowKey(int position, String key) {
        // Any key other than "name" returns the code, so getShowKey(0, "id") gives item 0's code;
        // key must be non-null because equals is called on it.
        if(key.equals("name")){
            return items.get(position).getString("name");
        }
        return items.get(position).getString("code");
    }
    //刷新时，指定获得焦点的item
    @Override
    public void setSelectedPosition(int position) {
        // This only stores the index; the highlight shows the next time getView draws that row.
        selectedPosition = position;
    }

    public void setItems(List<JSONObject> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //内部类，便于优化
        ViewHolder holder;
        // A fresh row is inflated and its views are cached in a tagged holder; a recycled row gets
        // its holder back from the tag and skips findViewById.
        if(null == convertView){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.pup_item_listview,parent,false);
            //找到对应控件
            holder.name = (TextView) convertView.findViewById(R.id.txt_content);
            holder.code = (TextView) convertView.findViewById(R.id.txt_code);
            holder.employeesquery = (LinearLayout) convertView.findViewById(R.id.employeesquery);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //根据position 为item设置背景色
        if (selectedPosition == position) { // 当前选中的Item改变背景颜色
            holder.name.setTextColor(selectTextColor);
            holder.employeesquery.setBackgroundColor(selectColor);

        } else {
            holder.employeesquery.setBackgroundColor(Color.TRANSPARENT);
            holder.name.setTextColor(Color.GRAY);

        }
        holder.name.setText(items.get(position).getString("name"));
        holder.code.setText(items.get(position).getString("code"));

        return convertView;
    }

    /** 设置选中项的背景色 */
    @Override
    public void setSelectColor(int selectColor){
        this.selectColor = selectColor;
    }
    //对应viewHolder
    class ViewHolder{
        TextView name, code;
        LinearLayout employeesquery;
    }

}
