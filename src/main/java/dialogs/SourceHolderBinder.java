/*
 * Sets the package-private source field of a TagInputDialog from outside the dialog.
 */
package dialogs;

import data.TagSource;

public abstract class SourceHolderBinder {

	public static void setSource(TagInputDialog dialog, TagSource source) {
		dialog.source = source;
	}
}
