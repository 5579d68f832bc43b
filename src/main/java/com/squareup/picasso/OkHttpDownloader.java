package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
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
        this(Utils.createDefaultCacheDir(context));
    }

    /** Create a new downloader that uses OkHttp with the specified client. */
    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    /** Create a new downloader that uses OkHttp and caches responses in the given directory. */
    public OkHttpDownloader(File cacheDir) {
        // The value from Utils.calculateDiskCacheSize becomes maxSize for the constructor below.
        this(cacheDir, Utils.calculateDiskCacheSize(cacheDir));
    }

    /** Create a new downloader that uses OkHttp and caches up to maxSize bytes in the given directory. */
    public OkHttpDownloader(File cacheDir, long maxSize) {
        this(createClient());
        // OkHttp opens the cache directory lazily, so creating the cache cannot fail here.
        client.setCache(new Cache(cacheDir, maxSize));
    }

    private static OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient();
        // Connect times out after 15 s; reads and writes after 20 s.
        client.setConnectTimeout(Utils.DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        client.setReadTimeout(Utils.DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(Utils.DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        return client;
    }

    @Override public Response load(Uri uri, int networkPolicy) throws IOException {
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

        com.squareup.okhttp.Response response = client.newCall(request).execute();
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
        return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    @Override public void shutdown() {
        Cache cache = client.getCache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
