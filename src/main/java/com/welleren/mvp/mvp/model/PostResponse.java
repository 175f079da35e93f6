/*
 * Maps an XML document whose root element is PostResponse, with Bucket, ETag, Key and Location
 * child elements, onto four string fields using the Simple XML framework.
 */
package com.welleren.mvp.mvp.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PostResponse")
public class PostResponse {

    @Element(name = "Bucket")
    private String Bucket;

    @Element(name = "ETag")
    private String ETag;

    @Element(name = "Key")
    private String Key;

    @Element(name = "Location")
    private String Location;

    public String getBucket ()
    {
        return Bucket;
    }

    public String getETag ()
    {
        return ETag;
    }

    public String getKey ()
    {
        return Key;
    }

    public String getLocation ()
    {
        return Location;
    }

    public void setBucket (String Bucket)
    {
        this.Bucket = Bucket;
    }

    public void setETag (String ETag)
    {
        this.ETag = ETag;
    }

    public void setKey (String Key)
    {
        this.Key = Key;
    }

    public void setLocation (String Location)
    {
        this.Location = Location;
    }

    @Override
    public String toString()
    {
        // The output is labelled ClassPojo rather than PostResponse, and the fields are listed in
        // the order ETag, Key, Bucket, Location.
        return "ClassPojo [ETag = "+ETag+", Key = "+Key+", Bucket = "+Bucket+", Location = "+Location+"]";
    }
}
