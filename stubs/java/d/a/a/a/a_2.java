// Stand-in for an unserved link-preview library's result (d.a.a.a.a in the decompiled build):
// a page's icon, image, title and address, as com.pack.rallio.views.PreviewFetcher reads them.
package d.a.a.a;

public class a_2 {
  private final String icon, image, title, url;

  public a_2(String icon, String image, String title, String url) {
    this.icon = icon;
    this.image = image;
    this.title = title;
    this.url = url;
  }

  public String a() { return icon; }
  public String b() { return image; }
  public String c() { return title; }
  public String d() { return url; }
}
