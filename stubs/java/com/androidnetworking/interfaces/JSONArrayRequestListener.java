// Stand-in for com.androidnetworking.interfaces.JSONArrayRequestListener of Fast Android Networking (not served).
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {
    void onResponse(JSONArray response);

    void onError(ANError anError);
}
