/*
 * Holds one queued item's image, date, time, day, status, message and string list in public
 * fields, and groups items by their date through Categorized.
 */
package com.welleren.mvp.mvp.model;

import app.schedule.Categorized;

import java.util.List;

public class QueueObject implements Categorized
{
    public String _image, _date, _time, _day, _status, _message;
    public List<String> _al;

    public QueueObject(String image, String date, String time, String day, String status, String message, List<String> al)
    {
        _image = image;
        _date = date;
        _time = time;
        _day = day;
        _status = status;
        _message = message;
        _al = al;

    }

    /**
     * The category is the raw date string, so dates written in different formats land in separate
     * groups.
     */
    @Override
    public String getCategory() {
        return _date;
    }
}
