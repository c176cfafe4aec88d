package com.lannovia.yihaomei.adapter.baseadapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannovia.yihaomei.adapter.baseadapter.ViewHolder;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnItemClickListener;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnLoadMoreListener;
import com.lannovia.yihaomei.adapter.baseadapter.interfaces.OnMultiItemClickListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with several row types and one footer row after the data. The footer shows
 * whichever view was set last: the loading view, the load-failed view or the empty view. When load
 * more is open and the loading view comes into view, the load-more listener is called once.
 */
public abstract class MultiBaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * View type of the footer row, far from the small types that subclasses return.
     */
    public static final int TYPE_FOOTER_VIEW = 100002;

    protected Context mContext;
    /**
     * The caller's own list. Callers change it in place and then call notifyDataSetChanged.
     */
    protected List<T> mDatas;
    private boolean mOpenLoadMore;

    private OnItemClickListener<T> mItemClickListener;
    private OnMultiItemClickListeners<T> mMultiItemClickListener;
    private OnLoadMoreListener mLoadMoreListener;

    /**
     * View of the footer row; null means there is no footer row.
     */
    private View mFooterView;
    private boolean mFooterIsLoading;
    /**
     * Set once onLoadMore is called for the current loading view, so rebinding it does not ask again.
     */
    private boolean mLoadMoreCalled;

    public MultiBaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mOpenLoadMore = isOpenLoadMore;
    }

    protected abstract void convert(ViewHolder holder, T data, int viewType);

    protected abstract int getViewType(int position, T data);

    protected abstract int getItemLayoutId(int viewType);

    @Override
    public int getItemCount() {
        return mDatas.size() + (mFooterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mDatas.size()) {
            return TYPE_FOOTER_VIEW;
        }
        return getViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER_VIEW) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= mDatas.size()) {
                    return;
                }
                T data = mDatas.get(position);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder, data, position);
                }
                if (mMultiItemClickListener != null) {
                    mMultiItemClickListener.onItemClick(holder, data, position, holder.getItemViewType());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_FOOTER_VIEW) {
            convert(holder, mDatas.get(position), holder.getItemViewType());
            return;
        }
        FrameLayout footer = (FrameLayout) holder.itemView;
        if (mFooterView != null && mFooterView.getParent() != footer) {
            if (mFooterView.getParent() != null) {
                ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
            }
            footer.removeAllViews();
            footer.addView(mFooterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mOpenLoadMore && mFooterIsLoading && !mLoadMoreCalled && mLoadMoreListener != null && !mDatas.isEmpty()) {
            mLoadMoreCalled = true;
            // Posted: the listener may change the data, which RecyclerView refuses during a layout.
            footer.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(false);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // In a grid the footer takes the whole row.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public void setOnMultiItemClickListener(OnMultiItemClickListeners<T> listener) {
        mMultiItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Replaces the rows with data, copied into the caller's list, and drops the footer.
     */
    public void setNewData(List<T> data) {
        if (data != mDatas) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
        }
        setFooter(null, false);
    }

    /**
     * Appends a page. The footer stays until the caller sets another one or removes it.
     */
    public void setLoadMoreData(List<T> data) {
        if (data != null && data != mDatas) {
            mDatas.addAll(data);
        }
        mLoadMoreCalled = false;
        notifyDataSetChanged();
    }

    /**
     * Footer shown while more pages exist; when it comes into view the load-more listener is called.
     */
    public void setLoadingView(View loadingView) {
        setFooter(loadingView, true);
    }

    /**
     * Footer shown after a failed load. With reloadOnClick a click asks the load-more listener to
     * load again (onLoadMore(true)), unless the caller sets its own click listener on the view.
     */
    public void setLoadFailedView(View failedView, boolean reloadOnClick) {
        if (reloadOnClick && failedView != null) {
            failedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(true);
                    }
                }
            });
        }
        setFooter(failedView, false);
    }

    /**
     * Empty view, shown in the footer row after the rows (a header row may stay above it).
     */
    public void setCustomEmptyView(View emptyView) {
        setFooter(emptyView, false);
    }

    public void removeFooterView() {
        setFooter(null, false);
    }

    private void setFooter(View view, boolean isLoading) {
        mFooterView = view;
        mFooterIsLoading = view != null && isLoading;
        mLoadMoreCalled = false;
        notifyDataSetChanged();
    }
}
