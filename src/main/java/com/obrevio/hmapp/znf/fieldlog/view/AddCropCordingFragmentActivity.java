/*
 * Runs a multi-step wizard for adding a planting record to one field, with every step shown as a
 * fragment in a single container. The field arrives as a serializable intent extra, and its
 * details are copied into preferences before the first step opens. The fragments post plain String
 * messages on the default EventBus, and onEvent maps each message to a step index for
 * switchFragment. switchFragment hides every step it has already created, then adds the chosen one
 * on first use or shows it again. After a restore, restoreFragments must run first so the fields
 * point at the fragments the manager recreated.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.util.PrefUtil;
import com.obrevio.hmapp.znf.util.DialogUtil;
import com.obrevio.hmapp.znf.fieldlog.planting.AddCropTimeFragment;
import com.obrevio.hmapp.znf.fieldlog.planting.AddFertilizeFragment;
import com.obrevio.hmapp.znf.fieldlog.planting.AddCropGroundFragment;
import com.obrevio.hmapp.znf.fieldlog.planting.AddCropResidueFragment;
import com.obrevio.hmapp.znf.fieldlog.planting.AddPlantRecordFragment;
import com.obrevio.hmapp.znf.fieldlog.planting.AddPlantingRecordFragment;
import com.obrevio.hmapp.znf.fieldlog.planting.AddMedicineRecordFragment;
import com.obrevio.hmapp.znf.fieldlog.planting.AddCropSpanFragment;
import com.obrevio.hmapp.znf.fieldlog.modle.FieldBean;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddCropCordingFragmentActivity extends FragmentActivity {
    private AddCropTimeFragment spanFragment;/*时间段*/
    private AddCropSpanFragment timeFragment;/*时间*/
    private AddPlantRecordFragment nongShiFragment;/*农时*/
    private AddFertilizeFragment fertilizeFragment;  /*施肥*/
    private AddPlantingRecordFragment sowingFragment;  /*播种/覆膜*/
    private AddMedicineRecordFragment medicineFragment; /*防疫防病*/
    private AddCropGroundFragment groundFragment;  /*清园/翻地*/
    private AddCropResidueFragment treeManagementFragment;  /*树园管理*/
    /**
     * Selected field read from the intent in onCreate. Only the steps at positions 0 and 2 receive
     * it as a fragment argument.
     */
    private FieldBean field;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cropcording);
        // Marks the layout root to fit system windows, so its content is padded below the
        // translucent status bar that initStatusBar turns on later. setFitsSystemWindows needs API
        // 14, hence the version check.
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mChildView.setFitsSystemWindows(true);
            }
        }
        // Registered before any step is shown, so messages posted by the steps reach onEvent.
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // After recreation the fragment manager already holds the steps. Re-binding the fields
        // stops switchFragment from adding second copies over them.
        if (savedInstanceState != null) {
            restoreFragments();
        }
        try {
            if (savedInstanceState == null) {
                // The shared record list is cleared only on a fresh start, so a recreated activity
                // keeps the entries gathered so far.
                HMApplication.plantRecordList.clear();
            }
            // If the extra is missing this is null, so the next call throws. The catch below
            // prints it and skips the rest of the block, and no first step is added.
            field = (FieldBean) getIntent().getSerializableExtra("sendEntity");
            field.getCropId();
            // Copies the field's ids, names, area, region codes and type code into preferences via
            // PrefUtil under fixed keys.
            PrefUtil.putPref(this, "CROPID", field.getCropId());
            PrefUtil.putPref(this, "FIELDNAME", field.getFieldName());
            PrefUtil.putPref(this, "FIELDAREA", field.getFieldArea());
            PrefUtil.putPref(this, "PROVINCEID_FIELD", field.getProvinceId());
            PrefUtil.putPref(this, "PROVINCENAME", field.getProvinceName());
            PrefUtil.putPref(this, "CITYID_FIELD", field.getCityId());
            PrefUtil.putPref(this, "CITYNAME", field.getCityName());
            PrefUtil.putPref(this, "COUNTYID_FIELD", field.getCountyId());
            PrefUtil.putPref(this, "COUNTYNAME", field.getCountyName());
            PrefUtil.putPref(this, "TOWNID", field.getTownId());
            PrefUtil.putPref(this, "TOWNNAM", field.getTownName());
            PrefUtil.putPref(this, "VILLAGEID", field.getVillageId());
            PrefUtil.putPref(this, "VILLAGENAME", field.getVillageName());
            PrefUtil.putPref(this, "TYPECODE", field.getTypeCode());
            PrefUtil.putPref(this, "FIELDID", field.getId());
            // Opens the first step only on a fresh start. A restored activity keeps whichever step
            // the manager brought back visible.
            if (savedInstanceState == null) {
                switchFragment(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from calling onEvent on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void restoreFragments() {
        // Matches each fragment by type to its field. The support library can return null here
        // when nothing was added, hence the early return.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof AddCropTimeFragment) {
                spanFragment = (AddCropTimeFragment) f;
            } else if (f instanceof AddCropSpanFragment) {
                timeFragment = (AddCropSpanFragment) f;
            } else if (f instanceof AddPlantRecordFragment) {
                nongShiFragment = (AddPlantRecordFragment) f;
            } else if (f instanceof AddFertilizeFragment) {
                fertilizeFragment = (AddFertilizeFragment) f;
            } else if (f instanceof AddPlantingRecordFragment) {
                sowingFragment = (AddPlantingRecordFragment) f;
            } else if (f instanceof AddMedicineRecordFragment) {
                medicineFragment = (AddMedicineRecordFragment) f;
            } else if (f instanceof AddCropGroundFragment) {
                groundFragment = (AddCropGroundFragment) f;
            } else if (f instanceof AddCropResidueFragment) {
                treeManagementFragment = (AddCropResidueFragment) f;
            }
        }
    }

    /*切换显示的Fragment*/
    private void switchFragment(int position) {
        // Everything happens in one transaction, so the previous step is hidden and the new one
        // appears together. Hidden fragments stay added and keep their input state.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragments(transaction);
/*设置switch参数，控制显示哪个Fragment*/
        switch (position) {
            // Step 0 is created once and gets the field as its "sendEntity" argument. Later visits
            // only show the same instance.
            case 0: // 选择时间段
                if (spanFragment == null) {
                    spanFragment = new AddCropTimeFragment();
                    Bundle bundle = new Bundle();
                   /* 传递参数*/
                    bundle.putSerializable("sendEntity", field);
                    spanFragment.setArguments(bundle);
                    transaction.add(R.id.flayout_addCropCording, spanFragment);
                } else {
                    transaction.show(spanFragment);

                }
                break;
            case 1: // 输入时间
                if (timeFragment == null) {
                    timeFragment = new AddCropSpanFragment();
                    transaction.add(R.id.flayout_addCropCording, timeFragment);
                } else {
                    transaction.show(timeFragment);
                }
                break;
            // Step 2 is the hub the record steps return to. Like step 0, it is created with the
            // field as an argument.
            case 2: // 农事
                if (nongShiFragment == null) {
                    nongShiFragment = new AddPlantRecordFragment();
                    Bundle bundle = new Bundle();
                   /* 传递参数*/
                    bundle.putSerializable("sendEntity", field);
                    nongShiFragment.setArguments(bundle);
                    transaction.add(R.id.flayout_addCropCording, nongShiFragment);

                } else {
                    transaction.show(nongShiFragment);
                }
                break;
            case 3: // 施肥
                if (fertilizeFragment == null) {
                    fertilizeFragment = new AddFertilizeFragment();
                    transaction.add(R.id.flayout_addCropCording, fertilizeFragment);

                } else {
                    transaction.show(fertilizeFragment);
                }
                break;
            case 4: // 播种/覆膜
                if (sowingFragment == null) {
                    sowingFragment = new AddPlantingRecordFragment();
                    transaction.add(R.id.flayout_addCropCording, sowingFragment);
                } else {
                    transaction.show(sowingFragment);
                }
                break;
            case 5: // 防疫防病
                if (medicineFragment == null) {
                    medicineFragment = new AddMedicineRecordFragment();
                    transaction.add(R.id.flayout_addCropCording, medicineFragment);
                } else {
                    transaction.show(medicineFragment);
                }
                break;
            case 6: // 清园/翻地
                if (groundFragment == null) {
                    groundFragment = new AddCropGroundFragment();
                    transaction.add(R.id.flayout_addCropCording, groundFragment);
                } else {
                    transaction.show(groundFragment);
                }
                break;
            case 7: // 树园管理
                if (treeManagementFragment == null) {
                    treeManagementFragment = new AddCropResidueFragment();
                    transaction.add(R.id.flayout_addCropCording, treeManagementFragment);
                } else {
                    transaction.show(treeManagementFragment);
                }
                break;
            // An unknown position adds or shows nothing, but every step has already been hidden,
            // so the container shows no step.
            default:
                break;
        }
        // This allows a commit after the state has been saved, as when an event arrives while the
        // activity is stopped. That commit may be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }

    /*隐藏打开的Fragment*/
    private void hideAllFragments(FragmentTransaction transaction) {
        // Only created steps are hidden. A null field means that step was never added.
        if (spanFragment != null) {
            transaction.hide(spanFragment);
        }
        if (timeFragment != null) {
            transaction.hide(timeFragment);
        }
        if (nongShiFragment != null) {
            transaction.hide(nongShiFragment);
        }
        if (fertilizeFragment != null) {
            transaction.hide(fertilizeFragment);
        }
        if (sowingFragment != null) {
            transaction.hide(sowingFragment);
        }
        if (medicineFragment != null) {
            transaction.hide(medicineFragment);
        }
        if (groundFragment != null) {
            transaction.hide(groundFragment);
        }
        if (treeManagementFragment != null) {
            transaction.hide(treeManagementFragment);
        }
    }

    /**
     * EventBus 2 calls this for every posted String. Each known message picks a step: "timeNext"
     * goes forward to 1, "spanNext" to 2, and "spanBack" returns to 0. For example,
     * "nongShiNext_sowing" calls switchFragment(4), which shows sowingFragment. Unknown strings
     * are ignored.
     */
    public void onEvent(String message) {
        if (message.equals("timeNext")) {
            switchFragment(1);
        } else if (message.equals("spanNext")) {
            switchFragment(2);
        } else if (message.equals("spanBack")) {
            switchFragment(0);
        } else if (message.equals("nongShiBack")) {
            switchFragment(1);
        } else if (message.equals("nongShiNext_fertilize")) {
            switchFragment(3);
        } else if (message.equals("nongShiNext_sowing")) {
            switchFragment(4);
        } else if (message.equals("nongShiNext_medicine")) {
            switchFragment(5);
        } else if (message.equals("nongShiNext_Grounds")) {
            switchFragment(6);
        } else if (message.equals("nongShiNext_treeManagement")) {
            // Each record step posts its own back message, and all of them lead to step 2.
            switchFragment(7);
        } else if (message.equals("fertilize_back")) {
            switchFragment(2);
        } else if (message.equals("Sowing_back")) {
            switchFragment(2);
        } else if (message.equals("Medicine_back")) {
            switchFragment(2);
        } else if (message.equals("Ground_back")) {
            switchFragment(2);
        } else if (message.equals("GuoYuan_back")) {
            switchFragment(2);
        } else if (message.equals("allBack")) {
            finish();
        }
    }

    /**
     * 监听回退键
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true keeps the default back action, which would close the activity, from
            // running. Leaving happens only if the user confirms, which posts "allBack" and comes
            // back through onEvent to finish().
            DialogUtil.showConfirmDialog(this, "你确定要放弃添加种植记录吗?", "提示", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EventBus.getDefault().post("allBack");
                    dialog.dismiss();
                }
            });
            return true;
        }
        // Only back is consumed here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /*设置状态栏颜色*/
    private void initStatusBar() {
        // Below API 19 the status bar is left as the theme sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            // With the status bar translucent, the tint manager draws a view with
            // R.color.colorPrimarys behind it.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorPrimarys);
        }
    }

    /**
     * FLAG_TRANSLUCENT_STATUS exists from API 19. The only caller checks KITKAT before calling
     * this.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and leaves the other window flags as
            // they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the params take effect only when they are written back to the window.
        win.setAttributes(winParams);
    }
}
