/*
 * Callback for a click inside an AlertDialogEx, given the dialog and the clicked position.
 */
package com.selvimex.app.market.common;

public interface ViewOnClickListener {
    void onClick(AlertDialogEx dialog, int position);
}
