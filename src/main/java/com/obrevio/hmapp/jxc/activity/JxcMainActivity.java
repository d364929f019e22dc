/*
 * Home screen showing a four-column grid of entry tiles, which the presenter supplies through
 * setEntryAdapter. Each tile opens a module screen chosen by its numeric type. On creation it
 * initializes UserManage. It then either authenticates with credentials from the intent-filled
 * fields or, when no username came in, asks the presenter to build the entries from the current
 * user's department id. Before any tile opens a screen, the click handler checks that the current
 * user still has a mobile number; if not, it shows a message and closes the screen.
 */
package com.obrevio.hmapp.jxc.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.HomeEntryAdapter;
import com.obrevio.hmapp.jxc.entity.HomeEntry;
import com.obrevio.hmapp.jxc.mvp.main.MainContract;
import com.obrevio.hmapp.jxc.mvp.main.MainPresenter;
import com.obrevio.hmapp.jxc.util.account.UserManage;
import com.obrevio.hmapp.sdklibrary.superadapter.OnItemClickListener;
import com.obrevio.hmapp.sdklibrary.util.DensityUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.GridSpacingItemDecoration;

import java.util.List;

@Route(path = JxcMainActivity.ROUTE)
public class JxcMainActivity extends BaseMvpActivity<MainContract.Presenter, MainContract.View> implements MainContract.View {
    /**
     * Route path given to the annotation above and used by JxcLoginActivity to open this screen.
     */
    public static final String ROUTE = "/jxc/JxcMainActivity";
    private RecyclerView recy;
    private HomeEntryAdapter mHomeEntryAdapter;
    /**
     * These three fields are assigned directly from the intent extras "username", "password" and
     * "isSalesman" by JxcMainActivity$$ARouter$$Autowired.inject.
     */
    @Autowired
    public String username;
    @Autowired
    public String password;
    @Autowired
    public boolean isSalesman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_main);
        // Must run before anything reads UserManage.currentUser, both in the department branch
        // below and in the tile click handler.
        UserManage.init();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        initView();
        // A null or empty username means no credentials were passed, so the current user's
        // department id drives the entries. Otherwise the passed username, password and salesman
        // flag are used, with null as the third argument.
        if (TextUtils.isEmpty(username)) {
            mPresenter.authorityDealWith(UserManage.currentUser().getDepartmentid());
        } else {
            mPresenter.auth(username, password, null, isSalesman);
        }
    }

    private void initView() {
        recy = (RecyclerView) findViewById(R.id.rcy_main);
        recy.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The spacing of 20 dp is converted to pixels for the device density. The span of 4
        // matches the GridLayoutManager column count above.
        recy.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(getApplicationContext(), 20), true));
        recy.setHasFixedSize(true);
    }

    @Override
    public MainContract.Presenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void setEntryAdapter(List<HomeEntry> list) {
        // A new adapter is built on every call and replaces any previous one, so the click
        // listener is attached again to each new adapter. The loading dialog is dismissed once the
        // entries are shown.
        mHomeEntryAdapter = new HomeEntryAdapter(this, list, R.layout.jxc_item_home_entry);
        recy.setAdapter(mHomeEntryAdapter);
        mHomeEntryAdapter.setOnItemClickListener(mOnItemClickListener);
        dismissLoading();
    }

    @Override
    public void goLoginPage() {
        // Only finishes this activity; no login screen is started here.
        finish();
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int viewType, int position) {
            // An empty mobile number is treated as a lost login: the user is told to log in again
            // and the screen closes without opening anything.
            if (TextUtils.isEmpty(UserManage.currentUser().getMobile())) {
                ToastUtil.showMessage("登录失败，请重新登录...");
                finish();
            } else {
                // The type comes from the tapped HomeEntry. Types 9 and 23, and any value outside
                // 1 to 24, match no case, so the tap does nothing.
                switch (mHomeEntryAdapter.getItem(position).getType()) {
                    case 1://批发单
                        startActivity(JxcWholesaleListActivity.class);
                        break;
                    case 2://销售单
                        startActivity(JxcSalesOrdeListActivity.class);
                        break;
                    case 3://扫码入库
                        startActivity(JxcScanningIntoNoOrderActivity.class);
                        break;
                    case 4://扫码出库
                        startActivity(JxcScanningOutNoOrderActivity.class);
                        break;
                    case 5://销售车管理
                        startActivity(JxcCarSalesManageActivity.class);
                        break;
                    case 6://商品管理
                        startActivity(JxcCommodityManageActivity.class);
                        break;
                    case 7://客户管理
                        startActivity(JxcCustomerManageActivity.class);
                        break;
                    case 8://库存管理
                        startActivity(JxcInventoryManageActivity.class);
                        break;
                    case 10://报表
                        startActivity(JxcReportActivity.class);
                        break;
                    case 11://库存盘点
                        startActivity(JxcInventoryCheckActivity.class);
                        break;
                    case 12://库存调拨
                        startActivity(JxcStockTransferActivity.class);
                        break;
                    case 13://收款统计
                        startActivity(JxcReceiptStatisticsActivity.class);
                        break;
                    case 14://付款统计
                        startActivity(JxcPaymentStatisticsActivity.class);
                        break;
                    case 15://销售退货
                        startActivity(JxcSalesReturnActivity.class);
                        break;
                    case 16://零售退货
                        startActivity(JxcRetailReturnActivity.class);
                        break;
                    case 17://采购进货
                        startActivity(JxcPurchaseListActivity.class);
                        break;
                    case 18://供应商管理
                        startActivity(JxcSupplierListActivity.class);
                        break;
                    case 19://仓库管理
                        startActivity(JxcWarehouseListActivity.class);
                        break;
                    case 20://商品类别管理
                        startActivity(JxcProductCategoryManageActivity.class);
                        break;
                    case 21://基本类型管理
                        startActivity(JxcBasicTypeListActivity.class);
                        break;
                    case 22://采购退货
                        startActivity(JxcPurchaseReturnsListActivity.class);
                        break;
                    case 24:
                        startActivity(JxcBelowClientReportStatisticsActivity.class);
                        break;
                }
            }

        }
    };
}
