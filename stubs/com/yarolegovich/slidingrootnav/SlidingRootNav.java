// Stand-in for the sliding menu library (com.yarolegovich.slidingrootnav), which is not served
// here: the menu that SlidingRootNavBuilder.inject() returns.
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {

    void closeMenu();
}
