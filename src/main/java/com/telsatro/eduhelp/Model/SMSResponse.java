/*
 * Holds only the gateway's status string, which stays null until a value is set.
 */
package com.telsatro.eduhelp.Model;

/**
 * The SMS gateway's answer; status is "success" or "failure".
 */
public class SMSResponse {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
