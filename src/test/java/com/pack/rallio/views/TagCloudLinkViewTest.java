package com.pack.rallio.views;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagCloudLinkViewTest {

  @Test
  public void deletingAChipReportsThePositionOfTheSelectedTag() {
    TagCloudLinkView cloud = new TagCloudLinkView(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), null);
    List<String> selectedTags = new ArrayList<>(Arrays.asList("food", "drinks", "music"));
    for (int i = 0; i < selectedTags.size(); i++) {
      cloud.addChip(new TagChip(i, selectedTags.get(i)));
      cloud.refresh();
    }
    cloud.setOnTagDeleteListener((chip, position) -> selectedTags.remove(position));

    ((Chip) cloud.getChildAt(1)).performCloseIconClick();
    ((Chip) cloud.getChildAt(1)).performCloseIconClick();
    assertEquals(Arrays.asList("food"), selectedTags);
    assertEquals(1, cloud.getChildCount());

    cloud.clear();
    cloud.addChip(new TagChip(0, "news"));
    cloud.refresh();
    assertEquals("news", ((Chip) cloud.getChildAt(0)).getText().toString());
    assertEquals(1, cloud.getChildCount());
  }
}
