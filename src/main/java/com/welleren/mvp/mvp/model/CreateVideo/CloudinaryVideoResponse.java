/*
 * Holds the JSON body returned after a video upload, as parsed by Gson. Each field is bound to a
 * snake_case key through @SerializedName, and @Expose marks it for inclusion when Gson is built to
 * require that annotation. The top-level object carries size, format, id and URL data, and nests
 * one Audio, one Video and a list of Eager entries, each mapped the same way. Getters and setters
 * only read and write fields with no checks, so a key absent from the JSON leaves its field null
 * unless an initializer gives it a value. The whole object can be placed in VideoRequestPojo.Video
 * and written out again under "cloudinary_data".
 */
package com.welleren.mvp.mvp.model.CreateVideo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cloudinary upload response for a video.
 * <p>
 * Nested elements, listed below.
 * <p>
 * - {@link Audio}
 * - {@link Video}
 * - {@link Eager}
 */

public class CloudinaryVideoResponse
{

    /**
     * Filled from the nested "audio" object and null when the response has no such key, so callers
     * check it before reading its codec or channels.
     */
    @SerializedName( "audio" )
    @Expose
    private Audio audio;

    /**
     * Bound as an Integer here, while the nested Video and Audio keep their bit_rate as a String.
     * A number above 2147483647 cannot be read into it, and Gson throws instead.
     */
    @SerializedName( "bit_rate" )
    @Expose
    private Integer bitRate;

    /**
     * The "bytes" value is an Integer, so like bitRate it holds at most 2147483647; a larger value
     * fails parsing rather than wrapping.
     */
    @SerializedName( "bytes" )
    @Expose
    private Integer bytes;

    /**
     * Kept as the raw string from the JSON; no date parsing is done here.
     */
    @SerializedName( "created_at" )
    @Expose
    private String createdAt;

    /**
     * A Double, so a fractional value such as 12.48 is kept as is. It is null when the key is
     * absent.
     */
    @SerializedName( "duration" )
    @Expose
    private Double duration;

    /**
     * Each element of the JSON "eager" array becomes one Eager. The explicit null equals the
     * default, so an absent key leaves the list null rather than empty.
     */
    @SerializedName( "eager" )
    @Expose
    private List<Eager> eager = null;

    @SerializedName( "etag" )
    @Expose
    private String etag;

    @SerializedName( "format" )
    @Expose
    private String format;

    @SerializedName( "frame_rate" )
    @Expose
    private Double frameRate;

    @SerializedName( "height" )
    @Expose
    private Integer height;

    /**
     * A boxed Boolean with three states: true, false, or null when the key is missing. Unboxing a
     * null into a boolean throws NullPointerException.
     */
    @SerializedName( "is_audio" )
    @Expose
    private Boolean isAudio;

    @SerializedName( "original_filename" )
    @Expose
    private String originalFilename;

    @SerializedName( "pages" )
    @Expose
    private Integer pages;

    @SerializedName( "placeholder" )
    @Expose
    private Boolean placeholder;

    @SerializedName( "public_id" )
    @Expose
    private String publicId;

    /**
     * Starts at 0.0 because Gson builds the object through the implicit no-args constructor, so
     * the initializer runs. A response without quality_score therefore still yields 0.0 from the
     * getter instead of null.
     */
    @SerializedName( "quality_score" )
    @Expose
    private Double qualityScore = 0.0;

    @SerializedName( "resource_type" )
    @Expose
    private String resourceType;

    @SerializedName( "rotation" )
    @Expose
    private Integer rotation;

    @SerializedName( "secure_url" )
    @Expose
    private String secureUrl;

    @SerializedName( "signature" )
    @Expose
    private String signature;

    /**
     * Typed as List<Object>, so Gson chooses each element's type from the JSON. A string becomes a
     * String, a number becomes a Double (3 reads as 3.0), and an object becomes a map. Callers
     * must cast.
     */
    @SerializedName( "tags" )
    @Expose
    private List<Object> tags = null;

    @SerializedName( "type" )
    @Expose
    private String type;

