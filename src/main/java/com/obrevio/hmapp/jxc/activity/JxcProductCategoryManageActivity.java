/*
 * Manages a tree of product categories: it lists the current level, lets the user go into a child
 * level or back up, and adds, renames or deletes entries through dialogs. The activity only shows
 * views and passes actions to the presenter by position or text, and the presenter supplies each
 * level's list through setAdapter. Edit mode is held in two places kept in step: the top bar's
 * right label ("编辑" or "完成") and the adapter's own flag. The back arrow and the system back both
 * go through back(), which asks for confirmation while in edit mode and otherwise lets the
 * presenter go up a level.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.ProductCategoryManageAdapter;
import com.obrevio.hmapp.jxc.entity.ProductCategoryBean;
import com.obrevio.hmapp.jxc.mvp.productcategory.ProductCategoryContract;
import com.obrevio.hmapp.jxc.mvp.productcategory.ProductCategoryPresenter;
import com.obrevio.hmapp.sdklibrary.view.CustomDialog;
import com.obrevio.hmapp.sdklibrary.view.CustomTopBar;
import com.obrevio.hmapp.sdklibrary.view.RecycleViewDivider;

import java.util.List;

public class JxcProductCategoryManageActivity extends BaseMvpActivity<ProductCategoryContract.Presenter, ProductCategoryContract.View> implements ProductCategoryContract.View {
    private CustomTopBar topbar;
    private RecyclerView recy;
    private ProductCategoryManageAdapter mProductCategoryManageAdapter;
    private CustomDialog mEditDialog;
    private View mEditDialogContentView;
    private EditText et_edit_product_category;
    private CustomDialog mDeleteDialog;
    private CustomDialog mAddDialog;
    private EditText et_add_product_category;
    private View mAddDialogContentView;
    private Button bt_add;
    private CustomDialog mShowEditModeBackDialog;
    /**
     * Position of the row whose edit or delete icon was tapped; it is set just before the matching
     * dialog opens and read when the dialog is confirmed.
     */
    private int operationPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_product_category_manage);
        initView();
        // initView runs first so the top bar and list exist before the presenter delivers data.
        initData();
    }

    private void initData() {
        mPresenter.getData();
    }

    @Override
    public ProductCategoryContract.Presenter createPresenter() {
        return new ProductCategoryPresenter();
    }

    private void initView() {
        topbar = findViewById(R.id.custom_topBar);
        recy = findViewById(R.id.recy_product_category);
        bt_add = findViewById(R.id.bt_product_category_add);
        topbar.setRightTextOnClickListener(mOnClickListener);
        topbar.setLeftImageOnClickListener(mOnClickListener);
        bt_add.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids are compared with the top bar's own child views, so one listener serves the bar
            // and the add button.
            if (v.getId() == topbar.getRightTextView().getId()) {//切换编辑模式
                switchEditMode();
            } else if (v.getId() == topbar.getLeftImageView().getId()) {
                back();
            } else if (v.getId() == bt_add.getId()) {
                showAddItemDialog();
            }
        }
    };

    private void switchEditMode() {
        //根据是否是处于编辑模式来设置文字
        if (topbar.getRightTextView().getText().equals("编辑")) { //开启编辑模式
            topbar.setRightText("完成");
            if (mProductCategoryManageAdapter != null) {
                mProductCategoryManageAdapter.operationEditMode(true);
            }
        } else {
            topbar.setRightText("编辑");//关闭编辑模式
            if (mProductCategoryManageAdapter != null) {
                mProductCategoryManageAdapter.operationEditMode(false);
            }
        }
    }

    private void back() {
        //判断是否处于编辑模式
        if (mProductCategoryManageAdapter != null && mProductCategoryManageAdapter.isEditMode()) {
            //是，弹框提示是否要退出编辑模式
            showEditModeBackDialog();
        } else {
            //不是，返回到上一级分类
            mPresenter.backParentCategory();
        }
    }

    //设置适配器展示数据
    @Override
    public void setAdapter(List<ProductCategoryBean> datas) {
        // Hides the edit toggle when the current level has no entries.
        topbar.setRightTextVisible(!datas.isEmpty());
        // The adapter is built once with the first list; later calls only notify it, so the
        // presenter's changes show only if they are made to that same list object.
        if (mProductCategoryManageAdapter == null) {
            mProductCategoryManageAdapter = new ProductCategoryManageAdapter(this, datas, R.layout.jxc_item_product_category_manage, mAdapterCallback);
            recy.setLayoutManager(new LinearLayoutManager(this));
            recy.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
            recy.setAdapter(mProductCategoryManageAdapter);
        } else {
            mProductCategoryManageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A row tap asks the presenter to load that child level; the edit and delete taps save the
     * position and open the matching dialog.
     */
    private ProductCategoryManageAdapter.ProductCategoryManageAdapterCallback mAdapterCallback = new ProductCategoryManageAdapter.ProductCategoryManageAdapterCallback() {
        @Override
        public void onItemClick(int position) {
            //点击，进入下一级查询
            mPresenter.enterSubCategory(position);
        }

        @Override
        public void onEditClick(int position) {
            //编辑
            operationPosition = position;
            showEditDialog();
        }

        @Override
        public void onDeleteClick(int position) {
            //删除
            operationPosition = position;
            showDeleteDialog();
        }
    };

    //显示是否退出编辑模式的弹框
    private void showEditModeBackDialog() {
        // Built on first use and reused on later back presses in edit mode.
        if (mShowEditModeBackDialog == null) {
            mShowEditModeBackDialog = new CustomDialog(this, "是否退出编辑模式", new CustomDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public boolean confirm() {
                    // Confirming flips the label from "完成" back to "编辑" and turns off the
                    // adapter's edit mode, without leaving the level.
                    switchEditMode();//关闭编辑模式
                    return true;
                }
            });
        }
        mShowEditModeBackDialog.show();
    }

    //显示编辑弹框
    private void showEditDialog() {
        // The content view is inflated once; the text box is not filled with the current name, so
        // it opens empty.
        if (mEditDialog == null) {
            mEditDialogContentView = View.inflate(this, R.layout.jxc_dialog_edit_product_category, null);
            et_edit_product_category = mEditDialogContentView.findViewById(R.id.et_edit_product_category);
            mEditDialog = new CustomDialog(this, mEditDialogContentView, new CustomDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public boolean confirm() {
                    //执行编辑
                    mPresenter.edit(operationPosition, et_edit_product_category.getText().toString().trim());
                    // Cleared after the presenter gets the trimmed text, which may be empty, so
                    // the reused dialog opens blank next time.
                    et_edit_product_category.setText("");
                    return true;
                }
            });
        }
        mEditDialog.show();
    }

    //显示删除弹框
    private void showDeleteDialog() {
        if (mDeleteDialog == null) {
            // Confirming deletes the entry at operationPosition, the position saved when the
            // delete icon was tapped.
            mDeleteDialog = new CustomDialog(this, "确定要删除分类信息吗？", new CustomDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public boolean confirm() {
                    //执行删除
                    mPresenter.delete(operationPosition);
                    return true;
                }
            });
        }
        mDeleteDialog.show();
    }

    //显示新增项弹框
    private void showAddItemDialog() {
        if (mAddDialog == null) {
            mAddDialogContentView = View.inflate(this, R.layout.jxc_dialog_add_product_category, null);
            et_add_product_category = mAddDialogContentView.findViewById(R.id.et_add_product_category);
            mAddDialog = new CustomDialog(this, mAddDialogContentView, new CustomDialog.Callback() {
                @Override
                public void cancel() {

                }

                @Override
                public boolean confirm() {
                    //执行添加操作
                    mPresenter.add(et_add_product_category.getText().toString().trim());
                    // Cleared after the presenter receives the trimmed name, so the reused add
                    // dialog opens blank next time.
                    et_add_product_category.setText("");
                    return true;
                }
            });
        }
        mAddDialog.show();
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the back arrow rather than finishing the activity
        // directly.
        back();
    }
}
