package com.welleren.mvp.mvp.model;

public class PopUpValues {

    private String value;
    private boolean selected;

    public PopUpValues(String value, boolean selected) {
        this.value = value;
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
