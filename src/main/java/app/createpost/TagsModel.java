/*
 * Declares a tag lookup by query text for a given person.
 */
package app.createpost;

public interface TagsModel {

    void getTags(String text, String personId);
}
