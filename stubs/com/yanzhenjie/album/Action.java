// Stand-in for Album (com.yanzhenjie:album), which Maven Central serves without its dependencies (mediascanner, the old support library): only the members this app calls.
package com.yanzhenjie.album;

import androidx.annotation.NonNull;

/**
 * Receives the picker's result.
 */
public interface Action<T> {
    void onAction(@NonNull T result);
}
