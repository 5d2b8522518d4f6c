package com.raldevo.tras.mst.core;

import androidx.fragment.app.Fragment;

/**
 * A page of a tabbed pager.
 */
public abstract class TabItem extends Fragment {
}
