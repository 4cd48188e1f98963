/*
 * Binds a list of JenisModel items to rows that each hold one button, labelled from the item's
 * jenis_mod value. A tap opens MoreActivity with a url_mod extra, built from ApiUtils parts
 * followed by that raw value. It then notifies an optional OnCloseListener that the host registers
 * through setOnCloseListener.
 */
package com.valrarel.bussid.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.valrarel.bussid.R;
import com.valrarel.bussid.activity.MoreActivity;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.dialog.DialogJenis;
import com.valrarel.bussid.model.JenisModel;
import com.valrarel.bussid.utils.ApiUtils;

import java.util.List;

public class JenisAdapter extends RecyclerView.Adapter<JenisAdapter.JenisViewHolder> {
    private List<JenisModel> jenisModelList;
    private OnCloseListener mListener;
    @SuppressLint("StaticFieldLeak")
    private SimpanKlik simpanKlik;
    @SuppressLint("StaticFieldLeak")
    private DialogJenis dialogJenis;
    private Context mContext;
    /**
     * The caller's list is kept by reference, so later changes to it show after a notify call on
     * this adapter.
     */
    public JenisAdapter(Context context,List<JenisModel> jenisModels){
        jenisModelList = jenisModels;
        mContext = context;
    }
    @Override
    public JenisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_jenis, parent, false);
        return new JenisViewHolder(v);
    }
    @Override
    public void onBindViewHolder(JenisViewHolder holder, int position) {
        final JenisModel jenis = jenisModelList.get(position);

        // Label example: a jenis_mod of "city_bus" shows as "CITY BUS". The URL below appends the
        // raw value, underscores included.
        String buttonText = jenis.getJenis_mod().replace("_", " ").toUpperCase();
        holder.button.setText(buttonText);

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MoreActivity.class);
                intent.putExtra("url_mod", ApiUtils.urlApi + ApiUtils.apiMod + ApiUtils.apiJenis + jenis.getJenis_mod());
                mContext.startActivity(intent);

                // The listener is notified after startActivity. With no listener set, a tap only
                // opens MoreActivity.
                if (mListener != null){
                    mListener.onClose();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return jenisModelList.size();
    }
    public static class JenisViewHolder extends RecyclerView.ViewHolder {
        private final Button button;
        public JenisViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.buttonClick);
        }
    }
    /**
     * Replaces any earlier listener; passing null turns the close callback off.
     */
    public void setOnCloseListener(OnCloseListener listener){
        mListener = listener;
    }
    public interface OnCloseListener{
        void onClose();
    }
}
