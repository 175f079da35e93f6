package app.createpost;

public interface TagsModel {

    void getTags2(String text, String personId);
}
