package com.brirovio.smarttv.utils;

/**
 * Told when the host's side drawer (SlidingPane) opens and closes.
 */
public interface PaneConventionListener {
    void opened();

    void closed();
}
