/*
 * Declares one callback through which an item view is told whether it has focus.
 */
package app.zenmelia.apk.game.view;

public interface ItemView {
	
	 public void setFocus(boolean isFocused);
	
}
