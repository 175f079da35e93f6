package app.unicode;

public final class CodeRange {

  public final int start;
  public final int end;

  public CodeRange(int start, int end) {
    this.start = start;
    this.end = end;
  }
}
