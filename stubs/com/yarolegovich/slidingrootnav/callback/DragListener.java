// Stand-in for the sliding menu library (com.yarolegovich.slidingrootnav), which is not served
// here: told how far the menu is open, from 0 (closed) to 1 (open).
package com.yarolegovich.slidingrootnav.callback;

public interface DragListener {

    void onDrag(float progress);
}
