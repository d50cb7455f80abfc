/*
 * Lets the home fragment ask its host activity to show a numbered screen.
 */
package com.valririx.eantongapp.firstfragment;

public interface ShowFragmentListener {
	public void Click(int id);
}
