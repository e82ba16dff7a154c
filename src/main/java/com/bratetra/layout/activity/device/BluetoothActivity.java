/*
 * Shows a Bluetooth device picker: it lists bonded devices, runs discovery to add nearby unbonded
 * ones, and returns the chosen device to the activity that launched it through show. initWidget
 * wires the list adapter, turns the adapter on if it is off and prepares the spinner animation.
 * onResume registers the receiver, reloads bonded devices and starts a search only on the first
 * resume; onPause unregisters the receiver and stops any search. The broadcast receiver appends
 * found devices, resets the search UI when discovery ends and finishes with the device once
 * bonding completes. deviceList and deviceNameList are filled together, the second only for
 * skipping names already listed.
 */
package com.bratetra.layout.activity.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.widget.adapter.RecyclerAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Animation anim;
    //蓝牙相关
    private BluetoothAdapter bluetoothAdapter;
    /**
     * True from a successful startDiscovery until the discovery-finished broadcast, a second tap
     * or onPause; startSearch reads it to decide whether to start or stop.
     */
    private boolean isSearching = false; //是否在搜索蓝牙
    /**
     * Cleared after the first onResume, so the automatic search runs once and not on every return
     * to the screen.
     */
    private boolean isFirst = true; //是否首次进入界面
    RecyclerAdapter.AdapterListener adapterListener;
    com.bratetra.widget.adapter.BluetoothAdapter dataAdapter;
    /**
     * Rows of the list: bonded devices from initDevices first, then unbonded ones appended by
     * ACTION_FOUND broadcasts; each change is followed by notifyDataSetChanged on dataAdapter.
     */
    private List<BluetoothDevice> deviceList = new ArrayList<>();
    /**
     * Names of the devices in deviceList, in the same order, used only to skip a device whose name
     * is already listed.
     */
    private List<String> deviceNameList = new ArrayList<>();

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText("蓝牙设置");
        // The right-hand title text gets a dot drawable on its left; this view is also the search
        // toggle and the one the rotation animation spins.
        Drawable drawable = getResources().getDrawable(R.drawable.ssdk_load_dot_white);
        txtBarMore.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        linearBarBack.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a row stops discovery first, then either returns a bonded device at once or asks
        // the system to pair with it.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {
                if (bluetoothAdapter.isDiscovering())
                    bluetoothAdapter.cancelDiscovery();
                BluetoothDevice device = (BluetoothDevice) data;
                if (device.getBondState() == BluetoothDevice.BOND_BONDED)
                    finishView(RESULT_OK, device);
                else {
                    try {
                        // createBond is called by reflection; on success the outcome arrives later
                        // as ACTION_BOND_STATE_CHANGED, whose BOND_BONDED branch finishes the
                        // screen with the device.
                        Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                        createBondMethod.invoke(device);
                    } catch (Exception e) {
                        // A failed lookup or call is reported with a toast and the screen stays
                        // open.
                        App.showToast("无法执行配对");
                    }
                }
            }
        };
        dataAdapter = new com.bratetra.widget.adapter.BluetoothAdapter(this, deviceList, adapterListener);
        recyclerView.setAdapter(dataAdapter);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) //如果没默认开启蓝牙，手动开启
            bluetoothAdapter.enable();
        initAnim();
        txtBarMore.setOnClickListener(this);
    }

    private void initAnim() {
        anim = AnimationUtils.loadAnimation(BluetoothActivity.this, R.anim.rotate);
        // A linear interpolator keeps the rotation at constant speed instead of easing at each
        // end.
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
    }

    /**
     * 初始化已配对的设备
     */
    public void initDevices() {
        // Both lists are cleared together so the name list never holds stale names; this also
        // drops devices found by an earlier search.
        deviceList.clear();
        deviceNameList.clear();
        Set<BluetoothDevice> bondSet = bluetoothAdapter.getBondedDevices();
        if (bondSet.size() > 0) {
            for (BluetoothDevice device : bondSet) {
                // A device with a null or empty name is skipped, and so is one whose name is
                // already listed; two bonded devices both named X leave one row.
                if (!TextUtils.isEmpty(device.getName()) && !deviceNameList.contains(device.getName())) {
                    deviceList.add(device);
                    deviceNameList.add(device.getName());
                }
            }
            // The list is shown only when at least one device is bonded; nothing here hides it
            // again.
            recyclerView.setVisibility(View.VISIBLE);
        }
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * 清空已配对的蓝牙列表
     */
    public void clearDevices() {
        Set<BluetoothDevice> bondSet = bluetoothAdapter.getBondedDevices();
        if (bondSet.size() > 0) {
            for (BluetoothDevice device : bondSet)
                try {
                    removeDevice(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            try {
                // Waits 200 ms on the calling thread before initDevices reads the bonded set
                // again, so devices already unpaired drop out of the list.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            initDevices();
        }
    }

    /**
     * 移除配对
     */
    private boolean removeDevice(BluetoothDevice device) {
        // Calls removeBond by reflection with no arguments; true means the call returned, false
        // that the lookup or the call threw.
        boolean result = false;
        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume because onPause unregisters it; the two calls must stay
        // paired.
        initReceiver();
        // Reloaded on each resume so pairings that changed while the screen was paused show up.
        initDevices();
        if (isFirst) {
            startSearch();
            isFirst = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        // A running search is stopped and its UI reset here, because the receiver that would do
        // this at discovery end is no longer registered.
        if (isSearching) {
            isSearching = false;
            if (bluetoothAdapter.isDiscovering())
                bluetoothAdapter.cancelDiscovery();
            txtBarTitle.setText("请选择蓝牙");
            txtBarMore.clearAnimation();
        }
    }

    private void initReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intent.addAction("com.cyrelio.dispatchTouchEvent");
        registerReceiver(broadcastReceiver, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finishView(RESULT_CANCELED, null);
                break;
            case R.id.txt_bar_more:
                startSearch();
                break;
        }
    }

    private void startSearch() {
        // Stopping only cancels discovery; the title and animation are reset by the
        // discovery-finished branch of the receiver or by onPause.
        if (isSearching) { //如果当前正在搜索，则停止搜索
            isSearching = false;
            if (bluetoothAdapter.isDiscovering())
                bluetoothAdapter.cancelDiscovery();
        } else { //如果当前处于非搜索状态，则开始搜索设备
            isSearching = true;
            txtBarTitle.setText("正在搜索设备...");
            txtBarMore.startAnimation(anim);
            // Reloading here removes devices found by an earlier search, so each search starts
            // from the bonded list.
            initDevices();
            // If discovery does not start, the flag, title and animation are rolled back at once
            // so the screen does not stay in the searching state.
            if (!bluetoothAdapter.startDiscovery()) {
                isSearching = false;
                txtBarTitle.setText("请选择蓝牙");
                txtBarMore.clearAnimation();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item's id is Menu.FIRST, which is 1, the value onOptionsItemSelected switches on.
        menu.add(1, Menu.FIRST, Menu.FIRST, "清空配对");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                clearDevices();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 返回数据给上级页面
     */
    private void finishView(int resultCode, BluetoothDevice device) {
        // The launching intent is reused as the result, so any extras it carried go back to the
        // caller too.
        Intent intent = getIntent();
        if (resultCode == RESULT_OK) {
            // The device is stored as a Parcelable under the key from
            // Contant.BLUETOOTH_DEVICE_JSON; the cancel branch adds no device.
            intent.putExtra(Contant.BLUETOOTH_DEVICE_JSON.getKey(), device);
            setResult(RESULT_OK, intent);
        } else
            setResult(RESULT_CANCELED, intent);
        finish();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            System.out.println(action);
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                //蓝牙搜索回调处理
                if (recyclerView.getVisibility() == View.GONE) //先收到数据后设置视图
                {
                    // The first found device shows the list if it was hidden and hides the search
                    // toggle; nothing in this class shows the toggle again.
                    recyclerView.setVisibility(View.VISIBLE);
                    txtBarMore.setVisibility(View.GONE);
                }
                //显示蓝牙设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped because initDevices already listed them; the rest
                // pass the same name checks as there.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED)
                    if (!TextUtils.isEmpty(device.getName()) && !deviceNameList.contains(device.getName())) {
                        deviceList.add(device);
                        dataAdapter.notifyDataSetChanged();
                        deviceNameList.add(device.getName());
                    }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                //搜索完毕
                isSearching = false;
                txtBarTitle.setText("请选择蓝牙");
                txtBarMore.clearAnimation();
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                //设备配对回调
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE); //获取要配对的设备
                // Each bond change shows a toast; when any device reaches BOND_BONDED, that device
                // is returned and the screen closes.
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_NONE: {
                        App.showToast("配对已取消");
                        break;
                    }
                    case BluetoothDevice.BOND_BONDING:
                        App.showToast("正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED: {
                        App.showToast("配对完成");
                        finishView(RESULT_OK, device);
                        break;
                    }
                }
            } else if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
                //蓝牙配对监听
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            }
        }
    };

    /**
     * Starts the picker for a result; the caller gets the device or RESULT_CANCELED in
     * onActivityResult under requestCode.
     */
    public static void show(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BluetoothActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_bluetooth;
    }
}
