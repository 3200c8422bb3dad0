// Stand-in for the Evernote Android SDK's session (the SDK is not served and the service can't be
// had here): sign-in through a plain stand-in screen, the auth token and web address, and the
// clients of the in-memory account in o0.c_2. Note images are served on 127.0.0.1.
package com.evernote.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import com.evernote.edam.type.Resource;

public class c_2 {
    private static String token;
    private static HttpServer server;

    private c_2() {}

    public c_2 i() {
        return this;
    }

    /**
     * Opens the stand-in sign-in screen; it signs in and finishes.
     */
    public void j(Activity activity) {
        activity.startActivity(new Intent(activity, SignInActivity.class));
    }

    static synchronized void signIn() {
        token = "S=" + UUID.randomUUID();
    }

    public boolean r() {
        return token != null;
    }

    public synchronized void s() {
        token = null;
    }

    public Auth m() {
        return new Auth(token, webApiUrlPrefix());
    }

    public Factory n() {
        return new Factory();
    }

    /**
     * The user's web address: note images are at its "res/" + the resource guid.
     */
    private static synchronized String webApiUrlPrefix() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/shard/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                Resource resource = o0.c_2.getResource(path.substring(path.lastIndexOf('/') + 1));
                String auth = exchange.getRequestHeaders().getFirst("auth");
                if (resource == null || auth == null || !auth.equals(token)) {
                    exchange.sendResponseHeaders(resource == null ? 404 : 403, -1);
                } else {
                    byte[] body = resource.getData().getBody();
                    exchange.getResponseHeaders().add("Content-Type", resource.getMime());
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/shard/" + o0.d_2.user().getShardId() + "/";
    }

    /**
     * What sign-in gave: the auth token and the user's web address.
     */
    public static class Auth {
        private final String token;
        private final String webApiUrlPrefix;

        Auth(String token, String webApiUrlPrefix) {
            this.token = token;
            this.webApiUrlPrefix = webApiUrlPrefix;
        }

        public String c() {
            return token;
        }

        public String g() {
            return webApiUrlPrefix;
        }
    }

    /**
     * Hands out the note store and user store clients.
     */
    public static class Factory {
        public o0.c_2 g() {
            return new o0.c_2();
        }

        public o0.d_2 i() {
            return new o0.d_2();
        }
    }

    /**
     * Builds the session.
     */
    public static class b_2 {
        public b_2(Context context) {
        }

        public void c(y0.b_2 service) {
        }

        public void d(boolean supportAppLinkedNotebooks) {
        }

        public c_2 b(String consumerKey, String consumerSecret) {
            return new c_2();
        }
    }
}
