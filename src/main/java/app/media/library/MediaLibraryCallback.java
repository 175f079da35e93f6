/*
 * Declares the media library operations a caller can request: paged photo and video lists, photo
 * details, adding, updating and deleting photos, uploading an image by URL or as raw bytes, and
 * cropping Instagram images. MediaLibraryService implements it.
 */
package app.media.library;

import com.welleren.mvp.mvp.model.CreateImage.ImageLibraryRequestPojo;

import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.RequestBody;

public interface MediaLibraryCallback {

    void loadPhotos(int pageNumber, String offset, String libraryId, boolean isLoadMore);

    void loadVideos(int pageNumber, String offset, String libraryId, boolean isLoadMore);

    void cropInstagramImages(List<String> imageUrls, String mode);

    void uploadImageUrl(String imageUrl);

    void loadPhotoDetails(String photoId);

    void uploadImageFile(LinkedHashMap<String, RequestBody> fileMap, byte[] bytes, SSLSocketFactory sslSocketFactory, String mediaType);

    void addPhoto(ImageLibraryRequestPojo pojo);

    void deletePhoto(String photoId);

    void updatePhoto(String photoId, ImageLibraryRequestPojo pojo);
}
