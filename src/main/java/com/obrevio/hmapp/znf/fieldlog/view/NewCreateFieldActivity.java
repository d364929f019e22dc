/*
 * Collects photos and a field type for a new field, then hands both to a form for that type.
 * SelectPhotoAdapter fills the grid from selectedPhotos, the photo picker's result arrives in
 * onActivityResult, and the type dialog writes the chosen name into typeText. The title-bar next
 * button reads both: it needs at least one photo and a type name that matches one of three fixed
 * names, and it finishes this activity after starting the form.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.data.DataAccessFactory;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.fieldlog.adapter.SelectPhotoAdapter;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.OptionListDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class NewCreateFieldActivity extends BaseFragmentActivity implements View.OnClickListener {

    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;

    @ViewInject(value = R.id.rl_qingXuanZe)
    private LinearLayout typeSelectLayout;

    @ViewInject(value = R.id.gv_newCreate_addPhotos)
    private GridView photoGrid;

    @ViewInject(value = R.id.tv_newCreateType)
    private TextView typeText;

    /**
     * The same list object is given to the adapter, so onActivityResult clears and refills it in
     * place instead of replacing it.
     */
    private ArrayList<String> selectedPhotos;
    public final int maxPhotoCount = 10;

    private SelectPhotoAdapter photoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newcreate_field;
    }

    @Override
    protected void onFirstResume() {
        super.setTitleText("新建田地信息");
        super.showTitleLeft();
        super.setTitleContentVisible(true);
        String skinInfo_showColor = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");//皮肤颜色
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skinInfo_showColor)));

        super.setTitleContent(createNextButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedPhotos is created in initPhotoAdapter, which runs later in this method,
                // so the list exists before any tap can reach here.
                if (selectedPhotos.size() <= 0) {
                    ToastUtil2.showToast(NewCreateFieldActivity.this, "请先选择图片");
                } else {
                    String currentField = typeText.getText().toString().trim();
                    Intent intent = null;
                    // The text must equal one of these three names exactly; the initial
                    // placeholder or any other name from the dao produces no intent and leads to
                    // the toast below.
                    if (currentField.equals("蔬菜")) {
                        intent = new Intent(NewCreateFieldActivity.this, NewFieldVegetablesActivity.class);
                    } else if (currentField.equals("大田")) {
                        intent = new Intent(NewCreateFieldActivity.this, NewFieldBigFieldActivity.class);
                    } else if (currentField.equals("果树")) {
                        intent = new Intent(NewCreateFieldActivity.this, NewFieldTreeActivity.class);
                    }
                    if (intent != null) {
                        Bundle bundle = new Bundle();
                        // Every target form receives "sendEntity" set to "create" and the photo
                        // paths under "key_string".
                        bundle.putString("sendEntity", "create");
                        bundle.putStringArrayList("key_string", selectedPhotos);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing here removes this screen, so going back from the form does not
                        // return to it.
                        finish();
                    } else {
                        ToastUtil2.showToast(NewCreateFieldActivity.this, "请选择一种类型的田地!");
                    }
                }
            }
        });
        typeSelectLayout.setOnClickListener(this);

        //初始化图片列表
        initPhotoAdapter();

    }

    /**
     * Creates the list and the adapter only once; any later call just refreshes the grid.
     */
    private void initPhotoAdapter() {

        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }

        if (photoAdapter == null) {
            photoAdapter = new SelectPhotoAdapter(NewCreateFieldActivity.this, selectedPhotos, 6, 1);
            photoGrid.setAdapter(photoAdapter);

        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_qingXuanZe:
                showTypeDialog();
                break;
        }
    }

    private void showTypeDialog() {

        // Options are the FieldSysCode rows with code type "1", in the order the dao returns them;
        // an empty result shows an empty dialog.
        List<FieldSysCode> codeList = DataAccessFactory.getInstance().createFieldSysCodeDao(this).selectorDataByCodeType("1");

        final String[] typeNames = new String[codeList.size()];
        for (int i = 0; i < codeList.size(); i++) {
            typeNames[i] = codeList.get(i).getCodeName();
        }

        final OptionListDialog optionDialog = new OptionListDialog(this, typeNames, "请选择田地的类型");
        optionDialog.show();
        optionDialog.setOnItemClickListener(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes typeNames, which mirrors codeList one to one.
                typeText.setText(typeNames[position]);
                optionDialog.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 with RESULT_OK carries the picked paths under "select_result", which
        // replace the previous selection entirely.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (selectedPhotos == null) {
                selectedPhotos = new ArrayList<>();
            }
            selectedPhotos.clear();
            selectedPhotos.addAll(data.getStringArrayListExtra("select_result"));
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 10 opens the image selector only when the first permission is granted; an
        // empty grant array counts as denied.
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    photoAdapter.openImageSelector();
                } else {
                    ToastUtil2.showToast(NewCreateFieldActivity.this, "请打开存储权限");
                }
                break;
        }
    }

    /**
     * Builds a new transparent label with white text on each call, padded 12 dp on the right, for
     * use as the title-bar next button.
     */
    public View createNextButton() {

        TextView promotionView = new TextView(this);
        promotionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        promotionView.setText("下一步");
        promotionView.setGravity(Gravity.CENTER);
        promotionView.setBackgroundColor(getResources().getColor(R.color.transparent));
        promotionView.setTextColor(getResources().getColor(R.color.white));
        promotionView.setPadding(0, 0, DimenUtil.dpToPx(this, 12), 0);

        return promotionView;
    }
}
