package com.bratevo.quickdigger.presentation.activity;

import tasks.ContentsLoader;
import tasks.EvernoteLinker;
import tasks.ImageLoader;
import tasks.ItemDeleter;
import tasks.ItemLoader;
import tasks.MoveNoteContract;

/**
 * Static setters that write DetailActivity's fields directly; each call overwrites the previous
 * value, null included, with no checks and no ordering between them.
 */
public abstract class DetailActivityInjector {
  public static void injectMoveNoteContract(DetailActivity activity, MoveNoteContract contract) {
    activity.tagAddTask = contract;
  }

  public static void injectDetailContract(DetailActivity activity, ContentsLoader contract) {
    activity.searchNextTask = contract;
  }

  public static void injectNoteProvider(DetailActivity activity, ItemLoader noteProvider) {
    activity.historyTask = noteProvider;
  }

  public static void injectNoteDestroyer(DetailActivity activity, ItemDeleter noteDestroyer) {
    activity.deleteTask = noteDestroyer;
  }

  public static void injectNoteMover(DetailActivity activity, EvernoteLinker noteMover) {
    activity.evernoteTask = noteMover;
  }

  public static void injectNoteMoverStatus(
      DetailActivity activity, ImageLoader noteMoverStatus) {
    activity.tagTask = noteMoverStatus;
  }
}
