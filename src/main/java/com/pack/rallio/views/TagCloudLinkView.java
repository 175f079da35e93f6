package com.pack.rallio.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public class TagCloudLinkView extends ChipGroup {

  private final List<TagChip> tags = new ArrayList<>();
  private TagDeleteListener listener;
  private boolean deletable = true;

  public TagCloudLinkView(Context context, AttributeSet attrs) { super(context, attrs); }

  public void addChip(TagChip tag) { tags.add(tag); }

  public void refresh() {
    removeAllViews();
    for (TagChip tag : tags) {
      Chip chip = new Chip(getContext());
      chip.setText(tag.text);
      chip.setCloseIconVisible(deletable);
      chip.setOnCloseIconClickListener(v -> {
        int position = tags.indexOf(tag);
        tags.remove(position);
        removeView(chip);
        if (listener != null) {
          listener.onTagDeleted(tag, position);
        }
      });
      addView(chip);
    }
  }

  public void clear() {
    tags.clear();
    removeAllViews();
  }

  public void setDeletable(boolean deletable) { this.deletable = deletable; }

  public void setOnTagDeleteListener(TagDeleteListener listener) { this.listener = listener; }

  public interface TagDeleteListener {
    void onTagDeleted(TagChip tag, int position);
  }
}
