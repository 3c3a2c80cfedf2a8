package com.example.splan;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

import stubserver.StubServer;

/** Base of the tests that run the app against the stand-in backend: a fresh one a class. */
public abstract class BackendTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
