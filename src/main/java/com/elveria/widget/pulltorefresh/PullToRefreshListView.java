package com.elveria.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh over a ListView.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        InternalListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        // The XML attributes (divider, selector...) are the list's too, but not its visibility.
        listView.setVisibility(VISIBLE);
        // As in the library, the list's first row is the pull header (an empty frame here), so
        // list positions run one ahead of the adapter's.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    /**
     * An empty view set on the inner list goes through this widget, which also shows it.
     */
    class InternalListView extends ListView implements EmptyViewMethodAccessor {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
