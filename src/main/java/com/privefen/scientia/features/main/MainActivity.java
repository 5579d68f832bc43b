/*
 * Main screen: shows the chosen category's articles in a staggered grid, with a drawer of
 * categories and actions, and acts as the view for MainPresenter. The presenter is attached in
 * onCreate and detached in onDestroy, and it calls back through the MainView methods. The state
 * methods each set the same group of views, so only one of list, progress, error, empty or
 * no-connection shows. Drawer clicks go through handleMenuAction by numeric id. Results from the
 * detail, saved and purchase screens come back in onActivityResult. The category, articles and
 * view visibilities survive recreation through the saved bundle.
 */
package com.privefen.scientia.features.main;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.util.Pair;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.privefen.scientia.R;
import com.privefen.scientia.features.detail.DetailActivity;
import com.privefen.scientia.features.main.adapters.ArticleAdapter;
import com.privefen.scientia.features.main.dialogs.AddCategoryDialog;
import com.privefen.scientia.features.main.helpers.EndlessScrollListener;
import com.privefen.scientia.features.main.helpers.LoadingType;
import com.privefen.scientia.features.navigation.NavigationDrawer;
import com.privefen.scientia.features.saved.SavedActivity;
import com.privefen.scientia.features.search.SearchActivity;
import com.privefen.scientia.features.settings.SettingsActivity;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.support.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements ArticleAdapter.ArticleActionListener, MainView, NavigationDrawer.OnDrawerItemClickListener {

    /**
     * Created in onCreate and attached to this view; every load, save and category change goes
     * through it.
     */
    private MainPresenter presenter;
    private ArticleAdapter articleAdapter;

    private SharedPreferences preferences;

    /**
     * Set to ALL on a fresh start or restored from the bundle; handleMenuAction compares against
     * it so that picking the same category again does not reload.
     */
    private Category currentCategory;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.appbar_main) AppBarLayout appBarLayout;
    @BindView(R.id.navigation_drawer_main) NavigationDrawer navigationDrawer;
    @BindView(R.id.text_title_main) TextView textTitle;
    @BindView(R.id.drawer_layout_main) DrawerLayout drawerLayout;
    @BindView(R.id.progress_main) ProgressBar progressBar;
    @BindView(R.id.recycler_main) RecyclerView recyclerView;
    @BindView(R.id.ad_view_main) AdView adView;
    @BindView(R.id.swipe_refresh_main) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_no_connection) View viewNoConnection;
    @BindView(R.id.view_no_articles) View viewNoArticles;
    @BindView(R.id.view_error_unknown) View viewError;

    /**
     * Asks for a reload with the swipe loading type and keeps the pull-down spinner visible until
     * one of the state methods clears it.
     */
    final void refreshArticles() {
        presenter.loadArticles(LoadingType.SWIPE_REFRESH);
        showSwipeRefresh();
    }

    /**
     * Both retry buttons reload from the start with the full-screen progress bar.
     */
    @OnClick({R.id.button_error_retry, R.id.button_retry_no_connection})
    public void onRetryClick() {
        presenter.loadArticles(LoadingType.PROGRESS_BAR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with it; any value other than Dark, including a missing one, gives the light theme.
        switch (preferences.getString("theme", "Light")) {
            case "Dark":
                setTheme(R.style.AppThemeDark_NoActionBar);
                break;
            default:
                setTheme(R.style.AppTheme_NoActionBar);
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        presenter = new MainPresenter();
        presenter.attachView(this);

        Intent intent = getIntent();
        if (intent != null) {
            // toggleTheme sets this extra when it relaunches the activity, so the drawer opens
            // again after a theme change.
            if (intent.hasExtra("navigationViewOpen") && intent.getBooleanExtra("navigationViewOpen", false)) {
                openDrawer();
            }
        }

        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            // The home button and the wider title inset apply only when drawerLayout is bound;
            // without it the inset is 16dp.
            getSupportActionBar().setDisplayHomeAsUpEnabled(drawerLayout != null);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            int padding = (int) UiUtils.dpToPx((drawerLayout != null ? 72 : 16), getContext());

            toolbar.setContentInsetsAbsolute(padding, 0);
            toolbar.setContentInsetsRelative(padding, 0);

            toolbar.setOnClickListener(new ToolbarClickForwarder(this));

            // The home indicator shows a menu icon, and onOptionsItemSelected opens the drawer
            // when it is tapped.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24px);
        }

        // A screen width strictly over 600dp gives two columns; 600dp or less gives one.
        final int articleColumnCount = calculateColumnCount();

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(articleColumnCount, StaggeredGridLayoutManager.VERTICAL);

        articleAdapter = new ArticleAdapter(this, this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(articleAdapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Appends the next page as the end of the list nears, using LoadingType.NONE instead of
        // the progress bar or swipe types used by the other loads.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                presenter.loadArticles(LoadingType.NONE);
            }
        });

        presenter.loadNavigation();
        presenter.scheduleNotifications();

        navigationDrawer.setDrawerItemClickListener(this);

        // attach here is paired with detach in onDestroy.
        navigationDrawer.getNavigationHeader().attach();
        navigationDrawer.getNavigationHeader().refresh();

        // The keys read below are the ones written in onSaveInstanceState; getInt returns 0, which
        // is View.VISIBLE, for any key that is missing.
        if (savedInstanceState != null && savedInstanceState.containsKey("currentCategory")) {
            currentCategory = (Category) savedInstanceState.getSerializable("currentCategory");
            updateTitle(currentCategory);
            navigationDrawer.setItemSelected(currentCategory.id);

            recyclerView.setVisibility(savedInstanceState.getInt("recyclerVisibility"));
            swipeRefreshLayout.setRefreshing(savedInstanceState.getBoolean("progressBarVisibility"));
            viewNoConnection.setVisibility(savedInstanceState.getInt("viewNoConnectionVisibility"));
            viewNoArticles.setVisibility(savedInstanceState.getInt("viewNoArticlesVisibility"));

            // loadFromStart is written only when a load was running at save time, so the list is
            // fetched again instead of restoring a partial one.
            if (savedInstanceState.containsKey("loadFromStart")) {
                presenter.loadArticles(LoadingType.PROGRESS_BAR);
            } else {
                ArrayList<Article> articles = (ArrayList<Article>) savedInstanceState.getSerializable("articles");
                List<Object> objectList = new ArrayList<>();

                // A missing articles entry leaves the restored list empty.
                if (articles != null) {
                    objectList.addAll(articles);
                }

                // Restored articles are passed as FETCHED with the same clear flag that
                // showArticles forwards, here true.
                articleAdapter.updateArticles(objectList, true, Phys.State.FETCHED);
            }
        } else {
            currentCategory = Category.ALL();
            updateTitle(currentCategory);
            navigationDrawer.setItemSelected(currentCategory.id);
            presenter.loadArticles(LoadingType.PROGRESS_BAR);
        }

        swipeRefreshLayout.setColorSchemeColors(UiUtils.resolveThemeColor(getContext(), R.attr.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshForwarder(this));

        // The ad view's visibility is read from the presenter flag once, during creation.
        adView.setVisibility(presenter.adsDisabled ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // While a load is running, only a flag is saved and onCreate reloads from scratch;
        // otherwise the adapter's current articles are stored.
        if (!presenter.loading) {
            outState.putSerializable("articles", articleAdapter.getArticles());
        } else {
            outState.putBoolean("loadFromStart", true);
        }

        outState.putSerializable("currentCategory", currentCategory);
        outState.putInt("recyclerVisibility", recyclerView.getVisibility());
        outState.putBoolean("progressBarVisibility", swipeRefreshLayout.isRefreshing());
        outState.putInt("viewNoConnectionVisibility", viewNoConnection.getVisibility());
        outState.putInt("viewNoArticlesVisibility", viewNoArticles.getVisibility());

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // Search opens its own screen, and the home button opens the drawer; any other item goes
        // to the default handling.
        switch (item.getItemId()) {

            case R.id.action_search:
                handled = true;
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case android.R.id.home:
                handled = true;
                openDrawer();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer and leaves the screen only once the drawer is already
        // closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases what onCreate registered: the scroll listeners, the header attachment, the
        // presenter's view and the adapter's preference listener.
        recyclerView.clearOnScrollListeners();
        navigationDrawer.getNavigationHeader().detach();
        presenter.detachView();
        articleAdapter.unregisterPreferenceListener();
    }

    /**
     * Sends the drawer's request for an item subtitle to the presenter's handleAction; results for
     * items arrive through showItemSubtitle.
     */
    @Override
    public void onSubtitleNeeded(int itemId) {
        presenter.handleAction(itemId);
    }

    @Override
    public void onArticleClick(int position) {
        Article article = (Article) articleAdapter.getItem(position);

        // The article is marked read through the presenter and also on the adapter's own object,
        // so the row shows it without a reload.
        presenter.markArticleRead(article, position);
        article.setRead(true);

        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("articlePosition", position);
        // Request code 343 is matched in onActivityResult, which reads back the position and saved
        // flag that the detail screen returns.
        startActivityForResult(intent, 343);
    }

    @Override
    public void onCategoryDelete(int position, Category category) {
        presenter.removeCategory(position, category);
    }

    /**
     * If the deleted category is the one on screen, the view falls back to ALL through
     * handleMenuAction, which reloads because the category now differs.
     */
    @Override
    public void onCategoryRemoved(int position, Category category) {
        if (category.equals(currentCategory)) {
            handleMenuAction(Category.ALL().id, Category.ALL());
        }

        // Remove the category's row from the menu.
        navigationDrawer.removeItem(position);
    }

    @Override
    public void onCategoryEdit(Category category) {
        showAddCategoryDialog(true, category);
    }

    final void loadCategory(Category category) {
        presenter.addCategory(category);
    }

    /**
     * Does nothing before the adapter exists or while the list is empty.
     */
    final void scrollToTop(View v) {
        if (articleAdapter != null && articleAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onMenuItemClick(int id, Category category) {
        handleMenuAction(id, category);
    }

    @Override
    public void onShareClick(int position) {
        // Shares only the article's link as plain text, through the system chooser.
        Article article = (Article) articleAdapter.getItem(position);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, article.getLink());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share)));
    }

    @Override
    public void onBookmarkClick(int position) {
        Article article = (Article) articleAdapter.getItem(position);

        // Unsaved articles go to saveArticle and saved ones to toggleArticleSaved; either way the
        // row stays pending until updateArticleSaved or onArticleRead clears it.
        if (!article.isSaved()) {
            presenter.saveArticle(article, position);
        } else {
            presenter.toggleArticleSaved(article, position);
        }

        // Set the news article as 'bookmark pending'.
        articleAdapter.addBookmarkPending(position);
    }

    @Override
    public void onArticleRead(int position) {
        articleAdapter.removeBookmarkPending(position);
    }

    final void onSaveArticleClick(Article article, int position, View v) {
        presenter.saveArticle(article, position);
    }

    /**
     * Presenter callback for a finished save or removal: clears the pending mark, then shows a
     * short snackbar, adding an Undo action only for a removal.
     */
    @Override
    public void updateArticleSaved(Article article, int position, boolean saved) {
        articleAdapter.removeBookmarkPending(position);

        View view = getCurrentFocus();
        if (view == null) view = recyclerView; // null while no view holds focus
        assert view != null;

        // The title is cut to at most 30 characters, so a 45-character title keeps its first 30
        // and a 12-character title is kept whole.
        String shortTitle = article.getTitle().substring(0, Math.min(30, article.getTitle().length()));

        if (saved) {
            UiUtils.makeColoredSnackbar(getContext(), view,
                    getString(R.string.message_saved_article_x, shortTitle),
                    Snackbar.LENGTH_SHORT)
                    .show();
        } else {
            // The undo forwarder is given the article and its position so the removal can be acted
            // on later.
            UiUtils.makeColoredSnackbar(getContext(), view,
                    getString(R.string.message_removed_article_x, shortTitle),
                    Snackbar.LENGTH_SHORT)
                    .setAction(R.string.title_undo, new UndoRemoveClickForwarder(this, article, position))
                    .show();
        }
    }

    @Override
    public void showArticles(List<Article> articles, boolean clear, Phys.State state) {

        // Any fling is stopped first so the list is not scrolling while the adapter's contents are
        // replaced.
        recyclerView.stopScroll();

        // The EMPTY state shows the empty view and leaves the adapter's current contents as they
        // are.
        if (state == Phys.State.EMPTY) {
            showNoArticles();
        } else {
            List<Object> articleList = new ArrayList<>();
            articleList.addAll(articles);

            articleAdapter.updateArticles(articleList, clear, state);

            // When the list is cleared it jumps back to the top, so a new category starts at its
            // first article.
            if (clear) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public void showNavigationItems(ArrayList<Object> items) {
        navigationDrawer.setItems(items);
    }

    /**
     * Like the other state methods below, this sets every state view, so the result does not
     * depend on which state was showing before.
     */
    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        viewNoConnection.setVisibility(View.INVISIBLE);
        viewNoArticles.setVisibility(View.INVISIBLE);
        viewError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSwipeRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Shows the list and turns off both the full-screen spinner and the swipe spinner.
     */
    @Override
    public void hideLoading() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        viewNoConnection.setVisibility(View.INVISIBLE);
        viewNoArticles.setVisibility(View.INVISIBLE);
        viewError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError() {
        viewError.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        viewNoArticles.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        viewNoConnection.setVisibility(View.INVISIBLE);
    }

    public void showNoArticles() {
        viewNoArticles.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setVisibility(View.INVISIBLE);
        viewNoConnection.setVisibility(View.INVISIBLE);
        viewError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoConnection() {
        viewNoConnection.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        recyclerView.setVisibility(View.INVISIBLE);
        viewNoArticles.setVisibility(View.INVISIBLE);
        viewError.setVisibility(View.INVISIBLE);
    }

    @Override
    public AdView getAdView() {
        return adView;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Stores a flag in default preferences, then reports the purchase; the snackbar needs a
     * focused view to anchor to, so a long toast is used when no view has focus.
     */
    @Override
    public void showWelcome(boolean restored) {
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit()
                .putBoolean("aGlkZUFkcw==", true)
                .apply();

        View view = getCurrentFocus();
        int messageResId = restored ? R.string.message_purchases_restored : R.string.message_purchase_successful;

        if (view != null) {
            UiUtils.makeSnackbar(getContext(), view, messageResId, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.title_re_launch, new RelaunchClickForwarder(this))
                    .show();
        } else {
            Toast.makeText(getContext(), messageResId, Toast.LENGTH_LONG).show();
        }
    }

    final void onRestartClick(View v) {
        restartApp();
    }

    final void onRelaunchClick(View v) {
        restartApp();
    }

    @Override
    public Category getCurrentCategory() {
        return currentCategory;
    }

    /**
     * Starts the pending intent's sender with request code 1209, whose OK result is handled in
     * onActivityResult; a send failure is only printed.
     */
    @Override
    public void showNotification(PendingIntent intent) {
        try {
            startIntentSenderForResult(intent.getIntentSender(), 1209, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results are handled, so a cancelled screen changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 343:
                    //noinspection ConstantConditions
                    int position = data.getIntExtra("articlePosition", -1);
                    if (position != -1) {
                        boolean isSaved = data.getBooleanExtra("articleSaved", false);

                        Article article = (Article) articleAdapter.getItem(position);
                        article.setSaved(isSaved);

                        articleAdapter.notifyItemChanged(position);
                        // 10221 is the id that handleMenuAction maps to the saved screen; it is
                        // passed to the presenter after a saved flag changes.
                        onSubtitleNeeded(10221);
                    }
                    break;

                // Result from the saved screen started with request 314: each article removed
                // there is looked up in the current list and, if found, marked unsaved and cleared
                // of any pending mark.
                case 314:
                    //noinspection unchecked
                    ArrayList<Article> removedArticles = (ArrayList<Article>) data.getSerializableExtra("removedArticles");
                    if (!removedArticles.isEmpty()) {
                        for (Article article : removedArticles) {
                            Pair<Article, Integer> articlePair = articleAdapter.findArticle(article);
                            if (articlePair != null && articlePair.first != null && articlePair.second != null) {
                                articlePair.first.setSaved(false);
                                articleAdapter.removeBookmarkPending(articlePair.second);
                            }
                        }
                        onSubtitleNeeded(10221);
                    }
                    break;

                // Shows a short snackbar if a view has focus; showWelcome then stores the flag and
                // shows its own message either way.
                case 1209:
                    View view = getCurrentFocus();

                    if (view != null) {
                        UiUtils.makeSnackbar(getContext(), view, R.string.message_purchase_successful, Snackbar.LENGTH_SHORT)
                                .setAction(R.string.title_re_launch, new RestartClickForwarder(this))
                                .show();
                    }

                    showWelcome(false);
                    break;
            }
        }
    }

    @Override
    public void showItemSubtitle(int itemId, String subtitle) {
        navigationDrawer.setItemSubtitle(itemId, subtitle);
    }

    /**
     * Fixed ids trigger actions: adding a category, the saved screen, an app state check, settings
     * and the theme toggle. Any other id is taken as a category choice, which reloads only if it
     * differs from the current category.
     */
    private void handleMenuAction(int id, Category category) {
        switch (id) {
            case 11012:
                showAddCategoryDialog(false, null);
                break;

            case 10221:
                Intent intent = new Intent(getContext(), SavedActivity.class);
                intent.putExtra("launchedFromMain", true);
                // Started for a result with request 314 so that removals made on the saved screen
                // come back to onActivityResult.
                startActivityForResult(intent, 314);
                break;

            case 13213:
                closeDrawer();
                presenter.checkAppState();
                break;

            case 12011:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                break;

            case 12121:
                toggleTheme();
                break;

            default:
                closeDrawer();
                // For a category choice, category must be non-null, because equals is called on
                // currentCategory with it and it becomes the current category.
                assert category != null;

                if (!currentCategory.equals(category)) {
                    currentCategory = category;
                    navigationDrawer.setItemSelected(currentCategory.id);
                    updateTitle(currentCategory);
                    presenter.loadArticles(LoadingType.PROGRESS_BAR);
                }
        }
    }

    private void updateTitle(Category category) {
        // A category whose name is exactly All shows Scientia as the title; any other category
        // shows its own name.
        textTitle.setText(category.name.equals("All") ? "Scientia" : category.name);
    }

    /**
     * The same dialog is used for adding (edit false, no category) and for editing an existing
     * category.
     */
    private void showAddCategoryDialog(boolean edit, Category category) {
        new AddCategoryDialog()
                .show(
                        getContext(),
                        edit,
                        category,
                        new AddCategoryCallback(this)
                );
    }

    /**
     * Flips the stored theme and relaunches this activity so onCreate applies the new theme before
     * inflating; the extra reopens the drawer and the fade replaces the default transition.
     */
    private void toggleTheme() {
        String theme = preferences.getString("theme", "Light");

        preferences.edit()
                .putString("theme",
                        theme.equals("Light") ? "Dark" : "Light"
                )
                .apply();

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("navigationViewOpen", true);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Finishes this activity, then starts the package's launch intent with CLEAR_TOP so the app
     * comes back from its entry screen.
     */
    private void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        finish();
        startActivity(intent);
    }

    /**
     * The null checks here and in closeDrawer match onCreate, which also treats drawerLayout as
     * possibly unbound.
     */
    private void openDrawer() {
        if (drawerLayout != null)
            drawerLayout.openDrawer(Gravity.START);
    }

    private void closeDrawer() {
        if (drawerLayout != null)
            drawerLayout.closeDrawers();
    }

    /**
     * Reads the display width in pixels and converts it to dp with UiUtils before comparing it to
     * 600.
     */
    private int calculateColumnCount() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return (UiUtils.pxToDp(metrics.widthPixels, getContext()) > 600) ? 2 : 1;
    }
}
