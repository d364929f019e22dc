/*
 * Lets the user choose a Bluetooth printer and the number of copies, and stores both through
 * PrinterCacheBySp. initView loads the cached name and copy count, and onResume puts the spinner
 * on the cached count. Tapping the printer row goes through the enable-Bluetooth prompt (request
 * 1) if needed, then to BluetoothSettingActivity (request 2), whose name and MAC are cached as
 * soon as they return. The save button writes the copy count and finishes.
 */
package com.obrevio.hmapp.jxc.print.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.print.adapter.SpinnerAdapter;
import com.obrevio.hmapp.jxc.print.cache.PrinterCacheBySp;

/**
 * @packageName:com.obrevio.hmapp.jxc.print.activity
 * @description:打印设置
 */

public class PrinterSettingActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private RelativeLayout set_item_printer;
    private TextView set_txt_printer;
    private Spinner mSpinner;
    private Button btn_save_setting;
    /**
     * Set only from the BluetoothSettingActivity result, so these stay null until a printer is
     * picked in this session.
     */
    private String printerName;
    private String printerAddress;
    private SpinnerAdapter mSpinnerAdapter;
    /**
     * Copy count, kept as spinner position plus one.
     */
    private int printCount = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_printer_setting);
        initView();
        initAdapter();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Spinner positions start at 0, so a count of 3 selects position 2; counts below 1 leave
        // the selection unchanged.
        if (printCount >= 1) {
            mSpinner.setSelection(printCount - 1);
        }
    }

    private void initAdapter() {
        mSpinnerAdapter = new SpinnerAdapter(this);
        mSpinner.setAdapter(mSpinnerAdapter);
    }

    private void initView() {
        set_item_printer = findViewById(R.id.set_item_printer);
        set_txt_printer = findViewById(R.id.set_txt_printer);
        mSpinner = findViewById(R.id.spinner1);
        btn_save_setting = findViewById(R.id.btn_save_setting);
        // This local shadows the field, so the field stays null and only the label is filled from
        // the cache.
        String printerName = new PrinterCacheBySp().getPrinterName();
        // The same page-size value that PrinterIngActivity reads as its number of copies.
        int count = new PrinterCacheBySp().getPrinterPageSize();
        if (!TextUtils.isEmpty(printerName))
            set_txt_printer.setText(printerName);
        printCount = count;
    }

    private void initListener() {
        set_item_printer.setOnClickListener(this);
        btn_save_setting.setOnClickListener(this);
        mSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only this row and the save button are registered with this listener.
        if (i == R.id.set_item_printer ) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // 设备不支持蓝牙
            if (mBluetoothAdapter == null) {
                Toast.makeText(this, "此设备不支持蓝牙！", Toast.LENGTH_SHORT).show();
            } else {
                // 判断蓝牙是否开启
                if (mBluetoothAdapter.isEnabled()) {
                    Intent intent = new Intent(this, BluetoothSettingActivity.class);
                    startActivityForResult(intent, 2);
                } else {
                    Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(mIntent, 1);
                }
            }
        } else if (i == R.id.btn_save_setting) {
            // Name and address are rewritten only if a printer was picked in this session;
            // onActivityResult has already cached them.
            if (!TextUtils.isEmpty(printerAddress)) {
                new PrinterCacheBySp().setPrinterAddress(printerAddress);
            }
            if (!TextUtils.isEmpty(printerName)) {
                new PrinterCacheBySp().setPrinterName(printerName);
                set_txt_printer.setText(printerName);
            }
            //设置总打印联数
            new PrinterCacheBySp().setPrinterPageSize(printCount);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Intent mIntent = new Intent(this, BluetoothSettingActivity.class);
                    startActivityForResult(mIntent, 2);
                    break;
                // The selection is cached and shown at once, so backing out without saving still
                // keeps the chosen printer.
                case 2:
                    printerName = data.getStringExtra("name");
                    printerAddress = data.getStringExtra("mac");
                    if (!TextUtils.isEmpty(printerAddress)) {
                        new PrinterCacheBySp().setPrinterAddress(printerAddress);
                    }
                    if (!TextUtils.isEmpty(printerName)) {
                        new PrinterCacheBySp().setPrinterName(printerName);
                        set_txt_printer.setText(printerName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Inverse of the onResume mapping: for example, position 0 stores 1 copy.
        printCount = position + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
