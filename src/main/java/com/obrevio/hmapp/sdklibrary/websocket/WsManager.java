/*
 * Lets app code open and share the websocket connection by starting and binding WsService and
 * fanning its events out to any number of registered listeners. init starts the service with the
 * open action and binds to it. Once the service is connected, the binder hands it the internal
 * relay listener, which loops over the list. send goes straight to the WsClient singleton. close
 * stops and unbinds the service, empties the listener list and closes the client, so listeners
 * must be added again after a later init.
 */
package com.obrevio.hmapp.sdklibrary.websocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WsManager {

    /**
     * Lazily created singleton. The lock is the WsClient class object, the same one
     * WsClient.getInstance uses.
     */
    private static WsManager INSTANCE;
    private List<WsListener> mWsListenerList;
    private Context mContext;
    private WsService mWsService;

    private WsManager() {
        mWsListenerList = new ArrayList<>();
    }

    public static WsManager getInstance() {
        if (INSTANCE == null) {
            synchronized (WsClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WsManager();
                }
            }
        }

        return INSTANCE;
    }

    public void init(Context context) {
        // Kept so close can stop and unbind the service later.
        mContext = context;

        Intent intent = new Intent(context, WsService.class);
        intent.putExtra(WsService.INTENT_KEY_ACTION, WsService.ACTION_OPEN);
        // startService runs onStartCommand with ACTION_OPEN, which opens the connection. Binding
        // with flags 0 does not create the service, so the connection arrives once the start has
        // created it.
        context.startService(intent);
        context.bindService(intent, serviceConnection, 0);
    }

    public void send(String s) {
        WsClient.getInstance().send(s);
    }

    public void addListener(WsListener wsListener) {
        // Duplicates are kept, so a listener added twice gets each event twice.
        mWsListenerList.add(wsListener);
    }

    public void removeListener(WsListener wsListener) {
        if (wsListener != null) {
            mWsListenerList.remove(wsListener);
        }
    }

    public void close() {
        if (mContext != null) {
            // Stop and unbind run only while the service is running. An error from them, such as
            // unbinding a connection that was never bound, is caught and printed.
            if (Util.isServiceRunning(mContext, WsService.class.getName())) {
                try {
                    Intent intent = new Intent(mContext, WsService.class);
                    mContext.stopService(intent);
                    mContext.unbindService(serviceConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (mWsListenerList != null) {
            // Removing through the iterator empties the list in place. The same list instance
            // stays, so the relay keeps iterating it after a later addListener.
            Iterator<WsListener> iterator = mWsListenerList.iterator();
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();

            }
        }

        // The client is closed even when the service was not running.
        WsClient.getInstance().close();

    }


    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is the service's in-process ServiceBinder, so the cast gives direct
            // access to the service object.
            WsService.ServiceBinder serviceBinder = (WsService.ServiceBinder) service;
            mWsService = serviceBinder.getService();
            // From here on, the service forwards its events to the relay below, all except
            // heartbeat replies.
            mWsService.setWsListener(wsListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Relays each event to every registered listener. A message goes to a copy of the list, since
     * a listener may close the manager (dropping every listener) while handling it, as the
     * single-sign-on kick does.
     */
    private WsListener wsListener = new WsListener() {
        @Override
        public void onOpen() {
            super.onOpen();

            for (WsListener valListener : mWsListenerList) {
                valListener.onOpen();
            }
        }

        @Override
        public void onMessage(String s) {
            super.onMessage(s);

            for (WsListener valListener : new ArrayList<>(mWsListenerList)) {
                valListener.onMessage(s);
            }
        }

        @Override
        public void onFailure() {
            super.onFailure();
            for (WsListener valListener : mWsListenerList) {
                valListener.onFailure();
            }
        }

        @Override
        public void onSendFail(String s) {
            super.onSendFail(s);
            for (WsListener valListener : mWsListenerList) {
                valListener.onSendFail(s);
            }
        }

        @Override
        public void onClosed() {
            super.onClosed();

            for (WsListener valListener : mWsListenerList) {
                valListener.onClosed();
            }
        }

        @Override
        public void onClosing() {
            super.onClosing();

            for (WsListener valListener : mWsListenerList) {
                valListener.onClosing();
            }
        }
    };


}
