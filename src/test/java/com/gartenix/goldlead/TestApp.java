package com.gartenix.goldlead;

import android.content.Context;

import com.gartenix.goldlead.utils.App;

import server.StubServer;

/**
 * The app as the tests run it: boots the server stand-in on 127.0.0.1, then writes the app's own server setting (the
 * prefs that App.onCreate reads and the login screen's hidden fields write) before App.onCreate applies it.
 */
public class TestApp extends App {
    public static int port;

    @Override
    public void onCreate() {
        try {
            port = StubServer.start(0, "stubs/server/data.json");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("url_ip", "127.0.0.1")
                .putString("url_port", ":" + port)
                .putString("url_port2", ":" + port)
                .putString("web_path", "/API")
                .putString("sds_url", "http://127.0.0.1:" + port + "/API-LUS-V1")
                .commit();
        super.onCreate();
    }
}
