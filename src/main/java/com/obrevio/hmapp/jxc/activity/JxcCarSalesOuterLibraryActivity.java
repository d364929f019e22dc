/*
 * Entry form for a car-sales outbound order. The user picks a handler and products on child
 * screens started for result, and onActivityResult writes the returned choices back into the form.
 * A product result replaces the whole list and rebuilds the view, while a row delete reported by
 * the adapter removes one entry from the same list and refreshes it. Taps on business time, the
 * warehouse fields and save are received but do nothing.
 */
package com.obrevio.hmapp.jxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseMvpActivity;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.adapter.CarSalesIntoLibraryAdapter;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.entity.ChooseJbrBean;
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryContract;
import com.obrevio.hmapp.jxc.mvp.carsalesintolibrary.CarSalesIntoLibraryPresenter;

import java.util.ArrayList;
import java.util.List;

public class JxcCarSalesOuterLibraryActivity extends BaseMvpActivity<CarSalesIntoLibraryContract.Presenter, CarSalesIntoLibraryContract.View> implements View.OnClickListener, CarSalesIntoLibraryAdapter.onItemDeleteForCarSalesIntoLibrary {

    /**
     * The request codes let onActivityResult tell the product picker and the handler picker apart.
     */
    private static final int CODE_REQUEST_CHOOSE_PRODUCT = 1001;
    private static final int CODE_REQUEST_CHOOSE_JBR = 1002;

    private TextView tv_car_sales_into_library_save;
    private TextView tv_car_sales_into_library_businessTime;
    private TextView tv_car_sales_into_library_managers_person;
    private TextView tv_car_sales_into_library_out_library;
    private TextView tv_car_sales_into_library_into_library;
    /**
     * Set only from the handler picker's result and null until then; initTextForChooseJbr shows
     * its name.
     */
    private ChooseJbrBean chooseJbrBean;

    private EditText et_car_sales_into_library_remarks;
    private ImageView iv_car_sales_into_library_product_add;

    private RecyclerView rc_car_sales_into_library;

    private CarSalesIntoLibraryAdapter adapter;
    private View view_gray;
    /**
     * The same list object the adapter is built on. It is changed in place with clear, addAll and
     * remove, since initAdapter only notifies the adapter after creating it once.
     */
    private List<CarSalesIntoForChooseProductBean.result> listBean = new ArrayList<>();

    /**
     * The position must be in the range 0 to size-1, or remove throws. For example, deleting one
     * of 3 rows leaves 2 and keeps view_gray visible, while deleting the last row hides it.
     */
    @Override
    public void onDelteItem(int position) {
        listBean.remove(position);
        initAdapter();
    }

    @Override
    public void onChooseUnit(int position) {

    }

    /**
     * initAdapter is not called here, so the RecyclerView stays empty and view_gray keeps its
     * layout state until the first product result arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxc_activity_car_sales_outer_library);
        initView();
        initListener();
    }

    /**
     * Builds the adapter lazily on the first product result and only notifies it afterwards.
     * view_gray follows whether any product is selected.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new CarSalesIntoLibraryAdapter(this, listBean, R.layout.jxc_item_car_sales_into_library_product);
            adapter.setOnItemDeleteForCarSalesIntoLibrary(this);
            rc_car_sales_into_library.setLayoutManager(new LinearLayoutManager(this));
            rc_car_sales_into_library.setHasFixedSize(true);
            rc_car_sales_into_library.setNestedScrollingEnabled(false);
            rc_car_sales_into_library.setAdapter(adapter);
        } else {
            adapter.notifyDataSetHasChanged();
        }
        if (listBean.size() > 0) {
            view_gray.setVisibility(View.VISIBLE);
        } else {
            view_gray.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        tv_car_sales_into_library_businessTime.setOnClickListener(this);
        tv_car_sales_into_library_managers_person.setOnClickListener(this);
        iv_car_sales_into_library_product_add.setOnClickListener(this);
        tv_car_sales_into_library_out_library.setOnClickListener(this);
        tv_car_sales_into_library_into_library.setOnClickListener(this);
        tv_car_sales_into_library_save.setOnClickListener(this);

    }

    private void initView() {
        tv_car_sales_into_library_businessTime = findViewById(R.id.tv_car_sales_into_library_businessTime);
        tv_car_sales_into_library_managers_person = findViewById(R.id.tv_car_sales_into_library_managers_person);
        iv_car_sales_into_library_product_add = findViewById(R.id.iv_car_sales_into_library_product_add);
        rc_car_sales_into_library = findViewById(R.id.rc_car_sales_into_library);
        tv_car_sales_into_library_out_library = findViewById(R.id.tv_car_sales_into_library_out_library);
        tv_car_sales_into_library_into_library = findViewById(R.id.tv_car_sales_into_library_into_library);
        et_car_sales_into_library_remarks = findViewById(R.id.et_car_sales_into_library_remarks);
        tv_car_sales_into_library_save = findViewById(R.id.tv_car_sales_into_library_save);
        view_gray = findViewById(R.id.view_gray);

    }

    @Override
    public CarSalesIntoLibraryContract.Presenter createPresenter() {
        return new CarSalesIntoLibraryPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_car_sales_into_library_businessTime:

                break;
            case R.id.tv_car_sales_into_library_managers_person:
                Intent intentJbr = new Intent(this, JxcChooseJbrActivity.class);
                startActivityForResult(intentJbr, CODE_REQUEST_CHOOSE_JBR);
                break;
            case R.id.iv_car_sales_into_library_product_add:
                Intent intent = new Intent(this, JxcChooseProductActivity.class);
                startActivityForResult(intent, CODE_REQUEST_CHOOSE_PRODUCT);
                break;
            case R.id.tv_car_sales_into_library_out_library:
                break;
            case R.id.tv_car_sales_into_library_into_library:
                break;
            case R.id.tv_car_sales_into_library_save:
                break;
        }
    }

    /**
     * Only RESULT_OK is handled, so cancelling a picker leaves the current selections unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_REQUEST_CHOOSE_PRODUCT:
                    // Clearing first makes the picker's list replace the previous selection rather
                    // than add to it: 2 old items plus a 3-item result gives 3. The "item" extra
                    // must be a non-null list, or addAll throws.
                    listBean.clear();
                    listBean.addAll((ArrayList<CarSalesIntoForChooseProductBean.result>) data.getSerializableExtra("item"));
                    initAdapter();
                    break;
                case CODE_REQUEST_CHOOSE_JBR:
                    // Both pickers return their choice under the same "item" key; only the request
                    // code tells them apart.
                    chooseJbrBean = (ChooseJbrBean) data.getSerializableExtra("item");
                    initTextForChooseJbr();
                    break;
            }
        }
    }

    private void initTextForChooseJbr() {
        String name = chooseJbrBean.getName();
        tv_car_sales_into_library_managers_person.setText(name);
    }
}
