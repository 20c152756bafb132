/*
 * Lets the user pick an avatar from a male page and a female page and save it. onCreate links a
 * two-way switch to the pager, then asks FirebaseDataManager for the stored avatar. The pager
 * adapter is built only when that avatar arrives, because the adapter reads the avatar string to
 * preselect a picture. The stored code's first character picks the page ('f' for female, anything
 * else male) and its second digit picks the picture. Submit saves the selection from whichever
 * page is current, through its AvatarFragment, and closes the screen on success.
 */
package com.cyvalin.koushik.ugcnetpractice;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import callbacks.BooleanCallback;
import callbacks.ResultCallback;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public class ChooseAvatar extends AppCompatActivity implements  AvatarFragment.AvatarSelectionListener{

    /**
     * Stored avatar code such as "f3". It is null until the getAvatar callback sets it, and the
     * adapter constructor needs it set.
     */
    String avatar;
    ViewPager viewPager;

    StickySwitch stickySwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_avatar);

        getSupportActionBar().hide();

        stickySwitch= findViewById(R.id.sticky_switch);
        viewPager= findViewById(R.id.viewpager);

        stickySwitch.setOnSelectedChangeListener(new StickySwitch.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(StickySwitch.Direction direction, String text) {
                // RIGHT shows the female page at index 1; LEFT shows the male page at index 0.
                if(direction== StickySwitch.Direction.RIGHT)
                {
                    viewPager.setCurrentItem(1);
                }
                else
                {
                    viewPager.setCurrentItem(0);
                }
            }
        });


        new FirebaseDataManager().getAvatar(new ResultCallback() {
            @Override
            public void onResult(Object s) {
                avatar=(String)s;

                //setup viewpager

                AvatarPagerAdapter adapter= new AvatarPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(adapter);

                // The switch is moved only for a female avatar; for a male one it keeps the
                // direction it started with.
                if(avatar.charAt(0)=='f')
                {
                    viewPager.setCurrentItem(1);
                    stickySwitch.setDirection(StickySwitch.Direction.RIGHT);
                }
                else
                {
                    viewPager.setCurrentItem(0);
                }
            }
        });



        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the selection from whichever page is current, so switching pages before
                // submitting changes which gender is saved.
                // Before the stored avatar has arrived the pager has no pages to read.
                if (viewPager.getAdapter() == null) return;
                AvatarFragment item=(AvatarFragment)((AvatarPagerAdapter)viewPager.getAdapter()).getItem(viewPager.getCurrentItem());

                new FirebaseDataManager().saveAvatar(item.getSelectedAvatar(), new BooleanCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (!success) {
                            Toast.makeText(ChooseAvatar.this,"Avatar could not be changed",Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(ChooseAvatar.this,"Avatar has been changed",Toast.LENGTH_LONG).show();
                        finish(); // go back
                    }
                });
            }
        });
    }

    /**
     * Holds exactly two fragments built once, so getItem returns the same instances that submit
     * reads the selection from.
     */
    private class AvatarPagerAdapter extends FragmentPagerAdapter
    {

        AvatarFragment[] avatars=new AvatarFragment[2];
        public AvatarPagerAdapter(FragmentManager fm) {
            super(fm);
            // The page matching the stored gender gets its digit minus one as a zero-based index,
            // and the other page gets -1. For example, "m2" gives male index 1 and female -1.
            avatars[0]=AvatarFragment.newInstance("male",avatar.charAt(0)=='m'? Character.getNumericValue(avatar.charAt(1))-1 :-1);
            avatars[1]=AvatarFragment.newInstance("female",avatar.charAt(0)=='f'? Character.getNumericValue(avatar.charAt(1))-1 :-1);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the female fragment.
            if(position==0)
            {
                return avatars[0];
            }
            else
            {
                return avatars[1];
            }
        }
    }
}
