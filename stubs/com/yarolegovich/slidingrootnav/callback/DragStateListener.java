// Stand-in for the sliding menu library (com.yarolegovich.slidingrootnav), which is not served
// here: told when the menu starts moving and when it settles, open or closed.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {

    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
