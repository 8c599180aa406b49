/** Small replacement of the BaseRecyclerViewAdapterHelper 2.x adapter for this project: data rows, empty view, load-more, clicks. */
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    static final int TYPE_EMPTY = -1;

    private final int mLayoutResId;
    protected List<T> mData;
    private View mEmptyView;
    private OnItemClickListener mOnItemClickListener;
    OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable, mLoading, mLoadEnd;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** 数据行的类型和布局，分组适配器覆盖 */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    protected void convertItem(K helper, int viewType, T item) {
        convert(helper, item);
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLoading = false;
        mLoadEnd = false;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        // 从空视图切换到第一行时整体刷新
        if (mData.size() == 1) notifyDataSetChanged();
        else notifyItemInserted(mData.size() - 1);
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) notifyDataSetChanged();
        else notifyItemRemoved(position);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    public void loadMoreEnd() {
        mLoading = false;
        mLoadEnd = true;
    }

    private boolean showEmpty() {
        return mData.isEmpty() && mEmptyView != null;
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? TYPE_EMPTY : getDefItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // 网格中空视图占满一行
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return showEmpty() ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            if (mEmptyView.getParent() != null) ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            return (K) new BaseViewHolder(mEmptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION)
                mOnItemClickListener.onItemClick(this, v, pos);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_EMPTY) return;
        convertItem(holder, viewType, mData.get(position));
        // 绑定到最后一行时请求加载更多（post 出去，不在绑定过程中回调）
        if (position == mData.size() - 1 && mLoadMoreEnable && mLoadMoreListener != null && !mLoading && !mLoadEnd) {
            mLoading = true;
            View host = mRecyclerView != null ? mRecyclerView : holder.itemView;
            host.post(() -> mLoadMoreListener.onLoadMoreRequested());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
