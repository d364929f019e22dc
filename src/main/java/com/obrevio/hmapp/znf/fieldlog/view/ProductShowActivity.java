/*
 * Shows a paged, pull-to-refresh list of product records fetched from an encrypted endpoint, and
 * lets a row open a web page for its item. onFirstResume themes the title bar, starts the first
 * page load and wires the recycler view. Refresh and load-more both go through loadProducts, whose
 * reply handler fills the same productList the adapter reads. pageIndex, requestSeq and cipher are
 * state shared between a request and its reply: a reply is used only if it belongs to the newest
 * request, and it is decrypted with the key that request stored. stopLoadAndRefresh ends the
 * progress indicators after a reply, an error or a missing connection.
 */
package com.obrevio.hmapp.znf.fieldlog.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.DynamicContentAdapter;
import com.obrevio.hmapp.znf.fieldlog.modle.ProductShowBean;
import com.obrevio.hmapp.znf.fieldlog.modle.QueryShowField;
import com.obrevio.hmapp.znf.fieldlog.modle.QueryShowField_father;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppConfig;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ErrorMessageHelper;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.NetworkUtil2;
import com.obrevio.hmapp.znf.util.PrefsUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 产品展示
 */
public class ProductShowActivity extends BaseFragmentActivity implements View.OnClickListener {
    @ViewInject(value = R.id.rLayout_titleBar)
    private RelativeLayout titleBar;
    @ViewInject(value = R.id.srv_showPruductInfo)
    private SuperRecyclerView recyclerView;

    @ViewInject(value = R.id.rl_showPicture)
    private RelativeLayout pictureLayout;
    /**
     * Backing list shared by reference with ProductAdapter, so replies change it in place and then
     * only notify the adapter.
     */
    private ArrayList<ProductShowBean.list> productList;
    private ProductAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Index of the next page to request. It advances only when a page comes back non-empty, so an
     * empty page is requested again on the next load-more.
     */
    private int pageIndex = 0;
    private AesCipher cipher;
    /**
     * Counts requests. Each loadProducts call takes the next value, and replies tagged with an
     * older value are dropped.
     */
    private int requestSeq = 0;

   @Override
   protected int getLayoutId() {
       return R.layout.activity_productshow;
   }

   @Override
   protected void onFirstResume() {
       setTitleText("农产品秀");
        showTitleLeft();
        // Falls back to the default color when no skin color preference is stored.
        // Color.parseColor throws IllegalArgumentException if the stored text is not a valid
        // color.
        String skin_color = (String) AppConfig.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleBar.setBackground(new ColorDrawable(Color.parseColor(skin_color)));

        pageIndex = 0;
        showLoading();
        // The list must exist before initRecyclerView hands it to the adapter, and before any
        // reply tries to add to it.
        productList = new ArrayList<>();
        loadProducts(true);
        initRecyclerView();
   }

