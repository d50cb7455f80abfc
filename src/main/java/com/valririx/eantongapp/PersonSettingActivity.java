/*
 * Hosts MineFragment in personSetting_Linear and keeps a single instance of it across recreation.
 * The fragment reference is saved in the state bundle under "fragment", and on recreation it is
 * fetched back and shown instead of a new one being added. The activity registers itself with
 * AppManager and removes itself there when Back is pressed.
 */
package com.valririx.eantongapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.fragment.MineFragment;
import com.valririx.eantongapp.utils.AppManager;

public class PersonSettingActivity extends FragmentActivity {

    private MineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personsetting);
        //监控内存的不足
        if (savedInstanceState != null) {
            // After recreation the fragment manager already holds the fragment, so adding a new
            // one would stack a second copy; the saved reference is looked up instead.
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment");
            getSupportFragmentManager().beginTransaction().show(mineFragment).commit();
        } else {
            mineFragment = new MineFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.personSetting_Linear, mineFragment).commit();
        }
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        getSupportFragmentManager().putFragment(outState, "fragment", mineFragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


        // Runs after the default Back handling, to also drop this activity from AppManager.
        AppManager.getAppManager().finishActivity(this);
    }

}
