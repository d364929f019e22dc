package com.obrevio.hmapp;

import com.obrevio.hmapp.stub.server.StubServer;

import org.junit.rules.ExternalResource;

/** Test rule: the stand-in server on a free loopback port, with the app pointed at it (hmapp.server). */
public class StandInServer extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty("hmapp.server", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("hmapp.server");
        server.stop();
    }
}
