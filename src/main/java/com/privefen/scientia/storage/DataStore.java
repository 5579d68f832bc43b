package com.privefen.scientia.storage;

import android.support.v4.util.Pair;

import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.support.UiUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Singleton over Paper books. Keys are category ids or article GUIDs as strings, and writing an
 * existing key overwrites it.
 */
public class DataStore {

    private static DataStore instance = null;
    private static ArrayList<ArticleCountListener> listeners;

    private DataStore() {

    }

    /**
     * The instance and the listener list are created together, so listeners exists once any
     * instance method can be reached.
     */
    public static DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
            listeners = new ArrayList<>();
        }

        return instance;
    }

    /**
     * Save a category.
     * @param category The category to be saved.
     * @return Success
     */
    public Single<Boolean> saveCategoryAsync(Category category) {
        // The emitted true is passed to the action as its Boolean argument, and saveCategory
        // ignores it.
        return Observable.just(true)
                .doOnNext(new SaveCategoryAction(category))
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Writes the category to the store.
     */
    final static void saveCategory(Category category, Boolean success) {
        // A second save with the same id replaces the stored category.
        Paper.book("Categories").write(String.valueOf(category.id), category);
    }

    /**
     * Delete a category.
     * @param category The category to be deleted.
     * @return Success
     */
    public Single<Boolean> deleteCategoryAsync(Category category) {
        return Observable.just(true)
                .doOnNext(new DeleteCategoryAction(category))
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes the category from the store.
     * @param category The category to delete
     * @param success Success
     */
    final static void deleteCategory(Category category, Boolean success) {
        Paper.book("Categories").delete(String.valueOf(category.id));
    }

    public Single<Boolean> hideCategoryAsync(Category category) {
        return Observable.just(true)
                .doOnNext(new HideCategoryAction(category))
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    final static void hideCategory(Category category, Boolean success) {
        // Hiding only adds a marker keyed by id. getAllCategories then drops any predefined
        // category with that id.
        Paper.book("RemovedPredefinedCategories").write(String.valueOf(category.id), category);
    }

    /**
     * Get all the existing categories as an ArrayList
     * @return An ArrayList containing all the existing categories.
     */
    public List<Category> getAllCategories() {
        // Predefined categories come first, minus hidden ones, and stored ones follow. The hidden
        // filter skips stored categories, so one with a hidden id still appears.
        ArrayList<Category> categories = new ArrayList<>();

        // Add predefined categories
        categories.addAll(loadPredefinedCategories());
        Iterator<Category> iterator = categories.iterator();
        while (iterator.hasNext()) {
            Category category = iterator.next();
            if (Paper.book("RemovedPredefinedCategories").exist(String.valueOf(category.id))) {
                iterator.remove();
            }
        }

        // Add dynamic categories
        for (String key : Paper.book("Categories").getAllKeys()) {
            categories.add((Category) Paper.book("Categories").read(key));
        }

        return categories;
    }

    private List<Category> loadPredefinedCategories() {
        // Copied into an ArrayList because Arrays.asList is fixed-size, and iterator.remove would
        // throw UnsupportedOperationException.
        return new ArrayList<>(Arrays.asList(Category.getPredefinedCategories()));
    }

    /**
     * Check if an article exists or not.
     * @param article The Article to check for.
     * @return true if it exists, false otherwise.
     */
    public boolean hasArticle(Article article) {
        return Paper.book("Articles").exist(article.getGuid());
    }

    /**
     * Save an article.
     * @param article The Article to be saved.
     * @return Success
     */
    public boolean saveArticle(Article article) {
        // Each listener receives the count after this write. The count is recomputed from all keys
        // once per listener.
        Paper.book("Articles").write(article.getGuid(), article);

        for (ArticleCountListener listener : listeners) {
            listener.onArticleCountChanged(getArticleCount());
        }

        return true;
    }

    public boolean isArticleRead(Article article) {
        return Paper.book("ReadArticles").exist(article.getGuid());
    }

    public Single<Boolean> markArticleReadAsync(Article article) {
        return Observable.just(true)
                .doOnNext(new MarkArticleReadAction(article))
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    final static void markArticleRead(Article article, Boolean result) {
        Paper.book("ReadArticles").write(article.getGuid(), article);
    }

    /**
     * Load all the stored articles, marked as saved and sorted by date.
     * @return A Single emitting the list of stored articles.
     */

    public Single<List<Article>> getArticlesAsync() {
        // The leading 1 only starts the chain; getArticleKeys ignores it.
        return Observable.just(1)
                .map(ArticleKeysFunction.INSTANCE)                 // Get the keys of articles
                .flatMapIterable(ListToIterableFunction.INSTANCE)  // Emit each key of the list
                .map(ReadArticleFunction.INSTANCE)                 // Read the article at each key
                .doOnNext(MarkArticleSavedAction.INSTANCE)         // Set the article as saved
                .toSortedList(ArticleDateComparator.INSTANCE)      // Collect the articles into a list sorted by date
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This function fetches all the article keys from the store.
     */
    final static List getArticleKeys(Integer integer) {
        return Paper.book("Articles").getAllKeys();
    }

    /**
     * Returns the list of article keys as an Iterable.
     */
    final static Iterable toIterable(List list) {
        return list;
    }

    /**
     * This function takes an article key and returns the Article
     */
    final static Article readArticle(String articleKey) {
        return Paper.book("Articles").read(articleKey);
    }

    /**
     * Marks the article as saved.
     */
    final static void markArticleSaved(Article article) {
        // The flag is set only on the object that was read and is not written back to the store.
        article.setSaved(true);
    }

    /**
     * Compares two articles by their dates in reverse order.
     */
    final static Integer compareByDate(Article article1, Article article2) {
        // The arguments are swapped so newer dates sort first. With timestamps 100 and 200, the
        // article with 200 comes first.
        return UiUtils.parseTimestamp(article2.getDate())
                .compareTo(UiUtils.parseTimestamp(article1.getDate()));
    }

    public Single<Boolean> deleteArticleAsync(Article article) {
        return Observable.just(true)
                .doOnNext(new DeleteArticleAction(article))
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    final static void deleteArticle(Article article, Boolean success) {
        // Unlike saveArticle, this does not notify the count listeners.
        Paper.book("Articles").delete(article.getGuid());
    }

    /**
     * Add an ArticleCountListener.
     * @param listener The ArticleCountListener to be added.
     */
    public void addListener(ArticleCountListener listener) {
        // Duplicates are kept, so a listener added twice is called twice per save.
        listeners.add(listener);
    }

    /**
     * Get the count of the stored articles.
     * @return The number of stored articles
     */
    public int getArticleCount() {
        return Paper.book("Articles").getAllKeys().size();
    }

    /**
     * Get the names and the IDs of the existing categories as Strings
     * @return A Pair containing an Array of Names and IDs as Strings
     */
    public Pair<String[], String[]> getCategoryNamesAndIds() {
        List<String> namesList = new ArrayList<>();
        List<String> idList = new ArrayList<>();

        for (Category category : getAllCategories()) {
            namesList.add(category.name);
            idList.add(String.valueOf(category.id));
        }

        // names[i] and ids[i] always describe the same category.
        String[] names = namesList.toArray(new String[namesList.size()]);
        String[] ids = idList.toArray(new String[idList.size()]);

        return new Pair<>(names, ids);
    }

    /**
     * Save the description of an article.
     * @param guid The GUID of the article.
     * @param description The description of the article.
     */
    public void saveDescription(String guid, String description) {
        Paper.book("Descriptions").write(guid, description);
    }

    /**
     * Gets the description of an article by its GUID.
     * @param guid The GUID of the article.
     *
     * @return The stored description of the article.
     */
    public String getDescription(String guid) {
        return Paper.book("Descriptions").read(guid);
    }

    /**
     * Check if the description for the article exists or not.
     * @param guid The GUID of the article
     *
     * @return True if it exists, false if no.
     */
    public boolean hasDescription(String guid) {
        return Paper.book("Descriptions").exist(guid);
    }

    public interface ArticleCountListener {
        public void onArticleCountChanged(int count);
    }
}
