/*
 * Callback taking a list position; the theme adapter receives one at construction.
 */
package com.elnovia;

public interface RefereshThemesList {
    void refreshList(int position);
}
