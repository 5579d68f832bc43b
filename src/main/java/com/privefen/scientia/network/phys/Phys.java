package com.privefen.scientia.network.phys;

import android.net.Uri;

import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.storage.DataStore;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches and parses articles from the phys.org feeds.
 */
public class Phys {
    /**
     * One parser serves every parseFeed call, and setInput restarts it for each feed. If the
     * factory throws, it stays null.
     */
    private XmlPullParser parser;
    /**
     * Page cursor shared by getCategoryArticlesPage and getFeedPages. Each call moves it before
     * the request is built.
     */
    private int pageIndex = 0;

    public enum State {
        FETCHED, END_OF_LIST, EMPTY
    }

    public Phys() {
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            parser = pullParserFactory.newPullParser();
            // With namespace processing, getName returns local names, so a prefixed thumbnail
            // element still matches "thumbnail".
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the content of the {@link Article}
     * @return {@link Single<String>}
     */
    public Single<String> loadContent(Article article) {
        // Scraping runs on the io scheduler, and the result is delivered on the Android main
        // thread.
        return Single.just(article).map(new ContentFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Matches the URL passed with the link of the article and returns a boolean value.
     */
    static final Boolean matchesLink(String url, Article article) {
        // Exact string equality, so a link that differs only by a trailing slash does not match.
        return article.getLink().equals(url);
    }

    /**
     * Generates a search url from a search term.
     *
     * @param term user search term
     * @return search url
     */
    static final String buildSearchUrl(String term) {
        // The term is URL-encoded, so spaces and reserved characters such as '&' stay in it.
        return String.format("https://phys.org/rss-feed/search/?search=%s", Uri.encode(term));
    }

    /**
     * Returns the text of the first h1 heading of a page using Jsoup.
     *
     * @param url of the page
     * @return title of the requested URL, or empty on failure
     */
    static final String fetchTitle(String url, String ignore) {
        // Stays empty if the request throws IOException. The second parameter is not used.
        String title = "";
        try {
            // 30000 ms, which is a 30 second timeout.
            title = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.87 Safari/537.36")
                    .timeout(30000)
                    .get().select("h1").first().text();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Scrapes the paragraphs of an article's page, using the cache when possible.
     *
     * @return the article html, or empty on failure
     */
    private String scrapeContent(Article article) {
        DataStore dataStore = DataStore.getInstance();
        String contentGuid = article.getGuid();
        String content = "";

        // Return cached contents if they exist
        if (dataStore.hasDescription(contentGuid)) {
            content = dataStore.getDescription(contentGuid);
            return content;
        }

        String link = article.getLink();
        try {
            // Fetch the article body from the page
            Elements elements = Jsoup.connect(link)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.87 Safari/537.36")
                    .timeout(70000)
                    .get()
                    .select("div.article-main")
                    .select("p"); // find all the paragraphs
            elements.select("script").remove(); // filter out any irrelevant scripts
            elements.select("footer").remove(); // including the footer

            content = elements.html();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Empty results are not cached, so an empty or failed scrape is tried again on the next
        // load.
        if (!content.isEmpty()) {
            // cache the description
            dataStore.saveDescription(contentGuid, content);
        }
        return content;
    }

    /**
     * Parses the XML feed.
     *
     * @param feedUrl URL of the feed
     * @return list of {@link Article}s
     */
    private List<Article> parseFeed(String feedUrl) {
        // Stays null if opening the stream or setInput throws before START_DOCUMENT is seen, so
        // callers can receive null.
        List<Article> articles = null;
        try {
            parser.setInput(new URL(feedUrl).openStream(), null);

            Article currentArticle = null;
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // Initialize an empty list
                        articles = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        // Tags before the first item, such as the channel title and link, are
                        // skipped because currentArticle is still null.
                        if (tag.equals("item")) {
                            currentArticle = new Article(); // a new item found
                        } else if (currentArticle != null) {
                            switch (tag) {
                                case "title":
                                    // nextText reads the element text and leaves the parser on the
                                    // closing tag.
                                    currentArticle.setTitle(parser.nextText());
                                    break;
                                case "link":
                                    currentArticle.setLink(parser.nextText());
                                    break;
                                case "description":
                                    currentArticle.setDescription(parser.nextText());
                                    break;
                                case "pubDate":
                                    currentArticle.setDate(parser.nextText());
                                    break;
                                case "category":
                                    currentArticle.setCategory(parser.nextText());
                                    break;
                                case "thumbnail": // use the "800" variant instead of the thumbnail
                                    // Takes the first attribute as the url. Every "tmb" in it is
                                    // replaced, not only the first.
                                    String url = parser.getAttributeValue(0).replace("tmb", "800");
                                    currentArticle.setThumbnail(url);
                                    break;
                                case "guid":
                                    currentArticle.setGuid(parser.nextText());
                                    break;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tag = parser.getName();
                        // An article is added only at its closing item tag, so an item cut off
                        // before that tag is dropped.
                        if (tag.equals("item")) {
                            if (currentArticle != null && articles != null) {
                                articles.add(currentArticle); // add the current article to the list
                            }
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return articles;
    }

    // Helpers used by the rx functions.

    final List<Article> loadCategoryPage(Category category, Integer ignore) {
        // Always loads the first feed; the page index is ignored.
        return parseFeed(category.urls[0]);
    }

    final List<Article> loadFeedPage(String[] urls, Integer index) {
        // Returns null past the last url; with 3 urls, index 3 gives null.
        return index > urls.length - 1 ? null : parseFeed(urls[index]);
    }

    final List<Article> loadFeedPageOrNull(String[] urls, Integer index) {
        if (index > urls.length - 1) return null;
        else return parseFeed(urls[index]);
    }

    /**
     * Returns the articles of the first feed of a {@link Category}.
     *
     * @param category the category to load
     * @return {@link Single} of the article list
     */
    public Single<List<Article>> getCategoryArticles(Category category) {
        // No schedulers are set here, so the fetch runs on the subscribing thread and reads
        // pageIndex without moving it.
        return Single.just(pageIndex).map(new CategoryPageFunc(this, category));
    }

    /**
     * Returns page-wise stream of articles belonging to a {@link Category}.
     *
     * @param category the category to load
     * @param reset    {@code true} if you want to reset to the first page
     * @return {@link Single} of the article list
     */
    public Single<List<Article>> getCategoryArticlesPage(Category category, boolean reset) {
        String[] feedUrls = category.urls;
        // reset goes back to urls[0]; otherwise the next url is used. After a reset, the third
        // call loads urls[2].
        if (reset) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        return Single.just(pageIndex).map(new FeedOrNullPageFunc(this, feedUrls))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the {@link Article} represented by a URL.
     *
     * @param url to retrieve article from
     * @return {@link Single<Article>}
     */
    public Single<Article> getArticle(String url) {
        // Fetch the page's h1 title, turn it into a search url, then keep the feed item whose link
        // equals url. toSingle fails unless exactly one item arrives.
        return Observable.just(url)
                .map(new FetchTitleFunc(url))
                .map(SearchUrlFunc.INSTANCE)
                .flatMap(new FindArticleFunc(this, url))
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    final Observable findArticle(String url, String searchUrl) {
        // Search the XML feed to find and return the corresponding Article
        return Observable.<Article>from(parseFeed(searchUrl))
                .filter(new MatchLinkFunc(url))
                .firstOrDefault(null);
    }

    /**
     * Returns a list of articles falling under the {@code urls} specified.
     *
     * @param urls  string array of urls
     * @param reset if {@code true}, the page index will be reset and fetched fresh
     * @return Observable of the article list
     */
    public Observable<List<Article>> getFeedPages(String[] urls, boolean reset) {
        // Same cursor rule as getCategoryArticlesPage, and it shares the same pageIndex.
        if (reset) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        return Observable.just(pageIndex)
                .map(new FeedPageFunc(this, urls))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    final String getContent(Article article) {
        return scrapeContent(article);
    }
}
