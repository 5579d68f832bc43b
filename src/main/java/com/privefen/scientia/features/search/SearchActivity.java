/*
 * Runs the search screen. A query typed into the toolbar field goes to a SearchPresenter, whose
 * results come back through the SearchView methods and fill a grid fed by a SearchAdapter. Taps on
 * result rows return here through SearchAdapter.ArticleActionListener to open, share, save or
 * unsave an article. Save and unsave mark the row as pending in the adapter until the presenter
 * reports back. Each show method makes one of the list, spinner, empty, error and no-connection
 * views visible and hides the other four. Results survive recreation through the saved-state
 * bundle unless a search was still running.
 */
package com.privefen.scientia.features.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.privefen.scientia.R;
import com.privefen.scientia.features.detail.DetailActivity;
import com.privefen.scientia.features.search.adapters.SearchAdapter;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.support.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements SearchAdapter.ArticleActionListener, SearchView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_search_view_query)
    SearchEditText searchEditText;
    @BindView(R.id.recycler_search)
    RecyclerView recyclerView;
    @BindView(R.id.progress_search)
    ProgressBar progressBar;
    @BindView(R.id.view_no_connection)
    View viewNoConnection;
    @BindView(R.id.button_retry_no_connection)
    Button btnRetryNoConnection;
    @BindView(R.id.view_error_unknown)
    View viewError;
    @BindView(R.id.button_error_retry)
    Button btnRetryError;
    @BindView(R.id.view_no_articles)
    View viewNoArticles;

    private SearchAdapter adapter;
    private SearchPresenter presenter;

    /**
     * Picks one column, or two when the screen is wider than 600 dp. A 720 dp screen gets two
     * columns, while exactly 600 dp still gets one.
     */
    private int getColumnCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        //noinspection SuspiciousNameCombination
        float screenWidthInDp = UiUtils.pxToDp(displayMetrics.widthPixels, getContext());

        return screenWidthInDp > 600.0F ? 2 : 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the dark style applies to
        // the views being inflated; any value other than "Dark" keeps the default theme.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (sharedPreferences.getString("theme", "Light").equals("Dark"))
            setTheme(R.style.AppThemeDark_NoActionBar);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        presenter = new SearchPresenter();
        presenter.attach(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue_24px);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        searchEditText.setListener(new SearchDismissHandler(this));

        int columns = getColumnCount();
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);

        adapter = new SearchAdapter(this, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        btnRetryNoConnection.setOnClickListener(new RetryNoConnectionClickListener(this));
        btnRetryError.setOnClickListener(new RetryErrorClickListener(this));

        // If the loadFromStart flag is present, a search was still running at save time and
        // nothing is restored; otherwise the saved list refills the adapter. A fresh launch has no
        // bundle and starts empty.
        if (savedInstanceState != null) {
            if (!savedInstanceState.containsKey("loadFromStart")) {
                @SuppressWarnings("unchecked") ArrayList<Article> articles =
                        (ArrayList<Article>) savedInstanceState.getSerializable("articles");
                adapter.setArticles(articles);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view and unsubscribes its pending work, so late results
        // do not reach this destroyed activity.
        presenter.detach();
        adapter.unregister();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter's searching flag decides what is kept. An idle screen stores its current
        // articles, while one mid-search only records loadFromStart, which onCreate reads to skip
        // restoring.
        if (!presenter.searching)
            outState.putSerializable("articles", adapter.getArticles());
        else
            outState.putBoolean("loadFromStart", true);

        super.onSaveInstanceState(outState);
    }

    @OnEditorAction(R.id.edit_search_view_query)
    public boolean onSearchClick(int actionId) {
        // Only the keyboard's search action runs a query, but true is returned for every action,
        // so the field always treats the event as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The query is lowercased before use. An empty field does nothing, while text made
            // only of spaces passes this check and is later trimmed to nothing by the presenter.
            String query = searchEditText.getText().toString().toLowerCase();

            if (!query.isEmpty()) {
                showLoading();
                presenter.search(query);

                UiUtils.hideKeyboard(this);
            }
        }

        return true;
    }

    @Override
    public void onArticleClick(int position) {
        Article article = adapter.getArticle(position);

        // Marks the article read in the store. Once that completes, the presenter asks for the row
        // at this position to be redrawn.
        presenter.markArticleRead(article, position);

        // The local article is flagged right away, so the copy handed to the detail screen already
        // counts as read.
        article.setRead(true);

        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("articlePosition", position);

        startActivityForResult(intent, 343);
    }

    @Override
    public void onBookmarkClick(int position) {
        Article article = adapter.getArticle(position);

        // The current saved flag picks between save and unsave. The row is marked pending after
        // the request starts, and onArticleSaveToggled clears the mark when the presenter reports
        // back.
        if (!article.isSaved())
            presenter.saveArticle(article, position);
        else
            presenter.unsaveArticle(article, position);

        adapter.addPending(position);
    }

    @Override
    public void onArticleRead(int position) {
        adapter.removePending(position);
    }

    @Override
    public void onArticleSaveToggled(Article article, int position, boolean isSaved) {
        adapter.removePending(position);

        // The snackbar anchors to the focused view when there is one, otherwise to the list.
        View rootView = getCurrentFocus();
        if (rootView == null) rootView = recyclerView;
        assert rootView != null;

        String title = article.getTitle();
        // Titles are cut to at most 30 characters: a 45-character title shows its first 30, while
        // a 12-character title is shown whole.
        String shortTitle = title.substring(0, Math.min(30, title.length()));

        // Only a removal offers undo; the listener keeps the article and its position so undo can
        // save it again.
        if (isSaved) {
            String message = getString(R.string.message_saved_article_x, shortTitle);
            UiUtils.makeColoredSnackbar(getContext(), rootView, message, Snackbar.LENGTH_SHORT).show();
        } else {
            String message = getString(R.string.message_removed_article_x, shortTitle);
            UiUtils.makeColoredSnackbar(getContext(), rootView, message, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.title_undo, new UndoRemoveClickListener(this, article, position))
                    .show();
        }
    }

    @Override
    public void onShareClick(int position) {
        Article article = adapter.getArticle(position);

        // Shares only the article link, as plain text, through the system chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, article.getLink());
        intent.setType("text/plain");

        startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
    }

    @Override
    public void showArticles(List<Article> articles) {
        // An empty result swaps the list for the no-articles view, even though the presenter has
        // just shown the list.
        if (articles.isEmpty()) {
            showNoArticles();
        } else {
            // Scrolling is stopped before the data changes, and the grid then jumps back to the
            // first item so new results start at the top.
            recyclerView.stopScroll();
            adapter.setArticles(articles);
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        viewNoArticles.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewNoConnection.setVisibility(View.GONE);
    }

    @Override
    public void showNoConnection() {
        viewNoConnection.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        viewNoArticles.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
    }

    public void showNoArticles() {
        viewNoArticles.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewNoConnection.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        viewError.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        viewNoArticles.setVisibility(View.GONE);
        viewNoConnection.setVisibility(View.GONE);
    }

    @Override
    public void showResults() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        viewNoArticles.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewNoConnection.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Both retry buttons repeat the search with whatever text the field holds now.
     */
    final void onRetryNoConnectionClick(View view) {
        onSearchClick(EditorInfo.IME_ACTION_SEARCH);
    }

    final void onRetryErrorClick(View view) {
        onSearchClick(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Undo after a removal starts a fresh save of the same article, which reloads its content
     * before storing it.
     */
    final void onUndoClick(Article article, int position, View view) {
        presenter.saveArticle(article, position);
    }
}
