/*
 * Stand-in for the adal library's AbstractLoadMoreBaseAdapter (not served on any registry): a
 * RecyclerView adapter over a list, one row layout, a click listener on each row. Loading more
 * pages is not used by this app, so only the item rows are kept.
 */
package com.massivedisaster.adal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbstractLoadMoreBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final int mLayout;
    private final List<T> mData;
    private OnChildClickListener<T> mOnChildClickListener;

    public AbstractLoadMoreBaseAdapter(int layout, List<T> lstItems) {
        mLayout = layout;
        mData = lstItems;
    }

    protected abstract void bindItem(BaseViewHolder holder, T item);

    protected abstract void bindError(BaseViewHolder holder, boolean isFullErrorEnabled);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        bindItem(holder, mData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (mOnChildClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnChildClickListener.onChildClick(view, mData.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnChildClickListener(OnChildClickListener<T> onChildClickListener) {
        mOnChildClickListener = onChildClickListener;
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }
}
