/*
 * Callback for a tapped photo, identified by its index.
 */
package com.mivorio.dev855688.app977562;

public interface PhotoClickListener {
    void onItemClick(int index);
}
