/*
 * Shows one article and lets the user save, share or open it and change its text style. The
 * article arrives either as a serializable extra or as a link URI. A link is normalized and
 * fetched through ArticleDetailPresenter, and restored state takes precedence over the intent. The
 * presenter calls back into the DetailView methods here to show the article, its fuller
 * description, the loading indicator and the save state. Theme, font, size and the Wi-Fi-only
 * image setting are read at creation, and font changes are then followed through the preference
 * listener. On leaving, the list position and saved flag are returned to the caller.
 */
package com.privefen.scientia.features.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.privefen.scientia.R;
import com.privefen.scientia.features.detail.font.FontOptionsPanel;
import com.privefen.scientia.features.detail.text.DescriptionFormatter;
import com.privefen.scientia.features.image.ImageActivity;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.support.UiUtils;

public class DetailActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, DetailView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_detail)
    AppBarLayout appBarLayout;
    @BindView(R.id.btn_save_article_detail)
    ImageButton btnSave;
    @BindView(R.id.image_article_detail)
    ImageView imageView;
    @BindView(R.id.text_title_article_detail)
    TextView textTitle;
    @BindView(R.id.nested_scroll_detail)
    NestedScrollView nestedScrollView;
    @BindView(R.id.content_detail_description)
    View contentDetailDescription;
    @BindView(R.id.text_description_article_detail)
    TextView textDescription;
    @BindView(R.id.text_date_article_detail)
    TextView textDate;
    @BindView(R.id.progress_article_detail)
    ProgressBar progressBar;

    private DescriptionFormatter descriptionFormatter;
    /**
     * -1 means no list position; the value is returned to the caller so it can update the matching
     * row.
     */
    private int articlePosition = -1;
    private Article article;
    /**
     * Set only when the article came as a link; it is kept across recreation so the load can run
     * again.
     */
    private String articleUrl;

    private String fontFamily;
    private float textSize;
    private boolean imagesOnWifiOnly;

    private FontOptionsPanel fontOptions;
    private ArticleDetailPresenter presenter;

    /**
     * Used for both back and the toolbar home button, so the caller always gets RESULT_OK with the
     * position and the saved flag; a missing article counts as unsaved.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("articlePosition", articlePosition);
        intent.putExtra("articleSaved", article != null && article.isSaved());
        setResult(RESULT_OK, intent);
        finish();
    }

    final void onNestedScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int elevation = getResources().getDimensionPixelSize(R.dimen.design_appbar_elevation);
        // canScrollVertically(-1) is true once the content has moved away from the top, so the app
        // bar is raised only while something is scrolled beneath it.
        float targetElevation = nestedScrollView.canScrollVertically(-1) ? elevation : 0;
        float currentElevation = ViewCompat.getElevation(appBarLayout);
        // Skips the call when the elevation already matches, since this runs on every scroll step.
        if (currentElevation != targetElevation) {
            ViewCompat.setElevation(appBarLayout, targetElevation);
        }
    }

    final void onUndoClick(View v) {
        // Undo follows an unsave, so saving again restores the article.
        presenter.saveArticle(article);
    }

    @Override
    public void showArticle(Article article) {
        this.article = article;
        textTitle.setText(article.getTitle());
        // htmlToSpanned renders the b tag, so the category shows bold before the separator and the
        // relative time.
        textDate.setText(UiUtils.htmlToSpanned("<b>" + article.getCategory() + "</b> │ " + UiUtils.getRelativeTime(article.getDate())));
        // Shows the description the article already has; refreshDescription below replaces it when
        // the full content arrives.
        textDescription.setText(UiUtils.htmlToSpannedWithImages(article.getDescription(), descriptionFormatter));
        btnSave.setImageResource(article.isSaved() ? R.drawable.ic_bookmark_white_18px : R.drawable.ic_bookmark_border_white_18px);
        // A new listener is bound on each call, so a tap always opens the thumbnail of the article
        // currently shown.
        imageView.setOnClickListener(new ImageClickListener(this, article));

        presenter.refreshDescription(article);

        // The image loads only when the device is online and a thumbnail exists, and either the
        // Wi-Fi-only setting is off or the device is on Wi-Fi. Otherwise the view is GONE so it
        // leaves no empty space.
        boolean shouldLoadImage = UiUtils.isOnline(getContext()) && article.getThumbnail() != null &&
                (! imagesOnWifiOnly || UiUtils.isOnWifi(getContext()));

        if (shouldLoadImage) {
            imageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(article.getThumbnail()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    final void onImageClick(Article article, View v) {
        Intent imageIntent = new Intent(getContext(), ImageActivity.class);
        imageIntent.putExtra("url", article.getThumbnail());
        startActivity(imageIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showDescription(String description) {
        // Also stored on the article so saving and onSaveInstanceState keep the fuller text.
        article.setDescription(description);
        textDescription.setText(UiUtils.htmlToSpannedWithImages(
                article.getDescription(), descriptionFormatter));
    }

    @Override
    public void showSaveState(boolean isSaved) {
        // Re-enables the button and stops the animation started in onSaveClick.
        btnSave.setEnabled(true);
        btnSave.clearAnimation();
        btnSave.setImageResource(isSaved ? R.drawable.ic_bookmark_white_18px : R.drawable.ic_bookmark_border_white_18px);

        String title = article.getTitle();
        // The title is cut to at most 30 characters for the message; a 45-character title keeps
        // its first 30, and a 12-character title is kept whole.
        String shortTitle = title.substring(0, Math.min(30, title.length()));
        if (isSaved) {
            UiUtils.makeColoredSnackbar(getContext(), contentDetailDescription,
                    getString(R.string.message_saved_article_x, shortTitle), Snackbar.LENGTH_SHORT).show();
        } else {
            // Only the removal message offers undo, which saves the article again through
            // onUndoClick.
            UiUtils.makeColoredSnackbar(getContext(), contentDetailDescription,
                    getString(R.string.message_removed_article_x, shortTitle), Snackbar.LENGTH_SHORT)
                    .setAction(R.string.title_undo, new UndoClickListener(this)).show();
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView, so the inflated
        // views pick it up.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String theme = preferences.getString("theme", "Light");
        if(theme.equals("Dark")) setTheme(R.style.AppThemeDark_NoActionBar);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);

        presenter = new ArticleDetailPresenter();
        // Attached before any load below, because the presenter creates its client and
        // subscriptions in attach.
        presenter.attach(this);

        // Registered here and unregistered in onDestroy.
        preferences.registerOnSharedPreferenceChangeListener(this);
        fontOptions = new FontOptionsPanel(getContext(), preferences);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white_24px);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        nestedScrollView.setOnScrollChangeListener(new DetailScrollListener(this));
        fontFamily = preferences.getString("textStyle", "sans-serif");
        // The stored value is an offset added to 14sp; a stored 4 gives 18sp.
        textSize = preferences.getInt("textSize2", 0) + 14.0F;
        imagesOnWifiOnly = preferences.getBoolean("imagesOnlyOnWifi", false);

        descriptionFormatter = new DescriptionFormatter(getContext(), textDescription);
        textDescription.setMovementMethod(LinkMovementMethod.getInstance());
        textDescription.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
        textDescription.setTextSize(textSize);

        // Restored state is used in preference to the intent, so an article already shown is not
        // fetched again after recreation.
        if (savedInstanceState != null) {
            article = (Article) savedInstanceState.getSerializable("article");
            articlePosition = savedInstanceState.getInt("articlePosition");
            articleUrl = savedInstanceState.getString("article_url");

        } else {
            Intent intent = getIntent();
            Uri data = intent.getData();
            if (data != null) {
                articleUrl = data.toString().replace("http://", "https://").replace("m.phys.org", "phys.org");
            } else {
                article = (Article) getIntent().getSerializableExtra("article");
                articlePosition = getIntent().getIntExtra("articlePosition", -1);
            }
        }

        // An article already in hand is shown directly; only a link triggers the network load.
        if (article != null) {
            showArticle(article);
        } else if (articleUrl != null) {
            presenter.loadArticle(articleUrl);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending presenter requests so no callback reaches this destroyed activity.
        presenter.detach();
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both sources are cleared first so the previous article cannot carry over into the new
        // one.
        article = null;
        articleUrl = null;
        // Read for link intents too, where it falls back to -1.
        articlePosition = intent.getIntExtra("articlePosition", -1);
        Uri data = intent.getData();
        if (data != null) {
            articleUrl = data.toString().replace("http://", "https://").replace("m.phys.org", "phys.org");
        } else {
            article = (Article) intent.getSerializableExtra("article");
        }
        if (article != null) {
            showArticle(article);
        } else if (articleUrl != null) {
            // Blanks the previous article's content while the new one loads.
            textTitle.setText("");
            textDate.setText("");
            textDescription.setText("");
            imageView.setImageDrawable(null);
            presenter.loadArticle(articleUrl);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_font_options:
                fontOptions.showTextOptions(fontFamily);
                return true;
            case android.R.id.home:
                finishWithResult();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btn_save_article_detail)
    public void onSaveClick() {
        // Article might not have loaded up yet.
        if (article == null) {
            UiUtils.makeSnackbar(getContext(), contentDetailDescription,
                    R.string.message_article_not_yet_loaded, Snackbar.LENGTH_SHORT);
        } else {
            if (! article.isSaved()) {
                presenter.saveArticle(article);
            } else {
                presenter.unsaveArticle(article);
            }
            // The button stays disabled and animated until showSaveState reports the result, which
            // blocks repeated taps while a request is pending.
            btnSave.setEnabled(false);
            btnSave.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_shim));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The whole article is serialized, including any fuller description already loaded.
        outState.putSerializable("article", article);
        outState.putInt("articlePosition", articlePosition);
        outState.putString("article_url", articleUrl);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.btn_share_article_detail)
    public void onShareClick() {
        if (article == null) {
            final View focusedView = getCurrentFocus();
            UiUtils.makeSnackbar(getContext(), focusedView, R.string.message_article_not_yet_loaded, Snackbar.LENGTH_SHORT);
        } else {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Only the article link is shared, as plain text.
            shareIntent.putExtra(Intent.EXTRA_TEXT, article.getLink());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share)));
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys, such as the theme and the Wi-Fi setting, take effect only when the activity
        // is created again.
        switch (key) {
            case "textStyle":
                fontFamily = sharedPreferences.getString(key, "sans-serif");
                textDescription.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
                break;
            case "textSize2":
                // Uses the same 14sp base as onCreate.
                textSize =  sharedPreferences.getInt(key, 0) + 14.0F;
                textDescription.setTextSize(textSize);
                break;
        }
    }

    /**
     * Opens the link of the {@code article} shown in this activity with an app chosen by the user.
     */
    @OnClick(R.id.btn_open_in_new_article_detail)
    public void openInBrowserClick() {
        if (article == null) {
            final View focusedView = getCurrentFocus();
            UiUtils.makeSnackbar(getContext(), focusedView, R.string.message_article_not_yet_loaded, Snackbar.LENGTH_SHORT);
        } else {
            final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(article.getLink()));
            startActivity(Intent.createChooser(viewIntent, getString(R.string.title_open_with)));
        }
    }
}
