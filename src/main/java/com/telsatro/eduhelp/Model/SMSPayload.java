/*
 * A bean for one gateway request, each field private, with a getter and setter and null until set.
 * numbers is a single string, so several recipients must already be joined with commas before
 * setNumbers is called; nothing here splits or checks them.
 */
package com.telsatro.eduhelp.Model;

/**
 * One text message for the SMS gateway: the account key, the comma-separated numbers, the sender
 * id and the message text.
 */
public class SMSPayload {
    private String apikey;
    private String numbers;
    private String sender;
    private String message;

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
