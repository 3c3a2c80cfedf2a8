/*
 * Maps a string tag to a new fragment and to its container view id.
 */
package com.example.splan.ui.fragment;

import androidx.fragment.app.Fragment;

public interface IFragmentGenerator {

    Fragment onCreateFragmentWithTag(String tag);

    int getFragmentContainerId(String tag);
}
