package com.pack.rallio.views;

public class TagChip {

  final int id;
  final String text;

  public TagChip(int id, String text) {
    this.id = id;
    this.text = text;
  }
}
