/*
 * Product picker for an invoice: a left expandable menu of categories and subcategories, a
 * two-column grid of product groups on the right, and a search box whose results appear in an
 * overlay list. Every request follows the same pattern: it signs a request bean with a timestamp,
 * wraps it in BeanParent, serializes it to JSON, encrypts it with a fresh random key, and sends it
 * in form field "A"; the reply is decrypted with that same cipher. The left menu loads first, and
 * its result picks the default subcategory. Clicks on a subcategory, searches and result taps then
 * replace the contents of productCategoryList. Products ticked in any of these views are collected
 * in selectProductList, which is returned to the caller when the confirm button is pressed.
 */
package com.obrevio.hmapp.znf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.ProductGroupAdapter;
import com.obrevio.hmapp.znf.adapter.SearchResultAdapter2;
import com.obrevio.hmapp.znf.adapter.CategoryExpandableAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.InvoiceCategoryBean1;
import com.obrevio.hmapp.znf.entity.InvoiceCategoryBean2;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuCategoryBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuClickBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuClickSearchBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuObject;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuSearchBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuSubCategoryBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuSubCategoryProductsBean;
import com.obrevio.hmapp.znf.entity.NewInvoiceLeftMenuSubProductBean;
import com.obrevio.hmapp.znf.util.DimenUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.view.LoadingDialog;
import com.obrevio.hmapp.znf.widgets.GridSpacingItemDecoration2;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NewInvoiceProductFindActivity extends BaseFragmentActivity {
    //分类公用数据
    @ViewInject(value= R.id.ll_newinvoicefind_alphabg)
    private LinearLayout ll_newinvoicefind_alphabg;
    @ViewInject(value=R.id.ll_newinvoicefind_titlebg)
    private LinearLayout ll_newinvoicefind_titlebg;
    @ViewInject(value=R.id.ll_newinvoicefind_searchlist)
    private LinearLayout ll_newinvoicefind_searchlist;
    @ViewInject(value=R.id.lv_newinvoicefind_search)
    private ListView lv_newinvoicefind_search;
    @ViewInject(value=R.id.et_newinvoicefind_producname)
    private EditText et_newinvoicefind_producname;
    @ViewInject(value=R.id.tv_invoicefindproduct_back)
    private ImageView tv_invoicefindproduct_back;

    //左侧分类浏览数据
    @ViewInject(value=R.id.elv_invoiceproduct_find)
    private ExpandableListView elv_invoiceproduct_find;
    /**
     * Reads categoryBean1s for the group rows and categoryBean2s for the child rows. Both
     * collections are filled in place by bindLeftMenu, so the adapter keeps the same references.
     */
    private CategoryExpandableAdapter categoryExpandableAdapter;
    private ArrayList<InvoiceCategoryBean1> categoryBean1s;
    /**
     * Child rows keyed by the parent menu name, not by position. The child-click handler and
     * bindLeftMenu's fallback look groups up by name through this map.
     */
    private Map<String, ArrayList<InvoiceCategoryBean2>> categoryBean2s;
    private String[] categoryNames = {"种子","农药","化肥","其他"};
    private int[] categoryIcons = {R.mipmap.icon_invoiceproductsearch_seed,R.mipmap.icon_invoiceproductsearch_pesticide
            ,R.mipmap.icon_invoiceproductsearch_fertilizer,R.mipmap.icon_invoiceproductsearch_other};
    private String[] pesticideNames = {"杀虫剂","杀菌剂","除草剂","拌种剂"};
    private String[] insectNames = {"虫螨克星1号","虫螨克星2号","虫螨克星3号","虫螨克星4号"};
    /**
     * Static, so the last selected group and child are shared by every instance of this activity
     * and outlive it. Only selectChild writes them.
     */
    public static int lastGroupPosition;
    public static int lastChildPosition;
    //右侧分类浏览数据
    @ViewInject(value=R.id.srv_invoiceproduct_findproduct)
    private SuperRecyclerView srv_invoiceproduct_findproduct;
    private ProductGroupAdapter productAdapter;
    /**
     * Backing list for the right-hand grid. It is cleared and refilled in place by bindLeftMenu,
     * loadCategoryProducts, a successful search and a search-result tap, so productAdapter always
     * sees the same list object.
     */
    private ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> productCategoryList;
    /**
     * Flat list of products from the last successful search. Each product carries its group name,
     * copied in from its parent group.
     */
    private ArrayList<NewInvoiceLeftMenuSubProductBean> searchResultList;
    private SearchResultAdapter2 searchResultAdapter;
    private final int spanCount = 2;//每行数量
    private final int spacingDp = 20;//间距
    private LoadingDialog loadingDialog17;
    /**
     * True until bindLeftMenu finds the first subcategory that arrives with products inline. That
     * subcategory then fills the grid without a separate request.
     */
    private boolean firstLoad;
    /**
     * Id of the current category or subcategory. Group clicks, child clicks and bindLeftMenu set
     * it, and searchProduct sends it. It stays null until one of those runs.
     */
    private String menuID;
    //已选中的数据
    private ArrayList<NewInvoiceLeftMenuSubProductBean> selectProductList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newinvoicefindproduct;
    }

    @Override
    protected void onFirstResume() {
        // All collections are created here, before the adapters that hold them. The left menu is
        // requested only at the end of this method, after every listener is in place.
        firstLoad=true;
        categoryBean1s=new ArrayList<>();
        categoryBean2s=new HashMap<>();
        searchResultList=new ArrayList<>();
        productCategoryList=new ArrayList<>();
        selectProductList=new ArrayList<>();
        loadingDialog17=new LoadingDialog(this,"正在加载...");
        // The dialog can't be dismissed by the user. Only the loadCategoryProducts callbacks
        // dismiss it, on success and on error.
        loadingDialog17.setCancelable(false);
        loadingDialog17.setCanceledOnTouchOutside(false);
        categoryExpandableAdapter=new CategoryExpandableAdapter(this, categoryBean1s, categoryBean2s);
        elv_invoiceproduct_find.setGroupIndicator(null); //去掉默认带的箭头
        elv_invoiceproduct_find.setAdapter(categoryExpandableAdapter);
        // Returning true consumes the group click, so tapping a header never collapses or expands
        // its group. It only records the group's menu id, which later scopes searches.
        elv_invoiceproduct_find.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                String mentID=categoryBean1s.get(groupPosition).getParent_menuID();
                menuID=mentID;
                return true;
            }
        });
        elv_invoiceproduct_find.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String keyName=categoryBean1s.get(groupPosition).getParent_menu();
                // The child list is looked up by the group's name in categoryBean2s. The result
                // depends on bindLeftMenu having stored a list under that exact name.
                String menuID=categoryBean2s.get(keyName).get(childPosition).getSub_MenuID();
                NewInvoiceProductFindActivity.this.menuID=menuID;
                loadCategoryProducts(menuID);
                // The highlight is set after the request is sent. The grid is not cleared
                // meanwhile, so it keeps the old products until the response arrives.
                selectChild(groupPosition,childPosition);
                return false;
            }
        });


        //右侧分类数据
        productAdapter=new ProductGroupAdapter(this,productCategoryList);
        // Two products per row. The same manager is handed to productAdapter, presumably so it can
        // make group headers span the full width.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);//一行2个
        srv_invoiceproduct_findproduct.setLayoutManager(layoutManager);
        srv_invoiceproduct_findproduct.addItemDecoration(new GridSpacingItemDecoration2(spanCount, DimenUtil.dpToPx(this,spacingDp), false));//两种商品之间的间距
        productAdapter.setLayoutManager(layoutManager);
        srv_invoiceproduct_findproduct.setAdapter(productAdapter);
        //商品选择监听
        productAdapter.setOnProductSelectListener(new ProductGroupAdapter.OnProductSelectListener() {
            @Override
            public void onProductSelect(View view,NewInvoiceLeftMenuSubProductBean subProductBean,int groupPos,int childPos) {
                // Tapping toggles the product. Deselecting removes every entry in
                // selectProductList whose code and name both match, not just the first.
                if(subProductBean.isselect()){
                    subProductBean.setIsselect(false);
                    //删除选中数据
                    for (int i=0;i<selectProductList.size();i++){
                        NewInvoiceLeftMenuSubProductBean bean=selectProductList.get(i);
                        if(bean.getSub_ProductCode().equals(subProductBean.getSub_ProductCode())
                                &&bean.getSub_ProductName().equals(subProductBean.getSub_ProductName())){
                            selectProductList.remove(i);
                            // Stepping back after a removal keeps the next element from being
                            // skipped. For example, with matches at indexes 2 and 3, removing
                            // index 2 shifts the second match into index 2, which is checked
                            // again.
                            i--;
                        }
                    }
                }else{
                    subProductBean.setIsselect(true);
                    // Selecting appends the bean itself, so a later deselect must match by code
                    // and name, because the grid may hold a different instance of the same
                    // product.
                    selectProductList.add(subProductBean);
                }
                // Writes the toggled bean back into its slot in the grid list and redraws the
                // whole grid.
                productCategoryList.get(groupPos).getSub_Products().set(childPos, subProductBean);
                productAdapter.notifyDataSetChanged();
            }
        });
        //搜索结果
        searchResultAdapter=new SearchResultAdapter2(this, searchResultList);
        // The overlay list shows searchResultList, which searchProduct refills in place.
        lv_newinvoicefind_search.setAdapter(searchResultAdapter);
        lv_newinvoicefind_search.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the text also fires searchWatcher with an empty string. That hides the
                // layer and sends no request, so the explicit hide below repeats it.
                et_newinvoicefind_producname.setText("");
                setSearchLayerVisible(false);
                // The grid is replaced by a single group holding only the tapped product, named
                // after that product's stored group name.
                ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> finds=new ArrayList<>();
                NewInvoiceLeftMenuSubCategoryProductsBean bean=new NewInvoiceLeftMenuSubCategoryProductsBean();
                ArrayList<NewInvoiceLeftMenuSubProductBean> finds2 = new ArrayList<>();
                finds2.add(searchResultList.get(position));
                bean.setSub_ProductGroupName(searchResultList.get(position).getProduct_Groupname());
                bean.setSub_Products(finds2);
                finds.add(bean);
                productCategoryList.clear();
                productCategoryList.addAll(finds);
                productAdapter.notifyDataSetChanged();

            }

        });

        et_newinvoicefind_producname.addTextChangedListener(searchWatcher);
        loadData();
    }
    /**
     * Highlights a child row by converting (group, child) into the list's flat row position. Each
     * earlier group counts one header row, plus its children if it is expanded. The +1 is this
     * group's own header. Example: group 0 expanded with 3 children, and we select group 1, child
     * 2. The index is 3 + 1 + 2 + 1 = 7, which is rows 0 to 3 for group 0, row 4 for header 1,
     * then rows 5, 6 and 7.
     */
    private void selectChild( int groupPos,int childPos){
        if (elv_invoiceproduct_find != null) {
            lastGroupPosition=groupPos;
            lastChildPosition=childPos;
            int index = 0;
            for (int i = 0; i < groupPos; i++) {
                if (elv_invoiceproduct_find.isGroupExpanded(i)) {
                    index += categoryExpandableAdapter.getChildrenCount(i);
                }
            }
            index = index + groupPos + childPos + 1;
            // The check is skipped when the row is already checked, so re-selecting the same row
            // does nothing.
            if (!elv_invoiceproduct_find.isItemChecked(index)) {
                elv_invoiceproduct_find.setItemChecked(index, true);
            }
        }
    }
    //显示或隐藏搜索层
    private void setSearchLayerVisible(boolean flag){
        // Visible mode shows the overlay and search list. It also makes the title bar transparent
        // and switches the back icon, presumably so both read well against the overlay. Hidden
        // mode restores the normal background and icon.
        if (flag){
            ll_newinvoicefind_alphabg.setVisibility(View.VISIBLE);
            lv_newinvoicefind_search.setVisibility(View.VISIBLE);
            ll_newinvoicefind_searchlist.setVisibility(View.VISIBLE);
            ll_newinvoicefind_titlebg.setBackgroundColor(Color.TRANSPARENT);
            tv_invoicefindproduct_back.setImageResource(R.mipmap.icon_invoicefindproduct_fanhuiw);
        }else{
            ll_newinvoicefind_alphabg.setVisibility(View.GONE);
            lv_newinvoicefind_search.setVisibility(View.GONE);
            ll_newinvoicefind_searchlist.setVisibility(View.GONE);
            ll_newinvoicefind_titlebg.setBackgroundColor(getResources().getColor(R.color.product_searchbg));
            tv_invoicefindproduct_back.setImageResource(R.mipmap.icon_invoicefindproduct_fanhui);
        }
    }
    private void loadData(){
        loadLeftMenu();
    }
    //界面点击
    @Event(value={R.id.ll_newinvoicefind_alphabg,R.id.rl_invoicefindproduct_sure,R.id.tv_invoicefindproduct_back})
    private void onViewClick(View view){
        // Tapping the dimmed overlay clears the query, which closes search. The back button
        // finishes without setting a result.
        switch (view.getId()){
            case R.id.ll_newinvoicefind_alphabg:
                et_newinvoicefind_producname.setText("");
                setSearchLayerVisible(false);
                break;
            case R.id.tv_invoicefindproduct_back:
                finish();
                break;
            case R.id.rl_invoicefindproduct_sure:
                // Returns everything ticked in any view under this key. Being an ArrayList extra,
                // it is stored as Serializable, so the beans must be serializable at runtime.
                Intent intent_Data = new Intent();
                intent_Data.putExtra("KEY_NEWINVOICEPRODUCTFIND", selectProductList);
                NewInvoiceProductFindActivity.this.setResult(Activity.RESULT_OK, intent_Data);
                finish();
                break;
            default:break;
        }
    }
    private TextWatcher searchWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
                // Any non-empty text shows the search layer, and every edit sends a new search.
                // Replies are not matched to queries, so whichever arrives last fills the lists.
                if(s.length()>0){
                    setSearchLayerVisible(true);
                }else{
                    setSearchLayerVisible(false);
                }
            String icontent=et_newinvoicefind_producname.getText().toString();
            if(!icontent.equals("")){
                searchProduct(icontent);
            }
        }
    };
    //搜索
    public void searchProduct(String icontent) {
        // Builds the encrypted request described at the top. The search is scoped by the current
        // menuID and carries the typed text. No loading dialog is shown, since this runs on every
        // keystroke.
        final String timeSpan = DateUtil.currentUnixSeconds();
        NewInvoiceLeftMenuSearchBean nw_data = new NewInvoiceLeftMenuSearchBean();
        nw_data.setMenuID(menuID);
        nw_data.setContent(icontent);
        // The token is computed from the bean's data and the same timestamp that goes into field A
        // of the wrapper. Both must match for the server to check the signature.
        nw_data.setMToken(SignUtil.signRequest(nw_data.getAllData(), timeSpan));
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timeSpan);
        beanParent.setN(nw_data);
        String json=GsonUtil.GsonString(beanParent);
        // A new random key for each request. Its letter form is appended after the ciphertext in
        // the single form field "A", and the cipher object is kept final so the reply can be
        // decrypted with the same key.
        String ikey= SignUtil.randomDigits();
        String newikey=SignUtil.digitsToLetters(ikey);
        final AesCipher cipher = new AesCipher(ikey);
        String aStr = null;
        try {
            aStr = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String a = aStr + newikey;
        final Map<String, String> map = new HashMap<>();
        map.put("A", a);
        Log.i("搜索产品参数：", json);
        HttpUtil.request(this, "https://api.server.example:6006/HMApi/SaleBook/SearchProduct", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String backJson = cipher.decrypt(response);
                    Log.i("搜索产品结果：", backJson);
                    NewInvoiceLeftMenuClickSearchBean clickSearchBean = null;
                    clickSearchBean = GsonUtil.GsonToBean(backJson, NewInvoiceLeftMenuClickSearchBean.class);
                    // A code of "0" means success. Any other code only shows an error toast and
                    // leaves both lists unchanged.
                    if (clickSearchBean.getCode().equals("0")) {
                        searchResultList.clear();
                        ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> finds = clickSearchBean.getResult();
                        for (int i = 0; i < finds.size(); i++) {
                            // Null groups, and groups without a product list, are skipped. Every
                            // remaining product gets its group name copied in, because the flat
                            // result list has no group rows of its own.
                            if (finds.get(i) == null)
                                continue;
                            if (finds.get(i).getSub_Products() != null) {
                                for (int k = 0; k < finds.get(i).getSub_Products().size(); k++) {
                                    finds.get(i).getSub_Products().get(k)
                                            .setProduct_Groupname(finds.get(i).getSub_ProductGroupName());
                                    NewInvoiceLeftMenuSubProductBean result = finds.get(i).getSub_Products().get(k);
                                    // Products already in selectProductList, matched by code and
                                    // name, are marked as selected. This keeps the overlay's tick
                                    // state in line with earlier picks.
                                    for (int j = 0; j < selectProductList.size(); j++) {
                                        NewInvoiceLeftMenuSubProductBean selectBean = selectProductList.get(j);
                                        if (result.getSub_ProductCode().equals(selectBean.getSub_ProductCode())
                                                && result.getSub_ProductName().equals(selectBean.getSub_ProductName())) {
                                            result.setIsselect(true);
                                        }
                                    }
                                    searchResultList.add(result);
                                }
                            }
                        }
                        searchResultAdapter.notifyDataSetChanged();
                        // A successful search also replaces the grid with every returned group,
                        // not only the flat overlay list.
                        productCategoryList.clear();
                        productCategoryList.addAll(clickSearchBean.getResult());
                        productAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil2.showError(NewInvoiceProductFindActivity.this);
                    }
                    Log.i("产品搜索数据：", backJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showError(NewInvoiceProductFindActivity.this);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil2.showError(NewInvoiceProductFindActivity.this);
            }
        }, map);
    }

    //加载分类下的产品列表
    public void loadCategoryProducts(String menuID) {
         // Opened before the request and closed first thing in both callbacks. A decrypt or parse
         // failure is caught after the close, so the dialog never stays open.
         loadingDialog17.show();
        final String timeSpan = DateUtil.currentUnixSeconds();
        NewInvoiceLeftMenuClickBean nw_data = new NewInvoiceLeftMenuClickBean();
        nw_data.setMenuID(menuID);
        nw_data.setMToken(SignUtil.signRequest(nw_data.getAllData(), timeSpan));//生成签名
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timeSpan);
        beanParent.setN(nw_data);
        String json=GsonUtil.GsonString(beanParent);
        String ikey= SignUtil.randomDigits();
        String newikey=SignUtil.digitsToLetters(ikey);
        final AesCipher cipher = new AesCipher(ikey);
        String aStr = null;
        try {
            aStr = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String a = aStr + newikey;
        final Map<String, String> map = new HashMap<>();
        map.put("A", a);
        Log.i("获取三级数据参数：",map.toString());
        HttpUtil.request(this, "https://api.server.example:6006/HMApi/SaleBook/GetListData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog17.dismiss();
                try {
                    String backJson=cipher.decrypt(response);
                    Log.i("chanpingliebiao",backJson);
                    NewInvoiceLeftMenuClickSearchBean clickSearchBean =GsonUtil.GsonToBean(backJson, NewInvoiceLeftMenuClickSearchBean.class);
                    // On success the grid is replaced with the subcategory's groups. Each product
                    // is then checked against selectProductList by code and name, so earlier picks
                    // show as ticked after reloading a category.
                    if (clickSearchBean.getCode().equals("0")) {
                        productCategoryList.clear();
                        productCategoryList.addAll(clickSearchBean.getResult());
                        for (int i=0;i<productCategoryList.size();i++){
                            NewInvoiceLeftMenuSubCategoryProductsBean subCategoryProductsBean=productCategoryList.get(i);
                            if(subCategoryProductsBean.getSub_Products()!=null){
                                for (int k=0;k<subCategoryProductsBean.getSub_Products().size();k++){
                                    if(subCategoryProductsBean.getSub_Products()==null){
                                        continue;
                                    }
                                    NewInvoiceLeftMenuSubProductBean subProductBean=subCategoryProductsBean.getSub_Products().get(k);
                                    // Null entries are skipped rather than matched, because the
                                    // match compares their fields.
                                    if(subProductBean==null){
                                        continue;
                                    }
                                    //判断是否选中
                                    for (int j=0;j<selectProductList.size();j++){
                                        NewInvoiceLeftMenuSubProductBean selectBean=selectProductList.get(j);
                                        if(subProductBean.getSub_ProductCode().equals(selectBean.getSub_ProductCode())
                                                &&subProductBean.getSub_ProductName().equals(selectBean.getSub_ProductName())){
                                                subProductBean.setIsselect(true);
                                        }
                                    }
                                    productCategoryList.get(i).getSub_Products().set(k,subProductBean);
                                }
                            }
                            productCategoryList.set(i,subCategoryProductsBean);
                        };
                        productAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtil2.showError(NewInvoiceProductFindActivity.this);
                    }
                    // Parse and decrypt exceptions are only logged here, with no toast, unlike
                    // searchProduct.
                    Log.i("产品分类数据：", backJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog17.dismiss();
                ToastUtil2.showError(NewInvoiceProductFindActivity.this);
            }
        }, map);
    }
    /**
     * Requests the left menu with an empty signed bean. The wrapping and encryption are the same
     * as in the other two requests.
     */
    public void loadLeftMenu() {
        showLoading();
        final String timeSpan = DateUtil.currentUnixSeconds();
        NewInvoiceLeftMenuBean nw_data = new NewInvoiceLeftMenuBean();
        nw_data.setMToken(SignUtil.signRequest(nw_data.getAllData(), timeSpan));//生成签名
        BeanParent beanParent = new BeanParent();
        beanParent.setA(timeSpan);
        beanParent.setN(nw_data);
        String json=GsonUtil.GsonString(beanParent);
        String ikey= SignUtil.randomDigits();
        String newikey=SignUtil.digitsToLetters(ikey);
        final AesCipher cipher = new AesCipher(ikey);
        String aStr = null;
        try {
            aStr = cipher.encrypt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String a = aStr + newikey;
        final Map<String, String> map = new HashMap<>();
        map.put("A", a);
        Log.i("leftMenu：",map.toString());
        HttpUtil.request(this, "https://api.server.example:6006/HMApi/SaleBook/LeftMenu", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The loading indicator from the base activity is hidden before parsing. A failure
                // after this point is only logged.
                hideLoading();
                try {
                    Log.i("获取结果=", response);
                    String backJson=cipher.decrypt(response);
                    NewInvoiceLeftMenuObject clickSearchBean =GsonUtil.GsonToBean(backJson, NewInvoiceLeftMenuObject.class);
                    if (clickSearchBean.getCode().equals("0")) {
                        bindLeftMenu(clickSearchBean);
                    }else{
                        ToastUtil2.showError(NewInvoiceProductFindActivity.this);
                    }
                    Log.i("产品分类数据：", backJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                ToastUtil2.showError(NewInvoiceProductFindActivity.this);
            }
        }, map);
    }
    /**
     * Converts the server menu into group and child rows. It appends to categoryBean1s and
     * categoryBean2s without clearing them, so it expects to run once, as called from
     * onFirstResume.
     */
    private void bindLeftMenu(NewInvoiceLeftMenuObject clickSearchBean){
        ArrayList<NewInvoiceLeftMenuCategoryBean> categoryBeen=clickSearchBean.getResult();
        // These hold the group and child of the first subcategory that came with inline products.
        // They stay at -1 when none did, which triggers the fallback request at the end.
        int selGroup=-1,selChild=-1;
        for (int i=0;i<categoryBeen.size();i++){
            NewInvoiceLeftMenuCategoryBean categoryBean =categoryBeen.get(i);
            InvoiceCategoryBean1 categoryBean1=new InvoiceCategoryBean1();
            // The parent name is compared against three fixed names to choose an icon. Any other
            // name gets the fourth icon.
            if(categoryBean.getParent_menu().equals("种子")) {
                categoryBean1.setImageId(R.mipmap.icon_invoiceproductsearch_seed);
            }else if(categoryBean.getParent_menu().equals("农药")){
                categoryBean1.setImageId(R.mipmap.icon_invoiceproductsearch_pesticide);
            }else if(categoryBean.getParent_menu().equals("化肥")){
                categoryBean1.setImageId(R.mipmap.icon_invoiceproductsearch_fertilizer);
            }else{
                categoryBean1.setImageId(R.mipmap.icon_invoiceproductsearch_other);
            }

            categoryBean1.setParent_menu(categoryBean.getParent_menu());
            categoryBean1.setParent_menuID(categoryBean.getParent_menuID());
            categoryBean1s.add(categoryBean1);
            ArrayList<InvoiceCategoryBean2> cItems=new ArrayList<>();
            // Each child row keeps only the subcategory's id and display name. Products that come
            // with a subcategory are not stored per subcategory.
            ArrayList<NewInvoiceLeftMenuSubCategoryBean> subCategoryBeen=categoryBean.getSub_menu();
            for (int k=0;k<subCategoryBeen.size();k++){
                NewInvoiceLeftMenuSubCategoryBean subCategoryBean=subCategoryBeen.get(k);
                InvoiceCategoryBean2 categoryBean2=new InvoiceCategoryBean2();
                categoryBean2.setSub_MenuID(subCategoryBean.getSub_MenuID());
                categoryBean2.setSub_MenuName(subCategoryBean.getSub_MenuName());
                cItems.add(categoryBean2);
                //判断是否第一次加载
                ArrayList<NewInvoiceLeftMenuSubCategoryProductsBean> findBean=subCategoryBean.getSub_Products();
                // Only the first subcategory with a non-null product list, in menu order, fills
                // the grid and sets menuID. Later inline product lists are ignored.
                if(findBean!=null){
                    if(firstLoad){
                        firstLoad=false;
                        productCategoryList.clear();
                        productCategoryList.addAll(findBean);
                        menuID=subCategoryBean.getSub_MenuID();
                        //设置默认选中
                        selGroup=i;
                        selChild=k;
                    }
                }
            }
            // Stored under the parent name. A later group with the same name replaces the earlier
            // child list.
            categoryBean2s.put(categoryBean.getParent_menu(),cItems);
        }
        //设置数据
        categoryExpandableAdapter.notifyDataSetChanged();
        // Every group is expanded before selectChild runs, because its flat-index count depends on
        // which groups are expanded.
        for (int i = 0; i < categoryExpandableAdapter.getGroupCount(); i++) {
            elv_invoiceproduct_find.expandGroup(i);
        }
        if(selGroup>=0){
            selectChild(selGroup,selChild);
        }
        // Redraws the grid in case inline products were loaded above. If none were, the loop below
        // requests the first child of the first group, in menu order, that has any children. If no
        // group has children, nothing is loaded.
        productAdapter.notifyDataSetChanged();
        //加载第一个含子分类的分类下的第一个子分类
        for (int i=0;selGroup<0&&i<categoryBean1s.size();i++){
            String keyName=categoryBean1s.get(i).getParent_menu();
            if(categoryBean2s.get(keyName).size()>0){
                menuID=categoryBean2s.get(keyName).get(0).getSub_MenuID();
                loadCategoryProducts(menuID);
                break;
            }
        }
    }
}
