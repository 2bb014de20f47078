/*
 * Pairs a fee label with its amount, both plain strings with no parsing, and each field stays null
 * until its setter runs.
 */
package com.telsatro.eduhelp.Model;

/**
 * One fee row on the course details screens: a title such as "Admission Fee" and its amount text.
 */
public class FeesModel {
    String title;
    String details;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
