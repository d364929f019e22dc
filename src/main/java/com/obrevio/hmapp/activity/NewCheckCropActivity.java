/*
 * Runs a three-step wizard inside one activity, with a single frame hosting up to three fragments.
 * Each fragment is created the first time its step is shown, and after that it is only hidden and
 * shown, so it keeps its state. fragment_position (1..3) is the shared cursor: button clicks move
 * it, swap fragments in one transaction, update the progress image, the header rows and the
 * next-button text, and then post a NewCheckCropEvent whose clickType tells subscribers which
 * button was pressed at which step. Step data lives in the "SH_NewCheckCropData" shared
 * preferences; a new check blanks its location and crop entries, and onClick reads them to gate
 * the forward buttons.
 */
package com.obrevio.hmapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrevio.hmapp.BaseFragmentActivity;
import com.obrevio.hmapp.HMApplication;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.entity.NewCheckCropBean;
import com.obrevio.hmapp.event.NewCheckCropEvent;
import com.obrevio.hmapp.fragment.NewCheckCropFragment1;
import com.obrevio.hmapp.fragment.NewCheckCropFragment2;
import com.obrevio.hmapp.fragment.NewCheckCropFragment3;
import com.obrevio.hmapp.utils.AppIntroUtil;
import com.obrevio.hmapp.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import org.xutils.DbManager;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NewCheckCropActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rl_newcheck_next)
    private RelativeLayout rl_newcheck_next;
    @ViewInject(R.id.tv_newcheck_next)
    private TextView tv_newcheck_next;

    @ViewInject(R.id.ll_newcheck_state1)
    private LinearLayout ll_newcheck_state1;
    @ViewInject(R.id.ll_newcheck_state2)
    private LinearLayout ll_newcheck_state2;

    @ViewInject(R.id.iv_newcheck_process)
    private ImageView iv_newcheck_process;
    //当前fragment位置
    private int fragment_position = 1;

    /**
     * Each stays null until its step is first displayed; selectShowFrament uses null to choose
     * between add and show.
     */
    private Fragment newcheckFragment1, newcheckFragment2, newcheckFragment3;

    private NewCheckCropBean netCheckBeed = new NewCheckCropBean();//新建检测的对象

    @ViewInject(R.id.sv_newcheckcrop)
    public ScrollView sv_newcheckcrop;

    private DbManager.DaoConfig config;

    private String id_str;
    private LoadingDialog dialog;

    /**
     * Opened in initData; onClick reads the location and crop name from it, so clicks rely on
     * initData having run first.
     */
    SharedPreferences newCheckCropShare=null;
    SharedPreferences.Editor editor=null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_check_crop;
    }

    @Override
    protected void initData() {
        AppIntroUtil.getAppIntroUtil();
        // The static ISNEWCHECKCROPTYPE flag picks the title here and decides below whether saved
        // step data is blanked.
        if(AppIntroUtil.ISNEWCHECKCROPTYPE){//创建检测
            setTitle("新建检测");
        }else{//编辑检测
            setTitle("编辑检测");
        }
        showTitleBarWhiteLeft();
        // Step 1 is shown before the preferences are opened, which works because selectShowFrament
        // reads no preferences.
        selectShowFrament(fragment_position);

        newCheckCropShare=getSharedPreferences("SH_NewCheckCropData", Context.MODE_PRIVATE);
        editor=newCheckCropShare.edit();

        // Only a new check blanks these keys, so an edit keeps the location and crop chosen
        // earlier; onClick treats the empty string as "not chosen yet".
        if(AppIntroUtil.ISNEWCHECKCROPTYPE){//创建检测
            editor.putString("SH_NewCheck1_LocationName","");//重新开始时，清空地理位置name

            editor.putString("SH_NewCheck2_CropName","");//重新开始时，清空作物name
            editor.putString("SH_NewCheck2_CROPID","");//重新开始时，清空作物ID
            editor.putString("SH_NewCheck2_CROPTYPEID","");//重新开始时，清空作物类型ID

            // commit writes synchronously, so the blanks are stored before any click handler reads
            // them.
            editor.commit();
        }


        initDb();

        // Repeats the header update that selectShowFrament already made for the same position.
        showStep(fragment_position);
    }

    private void initDb() {
        config = HMApplication.getDaoConfig();
    }

    @Event({R.id.rl_newcheck_firstnext, R.id.rl_newcheck_next, R.id.rl_newcheck_previous})
    private void onClick(View v) {
        // Every case below sets this before the event at the end is posted.
        int click_position = 0;
        switch (v.getId()) {
            // The first-step next button refuses to advance while no location name is stored and
            // shows an alert instead; otherwise it moves to step 2, and clickType is 2 either way.
            case R.id.rl_newcheck_firstnext://首步--下一步按钮
                click_position = 2;
                if(newCheckCropShare.getString("SH_NewCheck1_LocationName","").equals("")){
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setMessage("地理位置不能为空");
                    alert.setTitle("提示"); //设置标题
                    alert.setCancelable(true); //可以取消
                    alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }else{
                    showNextFragment();
                }
                break;
            // The code comes from the step before moving: step 1 gives 2, step 2 gives 4, step 3
            // gives 6. The crop-name check below runs at every step; an empty name sets the code
            // to 4 and keeps the current step.
            case R.id.rl_newcheck_next:
                if(fragment_position==1){
                    click_position=2;
                }else if(fragment_position==2){
                    click_position=4;
                }else{
                    click_position=6;
                }

                    if(newCheckCropShare.getString("SH_NewCheck2_CropName","").equals("")){
                        click_position=4;
                        AppIntroUtil.getAppIntroUtil().showSingleButonDialog(this,"作物名称不能为空",null);
                    }else{
                        showNextFragment();
                    }



                break;
            // Back codes are odd numbers: 1, 3 or 5 for steps 1, 2 and 3, read before the position
            // changes, so back at step 2 posts 3 and then shows step 1.
            case R.id.rl_newcheck_previous:
                if(fragment_position==1){
                    click_position=1;
                }else if(fragment_position==2){
                    click_position=3;
                }else{
                    click_position=5;
                }

                showPreviousFragment();
                break;
        }

        // Posted for every handled click, including refused ones, so subscribers receive the code
        // even when the step did not change.
        NewCheckCropEvent newcheckcropEvent=new NewCheckCropEvent();
        newcheckcropEvent.clickType = click_position;
        EventBus.getDefault().post(newcheckcropEvent);

    }

    /**
     * 显示上一个fragment
     */
    private void showPreviousFragment() {
        // Clamped at 1, so back on the first step redisplays step 1; for example, 1 becomes 0 and
        // is reset to 1.
        fragment_position--;
        if (fragment_position <= 0) {
            fragment_position = 1;
        }
        selectShowFrament(fragment_position);
    }

    /**
     * 显示下一个fragment
     */
    private void showNextFragment() {
        // Clamped at 3, so next on the last step redisplays it; for example, 3 becomes 4 and is
        // reset to 3.
        fragment_position++;
        if (fragment_position >= 4) {
            fragment_position = 3;
        }
        selectShowFrament(fragment_position);
    }

    /**
     * 选择显示那个fragment
     *
     * @param position
     */
    private void selectShowFrament(int position) {
        showStep(position);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Every existing fragment is hidden in the same transaction, so only the one shown below
        // stays visible.
        hideFragment(transaction);

        // On step 3 the forward button reads as submit; on the other steps it reads as next.
        if (position == 3) {
            tv_newcheck_next.setText("提交");
        } else {
            tv_newcheck_next.setText("下一步");
        }

        switch (position) {
            case 1:
                if (newcheckFragment1 == null) {
                    newcheckFragment1 = new NewCheckCropFragment1();
                    transaction.add(R.id.fl_newcheckframe, newcheckFragment1);
                } else {
                    transaction.show(newcheckFragment1);
                }
                iv_newcheck_process.setImageResource(R.mipmap.ic_newcheck_first);
                break;
            case 2:
                if (newcheckFragment2 == null) {
                    newcheckFragment2 = new NewCheckCropFragment2();
                    transaction.add(R.id.fl_newcheckframe, newcheckFragment2);
                } else {
                    transaction.show(newcheckFragment2);
                }
                iv_newcheck_process.setImageResource(R.mipmap.ic_newcheck_second);
                break;
            case 3:
                if (newcheckFragment3 == null) {
                    newcheckFragment3 = new NewCheckCropFragment3();
                    transaction.add(R.id.fl_newcheckframe, newcheckFragment3);
                } else {
                    transaction.show(newcheckFragment3);
                }
                iv_newcheck_process.setImageResource(R.mipmap.ic_newcheck_third);
                break;
        }

        // The add, hide and show operations take effect together when this transaction runs.
        transaction.commit();
    }

    /**
     * 隐藏之前的Fragmet防止重叠
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (newcheckFragment1 != null) {
            transaction.hide(newcheckFragment1);
        }

        if (newcheckFragment2 != null) {
            transaction.hide(newcheckFragment2);
        }

        if (newcheckFragment3 != null) {
            transaction.hide(newcheckFragment3);
        }

    }

    /**
     * Step 1 shows the second header row and hides the first; steps 2 and 3 do the reverse.
     */
    private void showStep(int position) {
        if (position == 1) {
            ll_newcheck_state1.setVisibility(View.GONE);
            ll_newcheck_state2.setVisibility(View.VISIBLE);
        } else {
            ll_newcheck_state1.setVisibility(View.VISIBLE);
            ll_newcheck_state2.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏提交后进度框
     */
    private void stopDialog() {
        // Checks both null and isShowing, so calling it when no dialog exists or is visible does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
