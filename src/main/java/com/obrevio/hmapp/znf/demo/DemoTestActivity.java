/*
 * Activity that shows a WebView and loads a fixed start page, passing the address through
 * ServerAddress.rewrite before loading it.
 */
package com.obrevio.hmapp.znf.demo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.obrevio.hmapp.R;

public class DemoTestActivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_test);
		webView = (WebView) findViewById(R.id.demo_test_webView);
		webView.loadUrl(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite("http://www.baidu.com/"));
	}

}
