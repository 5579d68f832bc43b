/*
 * A test application that clears static state before the real Scientia.onCreate runs: by
 * reflection, it empties Paper's book map and sets ButterKnife's debounce flag back on. Both
 * resets run before super.onCreate, so nothing the application sets up there is wiped.
 */
package com.privefen.scientia;

import com.privefen.scientia.app.Scientia;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import io.paperdb.Paper;

/**
 * The Scientia application as a fresh install starts it. Paper's books and ButterKnife's click
 * debouncer live in statics, which outlive a test in this JVM; here each test starts without them.
 */
public class FreshScientia extends Scientia {
    @Override
    public void onCreate() {
        try {
            Field books = Paper.class.getDeclaredField("mBookMap");
            books.setAccessible(true);
            ((Map<?, ?>) books.get(null)).clear();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing private field fails the test here rather than letting state
            // leak between tests.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
