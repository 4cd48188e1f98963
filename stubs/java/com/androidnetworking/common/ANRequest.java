// Stand-in for com.androidnetworking.common.ANRequest of Fast Android Networking (not served):
// a GET or download request run with HttpURLConnection on a background thread, its callbacks
// posted to the main looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ANRequest");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private final Map<String, String> headers;
    /**
     * Stored but never read: every request starts at once on the shared cached pool, unlike the
     * library, whose executor orders queued requests by their priority.
     */
    private final Priority priority;
    /**
     * Stored but never read, and this stub has no AndroidNetworking.cancel(tag), the library's way
     * of cancelling requests by their tag.
     */
    private final Object tag;
    private final String dirPath;
    private final String fileName;
    private DownloadProgressListener downloadProgressListener;

    private ANRequest(String url, Map<String, String> headers, Priority priority, Object tag,
                      String dirPath, String fileName) {
        this.url = url;
        this.headers = headers;
        this.priority = priority;
        this.tag = tag;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static class GetRequestBuilder {
        private final StringBuilder url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = new StringBuilder(url);
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * Appends key=value, URL-encoded, after '?' or '&' as the URL so far needs.
         */
        public GetRequestBuilder addQueryParameter(String key, String value) {
            int query = url.indexOf("?");
            if (query < 0) {
                url.append('?');
            } else if (query != url.length() - 1 && url.charAt(url.length() - 1) != '&') {
                url.append('&');
            }
            try {
                url.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url.toString(), headers, priority, null, null, null);
        }
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private Priority priority = Priority.MEDIUM;
        private Object tag;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, new LinkedHashMap<>(), priority, tag, dirPath, fileName);
        }
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        EXECUTOR.execute(() -> {
            try {
                final JSONObject response = new JSONObject(fetchString());
                post(() -> listener.onResponse(response));
            } catch (Exception e) {
                final ANError error = toError(e);
                post(() -> listener.onError(error));
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        EXECUTOR.execute(() -> {
            try {
                final JSONArray response = new JSONArray(fetchString());
                post(() -> listener.onResponse(response));
            } catch (Exception e) {
                final ANError error = toError(e);
                post(() -> listener.onError(error));
            }
        });
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.downloadProgressListener = listener;
        return this;
    }

    /**
     * Writes the body to dirPath/fileName, creating the folder. Progress is reported when the
     * server sends a Content-Length, once per whole percent. onDownloadComplete is posted after
     * the file is complete and closed; on any failure the partial file is deleted and onError is
     * posted instead.
     */
    public void startDownload(final DownloadListener listener) {
        final DownloadProgressListener progressListener = downloadProgressListener;
        EXECUTOR.execute(() -> {
            File file = null;
            try {
                HttpURLConnection connection = connect();
                final long total = connection.getContentLengthLong();
                File dir = new File(dirPath);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dirPath);
                }
                file = new File(dir, fileName);
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                long done = 0;
                try {
                    byte[] buffer = new byte[8192];
                    int lastPercent = -1;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        if (progressListener != null && total > 0 && done * 100 / total != lastPercent) {
                            lastPercent = (int) (done * 100 / total);
                            final long bytes = done;
                            post(() -> progressListener.onProgress(bytes, total));
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                    connection.disconnect();
                }
                if (total >= 0 && done != total) {
                    throw new IOException("Got " + done + " of " + total + " bytes");
                }
                post(listener::onDownloadComplete);
            } catch (Exception e) {
                if (file != null) {
                    file.delete();
                }
                final ANError error = toError(e);
                post(() -> listener.onError(error));
            }
        });
    }

    private HttpURLConnection connect() throws IOException, ANError {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        int code = connection.getResponseCode();
        if (code >= 400) {
            connection.disconnect();
            // A status of 400 or more gives only a message here, while the library's ANError also
            // carries the status code and the error body.
            throw new ANError("HTTP " + code);
        }
        return connection;
    }

    private String fetchString() throws IOException, ANError {
        HttpURLConnection connection = connect();
        try {
            return readString(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static ANError toError(Exception e) {
        return e instanceof ANError ? (ANError) e : new ANError(e);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
