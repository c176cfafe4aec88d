package com.lannovia.yihaomei.wheel;

/**
 * Told the index of the item a LoopView settles on after the user moved it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
