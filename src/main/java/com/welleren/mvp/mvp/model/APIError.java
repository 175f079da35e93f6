/*
 * Holds the status code and message of an API error; toString returns the message, which may be
 * null.
 */
package com.welleren.mvp.mvp.model;

public class APIError {
    private int statusCode;
    private String message;

    public String message() {
        return message;
    }

    public int status() {
        return statusCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
