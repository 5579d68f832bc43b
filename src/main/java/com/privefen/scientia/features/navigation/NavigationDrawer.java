/*
 * Drawer view that inflates its own layout and hosts a vertical RecyclerView whose content is
 * managed by a NavigationDrawerAdapter. Callers fill it with setItems and then change it through
 * removeItem, setItemSubtitle and setItemSelected. The OnDrawerItemClickListener passed to
 * setDrawerItemClickListener is handed straight to the adapter. Rows also get swipe handling from
 * SwipeCallback.
 */
package com.privefen.scientia.features.navigation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privefen.scientia.R;
import com.privefen.scientia.features.main.swipe.SwipeCallback;
import com.privefen.scientia.features.navigation.adapters.NavigationDrawerAdapter;
import com.privefen.scientia.features.navigation.header.NavigationHeader;
import com.privefen.scientia.model.Category;

import java.util.ArrayList;

public class NavigationDrawer extends FrameLayout {

    public interface OnDrawerItemClickListener {
        void onSubtitleNeeded(int itemId);

        void onCategoryEdit(Category category);

        void onCategoryDelete(int position, Category category);

        void onMenuItemClick(int id, Category category);
    }

    @BindView(R.id.recycler_nav_drawer)
    RecyclerView recyclerView;

    private NavigationDrawerAdapter adapter;

    /**
     * Only this attribute-taking constructor exists, so the view must be created with an
     * AttributeSet, as layout inflation does.
     */
    public NavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_nav_drawer, this);
        // Binding must follow inflate so that recyclerView can be found among the inflated
        // children; it is used right after.
        ButterKnife.bind(this);

        // The adapter is created before any setter runs, because every public method below
        // delegates to it.
        adapter = new NavigationDrawerAdapter(getContext());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(recyclerView);
    }

    public void removeItem(int position) {
        adapter.removeItem(position);
    }

    public void setItemSubtitle(int itemId, String subtitle) {
        adapter.updateActionSubtitle(itemId, subtitle);
    }

    /**
     * The list holds mixed types, as NavigationItemsProvider.buildItems produces: a header marker,
     * section title strings, Category objects and NavigationItem entries.
     */
    public void setItems(ArrayList<Object> items) {
        adapter.setItems(items);
    }

    public NavigationHeader getNavigationHeader() {
        return adapter.getHeader();
    }

    public void setDrawerItemClickListener(OnDrawerItemClickListener listener) {
        adapter.setListener(listener);
    }

    /**
     * Selection is by category id, not by list position.
     */
    public void setItemSelected(int categoryId) {
        adapter.setSelectedCategoryId(categoryId);
    }
}
