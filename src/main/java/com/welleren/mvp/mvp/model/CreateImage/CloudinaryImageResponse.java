/*
 * Maps the JSON body of a Cloudinary image response so that Gson can turn one reply into a single
 * object tree. Top-level fields hold identifiers, URLs, size, format and analysis results, and
 * inner classes hold the structured parts: quality metrics, predominant colours, eager renditions,
 * tagging info and image metadata. Every field is a boxed type or a reference, so a key missing
 * from the reply reads back as null, except qualityScore, which starts at 0.0. Getters return the
 * stored references directly, so changing a returned list changes this object.
 */
package com.welleren.mvp.mvp.model.CreateImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudinaryImageResponse {

    /**
     * Analysis scores arrive as JSON numbers and are held as Double; an absent key leaves null, so
     * check for null before unboxing to double.
     */
    @SerializedName("illustration_score")
    @Expose
    private Double illustrationScore;
    @SerializedName("semi_transparent")
    @Expose
    private Boolean semiTransparent;
    @SerializedName("grayscale")
    @Expose
    private Boolean grayscale;
    /**
     * Parsed into the Predominant class below, which keeps its two colour lists apart by their
     * JSON keys.
     */
    @SerializedName("predominant")
    @Expose
    private Predominant predominant;
    /**
     * Array of arrays, with each inner array kept as a list of strings, so a numeric entry arrives
     * as text and has to be parsed before any arithmetic.
     */
    @SerializedName("colors")
    @Expose
    private List<List<String>> colors = null;
    /**
     * Null, not an empty list, when the reply has no "tags" key.
     */
    @SerializedName("tags")
    @Expose
    private List<String> tags = null;
    /**
     * Holds the per-metric breakdown; the single overall figure lives separately in qualityScore.
     */
    @SerializedName("quality_analysis")
    @Expose
    private QualityAnalysis qualityAnalysis;
    @SerializedName("placeholder")
    @Expose
    private Boolean placeholder;
    /**
     * Starts at 0.0, so a reply without "quality_score" still unboxes without a
     * NullPointerException; an explicit JSON null still overwrites it, because Gson sets boxed
     * fields to whatever it reads, null included.
     */
    @SerializedName("quality_score")
    @Expose
    private Double qualityScore = 0.0;
    /**
     * Entry point to the nested categorization result; see Info for the chain of objects beneath
     * it.
     */
    @SerializedName("info")
    @Expose
    private Info info;
    @SerializedName("image_metadata")
    @Expose
    private ImageMetadata imageMetadata;
    @SerializedName("pages")
    @Expose
    private Integer pages;
    @SerializedName("phash")
    @Expose
    private String phash;
    /**
     * One entry per element of the reply's "eager" array; when that array is missing this is null
     * rather than empty.
     */
    @SerializedName("eager")
    @Expose
    private List<Eager> eager = null;
    /**
     * Width and height are separate nullable Integers, so check both before deriving anything from
     * them; for an aspect ratio convert to double first, e.g. 1200 and 800 give 1.5, while integer
     * division would give 1.
     */
    @SerializedName("width")
    @Expose
    private Integer width;
    @SerializedName("asset_id")
    @Expose
    private String assetId;
    @SerializedName("version_id")
    @Expose
    private String versionId;
    /**
     * Held as Integer, so a value above 2147483647 cannot fit and makes Gson throw during parsing
     * instead of wrapping around.
     */
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("format")
    @Expose
    private String format;
    @SerializedName("resource_type")
    @Expose
    private String resourceType;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Kept as the raw timestamp string; parse it before sorting or comparing dates.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Same Integer limit as version: a byte count above 2147483647 fails the parse instead of
     * overflowing.
     */
    @SerializedName("bytes")
    @Expose
    private Integer bytes;
    @SerializedName("etag")
    @Expose
    private String etag;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("folder")
    @Expose
    private String folder;
    @SerializedName("original_filename")
    @Expose
    private String originalFilename;
    /**
     * url and secure_url are stored side by side and neither getter falls back to the other, so
     * pick the one you need and handle null.
     */
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("secure_url")
    @Expose
    private String secureUrl;
    @SerializedName("signature")
    @Expose
    private String signature;
    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("access_mode")
    @Expose
    private String accessMode;
    /**
     * Kept exactly as sent; no path or folder prefix is added or removed here.
     */
    @SerializedName("public_id")
    @Expose
    private String publicId;

    /**
     * Getters and then setters follow in alphabetical order, each a plain field read or write that
     * neither copies, checks nor converts anything.
     */
    public String getAccessMode() {
        return accessMode;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAssetId() {
        return assetId;
    }

    public Integer getBytes() {
        return bytes;
    }

    /**
     * Returns the live list, so adding to or editing it changes this response for every other
     * holder.
     */
    public List<List<String>> getColors() {
        return colors;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<Eager> getEager() {
        return eager;
    }

    public String getEtag() {
        return etag;
    }

    public String getFolder() {
        return folder;
    }

    public String getFormat() {
        return format;
    }

    public Boolean getGrayscale() {
        return grayscale;
    }

    public Integer getHeight() {
        return height;
    }

    public Double getIllustrationScore() {
        return illustrationScore;
    }

    public ImageMetadata getImageMetadata() {
        return imageMetadata;
    }

    public Info getInfo() {
        return info;
    }

    public String getOriginalFilename() {
        return originalFilename;
    }

    public Integer getPages() {
        return pages;
    }

    public String getPhash() {
        return phash;
    }

    public Boolean getPlaceholder() {
        return placeholder;
    }

    public Predominant getPredominant() {
        return predominant;
    }

    public String getPublicId() {
        return publicId;
    }

    public QualityAnalysis getQualityAnalysis() {
        return qualityAnalysis;
    }

    /**
     * Returns 0.0 rather than null for a reply that left out the key, so a caller cannot tell that
     * case from a real score of zero.
     */
    public Double getQualityScore() {
        return qualityScore;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getSecureUrl() {
        return secureUrl;
    }

    public Boolean getSemiTransparent() {
        return semiTransparent;
    }

    public String getSignature() {
        return signature;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Integer getVersion() {
        return version;
    }

    public String getVersionId() {
        return versionId;
    }

    public Integer getWidth() {
        return width;
    }

    public void setAccessMode(String accessMode) {
        this.accessMode = accessMode;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setBytes(Integer bytes) {
        this.bytes = bytes;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getColors().
     */
    public void setColors(List<List<String>> colors) {
        this.colors = colors;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEager(List<Eager> eager) {
        this.eager = eager;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setGrayscale(Boolean grayscale) {
        this.grayscale = grayscale;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setIllustrationScore(Double illustrationScore) {
        this.illustrationScore = illustrationScore;
    }

    public void setImageMetadata(ImageMetadata imageMetadata) {
        this.imageMetadata = imageMetadata;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setOriginalFilename(String originalFilename) {
        this.originalFilename = originalFilename;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setPhash(String phash) {
        this.phash = phash;
    }

    public void setPlaceholder(Boolean placeholder) {
        this.placeholder = placeholder;
    }

    public void setPredominant(Predominant predominant) {
        this.predominant = predominant;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setQualityAnalysis(QualityAnalysis qualityAnalysis) {
        this.qualityAnalysis = qualityAnalysis;
    }

    /**
     * Accepts null, which replaces the 0.0 default, so getQualityScore() can return null after
     * this call.
     */
    public void setQualityScore(Double qualityScore) {
        this.qualityScore = qualityScore;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setSecureUrl(String secureUrl) {
        this.secureUrl = secureUrl;
    }

    public void setSemiTransparent(Boolean semiTransparent) {
        this.semiTransparent = semiTransparent;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Per-metric scores from the reply's "quality_analysis" object, each a nullable Double; unlike
     * qualityScore none has a default, so any metric that is absent stays null.
     */
    public class QualityAnalysis {

        @SerializedName("focus")
        @Expose
        private Double focus;
        @SerializedName("resolution")
        @Expose
        private Double resolution;
        @SerializedName("noise")
        @Expose
        private Double noise;
        @SerializedName("pixel_score")
        @Expose
        private Double pixelScore;
        @SerializedName("lighting")
        @Expose
        private Double lighting;
        @SerializedName("exposure")
        @Expose
        private Double exposure;
        @SerializedName("contrast")
        @Expose
        private Double contrast;
        @SerializedName("saturation")
        @Expose
        private Double saturation;
        @SerializedName("dct")
        @Expose
        private Double dct;
        @SerializedName("blockiness")
        @Expose
        private Double blockiness;
        @SerializedName("chroma_subsampling")
        @Expose
        private Double chromaSubsampling;
        @SerializedName("color_score")
        @Expose
        private Double colorScore;
        @SerializedName("jpeg_chroma")
        @Expose
        private Double jpegChroma;
        @SerializedName("jpeg_quality")
        @Expose
        private Double jpegQuality;

        /**
         * Accessors below are in alphabetical order and are plain field reads and writes.
         */
        public Double getBlockiness() {
            return blockiness;
        }

        public Double getChromaSubsampling() {
            return chromaSubsampling;
        }

        public Double getColorScore() {
            return colorScore;
        }

        public Double getContrast() {
            return contrast;
        }

        public Double getDct() {
            return dct;
        }

        public Double getExposure() {
            return exposure;
        }

        public Double getFocus() {
            return focus;
        }

        public Double getJpegChroma() {
            return jpegChroma;
        }

        public Double getJpegQuality() {
            return jpegQuality;
        }

        public Double getLighting() {
            return lighting;
        }

        public Double getNoise() {
            return noise;
        }

        public Double getPixelScore() {
            return pixelScore;
        }

        public Double getResolution() {
            return resolution;
        }

        public Double getSaturation() {
            return saturation;
        }

        public void setBlockiness(Double blockiness) {
            this.blockiness = blockiness;
        }

        public void setChromaSubsampling(Double chromaSubsampling) {
            this.chromaSubsampling = chromaSubsampling;
        }

        public void setColorScore(Double colorScore) {
            this.colorScore = colorScore;
        }

        public void setContrast(Double contrast) {
            this.contrast = contrast;
        }

        public void setDct(Double dct) {
            this.dct = dct;
        }

        public void setExposure(Double exposure) {
            this.exposure = exposure;
        }

        public void setFocus(Double focus) {
            this.focus = focus;
        }

        public void setJpegChroma(Double jpegChroma) {
            this.jpegChroma = jpegChroma;
        }

        public void setJpegQuality(Double jpegQuality) {
            this.jpegQuality = jpegQuality;
        }

        public void setLighting(Double lighting) {
            this.lighting = lighting;
        }

        public void setNoise(Double noise) {
            this.noise = noise;
        }

        public void setPixelScore(Double pixelScore) {
            this.pixelScore = pixelScore;
        }

        public void setResolution(Double resolution) {
            this.resolution = resolution;
        }

        public void setSaturation(Double saturation) {
            this.saturation = saturation;
        }

    }

    /**
     * Two colour lists held apart by the reply's two keys; each inner list is one JSON array read
     * as strings, and either list is null when its key is missing.
     */
    public class Predominant {

        @SerializedName("google")
        @Expose
        private List<List<String>> google = null;
        @SerializedName("cloudinary")
        @Expose
        private List<List<String>> cloudinary = null;

        public List<List<String>> getCloudinary() {
            return cloudinary;
        }

        public List<List<String>> getGoogle() {
            return google;
        }

        public void setCloudinary(List<List<String>> cloudinary) {
            this.cloudinary = cloudinary;
        }

        public void setGoogle(List<List<String>> google) {
            this.google = google;
        }

    }

    /**
     * One eager rendition with its own width, height, bytes, format and URLs, separate from the
     * outer object's fields of the same names, so read dimensions from the entry you actually
     * display.
     */
    public class Eager {

        /**
         * Kept as the string the reply sends, with no parsing into parts.
         */
        @SerializedName("transformation")
        @Expose
        private String transformation;
        @SerializedName("width")
        @Expose
        private Integer width;
        @SerializedName("height")
        @Expose
        private Integer height;
        @SerializedName("bytes")
        @Expose
        private Integer bytes;
        @SerializedName("format")
        @Expose
        private String format;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("secure_url")
        @Expose
        private String secureUrl;

        public Integer getBytes() {
            return bytes;
        }

        public String getFormat() {
            return format;
        }

        public Integer getHeight() {
            return height;
        }

        public String getSecureUrl() {
            return secureUrl;
        }

        public String getTransformation() {
            return transformation;
        }

        public String getUrl() {
            return url;
        }

        public Integer getWidth() {
            return width;
        }

        public void setBytes(Integer bytes) {
            this.bytes = bytes;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setSecureUrl(String secureUrl) {
            this.secureUrl = secureUrl;
        }

        public void setTransformation(String transformation) {
            this.transformation = transformation;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

    }

    /**
     * First of three nested levels, Info then Categorization then AwsRekTagging, mirroring
     * info.categorization.aws_rek_tagging in the JSON; reaching the tag list through
     * getInfo().getCategorization().getAwsRekTagging().getData() needs a null check at each step.
     */
    public class Info {

        @SerializedName("categorization")
        @Expose
        private Categorization categorization;

        public Categorization getCategorization() {
            return categorization;
        }

        public void setCategorization(Categorization categorization) {
            this.categorization = categorization;
        }

        /**
         * Inner class of an inner class, so building one by hand needs an Info instance, as in
         * info.new Categorization().
         */
        public class Categorization {

            @SerializedName("aws_rek_tagging")
            @Expose
            private AwsRekTagging awsRekTagging;

            public AwsRekTagging getAwsRekTagging() {
                return awsRekTagging;
            }

            public void setAwsRekTagging(AwsRekTagging awsRekTagging) {
                this.awsRekTagging = awsRekTagging;
            }

            /**
             * Holds the tag list together with a status string that is stored as sent and not
             * checked against any set of values.
             */
            public class AwsRekTagging {

                @SerializedName("data")
                @Expose
                private List<Datum> data = null;
                @SerializedName("status")
                @Expose
                private String status;

                public List<Datum> getData() {
                    return data;
                }

                public String getStatus() {
                    return status;
                }

                public void setData(List<Datum> data) {
                    this.data = data;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                /**
                 * One tag with its confidence; the list keeps the reply's order, and nothing here
                 * sorts or filters entries by confidence.
                 */
                public class Datum {

                    /**
                     * Nullable like the other scores, so check it before unboxing or comparing
                     * against a threshold.
                     */
                    @SerializedName("confidence")
                    @Expose
                    private Double confidence;
                    @SerializedName("tag")
                    @Expose
                    private String tag;

                    public Double getConfidence() {
                        return confidence;
                    }

                    public String getTag() {
                        return tag;
                    }

                    public void setConfidence(Double confidence) {
                        this.confidence = confidence;
                    }

                    public void setTag(String tag) {
                        this.tag = tag;
                    }

                }

            }
        }
    }

    public class ImageMetadata {

        @SerializedName("ResolutionUnit")
        @Expose
        private String resolutionUnit;
        @SerializedName("Colorspace")
        @Expose
        private String colorspace;
        @SerializedName("JFIFVersion")
        @Expose
        private String jFIFVersion;
        /**
         * Every metadata value is kept as a string, including numeric ones; a JSON number here is
         * read as its text, e.g. 72 becomes "72", and needs Integer.parseInt before use.
         */
        @SerializedName("DPI")
        @Expose
        private String dpi;
        @SerializedName("YResolution")
        @Expose
        private String yResolution;
        @SerializedName("XResolution")
        @Expose
        private String xResolution;

        public String getColorspace() {
            return colorspace;
        }

        public String getDpi() {
            return dpi;
        }

        /**
         * The field is spelled jFIFVersion, while the getter and setter capitalise it to
         * JFIFVersion.
         */
        public String getJFIFVersion() {
            return jFIFVersion;
        }

        public String getResolutionUnit() {
            return resolutionUnit;
        }

        public String getXResolution() {
            return xResolution;
        }

        public String getYResolution() {
            return yResolution;
        }

        public void setColorspace(String colorspace) {
            this.colorspace = colorspace;
        }

        public void setDpi(String dpi) {
            this.dpi = dpi;
        }

        public void setJFIFVersion(String jFIFVersion) {
            this.jFIFVersion = jFIFVersion;
        }

        public void setResolutionUnit(String resolutionUnit) {
            this.resolutionUnit = resolutionUnit;
        }

        public void setXResolution(String xResolution) {
            this.xResolution = xResolution;
        }

        public void setYResolution(String yResolution) {
            this.yResolution = yResolution;
        }

    }

}
