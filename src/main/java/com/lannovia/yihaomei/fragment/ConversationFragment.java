package com.lannovia.yihaomei.fragment;

import android.support.v4.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConversationFragment extends Fragment {

    /**
     * The system recreates fragments through this constructor, so it must stay public and empty.
     */
    public ConversationFragment() {
        // Required empty public constructor
    }
}
