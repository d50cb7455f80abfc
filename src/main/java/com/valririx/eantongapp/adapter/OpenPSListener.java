/*
 * Single-method callback interface whose implementer supplies the IntentPerson action.
 */
package com.valririx.eantongapp.adapter;

public interface OpenPSListener {

    public void IntentPerson();

}
