// Stand-in for the Evernote Android SDK's session (the SDK is not served and the service can't be
// had here): sign-in through a plain stand-in screen, the auth token and web address, and the
// clients of the in-memory account in EvernoteNoteStoreClient. Note images are served on 127.0.0.1.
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

import com.evernote.client.android.asyncclient.EvernoteNoteStoreClient;
import com.evernote.client.android.asyncclient.EvernoteUserStoreClient;
import com.evernote.edam.type.Resource;

public class EvernoteSession {
    private static String token;
    private static HttpServer server;

    private EvernoteSession() {}

    /**
     * Only returns this; the SDK's asSingleton also stores the session as the instance that
     * getInstance returns.
     */
    public EvernoteSession asSingleton() {
        return this;
    }

    /**
     * Opens the stand-in sign-in screen; it signs in and finishes.
     */
    public void authenticate(Activity activity) {
        activity.startActivity(new Intent(activity, SignInActivity.class));
    }

    static synchronized void signIn() {
        token = "S=" + UUID.randomUUID();
    }

    public boolean isLoggedIn() {
        return token != null;
    }

    public synchronized void logOut() {
        token = null;
    }

    public AuthenticationResult getAuthenticationResult() {
        return new AuthenticationResult(token, webApiUrlPrefix());
    }

    public EvernoteClientFactory getEvernoteClientFactory() {
        return new EvernoteClientFactory();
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
                Resource resource = EvernoteNoteStoreClient.getResource(path.substring(path.lastIndexOf('/') + 1));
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
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/shard/" + EvernoteUserStoreClient.user().getShardId() + "/";
    }

    /**
     * What sign-in gave: the auth token and the user's web address.
     */
    public static class AuthenticationResult {
        private final String token;
        private final String webApiUrlPrefix;

        AuthenticationResult(String token, String webApiUrlPrefix) {
            this.token = token;
            this.webApiUrlPrefix = webApiUrlPrefix;
        }

        public String getAuthToken() {
            return token;
        }

        public String getWebApiUrlPrefix() {
            return webApiUrlPrefix;
        }
    }

    /**
     * Hands out the note store and user store clients.
     */
    public static class EvernoteClientFactory {
        public EvernoteNoteStoreClient getNoteStoreClient() {
            return new EvernoteNoteStoreClient();
        }

        public EvernoteUserStoreClient getUserStoreClient() {
            return new EvernoteUserStoreClient();
        }
    }

    /**
     * Builds the session.
     */
    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * The service is ignored here, while the SDK's builder uses it to choose sandbox or
         * production.
         */
        public void setEvernoteService(EvernoteService service) {
        }

        public void setSupportAppLinkedNotebooks(boolean supportAppLinkedNotebooks) {
        }

        /**
         * The consumer key and secret are ignored here, while the SDK builds the session with
         * them.
         */
        public EvernoteSession build(String consumerKey, String consumerSecret) {
            return new EvernoteSession();
        }
    }

    /**
     * Which Evernote service a session talks to.
     */
    public enum EvernoteService {
        SANDBOX, PRODUCTION
    }
}
