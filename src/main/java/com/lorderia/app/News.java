/*
 * Read-only news item with an image, a URL, a description, a source, details, an id and a
 * timestamp. Lombok generates an empty constructor and one taking all seven fields in declaration
 * order. There are no setters, and @Keep stops code shrinking from removing or renaming the class.
 */
package com.lorderia.app;

import androidx.annotation.Keep;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@Keep
@NoArgsConstructor
@AllArgsConstructor
public class News {

    private String image ;
    private String url ;
    private String desc;
    private String source;
    private String details;
    private String id;
    private Date time;

    public String getDesc() {
        return desc;
    }

    public String getDetails() {
        return details;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSource() {
        return source;
    }

    public Date getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
