/*
 * Holds one video's fields as strings, filled by setters and read by getters; RelatedAdapter shows
 * its name and image and passes on its id.
 */
package com.DorvoLor.item;

public class ItemMostView {

    /**
     * Every field is a String and stays null until its setter runs. The view count in ViewC, for
     * instance, is text, while JsonUtils.Format takes an int, so it needs parsing first.
     */
    private String Id, CategoryId, CategoryName, VideoUrl, VideoId, VideoName, Description, ImageUrl, Type, ViewC, Duration;

    public String getId() { return Id; }
    public void setId(String id) { Id = id; }
    public void setCategoryId(String categoryId) { CategoryId = categoryId; }
    public String getCategoryName() { return CategoryName; }
    public void setCategoryName(String categoryName) { CategoryName = categoryName; }
    public String getVideoUrl() { return VideoUrl; }
    public void setVideoUrl(String videoUrl) { VideoUrl = videoUrl; }
    public String getVideoId() { return VideoId; }
    public void setVideoId(String videoId) { VideoId = videoId; }
    public String getVideoName() { return VideoName; }
    public void setVideoName(String videoName) { VideoName = videoName; }
    public String getDescription() { return Description; }
    public void setDescription(String description) { Description = description; }
    public String getImageUrl() { return ImageUrl; }
    public void setImageUrl(String imageUrl) { ImageUrl = imageUrl; }
    public String getType() { return Type; }
    public void setType(String type) { Type = type; }
    public String getViewC() { return ViewC; }
    public void setViewC(String viewC) { ViewC = viewC; }
    public String getDuration() { return Duration; }
}