    @SerializedName( "url" )
    @Expose
    private String url;

    @SerializedName( "version" )
    @Expose
    private Integer version;

    /**
     * Null when the JSON lacks a nested "video" object; the getter returns it without a check.
     */
    @SerializedName( "video" )
    @Expose
    private Video video;

    @SerializedName( "width" )
    @Expose
    private Integer width;

    public Audio getAudio() {
        return audio;
    }

    public Integer getBitRate() {
        return bitRate;
    }

    public Integer getBytes() {
        return bytes;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Double getDuration() {
        return duration;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<Eager> getEager() {
        return eager;
    }

    public String getEtag() {
        return etag;
    }

    public String getFormat() {
        return format;
    }

    public Double getFrameRate() {
        return frameRate;
    }

    public Integer getHeight() {
        return height;
    }

    public Boolean getIsAudio() {
        return isAudio;
    }

    public String getOriginalFilename() {
        return originalFilename;
    }

    public Integer getPages() {
        return pages;
    }

    public Boolean getPlaceholder() {
        return placeholder;
    }

    public String getPublicId() {
        return publicId;
    }

    /**
     * Returns 0.0 until a value is parsed or set; after setQualityScore(null) it returns null.
     */
    public Double getQualityScore() {
        return qualityScore;
    }

    public String getResourceType() {
        return resourceType;
    }

    public Integer getRotation() {
        return rotation;
    }

    public String getSecureUrl() {
        return secureUrl;
    }

    public String getSignature() {
        return signature;
    }

    public List<Object> getTags() {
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

    public Video getVideo() {
        return video;
    }

    public Integer getWidth() {
        return width;
    }

    public void setAudio( Audio audio ) {
        this.audio = audio;
    }

    public void setBitRate( Integer bitRate ) {
        this.bitRate = bitRate;
    }

    public void setBytes( Integer bytes ) {
        this.bytes = bytes;
    }

    public void setCreatedAt( String createdAt ) {
        this.createdAt = createdAt;
    }

    public void setDuration( Double duration ) {
        this.duration = duration;
    }

    /**
     * Stores the given list by reference, without copying it.
     */
    public void setEager( List<Eager> eager ) {
        this.eager = eager;
    }

    public void setEtag( String etag ) {
        this.etag = etag;
    }

    public void setFormat( String format ) {
        this.format = format;
    }

    public void setFrameRate( Double frameRate ) {
        this.frameRate = frameRate;
    }

    public void setHeight( Integer height ) {
        this.height = height;
    }

    public void setIsAudio( Boolean isAudio ) {
        this.isAudio = isAudio;
    }

    public void setOriginalFilename( String originalFilename ) {
        this.originalFilename = originalFilename;
    }

    public void setPages( Integer pages ) {
        this.pages = pages;
    }

    public void setPlaceholder( Boolean placeholder ) {
        this.placeholder = placeholder;
    }

    public void setPublicId( String publicId ) {
        this.publicId = publicId;
    }

    public void setQualityScore( Double qualityScore ) {
        this.qualityScore = qualityScore;
    }

    public void setResourceType( String resourceType ) {
        this.resourceType = resourceType;
    }

    public void setRotation( Integer rotation ) {
        this.rotation = rotation;
    }

    public void setSecureUrl( String secureUrl ) {
        this.secureUrl = secureUrl;
    }

    public void setSignature( String signature ) {
        this.signature = signature;
    }

    public void setTags( List<Object> tags ) {
        this.tags = tags;
    }

    public void setType( String type ) {
        this.type = type;
    }

    public void setUrl( String url ) {
        this.url = url;
    }

    public void setVersion( Integer version ) {
        this.version = version;
    }

    public void setVideo( Video video ) {
        this.video = video;
    }

    public void setWidth( Integer width ) {
        this.width = width;
    }

    /**
     * Holds one element of the "eager" array: byte count, format, height and width, both URLs and
     * the transformation string, all read as given with no checks.
     */
    public class Eager
    {

        @SerializedName( "bytes" )
        @Expose
        private Integer bytes;

        @SerializedName( "format" )
        @Expose
        private String format;

        @SerializedName( "height" )
        @Expose
        private Integer height;

        @SerializedName( "secure_url" )
        @Expose
        private String secureUrl;

        /**
         * A plain String; it is not split into parts here.
         */
        @SerializedName( "transformation" )
        @Expose
        private String transformation;

        @SerializedName( "url" )
        @Expose
        private String url;

        @SerializedName( "width" )
        @Expose
        private Integer width;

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

        public void setBytes( Integer bytes ) {
            this.bytes = bytes;
        }

        public void setFormat( String format ) {
            this.format = format;
        }

        public void setHeight( Integer height ) {
            this.height = height;
        }

        public void setSecureUrl( String secureUrl ) {
            this.secureUrl = secureUrl;
        }

        public void setTransformation( String transformation ) {
            this.transformation = transformation;
        }

        public void setUrl( String url ) {
            this.url = url;
        }

        public void setWidth( Integer width ) {
            this.width = width;
        }
    }

    /**
     * Maps the nested "video" object. It is a non-static inner class, so each instance is tied to
     * an enclosing CloudinaryVideoResponse.
     */
    public class Video
    {

        /**
         * A String here, unlike the top-level Integer bitRate. Gson's String adapter also accepts
         * a bare JSON number, so 500000 arrives as "500000".
         */
        @SerializedName( "bit_rate" )
        @Expose
        private String bitRate;

        @SerializedName( "codec" )
        @Expose
        private String codec;

        /**
         * Kept as the raw string from the JSON.
         */
        @SerializedName( "dar" )
        @Expose
        private String dar;

        @SerializedName( "level" )
        @Expose
        private Integer level;

        @SerializedName( "pix_format" )
        @Expose
        private String pixFormat;

        @SerializedName( "profile" )
        @Expose
        private String profile;

        public String getBitRate() {
            return bitRate;
        }

        public String getCodec() {
            return codec;
        }

        public String getDar() {
            return dar;
        }

        public Integer getLevel() {
            return level;
        }

        public String getPixFormat() {
            return pixFormat;
        }

        public String getProfile() {
            return profile;
        }

        public void setBitRate( String bitRate ) {
            this.bitRate = bitRate;
        }

        public void setCodec( String codec ) {
            this.codec = codec;
        }

        public void setDar( String dar ) {
            this.dar = dar;
        }

        public void setLevel( Integer level ) {
            this.level = level;
        }

        public void setPixFormat( String pixFormat ) {
            this.pixFormat = pixFormat;
        }

        public void setProfile( String profile ) {
            this.profile = profile;
        }
    }

    /**
     * Maps the nested "audio" object. Its bit_rate is a String, while channels and frequency are
     * Integers, so a fractional frequency such as 44100.5 fails to parse.
     */
    public class Audio
    {

        @SerializedName( "bit_rate" )
        @Expose
        private String bitRate;

        @SerializedName( "channel_layout" )
        @Expose
        private String channelLayout;

        /**
         * A boxed Integer that is null when the key is absent, not 0.
         */
        @SerializedName( "channels" )
        @Expose
        private Integer channels;

        @SerializedName( "codec" )
        @Expose
        private String codec;

        @SerializedName( "frequency" )
        @Expose
        private Integer frequency;

        public String getBitRate() {
            return bitRate;
        }

        public String getChannelLayout() {
            return channelLayout;
        }

        public Integer getChannels() {
            return channels;
        }

        public String getCodec() {
            return codec;
        }

        public Integer getFrequency() {
            return frequency;
        }

        public void setBitRate( String bitRate ) {
            this.bitRate = bitRate;
        }

        public void setChannelLayout( String channelLayout ) {
            this.channelLayout = channelLayout;
        }

        public void setChannels( Integer channels ) {
            this.channels = channels;
        }

        public void setCodec( String codec ) {
            this.codec = codec;
        }

        public void setFrequency( Integer frequency ) {
            this.frequency = frequency;
        }
    }
}
