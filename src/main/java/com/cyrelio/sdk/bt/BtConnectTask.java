/*
 * Opens an SPP RFCOMM connection to one Bluetooth device off the main thread and gives the socket,
 * or null on failure, to a listener. doInBackground creates the socket and blocks on connect.
 * onPostExecute then delivers the result on the UI thread.
 */
package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.os.Build;

import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.UUID;

/**
 * SPP链接异步任务
 */
public class BtConnectTask extends AsyncTask<Void, Void, BluetoothSocket> {

    //蓝牙设备
    private BluetoothDevice           device;
    //监听器
    private IBtConnectListener        listener;
    //系统版本
    private int                       sdkVersion;

    //SPP连接蓝牙连接的UUID
    private static final String sppUuid = "00001101-0000-1000-8000-00805f9b34fb";//SPP服务UUID号
    //蓝牙接口
    private BluetoothSocket socket;

    public BtConnectTask(IBtConnectListener listener, BluetoothDevice device) {

        this.listener = listener;
        this.device = device;
        //获取系统版本号
        this.sdkVersion = Integer.valueOf(Build.VERSION.SDK);
    }

    @Override
    protected BluetoothSocket doInBackground(Void... params) {

        try {
            //1.根据系统版本建立Socket并连接
            if (sdkVersion <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                // On API 10 and earlier the authenticated socket is used. Later versions use the
                // insecure variant, which does not require an authenticated link key.
                socket = device.createRfcommSocketToServiceRecord(UUID.fromString(sppUuid));
            } else {
                socket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString(sppUuid));
            }
            // This call blocks until the connection succeeds or fails, which is why it runs in
            // doInBackground.
            socket.connect();//阻塞式连接

        } catch (Exception e) {
            e.printStackTrace();
            try {
                //关闭Socket
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                LogUtils.e("bt socket 关闭失败!");
            }
            // Every failure, including a null device, ends here, so the listener receives null
            // instead of a half-open socket.
            socket = null;
            LogUtils.e("bt socket 连接失败!");
        }

        return socket;
    }

    /**
     * 连接完成后的回调
     */
    @Override
    protected void onPostExecute(BluetoothSocket bluetoothSocket) {

        //回调
        if (listener != null) {
            listener.connectedBt(bluetoothSocket);
        }
    }
}
