/*
 * Bundles six int and boolean settings with a list of weighted code point ranges into a value
 * object that is assembled through the nested Builder. Callers either chain Builder setters and
 * then call build, whose constructor copies every builder field into final fields, or call
 * createDefault, which supplies fixed numbers and the static list of four ranges filled once at
 * class load. Range holds a start, an end and a weight, and its build turns start and end into a
 * CodeRange. equals and hashCode cover all seven fields.
 */
package app.unicode;

import java.util.ArrayList;
import java.util.List;

public final class UnicodeRangeSet {

  private final int kind;
  private final int width;
  private final int height;
  private final int limit;
  private final boolean enabled;
  private final int padding;
  private final List<Range> ranges;

  public static UnicodeRangeSet createDefault() {
    // defaultRanges is already filled when this runs, because the static block executes during
    // class initialization, before any static method can be called.
    return new UnicodeRangeSet.Builder()
        .setKind(3)
        .setWidth(280)
        .setHeight(100)
        .setLimit(200)
        .setEnabled(true)
        .setRanges(defaultRanges)
        .setPadding(23)
        .build();
  }

  /**
   * Reached only through Builder.build, and the ranges list reference is stored as given.
   */
  private UnicodeRangeSet(Builder builder) {
    this.kind = builder.kind;
    this.width = builder.width;
    this.height = builder.height;
    this.limit = builder.limit;
    this.enabled = builder.enabled;
    this.padding = builder.padding;
    this.ranges = builder.ranges;
  }

  public int getLimit() {
    return this.limit;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public int getWidth() {
    return this.width;
  }

  public List<Range> getRanges() {
    return this.ranges;
  }

  public int getHeight() {
    return this.height;
  }
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;

    if (obj != null) {
      Class objClass = obj.getClass();
      // Exact class comparison rejects subclasses and other types.
      if (UnicodeRangeSet.class == objClass) {
        UnicodeRangeSet other = (UnicodeRangeSet) obj;
        return (kind == other.kind &&
            width == other.width &&
            height == other.height &&
            limit == other.limit &&
            enabled == other.enabled &&
            padding == other.padding &&
            ranges.equals(other.ranges));
      }
    }
    return false;
  }

  public int getPadding() {
    return this.padding;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds one field in declaration order, with enabled counting as
    // 1 or 0. The list hash is built from each Range's hashCode, so equal sets always hash
    // equally.
    int result = 17;
    result = result * 31 + kind;
    result = result * 31 + width;
    result = result * 31 + height;
    result = result * 31 + limit;
    result = result * 31 + (enabled ? 1 : 0);
    result = result * 31 + padding;
    result = result * 31 + ranges.hashCode();
    return result;
  }


  private static final List<UnicodeRangeSet.Range> defaultRanges;

  static {
    defaultRanges = new ArrayList<>();

    // The outer class can call Range's private setters because Range is nested. Each new Range
    // starts with all three fields at zero.
    Range range = new Range();
    range.setStart(0x0000);
    range.setEnd(0x10FF);
    range.setWeight(100);
    defaultRanges.add(range);

    range = new Range();
    range.setStart(0X2000);
    range.setEnd(0x200D);
    range.setWeight(100);
    defaultRanges.add(range);

    range = new Range();
    range.setStart(0x2010);
    range.setEnd(0x201F);
    range.setWeight(100);
    defaultRanges.add(range);

    range = new Range();
    range.setStart(0x2032);
    range.setEnd(0x2037);
    range.setWeight(100);
    defaultRanges.add(range);
  }


  public static class Range {
    private int start;
    private int end;
    private int weight;

    @Override
    public boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj != null) {
        Class clazz = obj.getClass();
        // Like the outer equals, this matches only Range itself and compares start, end and
        // weight.
        if (Range.class == clazz) {
          Range range = (Range) obj;
          return start == range.start &&
              end == range.end &&
              weight == range.weight;
        }
      }
      return false;

    }

    @Override
    public int hashCode() {
      // Equals 31 times the sum of the three fields. For example, start 1, end 2 and weight 3 give
      // 31 × 6 = 186.
      return 31 * start + 31 * end + 31 * weight;
    }

    private Range setStart(int start) {
      this.start = start;
      return this;
    }

    private Range setEnd(int end) {
      this.end = end;
      return this;
    }

    private Range setWeight(int weight) {
      this.weight = weight;
      return this;
    }

    /**
     * Passes only start and end, so the weight is not carried into the CodeRange.
     */
    public CodeRange build() {
      return new CodeRange(this.start, this.end);
    }

    public int getWeight() {
      return weight;
    }
  }

  public static final class Builder {

    private int kind;
    private int width;
    private int height;
    private int limit;
    private boolean enabled;
    private int padding;
    private List<Range> ranges;

    public Builder() {
      // Starts as an empty list so that a build without setRanges yields an empty list rather than
      // null. Ints left unset stay 0 and enabled stays false.
      ranges = new ArrayList<>();
    }

    public Builder setLimit(int limit) {
      this.limit = limit;
      return this;
    }

    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setPadding(int padding) {
      this.padding = padding;
      return this;
    }

    public Builder setKind(int kind) {
      this.kind = kind;
      return this;
    }

    public Builder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    /**
     * Keeps the caller's list reference, which the built set then holds as well.
     */
    public Builder setRanges(List<Range> codeRanges) {
      this.ranges = codeRanges;
      return this;
    }

    public UnicodeRangeSet build() {
      return new UnicodeRangeSet(this);
    }
  }
}
