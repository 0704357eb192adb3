package com.telnenex.runnur;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * A RecyclerView adapter over a list, with one row layout and one SimpleViewHolder class. It
 * works on the list it is given (not a copy). When the last row is bound and a PagingListener is
 * set that is not already paging, it asks the listener for the next page.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    private final int layoutId;
    private List items;
    private final Context context;
    private final Class<? extends SimpleViewHolder> viewHolderClass;
    private PagingListener pagingListener;

    public SimpleAdapter(@LayoutRes int layoutId, List items, Context context,
                         Class<? extends SimpleViewHolder> viewHolderClass) {
        this.layoutId = layoutId;
        this.items = items;
        this.context = context;
        this.viewHolderClass = viewHolderClass;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class, SimpleAdapter.class, List.class, Context.class)
                    .newInstance(view, this, items, context);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(viewHolderClass.getName()
                    + " needs a public (View, SimpleAdapter, List, Context) constructor", e);
        }
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        holder.setData(items.get(position));
        if (position == items.size() - 1 && pagingListener != null && !pagingListener.isPagingCalled()) {
            pagingListener.callPaging();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shows another list (for example search results) instead of the current one.
     */
    public void updateList(List list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of items to the list.
     */
    public void addMoreItems(List moreItems) {
        int start = items.size();
        items.addAll(moreItems);
        notifyItemRangeInserted(start, moreItems.size());
    }

    public void setPagingListener(PagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }
}
