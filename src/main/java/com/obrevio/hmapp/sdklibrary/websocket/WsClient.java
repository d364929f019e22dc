/*
 * Keeps one process-wide OkHttp websocket to the configured address and relays its events to a
 * single WsListener on the main thread. init builds a client with no read timeout and opens the
 * socket. The anonymous WebSocketListener stores the socket on open and posts each text event
 * through runOnUi. send writes text frames on the stored socket and reports refused sends, while
 * close closes the socket and drops the listener. Events that run while no listener is set are
 * lost, because the listener is checked only when each posted runnable runs.
 */
package com.obrevio.hmapp.sdklibrary.websocket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obrevio.hmapp.sdklibrary.http.ServerAddress;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.OkHttpClient;

import okio.ByteString;

import java.util.concurrent.TimeUnit;

public class WsClient {
    private static WsClient INSTANCE;
    /**
     * Handler on the main looper, so every listener callback except onSendFail runs on the UI
     * thread.
     */
    private Handler mHandler;
    private WsListener mWsListener;
    private String TAG = "WsClient";
    private WebSocket mWebSocket;

    private WsClient() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static WsClient getInstance() {
        if (INSTANCE == null) {
            synchronized (WsClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WsClient();
                }
            }
        }

        return INSTANCE;
    }


    public void init() {

        // Only null is checked here; the WsSetting constructor rejects an empty address before it
        // is stored.
        if (WsSetting.sWebsocketAddress == null) {
            Log.i(TAG, "init: WebsocketAddress is empty");
            return;
        }

        // A read timeout of zero disables the timeout, so an idle long-lived connection is not
        // dropped between messages.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(ServerAddress.rewrite(WsSetting.sWebsocketAddress))
                .build();

        okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);

                Log.i(TAG, "onOpen: ");

                // The socket is stored only once the handshake opens. Until then send drops
                // messages without reporting them.
                mWebSocket = webSocket;

                runOnUi(new Runnable() {
                    @Override
                    public void run() {

                        if (mWsListener != null) {
                            mWsListener.onOpen();
                        }
                    }
                });
            }

            @Override
            public void onMessage(final WebSocket webSocket, final String text) {
                super.onMessage(webSocket, text);

                Log.i(TAG, "onMessage: " + text);


                runOnUi(new Runnable() {
                    @Override
                    public void run() {

                        if (mWsListener != null) {
                            mWsListener.onMessage(text);
                        }
                    }
                });

            }

            // Binary frames are received but not forwarded to the listener.
            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);

            }

            @Override
            public void onClosing(WebSocket webSocket, final int code, final String reason) {
                super.onClosing(webSocket, code, reason);

                Log.i(TAG, "onClosing: " + code + reason);

                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mWsListener != null) {
                            mWsListener.onClosing();
                        }
                    }
                });


            }

            @Override
            public void onClosed(WebSocket webSocket, final int code, final String reason) {
                super.onClosed(webSocket, code, reason);

                Log.i(TAG, "onClosed: " + code + reason);
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (mWsListener != null) {
                            mWsListener.onClosed();
                        }
                    }
                });

            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);

                Log.i(TAG, "onFailure: ");

                runOnUi(new Runnable() {
                    @Override
                    public void run() {

                        if (mWsListener != null) {
                            mWsListener.onFailure();
                        }
                    }
                });

            }
        });

        // Shuts down the dispatcher's executor once the socket is requested, so its threads can
        // end when idle. Each init builds a new client, so this one takes no further calls.
        okHttpClient.dispatcher().executorService().shutdown();
    }

    private void runOnUi(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void setWsListener(WsListener wsListener) {
        mWsListener = wsListener;
    }

    /**
     * Empty text is skipped, and nothing is sent without an open socket. When OkHttp refuses a
     * frame it returns false, and onSendFail is then called directly on the caller's thread, not
     * through the main handler.
     */
    public void send(String text) {
        Log.i(TAG, "send: " + text);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (mWebSocket != null) {
            boolean isSuccess = mWebSocket.send(text);
            if (!isSuccess && mWsListener != null) {
                mWsListener.onSendFail(text);
            }
        }

    }

    public void close() {

        if (mWebSocket != null) {
            // The close code is fixed and the reason empty.
            mWebSocket.close(4587, "");
        }

        // With the listener cleared, the onClosing and onClosed events that this close triggers
        // find no listener when they run.
        mWsListener = null;


    }

}
