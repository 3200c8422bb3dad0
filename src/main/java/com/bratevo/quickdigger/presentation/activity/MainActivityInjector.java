/*
 * Static setters that assign item-search, tag, notebook and notebook-info loaders into the
 * matching MainActivity fields, overwriting earlier values without null checks.
 */
package com.bratevo.quickdigger.presentation.activity;

import tasks.ItemSearcher;
import tasks.NotebookInfoLoader;
import tasks.NotebookLoader;
import tasks.TagsLoader;

public abstract class MainActivityInjector {
  public static void injectItemSearcher(MainActivity activity, ItemSearcher itemSearcher) {
    activity.itemSearcher = itemSearcher;
  }

  public static void injectTagsLoader(MainActivity activity, TagsLoader tagsLoader) {
    activity.tagsLoader = tagsLoader;
  }

  public static void injectNotebookLoader(MainActivity activity, NotebookLoader notebookLoader) {
    activity.notebookLoader = notebookLoader;
  }

  public static void injectNotebookInfoLoader(MainActivity activity, NotebookInfoLoader notebookInfoLoader) {
    activity.notebookInfoLoader = notebookInfoLoader;
  }
}
