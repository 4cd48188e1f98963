/*
 * Callback that receives one boolean, isGranted, when an ijin outcome is known.
 */
package com.valrarel.bussid.utils;

public interface DialogIjinListener {
    void onIjinResult(boolean isGranted);
}
