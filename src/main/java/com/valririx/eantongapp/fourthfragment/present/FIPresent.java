/*
 * Receives the model's outcome: a parsed list, or a failure signal.
 */
package com.valririx.eantongapp.fourthfragment.present;

import java.util.List;

public interface FIPresent<T> {

     void loadDataSuccess( List<T> list);
     void loadDataFailue();
}
