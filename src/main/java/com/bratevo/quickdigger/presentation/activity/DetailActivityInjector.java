/*
 * Static setters that put each task object into the matching field of a DetailActivity. Every call
 * replaces whatever the field held before, with no null check and no other side effect.
 */
package com.bratevo.quickdigger.presentation.activity;

import tasks.ContentsLoader;
import tasks.EvernoteLinker;
import tasks.ImageLoader;
import tasks.ItemDeleter;
import tasks.ItemLoader;
import tasks.MoveNoteContract;

public abstract class DetailActivityInjector {
  /**
   * The field this sets is named tagAddTask, but its type is MoveNoteContract; the name is kept as
   * it stands.
   */
  public static void injectTagAddTask(DetailActivity activity, MoveNoteContract tagAddTask) {
    activity.tagAddTask = tagAddTask;
  }

  public static void injectSearchNextTask(DetailActivity activity, ContentsLoader searchNextTask) {
    activity.searchNextTask = searchNextTask;
  }

  public static void injectHistoryTask(DetailActivity activity, ItemLoader historyTask) {
    activity.historyTask = historyTask;
  }

  public static void injectDeleteTask(DetailActivity activity, ItemDeleter deleteTask) {
    activity.deleteTask = deleteTask;
  }

  public static void injectEvernoteTask(DetailActivity activity, EvernoteLinker evernoteTask) {
    activity.evernoteTask = evernoteTask;
  }

  public static void injectImageTask(
      DetailActivity activity, ImageLoader imageTask) {
    activity.imageTask = imageTask;
  }
}
