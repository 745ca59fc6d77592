/*
 * Supplies the pager with a new fragment for each tab: index 0 WtsFragment, 1 FbFragment, 2
 * InstaFragment, 3 TwtFragment.
 */
package com.galdefen.chatfmwhatsst.llok;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Page count reported by getCount, used as the caller gives it; getItem builds fragments only
     * for positions 0 to 3 and returns null for any other position.
     */
    int totalPages;

    public PagerAdapter(@NonNull FragmentManager fm, Context context, int totalPages) {
        super(fm);
        this.context = context;
        this.totalPages = totalPages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WtsFragment();
            case 1:
                return new FbFragment();
            case 2:
                return new InstaFragment();
            case 3:
                return new TwtFragment();
            default:
                return null;
        }
    }


    @Override
    public int getCount() {
        return totalPages;
    }
}
