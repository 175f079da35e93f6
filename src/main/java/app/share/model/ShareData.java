/*
 * Carries the title, body, link and image URL of an item to share. Each kept field starts as an
 * empty string, so its getter returns a non-null value until a setter stores null. Author, hashtag
 * and note setters accept a value and discard it, and there are no getters for them.
 */
package app.share.model;

public class ShareData {

    private String title = "";
    private String body = "";
    private String link = "";
    private String imageUrl = "";

    public ShareData() {

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    // The value is not kept.
    public void setAuthor(String author) {
    }

    public String getTitle() {
        return title;
    }

    // The value is not kept.
    public void setHashtag(String hashtag) {
    }

    // The value is not kept.
    public void setNote(String note) {
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }
}
