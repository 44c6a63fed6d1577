/*
 * Binds a list of GetJsonBean.HeaderBean entries into RecyclerView rows, each showing a title and
 * a Glide-loaded icon, and reports a row tap to the listener given at construction as that entry's
 * URL and position. Layout and view ids are looked up by name through FTBManager rather than from
 * R. updateAdapter swaps in a whole new list.
 */
package com.welretia.sdk.function.floattuttiball.control;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welretia.sdk.function.floattuttiball.FTBManager;
import com.welretia.sdk.function.floattuttiball.bean.GetJsonBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> {

    /**
     * Finds the three row views once per inflated row, by id name, so later binds of a recycled
     * row do no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lltContainer;
        TextView tvTitle;
        ImageView ivLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            lltContainer = itemView.findViewById(FTBManager.getInstance().getResourcesId("title_LL", "id"));
            tvTitle = itemView.findViewById(FTBManager.getInstance().getResourcesId("title_TV", "id"));
            ivLogo = itemView.findViewById(FTBManager.getInstance().getResourcesId("title_IV", "id"));
        }
    }

    public interface OnItemClickListener {
        public void itemClick(String url,int position);
    }

    private OnItemClickListener mListener;
    private Context context;

    public TitleAdapter(Context context,OnItemClickListener listener) {
        this.context = context;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(FTBManager.getInstance().getResourcesId("title_item", "layout"), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null entry returns early, so the recycled row keeps whatever it showed last.
        final GetJsonBean.HeaderBean bean = dataList.get(position);
        if (bean == null) {
            return;
        }
        holder.tvTitle.setText(bean.getTitle());
        Glide.with(context).load(bean.getIcon_url()).into(holder.ivLogo);
        // The lambda captures this bind's bean and position, and a row bound again later gets a
        // fresh listener.
        holder.lltContainer.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.itemClick(bean.getUrl(),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(dataList==null){
            return 0;
        }
        return dataList.size();
    }

    /**
     * Starts as an empty list, so getItemCount returns 0 before any update.
     */
    private List<GetJsonBean.HeaderBean> dataList = new ArrayList<>();

    /**
     * Keeps the given list itself, not a copy, and redraws every row; a null list is ignored and
     * the old data stays.
     */
    public void updateAdapter(List<GetJsonBean.HeaderBean> list) {
        if (list != null) {
            this.dataList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list in place, which after updateAdapter is the same list object the caller
     * passed in.
     */
    public void clearAdapter() {
        if (dataList != null) {
            this.dataList.clear();
        }
    }
}
