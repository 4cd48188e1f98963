/*
 * Shows a non-cancelable dialog that lists mod types fetched from the server. getJenis sends a GET
 * with a no-cache header. On a successful response it rebuilds jenisList from the "jenis_mod"
 * string of each "data" entry and binds the list to the RecyclerView through a new adapter. The
 * close button and a pick reported by the adapter both end in dismiss. The dismiss listener then
 * calls the OnCloseListener given to the constructor, so the caller hears about every close the
 * same way.
 */
package com.valrarel.bussid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valrarel.bussid.R;
import com.valrarel.bussid.adapter.JenisAdapter;
import com.valrarel.bussid.model.JenisModel;
import com.valrarel.bussid.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogJenis extends Dialog {

    private RecyclerView recyclerView;
    private ImageButton dialogClose;
    private JenisAdapter jenisAdapter;
    /**
     * The same list object is handed to every new adapter and is cleared before each refill, so a
     * second response replaces the entries instead of appending to them.
     */
    private List<JenisModel> jenisList = new ArrayList<>();
    private OnCloseListener onCloseListener;

    public DialogJenis(@NonNull Context context, OnCloseListener onCloseListener) {
        super(context);
        setContentView(R.layout.layout_dialog_jenis);
        setCancelable(false);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogClose = findViewById(R.id.closeBtn);
        dialogClose.setOnClickListener(v -> {
            dismiss();
        });

        recyclerView = findViewById(R.id.recyclerViewDialog);

        this.onCloseListener = onCloseListener;
        // Runs on every dismissal, whatever caused it; the onCloseListener passed to the
        // constructor must therefore not be null.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onCloseListener.onClose();
            }
        });
    }

    /**
     * Nothing is shown until this is called and the response arrives asynchronously; until then
     * the RecyclerView has no adapter.
     */
    public void getJenis() {
        // The URL is the three ApiUtils parts joined in order: base, mod path, then the all-types
        // path.
        AndroidNetworking.get(ApiUtils.urlApi + ApiUtils.apiMod + ApiUtils.apiAllJenis)
                .addHeaders("Cache-Control", "no-cache")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject resultObj) {
                        try {
                            boolean success = resultObj.getBoolean("success");
                            Log.i("error", String.valueOf(success));
                            // When "success" is false, nothing is bound and the list stays as it
                            // was.
                            if (success) {
                                JSONArray result = resultObj.getJSONArray("data");
                                Log.i("result", String.valueOf(result));
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                                JenisAdapter jenisAdapter = new JenisAdapter(getContext(), jenisList);
                                // Clearing after the adapter is built is harmless, because
                                // notifyDataSetChanged runs only after the loop has refilled the
                                // list.
                                jenisList.clear();

                                for (int i = 0; i < result.length(); i++) {
                                    JSONObject details = result.getJSONObject(i);
                                    // A missing "jenis_mod" throws; the entries added so far stay
                                    // in the list, but no adapter is set for this response.
                                    String jenisMod = details.getString("jenis_mod");
                                    JenisModel jenisModel = new JenisModel();
                                    jenisModel.setJenis_mod(jenisMod);
                                    jenisList.add(jenisModel);
                                }
                                // A pick inside the adapter dismisses this dialog, which in turn
                                // fires the caller's OnCloseListener.
                                jenisAdapter.setOnCloseListener(new JenisAdapter.OnCloseListener() {
                                    @Override
                                    public void onClose() {
                                        dismiss();
                                    }
                                });
                                recyclerView.setAdapter(jenisAdapter);
                                jenisAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // A missing key or wrong type in the JSON goes to onError.
                            onError(new ANError(e));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Called from the dismiss listener after the dialog closes for any reason.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
