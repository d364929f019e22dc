/*
 * Toast helpers that share static state: one reusable custom toast plus a main-thread Handler that
 * hides it after one second. The public enabled flag silences the short, long, duration and
 * network-error helpers. It does not affect showCustomToast, showToastSafe, showToastRes or
 * showApiErrorToast. showApiErrorToast turns map-service error codes into readable messages, and
 * the many one-line aliases at the end all route to showShortToast, showToastWithDuration or
 * showNetworkErrorToast. The class cannot be instantiated.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.obrevio.hmapp.znf.HMApplication;

public class ToastUtil2 {
	/**
	 * The custom toast reused by showCustomToast; it is null before the first call and again once
	 * hideToastRunnable has run.
	 */
	private static Toast toast;
	/**
	 * The no-argument Handler binds to the Looper of whichever thread first loads this class, so
	 * that thread must have a Looper.
	 */
	private static Handler handler = new Handler();
	/**
	 * Cancelling and clearing the field means the next showCustomToast builds a new Toast instead
	 * of reusing a dismissed one.
	 */
	private static Runnable hideToastRunnable = new Runnable() {

		@Override
		public void run() {
			if (toast != null) {
				toast.cancel();
				toast = null;
			}
		}
	};
	
	/**
	 * Every call restarts a one-second display window. For calls at 0 s and 0.6 s, the first
	 * scheduled hide is removed and the toast, now showing the second text, is hidden at 1.6 s.
	 */
	public static void showCustomToast(Context context, String text) {

		TextView view = new TextView(context);
		view.setText(text);
		view.setBackgroundColor(Color.BLACK);
		view.setPadding(10, 10, 10, 10);
		// The pending hide is removed before the view is swapped, so the earlier call's timer
		// cannot cancel the text just shown.
		if (null != toast) {
			handler.removeCallbacks(hideToastRunnable);
			toast.setView(view);
		} else {
			// The toast is created with this call's context, and later calls reuse it until it is
			// hidden, only replacing its view.
			toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 150);
			toast.setView(view);
		}
		// The hide runs after 1000 ms, which ends the toast before the LENGTH_SHORT display time
		// set above would.
		handler.postDelayed(hideToastRunnable, 1000);
		toast.show();
	}
	
	/** 防崩溃的Toast */
	public static void showToastSafe(Context context,String msg){
		// A null context falls back to the application context. The toast is made with null text
		// and the message set afterwards, and it always shows regardless of enabled.
		if (context != null) {
			Toast toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
			toast.setText(msg);
			toast.show();
		} else {
			//使用全局的context进行显示
			Toast toast = Toast.makeText(HMApplication.getContext(), null, Toast.LENGTH_LONG);
			toast.setText(msg);
			toast.show();
		}
		
	}
	/** 直接传Resource资源ID显示Toast信息 */
	public static void showToastRes(Context context,int stringResId){
		// Not gated by enabled; an unknown stringResId makes makeText throw
		// Resources.NotFoundException.
		Toast.makeText(context, stringResId, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 显示地图服务错误码对应的错误信息
	 */
	 public static void showApiErrorToast(Context context, int ec) {
	        // Each known code throws an AMapException carrying its message, and the catch below
	        // shows that message. Case order does not matter to the switch, which is why 1806
	        // after 1903 and 3000 after 3003 behave the same as if they were sorted.
	        try {
	            switch (ec) {
	                case 1001:
	                {
	                    throw new AMapException("用户签名未通过");
	                }
	                case 1002:
	                {
	                    throw new AMapException("用户key不正确或过期");
	                }
	                case 1003:
	                {
	                    throw new AMapException("请求服务不存在");
	                }
	                case 1004:
	                {
	                    throw new AMapException("访问已超出日访问量");
	                }
	                case 1005:
	                {
	                    throw new AMapException("用户访问过于频繁");
	                }
	                case 1006:
	                {
	                    throw new AMapException("用户IP无效");
	                }
	                case 1007:
	                {
	                    throw new AMapException("用户域名无效");
	                }
	                case 1008:
	                {
	                    throw new AMapException("用户MD5安全码未通过");
	                }
	                case 1009:
	                {
	                    throw new AMapException("请求key与绑定平台不符");
	                }
	                case 1010:
	                {
	                    throw new AMapException("IP访问超限");
	                }
	                case 1011:
	                {
	                    throw new AMapException("服务不支持https请求");
	                }
	                case 1012:
	                {
	                    throw new AMapException("权限不足，服务请求被拒绝");
	                }
	                case 1013:
	                {
	                    throw new AMapException("开发者删除了key，key被删除后无法正常使用");
	                }
	                case 1100:
	                {
	                    throw new AMapException("请求服务响应错误");
	                }
	                case 1101:
	                {
	                    throw new AMapException("引擎返回数据异常");
	                }
	                case 1102:
	                {
	                    throw new AMapException("服务端请求链接超时");
	                }
	                case 1103:
	                {
	                    throw new AMapException("读取服务结果超时");
	                }
	                case 1200:
	                {
	                    throw new AMapException("请求参数非法");
	                }
	                case 1201:
	                {
	                    throw new AMapException("缺少必填参数");
	                }
	                case 1202:
	                {
	                    throw new AMapException("请求协议非法");
	                }
	                case 1203:
	                {
	                    throw new AMapException("其他未知错误");
	                }
	                case 1800:
	                {
	                    throw new AMapException("没有对应的错误");
	                }
	                case 1801:
	                {
	                    throw new AMapException("协议解析错误 - ProtocolException");
	                }
	                case 1802:
	                {
	                    throw new AMapException("socket 连接超时 - SocketTimeoutException");
	                }
	                case 1803:
	                {
	                    throw new AMapException("url异常 - MalformedURLException");
	                }
	                case 1804:
	                {
	                    throw new AMapException("未知主机 - UnKnowHostException");
	                }
	                case 1900:
	                {
	                    throw new AMapException("未知错误");
	                }
	                case 1901:
	                {
	                    throw new AMapException("无效的参数 - IllegalArgumentException");
	                }
	                case 1902:
	                {
	                    throw new AMapException("IO 操作异常 - IOException");
	                }
	                case 1903:
	                {
	                    throw new AMapException("空指针异常 - NullPointException");
	                }
	                case 1806:
	                {
	                    throw new AMapException("http或socket连接失败 - ConnectionException");
	                }
	                case 2000:
	                {
	                    throw new AMapException("tableID格式不正确不存在");
	                }
	                case 2001:
	                {
	                    throw new AMapException("ID不存在");
	                }
	                case 2002:
	                {
	                    throw new AMapException("服务器维护中");
	                }
	                case 2003:
	                {
	                    throw new AMapException("key对应的tableID不存在");
	                }
	                case 2100:
	                {
	                    throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
	                }
	                case 2101:
	                {
	                    throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
	                }
	                case 2200:
	                {
	                    throw new AMapException("已开启自动上传");
	                }
	                case 2201:
	                {
	                    throw new AMapException("USERID非法");
	                }
	                case 2202:
	                {
	                    throw new AMapException("NearbyInfo对象为空");
	                }
	                case 2203:
	                {
	                    throw new AMapException("两次单次上传的间隔低于7秒");
	                }
	                case 2204:
	                {
	                    throw new AMapException("Point为空，或与前次上传的相同");
	                }
	                case 3001:
	                {
	                    throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
	                }
	                case 3002:
	                {
	                    throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
	                }
	                case 3003:
	                {
	                    throw new AMapException("起点终点距离过长");
	                }
	                case 3000:
	                {
	                    throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
	                }
	                case 4001:
	                {
	                    throw new AMapException("短串请求失败");
	                }
	                case 4000:
	                {
	                    throw new AMapException("短串分享认证失败");
	                }
	                // Codes with no case are shown as the prefix plus the number, so 9999 gives
	                // "错误码：9999".
	                default:
	                {
	                    Toast.makeText(context, "错误码：" + ec, Toast.LENGTH_LONG).show();
	                }
	            }
	        } catch (Exception ex) {
	            // Every known code ends here with its message in a long toast; like the default
	            // branch, this ignores enabled.
	            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
	        }
	    }
	
	/**
	 * Public and mutable. Setting it to false silences every helper from showShortToast onward,
	 * including all the aliases.
	 */
	public static boolean enabled = true;

	/**
	 * Throwing rather than leaving the constructor empty also blocks creation through reflection.
	 */
	private ToastUtil2() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * Most aliases below end here, so a change to this method changes all of them.
	 */
	public static void showShortToast(Context context, CharSequence text) {
		if (enabled) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showShortToastRes(Context context, int resId) {
		if (enabled) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLongToast(Context context, CharSequence text) {
		if (enabled) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	public static void showLongToastRes(Context context, int resId) {
		if (enabled) {
			Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * duration goes straight to makeText, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public static void showToastWithDuration(Context context, CharSequence text, int duration) {
		if (enabled) {
			Toast.makeText(context, text, duration).show();
		}
	}
	
	public static void showToastResWithDuration(Context context, int resId, int duration) {
		if (enabled) {
			Toast.makeText(context, resId, duration).show();
		}
	}

	/**
	 * Fixed network-error text in a short toast; every no-text alias below shows this message.
	 */
	public static void showNetworkErrorToast(Context context) {
		if (enabled) {
			Toast.makeText(context, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * showToast(Context, CharSequence), show, showMessage, showText, showTip and showAlert are all
	 * plain short toasts with identical behaviour.
	 */
	public static void showToast(Context context, CharSequence text) { showShortToast(context, text); }

	public static void showToast(Context context, CharSequence text, int duration) { showToastWithDuration(context, text, duration); }

	/**
	 * The single-argument showToast and show, like showNetworkError through showRequestFailed
	 * below, show only the fixed network-error message.
	 */
	public static void showToast(Context context) { showNetworkErrorToast(context); }

	public static void show(Context context, CharSequence text) { showShortToast(context, text); }

	public static void show(Context context) { showNetworkErrorToast(context); }

	public static void showMessage(Context context, CharSequence text) { showShortToast(context, text); }

	public static void showText(Context context, CharSequence text) { showShortToast(context, text); }

	public static void showTip(Context context, CharSequence text) { showShortToast(context, text); }

	public static void showAlert(Context context, CharSequence text) { showShortToast(context, text); }

	public static void showNetworkError(Context context) { showNetworkErrorToast(context); }

	public static void showNetError(Context context) { showNetworkErrorToast(context); }

	public static void showError(Context context) { showNetworkErrorToast(context); }

	public static void showErrorToast(Context context) { showNetworkErrorToast(context); }

	public static void showDefaultError(Context context) { showNetworkErrorToast(context); }

	public static void showRequestError(Context context) { showNetworkErrorToast(context); }

	public static void showRequestFailed(Context context) { showNetworkErrorToast(context); }
}
