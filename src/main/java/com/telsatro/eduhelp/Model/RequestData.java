/*
 * The message holds the user's text, and contacted, being a primitive, cannot be null and reads
 * false on every new instance.
 */
package com.telsatro.eduhelp.Model;

/**
 * A call-back request pushed under the user's "requests" node. contacted stays false until the
 * team has called.
 */
public class RequestData {
    String message;
    boolean contacted;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isContacted() {
        return contacted;
    }

    public void setContacted(boolean contacted) {
        this.contacted = contacted;
    }
}
