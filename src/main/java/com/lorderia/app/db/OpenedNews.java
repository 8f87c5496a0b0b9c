/*
 * Value holding the non-null id of a news item the user has opened.
 */
package com.lorderia.app.db;

import androidx.annotation.NonNull;

public class OpenedNews {
  @NonNull
  private final String newsId;

  public OpenedNews(@NonNull final String newsId) {
    this.newsId = newsId;
  }

  @NonNull
  public String getNewsId() {
    return newsId;
  }
}
