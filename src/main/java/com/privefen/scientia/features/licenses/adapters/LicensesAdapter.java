/*
 * Shows licences as rows in a RecyclerView and turns two kinds of taps on a row into
 * position-based callbacks. setItems swaps in a new list and redraws every row. onBindViewHolder
 * fills each row and attaches a new ItemClickListener and OpenInBrowserListener. Those listeners
 * call back into onItemClick and onOpenInBrowserClick, which pass the holder's current adapter
 * position to the LicenseActionListener given at construction.
 */
package com.privefen.scientia.features.licenses.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privefen.scientia.R;
import com.privefen.scientia.features.licenses.License;

import java.util.ArrayList;
import java.util.List;

public class LicensesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is typed as Object, but onBindViewHolder casts each entry to License, so every
     * element must be a License.
     */
    private List<Object> items = new ArrayList<>();
    private LicenseActionListener listener;

    public LicensesAdapter(LicenseActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Listeners are attached again on every bind because a holder is reused for other rows;
        // they capture the holder rather than position, so the index is read only at click time.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));

        License license = (License) items.get(position);

        LicenceViewHolder licenceViewHolder = (LicenceViewHolder) holder;

        licenceViewHolder.textName.setText(license.getName());
        licenceViewHolder.textAuthor.setText(license.getAuthor());
        licenceViewHolder.btnOpenInBrowser.setOnClickListener(new OpenInBrowserListener(this, licenceViewHolder));
    }

    final void onItemClick(RecyclerView.ViewHolder holder, View v) {
        // getAdapterPosition is read when the click happens, so the index reflects any shifts in
        // the list since the row was bound.
        listener.onLicenseClicked(holder.getAdapterPosition());
    }

    final void onOpenInBrowserClick(LicenceViewHolder holder, View v) {
        listener.onOpenInBrowserClicked(holder.getAdapterPosition());
    }

    public void setItems(List<Object> items) {
        // The caller's list is stored by reference, so later changes to it show through but need
        // their own notify call to be redrawn.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as the view type lets onCreateViewHolder inflate viewType
        // directly; every row uses this one layout.
        return R.layout.item_license;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(viewType, parent, false);
        return new LicenceViewHolder(view);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    static class LicenceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_name_item_licence)
        TextView textName;

        @BindView(R.id.text_author_item_licence)
        TextView textAuthor;

        @BindView(R.id.btn_open_in_new_license)
        ImageButton btnOpenInBrowser;

        LicenceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface LicenseActionListener {
        void onLicenseClicked(int position);
        void onOpenInBrowserClicked(int position);
    }
}
