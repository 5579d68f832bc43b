/*
 * Shows the user's saved articles in a staggered grid and lets each one be opened, shared or
 * unsaved. Loading and deletion are delegated to SavedPresenter, which reports back through the
 * SavedView methods. An unsave request goes to the presenter first; only when deletion succeeds
 * does onArticleRemoved drop the row and record the article. Unsaving from the detail screen
 * arrives through onActivityResult and follows the same path. Leaving by back or the up button
 * returns the recorded articles to the caller as the activity result.
 */
package com.privefen.scientia.features.saved;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privefen.scientia.R;
import com.privefen.scientia.features.detail.DetailActivity;
import com.privefen.scientia.features.main.MainActivity;
import com.privefen.scientia.features.saved.adapters.SavedAdapter;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.support.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SavedActivity extends AppCompatActivity implements SavedAdapter.OnItemActionListener, SavedView {

    @BindView(R.id.recycler_history_list)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appbar_saved)
    AppBarLayout appBarLayout;

    @BindView(R.id.progress_history_list)
    ProgressBar progressBar;

    @BindView(R.id.view_no_history)
    View viewNoHistory;

    SavedAdapter adapter;

    SavedPresenter presenter;

    ArrayList<Article> removedArticles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView inflate any views.
        // getContext already works at this point because it returns the activity itself.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String theme = preferences.getString("theme", "Light");

        // Only the exact value "Dark" switches themes; any other or missing preference keeps the
        // light default.
        if (theme.equals("Dark")) {
            setTheme(R.style.AppThemeDark_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        ButterKnife.bind(this);

        presenter = new SavedPresenter();
        presenter.attachView(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white_24px);
        }

        // Collects every article unsaved in this session, kept across recreation. It is returned
        // under "removedArticles" when the activity finishes.
        removedArticles = savedInstanceState == null ? new ArrayList<Article>()
                : (ArrayList<Article>) savedInstanceState.getSerializable("removedArticles");
        adapter = new SavedAdapter(getContext(), this);

        //see if the device is a tablet
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float width = UiUtils.pxToDp(displayMetrics.widthPixels, getContext());

        // Widths strictly above 600 dp get two columns; exactly 600 dp still gets one.
        int spanCount = (width > 600.0f) ? 2 : 1;

        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Runs last, once the views, adapter and presenter exist, since the presenter calls
        // showLoading straight away and later showArticles.
        presenter.loadSavedArticles();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("removedArticles", removedArticles);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recyclerView.clearOnScrollListeners();
        // Detaching unsubscribes pending loads and deletions so no callback reaches this destroyed
        // activity.
        presenter.detachView();
    }

    /**
     * Returns the removed articles to the caller as the activity result and finishes.
     */
    private void finishWithRemovedArticles() {
        Intent intent = new Intent();
        intent.putExtra("removedArticles", removedArticles);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onArticleRemoved(Article article, int position) {
        // Called by the presenter only after the stored copy was deleted. The empty state appears
        // once the last row goes.
        adapter.removeArticle(position);
        if(adapter.getArticles().isEmpty()) {
            showEmptyState();
        }
        removedArticles.add(article);
    }

    @Override
    public void showArticles(List<Article> articles) {
        // An empty result shows the placeholder and leaves the adapter untouched.
        if (articles.isEmpty()) {
            showEmptyState();
        } else {
            adapter.setArticles(articles);
        }
    }

    @Override
    public void onItemOpened(int position) {
        Article article = adapter.getArticle(position);

        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("article", article);
        // The position travels with the article so the result in onActivityResult can be mapped
        // back to the same row. 343 is the request code that method checks for.
        intent.putExtra("articlePosition", position);

        startActivityForResult(intent, 343);
    }

    @Override
    public void onItemUnsaved(int position) {
        Article article = adapter.getArticle(position);
        // The row is not removed here. Removal waits for the presenter's onArticleRemoved
        // callback, so a failed delete leaves the row in place.
        presenter.unsaveArticle(article, position);
    }

    @Override
    public void onItemShared(int position) {
        Article article = adapter.getArticle(position);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, article.getLink());

        startActivity(Intent.createChooser(share, getString(R.string.title_share)));
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps each view's space in the layout while it is hidden.
        recyclerView.setVisibility(View.INVISIBLE);
        viewNoHistory.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        viewNoHistory.setVisibility(View.INVISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void showEmptyState() {
        viewNoHistory.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 343:
                    // A missing position yields -1 and is ignored. A result that has a position
                    // but lacks articleSaved counts as unsaved, because the flag defaults to
                    // false.
                    int articlePosition = data.getIntExtra("articlePosition", -1);

                    if (articlePosition != -1) {
                        boolean isArticleSaved = data.getBooleanExtra("articleSaved", false);
                        if (!isArticleSaved) {
                            onItemUnsaved(articlePosition);
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; finishing through finishWithRemovedArticles replaces the default
        // back behaviour, so the removed articles are handed back as the result.
        finishWithRemovedArticles();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                //if not launched from the main activity, open it before finishing
                if (!getIntent().hasExtra("launchedFromMain")) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finishWithRemovedArticles();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
