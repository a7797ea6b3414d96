package com.tl.xchicx;

import java.io.IOException;

import stub.backend.BackendServer;

/** Starts the backend stand-in once and points the app's base-url setting at it. */
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer get() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("xccx.base_url", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }
}
