// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.interfaces;

/**
 * Set-up steps of a menu screen.
 */
public interface IScreen {
	public void setUpScreenElements();

	public void setUpMenu();
}
