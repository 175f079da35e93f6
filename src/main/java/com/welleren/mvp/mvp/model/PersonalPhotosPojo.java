/*
 * Holds a list of personal photos, each a Serializable record of a name, a file path and a
 * creation time.
 */
package com.welleren.mvp.mvp.model;

import java.io.Serializable;
import java.util.List;

public class PersonalPhotosPojo {

    /**
     * Null until setPhotos is called.
     */
    private List<PersonalPhoto> photos = null;

    public List<PersonalPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PersonalPhoto> photos) {
        this.photos = photos;
    }
    /**
     * Only this nested photo class implements Serializable; the enclosing holder does not.
     */
    public static class PersonalPhoto  implements Serializable {

        /**
         * The field is stored boxed but set from a primitive long, so it can be null only before
         * setDateFileCreation is first called.
         */
        private Long dateFileCreation;
        private String name;
        private String photoPath;

        public Long getDateFileCreation() {
            return dateFileCreation;
        }

        public String getName() {
            return name;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setDateFileCreation(long dateFileCreation) {
            this.dateFileCreation = dateFileCreation;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }
    }
}
