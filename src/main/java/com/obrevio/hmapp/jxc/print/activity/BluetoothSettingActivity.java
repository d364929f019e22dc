/*
 * Shows a list of Bluetooth devices and returns the one tapped. onCreate fills the list with
 * bonded devices, then starts discovery, whose ACTION_FOUND broadcasts feed addDevice. mDevices
 * and the adapter grow in step, so a list position picks the device. onDestroy stops discovery and
 * unregisters the receiver.
 */
package com.obrevio.hmapp.jxc.print.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obrevio.hmapp.jxc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices and those found by a scan; tapping one returns RESULT_OK with
 * its name in "name" and its MAC address in "mac" (read by PrinterSettingActivity and
 * PrinterIngActivity, request 2).
 */
public class BluetoothSettingActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private BluetoothAdapter mBluetoothAdapter;
    private final List<BluetoothDevice> mDevices = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                addDevice((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_bluetooth_setting);
        ListView lv = findViewById(R.id.lv_bluetooth_devices);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The receiver is registered before discovery starts, so no found device is missed. It is
        // registered even when there is no adapter, so the unregister in onDestroy always has a
        // match.
        registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        if (mBluetoothAdapter != null) {
            for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                addDevice(device);
            }
            mBluetoothAdapter.startDiscovery();
        }
    }

    private void addDevice(BluetoothDevice device) {
        // The extra may be missing, hence the null check; contains relies on BluetoothDevice
        // equality, which compares addresses, so a bonded device seen again by the scan is not
        // listed twice.
        if (device == null || mDevices.contains(device)) {
            return;
        }
        mDevices.add(device);
        // A device with no known name shows as null followed by its address.
        mAdapter.add(device.getName() + "\n" + device.getAddress());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothDevice device = mDevices.get(position);
        Intent data = new Intent();
        data.putExtra("name", device.getName());
        data.putExtra("mac", device.getAddress());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mBluetoothAdapter != null) {
            // Discovery is not tied to this activity, so it is stopped here rather than left
            // running after the screen closes.
            mBluetoothAdapter.cancelDiscovery();
        }
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
