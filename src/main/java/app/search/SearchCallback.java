/*
 * Paged image and video searches that SearchService carries out.
 */
package app.search;

public interface SearchCallback {
    void loadImages(int pageNumber, String offset, String query, boolean isLoadMore);

    void loadVideos(int pageNumber, String offset, String query, boolean isLoadMore);
}
