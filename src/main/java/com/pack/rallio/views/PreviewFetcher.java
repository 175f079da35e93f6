package com.pack.rallio.views;

import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import d.a.a.a.a_2;
import d.a.a.a.b_2;

public class PreviewFetcher {

  private final b_2 listener;

  public PreviewFetcher(b_2 listener) { this.listener = listener; }

  public void fetch(String url) {
    new Thread(() -> {
      try {
        Document doc = Jsoup.connect(url).get();
        String title = doc.select("meta[property=og:title]").attr("content");
        a_2 preview = new a_2(doc.select("link[rel~=(?i)icon]").attr("abs:href"), doc.select("meta[property=og:image]").attr("abs:content"),
            title.isEmpty() ? doc.title() : title, doc.location());
        new Handler(Looper.getMainLooper()).post(() -> listener.a(preview));
      } catch (Exception e) {
        listener.a(e);
      }
    }).start();
  }
}
