/*
 * Base class of websocket event callbacks with empty default bodies, so a subclass overrides only
 * the events it needs.
 */
package com.obrevio.hmapp.sdklibrary.websocket;

public abstract class WsListener {

    //开启连接时
    public void onOpen(){

    }

    //收到消息
    public void onMessage(String s){

    }

    //连接/关闭失败
    public void onFailure(){

    }

    public void onSendFail(String s){

    }

    public void onClosed(){

    }


    public void onClosing(){

    }


}
