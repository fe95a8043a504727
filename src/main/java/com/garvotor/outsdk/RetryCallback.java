package com.garvotor.outsdk;

/**
 * Retries what failed to load when the not-open view's refresh is tapped.
 */
public interface RetryCallback {
    void onRetry();
}
