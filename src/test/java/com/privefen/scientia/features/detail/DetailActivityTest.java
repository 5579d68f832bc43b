/*
 * Robolectric tests for the article reader: opening it from the main list, its save, share,
 * browser, font and image actions, and opening it from an incoming web link. Each test calls
 * Host.start before it builds any activity. It then polls the main looper through Host.idleUntil
 * until asynchronous results show, because feeds, page text and images arrive after setup. The
 * reader gets either an Intent with a serialized "article" and an "articlePosition", or a VIEW
 * Intent with a link. On back press it reports through its result Intent.
 */
package com.privefen.scientia.features.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;
import com.privefen.scientia.features.image.ImageActivity;
import com.privefen.scientia.features.main.MainActivity;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.storage.DataStore;

import io.paperdb.Paper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * Title of the article the first test expects at row 0 of the main list, and the title the
     * link test expects the reader to find.
     */
    private static final String GRAPHENE = "Graphene sandwich keeps electrons moving at room temperature";
    /**
     * A phrase the description is polled for; it only appears once the article's text has been
     * loaded into the reader.
     */
    private static final String GRAPHENE_TEXT = "Researchers built a three-layer device";

    /** A row of the main list opens the reader, which shows the page's text and reports back. */
    @Test
    public void openFromMainListMarksReadShowsFullTextAndReturnsState() {
        // Host.start comes before any activity is built, in every test of this class.
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_main);
        // The list fills asynchronously, so the test waits for a first child before checking that
        // its read marker starts GONE.
        Host.idleUntil(() -> list.getChildCount() > 0);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.view_read_item_article_list).getVisibility());

        // The row is looked up again by adapter position, not through the child view clicked, so
        // the poll sees whichever holder is bound to row 0 once the read marker turns VISIBLE.
        list.getChildAt(0).performClick();
        Host.idleUntil(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.view_read_item_article_list).getVisibility() == View.VISIBLE;
        });
        // Robolectric records the Intent without launching anything, so the test builds
        // DetailActivity from that same Intent and the reader gets exactly the extras the list
        // sent.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        Article article = (Article) open.getSerializableExtra("article");
        assertEquals(GRAPHENE, article.getTitle());
        // The article is marked read in DataStore by the click itself, before any reader exists.
        assertTrue(DataStore.getInstance().isArticleRead(article));

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        TextView description = detail.findViewById(R.id.text_description_article_detail);
        assertEquals(GRAPHENE, text(detail, R.id.text_title_article_detail));
        assertTrue(text(detail, R.id.text_date_article_detail).startsWith(article.getCategory() + " │ "));
        Host.idleUntil(() -> description.getText().toString().contains(GRAPHENE_TEXT));
        // Spans are read only after the text has arrived, because the inline picture comes with
        // the loaded text; exactly one ImageSpan is expected, and its drawable level is then
        // polled until it becomes 1.
        ImageSpan[] images = ((Spanned) description.getText()).getSpans(0, description.length(), ImageSpan.class);
        assertEquals(1, images.length);
        Host.idleUntil(() -> images[0].getDrawable().getLevel() == 1);

        // The result carries the position from the opening Intent (0, the clicked row) and
        // articleSaved false, since nothing was saved; the defaults -1 and true make a missing
        // extra fail the asserts.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("articlePosition", -1));
        assertFalse(shadowOf(detail).getResultIntent().getBooleanExtra("articleSaved", true));
    }

    /** Save, remove and undo with snackbars, share, open in browser, font options, image viewer. */
    @Test
    public void readerSavesSharesOpensChangesFontAndShowsImage() {
        Host.start();
        // Blocks on the feed of the ALL category to take its third article, and passes position 2
        // so that the result Intent can be checked against it.
        Article article = new Phys().getCategoryArticles(Category.ALL()).toBlocking().value().get(2);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("article", article).putExtra("articlePosition", 2)).setup().get();
        DataStore store = DataStore.getInstance();
        // Snackbars quote the title cut to 30 characters; substring throws if the chosen article's
        // title is shorter.
        String shortTitle = article.getTitle().substring(0, 30);

        click(detail, R.id.btn_save_article_detail);
        Host.idleUntil(() -> ("Saved \"" + shortTitle + "\"").equals(text(detail, android.support.design.R.id.snackbar_text)));
        assertTrue(store.hasArticle(article));
        // Lets five seconds of main-looper time pass after the save, so that the timed work it
        // queued runs before the same button is pressed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The save button toggles: a second press on a saved article removes it, and the
        // snackbar's action puts it back in the store.
        click(detail, R.id.btn_save_article_detail);
        Host.idleUntil(() -> ("Removed \"" + shortTitle + "\"").equals(text(detail, android.support.design.R.id.snackbar_text)));
        assertFalse(store.hasArticle(article));
        detail.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Host.idleUntil(() -> store.hasArticle(article));

        click(detail, R.id.btn_share_article_detail);
        // Share and open-in-browser both start a chooser; the Intent checked is the one wrapped in
        // its EXTRA_INTENT, carrying the link as text or as data.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(article.getLink(), share.getStringExtra(Intent.EXTRA_TEXT));
        click(detail, R.id.btn_open_in_new_article_detail);
        Intent browse = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse(article.getLink()), browse.getData());

        TextView description = detail.findViewById(R.id.text_description_article_detail);
        shadowOf(detail).clickMenuItem(R.id.action_font_options);
        Dialog options = ShadowDialog.getLatestDialog();
        ((SeekBar) options.findViewById(R.id.seek_bar_text_size_layout_text_options)).setProgress(4);
        // The TextView reports pixels, so the expected 18 sp at progress 4 is scaled; at a
        // scaledDensity of 2.0 that is 36 px, within 0.01.
        assertEquals(18 * detail.getResources().getDisplayMetrics().scaledDensity, description.getTextSize(), 0.01);
        // The size and the serif choice take effect while the dialog is open, before OK closes it.
        options.findViewById(R.id.radio_button_text_style_serif).performClick();
        assertEquals(Typeface.create("serif", Typeface.NORMAL), description.getTypeface());
        options.findViewById(R.id.btn_ok_layout_text_options).performClick();
        assertFalse(options.isShowing());

        // Tapping the header image opens ImageActivity with the article's thumbnail under "url".
        detail.findViewById(R.id.image_article_detail).performClick();
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(article.getThumbnail(), image.getStringExtra("url"));

        detail.onBackPressed();
        // After save, remove and undo the article is stored again, so articleSaved is true and
        // position 2 comes back.
        assertEquals(2, shadowOf(detail).getResultIntent().getIntExtra("articlePosition", -1));
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("articleSaved", false));
    }

    /** A phys.org link (here mobile host over http) is found through its title and the search feed. */
    @Test
    public void opensPhysOrgLink() {
        Host.start();
        // A link on the mobile host over http must resolve to DetailActivity through the app's
        // intent filters before the reader is built from it.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://m.phys.org/news/2026-12-graphene-sandwich-keeps-electrons-moving-at-room-temperature.html"));
        assertEquals(DetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, link).setup().get();
        // Title and text arrive only after the article is found, so both are polled.
        Host.idleUntil(() -> text(detail, R.id.text_title_article_detail).equals(GRAPHENE));
        Host.idleUntil(() -> text(detail, R.id.text_description_article_detail).contains(GRAPHENE_TEXT));
        click(detail, R.id.btn_share_article_detail);
        // The shared text is the found article's https link on the main host, not the incoming
        // link.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://phys.org/news/2026-12-graphene-sandwich-keeps-electrons-moving-at-room-temperature.html",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // A title with reserved characters is searched whole; a link to no article ends the spinner.
        DetailActivity percent = Robolectric.buildActivity(DetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://phys.org/news/2026-12-100-of-snow-samples-from-remote-peaks-hold-microplastics.html"))).setup().get();
        Host.idleUntil(() -> text(percent, R.id.text_title_article_detail).startsWith("100% of snow samples"));
        DetailActivity missing = Robolectric.buildActivity(DetailActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://phys.org/news/2026-12-no-such-article.html"))).setup().get();
        // A link that matches no article never fills the title, so the only sign the lookup ended
        // is the progress view turning GONE.
        Host.idleUntil(() -> missing.findViewById(R.id.progress_article_detail).getVisibility() == View.GONE);
    }

    /** Clicks and runs the main looper, so that ButterKnife's debounced buttons take the next click. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs only tasks already due on the main looper; it does not move its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the view is absent, such as the snackbar text before any snackbar shows,
     * so polls compare with the expected string's equals and never throw.
     */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
