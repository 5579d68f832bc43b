/*
 * Connects SearchActivity's annotated view fields to the views in its layout and hooks the query
 * field's editor actions to onSearchClick. The constructor resolves each required view by id under
 * the given root and stores it on the activity. It also keeps the query field itself, so unbind
 * can remove the editor listener it installed. unbind clears every field and that listener, and
 * may run only once.
 */
package com.privefen.scientia.features.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity target;
    /**
     * Held only so unbind can detach the editor action listener from this same view.
     */
    private View searchEditView;

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        View view;

        // The query field is looked up once and used twice: it is cast into the searchEditText
        // field and also given the editor listener.
        view = Utils.findRequiredView(source, R.id.edit_search_view_query,
                "field 'searchEditText' and method 'onSearchClick'");
        target.searchEditText = Utils.castView(view, R.id.edit_search_view_query,
                "field 'searchEditText'", SearchEditText.class);
        searchEditView = view;

        ((TextView)view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the action id is passed on. onSearchClick's result becomes the listener's
                // return value, which tells the field whether the action was handled.
                return target.onSearchClick(actionId);
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_search, "field 'progressBar'", ProgressBar.class);
        target.viewNoConnection = Utils.findRequiredView(source, R.id.view_no_connection, "field 'viewNoConnection'");
        target.btnRetryNoConnection = Utils.findRequiredViewAsType(source, R.id.button_retry_no_connection, "field 'btnRetryNoConnection'", Button.class);
        target.viewError = Utils.findRequiredView(source, R.id.view_error_unknown, "field 'viewError'");
        target.btnRetryError = Utils.findRequiredViewAsType(source, R.id.button_error_retry, "field 'btnRetryError'", Button.class);
        target.viewNoArticles = Utils.findRequiredView(source, R.id.view_no_articles, "field 'viewNoArticles'");
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Throws on a second call, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.searchEditText = null;
        target.recyclerView = null;
        target.progressBar = null;
        target.viewNoConnection = null;
        target.btnRetryNoConnection = null;
        target.viewError = null;
        target.btnRetryError = null;
        target.viewNoArticles = null;

        ((TextView) searchEditView).setOnEditorActionListener(null);
        searchEditView = null;
    }
}
