package com.privefen.scientia.features.main.helpers;

/**
 * An enum to describe the type of loading progressing
 */
public enum LoadingType {
    /**
     * None of the type, when the loading has been completed
     */
    NONE,
    /**
     * When the loading is the default when the screen loads initially
     */
    PROGRESS_BAR,
    /**
     * When the loading is the one involving swiping down and performing a reload
     */
    SWIPE_REFRESH
}
