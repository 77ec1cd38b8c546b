package com.dalvelia.class9maths.notes;

/**
 * How the screen's add-on hooks place their views in the content layout.
 */
public enum LayoutMode {
	/** Nothing is placed. */
	NONE
}
