// Stand-in for com.androidnetworking.interfaces.DownloadListener of Fast Android Networking (not served).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}
