/*
 * Implemented by types that report a category name as a string.
 */
package app.schedule;

public interface Categorized {
    String getCategory();
}
