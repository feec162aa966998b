// Stand-in for ImageViewer (com.github.iielse:imageviewer), which Maven Central does not serve: only the members this app calls.
package com.github.iielse.imageviewer;

import java.util.List;

/** Gives the image urls the viewer pages through. */
public interface DataProvider {
    List<String> loadInitial();
}
