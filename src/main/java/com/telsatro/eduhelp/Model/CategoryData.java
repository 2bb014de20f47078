/*
 * A value holder for a category's name and icon. The empty constructor together with the setters
 * lets the object be built blank and filled in later.
 */
package com.telsatro.eduhelp.Model;

/**
 * Display name and icon of a course category, built by DatabaseHelper.getCategoryData.
 */
public class CategoryData {
    String categoryName;
    /**
     * This is an Android resource id for the icon.
     */
    int resourceID;

    public CategoryData() {}

    public CategoryData(String categoryName, int resourceID) {
        this.categoryName = categoryName;
        this.resourceID = resourceID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getResourceID() {
        return resourceID;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }
}
