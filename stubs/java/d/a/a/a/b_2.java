// Stand-in for an unserved link-preview library's callback (d.a.a.a.b in the decompiled build):
// com.pack.rallio.views.PreviewFetcher reports a page's preview or the failure through it.
package d.a.a.a;

public interface b_2 {
  void a(a_2 preview);
  void a(Exception e);
}
