/*
 * Lets the user pick a product name for an invoice line by searching product records held in the
 * local xUtils database. On first resume the activity loads every record into memory, puts the
 * name it was given into the search box, and then refilters the name list on each text change.
 * Choosing a list item, pressing the keyboard action, or tapping the confirm view returns the
 * chosen text together with the position extra it received, then closes. The back view closes
 * without setting a result.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.SearchResultAdapter;
import com.obrevio.hmapp.znf.data.NewInvoicePriceRecord;
import com.obrevio.hmapp.znf.entity.NewInvoicePriceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NewInvoiceFindActivity extends BaseFragmentActivity {

	@ViewInject(value = R.id.et_newinvoice_find)
	private EditText searchEdit;
	@ViewInject(value = R.id.lv_newinvoice_findlist)
	private ListView resultList;
	@ViewInject(value = R.id.iv_newinvoice_findback)
	private ImageView backView;
	@ViewInject(value = R.id.tv_newinvoice_findsure)
	private TextView sureView;



	/**
	 * Taken from the starting intent and passed back unchanged, so the caller can match the result
	 * to the row that asked for it.
	 */
	private String productPosition;

	private SearchResultAdapter adapter;
	private ArrayList<String> productNames;//产品名称列表

	private ArrayList<NewInvoicePriceBean> priceBeans;//数据库中所有产品的列表


	@Override
	protected int getLayoutId() {
		return R.layout.activity_newinvoicefind;
	}

	@Override
	protected void onFirstResume() {


		priceBeans = new ArrayList<NewInvoicePriceBean>();
		productNames = new ArrayList<String>();
		// The adapter is built on productNames itself, so the filters change this same list in
		// place and then notify the adapter.
		adapter  = new SearchResultAdapter(this, productNames);


		resultList.setAdapter(adapter);

		Intent intent = this.getIntent();
		productPosition = intent.getStringExtra("KEY_NEWINVOICEPRODUCTPOSITION");
		String productName = intent.getStringExtra("KEY_NEWINVOICEPRODUCTNAME");

		// The text is set before the watcher below is attached, so the passed-in name triggers no
		// filtering and the list stays empty until the user edits.
		searchEdit.setText(productName);

		// Must run before any filtering, since both filters read priceBeans.
		loadPriceBeans();


		//addTextChangedListener逐字过滤
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//如果输入的内容变化，先清空搜索结果列表
				productNames.clear();
				adapter.notifyDataSetChanged();

				Log.i("EditText中数据的内容=", s.toString());
				String ss = s.toString();
				// The whole typed text is matched, so the list holds names containing the full
				// query. An empty text lists nothing.
				if(ss.length() > 0){
					filterByText(ss);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		//键盘回车键监听事件
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// IME_ACTION_UNSPECIFIED is accepted as well, which lets a plain Enter key,
				// reported with action id 0, submit the search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						||actionId == EditorInfo.IME_ACTION_DONE
						||actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

					// Blank or whitespace-only input only shows a toast and leaves the event
					// unhandled; otherwise the untrimmed text is returned.
					if(TextUtils.isEmpty(searchEdit.getText().toString().trim())){
						Toast.makeText(NewInvoiceFindActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
					}else {

						returnResult(v.getText().toString());
						handled = true;

					}
				}
				return handled;
			}
		});

		//搜索结果item的监听事件
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String selectName = productNames.get(position);

				//将结果回传
				returnResult(productNames.get(position));

			}
		});


	}

	@Event(value = {R.id.iv_newinvoice_findback,R.id.tv_newinvoice_findsure})
	private void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.iv_newinvoice_findback:

				this.finish();

				break;
			case R.id.tv_newinvoice_findsure:

				// Unlike the keyboard path, this returns the raw text even when it is empty.
				returnResult(searchEdit.getText().toString());

				break;

		}
	}
	// 把搜索结果回传
	private void returnResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("KEY_NEWINVOICEPRODUCTPOSITION", productPosition);
		intent.putExtra("KEY_NEWINVOICEPRODUCTNAME", result);

		setResult(RESULT_OK, intent);
		this.finish();

	}
	/**
	 * Copies code, name-with-price and name from each record into a bean. If the query throws, all
	 * stays null, priceBeans stays empty and every search lists nothing.
	 */
	private void loadPriceBeans() {

		List<NewInvoicePriceRecord> all = null;
		priceBeans.clear();
		org.xutils.DbManager dbUtils = x.getDb(HMApplication.getDaoConfig());
		try {
			all = dbUtils.selector(NewInvoicePriceRecord.class).findAll();
		} catch (org.xutils.ex.DbException e) {
			e.printStackTrace();
		}

		if(all != null){
			int count = all.size();
			Log.i("判断数量在取的地方0", String.valueOf(count));
			for(int i = 0; i<count; i++){
				NewInvoicePriceBean product = new NewInvoicePriceBean();
				product.setProductCode(all.get(i).getProductCode());
				product.setProductNamePrice(all.get(i).getProductNamePrice());
				product.setProductName(all.get(i).getProductName());
				priceBeans.add(product);

			}

		}


	}

	/**
	 * Adds each name containing the single character c, skipping names already listed, and
	 * notifies the adapter after every addition.
	 */
	private void filterByChar(char c) {

		for ( int i = 0 ; i < priceBeans.size() ; i++ ){
			NewInvoicePriceBean priceBean = priceBeans.get(i);
			if(matches(String.valueOf(c), priceBean.getProductName())){

				boolean canAdd = true;
				for(int j= 0; j< productNames.size(); j++){
					if(productNames.get(j).equals(priceBeans.get(i).getProductName())){
						canAdd = false;
					}
				}

				if(canAdd){
					productNames.add(priceBeans.get(i).getProductName());
					adapter.notifyDataSetChanged();//更新适配器数据
				}

			}
		}

	}



	private void filterByText(String text) {
		for (int i = 0; i < priceBeans.size(); i++) {
			String name = priceBeans.get(i).getProductName();
			// The contains check lists a repeated product name once; for names "Red Tea", "Green
			// Tea", "Red Tea" and the text "Tea", the list becomes "Red Tea", "Green Tea".
			if (matches(text, name) && !productNames.contains(name)) {
				productNames.add(name);
			}
		}
		adapter.notifyDataSetChanged();//更新适配器数据
	}

	//正则比较
	private boolean matches(String param1, String param2) {
		// 编译正则表达式（按字面匹配输入的字符）
		Pattern p = Pattern.compile(Pattern.quote(param1));
		// 创建 matcher 对象
		Matcher m = p.matcher(param2);
		return m.find();
	}

}