    private void initRecyclerView() {
        // 创建布局管理器
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // Stretches the load-more progress view across the full row width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置下拉刷新进度条的颜色
        recyclerView.setRefreshingColorResources(
                R.color.titleBackgroundColor,
                R.color.colorPrimarys,
                R.color.titleBackgroundColor,
                R.color.colorPrimarys);

        // 加载更多
        recyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Load-more appends the page at pageIndex, using the trailing 1 passed to
                // setupMoreListener as the library's load-more threshold. Without a connection it
                // shows a toast and clears the spinners instead of posting.
                if (NetworkUtil2.isConnected(ProductShowActivity.this)) {
                    recyclerView.setLoadingMore(true);
                    loadProducts(false);
                } else {
                    ToastUtil2.show(ProductShowActivity.this, "请检查网络");
                    stopLoadAndRefresh();
                }
            }
        }, 1);

        // 设置下拉刷新
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil2.isConnected(ProductShowActivity.this)) {
                    recyclerView.setRefreshing(true);
                    // Refresh rewinds to page 0 and asks for replace mode, so the reply clears the
                    // list before adding. The old rows stay visible until that reply arrives.
                    pageIndex = 0;
                    loadProducts(true);
                } else {
                    ToastUtil2.show(ProductShowActivity.this, "请检查网络");
                    stopLoadAndRefresh();
                }
            }
        });

        // 设置适配器
            if (adapter == null) {
                // Only the first call creates the adapter around productList; a later call would
                // just notify the existing one.
                adapter = new ProductAdapter(ProductShowActivity.this, productList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes this screen when it comes back to the foreground while the shared
        // AppConfig.DEFAULT_SELECTION is 2.
        if (AppConfig.DEFAULT_SELECTION == 2) {
            this.finish();
        }
    }

    /**
     * This builds and posts one encrypted page request. The flag decides whether
     * the page replaces the list (true, used for first load and pull-to-refresh) or is appended
     * (false, used for load-more).
     */
    private void loadProducts(final boolean isrefresh) {
        String unixsec = DateUtil.currentUnixSeconds();
        Map<String, String> params = new HashMap<String, String>();
        QueryShowField opPage = new QueryShowField();
        opPage.setMemberId((String) PrefsUtil.getPref(this, "HMMemberId", ""));
        opPage.setPageIndex(pageIndex + "");
        // The token is signed over the payload fields and the same timestamp that goes into the
        // wrapper's A field.
        opPage.setMToken(SignUtil.signRequest(opPage.getAllData(), unixsec));
        QueryShowField_father opPage_father = new QueryShowField_father();
        opPage_father.setA(unixsec);
        opPage_father.setN(opPage);
        String queryUserIndex = GsonUtil.GsonString(opPage_father);
        // A fresh key is made per request and kept in the cipher field. Only the reply to the
        // latest request is handled, so the field always holds the key that reply needs.
        final int seq = ++requestSeq;
        String querykey = SignUtil.randomDigits();
        String keytext = SignUtil.digitsToLetters(querykey);
        cipher = new AesCipher(querykey);
        String result = null;
        try {
            result = cipher.encrypt(queryUserIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 加密后的数据与密钥文本拼接
        params.put("A", result + keytext);
        // The posted form has one field, A, which holds the ciphertext followed by the letter form
        // of the key digits.
        HttpUtil.post(this, "https://service.example:6007/FLApi/FieldApi/QueryShowFieldList", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseProductResponse((String) response);
            }

            public void parseProductResponse(String response) {
                // Example: a load-more posts as seq 4, then a pull-to-refresh posts as seq 5. When
                // the load-more reply arrives, 4 != 5, so it is dropped, and cipher, which now
                // holds the refresh key, is never applied to it.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    // Decryption or parsing failures, and a reply whose list is missing, land in
                    // the catch block, which shows the generic request error.
                    ProductShowBean info = GsonUtil.GsonToBean(cipher.decrypt(response), ProductShowBean.class);
                    final String Code = info.getCode();
                    // Code "0" is the success case. Any other code goes to ErrorMessageHelper with
                    // the fallback text.
                    if (Code.equals("0")) {
                        // Example: a first page of 10 items clears the list, moves pageIndex from
                        // 0 to 1 and shows 10 rows. A load-more returning 5 appends them, giving
                        // pageIndex 2 and 15 rows. A later load-more returning 0 rows leaves
                        // pageIndex at 2 and the list unchanged.
                        if (isrefresh) {
                            productList.clear();
                            if (info.getList().size() > 0) {
                                pageIndex++;
                            }
                        } else {
                            if (info.getList().size() > 0) {
                                pageIndex++;
                            }
                        }
                        productList.addAll(info.getList());
                        adapter.notifyDataSetChanged();
                        // The empty-state picture follows the list size after every successful
                        // reply, including a refresh that returns no rows.
                        pictureLayout.setVisibility(productList.size() == 0 ? View.VISIBLE : View.GONE);
                        if (productList.size() <= 0) {
                            stopLoadAndRefresh();
                        } else {
                            recyclerView.setLoadingMore(true);
                        }
                    } else {
                        ErrorMessageHelper.showApiErrorCode(ProductShowActivity.this, Code, "网络不给力，请稍后再试！");
                        stopLoadAndRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showRequestError(ProductShowActivity.this);
                } finally {
                    // hideLoading runs on both success and failure, so the full-screen loader from
                    // onFirstResume goes away once a current reply is handled.
                    hideLoading();
                }
                // This runs after every parsed reply, success or failure, so refresh and load-more
                // spinners always end once a response is handled. The error listener calls it too.
                stopLoadAndRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stale errors are ignored just like stale replies, so an old failed request
                // cannot stop the spinners of a newer one.
                if (seq != requestSeq) {
                    return;
                }
                ToastUtil2.showRequestError(ProductShowActivity.this);
                hideLoading();
                stopLoadAndRefresh();
            }
        }, params);
    }

    /**
     * Clears both the swipe-refresh and load-more indicators and hides the library's progress
     * views. It is called from the network checks, the reply handler and the error listener.
     */
    private void stopLoadAndRefresh() {
        recyclerView.setRefreshing(false);
        recyclerView.setLoadingMore(false);
        recyclerView.hideMoreProgress();
        recyclerView.hideProgress();
    }

    /**
     * Renders the rows. items is the same list object as productList, so its indices line up with
     * the lookup in the click handler.
     */
    private class ProductAdapter extends DynamicContentAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<ProductShowBean.list> items;

        public ProductAdapter(Context context, List<ProductShowBean.list> _items) {
            this.context = context;
            items = _items;
            inflater = LayoutInflater.from(context);
            // The empty-state picture is first set when the adapter is built and is updated after
            // each page. At build time the list is empty, because it is created in onFirstResume.
            if(items.size()==0)
            {
                pictureLayout.setVisibility(View.VISIBLE);
            }else{
                pictureLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the row root's layout attributes are not resolved against the
            // recycler view.
            View rowView = inflater.inflate(R.layout.item_product_show, null);
            ProductViewHolder holder = new ProductViewHolder(rowView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            // The tag carries the bound position to the click handler, which reads it back with a
            // cast to int.
            viewHolder.showButton.setTag(position);
            // Only the first row shows the top block, and only the last row (position == size - 1)
            // shows its bottom picture. Both are set on every bind because holders are reused for
            // other positions.
            if (position == 0) {
                viewHolder.topView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topView.setVisibility(View.GONE);
            }
            if (items.size() == (position + 1)) {
               viewHolder.pictureLayout.setVisibility(View.VISIBLE);
           } else {
                viewHolder.pictureLayout.setVisibility(View.GONE);
            }
            viewHolder.nameText.setText(items.get(position).getFieldName());
            viewHolder.timeText.setText(items.get(position).getListTime());
            // Row numbers are 1-based: position 0 shows "1".
            viewHolder.numberText.setText("" + (position + 1));
            viewHolder.stateText.setText(items.get(position).getFarmOperationTypeName());
            viewHolder.showButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item in productList by the tagged position and opens the show
                    // page with its fcId as the CropId query value. It passes index 1 as an extra,
                    // and finish() removes this list from the back stack.
                    int Position=(int) v.getTag();
                    String fcid=productList.get(Position).getFcId();
                    Intent intent=new Intent(ProductShowActivity.this,MyShowWebViewActivity.class);
                    intent.putExtra("sendEntity", "https://service.example:6007/FieldLogShow/Index?CropId="+fcid);
                    intent.putExtra("index",1);
                    startActivity(intent);
                    finish();
                }
            });
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    /**
     * Caches the row's views once per holder so binding does not search the layout again. Its
     * pictureLayout is found inside the row view, so it is the row's own view, not the activity's
     * empty-state layout.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public TextView nameText;
        public TextView timeText;
        public TextView stateText;
        public TextView showButton;
        public RelativeLayout topView;
        public RelativeLayout pictureLayout;
        public ProductViewHolder(View view) {
            super(view);
            numberText=(TextView)view.findViewById(R.id.tv_fieldNum);
            nameText=(TextView)view.findViewById(R.id.tv_fieldName);
            timeText=(TextView)view.findViewById(R.id.tv_fieldTime);
            stateText=(TextView)view.findViewById(R.id.tv_fieldState);
            showButton=(TextView)view.findViewById(R.id.tv_showBtn);
            topView=(RelativeLayout)view.findViewById(R.id.rl_topView);
            pictureLayout=(RelativeLayout)view.findViewById(R.id.rl_showPicture);
        }
    }
    /**
     * Required by View.OnClickListener; the body does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
