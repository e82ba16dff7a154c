/*
 * Loading dialog with a message line that can be changed while it is shown. setMessage stores the
 * text and sends message 0 to the handler, which copies the text into the view. onCreate inflates
 * the layout and applies the stored text and the outside-touch rule.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.bratetra.R;

public class LoadProgressDialog extends Dialog {

    private String message;//内容
    private boolean canCancel;//点击外部是否可以取消
    private TextView textView;

    //消息处理类，用于更新UI
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The view exists only after onCreate, so a setMessage call before that just stores
            // the text, which onCreate then shows.
            if (msg.what == 0 && textView != null){
                textView.setText(message);
            }
        }
    };

    /**
     * 设置提示文字
     * @param message 提醒的文字
     */
    public void setMessage(String message){
        this.message = message;
        handler.sendEmptyMessage(0);
    }

    public LoadProgressDialog(Context context)
    {
        super(context, R.style.load_progress_dialog);
    }
    public LoadProgressDialog(Context context, String message)
    {
        this(context,message,false);
    }

    public LoadProgressDialog(Context context, String message, boolean canCancel){
        super(context, R.style.load_progress_dialog);
        this.message = message;
        this.canCancel = canCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
        this.textView = (TextView) findViewById(R.id.tv_message);
        //点击外部是否可取消
        setCanceledOnTouchOutside(canCancel);
        this.textView.setText(this.message);
    }
}
