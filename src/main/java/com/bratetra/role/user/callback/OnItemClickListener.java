/*
 * Callback invoked with the position of a clicked list item.
 */
package com.bratetra.role.user.callback;

/**
 * <li>功能描述：  列表点击功能接口</li>
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
