/*
 * Shows the navigation drawer as one RecyclerView list built from a mixed Object list: position 0
 * is the header view, Category entries become category rows, NavigationItem entries become action
 * rows, and any other entry is bound as a String subheader. Row clicks go through small listener
 * objects back into the adapter, which forwards them to the drawer's OnDrawerItemClickListener. A
 * SparseIntArray from category id to position, rebuilt in setItems and removeItem, lets
 * setSelectedCategoryId redraw only the old and new highlighted rows, and updateActionSubtitle
 * refreshes a single action row on the main thread.
 */
package com.privefen.scientia.features.navigation.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privefen.scientia.R;
import com.privefen.scientia.features.main.swipe.callback.ThresholdProvider;
import com.privefen.scientia.features.navigation.NavigationDrawer;
import com.privefen.scientia.features.navigation.NavigationItem;
import com.privefen.scientia.features.navigation.header.NavigationHeader;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.support.UiUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called from the click handlers and from binding a highlighted action with an empty subtitle,
     * with no null check, so setListener must run first.
     */
    private NavigationDrawer.OnDrawerItemClickListener listener;
    /**
     * List index equals adapter position; the entry at 0 stands for the header and is never bound.
     */
    private ArrayList<Object> items;
    /**
     * Built once and wrapped by the header holder instead of inflating a layout.
     */
    private NavigationHeader header;
    // Id of the selected category
    private int selectedCategoryId = -1;
    // Maps category ids to their positions in items
    private SparseIntArray idToPosition;
    private Context context;

    public NavigationDrawerAdapter(Context context) {
        this.context = context;
        header = new NavigationHeader(context);
        items = new ArrayList<>();
        idToPosition = new SparseIntArray(items.size());
    }

    /**
     * Rescans the whole list, so it must follow any insert or removal. Example: [header, "Topics",
     * category id 7, category id 3, action] maps 7 to 2 and 3 to 3. With a repeated id, the later
     * position wins.
     */
    private void rebuildIndex() {
        idToPosition.clear();

        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i) instanceof Category) {
                Category category = (Category) items.get(i);
                idToPosition.append(category.id, i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types match getItemViewType: 0 header, 1 category, 2 subheader, and 3 (the default
        // branch) action.
        switch (viewType) {
            case 0: {
                holder = new HeaderViewHolder(header);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_nav_drawer, parent, false);
                holder = new ItemViewHolder(view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_nav_subheader, parent, false);
                holder = new SubHeaderViewHolder(view);
                break;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_nav_action, parent, false);
                holder = new ActionViewHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0: {
                break;
            }
            case 1: {
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                final Category category = (Category) items.get(position);
                itemViewHolder.textTitle.setText(category.name);
                // An icon of -1 means none was set, so a fixed default drawable is used.
                itemViewHolder.imageIcon.setImageResource(category.icon == -1 ? R.drawable.ic_scientia_white_24px : category.icon);
                // Listeners are recreated on each bind because a recycled holder may now show a
                // different category.
                itemViewHolder.viewFG.setOnClickListener(new ItemClickListener(this, category));
                itemViewHolder.btnEdit.setOnClickListener(new EditClickListener(this,category));
                itemViewHolder.btnDelete.setOnClickListener(new DeleteClickListener(this, holder, category));
                // SparseIntArray.get returns 0 for an unknown id, and position 0 is always the
                // header, so in that case no category row is highlighted.
                itemViewHolder.viewFG.setBackgroundColor(this.resolveColor(idToPosition.get(selectedCategoryId) == position ? R.attr.colorNavigationSelected : R.attr.colorNavigationUnselected));

                // Every branch sets a color, so a recycled row never keeps an old highlight.
                itemViewHolder.textTitle.setTextColor(resolveColor(idToPosition.get(selectedCategoryId) == position ? R.attr.colorAccent : R.attr.colorTextPrimary));
                itemViewHolder.imageIcon.setColorFilter(resolveColor(idToPosition.get(selectedCategoryId) == position ? R.attr.colorAccent : R.attr.colorIconTint));
                // Predefined categories hide the edit button; only the category equal to
                // Category.ALL() hides delete.
                itemViewHolder.btnEdit.setVisibility(category.isPredefined ? View.GONE : View.VISIBLE);
                itemViewHolder.btnDelete.setVisibility(category.equals(Category.ALL()) ? View.GONE : View.VISIBLE);
                break;
            }
            case 2: {
                SubHeaderViewHolder subHeaderViewHolder = (SubHeaderViewHolder) holder;
                String title = (String) items.get(position);
                subHeaderViewHolder.textTitle.setText(title);
                // Position 1 is the first row after the header, so only a subheader there hides
                // its divider.
                subHeaderViewHolder.viewDivider.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
                break;
            }
            default: {
                final ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
                final NavigationItem action = (NavigationItem) items.get(position);
                actionViewHolder.textTitle.setText(action.getTitle());
                actionViewHolder.imageAction.setImageResource(action.getIconRes());
                actionViewHolder.itemView.setOnClickListener(new ActionClickListener(this,action));
                actionViewHolder.textCount.setText(action.getSubtitle());
                actionViewHolder.textCount.setVisibility(action.isHighlighted() ? View.VISIBLE : View.GONE);
                // Once a non-empty subtitle is set, for example through updateActionSubtitle,
                // later binds of this row stop asking the listener.
                if(action.isHighlighted() && action.getSubtitle().isEmpty()) listener.onSubtitleNeeded(action.getId());
                break;
            }
        }
    }

    /**
     * Returns a boxed Boolean because the raw Func1 filter in updateActionSubtitle expects a Boolean
     * object.
     */
    static final Boolean matchesId(int actionId, NavigationItem item) {
        return item.getId() == actionId;
    }

    /**
     * Changes the item in place; the row shows it only after a rebind, which updateActionSubtitle
     * requests via notifyItemChanged.
     */
    static final void setActionSubtitle(String subtitle, NavigationItem item) {
        item.setSubtitle(subtitle);
    }

    /**
     * Boxed for the raw Func1 in IndexOfFinder; -1 when absent, and since list index equals
     * adapter position the result feeds notifyItemChanged directly.
     */
    final Integer indexOf(NavigationItem item) {
        return items.indexOf(item);
    }

    /**
     * The position is read at click time, so it reflects earlier removals; RecyclerView gives
     * NO_POSITION (-1) if the row is gone or an update is pending.
     */
    final void onDeleteClick(RecyclerView.ViewHolder holder, Category category, View v) {
        listener.onCategoryDelete(holder.getAdapterPosition(), category);
    }

    final void onEditClick(Category category, View v) {
        listener.onCategoryEdit(category);
    }

    /**
     * Categories and actions share onMenuItemClick: a category passes its id and itself, an action
     * its id and null.
     */
    final void onItemClick(Category category, View v) {
        listener.onMenuItemClick(category.id, category);
    }

    final void onActionClick(NavigationItem action, View v) {
        listener.onMenuItemClick(action.getId(), null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header whatever items holds there; other entries give 1 for
        // Category, 3 for NavigationItem, else 2, which onBindViewHolder casts to String.
        if (position == 0) {
            return 0;
        } else {
            Object object = items.get(position);
            return object instanceof Category ?
                    1 : (object instanceof NavigationItem ? 3 : 2);
        }
    }

    public void setListener(NavigationDrawer.OnDrawerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is walked on the calling thread; only notifyItemChanged moves to the main thread.
     * toSingle errors when no action or more than one action has the id, so no row is refreshed
     * and the error is only printed.
     */
    public void updateActionSubtitle(int actionId, String subtitle) {
        // Sets the subtitle of the matching action and refreshes its row
        Observable.from(items)
                .ofType(NavigationItem.class)
                .filter(new ActionIdMatcher(actionId))
                .doOnNext(new ActionSubtitleSetter(subtitle))
                .map(new IndexOfFinder(this))
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Integer>() {
                    @Override
                    public void onSuccess(Integer position) {
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private int resolveColor(int attr) {
        return UiUtils.resolveThemeColor(context, attr);
    }

    /**
     * The caller's list is kept by reference, not copied. Rebuilding the index and reapplying the
     * stored id moves the highlight to the selected category's new position.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
        rebuildIndex();
        setSelectedCategoryId(selectedCategoryId);
    }

    /**
     * The index is rebuilt before notifying so later binds see shifted positions: removing
     * position 2 moves a category at 3 to 2.
     */
    public void removeItem(int position) {
        items.remove(position);
        rebuildIndex();
        notifyItemRemoved(position);
    }

    public void setSelectedCategoryId(int categoryId) {
        // This is read before selectedCategoryId is overwritten. A value of -1 means the old id had
        // no row.
        int previouslySelectedPosition = idToPosition.get(selectedCategoryId, -1);
        int currentlySelectedPosition = idToPosition.get(categoryId, -1);
        // An id with no row is still stored, so a later setItems whose list contains it will
        // highlight it.
        if (currentlySelectedPosition == -1) {
            this.selectedCategoryId = categoryId;
            return;
        }

        this.selectedCategoryId = categoryId;
        // Both rows are rebound so one loses and the other gains the highlight; moving from
        // position 2 to 5 notifies 2, then 5.
        if (previouslySelectedPosition != -1) {
            notifyItemChanged(previouslySelectedPosition);
        }

        notifyItemChanged(currentlySelectedPosition);
    }

    public NavigationHeader getHeader() {
        return header;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class SubHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_divider_item_nav_subheader)
        View viewDivider;
        @BindView(R.id.text_title_item_nav_subheader)
        TextView textTitle;

        SubHeaderViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ThresholdProvider {
        @BindView(R.id.fg_item_nav_drawer)
        public View viewFG;
        @BindView(R.id.bg_item_nav_drawer)
        View viewBG;
        @BindView(R.id.image_icon_item_nav_drawer)
        ImageView imageIcon;
        @BindView(R.id.text_title_item_nav_drwaer)
        TextView textTitle;
        @BindView(R.id.btn_delete_item_nav_drawer)
        ImageButton btnDelete;
        @BindView(R.id.btn_edit_item_nav_drawer)
        ImageButton btnEdit;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * viewBG's current width in pixels; it is 0 before the row is laid out.
         */
        @Override
        public float getMaxSwipeTranslation() {
            return viewBG.getWidth();
        }
    }

    static class ActionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_title_item_nav_action)
        TextView textTitle;
        @BindView(R.id.image_icon_item_nav_action)
        ImageView imageAction;
        @BindView(R.id.text_count_item_nav_action)
        TextView textCount;

        ActionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
