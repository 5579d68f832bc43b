package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** A {@link Downloader} which uses OkHttp to download images. */
public class OkHttpDownloader implements Downloader {
    /**
     * Every request goes through this client, so its cache and timeouts apply to all downloads.
     */
    private final OkHttpClient client;

    /** Create a new downloader that uses OkHttp. */
    public OkHttpDownloader(Context context) {
        this(z.b(context));
    }

    /** Create a new downloader that uses OkHttp with the specified client. */
    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    /** Create a new downloader that uses OkHttp and caches responses in the given directory. */
    public OkHttpDownloader(File cacheDir) {
        // The value from z.a becomes maxSize for the constructor below.
        this(cacheDir, z.a(cacheDir));
    }

    /** Create a new downloader that uses OkHttp and caches up to maxSize bytes in the given directory. */
    public OkHttpDownloader(File cacheDir, long maxSize) {
        this(createClient());
        // If the cache cannot be created, the IOException is dropped and the client keeps working
        // with no disk cache.
        try {
            client.setCache(new Cache(cacheDir, maxSize));
        } catch (IOException ignored) {
        }
    }

    private static OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient();
        // Connect times out after 15 s; reads and writes after 20 s.
        client.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(20000, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(20000, TimeUnit.MILLISECONDS);
        return client;
    }

    @Override public a a(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 sets no CacheControl, so OkHttp follows the response's cache headers.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                // With FORCE_CACHE, a response that is not cached comes back as 504, which the
                // status check below turns into a ResponseException.
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();

                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }

                cacheControl = builder.build();
            }
        }

        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        Request request = builder.build();

        Response response = client.newCall(request).execute();
        int responseCode = response.code();
        // Any status of 300 or above fails. The body is closed first so the connection is released
        // before throwing.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }

        // A non-null cache response includes conditional requests that the server answered with
        // "not modified".
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // The stream stays open and the caller must close it. contentLength is -1 when the length
        // is unknown.
        return new a(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }
}
